/*
 * Hibernate entity for a wiki page. Its id has no generator, so the caller must set it, and the
 * title is required. Its revisions live in the Revision table, linked by a page_id column, and
 * every persistence operation cascades to them.
 */
package mj.artigo.hibernate.pojo;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

@Entity
public class Page implements Serializable {
	// Declaração dos campos
	@Id
	private Long id;

	@Column(length = 255, nullable = false)
	private String title;

	/**
	 * The revisions are loaded lazily, only when first touched.
	 */
	@OneToMany(
		fetch = FetchType.LAZY,
		cascade = {CascadeType.ALL}
	)
	@JoinColumn(name = "page_id")
	private Set<Revision> revisions;
	
	@Column(length = 765)
	private String restrictions;

	// Declaração dos getters e setters
	public Long getId() {
		return id;
	}

	public String getRestrictions() {
		return restrictions;
	}

	/**
	 * Creates an empty insertion-ordered set on first access. Callers can add revisions without a
	 * null check, and the first revision iterated is the first one added.
	 */
	public Set<Revision> getRevisions() {
		if (revisions == null)
			revisions = new LinkedHashSet<Revision>();
		return revisions;
	}

	public String getTitle() {
		return title;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setRestrictions(String restrictions) {
		this.restrictions = restrictions;
	}

	public void setRevisions(Set<Revision> revisions) {
		this.revisions = revisions;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
