/*
 * Stores, as an ORMLite row in LigneTierQuestion, a Tier's response to a Question: free text in
 * reponse and a boolean in yesorno. Both links are foreign id columns loaded back automatically on
 * read, and every column is declared nullable.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "LigneTierQuestion")
public class LigneTierQuestion implements Serializable {

	/**
	 * The database generates this key on insert, unless a non-zero value is set beforehand.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "idLigneTierQuestion")
	private int idLigneTierQuestion;
	
	@DatabaseField(columnName = "tier_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Tier tier;

	@DatabaseField(columnName = "question_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Question question;

	@DatabaseField(columnName = "reponse", canBeNull = true)
	private String reponse;
	
	/**
	 * This is a primitive boolean, so an unset value reads as false and cannot be told apart from
	 * a stored false.
	 */
	@DatabaseField(columnName = "yesorno", canBeNull = true)
	private boolean yesorno;

	public LigneTierQuestion() {
	}

	public int getIdLigneTierQuestion() {
		return idLigneTierQuestion;
	}

	public void setIdLigneTierQuestion(int idLigneTierQuestion) {
		this.idLigneTierQuestion = idLigneTierQuestion;
	}

	public Tier getTier() {
		return tier;
	}

	public void setTier(Tier tier) {
		this.tier = tier;
	}

	public Question getQuestion() {
		return question;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	public String getReponse() {
		return reponse;
	}

	public void setReponse(String reponse) {
		this.reponse = reponse;
	}

	public boolean isYesorno() {
		return yesorno;
	}

	public void setYesorno(boolean yesorno) {
		this.yesorno = yesorno;
	}

}
