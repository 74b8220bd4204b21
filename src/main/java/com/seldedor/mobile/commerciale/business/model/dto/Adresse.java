/*
 * Carries an address between layers: street text, postal code, start and end dates, wilaya and
 * commune, plus a ClientDTO and a FournisseurDTO reference. Only toString does any work. It prints
 * the address fields and leaves out both of those references.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Adresse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String adresse;
    private ClientDTO client;
    /**
     * Integer rather than int, so null can mean unset; toString relies on this to skip the field.
     */
    private Integer codePostale;
    private Commune commune;
    private Date debut;
    private Date fin;
    private FournisseurDTO fournisseur;
    private Integer idAdresse;

    private Wilaya wilaya;

    public Integer getIdAdresse() {
        return idAdresse;
    }

    public void setIdAdresse(Integer idAdresse) {
        this.idAdresse = idAdresse;
    }

    public Integer getCodePostale() {
        return codePostale;
    }

    public void setCodePostale(Integer codePostale) {
        this.codePostale = codePostale;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public Date getDebut() {
        return debut;
    }

    public void setDebut(Date debut) {
        this.debut = debut;
    }



    public Date getFin() {
        return fin;
    }

    public void setFin(Date fin) {
        this.fin = fin;
    }

    public Wilaya getWilaya() {
        return wilaya;
    }

    public void setWilaya(Wilaya wilaya) {
        this.wilaya = wilaya;
    }

    public ClientDTO getClient() {
        return client;
    }

    public void setClient(ClientDTO client) {
        this.client = client;
    }

    public Commune getCommune() {
        return commune;
    }

    public void setCommune(Commune commune) {
        this.commune = commune;
    }

    /**
     * Prints the set fields in a fixed order (code, id, street, start, end, wilaya, commune), each
     * followed by a space. With only codePostale 16000, id 3 and adresse "Rue A" set, the result
     * is "16000 3 Rue A ". Dates appear in Date.toString form, and client and fournisseur never
     * appear.
     */
    public String toString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        StringBuilder result = new StringBuilder();
        if (this.getCodePostale() != null)
            result.append(this.getCodePostale()).append(" ");
        if (this.getIdAdresse() != null)
            result.append(this.getIdAdresse()).append(" ");
        if (this.getAdresse() != null)
            result.append(this.getAdresse()).append(" ");
        if (this.getDebut() != null)
            result.append(this.getDebut()).append(" ");
        if (this.getFin() != null)
            result.append(this.getFin()).append(" ");
        if (this.getWilaya() != null)
            result.append(this.getWilaya().toString()).append(" ");
        if (this.getCommune() != null)
            result.append(this.getCommune().toString()).append(" ");
        return result.toString();
    }

    public FournisseurDTO getFournisseur() {
        return fournisseur;
    }

    public void setFournisseur(FournisseurDTO fournisseur) {
        this.fournisseur = fournisseur;
    }
}
