/*
 * Serializable transfer object for a facture avoir, holding its code, number, date, amounts, etat
 * and detail lines, plus links to a FactureDTO, a client, a user and a Direction. Jackson
 * annotations shape its JSON: the invoice link is ignored entirely, and client and user are back
 * references, so they are left out on writing and filled from the matching managed side on
 * reading. Amounts start at 0.0 and the label strings start empty, so a new object reports zeros
 * and blanks rather than nulls.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class FactureAvoirDTO implements Serializable{
    private String code;
    @JsonIgnore
    FactureDTO facture;

    @JsonBackReference("client-fca")
    @JsonInclude(value = JsonInclude.Include.NON_NULL)

    ClientDTO client = null;

    /**
     * Paired by the name user-fca with a managed reference on the user side; Jackson writes
     * nothing for this field.
     */
    @JsonBackReference("user-fca")
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    UserDTO user = null;

    Long numero_facture_avoir;
    Date date_facture_avoir;
    Direction direction = null;
    /**
     * Starting at 0.0 means these totals can be unboxed or added without a null check until a
     * setter is passed null.
     */
    Double montant_facture_avoir = 0.;
    private Double montantTva = 0.;
    Double montant_regle = 0.;
    Double montant_non_regle = 0.;
    Double montant_ttc = 0.;
    String etat;
    /**
     * An ArrayList keeps insertion order and allows duplicate lines; the setter replaces the whole
     * collection with the caller's object.
     */
    private Collection<DetailPrestationFA> detail_prestation_fa = new ArrayList<DetailPrestationFA>();
    /**
     * Empty-string defaults let these labels be concatenated or displayed without a null check.
     */
    private String lib_direction = "";
    private String lib_departement = "";
    private String nom_client = "";
    /**
     * A HashSet keeps no order and drops entries that PieceARegler's equals and hashCode treat as
     * equal.
     */
    private Set<PieceARegler> pieceARegler = new HashSet<PieceARegler>();

    public String getLib_direction() {
	return lib_direction;
    }

    public void setLib_direction(String lib_direction) {
	this.lib_direction = lib_direction;
    }

    public String getLib_departement() {
	return lib_departement;
    }

    public void setLib_departement(String lib_departement) {
	this.lib_departement = lib_departement;
    }

    public String getNom_client() {
	return nom_client;
    }

    public void setNom_client(String nom_client) {
	this.nom_client = nom_client;
    }

    public Collection<DetailPrestationFA> getDetail_prestation_fa() {
	return detail_prestation_fa;
    }

    public void setDetail_prestation_fa(Collection<DetailPrestationFA> detail_prestation_fa) {
	this.detail_prestation_fa = detail_prestation_fa;
    }

    public FactureDTO getFacture() {
	return facture;
    }

    public void setFacture(FactureDTO facture) {
	this.facture = facture;
    }

    public Long getNumero_facture_avoir() {
	return numero_facture_avoir;
    }

    public void setNumero_facture_avoir(Long numero_facture_avoir) {
	this.numero_facture_avoir = numero_facture_avoir;
    }

    public ClientDTO getClient() {
	return client;
    }

    public void setClient(ClientDTO client) {
	this.client = client;
    }

    public Date getDate_facture_avoir() {
	return date_facture_avoir;
    }

    public void setDate_facture_avoir(Date date_facture_avoir) {
	this.date_facture_avoir = date_facture_avoir;
    }

    public Direction getDirection() {
	return direction;
    }

    public void setDirection(Direction direction) {
	this.direction = direction;
    }

    public Double getMontant_facture_avoir() {
	return montant_facture_avoir;
    }

    public void setMontant_facture_avoir(Double montant_facture_avoir) {
	this.montant_facture_avoir = montant_facture_avoir;
    }

    public Double getMontant_regle() {
	return montant_regle;
    }

    public void setMontant_regle(Double montant_regle) {
	this.montant_regle = montant_regle;
    }

    public Double getMontant_non_regle() {
	return montant_non_regle;
    }

    public void setMontant_non_regle(Double montant_non_regle) {
	this.montant_non_regle = montant_non_regle;
    }

    public String getEtat() {
	return etat;
    }

    public void setEtat(String etat) {
	this.etat = etat;
    }

    public Double getMontant_ttc() {
	return montant_ttc;
    }

    public void setMontant_ttc(Double montant_ttc) {
	this.montant_ttc = montant_ttc;
    }

    public UserDTO getUser() {
	return user;
    }

    public void setUser(UserDTO user) {
	this.user = user;
    }

    public Set<PieceARegler> getPieceARegler() {
	return pieceARegler;
    }

    public void setPieceARegler(Set<PieceARegler> pieceARegler) {
	this.pieceARegler = pieceARegler;
    }

    public String getCode() {
	return code;
    }

    public void setCode(String code) {
	this.code = code;
    }

    public Double getMontantTva() {
	return montantTva;
    }

    public void setMontantTva(Double montantTva) {
	this.montantTva = montantTva;
    }

}
