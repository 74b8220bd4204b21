/*
 * Carries one tour: its id, label, date, location codes, status flags, depot and the set of client
 * lines it contains. Jackson annotations shape its JSON: the date is written as text, and most
 * fields are omitted when null.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class TourneeDTO implements Serializable{
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Long idTournee  ;
	private String lebelle ;
	/**
	 * Written and read as text in year-month-day, T, hour:minute:second form with no zone offset,
	 * so sender and receiver must agree on the time zone; Jackson applies its mapper's zone when
	 * the annotation names none.
	 */
	@JsonFormat(shape=JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ss")
	private Date date ;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Integer commune ;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Integer daira ;
	/**
	 * A primitive boolean can never be null, so NON_NULL never drops it: etat, like terminer, is
	 * always written and defaults to false.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private boolean etat ;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Integer wilaya;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private boolean terminer;
	/**
	 * Starts as an empty set, so getLigneTourneeClient returns a non-null set unless a setter
	 * stored null, and only in that case is the key omitted.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Set<LigneTourneeClientDTO> ligneTourneeClient = new HashSet<LigneTourneeClientDTO>() ;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Depot depot;
	
	
	public Long getIdTournee() {
		return idTournee;
	}
	public void setIdTournee(Long idTournee) {
		this.idTournee = idTournee;
	}
	
	public String getLebelle() {
		return lebelle;
	}
	public void setLebelle(String lebelle) {
		this.lebelle = lebelle;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public Integer getCommune() {
		return commune;
	}
	public void setCommune(Integer commune) {
		this.commune = commune;
	}
	public Integer getDaira() {
		return daira;
	}
	public void setDaira(Integer daira) {
		this.daira = daira;
	}
	public boolean isEtat() {
		return etat;
	}
	public void setEtat(boolean etat) {
		this.etat = etat;
	}
	
	public Integer getWilaya() {
		return wilaya;
	}
	public void setWilaya(Integer wilaya) {
		this.wilaya = wilaya;
	}
	
	public boolean isTerminer() {
		return terminer;
	}
	public void setTerminer(boolean terminer) {
		this.terminer = terminer;
	}
	public Set<LigneTourneeClientDTO> getLigneTourneeClient() {
		return ligneTourneeClient;
	}
	public void setLigneTourneeClient(Set<LigneTourneeClientDTO> ligneTourneeClient) {
		this.ligneTourneeClient = ligneTourneeClient;
	}
	public Depot getDepot()
	{
		return depot;
	}
	public void setDepot(Depot depot)
	{
		this.depot = depot;
	}

}
