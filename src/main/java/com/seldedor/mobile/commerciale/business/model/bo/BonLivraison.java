/*
 * Maps a row of the BonLivraison table with ORMLite. It holds dates, nom_client, lib_direction and
 * lib_departement labels, many montant values, two flags, links to a User, a Tournee and a Tier,
 * and two child collections: LigneBonLivraison rows and PieceARegler rows. Three date columns are
 * stored as formatted text rather than native dates, so the pattern in each annotation sets their
 * precision. equals and hashCode use only code, and toString returns that code. As a result, two
 * instances loaded separately with the same code count as the same element in sets and as the same
 * key in maps.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "BonLivraison")
public class BonLivraison implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A non-zero id set before insert is kept; an id of 0 lets the database assign one.
     */
    @DatabaseField(allowGeneratedIdInsert = true, columnName = "idBonLivraison", generatedId = true)
    private int idBonLivraison;

    /**
     * The column default is 1; the Java int starts at 0 until it is set or read from a row.
     */
    @DatabaseField(canBeNull = true, columnName = "numerobonlivraison", defaultValue = "1")
    private int numerobonlivraison;

    /**
     * DATE_STRING with yyyy-MM-dd keeps only the day. A Date at 14:30 is saved as its calendar
     * date and reads back at midnight, so any comparison on this field loses the time of day.
     */
    @DatabaseField(canBeNull = true, columnName = "date", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd")
    private Date date;

    /**
     * This column keeps time to the second, so milliseconds are dropped on a round trip through
     * the database.
     */
    @DatabaseField(canBeNull = true, columnName = "dateBonLivraison", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date dateBonLivraison;

    @DatabaseField(canBeNull = true, columnName = "nom_client")
    private String nom_client;

    @DatabaseField(canBeNull = true, columnName = "montantBonLivraison")
    private Double montantBonLivraison;

    @DatabaseField(canBeNull = true, columnName = "netAPayer")
    private Double netAPayer;

    @DatabaseField(canBeNull = true, columnName = "montantRemise")
    private Double montantRemise;

    @DatabaseField(canBeNull = true, columnName = "montantRestARegler")
    private Double montantRestARegler;

    @DatabaseField(canBeNull = true, columnName = "montant_regle")
    private Double montant_regle;

    @DatabaseField(canBeNull = true, columnName = "montant_non_regle")
    private Double montant_non_regle;

    @DatabaseField(canBeNull = true, columnName = "montant_ttc")
    private Double montant_ttc;

    @DatabaseField(canBeNull = true, columnName = "montantTva")
    private Double montantTva;

    @DatabaseField(canBeNull = true, columnName = "montantLettre")
    private String montantLettre;

    /**
     * modifiable is a primitive, so it reads as false until it is set or loaded.
     */
    @DatabaseField(canBeNull = true, columnName = "modifiable")
    private boolean modifiable;

    @DatabaseField(canBeNull = true, columnName = "timbre")
    private Double timbre;

    @DatabaseField(canBeNull = true, columnName = "code")
    private String code;

    /**
     * date_echeance is also stored as a yyyy-MM-dd string, so its time of day is dropped in the
     * same way as for date.
     */
    @DatabaseField(canBeNull = true, columnName = "date_echeance", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd")
    private Date date_echeance;

    @DatabaseField(canBeNull = true, columnName = "refDepartement")
    private Double refDepartement;

    @DatabaseField(canBeNull = true, columnName = "refDirection")
    private Double refDirection;

    @DatabaseField(canBeNull = true, columnName = "lib_direction")
    private String lib_direction;

    @DatabaseField(canBeNull = true, columnName = "lib_departement")
    private String lib_departement;

    /**
     * Each of the three links is loaded by its own query when the row is read; a null foreign
     * column leaves the field null.
     */
    @DatabaseField(canBeNull = true, columnName = "user_id", foreign = true, foreignAutoRefresh = true)
    private User user;

    @DatabaseField(canBeNull = true, columnName = "tournee_id", foreign = true, foreignAutoRefresh = true)
    private Tournee tournee;

    @DatabaseField(canBeNull = true, columnName = "tier_id", foreign = true, foreignAutoRefresh = true)
    private Tier tier;

    /**
     * selected is a persisted column, so toggling it in memory lasts past reload only after the
     * object is updated through the DAO.
     */
    @DatabaseField(canBeNull = true, columnName = "selected")
    private boolean selected;

    /**
     * Both collections are filled by ORMLite from child rows whose foreign field refers to this
     * BonLivraison. They are not eager by default, so iterating them runs queries through the DAO.
     */
    @ForeignCollectionField
    private ForeignCollection<LigneBonLivraison> ligneBonLivraison;

    @ForeignCollectionField
    private ForeignCollection<PieceARegler> pieceARegler;

    public int getIdBonLivraison() {
        return idBonLivraison;
    }

    public void setIdBonLivraison(int idBonLivraison) {
        this.idBonLivraison = idBonLivraison;
    }

    public String getNom_client() {
        return nom_client;
    }

    public void setNom_client(String nom_client) {
        this.nom_client = nom_client;
    }

    public Double getMontantBonLivraison() {
        return montantBonLivraison;
    }

    public void setMontantBonLivraison(Double montantBonLivraison) {
        this.montantBonLivraison = montantBonLivraison;
    }

    public Double getTimbre() {
        return timbre;
    }

    public void setTimbre(Double timbre) {
        this.timbre = timbre;
    }

    public Double getRefDirection() {
        return refDirection;
    }

    public void setRefDirection(Double refDirection) {
        this.refDirection = refDirection;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Double getRefDepartement() {
        return refDepartement;
    }

    public void setRefDepartement(Double refDepartement) {
        this.refDepartement = refDepartement;
    }

    public String getLib_direction() {
        return lib_direction;
    }

    public void setLib_direction(String lib_direction) {
        this.lib_direction = lib_direction;
    }

    public String getLib_departement() {
        return lib_departement;
    }

    public void setLib_departement(String lib_departement) {
        this.lib_departement = lib_departement;
    }

    public String getMontantLettre() {
        return montantLettre;
    }

    public void setMontantLettre(String montantLettre) {
        this.montantLettre = montantLettre;
    }

    public Date getDateBonLivraison() {
        return dateBonLivraison;
    }

    public void setDateBonLivraison(Date dateBonLivraison) {
        this.dateBonLivraison = dateBonLivraison;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate_echeance() {
        return date_echeance;
    }

    public void setDate_echeance(Date date_echeancee) {
        this.date_echeance = date_echeancee;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getMontantRemise() {
        return montantRemise;
    }

    public void setMontantRemise(Double montantRemise) {
        this.montantRemise = montantRemise;
    }

    public Double getMontantRestARegler() {
        return montantRestARegler;
    }

    public void setMontantRestARegler(Double montantRestARegler) {
        this.montantRestARegler = montantRestARegler;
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

    public Double getMontantTva() {
        return montantTva;
    }

    public void setMontantTva(Double montantTva) {
        this.montantTva = montantTva;
    }

    public Double getMontant_ttc() {
        return montant_ttc;
    }

    public void setMontant_ttc(Double montant_ttc) {
        this.montant_ttc = montant_ttc;
    }

    public Double getNetAPayer() {
        return netAPayer;
    }

    public void setNetAPayer(Double netAPayer) {
        this.netAPayer = netAPayer;
    }

    public int getNumerobonlivraison() {
        return numerobonlivraison;
    }

    public void setNumerobonlivraison(int numerobonlivraison) {
        this.numerobonlivraison = numerobonlivraison;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public ForeignCollection<LigneBonLivraison> getLigneBonLivraison() {
        return ligneBonLivraison;
    }

    public void setLigneBonLivraison(ForeignCollection<LigneBonLivraison> ligneBonLivraison) {
        this.ligneBonLivraison = ligneBonLivraison;
    }

    public Tournee getTournee() {
        return tournee;
    }

    public void setTournee(Tournee tournee) {
        this.tournee = tournee;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ForeignCollection<PieceARegler> getPieceARegler() {
        return pieceARegler;
    }

    public void setPieceARegler(ForeignCollection<PieceARegler> pieceARegler) {
        this.pieceARegler = pieceARegler;
    }

    /**
     * Returns code unchanged and nothing else, so an instance without a code gives null rather
     * than text.
     */
    @Override
    public String toString() {
        return this.getCode();
    }

    @Override
    public boolean equals(Object o) {
        // A null or non-BonLivraison argument gives false. When code is set, equality is code
        // equality: two objects with code "BL1" match even if their ids differ. When code is
        // unset, only the same instance matches. An instance with a code never equals one without,
        // in either direction.
        boolean result = false;
        if (o == null || !(o instanceof BonLivraison))
            return result;
        result = this.getCode() == null ? o == this : this.getCode().equals(((BonLivraison) o).getCode());
        return result;
    }

    /**
     * Matches equals: equal codes give the same hash, and every instance without a code hashes to
     * 0. Because setCode changes the hash, an instance must not have its code changed while it is
     * held in a HashSet or used as a HashMap key.
     */
    @Override
    public int hashCode() {
        return this.getCode() == null ? 0 : this.getCode().hashCode();
    }

}
