/*
 * Both static fields are built when the class is first used, so a missing or bad hibernate.cfg.xml
 * fails that first call; every getter after that opens a new session that the caller must close.
 */
package mj.artigo.hibernate.util;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.StatelessSession;
import org.hibernate.cfg.Configuration;

/**
 * One configuration, read from hibernate.cfg.xml, and one SessionFactory built from it.
 */
public class HibernateUtil {

	private static final Configuration config = new Configuration().configure();

	/**
	 * Declared after config, because static initialisers run in order and this one needs config.
	 */
	private static final SessionFactory factory = config.buildSessionFactory();

	public static Configuration getConfig() {
		return config;
	}

	public static Session getSession() {
		return factory.openSession();
	}

	public static StatelessSession getStatelessSession() {
		return factory.openStatelessSession();
	}
}
