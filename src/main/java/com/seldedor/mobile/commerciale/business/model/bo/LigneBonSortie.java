/*
 * Maps one row of the LigneBonSortie table through ORMLite: a quantity, observation and
 * designation text, an optional description, and foreign references to a BonSortie and a
 * Prestation. canBeNull=false marks quantiteSortie, observation, designation, bonSortie and
 * prestation as required, so all of them must be set before the row is created; only description
 * may stay null. Both references are auto-refreshed when the row is read, and toString joins the
 * set values with spaces.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

@DatabaseTable(tableName = "LigneBonSortie")
public class LigneBonSortie  implements Serializable {

	 
	private static final long serialVersionUID = 1L;
	
	
 
	@DatabaseField(columnName = "idLigneBonSortie" ,generatedId = true,  allowGeneratedIdInsert = true)
	private int idLigneBonSortie;
	

	public int getIdLigneBonSortie() {
		return idLigneBonSortie;
	}

	public void setIdLigneBonSortie(int idLigneBonSortie) {
		this.idLigneBonSortie = idLigneBonSortie;
	}

	@DatabaseField( columnName = "quantiteSortie", canBeNull = false)
	private Double quantiteSortie;

	public Double getQuantiteSortie() {
		return quantiteSortie;
	}

	public void setQuantiteSortie(Double quantiteSortie) {
		this.quantiteSortie = quantiteSortie;
	}

	@DatabaseField( columnName = "observation", canBeNull = false)
	private String observation;

	public String getObservation() {
		return observation;
	}

	public void setObservation(String observation) {
		this.observation = observation;
	}

	@DatabaseField( columnName = "designation", canBeNull = false)
	private String designation;

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}
	
	@DatabaseField(canBeNull=true, columnName="description")
	private String description;
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * The line has to be attached to a BonSortie that already has an id, because that id is what
	 * gets stored in the required bonSortie_id column.
	 */
	@DatabaseField(canBeNull=false, foreign=true,foreignAutoRefresh = true, columnName="bonSortie_id")
	private BonSortie bonSortie;

	public BonSortie getBonSortie() {
		return bonSortie;
	}

	public void setBonSortie(BonSortie bonSortie) {
		this.bonSortie = bonSortie;
	}

	@DatabaseField(canBeNull=false, foreign=true,foreignAutoRefresh = true, columnName="prestation_id")
	private Prestation prestation;

	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}

	 
   @Override
    public String toString() {
	   SimpleDateFormat sdf = new SimpleDateFormat ("dd/MM/yyyy");
    	// The null checks are still useful although these columns are required, because an object
    	// built in memory may not have its fields set yet. The id and description are not printed.
    	// For quantiteSortie 5.0 and designation "A" alone, the result is "5.0 A ".
    	StringBuilder result = new  StringBuilder();
    	if(getQuantiteSortie() != null ){
    	result.append(getQuantiteSortie()).append(" ");
    	}
    	if(getObservation() != null ){
    	result.append(getObservation()).append(" ");
    	}
    	if(getDesignation() != null ){
    	result.append(getDesignation()).append(" ");
    	}
    	if(getBonSortie() != null ){
    	result.append(getBonSortie().toString()).append(" ");
    	}
    	if(getPrestation() != null ){
    	result.append(getPrestation().toString()).append(" ");
    	}
    	
    	return result.toString();
    }

}
