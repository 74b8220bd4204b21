/*
 * Shows the stored ContenuEmail records in a list and lets the user add a record, edit one by
 * tapping it, or delete one after a confirmation dialog. onCreateView reads the "menu" parameter,
 * inflates the layout and calls listContenu, which fills a ContenuAdapter and registers this
 * fragment as its listener so row events come back to onClickItem and onDeleteItem. The options
 * menu's add item opens an empty AddContenuFragment. onResume installs a back-key listener, and
 * navigationToHome uses the stored menu value to choose which home fragment replaces this one.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.contenu;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.ContenuEmail;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.ContenuAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.util.ArrayList;

public class ContenuFragment extends android.app.Fragment implements Adapter.AdapterListner<ContenuEmail>, MenuItem.OnMenuItemClickListener {

    private ListView listView;
    private Fragment fragment=null;
    private FragmentManager fm = null;
    private View rootView = null;
    private ArrayList<ContenuEmail> list = null;
    private ContenuAdapter adapter = null;
    private String menu = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value is read once, when the view is created, and is used only later by the switch
        // in navigationToHome.
        menu = PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        // Without this call the system never invokes onCreateOptionsMenu, so the add item would
        // not appear.
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(),"Contenu", R.color.PestoLighter);
        rootView = inflater.inflate(R.layout.contenu,container,false);
        listContenu();
        return rootView;
    }

    private void listContenu(){
        listView = (ListView)rootView.findViewById(R.id.listcontenu);
        try {
            // The cast requires getAll to return an ArrayList. The adapter receives this same list
            // instance, so the remove in onDeleteItem shows on screen after notifyDataSetChanged.
            list = (ArrayList<ContenuEmail>) FactoryService.getInstance().getContenuEmailService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        adapter = new ContenuAdapter(getActivity(),R.layout.contenu_item_row,list);
        adapter.addListener(this);
        listView.setAdapter(adapter);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items left by the activity or an earlier fragment, so only
        // menucontenu's items show.
        menu.clear();
        inflater.inflate(R.menu.menucontenu, menu);
        MenuItem item = menu.findItem(R.id.add);
        item.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        navigationToAddContenu();
        // Returning false leaves the click unconsumed, even though the navigation has already run.
        return false;
    }
    private void navigationToAddContenu(){
        fragment = new AddContenuFragment();
        fm = getFragmentManager();
        // No addToBackStack is used, so the system back stack never returns here; back handling is
        // done by the key listener in onResume.
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToAddContenu(ContenuEmail contenuEmail){
        // This overload hands the tapped record to AddContenuFragment so it opens filled in for
        // editing instead of empty.
        fragment = new AddContenuFragment(contenuEmail);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public void onClickItem(ContenuEmail object, int postion) {
        navigationToAddContenu(object);
    }

    @Override
    public void onDeleteItem(final ContenuEmail object, int postion) {
        final Dialog dialog = new Dialog(getActivity());
        PresentationUtils.confirmeDialoge(dialog, getActivity(), getString(R.string.message_confirmation), R.color.PestoLighter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The record is deleted by id first. Only if that call returns normally is it
                    // removed from the shared list and the dialog closed; on ServiceException both
                    // the list and the dialog stay as they are.
                    FactoryService.getInstance().getContenuEmailService(getActivity()).delete(object.getId());
                    list.remove(object);
                    adapter.notifyDataSetChanged();
                    dialog.cancel();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLongClickItem(ContenuEmail object, int postion) {

    }

    @Override
    public void printItem(ContenuEmail object, int postion) {

    }



    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus to receive key events. The listener is
        // set again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Both ACTION_DOWN and ACTION_UP reach this listener, and testing only ACTION_UP
                // triggers one navigation per back press.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                    navigationToHome();
                    return true;
                }
                return false;
            }
        } );
    }
    private void navigationToHome(){
        // This fragment is removed in its own transaction before the home fragment is put into
        // frame_container.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        // Both "livraison" and "livraisonlight" open RaccourciLivraisonHome. For example, a stored
        // value of "crm" gives RaccourciCrmHome.
        switch (menu){
            case "Menugenerale" : fragment = new HomeFragment();
                break;
            case "inv" : fragment = new RaccourciInventaireHome();
                break;
            case "achat" : fragment = new AccueilAchatFragment();
                break;
            case "livraison" : fragment = new RaccourciLivraisonHome();
                break;
            case "livraisonlight" : fragment = new RaccourciLivraisonHome();
                break;
            case "crm" : fragment = new RaccourciCrmHome();
                break;
            case "stock" : fragment = new RaccourciStockHome();
                break;
            default:break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
