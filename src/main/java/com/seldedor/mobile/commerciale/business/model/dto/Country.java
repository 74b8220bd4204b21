package com.seldedor.mobile.commerciale.business.model.dto;

import android.content.Context;

import java.io.Serializable;

/**
 * A country of the phone prefix list, built from one line of assets/countries.dat:
 * "ISO,dialling code,name,priority", for example "DZ,213,Algérie,0". Countries sharing a
 * dialling code are told apart by priority, 0 or 1 being the main one.
 */
public class Country implements Serializable {
	private static final long serialVersionUID = 1L;
	private int num;
	private int countryCode;
	private String countryCodeStr;
	private String name;
	private int priority;

	/**
	 * num is the line's position in the file, which is also its position in the spinner.
	 */
	public Country(Context context, String line, int num) {
		String[] data = line.split(",");
		this.num = num;
		this.countryCode = Integer.parseInt(data[1].trim());
		this.countryCodeStr = "+" + data[1].trim();
		this.name = data[2];
		this.priority = data.length > 3 ? Integer.parseInt(data[3].trim()) : 0;
	}

	public int getNum() {
		return num;
	}

	public int getCountryCode() {
		return countryCode;
	}

	public String getCountryCodeStr() {
		return countryCodeStr;
	}

	public String getName() {
		return name;
	}

	public int getPriority() {
		return priority;
	}

}
