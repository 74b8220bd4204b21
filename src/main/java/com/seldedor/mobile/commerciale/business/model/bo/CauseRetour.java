/*
 * Maps a CauseRetour row through ORMLite: a required cause code and a required label. It also
 * exposes the LigneBonRetour rows that reference this cause. toString shows the code followed by
 * the label.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "CauseRetour")
public class CauseRetour implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is generated by the database. An id already set on the object can still be inserted.
     */
    @DatabaseField(columnName = "idCauseRetour", allowGeneratedIdInsert = true, generatedId = true)
    private int idCauseRetour;
    @DatabaseField(columnName = "codeCause", canBeNull = false)
    private String codeCause;
    @DatabaseField(columnName = "libelleCause", canBeNull = false)
    private String libelleCause;

    /**
     * ORMLite fills this lazily with the LigneBonRetour rows whose foreign field points at this
     * cause, so the same cause can be shared by many lines.
     */
    @ForeignCollectionField
    private ForeignCollection<LigneBonRetour> ligneBonRetour;

    public int getIdCauseRetour() {
        return idCauseRetour;
    }

    public void setIdCauseRetour(int idCauseRetour) {
        this.idCauseRetour = idCauseRetour;
    }

    public String getCodeCause() {
        return codeCause;
    }

    public void setCodeCause(String codeCause) {
        this.codeCause = codeCause;
    }

    public String getLibelleCause() {
        return libelleCause;
    }

    public void setLibelleCause(String libelleCause) {
        this.libelleCause = libelleCause;
    }

    public ForeignCollection<LigneBonRetour> getLigneBonRetour() {
        return ligneBonRetour;
    }

    public void setLigneBonRetour(ForeignCollection<LigneBonRetour> ligneBonRetour) {
        this.ligneBonRetour = ligneBonRetour;
    }

    @Override
    public String toString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // Output is the code, then the label, each followed by a space. For example, "C1" and
        // "Casse" give "C1 Casse ". Null fields are skipped.
        StringBuilder result = new StringBuilder();
        if (getCodeCause() != null) result.append(getCodeCause()).append(" ");
        if (getLibelleCause() != null) result.append(getLibelleCause()).append(" ");
        return result.toString();
    }


}
