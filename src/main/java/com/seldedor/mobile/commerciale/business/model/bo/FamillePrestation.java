/*
 * Maps a FamillePrestation row through ORMLite: a label, a code, a nouveau flag and the Prestation
 * rows that reference it, all exposed through plain accessors. toString shows only the label.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "FamillePrestation")
public class FamillePrestation implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database assigns this id on create when it is 0. A preset non-zero id is kept, because
	 * allowGeneratedIdInsert is set.
	 */
	@DatabaseField(columnName = "idFamillePrestation", allowGeneratedIdInsert = true,
            generatedId = true )
	private int idFamillePrestation;
    
	@DatabaseField(columnName = "libelle_famille", canBeNull = true)
	private String libelle_famille;
	
	@DatabaseField(columnName = "code", canBeNull = true)
	private String code;
	
	@DatabaseField(columnName = "nouveau", canBeNull = true)
	private boolean nouveau;
	
	/**
	 * ORMLite fills this from the Prestation rows whose foreign field points here. It is lazy by
	 * default, so iterating it runs queries.
	 */
	@ForeignCollectionField
	private ForeignCollection<Prestation> prestation ;
	
    
 // Define getter and setter for each property
    public int getIdFamillePrestation() {
		return idFamillePrestation;
	}

	public void setIdFamillePrestation(int idFamillePrestation) {
		this.idFamillePrestation = idFamillePrestation;
	}

	
	public String getLibelle_famille() {
		return libelle_famille;
	}

	public void setLibelle_famille(String libelle_famille) {
		this.libelle_famille = libelle_famille;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isNouveau() {
		return nouveau;
	}

	public void setNouveau(boolean nouveau) {
		this.nouveau = nouveau;
	}

	public ForeignCollection<Prestation> getPrestation() {
		return prestation;
	}

	public void setPrestation(ForeignCollection<Prestation> prestation) {
		this.prestation = prestation;
	}

	@Override
    public String toString() {
         SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy");
         StringBuilder  result = new StringBuilder();
         // The result is the label followed by one space, or an empty string when libelle_famille
         // is null.
         if(getLibelle_famille() != null) {
             result.append(getLibelle_famille()).append(" ");
         }
        
		return result.toString();
         
         
    }


}
