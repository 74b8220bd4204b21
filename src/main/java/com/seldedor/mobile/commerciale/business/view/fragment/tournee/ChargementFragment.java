/*
 * Shows the stored Chargement records whose type is true, newest date first, in a RecyclerView
 * through ChargementCardAdapter, and handles the adapter's callbacks. Tapping a card opens
 * ModelChargement. Update reloads the record's LigneChargement rows and opens AddChargement with
 * an "updatebc" argument. Delete asks for confirmation, removes the lines and then the record. The
 * "menu" parameter read in onCreateView drives the rest of the class: "stock" hides the add
 * button, "livraisonlight" blocks adding, and the value picks the home screen that Back returns
 * to.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.ChargementCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class ChargementFragment extends Fragment implements AdapterCard.AdapterCardListner<Chargement>, MenuItem.OnMenuItemClickListener {
    private String TITLE_FRAGMENT="Chargement";

    private String langue;
    private String menu;
    private int resourcelayout;
    private View rootView;
    private RecyclerView recyclerView;
    private FloatingActionButton add;
    private ChargementCardAdapter adapter=null;
    /**
     * Starts as an empty list, so the adapter still gets a list if the query below fails.
     */
    private ArrayList<Chargement> list=new ArrayList<Chargement>();
    //Fragment--------------------
    private Fragment fragment = null;
    private FragmentManager fm = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          TITLE_FRAGMENT= getString(R.string.Chargement);
        langue= PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        // The language only chooses the card item layout; the page itself always uses
        // listchargement.
        if (langue.equals("FR")) {
            this.resourcelayout=R.layout.chargement_card_item;
        } else {
            this.resourcelayout=R.layout.chargement_item_row_ar;

        }
        rootView=inflater.inflate(R.layout.listchargement,container,false);
        setHasOptionsMenu(true);
        // Read here because the add button, the menu item and the Back handler all branch on it
        // later.
        menu= PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        add=(FloatingActionButton) rootView.findViewById(R.id.add);

        if(menu.equals("stock"))
        {
            add.setVisibility(View.GONE);
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToAddChargement();
            }
        });
        listChargement();
        return  rootView;
    }

    private void listChargement()
    {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listchargement);
        //Traitement
        try {
            // In ORMLite, orderBy with false sorts by date descending. Only records with type true
            // are listed.
            list=(ArrayList<Chargement>) FactoryService.getInstance().getChargementService(getActivity()).getQueryBuilder().orderBy("date", false).where().eq("type", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter= new ChargementCardAdapter(getActivity(),list,resourcelayout);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_chargement,menu);
        MenuItem item =menu.findItem(R.id.ok);
        // The ok item is kept hidden; its listener leads to navigationToAddChargement.
        item.setVisible(false);
        item.setOnMenuItemClickListener(this);
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        navigationToAddChargement();
        return false;
    }
    private void navigationToAddChargement() {
        // In "livraisonlight" mode the add screen is replaced by the message_demo dialog.
        if(!menu.equals("livraisonlight")) {
            // A new Chargement is opened with type true, which matches the filter used by
            // listChargement.
            fragment = new AddChargement(true);
            fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        }else{
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo), R.color.ab_prs);

        }
    }

    private void navigationToModel(Chargement chargement) {
        fragment = new ModelChargement(chargement, true);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToHome() {
        // "livraison" and "livraisonlight" both lead to RaccourciLivraisonHome. Any other value
        // leaves fragment at its previous value before the replace.
        switch (menu){
            case "Menugenerale":
                fragment=new HomeFragment();
                break;
            case "inv":
                fragment=new RaccourciInventaireHome();
                break;
            case "achat":
                fragment=new AccueilAchatFragment();
                break;
            case "livraison":
                fragment=new RaccourciLivraisonHome();
                break;
            case "livraisonlight":
                fragment=new RaccourciLivraisonHome();
                break;
            case "stock":
                fragment=new RaccourciStockHome();
                break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so that the Back key reaches this listener; on release, Back
        // goes to the home screen for the current menu.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        } );
    }


    @Override
    public void onClickItem(final Chargement object) {
        navigationToModel(object);
    }

    @Override
    public void onDeleteItem(final Chargement object) {
        // The confirm listener deletes the record and then cancels the same Dialog instance passed
        // to confirmeDialoge.
        final Dialog dialog= new Dialog(getActivity());
        PresentationUtils.confirmeDialoge(dialog,getActivity(),getString(R.string.message_confirmation), R.color.ab_prs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChargement(object);
                dialog.cancel();
            }
        });

    }

    @Override
    public void onUpdateItem(Chargement object) {

        ArrayList<LigneChargement> lignes=null;
        try {
            // Loads the lines linked through chargement_id. If the query throws SQLException,
            // lignes stays null and AddChargement receives null.
            lignes=(ArrayList<LigneChargement>) FactoryService.getInstance().getLigneChargementService(getActivity()).getQueryBuilder().where().eq("chargement_id",object.getIdChargement()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
             fragment=new AddChargement(object,lignes,object.isType());
            Bundle bundle=new Bundle();
            // The "pc" argument set to "updatebc" goes to AddChargement together with the existing
            // record and its lines.
            bundle.putString("pc","updatebc");
            fragment.setArguments(bundle);
            fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    @Override
    public void onPdfItem(Chargement object) {

    }

    @Override
    public void onPrintItem(Chargement object) {

    }

    /**
     * Lines are deleted before their Chargement. If the lines query fails, nothing is deleted. A
     * failure on one line is printed and the loop moves on to the next. If deleting the Chargement
     * fails, list and the adapter are left unchanged.
     */
    private void deleteChargement(Chargement chargement) {
        ArrayList<LigneChargement>lignes=null;
        //supprimer ligne chargement
        try{
            lignes=(ArrayList<LigneChargement>) FactoryService.getInstance().getLigneChargementService(getActivity()).getQueryBuilder().where().eq("chargement_id",chargement.getIdChargement()).query();
        } catch (SQLException e) {
                e.printStackTrace();
                return;
        }
        for (LigneChargement l:lignes)
         {
             try {
                 FactoryService.getInstance().getLigneChargementService(getActivity()).delete(l.getIdLigneChargement());
             }catch (ServiceException e){
                 e.printStackTrace();
             }
         }
        //supprimer le chargement
        try {
            FactoryService.getInstance().getChargementService(getActivity()).delete(chargement.getIdChargement());
        }catch (ServiceException e){
            e.printStackTrace();
            return;
        }
        // Takes the record out of list and asks the adapter to redraw, so the screen reflects the
        // delete without querying again.
        list.remove(chargement);
        adapter.notifyDataSetChanged();

    }

}
