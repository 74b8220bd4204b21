/*
 * One line of a return note: quantity, packages, units, unit price, VAT value, label, a cause and
 * a related tta object. The bonRetour link is the back side of the "br" pair owned by
 * BonRetourDTO, so Jackson fills it when the line is read inside a note and never writes it. The
 * service link is an unnamed back reference and is also never written.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

public class BonRetourPrestationDTO implements Serializable {

    @JsonInclude(JsonInclude.Include.NON_NULL)
	private Long idBonRetourPrestation;
    @JsonInclude(JsonInclude.Include.NON_NULL)
	private Double prixUnitaire;
    @JsonInclude(JsonInclude.Include.NON_NULL)
	private String designation;
    @JsonInclude(JsonInclude.Include.NON_NULL)
	private Double valeurTva;
    @JsonInclude(JsonInclude.Include.NON_NULL)
	private Double quantite;
    
    /**
     * JsonIgnore keeps the cause out of JSON in both directions. It can only be set from Java code
     * through setCauseRetour, and it is lost whenever the line is sent or received.
     */
    @JsonIgnore
    private CauseRetour causeRetour;
    @JsonInclude(JsonInclude.Include.NON_NULL)
	private Double packet;
    @JsonInclude(JsonInclude.Include.NON_NULL)
	private Double unitee;
        /**
         * tta is a plain property, written whenever it is non-null, unlike the ignored cause.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
	private Tta tta;
    
    @JsonBackReference
    @JsonInclude(JsonInclude.Include.NON_NULL)
	PrestationDTO prestation;

	/**
	 * Must keep the name "br" to match the managed list in BonRetourDTO; renaming either side
	 * breaks the pairing.
	 */
	@JsonBackReference(value = "br")
	BonRetourDTO bonRetour;

	public Long getIdBonRetourPrestation() {
		return idBonRetourPrestation;
	}

	public void setIdBonRetourPrestation(Long idBonRetourPrestation) {
		this.idBonRetourPrestation = idBonRetourPrestation;
	}

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(Double quantite) {
		this.quantite = quantite;
	}

	public Double getPacket() {
		return packet;
	}

	public void setPacket(Double packet) {
		this.packet = packet;
	}

	public Double getUnitee() {
		return unitee;
	}

	public void setUnitee(Double unitee) {
		this.unitee = unitee;
	}

	public BonRetourDTO getBonRetour() {
		return bonRetour;
	}

	public void setBonRetour(BonRetourDTO bonRetour) {
		this.bonRetour = bonRetour;
	}

	public PrestationDTO getPrestation() {
		return prestation;
	}

	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}

	public Double getPrixUnitaire() {
		return prixUnitaire;
	}

	public void setPrixUnitaire(Double prixUnitaire) {
		this.prixUnitaire = prixUnitaire;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public Double getValeurTva() {
		return valeurTva;
	}

	public void setValeurTva(Double valeurTva) {
		this.valeurTva = valeurTva;
	}

    public Tta getTta() {
        return tta;
    }

    public void setTta(Tta tta) {
        this.tta = tta;
    }

    public CauseRetour getCauseRetour() {
        return causeRetour;
    }

    public void setCauseRetour(CauseRetour causeRetour) {
        this.causeRetour = causeRetour;
    }

    
	
}
