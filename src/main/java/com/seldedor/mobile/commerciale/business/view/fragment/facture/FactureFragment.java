/*
 * Lists the current user's invoices of type 1 as cards, shows their total, and turns each card
 * action into navigation, printing, PDF creation or deletion. onCreateView loads the companies and
 * invoices through listFactures and then starts the asynchronous total. Most card callbacks first
 * fetch the invoice's lines by facture_id. A search field in the action bar replaces the adapter
 * with filtered results, and closing it reloads the full list. The fields list, adapter, societes
 * and isSearchOpened are shared by these paths, and every navigation method reuses fragment and fm
 * to replace the content of frame_container.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.facture;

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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CalculeTotal;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfFacture;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.PrintUtiles;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.FactureCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the card adapter's listener and as the click handler of the search menu
 * item, so all user actions on the list come back to this one class.
 */
public class FactureFragment extends FragmentPrefsSENSOR implements AdapterCard.AdapterCardListner<Facture>, MenuItem.OnMenuItemClickListener {
    private View rootView, footer, sp;
    private LinearLayout linearLayout;
    private String TITLE_FRAGMENT = "Facture";
    /**
     * Holds the "menu" parameter read in onCreateView, which navigationToHome later uses to pick
     * the home screen to return to.
     */
    private String menu;
    private TextView total;
    private FloatingActionButton add;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private FactureCardAdapter adapter = null;
    /**
     * Invoices loaded by listFactures. It is also the list given to the adapter and to
     * CalculeTotal, and deleteFacture removes entries from it.
     */
    private ArrayList<Facture> list = null;
    /**
     * True while the action bar shows the search field; it decides whether handleMenuSearch opens
     * or closes the field and whether deleteFacture reruns the search.
     */
    private boolean isSearchOpened = false;
    private EditText edtSeach;
    private ImageButton calander;
    /**
     * Only the first company of this list is used, as the issuer for PDF and print; an empty list
     * makes those actions ask the user to create one first.
     */
    private List<Societe> societes = null;
    private MenuItem itemCherche;
    private MyRecyclerViewAnimation recyclerView;
    /*
    * Fragment la listes des factures et faire les actions : visualisation(pdf,imprime), modification, suppressiom
    * de meme qu'il ajoute des nouvelles facture .
    * */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this the fragment is never asked for its options menu, so the search item would
        // not appear.
        setHasOptionsMenu(true);

        TITLE_FRAGMENT = getString(R.string.Facture);
        // Read before any navigation can happen, because the back key handler switches on this
        // value.
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.fragment_facture, container, false);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.lnvide);
        total = (TextView) rootView.findViewById(R.id.total);
        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // naviguer vers la creation d'un facture
                navigationToAddFacture();
            }
        });
        calander = (ImageButton) rootView.findViewById(R.id.calander); // calendrier pour choisir une date
        calander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.dateDialoge(getActivity(), total, "fc").show();
            }
        });
        // The order matters: listFactures fills list, which CalculeTotal and the empty-state check
        // below both read.
        listFactures(); // liste des facture
        calculeTotalFactures(); // calcule total
        // The lnvide layout is the empty-state view, shown only when the query returned no
        // invoice.
        if (list.size() == 0) // si la liste est vide
            linearLayout.setVisibility(View.VISIBLE);
        else
            linearLayout.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Loads the companies and the invoices, then builds a new adapter with this fragment as
     * listener. Closing the search calls it again to restore the unfiltered list.
     */
    private void listFactures() {
        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.listfacture);
        try {
            societes = FactoryService.getInstance().getSocieteService(getActivity()).getAll();
            // Keeps only invoices whose type column is 1 and whose user_id equals iduser, which is
            // not declared in this class and so comes from the superclass.
            list = (ArrayList) FactoryService.getInstance().getFactureService(getActivity()).getQueryBuilder().
                    where().eq("type", 1).and().eq("user_id", iduser).query();

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Fixed size lets the RecyclerView skip measuring itself again when the content changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new FactureCardAdapter(getActivity(), list, R.layout.facture_card_item);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Runs CalculeTotal on the loaded list with a progress dialog and writes the result into the
     * total view. The same view and the "fc" key are given to the date dialog in onCreateView.
     */
    private void calculeTotalFactures() { // calcule total
        CalculeTotal calculeTotal = new CalculeTotal(getActivity(), PresentationUtils.progressDialog(getActivity(), "Calcule ...", R.style.progressDialogStyle),
                total, list);
        calculeTotal.execute("fc");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first drops items added by the activity or by an earlier fragment, so only the
        // invoice menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menufacture, menu);

        // The search item is kept in a field so that handleMenuSearch can swap its icon between
        // search and close.
        itemCherche = menu.findItem(R.id.idcherchefacture);
        itemCherche.setCheckable(true);
        itemCherche.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.idcherchefacture:// recherche
                handleMenuSearch();
                break;
        }

        // Returning false does not consume the click, so the normal options-item dispatch may
        // still receive it.
        return false;
    }

    /**
     * Toggles the search mode. Opening it replaces the action bar title with the search_bar layout
     * and shows the keyboard. Closing it restores the title and icon, hides the keyboard and
     * reloads the full list.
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
            // Closing the search must rebuild the adapter from the database, because doSearch
            // replaced it with a filtered one.
            listFactures();
        } else { //open the search entry

            action.setDisplayShowCustomEnabled(true); //enable it to display a
            // custom view in the action bar.
            action.setCustomView(R.layout.search_bar);//add the custom view
            action.setDisplayShowTitleEnabled(false); //hide the title

            // edtSeach exists only after the search has been opened once; the closing branch and
            // doSearch read it, so they rely on this order.
            edtSeach = (EditText) action.getCustomView().findViewById(R.id.edtSearch); //the text editor
            edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {//this is a listener to do a search when the user clicks on search button
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is consumed; other editor actions return
                    // false and keep their default behaviour.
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
                    // Searching on every text change filters as the user types, so each keystroke
                    // runs a new database query.
                    doSearch();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Focus is requested before showSoftInput, because the keyboard is shown for the
            // focused field.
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
     * Builds a query on invoices joined to tiers and replaces the adapter with the results. A
     * number such as "42" searches for idFacture 42. Any other text, such as "Ben", searches for
     * tiers whose nom_prenom starts with "Ben". In both cases the results keep the type 1 and
     * current user filter.
     */
    private void doSearch() {

        ArrayList<Facture> factures = new ArrayList<>();
        QueryBuilder<Facture, Integer> fqb = FactoryService.getInstance().getFactureService(getActivity()).getQueryBuilder();
        QueryBuilder<Tier, Integer> tqb = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder();
        try {
            // PresentationUtils.isInteger decides the branch, so Integer.parseInt below only runs
            // on text that passed that check.
            if (PresentationUtils.isInteger(edtSeach.getText().toString())) // si le texte est un entier, rechercher par numero de facture
                fqb.where().eq("type", 1).and().eq("user_id", iduser).and().eq("idFacture",
                        Integer.parseInt(edtSeach.getText().toString()));
            else {// sinon faire le recherche avec le nom et prenom du tiers
                fqb.where().eq("type", 1).and().eq("user_id", iduser);
                // The text and the trailing % are bound through a SelectArg, so the value is
                // passed as a query parameter and not written into the SQL text; the % makes it a
                // prefix match.
                tqb.where().like("nom_prenom", new SelectArg(edtSeach.getText().toString() + "%"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // The join merges the tier builder's conditions into the invoice query. In the numeric
            // branch the tier builder has no where clause, so only the invoice conditions filter.
            factures = (ArrayList<Facture>) fqb.join(tqb).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A new adapter is set for each search, so the listener must be added again or card
        // actions on the results would be lost.
        adapter = new FactureCardAdapter(getActivity(), factures, R.layout.facture_card_item);
        adapter.addListener(this);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, or the back key
        // listener below would never fire.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and the up event of a back press reach this listener; reacting
                // only to ACTION_UP navigates once per press.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Removes this fragment and shows the home screen matching the menu parameter read in
     * onCreateView. "livraison" and "livraisonlight" both lead to the delivery shortcut home.
     */
    public void navigationToHome() {
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        switch (menu) {
            case "Menugenerale":
                fragment = new HomeFragment();
                break;
            case "inv":
                fragment = new RaccourciInventaireHome();
                break;
            case "achat":
                fragment = new AccueilAchatFragment();
                break;
            case "livraison":
                fragment = new RaccourciLivraisonHome();
                break;
            case "livraisonlight":
                fragment = new RaccourciLivraisonHome();
                break;
            case "crm":
                fragment = new RaccourciCrmHome();
                break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The invoice is given through the constructor and not through a Bundle. Enter and pop
     * animations slide the model screen in from the side.
     */
    public void navigationToModelFacture(Facture facture) { // modele du facture
        fragment = new ModelFacture(facture);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right,
                R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }


    public void navigationToAddFacture() { // naviguer vers creation du facture
        fragment = new AddFacture();
        Bundle bundle = new Bundle(); // envoyer la clee
        // The "pc" key with value "addfc" is passed to AddFacture in the arguments; onUpdateItem
        // passes the same key.
        bundle.putString("pc", "addfc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right,
                R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Called from the PDF and print paths when no company exists. value is passed as the "pc"
     * argument, and both callers pass "fc".
     */
    private void navigationToAddSociete(String value) { // naviguer vers l'ajout de la societe
        fragment = new AddSociete();
        Bundle bundle = new Bundle();// bundle to send a key (pc)
        bundle.putString("pc", value);
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The invoice, its lines and the company go to PdfView through its constructor, and the cle
     * key goes in its arguments.
     */
    public void navigationToPdfView(String cle, Societe societe, Facture fc, ArrayList lignes) { // Visualisation du Pdf
        fragment = new PdfView(fc, lignes, societe);
        Bundle bundle = new Bundle(); // envoyer la clee
        bundle.putString("pc", cle);
        fragment.setArguments(bundle);

        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onClickItem(Facture object) { // visulisation du modele de la facture
        navigationToModelFacture(object);
    }

    @Override
    public void onDeleteItem(final Facture object) { // supprimer le facture
        final Dialog dialog = new Dialog(getActivity());
        PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation),
                R.color.ab_prs, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFacture(object);
                        dialog.cancel();
                    }
                });

    }

    /**
     * Loads the invoice's lines and opens AddFacture with both lines and invoice, with the same
     * "addfc" key as creation, so one screen serves both creating and editing.
     */
    @Override
    public void onUpdateItem(Facture object) { // mise a jour
        ArrayList<LigneFacture> lignes = null;

        try {
            lignes = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(getActivity()).
                    getQueryBuilder().where().eq("facture_id", object.getIdFacture()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A local variable shadows the fragment field here, so the field keeps its previous value.
        Fragment fragment = new AddFacture(lignes, object);
        Bundle bundle = new Bundle(); // envoyer la clee
        bundle.putString("pc", "addfc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

    /**
     * Needs a company as the invoice issuer. With one, it starts the PDF creation and opens the
     * viewer; without one, it offers to create a company.
     */
    @Override
    public void onPdfItem(Facture object) { // creation du pdf
        ArrayList<LigneFacture> lignes = null;

        try {
            lignes = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(getActivity()).
                    getQueryBuilder().where().eq("facture_id", object.getIdFacture()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (societes.size() > 0) { // si la societe est cree
            CreateFilePdfFacture pdfFacture = new CreateFilePdfFacture(getActivity(), societes.get(0), object, lignes,
                    PresentationUtils.progressDialog(getActivity(), "PDF file ...", R.style.progressDialogStyle));
            // The "pdfnon" key is passed to CreateFilePdfFacture, which runs as a task with its
            // own progress dialog, while navigation continues on the next line without waiting for
            // it.
            pdfFacture.execute("pdfnon");
            navigationToPdfView("fc", societes.get(0), object, lignes); // naviguer vers la visualisation du pdf
        } else {
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation_societe),
                    R.color.ab_prs, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { // naviguer vers l'ajout de la societe
                            navigationToAddSociete("fc");
                            dialog.cancel();
                        }
                    });
        }

    }

    /**
     * Follows the same company check as onPdfItem, but prints the invoice with its lines through
     * PrintUtiles and does not navigate.
     */
    @Override
    public void onPrintItem(Facture object) { // impression
        ArrayList<LigneFacture> lignes = null;

        try {
            lignes = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(getActivity()).
                    getQueryBuilder().where().eq("facture_id", object.getIdFacture()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (societes.size() > 0) {
            PrintUtiles.getUtiles(getActivity()).printFacture(object, lignes, societes.get(0));
        } else {
            final Dialog dialog = new Dialog(getActivity());

            PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation_societe),
                    R.color.ab_prs, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigationToAddSociete("fc");
                            dialog.cancel();
                        }
                    });
        }
    }

    /**
     * Deletes the invoice's lines one by one, then its PDF file, then the invoice row, and finally
     * updates the displayed list.
     */
    private void deleteFacture(Facture object) {
        ArrayList<LigneFacture> lignes = null;
        try {
            lignes = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(getActivity()).getQueryBuilder().where().
                    eq("facture_id", object.getIdFacture()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneFacture l : lignes) {
            try {
                FactoryService.getInstance().getLigneFactureService(getActivity()).delete(l.getIdLigneFacture());
            } catch (ServiceException e) {
                e.printStackTrace();
                // If any line fails to delete, the method stops here, so the invoice row, its PDF
                // and the displayed list stay as they were.
                return;
            }
        }
        try {
            // The static call here goes through getUtiles before deletePdf.
            PdfUtiles.getUtiles();
            PdfUtiles.deletePdf(object);
            FactoryService.getInstance().getFactureService(getActivity()).delete(object.getIdFacture());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Removing the invoice from list updates the full list, which was given to the adapter
        // built in listFactures.
        list.remove(object);
        // While searching, the adapter shows a separate result list, so the query is run again to
        // drop the deleted invoice from the screen.
        if (isSearchOpened)
            doSearch();
        adapter.notifyDataSetChanged();
    }

}
