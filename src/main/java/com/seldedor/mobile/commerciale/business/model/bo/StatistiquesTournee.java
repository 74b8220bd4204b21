/*
 * Maps a StatistiquesTournee row in ORMLite holding two double amounts, regle and nonregle, tied
 * to one Tournee through the tournee_id column.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "StatistiquesTournee")
public class StatistiquesTournee implements Serializable {

	@DatabaseField(columnName = "id", allowGeneratedIdInsert = true, generatedId = true)
	private int id;
	@DatabaseField(columnName = "regle", canBeNull = true)
	private double regle;
	@DatabaseField(columnName = "nonregle", canBeNull = true)
	private double nonregle;

	/**
	 * With foreignAutoRefresh, ORMLite runs an extra query for the Tournee each time this row is
	 * loaded, so all its fields are filled and not only its id. The column may be null.
	 */
	@DatabaseField(columnName = "tournee_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Tournee tournee;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getRegle() {
		return regle;
	}

	public void setRegle(double regle) {
		this.regle = regle;
	}

	public double getNonregle() {
		return nonregle;
	}

	public void setNonregle(double nonregle) {
		this.nonregle = nonregle;
	}

	public Tournee getTournee() {
		return tournee;
	}

	public void setTournee(Tournee tournee) {
		this.tournee = tournee;
	}

}
