package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * Reply of the server to a sync post; value is "success" when the data was taken.
 */
public class MessageDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
