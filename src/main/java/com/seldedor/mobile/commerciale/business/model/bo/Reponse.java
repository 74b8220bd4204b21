/*
 * Maps one proposed answer of the Reponse table through ORMLite, stored with the id of its
 * Question in question_id.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A proposed answer to a Question.
 */
@DatabaseTable(tableName = "Reponse")
public class Reponse implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "idReponse", allowGeneratedIdInsert = true, generatedId = true)
	private int idReponse;
	@DatabaseField(columnName = "libelle", canBeNull = true)
	private String libelle;
	/**
	 * foreignAutoRefresh loads the full Question on read; because Question compares by id, answers
	 * can be grouped by question even when each holds a different Question instance.
	 */
	@DatabaseField(columnName = "question_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Question question;

	public int getIdReponse() {
		return idReponse;
	}

	public void setIdReponse(int idReponse) {
		this.idReponse = idReponse;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}
}
