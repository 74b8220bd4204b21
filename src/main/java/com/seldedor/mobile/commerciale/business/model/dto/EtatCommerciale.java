/*
 * Serializable holder for one reporting row: string identifiers and labels, a Date, and Double
 * figures such as pamp, benifice, quantite, tva and montantTTC, each reached through a plain
 * getter and setter. Nothing is computed here; every figure is kept exactly as a caller sets it,
 * and any field may be null because none is initialised. toString joins the non-null fields into
 * one space-separated line, in a fixed order that differs from the declaration order.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EtatCommerciale implements Serializable {
    /**
     * Java serialization compares this value when reading a stream, so changing it makes objects
     * written under 1L fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String codePrestation;
    private String code;
    private String libelle;
    private String libelleFamilleArticle;
    /**
     * setDate keeps the caller's Date object itself, so later changes to that object show through
     * getDate and toString.
     */
    private Date date;
    /**
     * Boxed Doubles let null stand for unset; toString skips nulls, but unboxing one into double
     * arithmetic throws NullPointerException.
     */
    private Double pamp;
    private Double benifice;
    private Double dernierPrixAchat;
    private Double benificeDernierPrixAchat;
    private Double prixUnitaire;
    private Double quantite;
    private Double tva;
    private Double montantTva;
    private Double montantTTC;
    private Double montantHT;
    private String typePiece;
    private String moisAnnee;
    private String tiers;

    public EtatCommerciale() {

	super();
    }

    public String getCodePrestation() {
	return codePrestation;
    }

    public void setCodePrestation(String codePrestation) {
	this.codePrestation = codePrestation;
    }

    public String getLibelle() {
	return libelle;
    }

    public void setLibelle(String libelle) {
	this.libelle = libelle;
    }

    public String getLibelleFamilleArticle() {
	return libelleFamilleArticle;
    }

    public void setLibelleFamilleArticle(String libelleFamilleArticle) {
	this.libelleFamilleArticle = libelleFamilleArticle;
    }

    public Date getDate() {
	return date;
    }

    public void setDate(Date date) {
	this.date = date;
    }

    public Double getPamp() {
	return pamp;
    }

    public void setPamp(Double pamp) {
	this.pamp = pamp;
    }

    public Double getBenifice() {
	return benifice;
    }

    public void setBenifice(Double benifice) {
	this.benifice = benifice;
    }

    public Double getPrixUnitaire() {
	return prixUnitaire;
    }

    public void setPrixUnitaire(Double prixUnitaire) {
	this.prixUnitaire = prixUnitaire;
    }

    public Double getQuantite() {
	return quantite;
    }

    public void setQuantite(Double quantite) {
	this.quantite = quantite;
    }

    public Double getTva() {
	return tva;
    }

    public void setTva(Double tva) {
	this.tva = tva;
    }

    public Double getMontantTva() {
	return montantTva;
    }

    public void setMontantTva(Double montantTva) {
	this.montantTva = montantTva;
    }

    public Double getMontantHT() {
	return montantHT;
    }

    public void setMontantHT(Double montantHT) {
	this.montantHT = montantHT;
    }

    public Double getMontantTTC() {
	return montantTTC;
    }

    public void setMontantTTC(Double montantTTC) {
	this.montantTTC = montantTTC;
    }

    public String getTypePiece() {
	return typePiece;
    }

    public void setTypePiece(String typePiece) {
	this.typePiece = typePiece;
    }

    public String getMoisAnnee() {
	return moisAnnee;
    }

    public void setMoisAnnee(String moisAnnee) {
	this.moisAnnee = moisAnnee;
    }

    public String getTiers() {
	return tiers;
    }

    public void setTiers(String tiers) {
	this.tiers = tiers;
    }

    public String getCode() {
	return code;
    }

    public void setCode(String code) {
	this.code = code;
    }

    public Double getBenificeDernierPrixAchat() {
	return benificeDernierPrixAchat;
    }

    public void setBenificeDernierPrixAchat(Double benificeDernierPrixAchat) {
	this.benificeDernierPrixAchat = benificeDernierPrixAchat;
    }

    public Double getDernierPrixAchat() {
	return dernierPrixAchat;
    }

    public void setDernierPrixAchat(Double dernierPrixAchat) {
	this.dernierPrixAchat = dernierPrixAchat;
    }

    /**
     * Each non-null field is appended followed by a space, so the result ends in a trailing space,
     * or is the empty string when every field is null. The order is codePrestation, libelle,
     * libelleFamilleArticle, date, pamp, benifice, prixUnitaire, quantite, tva, montantTva,
     * montantHT, montantTTC, typePiece, moisAnnee, tiers, code, benificeDernierPrixAchat,
     * dernierPrixAchat. For example, libelle "Pain" with quantite 2.0 and all else null gives
     * "Pain 2.0 ".
     */
    public String toString() {

	// A new formatter is built on each call because SimpleDateFormat is not thread-safe; it prints
	// two-digit day, two-digit month and four-digit year in the default time zone.
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
	StringBuilder result = new StringBuilder();
	if (getCodePrestation() != null) {
	    result.append(getCodePrestation()).append(" ");
	}
	if (getLibelle() != null) {
	    result.append(getLibelle()).append(" ");
	}
	if (getLibelleFamilleArticle() != null) {
	    result.append(getLibelleFamilleArticle()).append(" ");
	}
	if (getDate() != null) {
	    result.append(simpleDateFormat.format(getDate())).append(" ");
	}
	// Doubles print through Double.toString, so 3 shows as "3.0" and values of ten million or more
	// switch to exponent form, such as "1.0E7".
	if (getPamp() != null) {
	    result.append(getPamp()).append(" ");
	}
	if (getBenifice() != null) {
	    result.append(getBenifice()).append(" ");
	}
	if (getPrixUnitaire() != null) {
	    result.append(getPrixUnitaire()).append(" ");
	}
	if (getQuantite() != null) {
	    result.append(getQuantite()).append(" ");
	}
	if (getTva() != null) {
	    result.append(getTva()).append(" ");
	}
	if (getMontantTva() != null) {
	    result.append(getMontantTva()).append(" ");
	}
	if (getMontantHT() != null) {
	    result.append(getMontantHT()).append(" ");
	}
	if (getMontantTTC() != null) {
	    result.append(getMontantTTC()).append(" ");
	}
	if (getTypePiece() != null) {
	    result.append(getTypePiece()).append(" ");
	}
	if (getMoisAnnee() != null) {
	    result.append(getMoisAnnee()).append(" ");
	}
	if (getTiers() != null) {
	    result.append(getTiers()).append(" ");
	}
	if (getCode() != null) {
	    result.append(getCode()).append(" ");
	}
	if (getBenificeDernierPrixAchat() != null) {
	    result.append(getBenificeDernierPrixAchat()).append(" ");
	}
	if (getDernierPrixAchat() != null) {
	    result.append(getDernierPrixAchat()).append(" ");
	}

	return result.toString();
    }

}
