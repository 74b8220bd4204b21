/*
 * Lists the purchase orders (BonCommande) that belong to the current iduser as recycler cards, and
 * runs every action on them. Cards report clicks through the AdapterCard listener: click opens the
 * detail model, update opens the edit form with its lines, pdf builds a file and shows it, and
 * delete removes lines then the order. A search bar in the action bar filters by order number or
 * by the client name prefix through a joined query, and each search swaps in a new adapter. The
 * fields list, adapter, societes and isSearchOpened are shared by loading, searching and deleting.
 * The back key leaves for the home screen picked by the "menu" parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.commande;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBC;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.CommandeCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.BondereceptionFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BondecommandeFragment extends FragmentPrefsSENSOR implements AdapterCard.AdapterCardListner<BonCommande>, MenuItem.OnMenuItemClickListener {
    /**
     * Default title, replaced from the string resource in onCreateView before the action bar is
     * set.
     */
    private String TITLE_FRAGMENT = "Bon de commande";
    /**
     * Value of the "menu" parameter, read once in onCreateView; navigationToHome switches on it to
     * pick the screen to return to.
     */
    private String menu;
    private LinearLayout linearLayout;
    private FloatingActionButton add;
    private View rootView;
    /**
     * Orders loaded by listBondeCommende; deleteBonCommande removes from it directly so the card
     * goes without a reload.
     */
    private ArrayList<BonCommande> list = new ArrayList<>();
    /**
     * Loaded in listBondeCommende; onPdfItem only builds a PDF when it holds at least one entry
     * and then uses the first.
     */
    private List<Societe> societes=null;
    private MyRecyclerViewAnimation recyclerView;
    /**
     * True while the search bar replaces the title; handleMenuSearch flips it, and
     * deleteBonCommande uses it to decide between re-searching and refreshing.
     */
    private boolean isSearchOpened = false;
    private EditText edtSeach;
    private CommandeCardeAdapter adapter  = null;
    private Fragment fragment = null;
    private FragmentManager fm= null;
    private MenuItem itemCherche;
    private String langue;
    /**
     * Card layout passed to every CommandeCardeAdapter built here, chosen once from the language
     * parameter.
     */
    private int resourceitem;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        TITLE_FRAGMENT = getString(R.string.Bondecommande);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        langue = PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        // Only the exact value "FR" selects commande_card_item; any other value, including null,
        // selects commande_card_item_ar.
        if("FR".equals(langue)) resourceitem= R.layout.commande_card_item;
        else
            resourceitem= R.layout.commande_card_item_ar;

        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.fragment_commande, container, false);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.lnvide);
        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToAddBondecommande();

            }
        });
        listBondeCommende();
        // The empty-state layout shows when loading left list empty, which includes a failed query
        // since list then keeps its initial empty content.
        if (list.size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else
            linearLayout.setVisibility(View.GONE);

        return rootView;
    }

    /**
     * Loads the companies and this user's orders, then attaches a new adapter to the recycler. A
     * SQLException or ServiceException is only printed, and list keeps its previous content. It is
     * called again when the search closes, which brings back the full unfiltered list.
     */
    private void listBondeCommende() {

        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.listcommandes);
        try {
            societes =FactoryService.getInstance().getSocieteService
                    (getActivity()).getAll();
            list = (ArrayList<BonCommande>) FactoryService
                    .getInstance().getBonCommandeService(
                            getActivity()).getQueryBuilder()
                    .where().eq("user_id", iduser)
                    .query();

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // The card list's size doesn't depend on its contents, so the RecyclerView can skip
        // re-measuring itself on item changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new CommandeCardeAdapter(getActivity(),list, resourceitem);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Toggles between the normal title and a search EditText in the action bar, and swaps the menu
     * icon to match; isSearchOpened records which state is showing.
     */
    protected void handleMenuSearch() {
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
            PresentationUtils.hideKeyBoard(getActivity());
            // Closing the search reloads every order for the user from the database instead of
            // keeping the filtered result.
            listBondeCommende();
        } else { //open the search entry

            action.setDisplayShowCustomEnabled(true); //enable it to display a
            // custom view in the action bar.
            action.setCustomView(R.layout.search_bar);//add the custom view
            action.setDisplayShowTitleEnabled(false); //hide the title
            edtSeach = (EditText) action.getCustomView().findViewById(R.id.edtSearch); //the text editor

            //this is a listener to do a search when the user clicks on search button
            edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        doSearch();
                        return true;
                    }
                    return false;
                }
            });
            edtSeach.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    doSearch();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edtSeach.requestFocus();

            //open the keyboard focused in the edtSearch
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);


            //add the close icon
            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_clear_white_24dp));
            isSearchOpened = true;
        }
    }
    /**
     * Builds a fresh query from the current text. For text that isInteger accepts, it matches the
     * order id exactly, so "12" gives idBonCommande = 12. For other text it matches client names
     * by prefix, so "Ben" gives nom_prenom LIKE "Ben%". In both cases the orders are limited to
     * user_id = iduser and joined with the Tier builder.
     */
    private void doSearch() {

        ArrayList<BonCommande> bonCommandes = new ArrayList<>();
        QueryBuilder<BonCommande,Integer>  bqb = FactoryService.getInstance().getBonCommandeService(getActivity()).getQueryBuilder();
        QueryBuilder<Tier,Integer>  tqb = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder();
        try {
            if (PresentationUtils.isInteger(edtSeach.getText().toString()))
                bqb.where().eq("user_id", iduser).and().eq("idBonCommande", Integer.parseInt(edtSeach.getText().toString()));
            else {
              bqb.where().eq("user_id", iduser);
              tqb.where().like("nom_prenom",edtSeach.getText().toString()+"%");
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
        try {

            // ORMLite's join is an inner join, so only orders with a matching Tier row come back,
            // even in the numeric case where tqb has no condition. If the query fails,
            // bonCommandes stays empty and no cards show.
            bonCommandes = (ArrayList<BonCommande>) bqb.join(tqb).query();


        } catch (SQLException e) {
            e.printStackTrace();
        }
        adapter = new CommandeCardeAdapter(getActivity(),  bonCommandes,resourceitem);
        adapter.addListener(this);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items inflated earlier by the activity or other fragments so that only the order
        // menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menucommande, menu);
        itemCherche = menu.findItem(R.id.idcherchecommande);
       itemCherche.setCheckable(true);
        itemCherche.setOnMenuItemClickListener(this);
    }
    private void navigationToAddBondecommande(){
        fragment = new AddBondecommandeFragment();
        Bundle bundle = new Bundle();
        // The "pc" argument gives AddBondecommandeFragment its mode: "addbc" here, and "updatebc"
        // in onUpdateItem.
        bundle.putString("pc","addbc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        // The four animations are, in order, for enter, exit, pop-enter and pop-exit of this
        // transaction.
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left,R.anim.slide_out_right,R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.idcherchecommande:
                handleMenuSearch();
                break;
        }
        // Returning false leaves the click unconsumed after the search toggle has run.
        return false;
    }
    /**
     * Removes this fragment, then fills the container with the screen matching the menu value.
     * "livraison" and "livraisonlight" both lead to RaccourciLivraisonHome, and "achat" leads to
     * BondereceptionFragment. For any other value, fragment keeps the value it last held.
     */
    private void navigationToHome() {
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        switch (menu){
            case  "Menugenerale":
                fragment = new HomeFragment();
                break;
            case  "inv":
                fragment= new RaccourciInventaireHome();
                break;
            case  "achat":
                fragment = new BondereceptionFragment();
                break;
            case  "livraison":
                fragment = new RaccourciLivraisonHome();
                break;
            case  "livraisonlight":
                fragment = new RaccourciLivraisonHome();
                break;
            case  "crm":
                fragment = new RaccourciCrmHome();
                break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToModel(BonCommande bonCommande){
        fragment = new ModelBondeCommande(bonCommande);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left,R.anim.slide_out_right,R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToAddSociete(String value){
        fragment = new AddSociete();
        Bundle bundle = new Bundle();
        bundle.putString("pc",value);
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * cle is stored under "pc" for PdfView, and pc is cast to BonCommande, so only order objects
     * may be passed.
     */
    public void navigationToPdfView(String cle,Societe societe,Object pc,ArrayList lignes){
        fragment = new PdfView((BonCommande)pc,lignes,societe);
        Bundle bundle = new Bundle();
        bundle.putString("pc",cle);
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Same back-key handling as elsewhere: focus lets the view receive keys, and matching only
        // ACTION_UP fires the navigation once per press.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    navigationToHome();
                    return true;

                }else{
                    return false;
                }
            }

        });
    }

    @Override
    public void onClickItem(BonCommande object) {
        navigationToModel(object);
    }

    /**
     * The order is deleted only from the dialog's confirm click, which also cancels the dialog
     * afterwards.
     */
    @Override
    public void onDeleteItem(final BonCommande object) {
            final Dialog dialog= new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog,getActivity(),getActivity().getString(R.string.
                    message_confirmation) , R.color.list_background_bluegray, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteBonCommande(object);
                    dialog.cancel();
                }
            });
    }

    /**
     * Loads the order's lines by bonCommande_id and hands both to the edit form; if the query
     * fails, lignes stays null and is passed as null.
     */
    @Override
    public void onUpdateItem(BonCommande object) {
        ArrayList<LigneBonCommande> lignes=null;
        try {
            lignes = (ArrayList<LigneBonCommande>) FactoryService.getInstance().getLigneBonCommandeService(
                    getActivity()).getQueryBuilder().where().eq("bonCommande_id", object.getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        fragment = new AddBondecommandeFragment(lignes,object);
        Bundle bundle= new Bundle();
        bundle.putString("pc","updatebc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Needs at least one Societe. It starts CreateFilePdfBC with a progress dialog and the
     * argument "pdfnon", then at once opens PdfView with key "bc" without waiting for the task.
     * With no company, a confirmation dialog leads to AddSociete with "bc".
     */
    @Override
    public void onPdfItem(BonCommande object) {
        ArrayList<LigneBonCommande> lignes=null;
        try {
            lignes = (ArrayList<LigneBonCommande>) FactoryService.getInstance().getLigneBonCommandeService(
                    getActivity()).getQueryBuilder().where().eq("bonCommande_id", object.getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (societes.size()>0){
            CreateFilePdfBC pdfbc= new CreateFilePdfBC(getActivity(),societes.get(0),object,lignes,
                    PresentationUtils.progressDialog(getActivity(),"PDF file ...",R.style.progressDialogStyle));
            pdfbc.execute("pdfnon");
            navigationToPdfView("bc",societes.get(0),object,lignes);
        }else {
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog, getActivity(),
                    getActivity().getString(R.string.
                            message_confirmation_societe), R.color.list_background_bluegray, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationToAddSociete("bc");
                    dialog.cancel();
                }
            });
        }
    }

    @Override
    public void onPrintItem(BonCommande object) {

    }

    private void deleteBonCommande(BonCommande bonCommande){
        ArrayList<LigneBonCommande> lignes=null;
        try {
            lignes = (ArrayList<LigneBonCommande>) FactoryService.getInstance().getLigneBonCommandeService(
                    getActivity()).getQueryBuilder().where().eq("bonCommande_id", bonCommande.getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Lines are deleted one by one before their order, each in its own try, so a failed line
        // is printed and the rest still go; the order is deleted even if some lines failed.
        for (LigneBonCommande l:lignes)
            try {
                FactoryService.getInstance().getLigneBonCommandeService(getActivity()).delete(l.getIdLigneBonCommande());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        try {
            FactoryService.getInstance().getBonCommandeService(getActivity()).delete(bonCommande.getIdBonCommande());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // The card disappears from the in-memory list and the adapter is refreshed without
        // reloading from the database; search results are queried again.
        list.remove(bonCommande);
        if (isSearchOpened) doSearch();
        else adapter.notifyDataSetChanged();
    }
}
