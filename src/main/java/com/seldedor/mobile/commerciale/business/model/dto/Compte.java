/*
 * Models an account with identity fields, a balance held as text, flags for synchronization and
 * connection, and its account type. It also holds sets of closures, payments, cash operations and
 * movements. The four sets start empty, so callers can add to them at once. Only toString combines
 * fields, giving a compact text summary.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

public class Compte implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer id;
	private String libelle;
	private String address;
	private Long lastArticle;
	private Long lastFamille;
	private String code;
	/**
	 * The balance is kept as a String, so any arithmetic needs parsing by the caller, and its
	 * format is whatever the setter received.
	 */
	private String solde;
    /**
     * Both flags are Boolean wrappers and stay null until set; unboxing an unset value into a
     * boolean throws NullPointerException.
     */
    private Boolean synchronizedd;
    private Boolean connected;
    private TypeCompte typeCompte;
    /**
     * Each collection is a HashSet, so element equality decides duplicates. The setters replace
     * the instance and the getters return it directly, so changes made through a returned set are
     * visible here.
     */
    private Set<ClotureCaisseDTO> clotureCaisse=new HashSet<ClotureCaisseDTO>();
    private Set<PaiementDTO> paiement=new HashSet<PaiementDTO>();
    /**
     * This set has no setter; callers change it through the live set returned by
     * getOperationCaisse.
     */
    private Set<OperationCaisseDTO> operationCaisse=new HashSet<OperationCaisseDTO>();
    private Set<MouvementDTO> mouvement=new HashSet<MouvementDTO>();

    public Boolean isConnected() {
        return connected;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public Boolean getSynchronizedd() {
        return synchronizedd;
    }
    public void setSynchronizedd(Boolean synchronizedd) {
        this.synchronizedd = synchronizedd;
    }
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public String getLibelle() {
        return libelle;
    }
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getSolde() {
        return solde;
    }
    public void setSolde(String solde) {
        this.solde = solde;
    }

    public Long getLastArticle() {
        return lastArticle;
    }

    public void setLastArticle(Long lastArticle) {
        this.lastArticle = lastArticle;
    }

    public Long getLastFamille() {
        return lastFamille;
    }

    public void setLastFamille(Long lastFamille) {
        this.lastFamille = lastFamille;
    }
    
    public Set<ClotureCaisseDTO> getClotureCaisses() {
        return clotureCaisse;
    }
    public void setClotureCaisse(Set<ClotureCaisseDTO> clotureCaisses) {
        this.clotureCaisse = clotureCaisses;
    }

    public Set<PaiementDTO> getPaiement() {
        return paiement;
    }

    public Set<OperationCaisseDTO> getOperationCaisse() {
        return operationCaisse;
    }

    public void setPaiement(Set<PaiementDTO> paiement) {
        this.paiement = paiement;
    }

    public Set<MouvementDTO> getMouvement() {
        return mouvement;
    }
    public void setMouvement(Set<MouvementDTO> mouvement) {
        this.mouvement = mouvement;
    }
    public TypeCompte getTypeCompte() {
        return typeCompte;
    }
    public void setTypeCompte(TypeCompte typeCompte) {
        this.typeCompte = typeCompte;
    }

	/**
	 * Appends id, label, balance and the account type's text, each non-null part followed by a
	 * space; address, code and the sets are left out. For id 2, label "Caisse", balance "150.00"
	 * and no type it returns "2 Caisse 150.00 ".
	 */
	@Override
    public String toString() {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        final StringBuilder result = new StringBuilder();
        if (getId()!=null)
                result.append(getId()).append(" ");
        if (getLibelle()!=null)
                result.append(getLibelle()).append(" ");
                if (getSolde()!=null)
                result.append(getSolde()).append(" ");

        if (getTypeCompte()!=null)
         result.append(getTypeCompte().toString()).append(" ");

        return result.toString();
    }
}
