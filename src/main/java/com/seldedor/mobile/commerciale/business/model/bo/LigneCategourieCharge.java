/*
 * Maps a LigneCategourieCharge row that links a Categourie and a Charge through two optional
 * foreign-key columns, and carries a required numeric valeur. Because valeur is a primitive double
 * it can never be null in Java and defaults to 0.0, so an unset value is saved as zero. Both
 * references are auto-refreshed when the row is loaded. Unlike the other line entities here, this
 * class is not Serializable.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LigneCategourieCharge")
public class LigneCategourieCharge {

	@DatabaseField(columnName = "idLigneCategourieCharge", generatedId = true, allowGeneratedIdInsert = true)
	private int idLigneCategourieCharge;

	public int getIdLigneCategourieCharge() {
		return idLigneCategourieCharge;
	}

	public void setIdLigneCategourieCharge(int idLigneCategourieCharge) {
		this.idLigneCategourieCharge = idLigneCategourieCharge;
	}
	
	
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = "categourie_id")
	private Categourie categourie;

	public Categourie getCategourie() {
		return categourie;
	}

	public void setCategourie(Categourie categourie) {
		this.categourie = categourie;
	}
	
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = "charge_id")
	private Charge charge;

	public Charge getCharge() {
		return charge;
	}

	public void setCharge(Charge charge) {
		this.charge = charge;
	}
	
	
	@DatabaseField(canBeNull = false, columnName = "valeur")
	private double valeur;

	public double getValeur() {
		return valeur;
	}

	public void setValeur(double valeur) {
		this.valeur = valeur;
	}
	

}
