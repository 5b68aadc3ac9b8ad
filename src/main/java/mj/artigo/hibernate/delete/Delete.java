/*
 * Bulk-deletes every Revision whose timestamp is earlier than a cutoff date with one HQL statement
 * inside a transaction, then prints how many rows went.
 */
package mj.artigo.hibernate.delete;

import java.util.Calendar;

import junit.framework.TestCase;

import mj.artigo.hibernate.util.HibernateUtil;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class Delete extends TestCase {

	public void testDMLDelete() throws Exception {
		Session session = HibernateUtil.getSession();
		Transaction tx = session.beginTransaction();
		
		// usamos 'delete' ao invés de 'delete from'
		String hql = "delete Revision r where r.timestamp < :pold";
		Query q = session.createQuery(hql);

		Calendar date = Calendar.getInstance();
		date.set(Calendar.YEAR, 2005);
		// The Calendar is lenient by default, so day 0 of 2005 rolls back to 31 December 2004, at
		// the current time of day.
		date.set(Calendar.DAY_OF_YEAR, 0);
		
		q.setDate("pold", date.getTime());
		int deletedEntities = q.executeUpdate();
		System.out.println(deletedEntities);
		
		tx.commit();
		session.close();
	}
}
