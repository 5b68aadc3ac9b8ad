/*
 * Streams a MediaWiki XML dump from disk and passes each /mediawiki/page element to WikiHandler,
 * which saves it as a Page in the session opened here. The single transaction is committed only
 * after the whole file has been read.
 */
package mj.artigo.hibernate.insert;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import junit.framework.TestCase;

import mj.artigo.hibernate.util.HibernateUtil;

import org.dom4j.io.SAXReader;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class Insert extends TestCase {

	public void testInsert() throws Exception {
		FileInputStream fileInputStream = new FileInputStream("F:/hibernate reference/ptwiki-latest-pages-meta-current.xml");
		InputStreamReader isr = new InputStreamReader(fileInputStream, "UTF-8");

		Session session = HibernateUtil.getSession();
		Transaction tx = session.beginTransaction();

		try {
			SAXReader reader = new SAXReader();
			// não resolve entidades externas
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The handler fires as each page element closes, so pages are saved while the file is
			// still being read.
			reader.addHandler("/mediawiki/page", new WikiHandler(session));
			reader.read(isr);
			tx.commit();
		} catch (Exception e) {
			// Any failure in parsing or saving rolls back every uncommitted page and fails the job.
			tx.rollback();
			throw e;
		} finally {
			session.close();
			isr.close();
		}
	}
}
