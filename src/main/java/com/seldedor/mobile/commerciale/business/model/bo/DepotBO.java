/*
 * Maps one depot, an id and an optional label, to the table named "Depot" rather than to the class
 * name. It defines no toString, so printing an instance gives Object's class-name-and-hash form.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * DepotBO business object to use with ORMLite framework for android.
 * 
 */
@DatabaseTable(tableName = DepotBO.TABLE_NAME)
public class DepotBO implements Serializable {

	public static final String TABLE_NAME = "Depot";

	/**
	 * Generated by the database unless the caller sets a non-zero id, which allowGeneratedIdInsert
	 * keeps.
	 */
	@DatabaseField(columnName = "idDepot", allowGeneratedIdInsert = true, generatedId = true)
	private int idDepot;

	@DatabaseField(columnName = "libelle", canBeNull = true)
	private String libelle;


	public int getIdDepot() {
		return idDepot;
	}

	public void setIdDepot(final int idDepot) {
		this.idDepot = idDepot;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(final String libelle) {
		this.libelle = libelle;
	}
}
