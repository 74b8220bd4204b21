package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * A price list as the server knows it; the id is shared with the local Multiprix.
 */
public class MultiprixDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer idMultiprix;
	private String libelle;
	private Boolean etat;

	public Integer getIdMultiprix() {
		return idMultiprix;
	}

	public void setIdMultiprix(Integer idMultiprix) {
		this.idMultiprix = idMultiprix;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Boolean getEtat() {
		return etat;
	}

	public void setEtat(Boolean etat) {
		this.etat = etat;
	}
}
