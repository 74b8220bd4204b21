/*
 * Holds the stock value of one item, identified by code and label; toString joins the non-null
 * fields.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class ValeurStock implements Serializable
{

	private static final long serialVersionUID = 1L;

	private String codePrestion;

	private String libelle;

	private Double valeurStock;


	
	

	public String getCodePrestion() {
		return codePrestion;
	}
	public void setCodePrestion(String codePrestion) {
		this.codePrestion = codePrestion;
	}
	public String getLibelle() {
		return libelle;
	}
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
	public Double getValeurStock() {
		return valeurStock;
	}
	public void setValeurStock(Double valeurStock) {
		this.valeurStock = valeurStock;
	}

	@Override
	public String toString() {
		// Create SimpleDateFormat instance. The pattern used here dd/MM/yyyy
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		// Writes code, label and value in that order, each with a trailing space; code "A1", label
		// "Vis" and value 12.5 give "A1 Vis 12.5 ", and a null field is skipped.
		StringBuilder resultat = new StringBuilder();
		if (getCodePrestion() != null)
			resultat.append(getCodePrestion() + " ");
		if (getLibelle() != null)
			resultat.append(getLibelle() + " ");
		if (getValeurStock() != null)
			resultat.append(getValeurStock() + " ");
		return resultat.toString();
	}
}
