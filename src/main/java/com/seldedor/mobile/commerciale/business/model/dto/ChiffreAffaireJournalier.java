/*
 * Pairs a date with the sales amount for that day.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.util.Date;

public class ChiffreAffaireJournalier implements Serializable {

	private static final long serialVersionUID = 1L;


	private Date date;
	Double montantJour;
	
	public ChiffreAffaireJournalier(){ 
	}
	public ChiffreAffaireJournalier(Date date,Double montantJour){
		this.setDate(date);
		this.montantJour=montantJour;
	}
	
	/**
	 * Never returns null: an unset amount reads as 0.0, so callers can add up several days without
	 * checks, while the field itself stays null.
	 */
	public Double getMontantJour() {
		return montantJour != null ? montantJour : 0.0;
	}
	public void setMontantJour(Double montantJour) {
		this.montantJour = montantJour;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

}
