/*
 * Carries an order with its lines, totals and parties, shaped for Jackson JSON. The line list is
 * the managed side of a parent/child pair with BonCommandePrestationDTO. Lines are therefore
 * written inside the order and get their parent set when read back. The client and user links are
 * back references, which Jackson leaves out of the order's JSON. Sorting, equals and hashing all
 * rest only on idBonCommande.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("serial")
public class BonCommandeDTO implements Serializable, Comparable<BonCommandeDTO> {

    /**
     * Starts as an empty list, so the getter returns null only if a caller sets null. Jackson
     * writes it as the JSON array of lines, and while reading it sets each line's bonCommande to
     * this order.
     */
    @JsonManagedReference
    ArrayList<BonCommandePrestationDTO> bonCommandePrestation = new ArrayList<BonCommandePrestationDTO>();
    @JsonBackReference("client-bc")
    @JsonInclude(JsonInclude.Include.NON_NULL)

    ClientDTO client;
    private String code;
    private String conditionSupplementaire;
    /**
     * Dates are exchanged as strings in the yyyy-MM-dd'T'HH:mm:ss pattern, which carries no zone.
     * They are formatted and parsed in the mapper's time zone, UTC unless configured otherwise.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
    private Date dateBonCmd;
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Date dateLivraison;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer delaiLivraison;

    private String extension;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    FournisseurDTO fournisseur;

    /**
     * Left out of the JSON while null, so an order with no id set is sent without an idBonCommande
     * field.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private  Long idBonCommande ;

    private String montantLettre;
    private Double montantTtc;
    /**
     * Unlike montantTtc, these start at 0.0 and "" rather than null. They are therefore always
     * serialized and always printed by toString, unless a caller sets them to null.
     */
    Double montantTva = 0.0;
    Double montantHt = 0.0;
    String nomClient = "";
    Double timbre = 0.0;
    @JsonBackReference("user-bc")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    UserDTO user = null;

    public Long getIdBonCommande() {
        return idBonCommande;
    }

    public void setIdBonCommande(Long idBonCommande) {
        this.idBonCommande = idBonCommande;
    }

    public Date getDateBonCmd() {
        return dateBonCmd;
    }

    public void setDateBonCmd(Date dateBonCmd) {
        this.dateBonCmd = dateBonCmd;
    }

    public Integer getDelaiLivraison() {
        return delaiLivraison;
    }

    public void setDelaiLivraison(Integer delaiLivraison) {
        this.delaiLivraison = delaiLivraison;
    }

    public Date getDateLivraison() {
        return dateLivraison;
    }

    public void setDateLivraison(Date dateLivraison) {
        this.dateLivraison = dateLivraison;
    }

    public Double getMontantTtc() {
        return montantTtc;
    }

    public void setMontantTtc(Double montantTtc) {
        this.montantTtc = montantTtc;
    }

    public Double getMontantTva() {
        return montantTva;
    }

    public void setMontantTva(Double montantTva) {
        this.montantTva = montantTva;
    }

    public Double getMontantHt() {
        return montantHt;
    }

    public void setMontantHt(Double montantHt) {
        this.montantHt = montantHt;
    }

    public String getNomClient() {
        return nomClient;
    }

    public void setNomClient(String nom_client) {
        this.nomClient = nom_client;
    }

    public Double getTimbre() {
        return timbre;
    }

    public void setTimbre(Double timbre) {
        this.timbre = timbre;
    }

    public String getMontantLettre() {
        return montantLettre;
    }

    public void setMontantLettre(String montantLettre) {
        this.montantLettre = montantLettre;
    }

    public FournisseurDTO getFournisseur() {
        return fournisseur;
    }

    public void setFournisseur(FournisseurDTO fournisseur) {
        this.fournisseur = fournisseur;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public ClientDTO getClient() {
        return client;
    }

    public void setClient(ClientDTO client) {
        this.client = client;
    }

    public ArrayList<BonCommandePrestationDTO> getBonCommandePrestation() {
        return bonCommandePrestation;
    }

    public void setBonCommandePrestation(ArrayList<BonCommandePrestationDTO> bonCommandePrestation) {
        this.bonCommandePrestation = bonCommandePrestation;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    /**
     * Appends each non-null field followed by a space, then the supplier, client and user texts.
     * With only the defaults set it yields "0.0 0.0  0.0 ", because the empty nomClient still adds
     * its own space.
     */
    public String toString() {
        StringBuilder result = new StringBuilder();
        if (this.getDateBonCmd() != null)
            result.append(this.getDateBonCmd()).append(" ");
        if (this.getDelaiLivraison() != null)
            result.append(this.getDelaiLivraison()).append(" ");
        if (this.getDateLivraison() != null)
            result.append(this.getDateLivraison()).append(" ");
        if (this.getMontantTtc() != null)
            result.append(this.getMontantTtc()).append(" ");
        if (this.getMontantTva() != null)
            result.append(this.getMontantTva()).append(" ");
        if (this.getMontantHt() != null)
            result.append(this.getMontantHt()).append(" ");
        if (this.getNomClient() != null)
            result.append(this.getNomClient()).append(" ");
        if (this.getTimbre() != null)
            result.append(this.getTimbre()).append(" ");
        if (this.getIdBonCommande() != null)
            result.append(this.getIdBonCommande()).append(" ");

        if (this.getFournisseur() != null)
            result.append(this.getFournisseur().toString()).append(" ");
        if (this.getClient() != null)
            result.append(this.getClient().toString()).append(" ");
        if (this.getUser() != null)
            result.append(this.getUser().toString()).append(" ");

        return result.toString();
    }

    /**
     * Sorts by id ascending, so id 3 comes before id 7. Both ids must be non-null, since
     * Long.compareTo is called on one and given the other.
     */
    @Override
    public int compareTo(BonCommandeDTO o) {

        return this.idBonCommande.compareTo(o.idBonCommande);
    }

    /**
     * Two orders are equal when their ids are equal. For the comparison to run, the argument has
     * to be a BonCommandeDTO and this order's id must be set.
     */
    @Override
    public boolean equals(Object o) {
        return this.idBonCommande.equals(((BonCommandeDTO) o).idBonCommande);
    }

    /**
     * Agrees with equals for orders that have an id. With no id it falls back to the identity
     * hash, so such an order hashes alike only to itself.
     */
    @Override
    public int hashCode() {
        return idBonCommande == null ? super.hashCode() : idBonCommande.hashCode();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getConditionSupplementaire() {
        return conditionSupplementaire;
    }

    public void setConditionSupplementaire(String conditionSupplementaire) {
        this.conditionSupplementaire = conditionSupplementaire;
    }
}
