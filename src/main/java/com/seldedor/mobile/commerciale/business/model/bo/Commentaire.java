/*
 * Maps one comment row of the Commentaire table through ORMLite, tying its text to a user and a
 * prestation by their ids.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A user's comment on a prestation, beside Jaime.
 */
@DatabaseTable(tableName = "Commentaire")
public class Commentaire implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Left at 0, the database generates the id on insert; allowGeneratedIdInsert makes ORMLite
	 * insert an id set beforehand as given.
	 */
	@DatabaseField(columnName = "id", allowGeneratedIdInsert = true, generatedId = true)
	private int id;
	@DatabaseField(columnName = "commentaire", canBeNull = true)
	private String commentaire;
	/**
	 * Only the user's id is written to user_id; foreignAutoRefresh has ORMLite load the whole User
	 * each time a comment is read, one extra query per comment.
	 */
	@DatabaseField(columnName = "user_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private User user;
	@DatabaseField(columnName = "prestation_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Prestation prestation;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCommentaire() {
		return commentaire;
	}

	public void setCommentaire(String commentaire) {
		this.commentaire = commentaire;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}
}
