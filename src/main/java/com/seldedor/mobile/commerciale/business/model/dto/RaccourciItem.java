/*
 * Pairs an int icon value with a text label, both set by the constructor and replaceable through
 * setters.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

public class RaccourciItem {
	private int iconeItem;
	private String libelleItem;
	public RaccourciItem(int iconeItem, String libelleItem) {
		this.iconeItem = iconeItem;
		this.libelleItem = libelleItem;
	}
	public int getIconeItem() {
		return iconeItem;
	}
	public void setIconeItem(int iconeItem) {
		this.iconeItem = iconeItem;
	}
	public String getLibelleItem() {
		return libelleItem;
	}
	public void setLibelleItem(String libelleItem) {
		this.libelleItem = libelleItem;
	}
	
}
