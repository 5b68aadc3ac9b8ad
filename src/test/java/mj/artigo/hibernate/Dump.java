/*
 * Tests build dump XML from page and revision fragments and pass it to load, which writes the file
 * and then rebuilds and fills the tables. They then check results through captured standard output
 * and through HQL run on a fresh session.
 */
package mj.artigo.hibernate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import mj.artigo.hibernate.create.Create;
import mj.artigo.hibernate.insert.Insert;
import mj.artigo.hibernate.util.HibernateUtil;

import org.hibernate.Session;

/**
 * Test helper: writes a small dump where Insert reads it, imports it into new tables, and reads
 * back what a job prints and what the database holds.
 */
class Dump {

	interface Job {
		void run() throws Exception;
	}

	static String page(long id, String title, String... revisions) {
		return "<page><title>" + title + "</title><id>" + id + "</id>" + String.join("", revisions) + "</page>";
	}

	/**
	 * Every revision built here is anonymous, from 127.0.0.1.
	 */
	static String revision(long id, String timestamp, String text) {
		return "<revision><id>" + id + "</id><timestamp>" + timestamp + "</timestamp>"
				+ "<contributor><ip>127.0.0.1</ip></contributor><text>" + text + "</text></revision>";
	}

	/** Runs Create, then Insert on a dump of these pages. */
	static void load(String pages) throws Exception {
		// A fixed path that each load overwrites, so every test's dump replaces the previous one.
		File file = new File("F:/hibernate reference/ptwiki-latest-pages-meta-current.xml");
		// Lets the first run create the folder; the result is ignored when it already exists.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "<mediawiki>" + pages + "</mediawiki>");
		// Create runs first so that each import starts from empty tables.
		new Create().testCriarBanco();
		new Insert().testInsert();
	}

	/** What the job prints, lines joined by \n. */
	static String output(Job job) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// UTF-8 with autoflush, so accented titles reach the buffer whole and match the expected
		// strings.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			job.run();
		} finally {
			// Restored in finally, so a throwing job does not leave later output captured.
			System.setOut(out);
		}
		// trim drops the final newline, and the replace turns Windows line endings into \n for the
		// expected strings.
		return buffer.toString("UTF-8").trim().replace(System.lineSeparator(), "\n");
	}

	static List<?> list(String hql) {
		Session session = HibernateUtil.getSession();
		try {
			// list() reads all rows before the session closes, so the returned scalar rows stay
			// usable.
			return session.createQuery(hql).list();
		} finally {
			session.close();
		}
	}
}
