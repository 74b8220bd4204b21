/*
 * Maps a row of the BonReception table with ORMLite: a date, montant values, a code,
 * mode_paiement, a selected flag, the User, a fournisseur stored as a Tier, and the
 * LigneBonReception rows that point back to it. Reading a row also loads the user and fournisseur,
 * while ORMLite fills the line collection from the child table. toString gives a space-separated
 * summary of the date, three montant values, code and the two linked objects. compareTo sorts by
 * date with undated entries first.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "BonReception")
public class BonReception implements Serializable, Comparable<BonReception> {

    private static final long serialVersionUID = 1L;

    /**
     * A non-zero id set before insert is kept; an id of 0 lets the database assign a new one.
     */
    @DatabaseField(allowGeneratedIdInsert = true, columnName = "idBonReception", generatedId = true)
    private int idBonReception;

    /**
     * The column default is 1; the Java int starts at 0 until it is set or loaded.
     */
    @DatabaseField(canBeNull = true, columnName = "numerobonreception", defaultValue = "1")
    private int numerobonreception;

    /**
     * Declared without a dataType or format, so ORMLite's default Date mapping applies here,
     * unlike the pattern-based string dates of BonLivraison.
     */
    @DatabaseField(canBeNull = true, columnName = "date")
    private Date date;

    @DatabaseField(canBeNull = true, columnName = "montantTotal")
    private Double montantTotal;

    @DatabaseField(canBeNull = true, columnName = "montantHt")
    private Double montantHt;

    @DatabaseField(canBeNull = true, columnName = "montantTva")
    private Double montantTva;

    @DatabaseField(canBeNull = true, columnName = "montant_regle")
    private Double montant_regle;

    @DatabaseField(canBeNull = true, columnName = "montant_non_regle")
    private Double montant_non_regle;

    @DatabaseField(canBeNull = true, columnName = "code")
    private String code;

    @DatabaseField(canBeNull = true, columnName = "mode_paiement")
    private String mode_paiement;

    /**
     * selected is a primitive, so it reads as false until it is set or loaded.
     */
    @DatabaseField(canBeNull = true, columnName = "selected")
    private boolean selected;

    @DatabaseField(canBeNull = true, columnName = "user_id", foreign = true, foreignAutoRefresh = true)
    private User user;

    /**
     * fournisseur reuses the Tier type through the fournisseur_id column. Like user, it is loaded
     * by its own query when the row is read, and it stays null when the column is null.
     */
    @DatabaseField(canBeNull = true, columnName = "fournisseur_id", foreign = true, foreignAutoRefresh = true)
    private Tier fournisseur;

    /**
     * ORMLite fills this from LigneBonReception rows whose foreign field refers to this
     * BonReception. It is not eager by default, so iterating it queries the database.
     */
    @ForeignCollectionField
    private ForeignCollection<LigneBonReception> ligneBonReception;

    public int getIdBonReception() {
        return idBonReception;
    }

    public void setIdBonReception(int idBonReception) {
        this.idBonReception = idBonReception;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Double getMontantTotal() {
        return montantTotal;
    }

    public void setMontantTotal(Double montantTotal) {
        this.montantTotal = montantTotal;
    }

    public Double getMontantHt() {
        return montantHt;
    }

    public void setMontantHt(Double montantHt) {
        this.montantHt = montantHt;
    }

    public Double getMontantTva() {
        return montantTva;
    }

    public void setMontantTva(Double montantTva) {
        this.montantTva = montantTva;
    }

    public Double getMontant_regle() {
        return montant_regle;
    }

    public void setMontant_regle(Double montant_regle) {
        this.montant_regle = montant_regle;
    }

    public Double getMontant_non_regle() {
        return montant_non_regle;
    }

    public void setMontant_non_regle(Double montant_non_regle) {
        this.montant_non_regle = montant_non_regle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMode_paiement() {
        return mode_paiement;
    }

    public void setMode_paiement(String mode_paiement) {
        this.mode_paiement = mode_paiement;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getNumerobonreception() {
        return numerobonreception;
    }

    public void setNumerobonreception(int numerobonreception) {
        this.numerobonreception = numerobonreception;
    }

    public Tier getFournisseur() {
        return fournisseur;
    }

    public void setFournisseur(Tier fournisseur) {
        this.fournisseur = fournisseur;
    }

    public ForeignCollection<LigneBonReception> getLigneBonReception() {
        return ligneBonReception;
    }

    public void setLigneBonReception(ForeignCollection<LigneBonReception> ligneBonReception) {
        this.ligneBonReception = ligneBonReception;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // The date prints as dd/MM/yyyy, and each set value is followed by one space.
        // montant_regle, montant_non_regle, mode_paiement, selected and numerobonreception are
        // never included.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        StringBuilder result = new StringBuilder();
        if (this.getDate() != null) {
            result.append(simpleDateFormat.format(this.getDate())).append(" ");
        }
        if (this.getMontantTotal() != null) {
            result.append(this.getMontantTotal()).append(" ");
        }
        if (this.getMontantHt() != null) {
            result.append(this.getMontantHt()).append(" ");
        }
        if (this.getMontantTva() != null) {
            result.append(this.getMontantTva()).append(" ");
        }
        if (this.getCode() != null) {
            result.append(this.getCode()).append(" ");
        }
        if (this.getFournisseur() != null) {
            result.append(this.getFournisseur().toString()).append(" ");
        }
        if (this.getUser() != null) {
            result.append(this.getUser().toString()).append(" ");
        }
        return result.toString();
    }

    @Override
    public int compareTo(BonReception another) {
        // Trace: this undated and another dated gives -1; this dated and another undated gives 1;
        // both undated gives 0. Date.compareTo decides only when both dates are set. Passing a
        // null BonReception throws NullPointerException at another.getDate().
        if (getDate() == null || another.getDate() == null) {
            return getDate() == null ? (another.getDate() == null ? 0 : -1) : 1;
        }
        return getDate().compareTo(another.getDate());
    }
}
