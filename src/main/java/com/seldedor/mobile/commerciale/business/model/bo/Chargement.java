/*
 * Maps a Chargement row through ORMLite: a date, a boolean type flag, two integer counters and an
 * optional DepotBO that is loaded automatically. It has only getters and setters, so the
 * annotations carry every rule. The class is Serializable so instances can be passed as a whole.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "Chargement")
public class Chargement implements Serializable{

    /**
     * The database generates the id. allowGeneratedIdInsert lets a preset id be kept on insert.
     */
    @DatabaseField(columnName = "idChargement", allowGeneratedIdInsert = true, generatedId = true)
    private int idChargement;
    @DatabaseField(columnName = "date",canBeNull = true)
    private Date date;
    /**
     * The type is a primitive boolean, so it is false until set, even though the column is
     * nullable.
     */
    @DatabaseField(columnName = "type",canBeNull = true)
    private boolean type;
    /**
     * Both counters are primitive ints declared with a column default of 0. A new Chargement
     * therefore starts at 0 both in Java and in the table definition.
     */
    @DatabaseField(columnName = "numerochargement",canBeNull = true, defaultValue = "0")
    private int numerochargement;
    @DatabaseField(columnName = "numerodechargement",canBeNull = true, defaultValue = "0")
    private int numerodechargement;
    public int getIdChargement() {
        return idChargement;
    }

    public void setIdChargement(int idChargement) {
        this.idChargement = idChargement;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public int getNumerochargement() {
        return numerochargement;
    }

    public void setNumerochargement(int numerochargement) {
        this.numerochargement = numerochargement;
    }

    public int getNumerodechargement() {
        return numerodechargement;
    }

    public void setNumerodechargement(int numerodechargement) {
        this.numerodechargement = numerodechargement;
    }

    /**
     * The depot is optional. When it is present, ORMLite reads the full DepotBO with an extra
     * query as the chargement loads.
     */
    @DatabaseField(columnName = "depot_id",
            foreign = true,
            foreignAutoRefresh = true,
            canBeNull = true)
    private DepotBO depot;

    public DepotBO getDepot() {
        return depot;
    }

    public void setDepot(DepotBO depot) {
        this.depot = depot;
    }

}
