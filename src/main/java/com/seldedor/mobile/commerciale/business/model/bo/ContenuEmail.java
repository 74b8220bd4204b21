/*
 * Holds one e-mail template row of the ContenuEmail table through ORMLite, with the subject in
 * object and the body in message, both nullable text.
 */
package com.seldedor.mobile.commerciale.business.model.bo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An e-mail template: subject (object) and body (message) offered when a PDF is sent.
 */
@DatabaseTable(tableName = "ContenuEmail")
public class ContenuEmail implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "id", allowGeneratedIdInsert = true, generatedId = true)
	private int id;
	/**
	 * Either part may be stored as null, so code that fills a mail from a template has to handle a
	 * missing subject or body.
	 */
	@DatabaseField(columnName = "object", canBeNull = true)
	private String object;
	@DatabaseField(columnName = "message", canBeNull = true)
	private String message;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
