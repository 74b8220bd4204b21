/*
 * Holds one set of dashboard figures for a date: turnover, profit computed two ways, and total
 * purchases. Values are set from outside; the class computes none of them, and toString lists the
 * non-null ones separated by spaces.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TableauBord implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every numeric field uses a wrapper type, so an unset value stays null and is left out by
	 * toString rather than shown as zero.
	 */
	private Integer id;
	/**
	 * date de calcul du chiffre d'affaire
	 */
	private Date date;
	/**
	 * Chiffre d'affaire
	 */
	private Double chiffreAffaire;
	/**
	 * benifice en utilisant le dernier prix d'achat
	 */
	private Double benificeDernierPrixAchat;
	
	/**
	 * benifice en utilisant le dernier PAMP
	 */
	private Double benificeDernierPAMP;
	
	/**
	 * total achats
	 */
	private Double totalAchats;
	
	
	


	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Double getChiffreAffaire() {
		return chiffreAffaire;
	}

	public void setChiffreAffaire(Double chiffreAffaire) {
		this.chiffreAffaire = chiffreAffaire;
	}

	public Double getBenificeDernierPrixAchat() {
		return benificeDernierPrixAchat;
	}

	public void setBenificeDernierPrixAchat(Double benificeDernierPrixAchat) {
		this.benificeDernierPrixAchat = benificeDernierPrixAchat;
	}

	public Double getBenificeDernierPAMP() {
		return benificeDernierPAMP;
	}

	public void setBenificeDernierPAMP(Double benificeDernierPAMP) {
		this.benificeDernierPAMP = benificeDernierPAMP;
	}

	public Double getTotalAchats() {
		return totalAchats;
	}

	public void setTotalAchats(Double totalAchats) {
		this.totalAchats = totalAchats;
	}
	


	@Override
	public String toString() {

		// Create SimpleDateFormat instance. The pattern used here dd/MM/yyyy
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

		// Fields appear in declaration order, each with a trailing space; with id 3,
		// chiffreAffaire 1500.0 and the rest null the result is "3 1500.0 ". The date, when
		// present, is printed as day/month/year in the JVM's default time zone.
		StringBuilder resultat = new StringBuilder();
		
		if (getId() != null)
			resultat.append(getId() + " ");
		if (getDate() != null)
			resultat.append(sdf.format(getDate()) + " ");
		if (getChiffreAffaire() != null)
			resultat.append(getChiffreAffaire() + " ");
		if (getBenificeDernierPrixAchat() != null)
			resultat.append(getBenificeDernierPrixAchat() + " ");
		if (getBenificeDernierPAMP() != null)
			resultat.append(getBenificeDernierPAMP() + " ");
		if (getTotalAchats() != null)
			resultat.append(getTotalAchats() + " ");
		
		return resultat.toString();
	}

}
