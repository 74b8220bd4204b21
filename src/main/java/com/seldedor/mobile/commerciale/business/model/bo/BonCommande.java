/*
 * Maps a row of the BonCommande table with ORMLite: header dates, nomClient, several montant
 * values, a code, links to a User, a Tournee and a Tier, and the LigneBonCommande rows that point
 * back to it. Reading a row also loads the three linked objects, while ORMLite fills the line
 * collection from the child table. toString builds a space-separated summary of the set fields.
 * compareTo orders instances by dateBonCmd with unset dates first, so sorting a list puts undated
 * entries before dated ones, which then follow in chronological order.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "BonCommande")
public class BonCommande implements Serializable, Comparable<BonCommande> {

    private static final long serialVersionUID = 1L;

    /**
     * With allowGeneratedIdInsert, an object whose id is already non-zero is inserted under that
     * id; an id of 0 still lets the database generate one.
     */
    @DatabaseField(allowGeneratedIdInsert = true, columnName = "idBonCommande", generatedId = true)
    private int idBonCommande;

    /**
     * The defaultValue of "1" is the column default in the table definition; the Java int itself
     * starts at 0 until it is set or loaded from a row.
     */
    @DatabaseField(canBeNull = true, columnName = "numerobondecommande", defaultValue = "1")
    private int numerobondecommande;

    /**
     * dateBonCmd is the only key used by compareTo and the first value shown by toString.
     */
    @DatabaseField(canBeNull = true, columnName = "dateBonCmd")
    private Date dateBonCmd;

    @DatabaseField(canBeNull = true, columnName = "dateLivraison")
    private Date dateLivraison;

    @DatabaseField(canBeNull = true, columnName = "nomClient")
    private String nomClient;

    @DatabaseField(canBeNull = true, columnName = "montantTtc")
    private Double montantTtc;

    @DatabaseField(canBeNull = true, columnName = "montantHt")
    private Double montantHt;

    @DatabaseField(canBeNull = true, columnName = "montantTva")
    private Double montantTva;

    @DatabaseField(canBeNull = true, columnName = "montantLettre")
    private String montantLettre;

    @DatabaseField(canBeNull = true, columnName = "montantAvance")
    private Double montantAvance;

    @DatabaseField(canBeNull = true, columnName = "delaiLivraison")
    private Integer delaiLivraison;

    @DatabaseField(canBeNull = true, columnName = "timbre")
    private Double timbre;

    @DatabaseField(canBeNull = true, columnName = "code")
    private String code;

    /**
     * foreignAutoRefresh makes ORMLite run a separate query for each linked object when a
     * BonCommande is read, so getUser, getTournee and getTier return filled objects rather than
     * ones holding only an id. A null foreign column leaves the field null.
     */
    @DatabaseField(canBeNull = true, columnName = "user_id", foreign = true, foreignAutoRefresh = true)
    private User user;

    @DatabaseField(canBeNull = true, columnName = "tournee_id", foreign = true, foreignAutoRefresh = true)
    private Tournee tournee;

    @DatabaseField(canBeNull = true, columnName = "tier_id", foreign = true, foreignAutoRefresh = true)
    private Tier tier;

    /**
     * ORMLite fills this from LigneBonCommande rows whose foreign field refers to this
     * BonCommande, so that class must declare a foreign field of this type. The collection is not
     * eager by default, so iterating it runs queries through the DAO.
     */
    @ForeignCollectionField
    private ForeignCollection<LigneBonCommande> ligneBonCommande;

    public int getIdBonCommande() {
        return idBonCommande;
    }

    public void setIdBonCommande(int idBonCommande) {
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

    public Double getMontantAvance() {
        return montantAvance;
    }

    public void setMontantAvance(Double montantAvance) {
        this.montantAvance = montantAvance;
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

    public void setNomClient(String nomClient) {
        this.nomClient = nomClient;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getNumerobondecommande() {
        return numerobondecommande;
    }

    public void setNumerobondecommande(int numerobondecommande) {
        this.numerobondecommande = numerobondecommande;
    }

    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public Tournee getTournee() {
        return tournee;
    }

    public void setTournee(Tournee tournee) {
        this.tournee = tournee;
    }

    public ForeignCollection<LigneBonCommande> getLigneBonCommande() {
        return ligneBonCommande;
    }

    public void setLigneBonCommande(ForeignCollection<LigneBonCommande> ligneBonCommande) {
        this.ligneBonCommande = ligneBonCommande;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Dates print as dd/MM/yyyy, each set value is followed by one space, and unset values are
        // skipped. The field order is fixed, but positions shift when some values are null.
        // tournee, montantAvance and numerobondecommande never appear in the text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        StringBuilder result = new StringBuilder();
        if (this.getDateBonCmd() != null) {
            result.append(simpleDateFormat.format(this.getDateBonCmd())).append(" ");
        }
        if (this.getDelaiLivraison() != null) {
            result.append(this.getDelaiLivraison()).append(" ");
        }
        if (this.getDateLivraison() != null) {
            result.append(simpleDateFormat.format(this.getDateLivraison())).append(" ");
        }
        if (this.getMontantTtc() != null) {
            result.append(this.getMontantTtc()).append(" ");
        }
        if (this.getMontantTva() != null) {
            result.append(this.getMontantTva()).append(" ");
        }
        if (this.getMontantHt() != null) {
            result.append(this.getMontantHt()).append(" ");
        }
        if (this.getNomClient() != null) {
            result.append(this.getNomClient()).append(" ");
        }
        if (this.getTimbre() != null) {
            result.append(this.getTimbre()).append(" ");
        }
        if (this.getMontantLettre() != null) {
            result.append(this.getMontantLettre()).append(" ");
        }
        if (this.getCode() != null) {
            result.append(this.getCode()).append(" ");
        }
        // Tier and User contribute their own toString output, so the summary changes whenever
        // those classes change.
        if (this.getTier() != null) {
            result.append(this.getTier().toString()).append(" ");
        }
        if (this.getUser() != null) {
            result.append(this.getUser().toString()).append(" ");
        }
        return result.toString();
    }

    @Override
    public int compareTo(BonCommande another) {
        // Trace: this null and another dated gives -1; this dated and another null gives 1; both
        // null gives 0. Otherwise Date.compareTo decides. The argument itself must not be null,
        // because getDateBonCmd is called on it.
        Date date = this.getDateBonCmd();
        Date anotherDate = another.getDateBonCmd();
        if (date == null) {
            return anotherDate == null ? 0 : -1;
        }
        if (anotherDate == null) {
            return 1;
        }
        return date.compareTo(anotherDate);
    }

}
