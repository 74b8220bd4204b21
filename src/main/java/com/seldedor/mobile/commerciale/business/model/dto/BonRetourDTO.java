/*
 * Holds a return note: id, quantity out, amounts with and without VAT, date, label, code,
 * department, client, user and its lines. The lines list is the managed side of the "br" pair, so
 * Jackson writes each line and, on input, points its bonRetour back at this note. User and client
 * are back sides and are left out of output. No method derives the amounts from the lines.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BonRetourDTO implements Serializable {
        @JsonInclude(JsonInclude.Include.NON_NULL)
	private Integer idBonRetour;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Double quantiteSortie;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Double montantTtc;

	/**
	 * No timezone is given, so the date is read and written in the mapper's configured zone;
	 * toString uses its own day format instead.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
	private Date dateBonRetour;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String designation;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String extension;

        @JsonInclude(JsonInclude.Include.NON_NULL)
	private String code;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
        private Double montantTVA;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Double montantHT;
        
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Departement departement;


	/**
	 * Starts as an empty list, so getBonRetourPrestation returns a non-null list until a caller
	 * passes null to the setter.
	 */
	@JsonManagedReference(value = "br")
	private ArrayList<BonRetourPrestationDTO> bonRetourPrestation = new ArrayList<BonRetourPrestationDTO>();

	/**
	 * User and client are back sides named "user-brt" and "client-brt". They are omitted when this
	 * note is written, and set on input only when the note is read inside the owning object's
	 * managed list.
	 */
	@JsonBackReference(value = "user-brt")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private UserDTO user;

	@JsonBackReference("client-brt")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private ClientDTO client;

	public Integer getIdBonRetour() {
		return idBonRetour;
	}

	public void setIdBonRetour(Integer idBonRetour) {
		this.idBonRetour = idBonRetour;
	}

	public Double getQuantiteSortie() {
		return quantiteSortie;
	}

	public void setQuantiteSortie(Double quantiteSortie) {
		this.quantiteSortie = quantiteSortie;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public Double getMontantTtc() {
		return montantTtc;
	}

	public void setMontantTtc(Double montantTtc) {
		this.montantTtc = montantTtc;
	}

	public Double getMontantHT() {
		return montantHT;
	}

	public void setMontantHT(Double montantHT) {
		this.montantHT = montantHT;
	}

	public Double getMontantTVA() {
		return montantTVA;
	}

	public void setMontantTVA(Double montantTVA) {
		this.montantTVA = montantTVA;
	}

	public Date getDateBonRetour() {
		return dateBonRetour;
	}

	public void setDateBonRetour(Date dateBonRetour) {
		this.dateBonRetour = dateBonRetour;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<BonRetourPrestationDTO> getBonRetourPrestation() {
		return bonRetourPrestation;
	}

	public void setBonRetourPrestation(ArrayList<BonRetourPrestationDTO> bonRetourPrestation) {
		this.bonRetourPrestation = bonRetourPrestation;
	}

	public ClientDTO getClient() {
		return client;
	}

	public void setClient(ClientDTO client) {
		this.client = client;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	@Override
	public String toString() {
		// A new formatter is built per call, since SimpleDateFormat keeps mutable state and is not
		// safe to share between threads.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// Values are appended in a fixed order, each followed by a space and skipped when null.
		// Quantity 3.0, label "Lait" and id 5 alone give "3.0 Lait 5 ". Extension, department and
		// lines are never printed.
		StringBuilder res = new StringBuilder();
		if (getQuantiteSortie() != null) {
			res.append(getQuantiteSortie()).append(" ");
		}
		if (getDesignation() != null) {
			res.append(getDesignation()).append(" ");
		}
		if (getMontantTtc() != null) {
			res.append(getMontantTtc()).append(" ");
		}
		if (getMontantHT() != null) {
			res.append(getMontantHT()).append(" ");
		}

		if (getMontantTVA() != null) {
			res.append(getMontantTVA()).append(" ");
		}

		if (getDateBonRetour() != null) {
			// The date appears as day/month/year, not in the JSON pattern.
			res.append(simpleDateFormat.format(getDateBonRetour())).append(" ");
		}
		if (getIdBonRetour() != null) {
			res.append(getIdBonRetour()).append(" ");
		}
		if (getCode() != null) {
			res.append(getCode()).append(" ");
		}
		// Client and user are printed through their own toString, so their format comes from those
		// classes.
		if (getClient() != null) {
			res.append(getClient().toString()).append(" ");
		}
		if (getUser() != null) {
			res.append(getUser().toString()).append(" ");
		}
		return res.toString();
	}

	public Departement getDepartement() {
		return departement;
	}

	public void setDepartement(Departement departement) {
		this.departement = departement;
	}
}
