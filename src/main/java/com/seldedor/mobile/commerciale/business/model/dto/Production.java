/*
 * Records a quantity tied to a PrestationDTO, with a label, a Boolean type flag and a Date, and
 * renders its non-null fields as text.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("serial")
public class Production implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String libelle;
	private Boolean type;
	private Double quantite;
	private Date datePremption;
	
	/**
	 * Back side of a Jackson managed reference: it is not written to JSON and is set from the
	 * parent PrestationDTO on read, so serializing the parent does not loop.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonBackReference
	private PrestationDTO prestation;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Boolean getType() {
		return type;
	}

	public void setType(Boolean type) {
		this.type = type;
	}

	public Double getQuantite() {
		return quantite;
	}

	public void setQuantite(Double quantite) {
		this.quantite = quantite;
	}

	public Date getDatePremption() {
		return datePremption;
	}

	/**
	 * Stores the given Date object itself, so later changes the caller makes to that object show
	 * through this field.
	 */
	public void setDatePremption(Date date) {
		this.datePremption = date;
	}

	public PrestationDTO getPrestation() {
		return prestation;
	}

	public void setPrestation(PrestationDTO prestation) {
		this.prestation = prestation;
	}

	/**
	 * Appends id, libelle, quantite, the date and the prestation text, each with a trailing space
	 * and skipped when null. The type flag is never appended, and the date is printed with
	 * Date.toString.
	 */
	@Override
	public String toString() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		StringBuilder sb = new StringBuilder();
		if (getId() != null)
			sb.append(getId()).append(" ");
		if (getLibelle() != null)
			sb.append(getLibelle()).append(" ");
		if (getType() != null) {}
		if (getQuantite() != null)
			sb.append(getQuantite()).append(" ");
		if (getDatePremption() != null)
			sb.append(getDatePremption()).append(" ");
		if (getPrestation() != null)
			sb.append(getPrestation().toString()).append(" ");
		return sb.toString();
	}
}
