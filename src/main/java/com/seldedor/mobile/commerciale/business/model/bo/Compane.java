/*
 * Maps one campaign row of the Compane table through ORMLite: a generated idCompane and a nullable
 * libelle.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A marketing campaign; LigneCompane ties tiers to it.
 */
@DatabaseTable(tableName = "Compane")
public class Compane implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Left at 0, the database assigns the id on insert; a value set beforehand is inserted as is
	 * because of allowGeneratedIdInsert.
	 */
	@DatabaseField(columnName = "idCompane", allowGeneratedIdInsert = true, generatedId = true)
	private int idCompane;
	@DatabaseField(columnName = "libelle", canBeNull = true)
	private String libelle;

	public int getIdCompane() {
		return idCompane;
	}

	public void setIdCompane(int idCompane) {
		this.idCompane = idCompane;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
}
