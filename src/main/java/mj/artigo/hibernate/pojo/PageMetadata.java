/*
 * Holds one row per Page that shares the page's primary key: the foreign generator copies the id
 * from the page property, so setPage must run before the entity is saved.
 */
package mj.artigo.hibernate.pojo;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Kept by MetadataListener beside each Page, with the same id.
 */
@Entity
public class PageMetadata implements Serializable {
	@Id
	@GeneratedValue(generator = "page")
	@GenericGenerator(name = "page", strategy = "foreign", parameters = @Parameter(name = "property", value = "page"))
	private Long id;

	/**
	 * No foreign key column of its own: the join goes through the shared id, and optional = false
	 * requires a page.
	 */
	@OneToOne(optional = false)
	@PrimaryKeyJoinColumn
	private Page page;

	// Tamanho do texto da primeira revisão
	private long textSize;

	public void setPage(Page page) {
		this.page = page;
	}

	/**
	 * For example, 22 for "País da América do Sul" in InsertTest.
	 */
	public void setTextSize(long textSize) {
		this.textSize = textSize;
	}
}
