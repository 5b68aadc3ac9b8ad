/*
 * Embedded in Revision, so these three fields become columns of the revision's own table; a dump
 * contributor fills either username and id or ip, leaving the rest null.
 */
package mj.artigo.hibernate.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The author of a revision: a registered user (username and id) or an anonymous one (ip).
 */
@Embeddable
public class Contributor implements Serializable {
	private String username;

	// Revision already has a column named id
	@Column(name = "contributor_id")
	private Long id;

	private String ip;
}
