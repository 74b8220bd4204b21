/*
 * Shows one inventory and its lines. It loads the inventory by idinventaire through FactoryService
 * to fill the date and title, then queries its lines by the column "inventaire_id" into a
 * RecyclerView. A menu item posts that inventory with PostInventaireREST behind a progress dialog.
 * The back key replaces the screen with InventaireFragment. infoInventaire is the only place that
 * sets inventaire, so it must run before postInventaire can send anything other than null. The id
 * comes from the constructor or, after recreation, from the saved bundle.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.inventaire;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.PostInventaireREST;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneInventaireAdapter;

import java.sql.SQLException;
import java.util.ArrayList;

public class ModelInventaire extends Fragment implements MenuItem.OnMenuItemClickListener {
    private TextView date;
    private TextView titleinventaire;
    private RecyclerView listView;
    private Inventaire inventaire =null;
    private View rootView;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Bundle key under which idinventaire is saved and read back.
     */
    private static final String INVENTAIRE_STAT = "idinventaire";
    /**
     * Stays 0 when the fragment is built with the no-argument constructor and no saved bundle
     * exists.
     */
    private int idinventaire;

    /**
     * Android recreates fragments through this constructor, so idinventaire then comes only from
     * the saved bundle.
     */
    public ModelInventaire(){

    }

    /**
     * The id given here is not put in the arguments bundle, so it survives recreation only through
     * onSaveInstanceState.
     */
    @SuppressLint("ValidFragment")
    public ModelInventaire(int idinventaire) {
        this.idinventaire=idinventaire;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        rootView= inflater.inflate(R.layout.model_inventaire, container, false);
        // Both branches do the same loads; the saved branch first restores the id so a recreated
        // fragment queries the right inventory.
        if (savedInstanceState != null) {
            idinventaire=savedInstanceState.getInt(INVENTAIRE_STAT);
            infoInventaire();
            lignesInventaires();
        }else {
            infoInventaire();
            lignesInventaires();
        }
        return rootView;
    }

    private void infoInventaire() {
        date= (TextView) rootView.findViewById(R.id.dateinventaire);
        titleinventaire= (TextView) rootView.findViewById(R.id.titleinventaire);
        try {
            // On a ServiceException the trace is printed and the method returns before any
            // setText, so the header keeps the layout's text and inventaire keeps its previous
            // value, which is null on first load.
            inventaire=FactoryService.getInstance().getInventaireService(getActivity()).findById(idinventaire);

        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        date.setText(DateUtiles.dateMonth(inventaire.getDateInventaire()));
        titleinventaire.setText("Inventaire N° "+inventaire.getIdInventaire());

    }

    private void lignesInventaires() {
        ArrayList<LigneInventaire> lignes=null;
        listView= (RecyclerView) rootView.findViewById(R.id.lignes);
        try {
            // Lines are matched on the foreign-key column "inventaire_id" against the current id,
            // so an id of 0 gives whatever rows carry 0.
            lignes= (ArrayList<LigneInventaire>) FactoryService.getInstance().getLigneInventaireService(getActivity()).getQueryBuilder().where().eq("inventaire_id",idinventaire).query();
        } catch (SQLException e) {
            e.printStackTrace();
            // An empty list keeps the adapter below from receiving null when the query fails.
            lignes = new ArrayList<LigneInventaire>();
        }
        // Tells the RecyclerView that adapter changes do not alter its own size, which lets it
        // skip relayout.
        listView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(llm);
        LigneInventaireAdapter adapter=new LigneInventaireAdapter(getActivity(),lignes, R.layout.ligneinventaire_item_row);
        listView.setAdapter(adapter);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items added by the activity or other fragments, so only this
        // fragment's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_model_inventaire, menu);
        MenuItem item=menu.findItem(R.id.idcsv);
        // Only the idcsv item is wired to this fragment; any other item in the menu gets no
        // listener here.
        item.setOnMenuItemClickListener(this);

    }
    private void  postInventaire(){
        // The dialog is created here and handed to the task rather than shown by this fragment.
        ProgressDialog dialog= PresentationUtils.progressDialog(getActivity(),"Exporting database...");
        PostInventaireREST post = new PostInventaireREST(getActivity(),inventaire,dialog);
        post.execute();
    }

    private void navigationToInventaires() {
        Fragment fragment = new InventaireFragment();
        FragmentManager fm = getFragmentManager();
        // The transaction is not added to the back stack, so the system back button cannot return
        // here; the key listener in onResume handles back instead.
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container,fragment)
                .commit();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.idcsv:
                postInventaire();
                break;
            default:
                break;


        }
        // Returning false lets the menu item continue through normal processing after posting.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or it never receives key events and the
        // back listener below is not called.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Back key returns to the inventory list
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP gives one navigation per press, and returning true
                // consumes the key so the activity does not also handle back.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToInventaires();
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // This runs after onCreateView, so the id restored here does not affect the loads already
        // made there.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            idinventaire = savedInstanceState.getInt(INVENTAIRE_STAT);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved; the recreated fragment reloads the inventory and lines from it.
        outState.putInt(INVENTAIRE_STAT, idinventaire);
    }

}
