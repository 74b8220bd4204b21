/*
 * Maps the Licence table: a database-generated integer key and one optional cle string, read and
 * written through plain getters and setters.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Licence")
public class Licence implements Serializable {

	@DatabaseField(columnName = "idLicence", generatedId = true, allowGeneratedIdInsert = true)
	private int idLicence; // ID

	/**
	 * The column is nullable, so a row can be saved before any value is set.
	 */
	@DatabaseField(columnName = "cle", canBeNull = true)
	private String cle; // cle

	public int getIdLicence() {
		return idLicence;
	}

	public void setIdLicence(int idLicence) {
		this.idLicence = idLicence;
	}

	public String getCle() {
		return cle;
	}

	public void setCle(String cle) {
		this.cle = cle;
	}

}
