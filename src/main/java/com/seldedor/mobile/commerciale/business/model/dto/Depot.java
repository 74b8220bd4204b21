/*
 * Describes a depot with an id, a label, a main-depot flag, its sector, and optional sets of stock
 * lines, tours and loading records. Every field except the id and the label carries NON_NULL. A
 * depot nested in another record, such as ChargementDechargementDTO, thus carries only what was
 * set, apart from the id, the label and the always-written flag.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Set;

public class Depot implements Serializable {

	private Integer idDepot;
	private String lebelleDepot;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private boolean pricipale;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private SecteurDTO secteur;

@JsonInclude(JsonInclude.Include.NON_NULL)
	private Set<LigneDepotPrestationDTO> ligneDepotPrestation = null;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Set<TourneeDTO> tournee = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
	private Set<ChargementDechargementDTO> chargementDechargementDTOs = null;
	public Integer getIdDepot() {
		return idDepot;
	}
	public void setIdDepot(Integer idDepot) {
		this.idDepot = idDepot;
	}
	public String getLebelleDepot() {
		return lebelleDepot;
	}
	public void setLebelleDepot(String lebelleDepot) {
		this.lebelleDepot = lebelleDepot;
	}
	public Set<LigneDepotPrestationDTO> getLigneDepotPrestation() {
		return ligneDepotPrestation;
	}
	public void setLigneDepotPrestation(Set<LigneDepotPrestationDTO> ligneDepotPrestation) {
		this.ligneDepotPrestation = ligneDepotPrestation;
	}
	public Set<TourneeDTO> getTournee() {
		return tournee;
	}
	public void setTournee(Set<TourneeDTO> tournee) {
		this.tournee = tournee;
	}
	public Set<ChargementDechargementDTO> getChargementDechargementDTOs() {
		return chargementDechargementDTOs;
	}
	public void setChargementDechargementDTOs(Set<ChargementDechargementDTO> chargementDechargementDTOs) {
		this.chargementDechargementDTOs = chargementDechargementDTOs;
	}
	public boolean isPricipale() {
		return pricipale;
	}
	public void setPricipale(boolean pricipale) {
		this.pricipale = pricipale;
	}
	public SecteurDTO getSecteur() {
		return secteur;
	}
	public void setSecteur(SecteurDTO secteur) {
		this.secteur = secteur;
	}
}
