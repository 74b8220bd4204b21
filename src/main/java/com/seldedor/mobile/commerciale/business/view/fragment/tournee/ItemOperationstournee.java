/*
 * Shows a pop-up menu of operations for one tournee and opens the chosen screen. The constructor
 * stores the context, the tournee and its tier lines. showPopupMenu inflates the menu and attaches
 * the inner listener, which reads those fields. Each recognised item builds a fragment from the
 * tournee and its lines, swaps it into frame_container and returns true; any other item returns
 * false.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.view.Utiles.IconizedMenu;
import com.seldedor.mobile.commerciale.business.view.fragment.avarie.AddAvarieStock;
import com.seldedor.mobile.commerciale.business.view.fragment.avarie.ListeDesAvarie;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.AddChargeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.ChargeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.pert.AddPerte;
import com.seldedor.mobile.commerciale.business.view.fragment.pert.PertFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemOperationstournee {

    /**
     * Must be an Activity, because the listener casts it to get the fragment manager.
     */
    private Context context = null;

    private Fragment fragment = null;

    private FragmentManager fm = null;

    private Tournee tournee = null;

    /**
     * Passed unchanged to every target fragment.
     */
    private ArrayList<LigneTierTournee> lignes = null;

    public ItemOperationstournee (Context c, Tournee t, ArrayList<LigneTierTournee> l)
    {
        context = c;
        tournee = t;
        lignes = l;

    }

    public void showPopupMenu(View view) {
        IconizedMenu popup = new IconizedMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_shooping_tournne, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    /**
     * Declared as an inner class so it can read tournee and lignes and set fragment and fm on the
     * enclosing instance.
     */
    class MyMenuItemClickListener implements IconizedMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.idcharge:
                    fragment = new AddChargeFragment(tournee, lignes);
                    fm = ((Activity)context).getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    return true;
                case R.id.idavarie:
                    // AddAvarieStock takes a List, so the ArrayList is passed as that type.
                    fragment = new AddAvarieStock(tournee, (List<LigneTierTournee>)lignes);
                    fm = ((Activity)context).getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    return true;
                case R.id.idlistavarie:
                    fragment = new ListeDesAvarie(tournee, lignes);
                    fm = ((Activity)context).getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    return true;
                case R.id.idpert:
                    fragment = new AddPerte(tournee, lignes);
                    fm = ((Activity)context).getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    return true;
                case R.id.idlistpert:
                    fragment = new PertFragment(tournee, lignes);
                    fm = ((Activity)context).getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    return true;
                case R.id.idlistcharge:
                    fragment = new ChargeFragment(tournee, lignes);
                    fm = ((Activity)context).getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    return true;
                default:
            }
            // Reached for any unrecognised id through the empty default; returning false leaves
            // the item unhandled.
            return false;
        }
    }
}
