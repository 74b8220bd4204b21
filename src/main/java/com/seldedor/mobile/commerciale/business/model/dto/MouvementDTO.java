/*
 * Holds one account movement (its amounts, date, account, tour, user and linked charge lines) as a
 * Serializable bean that Jackson maps to and from JSON through its getters and setters. Most
 * fields are left out of the JSON when null, two are never mapped at all, and toString gives a
 * short space-separated summary of the core values.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class MouvementDTO  implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Compte compte;
    /**
     * The fixed GMT+01 zone makes the JSON string the same whatever the JVM's default zone, so
     * 12:00 UTC is written as T13:00:00; toString, by contrast, formats in the JVM's default zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING, timezone = "GMT+01")
    @JsonInclude(JsonInclude.Include.NON_NULL)
	private Date date;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer id;
    @JsonIgnore
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private ModePaiement modePaiement;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double montantCourant;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double montantMouvement;
	/**
	 * Without NON_NULL this property falls back to the mapper's default inclusion, which in plain
	 * Jackson writes a null observation as null.
	 */
	private String observation;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private TourneeDTO tournee;
	@JsonIgnore
    @JsonInclude(JsonInclude.Include.NON_NULL)
	private TypeMouvement typeMouvement;
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private UserDTO user;
  //*********************ligne charge-decharge*********************
	private Set<LigneChargeReference> ligneChargeReference = new HashSet<LigneChargeReference>();
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Double getMontantMouvement() {
		return montantMouvement;
	}
	public void setMontantMouvement(Double montantMouvement) {
		this.montantMouvement = montantMouvement;
	}
	public Double getMontantCourant() {
		return montantCourant;
	}
	public void setMontantCourant(Double montantCourant) {
		this.montantCourant = montantCourant;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getObservation() {
		return observation;
	}
	public void setObservation(String observation) {
		this.observation = observation;
	}
	public TourneeDTO getTournee() {
		return tournee;
	}
	public void setTournee(TourneeDTO tournee) {
		this.tournee = tournee;
	}

	public Compte getCompte() {
		return compte;
	}
	public void setCompte(Compte compte) {
		this.compte = compte;
	}
	public TypeMouvement getTypeMouvement() {
		return typeMouvement;
	}
	public void setTypeMouvement(TypeMouvement typeMouvement) {
		this.typeMouvement = typeMouvement;
	}

	public UserDTO getUser() {
		return user;
	}
	public void setUser(UserDTO user) {
		this.user = user;
	}
	@Override
    public String toString() {

		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		StringBuilder result = new StringBuilder();
		    // Each non-null value is followed by one space, so id 5 with montantMouvement 12.5 and
		    // all else null gives "5 12.5 ", and an all-null movement gives an empty string; tour,
		    // user, observation, payment mode and charge lines are never included.
		    if(getId()!=null)
		        result.append(getId()).append(" ");
		    if(getMontantMouvement()!=null)
	            result.append(getMontantMouvement()).append(" ");
		    if(getMontantCourant()!=null)
                result.append(getMontantCourant()).append(" ");
		    if (getDate() != null) {
				result.append(simpleDateFormat.format(getDate())).append(" ");
		    }
		    if(getCompte()!=null)
		    	result.append(getCompte().toString()).append(" ");
		    if(getTypeMouvement()!=null)
		    	result.append(getTypeMouvement().toString()).append(" ");

	   
	    return result.toString();
    }
	/**
	 * The getter and setter use the spelling modePaiment, a different property name from the
	 * field, and this annotation keeps that name out of JSON as well.
	 */
	@JsonIgnore
	public ModePaiement getModePaiment() {
		return modePaiement;
	}
	public void setModePaiment(ModePaiement modePaiment) {
		this.modePaiement = modePaiment;
	}
	public Set<LigneChargeReference> getLigneChargeReference() {
		return ligneChargeReference;
	}
	public void setLigneChargeReference(
			Set<LigneChargeReference> ligneChargeReference) {
		this.ligneChargeReference = ligneChargeReference;
	}
	
}
