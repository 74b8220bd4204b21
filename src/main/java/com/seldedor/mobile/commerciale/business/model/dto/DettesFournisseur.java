/*
 * Pairs a supplier id with its debt and a display name, and orders instances by debt so a list can
 * be sorted.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

public class DettesFournisseur implements Comparable,Serializable{
	private static final long serialVersionUID = 1L;

	Integer idFournsieeru ;
	Double dette;
	String nomPrenom;

	public DettesFournisseur(Integer idFournisseur, Double dette, String nomPrenom) {
		super();
		this.idFournsieeru = idFournisseur;
		this.dette = dette;
		this.nomPrenom = nomPrenom;
	}
	
	public Double getCreance() {
		return dette;
	}
	public void setCreance(Double creance) {
		this.dette = creance;
	}
	public Integer getCodeClient() {
		return idFournsieeru;
	}
	public void setCodeClient(Integer idFournisseur) {
		this.idFournsieeru = idFournisseur;
	}
	
	public String getNomPrenom() {
		return nomPrenom;
	}

	public void setNomPrenom(String nomPrenom) {
		this.nomPrenom = nomPrenom;
	}

	/**
	 * This orders by dette, largest first. For debts 50 and 120, 120.compareTo(50) is positive, so
	 * the 50 entry sorts after the 120 one. A non-DettesFournisseur argument throws
	 * ClassCastException, and a null dette throws NullPointerException.
	 */
	@Override
	public int compareTo(Object o) {
		DettesFournisseur other = (DettesFournisseur) o;
		return other.getCreance().compareTo(this.getCreance());
	}
}
