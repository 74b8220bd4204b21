/*
 * Lists the current user's invoices whose type is 2 (purchase invoices, per the class note) as
 * cards and shows their total. The total is filled in by a background task. onCreateView loads the
 * invoices and companies once. The same fields (list, adapter, recyclerView, societes) then serve
 * the search bar, the card callbacks and the delete path. Searching swaps in a fresh adapter over
 * a query result, and closing the search reloads the full list. Every navigation replaces the
 * content of frame_container without a back stack, so the back key is caught in onResume and sent
 * to the home screen chosen by the stored "menu" parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.factureachat;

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

/***
 * type = 2 // facture achat
 */

public class FactureAchatFragment extends FragmentPrefsSENSOR implements AdapterCard.AdapterCardListner<Facture>, MenuItem.OnMenuItemClickListener {
    /**
     * Placeholder title; onCreateView overwrites it with the localized string before the action
     * bar is set up.
     */
    private String TITLE_FRAGMENT = "Facture achat";
    private LinearLayout linearLayout;

    private MyRecyclerViewAnimation recyclerView;
    private View rootView;
    private FloatingActionButton add;
    /**
     * Unfiltered result of the last listFactures query. onCreateView reads its size for the
     * empty-state view, CalculeTotal totals it, and deleteFacture removes the deleted invoice from
     * it.
     */
    private ArrayList<Facture> list = null;
    private MenuItem itemCherche;
    /**
     * Toggled only by handleMenuSearch. deleteFacture checks it to decide whether the filtered
     * results must be queried again.
     */
    private boolean isSearchOpened = false;
    /**
     * Only assigned when the search bar is opened, so doSearch and the keyboard hiding depend on
     * handleMenuSearch having opened it first.
     */
    private EditText edtSeach;
    /**
     * Either the adapter over list (from listFactures) or one over a search result (from
     * doSearch); which one is current depends on isSearchOpened.
     */
    private FactureCardAdapter adapter = null;
    private android.app.FragmentManager fm = null;


    // créer un objet fragment
    private Fragment fragment = null;

    private ImageButton calander;
    private TextView total;
    /**
     * Parameter value read once in onCreateView; navigationToHome switches on it to pick the home
     * fragment.
     */
    private String menu;
    /**
     * Loaded with the invoices; only the first company is used, as the issuer for PDF and print
     * output.
     */
    private List<Societe> societes = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu runs; that is where itemCherche, used by handleMenuSearch,
        // gets assigned.
        setHasOptionsMenu(true);
        TITLE_FRAGMENT = getString(R.string.FactureAchat);
        menu =  PresentationUtils.getParametre(getActivity(),"menu").getValeur();

        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);

        rootView = inflater.inflate(R.layout.fragment_facture, container, false);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.lnvide);
        total = (TextView) rootView.findViewById(R.id.total);
        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationToAddFactureAchat();
            }
        });

        calander = (ImageButton) rootView.findViewById(R.id.calander);
        calander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PresentationUtils.dateDialoge(getActivity(), total, "fcac").show();
            }
        });

        // Order matters: listFactures sets list, which calculeTotalFactures hands to the total
        // task and the size check below reads.
        listFactures();
        calculeTotalFactures();

        // With no invoices for this user, the empty-state layout is shown instead of an empty card
        // list.
        if (list.size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else
            linearLayout.setVisibility(View.GONE);
        return rootView;

    }

    private void listFactures() {
        // The view is looked up again on each call because handleMenuSearch also calls this method
        // when the search closes, rebuilding the adapter from the database.
        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.listfacture);

        try {
            societes = FactoryService.getInstance().getSocieteService(getActivity()).getAll();
            // Filters on type 2 and the inherited iduser. Both exceptions are only printed, so on
            // failure list and societes keep their earlier values.
            list = (ArrayList<Facture>) FactoryService.getInstance().getFactureService(getActivity()).getQueryBuilder().where().eq("type", 2).and().eq("user_id", iduser).query();

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(llm);

        // A new adapter is built on each call and this fragment registers as its listener, so card
        // taps come back to onClickItem, onDeleteItem, onUpdateItem, onPdfItem and onPrintItem.
        adapter = new FactureCardAdapter(getActivity(), list, R.layout.facture_card_item);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);

    }

    private void calculeTotalFactures() {
        // The task gets a progress dialog, the total TextView to write into and the current list;
        // it writes the total after onCreateView has returned.
        CalculeTotal calculeTotal = new CalculeTotal(getActivity(), PresentationUtils.progressDialog(getActivity(), "Calcule ...", R.style.progressDialogStyle), total, list);
        calculeTotal.execute("fc");
    }

    /**
     * Acts as a toggle driven by the search menu item: each call switches between the normal title
     * bar and a search field in the action bar, swapping the item's icon to match.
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

            // The flag is reset before listFactures so that the full, unfiltered list and its
            // adapter replace the search result.
            isSearchOpened = false;
            PresentationUtils.hideKeyBoard(getActivity());
            listFactures();

        } else { //open the search entry
            action.setDisplayShowCustomEnabled(true); //enable it to display a
            // custom view in the action bar.
            action.setCustomView(R.layout.search_bar);//add the custom view
            action.setDisplayShowTitleEnabled(false); //hide the title

            edtSeach = (EditText) action.getCustomView().findViewById(R.id.edtSearch); //the text editor
            // The search runs both on the keyboard's search action and on every text change below,
            // so one keystroke followed by Search queries twice.
            edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        doSearch();
                        handled = true;
                    }
                    return handled;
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
                public void afterTextChanged(Editable s) {}
            });
            // Focus is requested before showSoftInput so the implicit keyboard opens on this
            // field.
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
     * Builds fresh Facture and Tier query builders on each call and joins them. All-digit text
     * matches the invoice id exactly (for example "12" gives idFacture = 12). Any other text
     * matches the tier's nom_prenom as a prefix (for example "Ben" gives LIKE "Ben%"). Both cases
     * keep the type 2 and user filters.
     */
    private void doSearch() {
        ArrayList<Facture> factures = new ArrayList<>();
        QueryBuilder<Facture, Integer> fqb = FactoryService.getInstance().getFactureService(getActivity()).getQueryBuilder();
        QueryBuilder<Tier, Integer> tqb = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder();
        try {
            if (PresentationUtils.isInteger(edtSeach.getText().toString())) {
                fqb.where().eq("type", 2).and().eq("user_id", iduser).and().eq("idFacture", Integer.parseInt(edtSeach.getText().toString()));
            } else {
                fqb.where().eq("type", 2).and().eq("user_id", iduser);
                tqb.where().like("nom_prenom", edtSeach.getText().toString() + "%");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // ORMLite's join is an inner join, so invoices without a matching tier row never
            // appear in results; if the query fails, factures stays the empty list and no cards
            // are shown.
            factures = (ArrayList<Facture>) fqb.join(tqb).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The new adapter is backed by factures, not by list, which is why deleteFacture runs the
        // search again while it is open.
        adapter = new FactureCardAdapter(getActivity(), factures, R.layout.facture_card_item);
        adapter.addListener(this);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or other fragments so only this fragment's menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menufacture, menu);
        itemCherche = menu.findItem(R.id.idcherchefacture);

        itemCherche.setCheckable(true);
        // Clicks on the search item go to onMenuItemClick below rather than through
        // onOptionsItemSelected.
        itemCherche.setOnMenuItemClickListener(this);
    }

    private void navigationToModel(Facture facture) {
        fragment = new ModelFactureAchat(facture);
        // récupérer le gestionnaire de fragment
        fm = getFragmentManager();
        // Mettre à jour le contenu principal en remplaçant les fragments
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }


    private void navigationToAddFactureAchat() {
        fragment = new AddFactureAchat();
        // récupérer le gestionnaire de fragment
        fm = getFragmentManager();
        Bundle bundle = new Bundle();
        // The "pc" argument tells AddFactureAchat which flow opened it; onUpdateItem passes the
        // same value.
        bundle.putString("pc", "addfcac");
        fragment.setArguments(bundle);

        // Mettre à jour le contenu principal en remplaçant les fragments
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case R.id.idcherchefacture:
                handleMenuSearch();
                break;
        }
        // Returning false leaves the click unconsumed, so default menu handling still runs after
        // the search toggle.
        return false;
    }

    public void navigationToPdfView(String cle, Societe societe, Facture fc, ArrayList lignes) {
        // The PDF view receives the invoice, its lines and the issuing company directly; cle
        // becomes its "pc" argument.
        fragment = new PdfView(fc, lignes, societe);
        Bundle bundle = new Bundle();
        bundle.putString("pc", cle);
        fragment.setArguments(bundle);
        // récupérer le gestionnaire de fragment
        fm = getFragmentManager();
        // Mettre à jour le contenu principal en remplaçant les fragments
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused, or the key listener would not receive the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP means the back press is handled once per press, not on
                // both down and up events.
                if ((event.getAction() == KeyEvent.ACTION_UP)) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        navigationToHome();
                        return true;
                    }
                }
                return false;

            }
        });
    }

    @Override
    public void onClickItem(Facture object) {
        navigationToModel(object);

    }

    @Override
    public void onDeleteItem(final Facture object) {
        final Dialog dialog = new Dialog(getActivity());
        // Deletion happens only after the user confirms; the dialog is then cancelled.
        PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation), R.color.ab_prs, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteFacture(object);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onUpdateItem(Facture object) {

        ArrayList<LigneFacture> lignes = null;
        try {
            // The invoice's lines are loaded so the edit screen starts with them. If the query
            // fails, null is passed as the lines.
            lignes = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(getActivity()).getQueryBuilder().where().eq("facture_id", object.getIdFacture()).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A local variable here shadows the fragment field, so the field keeps its previous
        // target.
        Fragment fragment = new AddFactureAchat(lignes, object);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addfcac");
        fragment.setArguments(bundle);


        // récupérer le gestionnaire de fragment
        fm = getFragmentManager();
        // Mettre à jour le contenu principal en remplaçant les fragments
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onPdfItem(Facture object) {
        ArrayList<LigneFacture> lignes = null;
        try {
            lignes = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(getActivity()).getQueryBuilder().where().eq("facture_id", object.getIdFacture()).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A company record is required as the PDF issuer; without one, the user is asked to
        // confirm and is sent to the company form with "fc" as its "pc" argument.
        if (societes.size() > 0) {
            CreateFilePdfFacture pdfFacture = new CreateFilePdfFacture(getActivity(), societes.get(0), object, lignes, PresentationUtils.progressDialog(getActivity(), "PDF file ...", R.style.progressDialogStyle));
            // The PDF task is started and the view switches to PdfView right away, without waiting
            // for the task to finish.
            pdfFacture.execute("pdfnon");
            navigationToPdfView("fc", societes.get(0), object, lignes);
        } else {
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog, getActivity(), getString(R.string.message_confirmation_societe), R.color.ab_prs, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigationToAddSociete("fc");
                    dialog.cancel();
                }
            });
        }
    }

    @Override
    public void onPrintItem(Facture object) {
        ArrayList<LigneFacture> lignes = null;
        try {
            lignes = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(getActivity()).getQueryBuilder().where().eq("facture_id", object.getIdFacture()).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (societes.size() > 0) {
            // Printing needs the same first company as the PDF path and falls back to the same
            // company-creation prompt.
            PrintUtiles.getUtiles(getActivity()).printFacture(object, lignes, societes.get(0));
        } else {
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation_societe), R.color.ab_prs, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigationToAddSociete("fc");
                    dialog.cancel();
                }
            });
        }
    }

    private void navigationToAddSociete(String value) {
        fragment = new AddSociete();
        Bundle bundle = new Bundle();
        bundle.putString("pc", value);
        fragment.setArguments(bundle);
        // récupérer le gestionnaire de fragment
        fm = getFragmentManager();
        // Mettre à jour le contenu principal en remplaçant les fragments
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToHome() {
        // This fragment is removed first through the activity's manager, then the chosen home
        // fragment replaces the container content.
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        fragmentManager.beginTransaction().remove(this).commit();

        // Maps the stored menu parameter to its home screen; "livraison" and "livraisonlight" both
        // lead to RaccourciLivraisonHome.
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


        // récupérer le gestionnaire de fragment
        fm = getFragmentManager();
        // Mettre à jour le contenu principal en remplaçant les fragments
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    /**
     * Removes in a fixed order: the invoice's lines, then its PDF file, then the invoice row. Only
     * after that does the item leave the in-memory list.
     */
    private void deleteFacture(Facture object) {
        ArrayList<LigneFacture> lignes = null;
        try {
            lignes = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(getActivity()).getQueryBuilder().where().eq("facture_id", object.getIdFacture()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Each line is deleted separately; a failure on one keeps the invoice and its card.
        for (LigneFacture l : lignes) {
            try {
                FactoryService.getInstance().getLigneFactureService(getActivity()).delete(l.getIdLigneFacture());
            } catch (ServiceException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            PdfUtiles.getUtiles();
            PdfUtiles.deletePdf(object);
            FactoryService.getInstance().getFactureService(getActivity()).delete(object.getIdFacture());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // A failed line delete returned above; a failed invoice delete is only logged, so the
        // item then still leaves the displayed list.
        list.remove(object);
        adapter.notifyDataSetChanged();
        // While searching, the shown adapter holds the search result rather than list, so the
        // search is run again to drop the deleted invoice from view.
        if (isSearchOpened) {
            doSearch();
        }
    }

}
