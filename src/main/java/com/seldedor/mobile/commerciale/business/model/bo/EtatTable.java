/*
 * Maps the EtatTable table as a generated id, two required text columns, and an ORMLite foreign
 * collection of the TableRestaurant rows that refer to it. toString prints only the code and
 * libelle.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

//Classe EtatTable

@SuppressWarnings("serial")
@DatabaseTable(tableName = "EtatTable")
public class EtatTable implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "idEtatTable")
	private int idEtatTable;
	
	/**
	 * Declared NOT NULL, so writing a row with code or libelle unset fails at the database. The
	 * setters themselves accept null.
	 */
	@DatabaseField(canBeNull = false, columnName = "code")
	private String code;
	
	@DatabaseField(canBeNull = false, columnName = "libelle")
	private String libelle;
	
	/**
	 * ORMLite populates this from TableRestaurant's foreign field pointing here, and queries that
	 * table when it is iterated. toString leaves it out.
	 */
	@ForeignCollectionField
	private ForeignCollection<TableRestaurant> tableRestaurant;

	public EtatTable() {
		super();
	}

	public int getIdEtatTable() {
		return idEtatTable;
	}

	public void setIdEtatTable(int idEtatTable) {
		this.idEtatTable = idEtatTable;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public ForeignCollection<TableRestaurant> getTableRestaurant() {
		return tableRestaurant;
	}

	public void setTableRestaurant(ForeignCollection<TableRestaurant> tableRestaurant) {
		this.tableRestaurant = tableRestaurant;
	}

	public String toString() {

		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder builder = new StringBuilder();

		// With code "T1" and libelle "Libre" the output is "T1 Libre ". A null part is skipped
		// together with its space, so two nulls give an empty string.
		if (getCode() != null) {
			builder.append(getCode()).append(" ");
		}
		if (getLibelle() != null) {
			builder.append(getLibelle()).append(" ");
		}
		return builder.toString();
	}
		
}
