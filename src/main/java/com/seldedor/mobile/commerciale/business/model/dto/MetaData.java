/*
 * Pairs a table name with a single colonnes string under an Integer id. toString prints the table
 * name, colonnes and id in that order, each present value followed by a space.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MetaData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String tableName;
	private String colonnes;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColonnes() {
		return colonnes;
	}

	public void setColonnes(String colonnes) {
		this.colonnes = colonnes;
	}

	/**
	 * tableName "client", colonnes "a,b" and id 1 give "client a,b 1 ", and a line with only an id
	 * gives "1 ".
	 */
	@Override
	public String toString() {

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder result = new StringBuilder();
		if (this.getTableName() != null) {
			result.append(this.getTableName()).append(" ");
		}
		if (this.getColonnes() != null) {
			result.append(this.getColonnes()).append(" ");
		}
		if (this.getId() != null) {
			result.append(this.getId()).append(" ");
		}
		return result.toString();

	}

}
