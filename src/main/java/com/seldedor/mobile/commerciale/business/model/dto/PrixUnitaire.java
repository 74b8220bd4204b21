/*
 * Holds one named price value for a PrestationDTO, with an optional barcode and a TypeTier, and
 * renders its non-null fields as a space-separated string.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@SuppressWarnings("serial")
public class PrixUnitaire implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer idPrixUnitaire;
	private String libelle;
	private Double valeur;
	private String codeBare;
	private TypeTier typeTier;
	
	/**
	 * As the back side of a Jackson managed reference, prestation is skipped when writing JSON and
	 * filled from the parent PrestationDTO when reading, so serializing the parent does not loop.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonBackReference
	private PrestationDTO prestation;

	public Integer getIdPrixUnitaire() {
		return idPrixUnitaire;
	}

	public void setIdPrixUnitaire(Integer idPrixUnitaire) {
		this.idPrixUnitaire = idPrixUnitaire;
	}

	public Double getValeur() {
		return valeur;
	}

	public void setValeur(Double valeur) {
		this.valeur = valeur;
	}

	public String getCodeBare() {
		return codeBare;
	}

	public void setCodeBare(String codeBare) {
		this.codeBare = codeBare;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public TypeTier getTypeTier() {
		return typeTier;
	}

	public void setTypeTier(TypeTier typeTier) {
		this.typeTier = typeTier;
	}

	public PrestationDTO getPrestation() {
		return prestation;
	}

	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}

	/**
	 * Appends id, valeur, codeBare, libelle and the prestation's own text in that order. Each is
	 * followed by a space and skipped when null, and typeTier is not printed. Example: id 3 and
	 * valeur 12.5 with the rest null gives "3 12.5 ", with a trailing space.
	 */
	@Override
	public String toString() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder sb = new StringBuilder();
		if (getIdPrixUnitaire() != null)
			sb.append(getIdPrixUnitaire()).append(" ");
		if (getValeur() != null)
			sb.append(getValeur()).append(" ");
		if (getCodeBare() != null)
			sb.append(getCodeBare()).append(" ");
		if (getLibelle() != null)
			sb.append(getLibelle()).append(" ");
		if (getPrestation() != null)
			sb.append(getPrestation().toString()).append(" ");
		return sb.toString();
	}
}
