package mj.artigo.hibernate.retrieve;

import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import mj.artigo.hibernate.pojo.Page;
import mj.artigo.hibernate.pojo.PageMetadata;
import mj.artigo.hibernate.pojo.Revision;
import mj.artigo.hibernate.util.HibernateUtil;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.Session;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;

public class Retrieve extends TestCase {
	
	/*
	 * Recuperando objetos do banco de forma paginada
	 */
	public void testPaginating() throws Exception {
		
		Session session = HibernateUtil.getSession();
		
		Criteria c = session.createCriteria(Page.class);
		c.addOrder(Property.forName("title").asc());
		// Ordered by title, this skips 5000 pages and returns rows 5001 to 5020.
		c.setFirstResult(5000);
		c.setMaxResults(20);
		
		List<Page> pages = c.list();
		// Only the title is read after closing. The lazy revisions could no longer be loaded.
		session.close();
		
		for (Page page : pages) {
			System.out.println(page.getTitle());
		}
	}

	
	/*
	 * Navegação em objetos através de Scrollable Results
	 */
	public void testScrolling() throws Exception {

		Session session = HibernateUtil.getSession();

		Criteria c = session.createCriteria(Page.class);
		// Revisions are fetched in the same query, so reading them below needs no extra select per
		// page.
		c.setFetchMode("revisions", FetchMode.JOIN);
		// Each page comes once per revision, in rows that follow each other.
		c.addOrder(Property.forName("id").asc());

		// Recebemos um scroll. Isso não deixa todos os objetos na memória,
		// ao invés disso, por baixo dos panos, o Hibernate deixará o ResultSet
		// aberto (e a conexão como consequência).
		ScrollableResults scroll = c.scroll(ScrollMode.FORWARD_ONLY);

		int index = 0;
		long chars = 0;
		Long lastId = null;
		
		while (scroll.next()) {

			Page page = (Page) scroll.get()[0];
			if (page.getId().equals(lastId))
				continue;
			lastId = page.getId();
			
			// Soma o tamanho do primeiro texto de cada página
			Iterator<Revision> revisions = page.getRevisions().iterator();
			// Requires each page to have at least one revision with non-null text.
			chars += revisions.next().getText().length();

			// Limpa o cache da sessão a cada 20 itens
			index = index + 1;
			if (index % 20 == 0)
				session.clear();
		}

		System.out.println(chars);
		session.close();
	}

	
	public void testMetadata() throws Exception {
		Session session = HibernateUtil.getSession();

		Criteria c = session.createCriteria(PageMetadata.class);
		c.setProjection(Projections.sum("textSize"));

		// SUM yields null when the table has no rows.
		Long chars = (Long) c.uniqueResult();
		System.out.println(chars);

		session.close();
	}
}
