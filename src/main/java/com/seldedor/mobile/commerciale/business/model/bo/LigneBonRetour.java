/*
 * Maps one row of the LigneBonRetour table through ORMLite annotations: numeric columns for price,
 * refTva and units, a free-text description, and three foreign references to a BonRetour, a
 * CauseRetour and a Prestation. Each foreign field stores only the referenced row's id in its *_id
 * column. Because foreignAutoRefresh is set, ORMLite reloads the referenced object whenever this
 * row is read. Every column except the id may be null, so callers must null-check the boxed
 * getters before unboxing them. toString builds a space-separated summary from whichever values
 * are set.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "LigneBonRetour")
public class LigneBonRetour implements Serializable {

	 
	private static final long serialVersionUID = 1L;
	
	
 
	/**
	 * The database assigns this id on insert, and ORMLite writes the assigned value back into the
	 * field after create. allowGeneratedIdInsert lets an insert keep an id that is already
	 * non-zero instead of generating a new one.
	 */
	@DatabaseField(columnName = "idLigneBonRetour" ,generatedId = true,  allowGeneratedIdInsert = true)
	private int idLigneBonRetour;

	public int getIdLigneBonRetour() {
		return idLigneBonRetour;
	}

	public void setIdLigneBonRetour(int idLigneBonRetour) {
		this.idLigneBonRetour = idLigneBonRetour;
	}

	@DatabaseField( columnName = "refPrestation", canBeNull = true)
	private Integer refPrestation;

	public Integer getRefPrestation() {
		return refPrestation;
	}

	public void setRefPrestation(Integer refPrestation) {
		this.refPrestation = refPrestation;
	}

	@DatabaseField( columnName = "prixUnitaire", canBeNull = true)
	private Double prixUnitaire;

	public Double getPrixUnitaire() {
		return prixUnitaire;
	}

	public void setPrixUnitaire(Double prixUnitaire) {
		this.prixUnitaire = prixUnitaire;
	}

	@DatabaseField( columnName = "refTva", canBeNull = true)
	private Double refTva;

	public Double getRefTva() {
		return refTva;
	}

	public void setRefTva(Double refTva) {
		this.refTva = refTva;
	}

	@DatabaseField( columnName = "unitee", canBeNull = true)
	private Double unitee;

	public Double getUnitee() {
		return unitee;
	}

	public void setUnitee(Double unitee) {
		this.unitee = unitee;
	}
	
	
	/**
	 * Stored as the BonRetour's id in bonRetour_id. A null reference leaves the column null, which
	 * canBeNull permits, so a line can exist with no parent.
	 */
	@DatabaseField(canBeNull=true, foreign=true,foreignAutoRefresh = true, columnName="bonRetour_id")
	private BonRetour bonRetour;

	public BonRetour getBonRetour() {
		return bonRetour;
	}

	public void setBonRetour(BonRetour bonRetour) {
		this.bonRetour = bonRetour;
	}
	
	@DatabaseField(canBeNull=true, foreign=true,foreignAutoRefresh = true, columnName="causeRetour_id")
	private CauseRetour causeRetour;

	public CauseRetour getCauseRetour() {
		return causeRetour;
	}

	public void setCauseRetour(CauseRetour causeRetour) {
		this.causeRetour = causeRetour;
	}

	@DatabaseField(canBeNull=true, foreign=true,foreignAutoRefresh = true, columnName="prestation_id")
	private Prestation prestation;

	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}
	
	@DatabaseField(canBeNull=true, columnName="description")
	private String description;
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	 
    
   
    

    @Override
    public String toString() {
    	  SimpleDateFormat sdf = new SimpleDateFormat ("dd/MM/yyyy");
    	// Each non-null value is appended followed by a single space, so the result ends in a
    	// space unless every field is null, in which case it is empty. With only refPrestation 12
    	// and prixUnitaire 3.5 set, it yields "12 3.5 ". The id, description and prestation are
    	// not included.
    	StringBuilder result = new  StringBuilder();
    	if(getRefPrestation() != null){
    	result.append(getRefPrestation()).append(" ");
    	}
    	if(getPrixUnitaire() != null){
    	result.append(getPrixUnitaire()).append(" ");
    	}
    	if(getRefTva() != null){
    	result.append(getRefTva()).append(" ");
    	}
    	if(getUnitee() != null){
    	result.append(getUnitee()).append(" ");
    	}
    	// Referenced objects are printed through their own toString, so this part of the text
    	// depends on how those classes format themselves.
    	if(getBonRetour() != null){
    	result.append(getBonRetour().toString()).append(" ");
    	}
    	if(getCauseRetour() != null){
    	result.append(getCauseRetour().toString()).append(" ");
    	}
    	return result.toString();
    }

}
