/*
 * Maps a labelled stock amount to the ORMLite table ValeurStock, with a generated id and a text
 * form for display.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "ValeurStock")
public class ValeurStock implements Serializable {
    private static final long serialVersionUID = 1L;
    @DatabaseField(allowGeneratedIdInsert = true, columnName = "idValeurStock", generatedId = true)
    private int idValeurStock;
    /**
     * Both columns are declared canBeNull = false, so the table ORMLite creates from these
     * annotations rejects a row that is missing either value.
     */
    @DatabaseField(canBeNull = false, columnName = "libelle")
    private String libelle;
    @DatabaseField(canBeNull = false, columnName = "valeurStock")
    private Double valeurStock;

    public int getIdValeurStock() {
        return idValeurStock;
    }

    public void setIdValeurStock(int idValeurStock) {
        this.idValeurStock = idValeurStock;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public Double getValeurStock() {
        return valeurStock;
    }

    public void setValeurStock(Double valeurStock) {
        this.valeurStock = valeurStock;
    }

    /**
     * Appends the label, then the value, each followed by a space and skipped when null. Label
     * "Total" with 1500.0 gives "Total 1500.0 ", with a trailing space.
     */
    public String toString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        StringBuilder result = new StringBuilder();
        if (this.getLibelle() != null)
            result.append(this.getLibelle()).append(" ");
        if (this.getValeurStock() != null)
            result.append(this.getValeurStock()).append(" ");
        return result.toString();
    }
}
