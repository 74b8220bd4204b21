/*
 * Maps the Interesse table: a generated key and a required libelle, plus an in-memory selected
 * flag kept beside the stored columns.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Interesse")
public class Interesse implements Serializable {

	@DatabaseField(columnName = "idInteresse", generatedId = true, allowGeneratedIdInsert = true)
	private int idInteresse; // ID

	@DatabaseField(columnName = "libelle", canBeNull = false)
	private String libelle;// Libelle

	/**
	 * Has no DatabaseField annotation, so ORMLite neither stores nor reads it, and every object
	 * starts unselected, including ones loaded from the table.
	 */
	private boolean selected = false;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getIdInteresse() {
		return idInteresse;
	}

	public void setIdInteresse(int idInteresse) {
		this.idInteresse = idInteresse;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

}
