/*
 * Maps a TypeCompte row in ORMLite: a required label plus the Compte rows that refer to it.
 * toString prints only the label.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "TypeCompte")
public class TypeCompte implements Serializable {

    private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "idTypeCompte", allowGeneratedIdInsert = true, generatedId = true)
		private int idTypeCompte;
	/**
	 * canBeNull = false makes the column NOT NULL, so saving a type without a libelle fails in the
	 * database.
	 */
	@DatabaseField(columnName = "libelle", canBeNull = false)
		private String libelle;
  	/**
  	 * Filled lazily by ORMLite with the Compte rows whose foreign field points at this type. It is
  	 * null on an object built with new.
  	 */
  	@ForeignCollectionField
    	  private ForeignCollection<Compte> compte;

public int getIdTypeCompte() {
		return this.idTypeCompte;
}

public void setIdTypeCompte(int idTypeCompte) {
		this.idTypeCompte = idTypeCompte;
}
public String getLibelle() {
		return this.libelle;
}

public void setLibelle(String libelle) {
		this.libelle = libelle;
}
public ForeignCollection<Compte> getCompte() {
    	return compte;
}

public void setCompte(ForeignCollection<Compte> compte) {
    	this.compte = compte;
}

/**
 * Gives the label and a trailing space, or an empty string when libelle is null, as on a freshly
 * built object.
 */
public String toString() {
		StringBuilder _Builder = new StringBuilder();
				SimpleDateFormat _SimpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
					    	if(getLibelle() != null){
			_Builder.append(getLibelle()).append(" ");
		}

								return _Builder.toString();
}

}
