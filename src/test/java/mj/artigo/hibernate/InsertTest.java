/*
 * Before each test, setUp loads a two-page dump through Create and Insert: Brasil with a
 * registered contributor, a minor flag and a comment, and Portugal with an anonymous contributor.
 * The tests read the tables back with HQL and capture what Create and Retrieve print. They also
 * open their own sessions to save and delete pages, then check the metadata rows kept beside them.
 */
package mj.artigo.hibernate;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

import mj.artigo.hibernate.create.Create;
import mj.artigo.hibernate.pojo.Page;
import mj.artigo.hibernate.retrieve.Retrieve;
import mj.artigo.hibernate.util.HibernateUtil;

import org.dom4j.DocumentException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Jobs 1 to 4: Create, Insert, and MetadataListener on save and on delete.
 */
public class InsertTest extends TestCase {

	/**
	 * Runs before every test, so a delete or update in one test never reaches the next.
	 */
	protected void setUp() throws Exception {
		Dump.load("<siteinfo><sitename>Wikipédia</sitename></siteinfo>"
				+ "<page><title>Brasil</title><id>1</id><restrictions>edit=sysop</restrictions>"
				+ "<revision><id>10</id><timestamp>2004-03-02T10:20:30Z</timestamp>"
				+ "<contributor><username>Maria</username><id>7</id></contributor><minor/>"
				+ "<comment>início</comment><text xml:space=\"preserve\">País da América do Sul</text></revision></page>"
				+ "<page><title>Portugal</title><id>2</id>"
				+ "<revision><id>20</id><timestamp>2005-01-01T00:00:00Z</timestamp>"
				+ "<contributor><ip>10.0.0.2</ip></contributor><text>País europeu</text></revision></page>");
	}

	public void testCreate() throws Exception {
		// Running Create again both prints the DDL and empties the tables that setUp filled, which
		// the zero counts below expect.
		String ddl = Dump.output(new Create()::testCriarBanco);
		assertTrue(ddl, ddl.contains("create table PageMetadata"));
		// One row holding three counts; the subselects let a single query count all three tables.
		assertEquals(Arrays.asList(0L, 0L, 0L), Arrays.asList((Object[]) Dump.list(
				"select (select count(*) from Page), (select count(*) from Revision), count(*) from PageMetadata").get(0)));
		// testMetadata's sum over no rows
		assertEquals("null", Dump.output(new Retrieve()::testMetadata));
	}

	public void testInsert() throws Exception {
		// Ordered by id, because the titles come back in no fixed order otherwise.
		assertEquals(Arrays.asList("Brasil", "Portugal"), Dump.list("select p.title from Page p order by p.id"));
		List<?> revisions = Dump.list("select p.id, r.contributor.username, r.contributor.id, r.contributor.ip,"
				+ " r.minor, r.comment, r.text, r.timestamp from Page p join p.revisions r order by r.id");
		Object[] first = (Object[]) revisions.get(0);
		// An empty <minor/> becomes "" here while its absence in Portugal stays null; subList
		// stops before the timestamp, which is checked separately.
		assertEquals(Arrays.asList(1L, "Maria", 7L, null, "", "início", "País da América do Sul"),
				Arrays.asList(first).subList(0, 7));
		// 2004-03-02T10:20:30Z, read as UTC in the tests' zone, GMT-3
		assertEquals(1078222830000L, ((Date) first[7]).getTime());
		// username, contributor id, minor and comment are null where the dump has no such element.
		assertEquals(Arrays.asList(2L, null, null, "10.0.0.2", null, null, "País europeu"),
				Arrays.asList((Object[]) revisions.get(1)).subList(0, 7));
	}

	public void testInsertFailsAndRollsBackOnBadPage() throws Exception {
		StringBuilder pages = new StringBuilder();
		for (int i = 1; i <= 20; i++)
			pages.append(Dump.page(i, "p" + i, Dump.revision(i, "2005-01-01T00:00:00Z", "x")));
		// Page has no field redirect: XStream fails after the first 20 pages were flushed
		try {
			Dump.load(pages + "<page><title>r</title><id>21</id><redirect/></page>");
			// fail throws AssertionFailedError, not DocumentException, so the catch below does not
			// swallow it.
			fail("Insert passed over a page it could not read");
		} catch (DocumentException e) {
		}
		// Zero rows shows that the 20 pages already flushed were rolled back with the bad one.
		assertEquals(Arrays.asList(0L), Dump.list("select count(*) from Page"));
	}

	public void testMetadataOnSave() throws Exception {
		// The character counts of the two first-revision texts: 22 for "País da América do Sul"
		// and 12 for "País europeu".
		assertEquals(Arrays.asList(22L, 12L), Dump.list("select m.textSize from PageMetadata m order by m.id"));
		// saving a page that the session holds keeps its one metadata row
		Session session = HibernateUtil.getSession();
		Transaction tx = session.beginTransaction();
		try {
			// get returns a persistent page, so saveOrUpdate below is an update and not a second
			// insert.
			Page page = (Page) session.get(Page.class, 2L);
			page.setTitle("Portugal!");
			session.saveOrUpdate(page);
			tx.commit();
		} finally {
			// a failed commit must not leave its locks to the next Create
			if (!tx.wasCommitted())
				tx.rollback();
			session.close();
		}
		assertEquals(Arrays.asList(22L, 12L), Dump.list("select m.textSize from PageMetadata m order by m.id"));
	}

	public void testMetadataOnDelete() throws Exception {
		Session session = HibernateUtil.getSession();
		Transaction tx = session.beginTransaction();
		// Deleting page 1 is expected to remove its metadata row and its revision 10, leaving page
		// 2 and revision 20.
		session.delete(session.get(Page.class, 1L));
		tx.commit();
		session.close();
		assertEquals(Arrays.asList(2L), Dump.list("select m.id from PageMetadata m"));
		assertEquals(Arrays.asList(20L), Dump.list("select r.id from Revision r"));
	}
}
