/*
 * Ties a prestation to a quantity and a label under an Integer id. toString shows the id and the
 * prestation. Equality ignores the id, quantity and label and compares only the code_formation
 * values of the two lines' prestations.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class LignePrestationPrestationDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer id;
	private Double quantite;
	private String libelle;

	@JsonInclude(Include.NON_NULL)
	private PrestationDTO prestation;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(Double quantite) {
		this.quantite = quantite;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public PrestationDTO getPrestation() {
		return prestation;
	}

	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}

	/**
	 * Prints the id, then the prestation's own text, each followed by a space and each skipped
	 * when null.
	 */
	@Override
	public String toString() {
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder result = new StringBuilder();
		if (this.getId() != null) {
			result.append(this.getId()).append(" ");
		}

		if (this.getPrestation() != null) {
			result.append(this.getPrestation().toString()).append(" ");
		}
		return result.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			PrestationDTO prestationNew = ((LignePrestationPrestationDTO) obj).getPrestation();
			PrestationDTO prestationOld = this.getPrestation();
			// Lines match only when both prestations and both their code_formation values are
			// non-null and those codes are equal. Codes "A1" and "A1" match, but two lines without
			// a prestation are never equal.
			return (prestationNew != null && prestationOld != null)
					? (prestationNew.getCode_formation() != null && prestationOld.getCode_formation() != null)
							? prestationNew.getCode_formation().equals(prestationOld.getCode_formation())
							: false
					: false;
		}

		// A null argument is never equal.
		return false;
	}

}
