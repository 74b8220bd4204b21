/*
 * Maps one row of the BonRetour table through ORMLite annotations, holding a quantity,
 * designation, three amounts (TTC, HT, TVA), settled and unsettled amounts, a date, a code and
 * several flags. It links to one User, one Tier and one Tournee as foreign rows, and it exposes
 * the LigneBonRetour rows that point back to it. The class implements Serializable so a whole bon
 * can be passed around, and Comparable so lists of bons sort by date. toString builds a
 * space-separated summary from whichever fields are set.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "BonRetour")
public class BonRetour implements Serializable,Comparable<BonRetour>{

    private static final long serialVersionUID = 1L;
    /**
     * The database generates the id on insert. allowGeneratedIdInsert also lets an insert keep an
     * id that was already set on the object instead of taking a new one.
     */
    @DatabaseField(columnName = "idBonRetour", allowGeneratedIdInsert = true, generatedId = true)
    private int idBonRetour;
    @DatabaseField(columnName = "quantiteSortie", canBeNull = true)
    private Double quantiteSortie;
    @DatabaseField(columnName = "designation", canBeNull = true)
    private String designation;
    @DatabaseField(columnName = "montantTtc", canBeNull = true)
    private Double montantTtc;
    @DatabaseField(columnName = "montantHT", canBeNull = true)
    private Double montantHT;
    @DatabaseField(columnName = "montantTVA", canBeNull = true)
    private Double montantTVA;
    @DatabaseField(columnName = "dateBonRetour", canBeNull = true)
    private Date dateBonRetour;
    @DatabaseField(columnName = "code", canBeNull = true)
    private String code;
    /**
     * The flag is persisted as a column rather than kept only in memory, so it survives a reload
     * from the database.
     */
    @DatabaseField(columnName = "selected", canBeNull = true)
    private boolean selected;
    /**
     * foreignAutoRefresh makes ORMLite load the full User with its own query whenever a BonRetour
     * is read. Without it, only the id of the referenced User would be filled in.
     */
    @DatabaseField(columnName = "user_id",
            foreign = true,
            foreignAutoRefresh = true,
            canBeNull = true)
    private User user;
    @DatabaseField(columnName = "tier_id",
            foreign = true,
            foreignAutoRefresh = true,
            canBeNull = true)
    private Tier tier;

    /**
     * ORMLite fills this with the LigneBonRetour rows whose foreign field refers to this bon. It
     * is not declared eager, so by ORMLite's default it is lazy and reads the database as it is
     * iterated.
     */
    @ForeignCollectionField
    private ForeignCollection<LigneBonRetour> ligneBonRetour;

    public int getIdBonRetour() {
        return idBonRetour;
    }
    public void setIdBonRetour(int idBonRetour) {
        this.idBonRetour = idBonRetour;
    }
    public Double getQuantiteSortie() {
        return quantiteSortie;
    }
    public void setQuantiteSortie(Double quantiteSortie) {
        this.quantiteSortie = quantiteSortie;
    }
    public String getDesignation() {
        return designation;
    }
    public void setDesignation(String designation) {
        this.designation = designation;
    }
    public Double getMontantTtc() {
        return montantTtc;
    }
    public void setMontantTtc(Double montantTtc) {
        this.montantTtc = montantTtc;
    }
    public Double getMontantHT() {
        return montantHT;
    }
    public void setMontantHT(Double montantHT) {
        this.montantHT = montantHT;
    }
    public Double getMontantTVA() {
        return montantTVA;
    }
    public void setMontantTVA(Double montantTVA) {
        this.montantTVA = montantTVA;
    }
    public Date getDateBonRetour() {
        return dateBonRetour;
    }
    public void setDateBonRetour(Date dateBonRetour) {
        this.dateBonRetour = dateBonRetour;
    }
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * These two amounts are declared as Double, so either one can stay null when a bon has no
     * settlement data.
     */
    @DatabaseField(columnName = "montant_regle", canBeNull = true)
    private Double montant_regle	;
    @DatabaseField(columnName = "montant_non_regle", canBeNull = true)
    private Double montant_non_regle	;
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
    /**
     * The flag is a primitive boolean, so in Java it is false until set, even though the column
     * allows null.
     */
    @DatabaseField(columnName = "modifiable", canBeNull = true)
    private boolean modifiable;
    public boolean isModifiable() {
        return modifiable;
    }
    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    @DatabaseField(columnName = "avarie", canBeNull = true)
    private boolean avarie;

    public boolean isAvarie() {
        return avarie;
    }
    public void setAvarie(boolean avarie) {
        this.avarie = avarie;
    }
    /**
     * The Tournee is loaded automatically with the bon, in the same way as the User and Tier
     * above.
     */
    @DatabaseField(columnName = "tournee_id",
            foreign = true,
            foreignAutoRefresh = true,
            canBeNull = true)
    private Tournee tournee;

    public Tournee getTournee() {
        return tournee;
    }
    public void setTournee(Tournee tournee) {
        this.tournee = tournee;
    }


    public ForeignCollection<LigneBonRetour> getLigneBonRetour() {
        return ligneBonRetour;
    }

    public void setLigneBonRetour(ForeignCollection<LigneBonRetour> ligneBonRetour) {
        this.ligneBonRetour = ligneBonRetour;
    }
    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
    @Override
    public String toString() {
        // The formatter is built on each call, so the date is shown as day/month/year, for example
        // 05/03/2024.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // Fields are appended in a fixed order, each followed by one space. Null fields are
        // skipped, so the result ends with a trailing space, or is an empty string when every
        // field is null. For example, quantity 3.0 and code "R1" alone give "3.0 R1 ".
        StringBuilder result = new StringBuilder();
        if (getQuantiteSortie() != null)
            result.append(getQuantiteSortie()).append(" ");
        if (getDesignation() != null)
            result.append(getDesignation()).append(" ");
        if (getMontantTtc() != null)
            result.append(getMontantTtc()).append(" ");
        if (getMontantHT() != null)
            result.append(getMontantHT()).append(" ");
        if (getMontantTVA() != null)
            result.append(getMontantTVA()).append(" ");
        if (getDateBonRetour() != null)
            result.append(simpleDateFormat.format(getDateBonRetour())).append(" ");
        if (getCode() != null)
            result.append(getCode()).append(" ");
        // Tier and User contribute whatever their own toString returns.
        if (getTier() != null)
            result.append(getTier().toString()).append(" ");
        if (getUser() != null)
            result.append(getUser().toString()).append(" ");
        return result.toString();
    }
    /**
     * Compares on dateBonRetour alone; a bon without a date comes first. Bons with the same date
     * compare as equal even when every other field differs.
     */
    @Override
    public int compareTo(BonRetour another) {
        if (getDateBonRetour() == null || another.getDateBonRetour() == null) {
            // A worked example: this bon has no date and the other does, which gives -1. Neither
            // has a date, which gives 0. Only this bon has a date, which gives 1.
            return getDateBonRetour() == null ? (another.getDateBonRetour() == null ? 0 : -1) : 1;
        }
        // Date.compareTo compares down to the millisecond, so two bons on the same day at
        // different times are not equal.
        return getDateBonRetour().compareTo(another.getDateBonRetour());
    }



}
