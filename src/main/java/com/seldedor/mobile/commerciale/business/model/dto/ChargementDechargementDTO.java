/*
 * Carries a depot loading or unloading record for JSON exchange: identifiers and numbers, a date,
 * two flags, its line set and up to two depots. Most fields are left out of the output when null,
 * and the date travels as a formatted string. The lines are the managed side of the ch-ldc
 * reference pair.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ChargementDechargementDTO implements Serializable {


    @JsonInclude(JsonInclude.Include.NON_NULL)
	private Integer numeroDechargement;
    @JsonInclude(JsonInclude.Include.NON_NULL)
	private Integer idChargementDechargement;
	@JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer numroChargement;
	/**
	 * Written and parsed as a string in the given pattern, using the fixed GMT+01 zone rather than
	 * the machine default. A given instant therefore maps to the same text on every machine.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING, timezone = "GMT+01")
	private Date date;
	/**
	 * As a primitive boolean, etat is never null, so NON_NULL never drops it. It is always written
	 * and defaults to false.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private boolean etat;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Boolean type;
	
	/**
	 * Forward side of the Jackson reference ch-ldc. The set is written out, and while reading,
	 * Jackson sets that back-reference in each element to this record. The set starts empty, and
	 * the setter may replace it.
	 */
	@JsonManagedReference("ch-ldc")
	private Set<LigneChargementDTO> ligneDepotChargement = new HashSet<LigneChargementDTO>();
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Depot depot=null;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Depot depotSecondaire=null;
	
	private static final long serialVersionUID = 1L;
	public Integer getIdChargementDechargement() {
		return idChargementDechargement;
	}
	public void setIdChargementDechargement(Integer idChargementDechargement) {
		this.idChargementDechargement = idChargementDechargement;
	}
	public Integer getNumroChargement() {
		return numroChargement;
	}
	public void setNumroChargement(Integer numroChargement) {
		this.numroChargement = numroChargement;
	}
	public Integer getNumeroDechargement() {
		return numeroDechargement;
	}
	public void setNumeroDechargement(Integer numeroDechargement) {
		this.numeroDechargement = numeroDechargement;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public boolean isEtat() {
		return etat;
	}
	public void setEtat(boolean etat) {
		this.etat = etat;
	}
	public Boolean getType() {
		return type;
	}
	public void setType(Boolean type) {
		this.type = type;
	}

	public Set<LigneChargementDTO> getLigneDepotChargement() {
		return ligneDepotChargement;
	}
	public void setLigneDepotChargement(Set<LigneChargementDTO> ligneChargement) {
		this.ligneDepotChargement = ligneChargement;
	}


	public Depot getDepot() {
		return depot;
	}
	public void setDepot(Depot depot) {
		this.depot = depot;
	}
	
	public Depot getDepotSecondaire() {
		return depotSecondaire;
	}
	public void setDepotSecondaire(Depot depotSecondaire) {
		this.depotSecondaire = depotSecondaire;
	}
}
