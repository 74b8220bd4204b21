/*
 * Maps a Tva row in ORMLite holding one Double rate, valeur. It also exposes seven back-reference
 * collections of the line and detail rows that point at this rate. toString prints only the rate.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "Tva")
public class Tva implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "idTva", allowGeneratedIdInsert = true, generatedId = true)
	private int idTva;
	/**
	 * A nullable Double, so an unset rate is null rather than 0.
	 */
	@DatabaseField(columnName = "valeur", canBeNull = true)
	private Double valeur;

	/**
	 * ORMLite fills each ForeignCollectionField with the child rows whose foreign field refers to
	 * this Tva, so each child class needs a foreign Tva field. The collections are lazy, so
	 * iterating one queries the database.
	 */
	@ForeignCollectionField
	private ForeignCollection<LigneFactureAvoir> ligneFactureAvoir;
	@ForeignCollectionField
	private ForeignCollection<LigneDevis> ligneDevis;
	@ForeignCollectionField
	private ForeignCollection<Detail_pfp> detail_pfp;
	@ForeignCollectionField
	private ForeignCollection<LigneFacture> ligneFacture;
	@ForeignCollectionField
	private ForeignCollection<DetailPFA> detailPFA;
	@ForeignCollectionField
	private ForeignCollection<Prestation> prestation;
	/**
	 * All seven collection fields are null on an object built with new. They are set only when
	 * ORMLite loads the row or a caller uses the setters.
	 */
	@ForeignCollectionField
	private ForeignCollection<LigneOperationCaisse> ligneOperationCaisse;

	public int getIdTva() {
		return this.idTva;
	}

	public void setIdTva(int idTva) {
		this.idTva = idTva;
	}

	public Double getValeur() {
		return this.valeur;
	}

	public void setValeur(Double valeur) {
		this.valeur = valeur;
	}

	public ForeignCollection<LigneFactureAvoir> getLigneFactureAvoir() {
		return ligneFactureAvoir;
	}

	public void setLigneFactureAvoir(ForeignCollection<LigneFactureAvoir> ligneFactureAvoir) {
		this.ligneFactureAvoir = ligneFactureAvoir;
	}

	public ForeignCollection<LigneDevis> getLigneDevis() {
		return ligneDevis;
	}

	public void setLigneDevis(ForeignCollection<LigneDevis> ligneDevis) {
		this.ligneDevis = ligneDevis;
	}

	public ForeignCollection<Detail_pfp> getDetail_pfp() {
		return detail_pfp;
	}

	public void setDetail_pfp(ForeignCollection<Detail_pfp> detail_pfp) {
		this.detail_pfp = detail_pfp;
	}

	public ForeignCollection<LigneFacture> getLigneFacture() {
		return ligneFacture;
	}

	public void setLigneFacture(ForeignCollection<LigneFacture> ligneFacture) {
		this.ligneFacture = ligneFacture;
	}

	public ForeignCollection<DetailPFA> getDetailPFA() {
		return detailPFA;
	}

	public void setDetailPFA(ForeignCollection<DetailPFA> detailPFA) {
		this.detailPFA = detailPFA;
	}

	public ForeignCollection<Prestation> getPrestation() {
		return prestation;
	}

	public void setPrestation(ForeignCollection<Prestation> prestation) {
		this.prestation = prestation;
	}

	public ForeignCollection<LigneOperationCaisse> getLigneOperationCaisse() {
		return ligneOperationCaisse;
	}

	public void setLigneOperationCaisse(ForeignCollection<LigneOperationCaisse> ligneOperationCaisse) {
		this.ligneOperationCaisse = ligneOperationCaisse;
	}

	/**
	 * Returns the rate followed by a space, for example "20.0 " for a valeur of 20. It returns an
	 * empty string when valeur is null.
	 */
	public String toString() {
		StringBuilder _Builder = new StringBuilder();
		SimpleDateFormat _SimpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		if (getValeur() != null) {
			_Builder.append(getValeur()).append(" ");
		}

		return _Builder.toString();
	}

}
