/*
 * Maps a LigneCompane row, which holds one Tier and one Compane through the tier_id and compane_id
 * foreign keys. Either side may be null. When the row is read, ORMLite auto-refreshes each
 * non-null reference with its own extra query.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "LigneCompane")
public class LigneCompane implements Serializable {
 
 

	@DatabaseField(columnName = "idLigneCompane", generatedId = true, allowGeneratedIdInsert = true)
	private int idLigneCompane;

	public int getIdLigneCompane() {
		return idLigneCompane;
	}

	public void setIdLigneCompane(int idLigneCompane) {
		this.idLigneCompane = idLigneCompane;
	}
	
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = "tier_id")
	private Tier tier;

	
	public Tier getTier() {
		return tier;
	}

	public void setTier(Tier tier) {
		this.tier = tier;
	}
	
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true, columnName = "compane_id")
	private Compane compane;

	public Compane getCompane() {
		return compane;
	}

	public void setCompane(Compane compane) {
		this.compane = compane;
	}

}
