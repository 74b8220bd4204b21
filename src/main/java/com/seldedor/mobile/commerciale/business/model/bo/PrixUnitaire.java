/*
 * Maps one row of the PrixUnitaire table: a priced variant attached to exactly one Prestation,
 * with its own value, barcode, label and discount. Every column is declared not null. The
 * prestation_id column is what fills the Prestation.prixUnitaire collection. toString joins the
 * set fields and the owning item's summary.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "PrixUnitaire")
public class PrixUnitaire implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "idPrixUnitaire", allowGeneratedIdInsert = true)
    private int idPrixUnitaire;

    /**
     * canBeNull=false marks the column as not null, yet the Double field can still hold null in
     * memory until it is set. That is why toString checks each value before appending it.
     */
    @DatabaseField(columnName = "valeur", canBeNull = false)
    private Double valeur;

    @DatabaseField(columnName = "codeBare", canBeNull = false)
    private String codeBare;
    
    @DatabaseField(columnName = "libelle", canBeNull = false)
    private String libelle;

    @DatabaseField(columnName = "remise", canBeNull = false)
    private Double remise;
    
    /**
     * The owning item is required. foreignAutoRefresh loads the whole Prestation row when this row
     * is read, so getPrestation() returns a filled object and not only the id.
     */
    @DatabaseField(foreign = true, columnName = "prestation_id", foreignAutoRefresh = true, canBeNull = false)
    private Prestation prestation;

	/**
	 * @return the idPrixUnitaire
	 */
	public int getIdPrixUnitaire() {
		return idPrixUnitaire;
	}

	/**
	 * @param idPrixUnitaire the idPrixUnitaire to set
	 */
	public void setIdPrixUnitaire(int idPrixUnitaire) {
		this.idPrixUnitaire = idPrixUnitaire;
	}

	/**
	 * @return the valeur
	 */
	public Double getValeur() {
		return valeur;
	}

	/**
	 * @param valeur the valeur to set
	 */
	public void setValeur(Double valeur) {
		this.valeur = valeur;
	}

	/**
	 * @return the codeBare
	 */
	public String getCodeBare() {
		return codeBare;
	}

	/**
	 * @param codeBare the codeBare to set
	 */
	public void setCodeBare(String codeBare) {
		this.codeBare = codeBare;
	}

	/**
	 * @return the libelle
	 */
	public String getLibelle() {
		return libelle;
	}

	/**
	 * @param libelle the libelle to set
	 */
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	/**
	 * @return the remise
	 */
	public Double getRemise() {
		return remise;
	}

	/**
	 * @param remise the remise to set
	 */
	public void setRemise(Double remise) {
		this.remise = remise;
	}

	/**
	 * @return the prestation
	 */
	public Prestation getPrestation() {
		return prestation;
	}

	/**
	 * @param prestation the prestation to set
	 */
	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}

	/**
	 * Prints valeur, codeBare, libelle and remise, each followed by a space, and then the
	 * Prestation's own summary. For example, 2.5, "123", "Lot" and 0.0 with a prestation labelled
	 * "Vis" give "2.5 123 Lot 0.0 Vis  ", where the final two spaces come from both toString
	 * methods.
	 */
	@Override
	public String toString() {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

		StringBuilder result = new StringBuilder();

		if (this.getValeur() != null) {
			result.append(this.getValeur()).append(" ");
		}

		if (this.getCodeBare() != null) {
			result.append(this.getCodeBare()).append(" ");
		}
		
		if (this.getLibelle() != null) {
			result.append(this.getLibelle()).append(" ");
		}

		if (this.getRemise() != null) {
			result.append(this.getRemise()).append(" ");
		}
				
		if (this.getPrestation() != null) {
			result.append(this.getPrestation().toString()).append(" ");
		}

		return result.toString();
	}

    
}
