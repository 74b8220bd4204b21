/*
 * Maps one row of the BonSortie table through ORMLite, holding a date, the vehicle details
 * (matricule, immatriculation, type, chassis number) and a code. It is tied to one Departement and
 * one User, and it exposes the LigneBonSortie rows that refer to it. Every column here is declared
 * canBeNull = false, so the table is created with NOT NULL constraints. An insert with any of
 * these fields left null therefore fails in the database. toString joins the set fields with
 * spaces for display.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "BonSortie")
public class BonSortie implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is generated by the database. allowGeneratedIdInsert lets an insert keep an id that
     * is already set on the object.
     */
    @DatabaseField(columnName = "idBonSortie", allowGeneratedIdInsert = true, generatedId = true)
    private int idBonSortie;
    @DatabaseField(columnName = "date", canBeNull = false)
    private Date date;
    @DatabaseField(columnName = "matriculeVehicule", canBeNull = false)
    private String matriculeVehicule;
    @DatabaseField(columnName = "immatriculation", canBeNull = false)
    private String immatriculation;
    @DatabaseField(columnName = "typeVoiture", canBeNull = false)
    private String typeVoiture;
    @DatabaseField(columnName = "numeroChassi", canBeNull = false)
    private String numeroChassi;
    @DatabaseField(columnName = "code", canBeNull = false)
    private String code;

    /**
     * Both foreign rows are required and are loaded automatically when a BonSortie is read, with
     * one extra query each.
     */
    @DatabaseField(columnName = "departement_id",
            foreign = true,
            foreignAutoRefresh = true,
            canBeNull = false)
    private Departement departement;

    @DatabaseField(columnName = "user_id",
            foreign = true,
            foreignAutoRefresh = true,
            canBeNull = false)
    private User user;

    public Departement getDepartement() {
        return departement;
    }

    public void setDepartement(Departement departement) {
        this.departement = departement;
    }

    public int getIdBonSortie() {
        return idBonSortie;
    }

    public void setIdBonSortie(int idBonSortie) {
        this.idBonSortie = idBonSortie;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getMatriculeVehicule() {
        return matriculeVehicule;
    }

    public void setMatriculeVehicule(String matriculeVehicule) {
        this.matriculeVehicule = matriculeVehicule;
    }

    public String getImmatriculation() {
        return immatriculation;
    }

    public void setImmatriculation(String immatriculation) {
        this.immatriculation = immatriculation;
    }

    public String getTypeVoiture() {
        return typeVoiture;
    }

    public void setTypeVoiture(String typeVoiture) {
        this.typeVoiture = typeVoiture;
    }

    public String getNumeroChassi() {
        return numeroChassi;
    }

    public void setNumeroChassi(String numeroChassi) {
        this.numeroChassi = numeroChassi;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * ORMLite fills this lazily with the LigneBonSortie rows whose foreign field refers to this
     * bon.
     */
    @ForeignCollectionField
    private ForeignCollection<LigneBonSortie> ligneBonSortie;

    public ForeignCollection<LigneBonSortie> getLigneBonSortie() {
        return ligneBonSortie;
    }

    public void setLigneBonSortie(ForeignCollection<LigneBonSortie> ligneBonSortie) {
        this.ligneBonSortie = ligneBonSortie;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // The date is written as day/month/year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // The order is date, vehicle fields, code, then the user and departement through their own
        // toString. Each value that is present is followed by a space, and null values are
        // skipped, so the output keeps a trailing space.
        StringBuilder result = new StringBuilder();
        if (getDate() != null) result.append(simpleDateFormat.format(getDate())).append(" ");
        if (getMatriculeVehicule() != null) result.append(getMatriculeVehicule()).append(" ");
        if (getImmatriculation() != null) result.append(getImmatriculation()).append(" ");
        if (getTypeVoiture() != null) result.append(getTypeVoiture()).append(" ");
        if (getNumeroChassi() != null) result.append(getNumeroChassi()).append(" ");
        if (getCode() != null) result.append(getCode()).append(" ");
        if (getUser() != null) result.append(getUser().toString()).append(" ");
        if (getDepartement() != null) result.append(getDepartement().toString()).append(" ");

        return result.toString();
    }

}
