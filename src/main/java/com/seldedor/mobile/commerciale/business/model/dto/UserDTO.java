/*
 * Holds a user's id, login, password, display name and role, plus lists of the documents and cash
 * records the user owns. Jackson reference annotations mark the user as the parent of those lists
 * and as the child of its role, so the two-way links do not loop when written as JSON. Only the
 * id, login, password, name and role have accessors.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class UserDTO implements Serializable{

	private Integer idUser;
	private String loginUser;
	private String passwordUser;
	/**
	 * Starts as an empty string rather than null, so getNomPrenom does not return null unless null
	 * is set explicitly.
	 */
	private String nomPrenom = "";
	
	
	/**
	 * As a back reference, the role is left out when a user is written to JSON; when reading,
	 * Jackson fills it from the matching managed reference on the role side.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonBackReference
	private RoleDTO role ;


	
	
	/**
	 * Each managed reference name must match the value of a JsonBackReference in the element type
	 * for Jackson to link the two; bonsLivraison has no such name and is handled as an ordinary
	 * field.
	 */
	@JsonManagedReference("user-br")
	ArrayList<BonReceptionDTO> bonsReception;
	
	
	
	@JsonManagedReference("user-bc")
	ArrayList<BonCommandeDTO> bonsCommandeCl;

	@JsonManagedReference("user-brt")
	ArrayList<BonRetourDTO> bonsRetour;
	
	
	@JsonManagedReference("user-brs")
	ArrayList<BonSortieDTO> bonsSortie;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	ArrayList<BonLivraisonDTO> bonsLivraison;
	
	@JsonManagedReference("user-devis")
	ArrayList<DevisDTO> devis;
	@JsonManagedReference("user-fc")
	ArrayList<FactureDTO> factures;
	@JsonManagedReference("user-fca")
	ArrayList<FactureAvoirDTO> facturesAvoir;
	@JsonManagedReference("user-oc")
	Set<OperationCaisseDTO> operationCaisse;
	
	
	@JsonManagedReference("user-cc")
	Set<ClotureCaisseDTO> clotureCaisse;
	@JsonManagedReference("user-pm")
	ArrayList<PaiementDTO> paiements;
	
	public RoleDTO getRole() {
		return role;
	}
	public void setRole(RoleDTO role) {
		this.role = role;
	}
	public Integer getIdUser() {
		return idUser;
	}
	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}
	public String getLoginUser() {
		return loginUser;
	}
	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}
	public String getPasswordUser() {
		return passwordUser;
	}
	public void setPasswordUser(String passwordUser) {
		this.passwordUser = passwordUser;
	}
	
	public String getNomPrenom() {
		return nomPrenom;
	}
	public void setNomPrenom(String nomPrenom) {
		this.nomPrenom = nomPrenom;
	}

}
