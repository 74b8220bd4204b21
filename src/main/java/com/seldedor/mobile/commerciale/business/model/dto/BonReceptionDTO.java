/*
 * Holds a goods receipt from a supplier: id, code, date, totals, supplier, invoice, user and its
 * lines. Jackson writes the lines through a managed reference named "br", so each line's pointer
 * back to this receipt is skipped on output and filled on input. The user is itself a back side
 * and is never written. toString builds a space-separated summary of the non-null values for logs.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class BonReceptionDTO implements Serializable {

	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Long idBonReception;

    private String code;

	/**
	 * No timezone is set, so the mapper's configured zone applies, unlike the delivery note's
	 * fixed offset.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
	private Date date;
	private Double montantTotal;
	/**
	 * HT and TVA start at 0.0, so toString prints them unless a caller sets them to null;
	 * montantTotal has no default.
	 */
	Double montantHt=0.0;
	Double montantTva=0.0;

	private String extension;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	FactureDTO facture;

	FournisseurDTO fournisseur;

	@JsonManagedReference(value = "br")
	private ArrayList<BonReceptionPrestationDTO> bonReceptionPrestation = null;

	/**
	 * This is the back side of the "user-br" pair, so serialization leaves the user out of the
	 * receipt's JSON.
	 */
	@JsonBackReference(value = "user-br")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	UserDTO user = null;

	public Long getIdBonReception() {
		return idBonReception;
	}

	public void setIdBonReception(Long idBonReception) {
		this.idBonReception = idBonReception;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Double getMontantTotal() {
		return montantTotal;
	}

	public void setMontantTotal(Double montantTotal) {
		this.montantTotal = montantTotal;
	}

	public Double getMontantTva() {
		return montantTva;
	}

	public void setMontantTva(Double montantTva) {
		this.montantTva = montantTva;
	}

	public Double getMontantHt() {
		return montantHt;
	}

	public void setMontantHt(Double montantHt) {
		this.montantHt = montantHt;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public FournisseurDTO getFournisseur() {
		return fournisseur;
	}

	public void setFournisseur(FournisseurDTO fournisseur) {
		this.fournisseur = fournisseur;
	}

	public ArrayList<BonReceptionPrestationDTO> getBonReceptionPrestation() {
		return bonReceptionPrestation;
	}

	public void setBonReceptionPrestation(ArrayList<BonReceptionPrestationDTO> bonReceptionPrestation) {
		this.bonReceptionPrestation = bonReceptionPrestation;
	}

	public FactureDTO getFacture() {
		return facture;
	}

	public void setFacture(FactureDTO facture) {
		this.facture = facture;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	@Override
	public String toString() {
		// Each present value is followed by one space, so the output ends with a trailing space.
		// For example, total 120.0, HT 100.0, TVA 20.0 and id 7 with no date give "120.0 100.0
		// 20.0 7 ". Code, extension, invoice and lines are not printed.
		StringBuilder res = new StringBuilder();
		if (getDate() != null) {
			res.append(getDate()).append(" ");
		}
		if (getMontantTotal() != null) {
			res.append(getMontantTotal()).append(" ");
		}
		if (getMontantHt() != null) {
			res.append(getMontantHt()).append(" ");
		}
		if (getMontantTva() != null) {
			res.append(getMontantTva()).append(" ");
		}
		if (getIdBonReception() != null) {
			res.append(getIdBonReception()).append(" ");
		}
		if (getFournisseur() != null) {
			res.append(getFournisseur().toString()).append(" ");
		}
		if (getUser() != null) {
			res.append(getUser().toString()).append(" ");
		}
		return res.toString();
	}

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
