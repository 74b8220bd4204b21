/*
 * Holds one line of an exit voucher: the quantity taken out, an observation, a designation, the
 * PrestationDTO concerned and the owning BonSortieDTO. The owner can be set through either
 * setBonSortie or setTarget, and both write the same field.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class BonSortiePrestationDTO implements Serializable {

	private Long idBonSortiePrestation;
	private Double quantiteSortie;
	private String observation;
	private String designation;
	 @JsonInclude(JsonInclude.Include.NON_NULL)
    PrestationDTO prestation;
    private BonSortieDTO bonSortie;
	
	
	public Long getIdBonSortiePrestation() {
		return idBonSortiePrestation;
	}
	public void setIdBonSortiePrestation(Long idBonSortiePrestation) {
		this.idBonSortiePrestation = idBonSortiePrestation;
	}
	public Double getQuantiteSortie() {
		return quantiteSortie;
	}
	public void setQuantiteSortie(Double quantiteSortie) {
		this.quantiteSortie = quantiteSortie;
	}
	public String getObservation() {
		return observation;
	}
	public void setObservation(String observation) {
		this.observation = observation;
	}
	public String getDesignation() {
		return designation;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}
	@JsonIgnore
	public BonSortieDTO getTarget() {
        return getBonSortie();
    }

    @JsonProperty
    public void setTarget(final BonSortieDTO target) {
        setBonSortie(target);
    }
	public PrestationDTO getPrestation() {
		return prestation;
	}

	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}
	@JsonIgnore
	public BonSortieDTO getBonSortie() {
		return bonSortie;
	}
	@JsonProperty
	public void setBonSortie(BonSortieDTO bonSortie) {
		this.bonSortie = bonSortie;
	}
	
}
