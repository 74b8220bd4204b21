/*
 * Wraps a delivery note with the payment made, old and new balance, payment mode, tour and depot,
 * forming one request or response body for Jackson. It has plain getters and setters only, and no
 * value is derived from another.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

public class BonLivraisonRestDto {

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private BonLivraisonDTO bonLivraison;

    /**
     * The four figures below have no NON_NULL rule of their own. When unset they follow the
     * mapper's default inclusion, instead of being dropped like bonLivraison, tournee and depot.
     */
    private Double versement;

    private Double ancienSolde;

    private Double nouveauSolde;

    private String modePaiemen;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private TourneeDTO tournee;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Depot depot;

    public BonLivraisonDTO getBonLivraison() {
        return bonLivraison;
    }

    public void setBonLivraison(BonLivraisonDTO bonLivraison) {
        this.bonLivraison = bonLivraison;
    }

    public Double getVersement() {
        return versement;
    }

    public void setVersement(Double versement) {
        this.versement = versement;
    }

    public Double getAncienSolde() {
        return ancienSolde;
    }

    public void setAncienSolde(Double ancienSolde) {
        this.ancienSolde = ancienSolde;
    }

    public Double getNouveauSolde() {
        return nouveauSolde;
    }

    public void setNouveauSolde(Double nouveauSolde) {
        this.nouveauSolde = nouveauSolde;
    }

    public String getModePaiemen() {
        return modePaiemen;
    }

    public void setModePaiemen(String modePaiemen) {
        this.modePaiemen = modePaiemen;
    }

    public TourneeDTO getTournee() {
        return tournee;
    }

    public void setTournee(TourneeDTO tournee) {
        this.tournee = tournee;
    }

    public Depot getDepot() {
        return depot;
    }

    public void setDepot(Depot depot) {
        this.depot = depot;
    }
}
