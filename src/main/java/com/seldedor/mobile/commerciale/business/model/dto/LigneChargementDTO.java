/*
 * Carries one line of a loading record: a quantity, the prestation it concerns and the
 * ChargementDechargementDTO that owns it. The owner link is a Jackson back reference named ch-ldc,
 * so Jackson never writes it out, which keeps the parent–line cycle out of the JSON. Only the id,
 * owner and prestation carry a NON_NULL rule.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.io.Serializable;

public class LigneChargementDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts null and is left out of the JSON until an id is assigned.
	 */
	@JsonInclude(Include.NON_NULL)

	private Integer idLigneDepotChargement = null;
	/**
	 * Unlike the neighbouring fields, it has no inclusion rule of its own, so the mapper's default
	 * decides whether a null is written.
	 */
	private Double quantite;

	@JsonBackReference("ch-ldc")
	@JsonInclude(Include.NON_NULL)
	private ChargementDechargementDTO chargementDechargement;

	public LigneChargementDTO() {
		super();
	}

	@JsonInclude(Include.NON_NULL)
	private PrestationDTO prestation;

	public Integer getIdLigneDepotChargement() {
		return idLigneDepotChargement;
	}

	public void setIdLigneDepotChargement(Integer idLigneDepotChargement) {
		this.idLigneDepotChargement = idLigneDepotChargement;
	}

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(Double quantite) {
		this.quantite = quantite;
	}

	public ChargementDechargementDTO getChargementDechargement() {
		return chargementDechargement;
	}

	public void setChargementDechargement(ChargementDechargementDTO chargementDechargement) {
		this.chargementDechargement = chargementDechargement;
	}

	public PrestationDTO getPrestation() {
		return prestation;
	}

	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}

}
