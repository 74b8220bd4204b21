/*
 * Maps a Task row in ORMLite: a label, start and end dates, start and end times, and an optional
 * Tier. Dates and times live in separate fields, so the start moment is split between date and
 * heuredebut, and the end between datefin and heurefin.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "Task")
public class Task implements Serializable {

	@DatabaseField(columnName = "idTask", allowGeneratedIdInsert = true, generatedId = true)
	private int idTask;
	@DatabaseField(columnName = "libelle", canBeNull = true)
	private String libelle;
	/**
	 * Saved as yyyy-MM-dd text, so only the calendar day survives a save and reload.
	 */
	@DatabaseField(columnName = "date", canBeNull = true, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd")
	private Date date;
	@DatabaseField(columnName = "datefin", canBeNull = true, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd")
	private Date datefin;
	/**
	 * Saved as HH:mm:ss text, so only the time of day survives a save and reload; the calendar
	 * part of the Date is lost.
	 */
	@DatabaseField(columnName = "heuredebut", canBeNull = true, dataType = DataType.DATE_STRING, format = "HH:mm:ss")
	private Date heuredebut;
	@DatabaseField(columnName = "heurefin", canBeNull = true, dataType = DataType.DATE_STRING, format = "HH:mm:ss")
	private Date heurefin;
	/**
	 * Nullable link to a Tier, refreshed by a further query whenever the task is loaded.
	 */
	@DatabaseField(columnName = "tier_id", canBeNull = true, foreign = true, foreignAutoRefresh = true)
	private Tier tier;

	public int getIdTask() {
		return this.idTask;
	}

	public void setIdTask(int idTask) {
		this.idTask = idTask;
	}

	public String getLibelle() {
		return this.libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public Date getDate() {
		return this.date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Tier getTier() {
		return this.tier;
	}

	public void setTier(Tier tier) {
		this.tier = tier;
	}

	public Date getDatefin() {
		return datefin;
	}

	public void setDatefin(Date datefin) {
		this.datefin = datefin;
	}

	public Date getHeuredebut() {
		return heuredebut;
	}

	public void setHeuredebut(Date heuredebut) {
		this.heuredebut = heuredebut;
	}

	public Date getHeurefin() {
		return heurefin;
	}

	public void setHeurefin(Date heurefin) {
		this.heurefin = heurefin;
	}

}
