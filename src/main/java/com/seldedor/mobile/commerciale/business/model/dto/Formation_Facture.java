/*
 * Links a service to an invoice with a per-line unit price, duration and number of people, keyed
 * by a composite Id made of the service code and the invoice number. The three-argument
 * constructor copies both key parts from the objects it is given. setFormation and setFacture
 * later swap those objects but leave id as it was.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

public class Formation_Facture implements Serializable {

    private Double prix_unitaire;
    private Integer dure;
    private Id id;
    private PrestationDTO formation;
    private  FactureDTO facture;

    private Integer nombre_personne;

    /**
     * Creates an empty Id so getId is non-null even before any key part is set.
     */
    public Formation_Facture() {
        this.id = new Id();
    }

    /**
     * formation and facture are dereferenced here to read the key parts, so both must be non-null.
     */
    public Formation_Facture(int nombre_personne, PrestationDTO formation, FactureDTO facture) {
        super();
        this.formation = formation;
        this.facture = facture;
        this.id = new Id();
        this.id.code_formation = formation.getCode_formation();
        this.id.numero_facture = facture.getNumero_facture();
        this.nombre_personne = nombre_personne;
    }

    public Double getPrix_unitaire() {
        return prix_unitaire;
    }

    public void setPrix_unitaire(Double prix_unitaire) {
        this.prix_unitaire = prix_unitaire;
    }

    public Integer getDure() {
        return dure;
    }

    public void setDure(Integer dure) {
        this.dure = dure;
    }

    public Id getId() {
        return id;
    }

    public void setId(Id id) {
        this.id = id;
    }

    public int getNombre_personne() {
        return nombre_personne;
    }

    public void setNombre_personne(int nombre_personne) {
        this.nombre_personne = nombre_personne;
    }

    public FactureDTO getFacture() {
        return facture;
    }

    public void setFacture(FactureDTO facture) {
        this.facture = facture;
    }

    public PrestationDTO getFormation() {
        return formation;
    }

    public void setFormation(PrestationDTO formation) {
        this.formation = formation;
    }



    /**
     * Composite key where two Ids are equal when both code_formation and numero_facture are equal.
     * For example, ("A", 1L) equals ("A", 1L) but not ("A", 2L).
     */
    public static class Id implements Serializable {

        private String code_formation;

        private Long numero_facture;

        public Id() {

        }

        public Id(String code_formation, Long numero_facture) {
            super();
            this.code_formation = code_formation;
            this.numero_facture = numero_facture;
        }


        @Override
        public boolean equals(Object o) {
            if (o != null && o instanceof Id) {
                Id that = (Id) o;
                return this.code_formation.equals(that.code_formation)
                    && this.numero_facture.equals(that.numero_facture);
            }
            return false;
        }

        /**
         * Adds the two parts' hash codes, so equal Ids always hash equally, as HashMap and HashSet
         * require.
         */
        @Override
        public int hashCode() {
            return code_formation.hashCode() + numero_facture.hashCode();
        }
    }

}
