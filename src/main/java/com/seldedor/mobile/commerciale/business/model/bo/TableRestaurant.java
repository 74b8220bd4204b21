/*
 * Maps a TableRestaurant row in ORMLite: a labelled, numbered table with its chair count, occupied
 * places and a required EtatTable, plus the OperationCaisse rows that refer to it. toString joins
 * the non-null scalar fields and the state's own text. The id and the operation collection are
 * left out of it.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "TableRestaurant")
public class TableRestaurant implements Serializable {

    private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "idTableRestaurant", allowGeneratedIdInsert = true, generatedId = true)
		private int idTableRestaurant;
	/**
	 * The four scalar columns use canBeNull = false, so ORMLite creates them NOT NULL. The
	 * database refuses to save a table with any of them left null.
	 */
	@DatabaseField(columnName = "libelle", canBeNull = false)
		private String libelle;
	@DatabaseField(columnName = "numero", canBeNull = false)
		private Integer numero;
	@DatabaseField(columnName = "nombreChaise", canBeNull = false)
		private Integer nombreChaise;
	@DatabaseField(columnName = "nombrePalceOccupe", canBeNull = false)
		private Integer nombrePalceOccupe;
/**
 * Also NOT NULL, so every saved table must reference an EtatTable. With foreignAutoRefresh, the
 * full state is loaded by a further query whenever this row is read.
 */
@DatabaseField(columnName = "etatTable_id", canBeNull = false, foreign = true, foreignAutoRefresh = true)
		private EtatTable etatTable;
  	/**
  	 * ORMLite fills this with the OperationCaisse rows whose foreign field points at this table,
  	 * and queries lazily when the collection is iterated. It is null on an object built with new.
  	 */
  	@ForeignCollectionField
private ForeignCollection<OperationCaisse> operationCaisse;

public int getIdTableRestaurant() {
		return this.idTableRestaurant;
}

public void setIdTableRestaurant(int idTableRestaurant) {
		this.idTableRestaurant = idTableRestaurant;
}
public String getLibelle() {
		return this.libelle;
}

public void setLibelle(String libelle) {
		this.libelle = libelle;
}
public Integer getNumero() {
		return this.numero;
}

public void setNumero(Integer numero) {
		this.numero = numero;
}
public Integer getNombreChaise() {
		return this.nombreChaise;
}

public void setNombreChaise(Integer nombreChaise) {
		this.nombreChaise = nombreChaise;
}
public Integer getNombrePalceOccupe() {
		return this.nombrePalceOccupe;
}

public void setNombrePalceOccupe(Integer nombrePalceOccupe) {
		this.nombrePalceOccupe = nombrePalceOccupe;
}
public ForeignCollection<OperationCaisse> getOperationCaisse() {
    	return operationCaisse;
}

public void setOperationCaisse(ForeignCollection<OperationCaisse> operationCaisse) {
    	this.operationCaisse = operationCaisse;
}
public EtatTable getEtatTable() {
    	return etatTable;
}

public void setEtatTable(EtatTable etatTable) {
    	this.etatTable = etatTable;
}

public String toString() {
		StringBuilder _Builder = new StringBuilder();
				SimpleDateFormat _SimpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
					    	if(getLibelle() != null){
			_Builder.append(getLibelle()).append(" ");
		}
		    	if(getNumero() != null){
			_Builder.append(getNumero()).append(" ");
		}
		    	if(getNombreChaise() != null){
			_Builder.append(getNombreChaise()).append(" ");
		}
		    	if(getNombrePalceOccupe() != null){
			_Builder.append(getNombrePalceOccupe()).append(" ");
		}
				    	// The state is printed through its own toString, so that part of the text
				    	// depends on EtatTable. For example, libelle T, numero 2, 4 chairs and 0
				    	// occupied give "T 2 4 0 " followed by the state's text.
				    	if(getEtatTable() != null){
	    	_Builder.append(getEtatTable().toString()).append(" ");
	}

								return _Builder.toString();
}

}
