/*
 * Maps a Categourie row through ORMLite: a generated id and a required libelle. Charge refers to
 * it through its categourie_id column.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Categourie")
public class Categourie {
    /**
     * The database generates the id. allowGeneratedIdInsert lets a preset id be kept on insert.
     */
    @DatabaseField(columnName = "idCategourie", allowGeneratedIdInsert = true, generatedId = true)
    private int idCategourie;
    @DatabaseField(columnName = "libelle", canBeNull = false)
    private String libelle;

    public int getIdCategourie() {
        return idCategourie;
    }

    public void setIdCategourie(int idCategourie) {
        this.idCategourie = idCategourie;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

}
