/*
 * Maps a LigneChargement row: a quantity plus foreign references to a Prestation and to the owning
 * Chargement. Both references store only the target's id, and both are refreshed from their own
 * tables when the row is read.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "LigneChargement")
public class LigneChargement implements Serializable {

	 
 
	/**
	 * The id is stored in a column named LigneChargement, not idLigneChargement, so raw queries on
	 * this table must use that column name.
	 */
	@DatabaseField(columnName = "LigneChargement" ,generatedId = true,  allowGeneratedIdInsert = true)
    private int idLigneChargement;
    

	public int getIdLigneChargement() {
		return idLigneChargement;
	}

	public void setIdLigneChargement(int idLigneChargement) {
		this.idLigneChargement = idLigneChargement;
	}

	/**
	 * The Java field is a primitive double, so even though the column allows null, a quantity that
	 * is never set is written as 0.0.
	 */
	@DatabaseField( columnName = "quntite", canBeNull = true)
    private double quntite;

	
    public double getQuntite() {
		return quntite;
	}

	public void setQuntite(double quntite) {
		this.quntite = quntite;
	}
	
	@DatabaseField(canBeNull=true, foreign=true,foreignAutoRefresh = true, columnName="prestation_id")
    private Prestation prestation;

	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}
	
	@DatabaseField(canBeNull=true, foreign=true,foreignAutoRefresh = true, columnName="chargement_id")
    private Chargement chargement;

	public Chargement getChargement() {
		return chargement;
	}

	public void setChargement(Chargement chargement) {
		this.chargement = chargement;
	}
    

    
    
}
