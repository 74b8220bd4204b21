/*
 * Carries a quote (devis) between client and server: header data, dates, totals, labels and the
 * list of its service lines. Amount fields start at 0.0 and the mode, label and name strings at
 * "", so they stay non-null until a setter stores null. numero_devis, client, the dates, the lines
 * and user start null. Jackson reference annotations cut the object cycles: the line list is the
 * managed side of "dv", and client and user are back sides of named pairs that are dropped when a
 * quote is written. No method computes a total; every amount is stored exactly as set.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class DevisDTO implements Serializable {

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer numero_devis;
    /**
     * Back side of "client-dv": Jackson leaves it out of output and sets it only when the quote is
     * read as part of its owning client.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonBackReference("client-dv")
    private ClientDTO client;

    /**
     * Written and parsed as a string in this pattern, with no zone and no milliseconds. Since no
     * timezone is given, Jackson applies its default zone, which is UTC unless the mapper sets
     * another.
     */
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss",shape= JsonFormat.Shape.STRING)
    private Date date_devis;
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss",shape= JsonFormat.Shape.STRING)
    private Date date_echeance;

    /**
     * Managed side of "dv": each DetailPrestationDevisDTO in the list is written in full, and on
     * reading Jackson sets each line's devis back to this quote. The list is null until set, and
     * the setter keeps the caller's list itself.
     */
    @JsonManagedReference("dv")
    private ArrayList<DetailPrestationDevisDTO>  detail_prestation_fp;
    private String extension;
    private String mode_paiement = "";

    private String prestation = "";

    private Double montant_devis = 0.0;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Direction direction;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Departement departement;

    /**
     * netPayer, timbre and totalTva start at 0.0 and are never recomputed here, so they match the
     * lines only if the caller sets them.
     */
    private Double netPayer=0.0;
    private Double timbre=0.0;
    private Double totalTva=0.0;

    private String lib_direction = "";
    private String lib_departement = "";
    private String nom_client = "";
    /**
     * These package-private fields default to 0.0 like the other amounts. montant_ttc,
     * montant_remise and remise are independent values, none derived from another.
     */
    Double montant_ttc = 0.0;
    Double montant_remise = 0.0;
    Double remise = 0.0;
    private String code;

    private String dureeValidite;
    private String conditionSupplementaire;
    /**
     * Back side of "user-devis": it starts null, is left out of output, and is set by Jackson only
     * when the quote is read within its owning user.
     */
    @JsonBackReference("user-devis")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    UserDTO user = null;
    public Double getNetPayer() {
        return netPayer;
    }

    public void setNetPayer(Double netPayer) {
        this.netPayer = netPayer;
    }

    public Double getTimbre() {
        return timbre;
    }

    public void setTimbre(Double timbre) {
        this.timbre = timbre;
    }

    public Double getTotalTva() {
        return totalTva;
    }

    public void setTotalTva(Double totalTva) {
        this.totalTva = totalTva;
    }


    public String getDureeValidite() {
        return dureeValidite;
    }

    public void setDureeValidite(String dureeValidite) {
        this.dureeValidite = dureeValidite;
    }

    public String getConditionSupplementaire() {
        return conditionSupplementaire;
    }

    public void setConditionSupplementaire(String conditionSupplementaire) {
        this.conditionSupplementaire = conditionSupplementaire;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public ArrayList<DetailPrestationDevisDTO> getDetail_prestation_fp() {
        return detail_prestation_fp;
    }

    public void setDetail_prestation_fp(ArrayList<DetailPrestationDevisDTO> detail_prestation_fp) {
        this.detail_prestation_fp = detail_prestation_fp;
    }

    public Date getDate_echeance() {
        return date_echeance;
    }

    public void setDate_echeance(Date date_echeance) {
        this.date_echeance = date_echeance;
    }

    public String getMode_paiement() {
        return mode_paiement;
    }

    public void setMode_paiement(String mode_paiement) {
        this.mode_paiement = mode_paiement;
    }

    public Integer getNumero_devis() {
        return numero_devis;
    }

    public void setNumero_devis(Integer numero_devis) {
        this.numero_devis = numero_devis;
    }

    public ClientDTO getClient() {
        return client;
    }

    public void setClient(ClientDTO client) {
        this.client = client;
    }

    public Date getDate_devis() {
        return date_devis;
    }

    public void setDate_devis(Date date_devis) {
        this.date_devis = date_devis;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Departement getDepartement() {
        return departement;
    }

    public void setDepartement(Departement departement) {
        this.departement = departement;
    }

    public Double getMontant_devis() {
        return montant_devis;
    }

    public void setMontant_devis(Double montant_devis) {
        this.montant_devis = montant_devis;
    }

    public String getPrestation() {
        return prestation;
    }

    public void setPrestation(String prestation) {
        this.prestation = prestation;
    }


    public Double getMontant_ttc() {
        return montant_ttc;
    }

    public void setMontant_ttc(Double montant_ttc) {
        this.montant_ttc = montant_ttc;
    }

    public Double getMontant_remise() {
        return montant_remise;
    }

    public void setMontant_remise(Double montant_remise) {
        this.montant_remise = montant_remise;
    }

    public Double getRemise() {
        return remise;
    }

    public void setRemise(Double remise) {
        this.remise = remise;
    }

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


    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
