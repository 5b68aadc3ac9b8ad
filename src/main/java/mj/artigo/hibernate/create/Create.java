package mj.artigo.hibernate.create;

import junit.framework.TestCase;

import mj.artigo.hibernate.util.HibernateUtil;

import org.hibernate.tool.hbm2ddl.SchemaExport;

public class Create extends TestCase {

	/*
	 * Crie o banco de dados através do hibernate
	 */
	public void testCriarBanco() {
		// Prints the generated DDL to the console and also runs it against the configured
		// database.
		SchemaExport se = new SchemaExport(HibernateUtil.getConfig());
		se.create(true, true);
	}
}
