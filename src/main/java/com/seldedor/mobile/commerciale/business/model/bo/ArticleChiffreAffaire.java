/*
 * Maps one row of the ArticleChiffreAffaire table through ORMLite annotations: a generated integer
 * key plus codeFamillePrestation, libelle and montant, all three declared NOT NULL. The getters
 * and setters carry these values to and from the DAO layer. toString joins whichever of the three
 * values are set into one space-separated line.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "ArticleChiffreAffaire")
public class ArticleChiffreAffaire implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * generatedId lets the database assign the key on insert, and ORMLite writes the assigned
     * value back into this field in place of the initial 0.
     */
    @DatabaseField(columnName = "idArticleChiffreAffaire", generatedId = true)
    private int idArticleChiffreAffaire;

    @DatabaseField(canBeNull = false, columnName = "codeFamillePrestation")
    private String codeFamillePrestation;

    @DatabaseField(canBeNull = false, columnName = "libelle")
    private String libelle;

    /**
     * montant is a boxed Double, so it can be null in memory, but canBeNull = false makes the
     * column refuse a null when the row is written.
     */
    @DatabaseField(canBeNull = false, columnName = "montant")
    private Double montant;

    public int getIdArticleChiffreAffaire() {
        return idArticleChiffreAffaire;
    }

    public void setIdArticleChiffreAffaire(int idArticleChiffreAffaire) {
        this.idArticleChiffreAffaire = idArticleChiffreAffaire;
    }

    public String getCodeFamillePrestation() {
        return codeFamillePrestation;
    }

    public void setCodeFamillePrestation(String codeFamillePrestation) {
        this.codeFamillePrestation = codeFamillePrestation;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public Double getMontant() {
        return montant;
    }

    public void setMontant(Double montant) {
        this.montant = montant;
    }

    @Override
    public String toString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        StringBuilder result = new StringBuilder();
        // Each value is appended only when non-null and is always followed by a space. For
        // example, a null code with libelle "X" and montant 2.5 gives "X 2.5 ", trailing space
        // included.
        if (this.getCodeFamillePrestation() != null) {
            result.append(this.getCodeFamillePrestation()).append(" ");
        }

        if (this.getLibelle() != null) {
            result.append(this.getLibelle()).append(" ");
        }
        if (this.getMontant() != null) {
            result.append(this.getMontant()).append(" ");
        }
        return result.toString();
    }
}
