/*
 * Maps a Colis row through ORMLite: a code, a label and a unit value. It is tied to a required
 * Prestation and a required UnitesMesure, and both are loaded automatically when a colis is read.
 * The class is Serializable so instances can be passed as a whole. toString joins the colis fields
 * with the toString of its two linked rows.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "Colis")
public class Colis implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is generated by the database. allowGeneratedIdInsert lets an insert keep a preset id.
     */
    @DatabaseField(columnName = "idColis", allowGeneratedIdInsert = true, generatedId = true)
    private int idColis;
    @DatabaseField(columnName = "codeColis", canBeNull = false)
    private String codeColis;
    @DatabaseField(columnName = "libelle", canBeNull = false)
    private String libelle;
    /**
     * The unit value is a boxed Double, but its column is NOT NULL, so it has to be set before
     * insert.
     */
    @DatabaseField(columnName = "valeurUnite", canBeNull = false)
    private Double valeurUnite;
    public int getIdColis() {
        return idColis;
    }

    public void setIdColis(int idColis) {
        this.idColis = idColis;
    }

    public String getCodeColis() {
        return codeColis;
    }

    public void setCodeColis(String codeColis) {
        this.codeColis = codeColis;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public Double getValeurUnite() {
        return valeurUnite;
    }

    public void setValeurUnite(Double valeurUnite) {
        this.valeurUnite = valeurUnite;
    }

    /**
     * The Prestation is required, so inserting a colis without one fails the NOT NULL constraint.
     * On read, ORMLite fetches the full Prestation with an extra query.
     */
    @DatabaseField(columnName = "prestation_id",
            foreign = true,
            foreignAutoRefresh = true,
            canBeNull = false)
    private Prestation prestation;

    public Prestation getPrestation() {
        return prestation;
    }

    public void setPrestation(Prestation prestation) {
        this.prestation = prestation;
    }
    /**
     * The unit of measure is also required and is loaded automatically, which adds another query
     * for each colis read.
     */
    @DatabaseField(columnName = "unitesMesure_id",
            foreign = true,
            foreignAutoRefresh = true,
            canBeNull = false)
    private UnitesMesure unitesMesure;

    public UnitesMesure getUnitesMesure() {
        return unitesMesure;
    }

    public void setUnitesMesure(UnitesMesure unitesMesure) {
        this.unitesMesure = unitesMesure;
    }


    @Override
    public String toString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // The order is code, label, unit value, then the prestation and unit of measure through
        // their own toString. Each value present is followed by a space, so with code "C" and
        // value 2.0 the output starts "C " and "2.0 " follows the label.
        StringBuilder result = new StringBuilder();
        if (getCodeColis() != null) result.append(getCodeColis()).append(" ");
        if (getLibelle() != null) result.append(getLibelle()).append(" ");
        if (getValeurUnite() != null) result.append(getValeurUnite()).append(" ");
        if (getPrestation() != null) result.append(getPrestation().toString()).append(" ");
        if (getUnitesMesure() != null) result.append(getUnitesMesure().toString()).append(" ");
        return result.toString();
    }


}
