/*
 * Maps a user to the ORMLite table User: login, display name, password column and a role, plus
 * collections of the documents and cash operations tied to the user. Reading a User through a DAO
 * fills the foreign collections. Because of foreignAutoRefresh, the same read also loads the
 * referenced Role row. Apart from toString, every method is a plain accessor, so saving goes
 * through an ORMLite DAO outside this class.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "User")
public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * ORMLite assigns each ForeignCollectionField below when the User comes from a query. On a
     * User built with new it stays null until set, so callers should check it before iterating.
     */
    @ForeignCollectionField
    private ForeignCollection<BonCommande> bonCommande;
    @ForeignCollectionField
    private ForeignCollection<BonLivraison> bonLivraison;
    @ForeignCollectionField
    private ForeignCollection<BonReception> bonReception;
    @ForeignCollectionField
    private ForeignCollection<BonRetour> bonRetour;
    @ForeignCollectionField
    private ForeignCollection<BonSortie> bonSortie;
    @ForeignCollectionField
    private ForeignCollection<Devis> devis;
    @ForeignCollectionField
    private ForeignCollection<Facture> facture;
    @ForeignCollectionField
    private ForeignCollection<FactureAvoir> factureAvoir;
    /**
     * With generatedId, an id of 0 at insert lets the database assign one, and ORMLite writes it
     * back into this field. allowGeneratedIdInsert lets a non-zero id be inserted exactly as given
     * instead.
     */
    @DatabaseField(allowGeneratedIdInsert = true, columnName = "idUser", generatedId = true)
    private int idUser;
    @DatabaseField(canBeNull = true, columnName = "loginUser")
    private String loginUser;
    @DatabaseField(canBeNull = true, columnName = "nomPrenom")
    private String nomPrenom;
    @ForeignCollectionField
    private ForeignCollection<OperationCaisse> operationCaisse;
    @ForeignCollectionField
    private ForeignCollection<Paiement> paiement;
    @DatabaseField(canBeNull = true, columnName = "passwordUser")
    private String passwordUser;
    /**
     * Stored as the role_id column. foreignAutoRefresh makes ORMLite run an extra query, so after
     * reading a User the whole Role is available, not only its id.
     */
    @DatabaseField(canBeNull = true, columnName = "role_id", foreign = true, foreignAutoRefresh = true)
    private Role role;

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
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

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public ForeignCollection<Facture> getFacture() {
        return facture;
    }

    public void setFacture(ForeignCollection<Facture> facture) {
        this.facture = facture;
    }

    public ForeignCollection<Devis> getDevis() {
        return devis;
    }

    public void setDevis(ForeignCollection<Devis> devis) {
        this.devis = devis;
    }

    public ForeignCollection<BonLivraison> getBonLivraison() {
        return bonLivraison;
    }

    public void setBonLivraison(ForeignCollection<BonLivraison> bonLivraison) {
        this.bonLivraison = bonLivraison;
    }

    public ForeignCollection<BonSortie> getBonSortie() {
        return bonSortie;
    }

    public void setBonSortie(ForeignCollection<BonSortie> bonSortie) {
        this.bonSortie = bonSortie;
    }

    public ForeignCollection<FactureAvoir> getFactureAvoir() {
        return factureAvoir;
    }

    public void setFactureAvoir(ForeignCollection<FactureAvoir> factureAvoir) {
        this.factureAvoir = factureAvoir;
    }

    public ForeignCollection<BonReception> getBonReception() {
        return bonReception;
    }

    public void setBonReception(ForeignCollection<BonReception> bonReception) {
        this.bonReception = bonReception;
    }

    public ForeignCollection<BonCommande> getBonCommande() {
        return bonCommande;
    }

    public void setBonCommande(ForeignCollection<BonCommande> bonCommande) {
        this.bonCommande = bonCommande;
    }

    public ForeignCollection<Paiement> getPaiement() {
        return paiement;
    }

    public void setPaiement(ForeignCollection<Paiement> paiement) {
        this.paiement = paiement;
    }

    public ForeignCollection<OperationCaisse> getOperationCaisse() {
        return operationCaisse;
    }

    public void setOperationCaisse(ForeignCollection<OperationCaisse> operationCaisse) {
        this.operationCaisse = operationCaisse;
    }

    public ForeignCollection<BonRetour> getBonRetour() {
        return bonRetour;
    }

    public void setBonRetour(ForeignCollection<BonRetour> bonRetour) {
        this.bonRetour = bonRetour;
    }

    /**
     * Joins id, name and login with dashes: id 5, name "Nom A" and login "na" give "5-Nom A-na". A
     * null name or login prints as "null".
     */
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(this.getIdUser()).append("-").append(this.getNomPrenom()).append("-").append(this.getLoginUser());
        return result.toString();
    }
}
