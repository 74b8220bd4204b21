/*
 * Maps the Jaime table, which ties one User to one Prestation and keeps a nomuser text beside
 * them; both links and the text may be null.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Jaime")
public class Jaime implements Serializable {
	// id,user_id,prestation_id,nomuser
	@DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
	private int id; // ID

	@DatabaseField(columnName = "nomuser", canBeNull = true)
	private String nomuser;

	/**
	 * Only the keys are kept in user_id and prestation_id, and foreignAutoRefresh makes ORMLite
	 * load the full User and Prestation each time a row is read.
	 */
	@DatabaseField(columnName = "user_id", foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private User user;

	@DatabaseField(columnName = "prestation_id", foreign = true, foreignAutoRefresh = true, canBeNull = true)
	private Prestation prestation;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}



    public String getNomuser() { return nomuser; }
    public void setNomuser(String nomuser) { this.nomuser = nomuser; }

    public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Prestation getPrestation() {
		return prestation;
	}

	public void setPrestation(Prestation prestation) {
		this.prestation = prestation;
	}
}
