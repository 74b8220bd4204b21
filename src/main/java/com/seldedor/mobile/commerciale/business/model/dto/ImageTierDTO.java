package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * Photo of a tier, sent with the tier code it belongs to.
 */
public class ImageTierDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private byte[] bytes;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
}
