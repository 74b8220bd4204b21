/*
 * Holds a client's outstanding balance with the client code and name, and orders clients by that
 * balance.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

public class CreanceClients implements Comparable,Serializable {
	private static final long serialVersionUID = 1L;
	Double creance;
	String codeClient;
	String nomPrenom;
	public CreanceClients(String code,Double creance,String nom){
		codeClient=code;
		this.creance=creance;
		this.nomPrenom=nom;
	}
	
	public Double getCreance() {
		return creance;
	}
	public void setCreance(Double creance) {
		this.creance = creance;
	}
	public String getCodeClient() {
		return codeClient;
	}
	public void setCodeClient(String codeClient) {
		this.codeClient = codeClient;
	}
	
	public String getNomPrenom() {
		return nomPrenom;
	}

	public void setNomPrenom(String nomPrenom) {
		this.nomPrenom = nomPrenom;
	}

	/**
	 * Compares the other object's balance to this one, which reverses natural order, so sorting
	 * puts the largest balance first: balances 120.0 and 500.0 sort as 500.0, 120.0. Throws
	 * ClassCastException for other types and NullPointerException when either balance is null.
	 */
	@Override
	public int compareTo(Object another) {
		CreanceClients ca=(CreanceClients)another;
		return ca.getCreance().compareTo(this.getCreance());
	}

}
