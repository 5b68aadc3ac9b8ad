/*
 * Maps one dump revision to its own table, with the Contributor columns embedded in it and the
 * text stored as a large object.
 */
package mj.artigo.hibernate.pojo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;

/**
 * One revision of a page. Its fields are the dump's revision elements, and like Page its id is
 * taken from the XML.
 */
@Entity
public class Revision implements Serializable {
	/**
	 * No generator: the id must be set before save, and a repeated id from the dump clashes with
	 * the stored row.
	 */
	@Id
	private Long id;

	private Date timestamp;

	@Embedded
	private Contributor contributor;

	// Texto, para que <minor/> fique diferente de sua ausência
	private String minor;

	private String comment;

	/**
	 * Large object, because article text can exceed an ordinary string column.
	 */
	@Lob
	private String text;

	public String getText() {
		return text;
	}
}
