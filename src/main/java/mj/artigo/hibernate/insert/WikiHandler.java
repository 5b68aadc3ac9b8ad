/*
 * Converts each page element into a Page through ParseUtil and saves it in the given session,
 * counting pages to batch flushes and to stop the run.
 */
package mj.artigo.hibernate.insert;

import mj.artigo.hibernate.pojo.Page;
import mj.artigo.hibernate.util.ParseUtil;

import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.hibernate.Session;

public class WikiHandler implements ElementHandler{
	
	private Session s;
	private int index;
	
	public WikiHandler(Session s){
		this.s = s;
		this.index = 0;
	}

	public void onStart(ElementPath path) {	}

	public void onEnd(ElementPath path)
	{
		Element row = path.getCurrent();
		Page p = ParseUtil.getPage(row);

		s.saveOrUpdate(p);
		
		// Flush and clear the session cache every 20 items:
		index = index + 1;
		if ( index % 20 == 0 ) {
			s.flush();
            s.clear();
		}
			
		// At 10000 pages this commits and exits the JVM, so Insert's own commit and close never
		// run.
		if (index % 10000 == 0) {
			s.getTransaction().commit();
			s.close();
			System.exit(0);
		}
		
		row.detach();
	}
}
