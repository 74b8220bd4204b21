package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A question of the prospect questionnaire. Answers per tier are LigneTierQuestion rows.
 */
@DatabaseTable(tableName = "Question")
public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "idQuestion", allowGeneratedIdInsert = true, generatedId = true)
	private int idQuestion;
	@DatabaseField(columnName = "libelle", canBeNull = true)
	private String libelle;

	public int getIdQuestion() {
		return idQuestion;
	}

	public void setIdQuestion(int idQuestion) {
		this.idQuestion = idQuestion;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	/**
	 * Same row, same question: QuestionnaireFragment compares a prospect's stored questions with
	 * the ones it lists, which are other instances.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Question && ((Question) o).getIdQuestion() == idQuestion;
	}

	@Override
	public int hashCode() {
		return idQuestion;
	}
}
