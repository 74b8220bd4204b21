/*
 * Maps one CreanceClients row for ORMLite: an amount as a Double, a client code and a name, all
 * three NOT NULL, plus an id the database generates. The class only holds data, and toString joins
 * the non-null values for display.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * CreanceClients business object to use with ORMLite framework for android.
 * 
 */
@DatabaseTable(tableName = CreanceClients.TABLE_NAME)
public class CreanceClients implements Serializable {

	public static final String TABLE_NAME = "CreanceClients";

	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns this id on create; unlike the other tables in this package,
	 * allowGeneratedIdInsert is not set here.
	 */
	@DatabaseField(columnName = "idCreanceClients", generatedId = true)
	private int idCreanceClients;

	/**
	 * canBeNull = false makes these columns NOT NULL, so creating a row while creance, codeClient
	 * or nomPrenom is still null fails in the database.
	 */
	@DatabaseField(columnName = "creance", canBeNull = false)
	private Double creance;

	@DatabaseField(columnName = "codeClient", canBeNull = false)
	private String codeClient;

	@DatabaseField(columnName = "nomPrenom", canBeNull = false)
	private String nomPrenom;

	/**
	 * Constructor
	 */
	public CreanceClients() {
	}

	public int getIdCreanceClients() {
		return idCreanceClients;
	}

	public void setIdCreanceClients(final int idCreanceClients) {
		this.idCreanceClients = idCreanceClients;
	}

	public Double getCreance() {
		return creance;
	}

	public void setCreance(final Double creance) {
		this.creance = creance;
	}

	public String getCodeClient() {
		return codeClient;
	}

	public void setCodeClient(final String codeClient) {
		this.codeClient = codeClient;
	}

	public String getNomPrenom() {
		return nomPrenom;
	}

	public void setNomPrenom(final String nomPrenom) {
		this.nomPrenom = nomPrenom;
	}


	@Override
	public String toString() {
		new SimpleDateFormat("dd/MM/yyyy");
		final StringBuilder result = new StringBuilder();
		// The amount is printed with Double.toString: 1200.5 gives "1200.5", 1200.0 gives "1200.0"
		// and 10000000.0 gives "1.0E7", each followed by a space.
		if (getCreance() != null) {
			result.append(getCreance()).append(" ");
		}
		if (getCodeClient() != null) {
			result.append(getCodeClient()).append(" ");
		}
		if (getNomPrenom() != null) {
			result.append(getNomPrenom()).append(" ");
		}
		return result.toString();
	}
}
