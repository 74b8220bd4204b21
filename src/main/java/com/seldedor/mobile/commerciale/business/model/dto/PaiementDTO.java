/*
 * Holds one payment (number, date, amount, balances, transfer and credit-note references, payment
 * mode) together with the optional client, supplier, invoice, delivery note, tour, account and
 * user it belongs to, plus the set of PieceARegler entries it settles. The class is a plain
 * Serializable bean: Jackson reads and writes it through the getters and setters, leaving out
 * every null field, and no method here checks or links the values.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class PaiementDTO implements Serializable {
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double ancienSolde;
    // la possibilité d'avoir un reglement associé à un bon de livraison
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private BonLivraisonDTO bonLivraison;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private ClientDTO client;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Compte compte;
    /**
     * No timezone is given, so Jackson formats and parses this date in the ObjectMapper's zone,
     * which is UTC unless configured, and a date read back is taken in that same zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Date date_paiement;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private FactureDTO facture;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private FournisseurDTO fournisseur;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private ModePaiement modePaiement;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double montant;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String numero_avis_credit;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Long numero_paiement;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String numero_virement;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String piece;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Double solde;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private TourneeDTO tournee;
    /**
     * As a back reference the user is not written to JSON; on reading, Jackson fills it in from
     * the enclosing object that carries the managed reference named user-pm, so a payment read on
     * its own keeps a null user.
     */
    @JsonBackReference("user-pm")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private UserDTO user;
    /**
     * Starts empty, and NON_NULL does not drop empty collections, so a new payment still writes an
     * empty array. PieceARegler overrides neither equals nor hashCode, so the set holds entries by
     * identity and two pieces with the same values are both kept.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Set<PieceARegler> pieceARegler = new HashSet<PieceARegler>();
           
    /**
     * Jackson derives the JSON names from these getters, so underscore names such as
     * numero_paiement and date_paiement appear in the JSON exactly as written.
     */
    public Long getNumero_paiement() {
        return numero_paiement;
    }
    public void setNumero_paiement(Long numero_paiement) {
        this.numero_paiement = numero_paiement;
    }
    public Date getDate_paiement() {
        return date_paiement;
    }
    public void setDate_paiement(Date date_paiement) {
        this.date_paiement = date_paiement;
    }
    public Double getMontant() {
        return montant;
    }
    public void setMontant(Double montant) {
        this.montant = montant;
    }
    public Double getSolde() {
        return solde;
    }
    public void setSolde(Double solde) {
        this.solde = solde;
    }
    public String getNumero_virement() {
        return numero_virement;
    }
    public void setNumero_virement(String numero_virement) {
        this.numero_virement = numero_virement;
    }
    public String getNumero_avis_credit() {
        return numero_avis_credit;
    }
    public void setNumero_avis_credit(String numero_avis_credit) {
        this.numero_avis_credit = numero_avis_credit;
    }
    public Double getAncienSolde() {
        return ancienSolde;
    }
    public void setAncienSolde(Double ancienSolde) {
        this.ancienSolde = ancienSolde;
    }
    public String getPiece() {
        return piece;
    }
    public void setPiece(String piece) {
        this.piece = piece;
    }
    public TourneeDTO getTournee() {
        return tournee;
    }
    public void setTournee(TourneeDTO tournee) {
        this.tournee = tournee;
    }
    public FactureDTO getFacture() {
        return facture;
    }
    public void setFacture(FactureDTO facture) {
        this.facture = facture;
    }
    public ClientDTO getClient() {
        return client;
    }
    public void setClient(ClientDTO client) {
        this.client = client;
    }
    
    public UserDTO getUser() {
        return user;
    }
    public void setUser(UserDTO user) {
        this.user = user;
    }
    public BonLivraisonDTO getBonLivraison() {
        return bonLivraison;
    }
    public void setBonLivraison(BonLivraisonDTO bonLivraison) {
        this.bonLivraison = bonLivraison;
    }
    public Set<PieceARegler> getPieceARegler() {
        return pieceARegler;
    }
    /**
     * Replaces the set with the caller's instance rather than filling the current one; passing
     * null makes the getter return null and the property is then omitted from JSON.
     */
    public void setPieceARegler(Set<PieceARegler> pieceARegler) {
        this.pieceARegler = pieceARegler;
    }
    public FournisseurDTO getFournisseur() {
        return fournisseur;
    }
    public void setFournisseur(FournisseurDTO fournisseur) {
        this.fournisseur = fournisseur;
    }
    public Compte getCompte() {
        return compte;
    }
    public void setCompte(Compte compte) {
        this.compte = compte;
    }
    public ModePaiement getModePaiement() {
        return modePaiement;
    }
    public void setModePaiement(ModePaiement modePaiement) {
        this.modePaiement = modePaiement;
    }
   
}
