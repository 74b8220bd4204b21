/*
 * Describes one document that a payment settles (a delivery note, invoice, credit note, cash
 * operation or payment) with its due amount, balance and a flag for whether it should be settled.
 * The fields have no Jackson annotations, so nulls are written according to the mapper's defaults,
 * and the flag's getter supplies true when the flag is unset.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class PieceARegler  implements Serializable {
private static final long serialVersionUID = 1L;
private BonLivraisonDTO bonLivraison;
private FactureDTO facture;
private FactureAvoirDTO factureAvoir;
private Integer idPiece;
private Double montantEcheance;
private OperationCaisseDTO operationCaisse;
private PaiementDTO paiement;
private Boolean reglerAction;
private Double solde;
public Integer getIdPiece() {
	return idPiece;
}
public void setIdPiece(Integer idPiece) {
	this.idPiece = idPiece;
}
public Double getMontantEcheance() {
	return montantEcheance;
}
public void setMontantEcheance(Double montantEcheance) {
	this.montantEcheance = montantEcheance;
}
public Double getSolde() {
	return solde;
}
public void setSolde(Double solde) {
	this.solde = solde;
}

public FactureAvoirDTO getFactureAvoir() {
	return factureAvoir;
}
public void setFactureAvoir(FactureAvoirDTO factureAvoir) {
	this.factureAvoir = factureAvoir;
}
public PaiementDTO getPaiement() {
	return paiement;
}
public void setPaiement(PaiementDTO paiement) {
	this.paiement = paiement;
}
public FactureDTO getFacture() {
	return facture;
}
public void setFacture(FactureDTO facture) {
	this.facture = facture;
}
public OperationCaisseDTO getOperationCaisse() {
    return operationCaisse;
}
public void setOperationCaisse(OperationCaisseDTO operationCaisse) {
    this.operationCaisse = operationCaisse;
}
public BonLivraisonDTO getBonLivraison() {
    return bonLivraison;
}
public void setBonLivraison(BonLivraisonDTO bonLivraison) {
    this.bonLivraison = bonLivraison;
}
/**
 * Appends each non-null value followed by a space, from idPiece through operationCaisse;
 * bonLivraison and reglerAction are left out, and PaiementDTO and OperationCaisseDTO define no
 * toString, so they add the default class-name-and-hash text.
 */
@Override
public String toString() {

	SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
	StringBuilder result = new StringBuilder();
	 
	    if(getIdPiece() !=null)
	        result.append(getIdPiece()).append(" ");
	    if(getMontantEcheance() !=null)
            result.append(getMontantEcheance()).append(" ");
	    if(getSolde() !=null)
            result.append(getSolde()).append(" ");
	    if (getFactureAvoir() != null) {
               result.append(getFactureAvoir().toString()).append(" ");
            }
	    if(getPaiement() !=null)
            result.append(getPaiement().toString()).append(" ");
            
            if (getFacture() != null) {
               result.append(getFacture().toString()).append(" ");
            }
            if (getOperationCaisse() != null) {
               result.append(getOperationCaisse().toString()).append(" ");
            }

   
    return result.toString();
}
/**
 * @return the reglerAction
 */
public boolean getReglerAction() {
	// A null flag counts as true, so a piece is treated as to be settled unless it is set to
	// false; Boolean.FALSE gives false, and because the getter returns a primitive, JSON always
	// carries true or false.
	return reglerAction == null ? true : reglerAction.booleanValue();
}
/**
 * @param reglerAction the reglerAction to set
 */
public void setReglerAction(Boolean reglerAction) {
	// Passing null restores the default, since the getter then returns true.
	this.reglerAction = reglerAction;
}

}
