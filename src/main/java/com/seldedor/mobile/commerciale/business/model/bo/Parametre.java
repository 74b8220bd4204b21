package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One setting, stored as a cle/valeur pair of text. Flags hold "OUI"/"NON" and numbers are
 * kept as text; readers look a row up by cle.
 */
@DatabaseTable(tableName = "Parametre")
public class Parametre implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "idParametre", allowGeneratedIdInsert = true, generatedId = true)
	private int idParametre;
	@DatabaseField(columnName = "cle", canBeNull = true)
	private String cle;
	@DatabaseField(columnName = "valeur", canBeNull = true)
	private String valeur;

	public int getIdParametre() {
		return idParametre;
	}

	public void setIdParametre(int idParametre) {
		this.idParametre = idParametre;
	}

	public String getCle() {
		return cle;
	}

	public void setCle(String cle) {
		this.cle = cle;
	}

	public String getValeur() {
		return valeur;
	}

	public void setValeur(String valeur) {
		this.valeur = valeur;
	}
}
