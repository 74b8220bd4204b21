/*
 * Links a service to a client and a supplier under an Integer id. Jackson back-reference
 * annotations on client and prestation keep those bidirectional links from being written from this
 * side. toString chains the toString of each linked object that is set.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class LigneArticleTier  implements Serializable {
    private static final long serialVersionUID = 1L;


    private Integer id;

    /**
     * As the back side of the managed pair named client-la, this field is skipped when writing
     * JSON. When reading, it is set from the parent object that holds the matching managed
     * reference.
     */
    @JsonBackReference("client-la")
    private ClientDTO client;

    /**
     * No back-reference here, so Jackson writes the full supplier object; FournisseurDTO's
     * toString prints no collections, so the toString below does not loop through it.
     */
    private FournisseurDTO fournisseur;

    /**
     * Back side of the pair named pr-lt, so Jackson does not write it and fills it from the
     * matching managed side when reading.
     */
    @JsonBackReference("pr-lt")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private PrestationDTO prestation;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public ClientDTO getClient() {
        return client;
    }

    public void setClient(ClientDTO client) {
        this.client = client;
    }

    public FournisseurDTO getFournisseur() {
        return fournisseur;
    }

    public void setFournisseur(FournisseurDTO fournisseur) {
        this.fournisseur = fournisseur;
    }

    public PrestationDTO getPrestation() {
        return prestation;
    }

    public void setPrestation(PrestationDTO prestation) {
        this.prestation = prestation;
    }
    /**
     * Joins the non-null id, client, supplier and service strings, each followed by a space, so a
     * line with only id 4 prints "4 ".
     */
    @Override
    public String toString() {
        SimpleDateFormat sfdate = new SimpleDateFormat("dd/MM/yyyy");
        StringBuilder result = new StringBuilder();
        if (this.getId()!= null) {
            result.append(this.getId()).append(" ");
        }
        if (this.getClient() != null) {
            result.append(this.getClient().toString()).append(" ");
        }
        if (this.getFournisseur() != null) {
            result.append(this.getFournisseur().toString()).append(" ");
        }
        if (this.getPrestation() != null) {
            result.append(this.getPrestation().toString()).append(" ");
        }

        return result.toString();
    }
}
