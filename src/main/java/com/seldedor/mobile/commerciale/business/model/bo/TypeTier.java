package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Kind of tier, seeded as 1 client, 2 fournisseur and 3 prospect. Tier keeps its id in the
 * typetier column.
 */
@DatabaseTable(tableName = "typetier")
public class TypeTier implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "idtype", allowGeneratedIdInsert = true, generatedId = true)
	private int idType;
	@DatabaseField(columnName = "libelle", canBeNull = true)
	private String libelle;

	public int getIdType() {
		return idType;
	}

	public void setIdType(int idType) {
		this.idType = idType;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
}
