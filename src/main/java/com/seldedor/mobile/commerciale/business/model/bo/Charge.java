/*
 * Maps a Charge row through ORMLite: an object text, a total, a date, a client name and a
 * modaliter string. It optionally links to a Categourie, a Compte and a Tournee, each loaded
 * automatically when the charge is read. The class has no behaviour beyond getters and setters, so
 * every rule it keeps comes from the column annotations.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Charge")
public class Charge  {
    @DatabaseField(columnName = "idCharge", allowGeneratedIdInsert = true, generatedId = true)
    private int idCharge;
 
    @DatabaseField(columnName = "object",canBeNull = false)
    private String object;

    /**
     * The total is a primitive double, so it can never be null and it reads as 0.0 until set.
     */
    @DatabaseField(columnName = "total",canBeNull = false)
    private double total ;
    /**
     * DATE_STRING stores the date as text in the form yyyy-MM-dd. Any time of day is lost on save,
     * so a charge made at 14:30 reloads at midnight of the same day.
     */
    @DatabaseField(columnName = "date", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd",canBeNull = true)
    private Date date;
    /**
     * The category and account links are optional, and when present they are fetched with their
     * own query as the charge is loaded.
     */
    @DatabaseField(columnName = "categourie_id",
            foreign=true,canBeNull = true,
            foreignAutoRefresh = true)
    private Categourie categourie;
    @DatabaseField(columnName = "compte_id",
            foreign=true,canBeNull = true,
            foreignAutoRefresh = true)
    private Compte compte;

    /**
     * Both strings are NOT NULL columns, so they must be set before insert.
     */
    @DatabaseField(columnName = "nomclient",canBeNull = false)
    private String nomclient;
    @DatabaseField(columnName = "modaliter",canBeNull = false)
    private String modaliter;
    public int getIdCharge() {
        return idCharge;
    }

    public void setIdCharge(int idCharge) {
        this.idCharge = idCharge;
    }
    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
    public Categourie getCategourie() {
        return categourie;
    }

    public void setCategourie(Categourie categourie) {
        this.categourie = categourie;
    }
    public Compte getCompte() {
        return compte;
    }

    public void setCompte(Compte compte) {
        this.compte = compte;
    }

    public String getNomclient() {
        return nomclient;
    }

    public void setNomclient(String nomclient) {
        this.nomclient = nomclient;
    }

    public String getModaliter() {
        return modaliter;
    }

    public void setModaliter(String modaliter) {
        this.modaliter = modaliter;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
    /**
     * The optional Tournee link is loaded automatically, like the other foreign fields.
     */
    @DatabaseField(columnName = "tournee_id",
            foreign=true,canBeNull = true,
            foreignAutoRefresh = true)
    private Tournee tournee;

    public Tournee getTournee() {
        return tournee;
    }
    public void setTournee(Tournee tournee) {
        this.tournee = tournee;
    }
}
