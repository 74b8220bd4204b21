/*
 * Builds a support-library popup menu anchored to a view, with icons forced visible. Callers fill
 * getMenu (for example through getMenuInflater), set a click listener, then call show. The
 * MenuBuilder reports selections back to this object as its callback, and this object forwards
 * them to the listener.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * A popup menu anchored to a view, like PopupMenu, that also shows the items' icons.
 */
public class IconizedMenu implements MenuBuilder.Callback {

    private final Context context;
    private final MenuBuilder menu;
    private final MenuPopupHelper popup;
    private OnMenuItemClickListener listener;

    public IconizedMenu(Context context, View anchor) {
        this.context = context;
        menu = new MenuBuilder(context);
        // Registering this object as the menu's callback is what routes item clicks to
        // onMenuItemSelected.
        menu.setCallback(this);
        popup = new MenuPopupHelper(context, menu, anchor);
        popup.setForceShowIcon(true);
    }

    public Menu getMenu() {
        return menu;
    }

    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(context);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup.show();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // With no listener set, the selection is reported as not handled.
        return listener != null && listener.onMenuItemClick(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
