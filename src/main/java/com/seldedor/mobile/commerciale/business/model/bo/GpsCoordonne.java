/*
 * Maps one recorded position of the GpsCoordonne table through ORMLite: a generated id, the
 * latitude and longitude, and the moment it was taken.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * A position of the device recorded for tracking. Rows are posted in sync and deleted once the
 * server has them.
 */
@DatabaseTable(tableName = "GpsCoordonne")
public class GpsCoordonne implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "id", allowGeneratedIdInsert = true, generatedId = true)
	private int id;
	/**
	 * As primitive doubles, latitude and longitude are always written as numbers, 0.0 when never
	 * set, so canBeNull never yields a NULL from this class.
	 */
	@DatabaseField(columnName = "latitude", canBeNull = true)
	private double latitude;
	@DatabaseField(columnName = "longitude", canBeNull = true)
	private double longitude;
	/**
	 * A Date may be null here, as canBeNull allows, when a position is saved without setDate.
	 */
	@DatabaseField(columnName = "date", canBeNull = true)
	private Date date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
