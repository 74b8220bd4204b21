/*
 * Links a Tier to a Tournee with an Etat, as an ORMLite row in LigneTierTournee. The row also
 * carries three boolean flags (nouveau, synchronise, signature) and an idServeur number kept apart
 * from the local generated id. The three links are foreign id columns loaded back automatically
 * when a row is read.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "LigneTierTournee")
public class LigneTierTournee implements Serializable {

	/**
	 * This is the local key. The database assigns it on insert, or takes it as given when a
	 * non-zero value is set first. It is independent of idServeur.
	 */
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = "idLigneTierTournee")
	private int idLigneTierTournee;
	@DatabaseField(columnName = "etat_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Etat etat;
	@DatabaseField(columnName = "tier_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Tier tier;
	@DatabaseField(columnName = "tournee_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Tournee tournee;
	/**
	 * These primitive flags default to false on a new instance, so a fresh line needs no explicit
	 * setting.
	 */
	@DatabaseField(columnName = "nouveau", canBeNull = true)
	private boolean nouveau;
	@DatabaseField(columnName = "synchronise", canBeNull = true)
	private boolean synchronise;
	@DatabaseField(columnName = "signature", canBeNull = true)
	private boolean signature;
	/**
	 * This is a primitive int, so an unset value is 0 and reads the same as a stored 0.
	 */
	@DatabaseField(columnName = "idServeur", canBeNull = true)
	private int idServeur;

	public LigneTierTournee() {
	}

	public int getIdLigneTierTournee() {
		return idLigneTierTournee;
	}

	public void setIdLigneTierTournee(int idLigneTierTournee) {
		this.idLigneTierTournee = idLigneTierTournee;
	}

	public Tournee getTournee() {
		return tournee;
	}

	public void setTournee(Tournee tournee) {
		this.tournee = tournee;
	}

	public Tier getTier() {
		return tier;
	}

	public void setTier(Tier tier) {
		this.tier = tier;
	}

	public Etat getEtat() {
		return etat;
	}

	public void setEtat(Etat etat) {
		this.etat = etat;
	}

	public boolean isNouveau() {
		return nouveau;
	}

	public void setNouveau(boolean nouveau) {
		this.nouveau = nouveau;
	}

	public boolean isSynchronise() {
		return synchronise;
	}

	public void setSynchronise(boolean synchronise) {
		this.synchronise = synchronise;
	}

	public boolean isSignature() {
		return signature;
	}

	public void setSignature(boolean signature) {
		this.signature = signature;
	}

	public int getIdServeur() {
		return idServeur;
	}

	public void setIdServeur(int idServeur) {
		this.idServeur = idServeur;
	}

}
