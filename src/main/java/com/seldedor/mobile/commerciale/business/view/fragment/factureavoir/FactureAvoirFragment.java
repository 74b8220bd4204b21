/*
 * Loads the current user's credit invoices whose joined tier has the type given at construction,
 * shows them as cards in a recycler view, and keeps a total and an empty-state panel beside them.
 * onCreateView restores the type, builds the list and adapter through listFactures, then hands
 * that same list to CalculeTotal. The search menu item toggles handleMenuSearch, which turns the
 * action bar into a search field whose edits rebuild the adapter through doSearch. Card callbacks
 * open the detail screen, open the edit screen, or delete after confirmation. The back key returns
 * to the home screen named by the "menu" parameter. The list, adapter and recyclerView fields are
 * shared by all of these paths.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.factureavoir;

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
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CalculeTotal;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.FactureAvoireCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;

import java.sql.SQLException;
import java.util.ArrayList;

public class FactureAvoirFragment extends FragmentPrefsSENSOR implements AdapterCard.AdapterCardListner<FactureAvoir>, MenuItem.OnMenuItemClickListener {


    private View rootView;
    private MyRecyclerViewAnimation recyclerView;
    private FactureAvoireCardAdapter adapter = null;
    private TextView total;

    /**
     * Overwritten in onCreateView with the localized string resource before it is shown.
     */
    private String TITLE_FRAGMENT = "Facture avoir";


    private FloatingActionButton add;
    private ImageButton calander;
    private MenuItem itemCherche;
    private LinearLayout linearLayout;
    /**
     * The same instance is given to the adapter and to CalculeTotal, so deleteFactureAvoir can
     * remove a card by removing it from here. It is replaced whenever listFactures or doSearch
     * builds a new adapter.
     */
    private ArrayList<FactureAvoir> list = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Flipped by each call to handleMenuSearch, which decides from it whether to open or close the
     * search bar.
     */
    private boolean isSearchOpened = false;
    private EditText edtSeach;
    /**
     * Read from the "menu" parameter in onCreateView; navigationToHome switches on it.
     */
    private String menu;
    /**
     * Tier type matched against the joined tier's typetier column; it is also passed to the
     * adapter and to the detail and add/edit fragments.
     */
    private int type;

    /**
     * The framework recreates fragments through this constructor, so type stays 0 here until
     * onCreateView restores it from the saved bundle.
     */
    public FactureAvoirFragment() {
    }

    public FactureAvoirFragment(int type) {
        this.type = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps type across recreation, because the no-argument constructor cannot carry it.
        outState.putInt("factureAvoirType", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // The current type is the default, so a bundle without the key leaves it unchanged.
            type = savedInstanceState.getInt("factureAvoirType", type);
        }
        setHasOptionsMenu(true);
        TITLE_FRAGMENT = getString(R.string.FactureAvoir);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.fragment_facture, container, false);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.lnvide);
        total = (TextView) rootView.findViewById(R.id.total);

        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToAddFacture();
            }
        });
        calander = (ImageButton) rootView.findViewById(R.id.calander);
        calander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the total view and the "fca" key; what it computes lives in
                // PresentationUtils.
                PresentationUtils.dateDialoge(getActivity(), total, "fca").show();

            }
        });

        // Order matters: listFactures must fill list before the total task reads it and before the
        // empty check below.
        listFactures();
        calculeTotalFactures();

        // Shows the empty-state panel only when the initial query returned no invoices.
        if (list.size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else linearLayout.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Runs one joined query: invoices filtered by the inherited iduser, joined to tiers filtered
     * by typetier. On SQLException the empty list created first is kept, so the screen shows no
     * cards rather than stale ones. A new adapter is built on each call, which is how closing the
     * search restores the full list.
     */
    private void listFactures() {
        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.listfacture);
        list = new ArrayList<FactureAvoir>();
        QueryBuilder<FactureAvoir, Integer> fqb = FactoryService.getInstance().getFactureAvoirService(getActivity()).getQueryBuilder();
        QueryBuilder<Tier, Integer> tqb = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder();
        try {
            fqb.where().eq("user_id", iduser);
            tqb.where().eq("typetier", type);
            list = (ArrayList<FactureAvoir>) fqb.join(tqb).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new FactureAvoireCardAdapter(getActivity(), list, R.layout.facture_card_item, type);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void calculeTotalFactures() {
        // The task gets a progress dialog, the total view and the current list, and the "fca"
        // argument tells it which kind of document to total.
        CalculeTotal calculeTotal = new CalculeTotal(getActivity(),
                PresentationUtils.progressDialog(getActivity(), "Calcule ...", R.style.progressDialogStyle), total, list);
        calculeTotal.execute("fca");
    }

    /**
     * Toggles the search bar. Closing restores the title, hides the keyboard, resets the icon and
     * reloads the full list. Opening installs the search_bar custom view, wires both the keyboard
     * search action and every text change to doSearch, focuses the field and shows the keyboard.
     */
    protected void handleMenuSearch() {
        ActionBar action = ((ActionBarActivity) getActivity()).getSupportActionBar();
        if (isSearchOpened) {
            action.setDisplayShowCustomEnabled(false);
            action.setDisplayShowTitleEnabled(true);

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Needs the field's window token, so it only works once the bar has been opened and
            // edtSeach assigned.
            imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), 0);

            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_search_white_36dp));
            isSearchOpened = false;
            PresentationUtils.hideKeyBoard(getActivity());
            listFactures();
        } else {
            action.setDisplayShowCustomEnabled(true);
            action.setCustomView(R.layout.search_bar);
            action.setDisplayShowTitleEnabled(false);
            edtSeach = (EditText) action.getCustomView().findViewById(R.id.edtSearch);
            edtSeach.setOnEditorActionListener(new EditText.OnEditorActionListener() {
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
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    doSearch();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            edtSeach.requestFocus();

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The flag 1 is InputMethodManager.SHOW_IMPLICIT.
            imm.showSoftInput(edtSeach, 1);

            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_clear_white_24dp));

            isSearchOpened = true;
        }
    }

    /**
     * Picks the query from the text. Numeric text matches the invoice id exactly, so "12" finds
     * invoice 12 of this user. Other text becomes a prefix match on the tier name, so "Ben"
     * queries nom_prenom LIKE "Ben%". Both branches keep the user and typetier filters. A failure
     * while building the query and a failure while running it are caught separately; in the second
     * case the empty list is shown.
     */
    private void doSearch() {

        ArrayList<FactureAvoir> facturesAvoirs = new ArrayList<>();
        QueryBuilder<FactureAvoir, Integer> fqb = FactoryService.getInstance().getFactureAvoirService(getActivity()).getQueryBuilder();
        QueryBuilder<Tier, Integer> tqb = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder();
        try {
            if (PresentationUtils.isInteger(edtSeach.getText().toString())) {
                fqb.where().eq("idFactureAvoir", Integer.parseInt(edtSeach.getText().toString())).and().eq("user_id", iduser);
                tqb.where().eq("typetier", type);
            } else {
                fqb.where().eq("user_id", iduser);
                tqb.where().like("nom_prenom", edtSeach.getText().toString() + "%").and().eq("typetier", type);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            facturesAvoirs = (ArrayList<FactureAvoir>) fqb.join(tqb).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A new adapter replaces the current one; the list field now holds the search results
        // until listFactures reloads it.
        list = facturesAvoirs;
        adapter = new FactureAvoireCardAdapter(getActivity(), facturesAvoirs, R.layout.facture_card_item, type);
        adapter.addListener(this);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu so only the items from menufacture appear.
        menu.clear();
        inflater.inflate(R.menu.menufacture, menu);
        itemCherche = menu.findItem(R.id.idcherchefacture);
        itemCherche.setCheckable(true);
        // The listener set here routes the search item's clicks to onMenuItemClick.
        itemCherche.setOnMenuItemClickListener(this);
    }

    /**
     * Replaces the container with the detail fragment for one invoice. The four animations cover
     * enter, exit, pop-enter and pop-exit.
     */
    private void navigationToModel(int idfacture, int type) {
        fragment = new ModelFactureAvoir(idfacture, type);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddFacture() {
        fragment = new AddFactureAvoir(type);
        Bundle bundle = new Bundle();
        // The "pc" argument tells AddFactureAvoir it is in add mode; onUpdateItem passes
        // "updatefca" for edit mode.
        bundle.putString("pc", "addfca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment).commit();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.idcherchefacture:
                handleMenuSearch();
                break;
            default:
                break;

        }

        // Returning false lets the menu continue its normal handling of the click after the search
        // toggle.
        return false;
    }

    /**
     * Removes this fragment, then puts a new home fragment in the container chosen by the menu
     * parameter. Both "livraison" and "livraisonlight" lead to RaccourciLivraisonHome.
     */
    private void navigationToHome() {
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


    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused in touch mode to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_UP handles each back press once, not on both down and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClickItem(FactureAvoir object) {
        // Passes the fragment's type, not a value read from the invoice.
        navigationToModel(object.getIdFactureAvoir(), type);
    }

    @Override
    public void onDeleteItem(final FactureAvoir object) {

        // The delete runs only from the dialog's confirm button, which then cancels the dialog.
        final Dialog dialog = new Dialog(getActivity());
        PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation), R.color.ab_prs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFactureAvoir(object);
                dialog.cancel();
            }
        });

    }

    @Override
    public void onUpdateItem(FactureAvoir object) {
        // Loads the invoice's lines by factureAvoir_id and gives them, with the invoice, to
        // AddFactureAvoir. The "updatefca" argument puts it in edit mode. If the query fails,
        // lignes stays null when it is passed on.
        ArrayList<LigneFactureAvoir> lignes = null;
        try {
            lignes = (ArrayList<LigneFactureAvoir>) FactoryService.getInstance().getLigneFactureAvoirService(getActivity()).getQueryBuilder().where().eq("factureAvoir_id", object.getIdFactureAvoir()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }


        Fragment fragment = new AddFactureAvoir(lignes, object, type);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "updatefca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onPdfItem(FactureAvoir object) {

    }

    @Override
    public void onPrintItem(FactureAvoir object) {

    }


    /**
     * Lines are deleted before the invoice itself. A failed line delete keeps the invoice and its
     * card.
     */
    private void deleteFactureAvoir(FactureAvoir factureAvoir) {
        ArrayList<LigneFactureAvoir> lignes = null;
        try {
            // Lines are found by factureAvoir_id, the same filter onUpdateItem uses.
            lignes = (ArrayList<LigneFactureAvoir>) FactoryService.getInstance().getLigneFactureAvoirService(getActivity()).getQueryBuilder().where().eq("factureAvoir_id", factureAvoir.getIdFactureAvoir()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneFactureAvoir l : lignes
                ) {
            try {
                FactoryService.getInstance().getLigneFactureAvoirService(getActivity()).delete(l.getIdLigneFactureAvoir());
            } catch (ServiceException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            // A failed invoice delete is only logged; the card is still removed below.
            FactoryService.getInstance().getFactureAvoirService(getActivity()).delete(factureAvoir.getIdFactureAvoir());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Removes the card from the list the adapter shares, so notifyDataSetChanged drops it from
        // the screen. The total text is not recomputed here.
        list.remove(factureAvoir);
        adapter.notifyDataSetChanged();

    }
}
