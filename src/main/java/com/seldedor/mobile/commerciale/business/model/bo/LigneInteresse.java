/*
 * Maps one row of the LigneInteresse table through ORMLite annotations, pairing a Tier with an
 * Interesse and recording whether that pairing is selected. Both links are stored as foreign id
 * columns and are loaded back automatically when the row is read.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "LigneInteresse")
public class LigneInteresse implements Serializable {

    /**
     * The database assigns this id on insert. Because generated-id insert is allowed, a non-zero
     * value set beforehand is written as given instead.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "idLigneInteresse")
    private int idLigneInteresse;

    @DatabaseField(columnName = "tier_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
    private Tier tier = null;

    @DatabaseField(columnName = "interesse_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
    private Interesse interesse = null;

    /**
     * This is a primitive, so a new line starts unselected (false).
     */
    @DatabaseField(columnName = "selected", canBeNull = true)
    private boolean selected;

    public LigneInteresse() {
    }

    public int getIdLigneInteresse() {
        return idLigneInteresse;
    }

    public void setIdLigneInteresse(int idLigneInteresse) {
        this.idLigneInteresse = idLigneInteresse;
    }

    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public Interesse getInteresse() {
        return interesse;
    }

    public void setInteresse(Interesse interesse) {
        this.interesse = interesse;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
