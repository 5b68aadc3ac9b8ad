/*
 * Upper-cases every Page title in three ways. The first scrolls pages through a regular session
 * with batched flushes. The second updates them through a stateless session. The third issues one
 * bulk HQL update.
 */
package mj.artigo.hibernate.update;

import junit.framework.TestCase;

import mj.artigo.hibernate.pojo.Page;
import mj.artigo.hibernate.util.HibernateUtil;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;
import org.hibernate.StatelessSession;
import org.hibernate.Transaction;

public class Update extends TestCase {

	public void testScrollingUpdate() throws Exception {
		Session session = HibernateUtil.getSession();
		Transaction tx = session.beginTransaction();

		// Mesmo Scrolling, mas agora para upper case.
		Criteria c = session.createCriteria(Page.class);
		ScrollableResults scroll = c.scroll(ScrollMode.FORWARD_ONLY);

		int index = 0;

		while (scroll.next()) {
			Page page = (Page) scroll.get()[0];

			page.setTitle(page.getTitle().toUpperCase());
			// Merge copies the changed page into the session so the next flush writes it.
			session.merge(page);

			index = index + 1;
			// Flushing first writes the last 20 changes; clearing without it would drop them.
			// Clearing keeps the cache from growing along with the scroll.
			if (index % 20 == 0) {
				session.flush();
	            session.clear();
			}
		}

		System.out.println(index);
		
		tx.commit();
		session.close();
	}

	public void testStatelessSession() throws Exception {
		StatelessSession session = HibernateUtil.getStatelessSession();
		Transaction tx = session.beginTransaction();

		Criteria c = session.createCriteria(Page.class);
		ScrollableResults scroll = c.scroll(ScrollMode.FORWARD_ONLY);

		while (scroll.next()) {
			Page page = (Page) scroll.get()[0];

			page.setTitle(page.getTitle().toUpperCase());
			// A stateless session tracks no changes, so each page must be written with an explicit
			// update.
			session.update(page);
		}

		tx.commit();
		session.close();
	}

	public void testDML() throws Exception {
		Session session = HibernateUtil.getSession();
		Transaction tx = session.beginTransaction();

		// Runs as one SQL statement in the database; Page objects already held by the session are
		// not refreshed.
		String hql = "update Page p set p.title = upper(p.title) ";
		Query q = session.createQuery(hql);
			
		int updatedEntities = q.executeUpdate();
		System.out.println(updatedEntities);

		tx.commit();
		session.close();
	}
}
