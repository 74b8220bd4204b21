/*
 * Lists the stored payments whose type equals typepaiement, newest id first, and shows their
 * summed amount. Tapping a card opens a read-only detail dialog. typetier and typepaiement come
 * from the constructor and survive recreation through the saved instance state. The add button
 * uses the pair to pick the entry screen, passing the payment code in the arguments under "pc".
 * Layouts follow the "langue" parameter ("FR" or the _ar variants), and the back key returns to a
 * home screen chosen by the "menu" parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.paiment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.PaiementCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class ListPaiments extends Fragment implements AdapterCard.AdapterCardListner<Paiement>, MenuItem.OnMenuItemClickListener {
    private ImageButton calander;
    private MyRecyclerViewAnimation recyclerView;
    private String menu,langue;
    private View rootView;
    /**
     * Chosen together from the language setting. resourcelayout is the screen, resource is each
     * card row and resourcedialoge is the detail dialog.
     */
    private int resource,resourcedialoge,resourcelayout;
    private TextView total;
    private String TITLE_FRAGMENT = "Paiements";
    private Date date = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private FloatingActionButton add;
    /**
     * Overwritten by each successful getPaiements call. When a query fails, it keeps its previous
     * contents, which start empty.
     */
    ArrayList<Paiement>list=new ArrayList<Paiement>();
    /**
     * Only the pairs (1,"pmcl"), (1,"rbcl"), (2,"pmfr") and (2,"rbfr") lead anywhere from the add
     * button; any other pair makes the button do nothing. The no-argument constructor leaves
     * typetier 0 and typepaiement null.
     */
    private int typetier;
    private String typepaiement;
    public ListPaiments(){

    }
    public ListPaiments(int typetier,String typepaiement){
        this.typetier=typetier;
        this.typepaiement=typepaiement;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("typetier", typetier);
        outState.putString("typepaiement", typepaiement);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Both values are written together in onSaveInstanceState, so checking one key is enough
        // to restore both.
        if (savedInstanceState != null && savedInstanceState.containsKey("typepaiement")) {
            typetier = savedInstanceState.getInt("typetier");
            typepaiement = savedInstanceState.getString("typepaiement");
        }
        // Replaces the initial "Paiements" with the localized resource before the action bar is
        // set up.
        TITLE_FRAGMENT=getString(R.string.Paiement);
        langue=PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        // Any language value other than "FR" selects the _ar layouts. getValeur() must not return
        // null, because equals is called on it.
        if(langue.equals("FR")){
            resourcelayout=R.layout.list_paiment;
            resource = R.layout.paiment_item_raw;
            resourcedialoge = R.layout.dialogeinfospaiement;
        }else{
            resourcelayout=R.layout.list_paiment_ar;
            resource = R.layout.paiment_item_raw_ar;
            resourcedialoge = R.layout.dialogeinfospaiement_ar;
        }
        menu=PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
        rootView=inflater.inflate(resourcelayout,container,false);

        total=(TextView)rootView.findViewById(R.id.total);
        calander=(ImageButton)rootView.findViewById(R.id.calander);
        calander.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                PresentationUtils.dateDialoge(getActivity(), total, "pm", R.style.reddatepicker).show();
            }
        });
        // The list and the total each run the same query, so the database is read twice per
        // creation.
        listPaiments();
        calculeTotalPaiement();
		add=(FloatingActionButton)rootView.findViewById(R.id.add);
        add.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // typepaiement is compared with equals on the field, so it must be non-null by the
                // time the button is pressed.
                if(typetier==1 && typepaiement.equals("pmcl")){
                    navigationToPaiementClient();
                }else if(typetier==1 && typepaiement.equals("rbcl")){
                    navigationToRemboursoumentClient();
                }
                else if ((typetier == 2) && (typepaiement.equals("pmfr"))) {
                    navigationToPaiementFourniseur();

                }else if((typetier==2) && (typepaiement.equals("rbfr"))){
                    navigationToRemboursoumentFournisseur();
                }
            }
        });
        return rootView;
    }

    private ArrayList<Paiement> getPaiements() {
        FactoryService.getInstance().getPaiementService(getActivity()).getQueryBuilder();

        FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder();
        try {
            // orderBy with false sorts idPaiement descending, so the latest saved payment is at
            // the top. The where clause keeps only rows whose type column equals typepaiement.
            list = (ArrayList<Paiement>) FactoryService.getInstance().getPaiementService(getActivity()).getQueryBuilder()
                    .orderBy("idPaiement",false).where().eq("type",typepaiement).query();
        } catch (SQLException e) {
            // The error is only printed, and the method returns whatever list held before, so the
            // screen shows stale or empty data instead of failing.
            e.printStackTrace();
        }
        return list;
    }


    private void listPaiments() {
        recyclerView=(MyRecyclerViewAnimation) rootView.findViewById(R.id.listpaiment);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        PaiementCardAdapter adapter = new PaiementCardAdapter(getActivity(), getPaiements(),resource);
        // Registering this fragment as the adapter's listener is what routes card taps to
        // onClickItem.
        adapter.addListener(ListPaiments.this);
        recyclerView.setAdapter(adapter);

    }
    /**
     * Adds up getMontant over a fresh query. For example, amounts 1500.0 and 250.5 give 1750.5,
     * displayed as "TOTAL : " plus formatDouble(1750.5) plus the currency label. An empty result
     * shows a total of 0.
     */
    private void calculeTotalPaiement(){
        double montanttotal=0;
        for(Paiement paiement:getPaiements()){
            montanttotal+=paiement.getMontant();
        }
        total.setText(getString(R.string.TOTAL) + " : "+PresentationUtils.formatDouble(montanttotal)+ " "+ getString(R.string.DA));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items other parts of the activity placed in the menu, so only
        // menu_add_paiment items show.
        menu.clear();
        inflater.inflate(R.menu.menu_add_paiment, menu);
    }



    @Override
    public void onClickItem(Paiement p) {
        dialogePaiement(p);
    }

    /**
     * Each call builds a new dialog. paiement.getTier() must be non-null because its name is read
     * directly.
     */
    private void dialogePaiement(Paiement paiement) {
        Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resourcedialoge);

        EditText client=(EditText)dialog.findViewById(R.id.client);
        EditText edsolde=(EditText)dialog.findViewById(R.id.edsolde);
        EditText eddate=(EditText)dialog.findViewById(R.id.eddate);
        client.setText(paiement.getTier().getNom_prenom());
        edsolde.setText(PresentationUtils.formatDouble(paiement.getMontant())+ " "+ getString(R.string.DA));
        DateUtiles.dateEvenement(eddate,paiement.getDate_paiement());

        dialog.show();
        }




    @Override
    public void onDeleteItem(Paiement p) {

    }

    @Override
    public void onUpdateItem(Paiement p) {

    }

    @Override
    public void onPdfItem(Paiement p) {

    }

    @Override
    public void onPrintItem(Paiement p) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }


    /**
     * A client payment opens AddPaiementSemple. The other three codes open PaiementAvance, each
     * receiving its code under the "pc" argument key.
     */
    private void navigationToPaiementClient() {
        fragment = new AddPaiementSemple();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "pmcl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToPaiementFourniseur() {
        fragment = new PaiementAvance();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "pmfr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }private void navigationToRemboursoumentClient() {
        fragment = new PaiementAvance();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "rbcl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }private void navigationToRemboursoumentFournisseur() {
        fragment = new PaiementAvance();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "rbfr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * "livraison" and "livraisonlight" both lead to RaccourciLivraisonHome, and "stock" leads to
     * RaccourciStockHome. Any other value, including an unexpected one, falls back to
     * OperationReglement.
     */
    private void navigationToHome() {

        if (menu.equals("livraison")) {
            fragment = new RaccourciLivraisonHome();
        } else if (menu.equals("livraisonlight")) {
            fragment = new RaccourciLivraisonHome();
        } else if (menu.equals("stock")) {
            fragment = new RaccourciStockHome();
        } else {
            fragment = new OperationReglement();
        }
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus is required for the root view to receive the back key that triggers
        // navigationToHome.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new android.view.View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }


}
