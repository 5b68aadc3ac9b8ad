package mj.artigo.hibernate.retrieve;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

import mj.artigo.hibernate.pojo.Page;
import mj.artigo.hibernate.pojo.PageMetadata;
import mj.artigo.hibernate.pojo.Revision;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.event.DeleteEvent;
import org.hibernate.event.DeleteEventListener;
import org.hibernate.event.SaveOrUpdateEvent;
import org.hibernate.event.SaveOrUpdateEventListener;

/**
 * Keeps one PageMetadata in step with each Page that is saved or deleted.
 */
@SuppressWarnings("serial")
public class MetadataListener implements SaveOrUpdateEventListener, DeleteEventListener {

	public void onSaveOrUpdate(SaveOrUpdateEvent event) throws HibernateException {
		Object entity = event.getObject();

		// Caso o objeto que tenha chamado o evento seja
		// uma página, podemos prosseguir
		if (entity instanceof Page) {
			Page p = (Page) entity;

			Session s = event.getSession();
			PageMetadata m = null;

			// O metadado tem o mesmo ID da página
			// Caso não exista, temos um novo metadado
			Serializable id = p.getId();
			if (id != null)
				m = (PageMetadata) s.get(PageMetadata.class, id);

			// Instanciamos um novo metadado, caso necessário
			if (m == null) {
				m = new PageMetadata();
				m.setPage(p);
			} 

			// Calculamos o tamanho do primeiro texto da página
			Iterator<Revision> revisions = p.getRevisions().iterator();
			// Every page must have at least one revision with non-null text, or this throws.
			long length = revisions.next().getText().length();
			m.setTextSize(length);

			// Salvamos o metadado existente ou o recém-criado
			s.saveOrUpdate(m);
		}
	}

	/**
	 * Both delete paths go through the same single-argument handler.
	 */
	public void onDelete(DeleteEvent event, Set transientEntities) throws HibernateException {
		onDelete(event);
	}

	public void onDelete(DeleteEvent event) throws HibernateException {
		Object entity = event.getObject();

		if (entity instanceof Page) {
			Session s = event.getSession();

			Page p = (Page) entity;
			if (p.getId() != null) {
				// Metadata shares the page's id. load() may return a proxy, and the delete fails
				// if no such row exists.
				PageMetadata m = (PageMetadata) s.load(PageMetadata.class, p.getId());
				s.delete(m);
			}
		}

	}
}
