package mj.artigo.hibernate.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import mj.artigo.hibernate.pojo.Contributor;
import mj.artigo.hibernate.pojo.Page;
import mj.artigo.hibernate.pojo.Revision;

import org.dom4j.Element;

public class ParseUtil {
	
	/**
	 * A single shared instance, configured once below.
	 */
	private static final XStream xStream = new XStream(new DomDriver());
	
	static {
		// Configura o XStream para converter cada página
		xStream.alias("page", Page.class);
		// Revision elements sit directly under page with no wrapper element and are gathered into
		// Page.revisions.
		xStream.addImplicitCollection(Page.class, "revisions", "revision", Revision.class);
		// in the dump's order, so the first revision is the first one in the dump
		xStream.addDefaultImplementation(LinkedHashSet.class, Set.class);
		xStream.alias("revision", Revision.class);
		xStream.alias("contributor", Contributor.class);
		xStream.registerConverter(new DateConverter());

		// Restringe os tipos que podem ser criados a partir do XML
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypes(new Class[] { Page.class, Revision.class, Contributor.class, String.class, Date.class });
		// Needed so the revisions collection can be built.
		xStream.allowTypeHierarchy(Collection.class);
	}
	
	public static Page getPage(Element row) {
		// Each page element is written back to a string and then parsed again by XStream.
		String xml = row.asXML();
		return (Page) xStream.fromXML(xml);
	}
}
