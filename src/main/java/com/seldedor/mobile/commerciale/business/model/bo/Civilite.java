/*
 * Maps a Civilite row through ORMLite: a generated id and a required nom. toString returns that
 * nom for display.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "Civilite")
public class Civilite implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is generated by the database. An id already set on the object can still be inserted.
     */
    @DatabaseField(columnName = "idCivilite", allowGeneratedIdInsert = true, generatedId = true)
    private int idCivilite;
    @DatabaseField(columnName = "nom", canBeNull = false)
    private String nom;

    public int getIdCivilite() {
        return idCivilite;
    }

    public void setIdCivilite(int idCivilite) {
        this.idCivilite = idCivilite;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    @Override
    public String toString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // The result is the nom followed by one space, for example "Mme ". It is an empty string
        // when nom is null.
        StringBuilder result = new StringBuilder();
        if (getNom() != null) result.append(getNom()).append(" ");

        return result.toString();
    }


}
