/*
 * Maps one row of the Statistiques table through ORMLite: seven double amounts, a calendar date,
 * and that date's day, month and year kept as separate integers. Nothing in the class derives one
 * from another. So setDate leaves jour, mois and annee unchanged, and the caller must set each of
 * them.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "Statistiques")
public class Statistiques implements Serializable {
	/**
	 * Generated by the database on create. Because allowGeneratedIdInsert is on, a non-zero id set
	 * beforehand is inserted as is.
	 */
	@DatabaseField(columnName = "idStatistiques", allowGeneratedIdInsert = true, generatedId = true)
	private int idStatistiques;
	/**
	 * The amount columns are declared nullable, but the Java fields are primitive doubles. A new
	 * object therefore holds 0.0 in each until it is set.
	 */
	@DatabaseField(columnName = "montantFc", canBeNull = true)
	private double montantFc;
	@DatabaseField(columnName = "montantFcac", canBeNull = true)
	private double montantFcac;
	@DatabaseField(columnName = "montantFca", canBeNull = true)
	private double montantFca;
	@DatabaseField(columnName = "montantBl", canBeNull = true)
	private double montantBl;
	@DatabaseField(columnName = "montantPaiment", canBeNull = true)
	private double montantPaiment;
	@DatabaseField(columnName = "tvafc", canBeNull = true)
	private double tvafc;
	@DatabaseField(columnName = "tvafcac", canBeNull = true)
	private double tvafcac;

	/**
	 * Stored as text in yyyy-MM-dd form, so any time of day on the Date is dropped on save.
	 * Reading it back gives midnight of that day in the default time zone.
	 */
	@DatabaseField(columnName = "date", canBeNull = true, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd")
	private Date date;
	/**
	 * These are primitive ints, like the amounts, so an unset day, month or year reads 0.
	 */
	@DatabaseField(columnName = "jour", canBeNull = true)
	private int jour;
	@DatabaseField(columnName = "mois", canBeNull = true)
	private int mois;
	@DatabaseField(columnName = "annee", canBeNull = true)
	private int annee;

	public int getIdStatistiques() {
		return idStatistiques;
	}

	public void setIdStatistiques(int idStatistiques) {
		this.idStatistiques = idStatistiques;
	}

	public double getMontantFc() {
		return montantFc;
	}

	public void setMontantFc(double montantFc) {
		this.montantFc = montantFc;
	}

	public double getMontantFca() {
		return montantFca;
	}

	public void setMontantFca(double montantFca) {
		this.montantFca = montantFca;
	}

	public double getMontantBl() {
		return montantBl;
	}

	public void setMontantBl(double montantBl) {
		this.montantBl = montantBl;
	}

	public double getMontantPaiment() {
		return montantPaiment;
	}

	public void setMontantPaiment(double montantPaiment) {
		this.montantPaiment = montantPaiment;
	}

	public double getTvafc() {
		return tvafc;
	}

	public void setTvafc(double tvafc) {
		this.tvafc = tvafc;
	}

	public double getTvafcac() {
		return tvafcac;
	}

	public void setTvafcac(double tvafcac) {
		this.tvafcac = tvafcac;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getJour() {
		return jour;
	}

	public void setJour(int jour) {
		this.jour = jour;
	}

	public int getMois() {
		return mois;
	}

	public void setMois(int mois) {
		this.mois = mois;
	}

	public int getAnnee() {
		return annee;
	}

	public void setAnnee(int annee) {
		this.annee = annee;
	}

	public double getMontantFcac() {
		return montantFcac;
	}

	public void setMontantFcac(double montantFcac) {
		this.montantFcac = montantFcac;
	}

}
