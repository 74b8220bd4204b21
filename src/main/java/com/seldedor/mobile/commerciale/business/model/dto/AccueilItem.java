/*
 * Holds a label and two int values, all given together to the constructor. Each can later be
 * replaced through its setter, and nothing here checks or interprets the ints.
 */
package com.seldedor.mobile.commerciale.business.model.dto;

public class AccueilItem {

    private String libelleItem;
    private int iconeItem;
    private int menuItem;

    public AccueilItem(String libelleItem, int iconeItem, int menuItem) {
        this.libelleItem = libelleItem;
        this.iconeItem = iconeItem;
        this.menuItem = menuItem;
    }

    public int getIconeItem() {
        return iconeItem;
    }

    public void setIconeItem(int iconeItem) {
        this.iconeItem = iconeItem;
    }

    public int getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(int menuItem) {
        this.menuItem = menuItem;
    }

    public String getLibelleItem() {
        return libelleItem;
    }

    public void setLibelleItem(String libelleItem) {
        this.libelleItem = libelleItem;
    }
}
