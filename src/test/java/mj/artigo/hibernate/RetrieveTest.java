/*
 * Imports 5030 pages once per run and checks Retrieve's paging, and its two ways of summing text
 * sizes, against chars. chars is the total length of each page's first revision.
 */
package mj.artigo.hibernate;

import junit.framework.TestCase;

import mj.artigo.hibernate.retrieve.Retrieve;

/**
 * Jobs 5 to 7, on 5030 imported pages: the first 5000 by title are skipped.
 */
public class RetrieveTest extends TestCase {

	/**
	 * Static, because JUnit 3 creates a new instance for each test and setUp must see the earlier
	 * load.
	 */
	private static long chars;

	protected void setUp() throws Exception {
		if (chars > 0)
			return;
		StringBuilder pages = new StringBuilder();
		for (int i = 1; i <= 5030; i++) {
			// Lengths cycle from 1 to 10 (page 1 gets 2, page 9 gets 10, page 10 gets 1), so 503
			// cycles of 55 give chars = 27665.
			String text = "x".repeat(i % 10 + 1);
			chars += text.length();
			// every tenth page has a later revision, which the sums leave out
			String later = i % 10 == 0 ? Dump.revision(10000 + i, "2005-01-02T00:00:00Z", "y".repeat(20)) : "";
			// titles run against the ids
			pages.append(Dump.page(i, String.format("Página %05d", 5031 - i), Dump.revision(i, "2005-01-01T00:00:00Z", text), later));
		}
		Dump.load(pages.toString());
	}

	public void testPaginating() throws Exception {
		StringBuilder titles = new StringBuilder();
		// After 5000 titles are skipped, the next twenty are 5001 to 5020, which belong to pages
		// 30 down to 11.
		for (int i = 5001; i <= 5020; i++)
			titles.append(String.format("\nPágina %05d", i));
		// substring(1) drops the leading \n that the loop adds before the first title.
		assertEquals(titles.substring(1), Dump.output(new Retrieve()::testPaginating));
	}

	public void testScrolling() throws Exception {
		// The scrolling sum must equal the metadata sum below, since both cover first revisions
		// only.
		assertEquals(String.valueOf(chars), Dump.output(new Retrieve()::testScrolling));
	}

	public void testMetadata() throws Exception {
		assertEquals(String.valueOf(chars), Dump.output(new Retrieve()::testMetadata));
	}
}
