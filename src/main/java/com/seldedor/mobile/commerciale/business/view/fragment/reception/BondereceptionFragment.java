/*
 * Shows the current user's receiving slips as a card list and routes each card action to viewing,
 * editing or deleting. onCreateView reads the language and the menu, modf and supp parameters,
 * inflates the layout and loads the list through listBondeReception; the adapter then calls back
 * into onClickItem, onUpdateItem and onDeleteItem. A search bar in the action bar, toggled by the
 * menu item, replaces the list with doSearch results, and isSearchOpened decides how a refresh
 * after deletion is drawn. Navigation always replaces R.id.frame_container, and the phone's back
 * key goes to the home fragment chosen by the menu parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.reception;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.ReceptionCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that both receives the adapter's card callbacks for BonReception items and handles
 * clicks on its own search menu item.
 */
@SuppressWarnings("ALL")
public class BondereceptionFragment extends FragmentPrefsNOSENSOR implements
        AdapterCard.AdapterCardListner<BonReception>, MenuItem.OnMenuItemClickListener {
    /**
     * Language code read from the "langue" parameter; only "FR" selects the French card layout.
     */
    private String langue;
    /**
     * Card item layout passed to every ReceptionCardAdapter built here, so search results use the
     * same layout as the full list.
     */
    private int resourcelayout;
    /**
     * Kept from onCreateOptionsMenu so handleMenuSearch can swap its icon between search and
     * close.
     */
    private MenuItem itemCherche;
    /**
     * Only assigned when the search bar is opened; doSearch and the closing branch of
     * handleMenuSearch read it.
     */
    private EditText edtSeach;
    private String TITLE_FRAGMENT = "Bon de reception";
    //Utilisé pour pouvoir rafroihir la liste apres suppression
    private List<BonReception> list = null;
    private ReceptionCardAdapter adapter = null;

    private FloatingActionButton add;
    /**
     * Parameter values read once in onCreateView: menu picks the home fragment and the permission
     * rules, and modf and supp must equal "OUI" to edit or delete under the livraison and stock
     * menus.
     */
    private String menu,modf,supp;
    private MyRecyclerViewAnimation recyclerView;
    /**
     * True while the custom search view is shown in the action bar; handleMenuSearch flips it and
     * deleteBonReception reads it.
     */
    private boolean isSearchOpened = false;
    private View rootView;
    //Utilisation dans Navigation
    private Fragment fragment = null;
    // Utiliser pour naviguer vers une autre interface
    private FragmentManager fm = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title resource replaces the field's default text before the action bar is set up.
        TITLE_FRAGMENT=getString(R.string.BondeRéception);
        langue= PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        // Any value other than "FR" gets the layout with the _ar suffix.
        if (langue.equals("FR")) {
            resourcelayout=R.layout.reception_card_item;
        }else{
            resourcelayout=R.layout.reception_card_item_ar;
        }
        // Without this the fragment's onCreateOptionsMenu would not be called, so the search item
        // would not exist.
        setHasOptionsMenu(true);

        menu=PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        modf=PresentationUtils.getParametre(getActivity(),"modf").getValeur();
        supp=PresentationUtils.getParametre(getActivity(),"supp").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        // rootView must be set before listBondeReception runs, because the RecyclerView is looked
        // up inside it.
        rootView = inflater.inflate(R.layout.fragment_reception, container, false);
        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToAddBondereception();

            }
        });

        listBondeReception();
        return rootView;
    }
    // Affichage de la liste des bons de reception de l'utilisateur
    private void listBondeReception() {
        // Runs again whenever the search bar closes, so the adapter and its data are rebuilt from
        // a new query each time.
        recyclerView=(MyRecyclerViewAnimation)  rootView.findViewById(R.id.listriseption);
        /*Consultation de la base de données bon de reception */
        try {
            // Only slips whose user_id column equals iduser are loaded; if the query throws, list
            // keeps its earlier value and that is handed to the adapter.
            list = FactoryService.getInstance().getBonReceptionService(getActivity()).getQueryBuilder().where().eq("user_id",iduser).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
		/*
		 * Chargement de la liste  */
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        // The adapter is built on the same list object held in the field, which is why
        // deleteBonReception can remove from list and then just notify the adapter.
        adapter = new ReceptionCardAdapter(getActivity(), list, resourcelayout);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }
    // Gestion du menu search
    @SuppressWarnings("deprecation")
    protected void handleMenuSearch() {
        // Toggles the search bar: each call either closes an open bar and restores the full list,
        // or opens one and wires its listeners.
        ActionBar action = ((ActionBarActivity) getActivity()).getSupportActionBar(); //get the actionbar
        if (isSearchOpened) { //test if the search is open
            action.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
            action.setDisplayShowTitleEnabled(true); //show the title in the action bar
            //hides the keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), 0);
            //add the search icon in the action bar
            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_search_white_36dp));
            isSearchOpened = false;
            //Quand la fenètre cherche disparait la liste sera remplir normalement
            PresentationUtils.hideKeyBoard(getActivity());
            // Reloads the full, unfiltered list from the database, replacing whatever the last
            // doSearch left in the RecyclerView.
            listBondeReception();
        } else { //open the search entry
            action.setDisplayShowCustomEnabled(true); //enable it to display a custom view in the action bar
            // The search_bar layout is inflated into the action bar, and edtSearch is then looked
            // up inside it.
            action.setCustomView(R.layout.search_bar);//add the custom view
            action.setDisplayShowTitleEnabled(false);
            edtSeach = (EditText) action.getCustomView().findViewById(R.id.edtSearch);//the text editor
            //this is a listener to do a search when the user clicks on search button
            edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Pressing the keyboard's search key runs the same query as typing and
                        // reports the action as handled.
                        doSearch();
                        return true;
                    }
                    return handled;
                } });
            //this is a listener to do a search for each caracter added or deleted in the Edit text
            edtSeach.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every added or deleted character runs a new database query and installs a
                    // new adapter.
                    doSearch();
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edtSeach.requestFocus();
            //open the keyboard focused in the edtSearch
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);
            //add the close icon
            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_clear_white_24dp));
            // Set last, after the icon has changed to the close icon, so the next click on the
            // same item takes the closing branch.
            isSearchOpened = true;
        }
    }
    // chercher un Bon de reception par son numero ou par le nom prenom du tier
    private void doSearch() {
        // Text made of digits is matched exactly against the slip number; any other text is used
        // as a prefix of the linked tier's nom_prenom. For example "12" gives idBonReception = 12
        // and "Ben" gives nom_prenom LIKE 'Ben%'.
        ArrayList<BonReception>  bonReceptions=new ArrayList<BonReception>();
        // Fresh query builders are taken on every call, so no condition from an earlier search is
        // carried over.
        QueryBuilder<BonReception,Integer> bqb = FactoryService.getInstance().getBonReceptionService(getActivity()).getQueryBuilder();
        QueryBuilder<Tier,Integer> tqb = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder();
        try {
            if (PresentationUtils.isInteger(edtSeach.getText().toString())){
                bqb.where().eq("idBonReception", Integer.parseInt(edtSeach.getText().toString()));
            }else {
                tqb.where().like("nom_prenom", edtSeach.getText().toString() + "%");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // The join links each slip to its tier, so a slip is returned only if it has a
            // matching tier row, and the condition set on either builder filters the joined
            // result.
            bonReceptions =(ArrayList<BonReception>) bqb.join(tqb).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A new adapter on the result replaces the current one, while the field list still holds
        // the unfiltered slips.
        adapter = new ReceptionCardAdapter(getActivity(), bonReceptions, resourcelayout);
        adapter.addListener(this);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }
    /* (non-Javadoc)
     * @see android.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
      */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing removes any items already added to the menu, so only the items from
        // menureception are shown while this fragment is displayed.
        menu.clear();
        inflater.inflate(R.menu.menureception, menu);
        itemCherche=menu.findItem(R.id.idcherchereception);
        // The item is kept in itemCherche and this fragment is its click listener, which leads to
        // onMenuItemClick.
        itemCherche.setCheckable(true);
        itemCherche.setOnMenuItemClickListener(this);

    }
    //passe au modele du bon de reception avec envoi du num du reception
    private void navigationToModel(int idreception) {
        // The slip number is passed through ModelBondeReception's constructor rather than through
        // arguments.
        fragment = new ModelBondeReception(idreception);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left,R.anim.slide_out_right,R.anim.slide_in_right)
                .replace(R.id.frame_container,fragment).commit();

    }

    //passe a Ajouter un bon de reception
    private void navigationToAddBondereception() {
        fragment = new AddBondereception();
        Bundle bundle=new Bundle();
        // The "pc" argument is the only difference from the update path, which sends "updatebr" to
        // the same AddBondereception class.
        bundle.putString("pc","addbr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left,R.anim.slide_out_right,R.anim.slide_in_right)
                .replace(R.id.frame_container,fragment).commit();

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // Only the search item is handled; any other id falls through to the return.
            case R.id.idcherchereception: {

                handleMenuSearch();
                break;
            }


        }
        // False is returned even after handling search, so the click is not marked as consumed.
        return false;
    }
    private void navigationToHome() {


        // The home fragment depends on the menu parameter; "livraison" and "livraisonlight" both
        // lead to RaccourciLivraisonHome.
        switch (menu){

            case "Menugenerale":
                fragment = new HomeFragment();
                break;
            case "inv":fragment = new RaccourciInventaireHome();
                break;
            case "achat":fragment = new AccueilAchatFragment();
                break;
            case "livraison":fragment = new RaccourciLivraisonHome();
                break;
            case "livraisonlight":fragment = new RaccourciLivraisonHome();
                break;
            case "crm":fragment = new RaccourciCrmHome();
                break;
            case "stock":fragment = new RaccourciStockHome();
                break;
        }


        fm = getFragmentManager();
        // Unlike the other navigation methods, this replacement is made without custom animations.
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();

    }
    // pour afficher le fragment home en clique le sur la bouton back de telphone
    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and focused to receive key events, so this is repeated
        // on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the key release is acted on, so a single back press navigates once;
                // returning true consumes it so the usual back handling does not also run.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    // rafraechir home en  pressent le button back de telephone
                    navigationToHome();

                    return true;
                }
                return false;
            }
        } );


    }

    @Override
    public void onClickItem(BonReception object) {
        // Opens the detail screen for the tapped card using only its slip number.
        navigationToModel(object.getIdBonReception());
    }

    @Override
    public void onDeleteItem(final BonReception object) {



        // Under the livraison and stock menus, deletion needs supp to equal "OUI"; under every
        // other menu a confirmation dialog is always shown.
        if(menu.equals("livraison") || menu.equals("stock")){

            if (supp.equals("OUI")){
                final Dialog dialog=new Dialog(getActivity());
                PresentationUtils.confirmeDialoge(dialog,getActivity(),getString(R.string.message_confirmation),R.color.move, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The slip is deleted only when the confirmation button is clicked, and
                        // the dialog is closed afterwards.
                        deleteBonReception(object);
                        dialog.cancel();

                    }
                });


            }else{

                PresentationUtils.missageDialoge(getActivity(),"Impocible de supprimer",R.color.list_background_bluegray);

            }

        }else{

            final Dialog dialog=new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog,getActivity(),getString(R.string.message_confirmation),R.color.move, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteBonReception(object);
                    dialog.cancel();

                }
            });


        }


    }

    @Override
    public void onUpdateItem(BonReception object) {


        // Same rule as deletion, using the modf parameter: livraison and stock need "OUI", and
        // other menus go straight to editing.
        if(menu.equals("livraison") || menu.equals("stock")){

            if (modf.equals("OUI")){

                navigationToUpdateBonReception(object);


            }else{

                PresentationUtils.missageDialoge(getActivity(),"Impocible de modifier",R.color.list_background_bluegray);

            }


        }else{

            navigationToUpdateBonReception(object);

        }


    }
    // pour modifier un element de la liste on passe vers AddBondereception avec ses lignes
    private void navigationToUpdateBonReception(BonReception object) {
        // The slip's lines are loaded first so that AddBondereception opens with both the header
        // and its lines.
        ArrayList<LigneBonReception> lignes=null;
        try {
            // If the query throws, lignes stays null and is still passed to AddBondereception.
            lignes=(ArrayList<LigneBonReception>) FactoryService.getInstance().getLigneBonReceptionService(getActivity()).getQueryBuilder().where()
                    .eq("bonReception_id", object.getIdBonReception()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A local variable shadows the fragment field here, so the field keeps whatever the last
        // navigation stored in it.
        Fragment fragment;
        fragment=new AddBondereception(lignes,object);
        Bundle bundle=new Bundle();
        // "updatebr" tells the shared AddBondereception screen that it is in update mode, unlike
        // "addbr" from the add button.
        bundle.putString("pc","updatebr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left,R.anim.slide_out_right,R.anim.slide_in_right)
                .replace(R.id.frame_container,fragment).commit();
    }

    @Override
    public void onPdfItem(BonReception object) {

    }

    @Override
    public void onPrintItem(BonReception object) {

    }


    // Supprimer un bon de reception supprimer la liste des linges pour respecter tete formatte
    private void deleteBonReception(BonReception bonReception) {
        // list des ligne reception pour supprimer apres avant supprimer le bon de reception
        ArrayList<LigneBonReception> lignes=null;
        try {
            // Lines are selected through their bonReception_id column; if this query throws,
            // lignes stays null.
            lignes=(ArrayList<LigneBonReception>) FactoryService.getInstance().getLigneBonReceptionService(getActivity()).getQueryBuilder().where()
                    .eq("bonReception_id",bonReception.getIdBonReception()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // supprimer lignes
        for(LigneBonReception l:lignes){

            try {
                // Each line is deleted on its own by its id, and a failure is printed and skipped
                // so the remaining lines are still tried.
                FactoryService.getInstance().getLigneBonReceptionService(getActivity()).delete(l.getIdLigneBonReception());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        //supprimer le bon de reception
        try {
            // The slip is deleted only after the loop over its lines, so its lines are removed
            // first.
            FactoryService.getInstance().getBonReceptionService(getActivity()).delete(bonReception.getIdBonReception());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // The full list held in the field is updated here. Without a search the adapter redraws
        // from it; with the search bar open the search is run again.
        list.remove(bonReception);
        if (isSearchOpened) {
            doSearch();
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
