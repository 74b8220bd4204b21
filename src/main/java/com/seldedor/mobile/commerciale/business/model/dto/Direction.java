/*
 * Plain holder for one direction, an id and a name, printed through toString.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

import java.io.Serializable;

/**
 * A direction a document is issued for.
 */
public class Direction implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The id is boxed and may be null.
	 */
	private Integer idDirection;
	private String direction;

	public Integer getIdDirection() {
		return idDirection;
	}

	public void setIdDirection(Integer idDirection) {
		this.idDirection = idDirection;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * The direction, or "" when null.
	 */
	@Override
	public String toString() {
		// A null name prints as "", so concatenation shows nothing rather than "null".
		return direction != null ? direction : "";
	}

}
