/*
 * Carries one line of a cash-register operation: the PrestationDTO sold, its quantity, unit price,
 * amount, discount, Tta, two profit figures and a link back to the owning OperationCaisseDTO.
 * Equality and hashing depend only on the prestation's code_formation. Two lines for the same item
 * therefore collide in sets and maps whatever their quantities or prices. No serialVersionUID is
 * declared, so Java serialization derives one from the class shape, and adding or removing a field
 * changes it.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@SuppressWarnings("serial")

public class PrestationOperationCaisse implements Serializable {

	private  Long idPrestationOperationCaisse;
	
	private  String designation;

	private  Double montant;

	private  Double quantite;

	private  Double prixUnitaire;
	
	/**
	 * Starts as an empty string rather than null, so readers can append to it or compare it
	 * without a null check unless a caller sets null.
	 */
	private String observation = "";
	
	
	/**
	 * Starts false, but as a Boolean wrapper it can still be set to null through setImprimee.
	 */
	private  Boolean imprimee = false;
	
	private Double remise;
	
	private Double benificeDernierPrixAchat;
	
	private Double benificePAMP;
	
	private Tta tva;

	/**
	 * Package-private, so classes in this package can read or write it directly as well as through
	 * the accessors.
	 */
	OperationCaisseDTO operationCaisse;

	/**
	 * Jackson leaves the prestation key out of the JSON when this is null instead of writing null.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	PrestationDTO prestation;
	
	private Double packet;
	
	private Double unites;
	
	public Long getIdPrestationOperationCaisse() {
		return idPrestationOperationCaisse;
	}

	public void setIdPrestationOperationCaisse(Long idPrestationOperationCaisse) {
		this.idPrestationOperationCaisse = idPrestationOperationCaisse;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getDesignation() {
		return designation;
	}

	public Double getMontant() {
		return montant;
	}

	public void setMontant(Double montant) {
		this.montant = montant;
	}

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(Double quantite) {
		this.quantite = quantite;
	}

	public Double getPrixUnitaire() {
		return prixUnitaire;
	}

	public void setPrixUnitaire(Double prixUnitaire) {
		this.prixUnitaire = prixUnitaire;
	}

	public String getObservation() {
		return observation;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}

	public Boolean getImprimee() {
		return imprimee;
	}

	public void setImprimee(Boolean imprimee) {
		this.imprimee = imprimee;
	}

 
	public Double getRemise() {
		return remise;
	}

	public void setRemise(Double remise) {
		this.remise = remise;
	}

	public Double getBenificeDernierPrixAchat() {
		return benificeDernierPrixAchat;
	}

	public void setBenificeDernierPrixAchat(Double benificeDernierPrixAchat) {
		this.benificeDernierPrixAchat = benificeDernierPrixAchat;
	}

	public Double getBenificePAMP() {
		return benificePAMP;
	}

	public void setBenificePAMP(Double benificePAMP) {
		this.benificePAMP = benificePAMP;
	}
	
	 

	public Tta getTva() {
		return tva;
	}

	public void setTva(Tta tva) {
		this.tva = tva;
	} 

	public OperationCaisseDTO getOperationCaisse() {
		return operationCaisse;
	}

	public void setOperationCaisse(OperationCaisseDTO operationCaisse) {
		this.operationCaisse = operationCaisse;
	}

	public PrestationDTO getPrestation() {
		return prestation;
	}

	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}

	public void setPacket(Double packet) {
		this.packet = packet;
	}

	public Double getPacket() {
		return packet;
	}

	public void setUnites(Double unites) {
		this.unites = unites;
	}

	public Double getUnites() {
		return unites;
	}
	
	/**
	 * Two lines are equal only when both have a prestation and both codes are non-null and equal.
	 * A null argument, or a missing prestation or code on either side, gives false. For example,
	 * codes "F1" and "F1" give true even if the quantities differ. Callers must pass only
	 * PrestationOperationCaisse instances, since the argument is cast without a type test.
	 */
	@Override
	public boolean equals(Object other) {
		if (other!=null) {
			PrestationDTO otherPrestation = ((PrestationOperationCaisse)other).getPrestation();
			PrestationDTO thisPrestation = getPrestation();
			if (otherPrestation!=null&&thisPrestation!=null) {
				String code = otherPrestation.getCode_formation();
				String code2 = thisPrestation.getCode_formation();
				if (code!=null&&code2!=null) {
					return code.equals(code2);
				}else {
					return false;
				}
			}else {
				return false;
			}
		}else {
			return  false;
		}
	}

	/**
	 * Returns the hash of the prestation's code_formation, which keeps it consistent with equals.
	 * It returns 0 when the prestation or its code is null, so all such lines share one bucket.
	 */
	@Override
	public int hashCode() {
		PrestationDTO thisPrestation = getPrestation();
		if (thisPrestation!=null&&thisPrestation.getCode_formation()!=null) {
			return thisPrestation.getCode_formation().hashCode();
		}
		return 0;
	}

}
