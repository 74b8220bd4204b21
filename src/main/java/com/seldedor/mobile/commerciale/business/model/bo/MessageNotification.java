/*
 * Maps one notification row of the MessageNotification table through ORMLite: the text to show and
 * when it was raised.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * A notification shown in the in-app list: low stock alerts and pushed messages.
 */
@DatabaseTable(tableName = "MessageNotification")
public class MessageNotification implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Generated by the database on insert while left at 0; an id set beforehand is kept as given.
	 */
	@DatabaseField(columnName = "id", allowGeneratedIdInsert = true, generatedId = true)
	private int id;
	@DatabaseField(columnName = "body", canBeNull = true)
	private String body;
	/**
	 * Stored as a Date column, which ORMLite queries can order by; may be null since canBeNull is
	 * set.
	 */
	@DatabaseField(columnName = "datenotification", canBeNull = true)
	private Date datenotification;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Date getDatenotification() {
		return datenotification;
	}

	public void setDatenotification(Date datenotification) {
		this.datenotification = datenotification;
	}
}
