/*
 * Reloads 25 pages before every test and reads the counts the jobs print. It checks that each
 * update route leaves every title in upper case and that the DML delete removes only the one
 * revision dated before the cutoff.
 */
package mj.artigo.hibernate;

import java.util.Arrays;

import junit.framework.TestCase;

import mj.artigo.hibernate.delete.Delete;
import mj.artigo.hibernate.update.Update;

/**
 * Jobs 8 to 11. 25 pages, so the scrolling update flushes once before its commit; only the first
 * revision is older than 31 December 2004 in the tests' zone, GMT-3.
 */
public class UpdateTest extends TestCase {

	protected void setUp() throws Exception {
		StringBuilder pages = new StringBuilder();
		for (int i = 1; i <= 25; i++)
			pages.append(Dump.page(i, "página " + i, Dump.revision(i, i == 1 ? "2004-12-31T02:59:59Z" : "2004-12-31T03:00:00Z", "x")));
		Dump.load(pages.toString());
	}

	private void assertTitlesUpperCase() {
		// With the default locale, "página 3" must already read "PÁGINA 3".
		for (Object title : Dump.list("select p.title from Page p"))
			assertEquals(title.toString().toUpperCase(), title);
	}

	public void testScrollingUpdate() throws Exception {
		assertEquals("25", Dump.output(new Update()::testScrollingUpdate));
		assertTitlesUpperCase();
	}

	public void testStatelessSession() throws Exception {
		// Prints nothing that is checked, so only the titles it leaves behind are asserted.
		new Update().testStatelessSession();
		assertTitlesUpperCase();
	}

	public void testDML() throws Exception {
		assertEquals("25", Dump.output(new Update()::testDML));
		assertTitlesUpperCase();
	}

	public void testDMLDelete() throws Exception {
		assertEquals("1", Dump.output(new Delete()::testDMLDelete));
		// A minimum id of 2 and a count of 24 show that exactly revision 1 was deleted.
		assertEquals(Arrays.asList(2L, 24L), Arrays.asList((Object[]) Dump.list("select min(r.id), count(*) from Revision r").get(0)));
	}
}
