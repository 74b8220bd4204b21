/*
 * Maps one row of the Compte table for ORMLite: a label, a balance kept as text, an optional
 * account type and two collections of the Paiement and Mouvement rows linked to this account.
 * ORMLite reads and writes the annotated fields directly; the getters and setters are there for
 * the rest of the application. toString joins the non-null values into one display line.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * Compte business object to use with ORMLite framework for android.
 *
 */
@DatabaseTable(tableName = Compte.TABLE_NAME)
public class Compte implements Serializable {
    public static final String TABLE_NAME = "Compte";
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns the id when the row is created with the field left at 0;
     * allowGeneratedIdInsert makes ORMLite insert a non-zero id set by the caller as is.
     */
    @DatabaseField(columnName = "idCompte", generatedId = true, allowGeneratedIdInsert = true)
    private int idCompte;

    @DatabaseField(columnName = "libelle", canBeNull = true)
    private String libelle;

    /**
     * The balance is a String, so no arithmetic, rounding or number formatting happens here;
     * "1500.00" is stored and returned as that exact text.
     */
    @DatabaseField(columnName = "solde", canBeNull = true)
    private String solde;

    /**
     * Only the TypeCompte's id is stored in typeCompte_id; foreignAutoRefresh makes ORMLite load
     * the full TypeCompte each time a Compte is read, which costs an extra lookup per row.
     */
    @DatabaseField(columnName = "typeCompte_id", foreign = true, foreignAutoRefresh = true, canBeNull = true)
    private TypeCompte typeCompte;

    /**
     * ORMLite fills this with the Paiement rows whose foreign field points at this Compte; on an
     * instance built with new it stays null until the object is read through a DAO or the setter
     * is called.
     */
    @ForeignCollectionField
    private ForeignCollection<Paiement> paiement;

    @ForeignCollectionField
    private ForeignCollection<Mouvement> mouvement;


    /**
     * Constructor
     */
    public Compte() {
    }

    public int getIdCompte() {
        return idCompte;
    }

    public void setIdCompte(final int idCompte) {
        this.idCompte = idCompte;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(final String libelle) {
        this.libelle = libelle;
    }

    public String getSolde() {
        return solde;
    }

    public void setSolde(final String solde) {
        this.solde = solde;
    }

    public ForeignCollection<Paiement> getPaiement() {
        return paiement;
    }

    public void setPaiement(final ForeignCollection<Paiement> paiement) {
        this.paiement = paiement;
    }

    public ForeignCollection<Mouvement> getMouvement() {
        return mouvement;
    }

    public void setMouvement(final ForeignCollection<Mouvement> mouvement) {
        this.mouvement = mouvement;
    }

    public TypeCompte getTypeCompte() {
        return typeCompte;
    }

    public void setTypeCompte(final TypeCompte typeCompte) {
        this.typeCompte = typeCompte;
    }

    @Override
    public String toString() {
        new SimpleDateFormat("dd/MM/yyyy");
        final StringBuilder result = new StringBuilder();
        // Each non-null part is followed by one space, so the result keeps a trailing space and is
        // empty when all three parts are null; libelle "Caisse", solde "1500" and no type give
        // "Caisse 1500 ".
        if (getLibelle() != null) {
            result.append(getLibelle()).append(" ");
        }
        if (getSolde() != null) {
            result.append(getSolde()).append(" ");
        }
        if (getTypeCompte() != null) {
            result.append(getTypeCompte().toString()).append(" ");
        }
        return result.toString();
    }
}
