/*
 * Maps a ClotureCaisse row through ORMLite: an entered real amount, a computed amount and a date,
 * all NOT NULL in the table. The class only stores the two amounts side by side, and no comparison
 * between them is made here. toString lists the amounts, then the date.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "ClotureCaisse")
public class ClotureCaisse implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField(columnName = "idClotureCaisse", allowGeneratedIdInsert = true, generatedId = true)
    private int idClotureCaisse;
    /**
     * Both amounts are boxed Doubles, but the columns are NOT NULL, so a null amount makes the
     * insert fail.
     */
    @DatabaseField(columnName = "montantReel", canBeNull = false)
    private Double montantReel;
    @DatabaseField(columnName = "montantCalcule", canBeNull = false)
    private Double montantCalcule;
    @DatabaseField(columnName = "date", canBeNull = false)
    private Date date;

    public int getIdClotureCaisse() {
        return idClotureCaisse;
    }

    public void setIdClotureCaisse(int idClotureCaisse) {
        this.idClotureCaisse = idClotureCaisse;
    }

    public Double getMontantReel() {
        return montantReel;
    }

    public void setMontantReel(Double montantReel) {
        this.montantReel = montantReel;
    }

    public Double getMontantCalcule() {
        return montantCalcule;
    }

    public void setMontantCalcule(Double montantCalcule) {
        this.montantCalcule = montantCalcule;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // The date is written as day/month/year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // With 100.0 real, 98.5 computed and a date of 2 January 2024, the output is "100.0 98.5
        // 02/01/2024 ". Null fields are skipped, and each value keeps a trailing space.
        StringBuilder result = new StringBuilder();
        if (getMontantReel() != null) result.append(getMontantReel()).append(" ");
        if (getMontantCalcule() != null) result.append(getMontantCalcule()).append(" ");
        if (getDate() != null) result.append(simpleDateFormat.format(getDate())).append(" ");


        return result.toString();
    }
}
