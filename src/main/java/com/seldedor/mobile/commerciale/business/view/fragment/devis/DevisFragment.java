/*
 * Lists the current user's Devis records as cards in a recycler view, with a floating button that
 * opens AddDevis and card callbacks that open, edit, delete or export a record to PDF.
 * onCreateView reads the "menu" parameter and calls listDevis, which loads the Societe records and
 * the user's Devis records and installs a DevisCardAdapter that reports card actions to this
 * fragment. The search item in the action bar toggles a text field through handleMenuSearch. Each
 * edit runs doSearch, which swaps in a new adapter built from a join query. isSearchOpened is
 * shared state: deleteDevis reads it to decide whether to rerun the search or remove the record
 * from the full list. The societes list filled by listDevis is what onPdfItem checks before it
 * builds a PDF.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.devis;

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
import com.j256.ormlite.stmt.SelectArg;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfDevis;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.DevisCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.BondereceptionFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DevisFragment extends FragmentPrefsSENSOR  implements AdapterCard.AdapterCardListner<Devis>, MenuItem.OnMenuItemClickListener {

    /**
     * This default is overwritten in onCreateView with the localized R.string.Devis text.
     */
    private String TITLE_FRAGMENT = "Devis";
    private View rootView;
    private MyRecyclerViewAnimation recyclerView;
    private FloatingActionButton add;
    private ArrayList<Devis> list = null;
    private List<Societe> societes = null;
    private MenuItem itemCherche;
    private EditText edtSeach;
    private LinearLayout linearLayout;
    /**
     * handleMenuSearch flips this flag. deleteDevis reads it because, while a search is open, the
     * adapter holds doSearch's result list rather than list.
     */
    private boolean isSearchOpened = false;
    private DevisCardAdapter adapter = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private String menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        TITLE_FRAGMENT = getString(R.string.Devis);
        // The value is used only by the switch in navigationToHome, which picks the fragment shown
        // on back.
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.fragment_devis, container, false);
        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToAddDevis();
            }
        });
        linearLayout = (LinearLayout)rootView.findViewById(R.id.lnvide);
        listDevis();
        // The empty-state layout is shown only when the user has no quotes. Its visibility is set
        // only here, at view creation.
        if(list.size()==0){
            linearLayout.setVisibility(View.VISIBLE);
        }else{
            linearLayout.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Besides the quotes, this loads societes, which onPdfItem needs. It runs again when the
     * search closes, replacing the adapter with one over the full, unfiltered list.
     */
    private void listDevis() {
        recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.listdevis);
        try {
            societes = FactoryService.getInstance().getSocieteService(getActivity()).getAll();
            // Only quotes whose user_id column equals the inherited iduser are returned. The cast
            // requires the query to return an ArrayList, which is then held in list and given to
            // the adapter.
            list = (ArrayList<Devis>) FactoryService.getInstance().getDevisService(getActivity()).getQueryBuilder().where().eq("user_id",iduser).query();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new DevisCardAdapter(getActivity(), list, R.layout.devis_card_item);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Works as a toggle. When open, it restores the title, hides the keyboard, sets the search
     * icon and reloads the full list. When closed, it puts the search_bar layout in the action
     * bar, wires the listeners, focuses the field, shows the keyboard and sets the clear icon.
     */
    protected void handleMenuSearch() {
        ActionBar action = ((ActionBarActivity) getActivity()).getSupportActionBar(); //get the actionbar
        if (isSearchOpened) { //test if the search is open
            action.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
            action.setDisplayShowTitleEnabled(true); //show the title in the action bar
            //hides the keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through edtSeach's window token, so the field must already
            // exist from an earlier opening of the search.
            imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), 0);
            //add the search icon in the action bar
            itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_search_white_36dp));
            isSearchOpened = false;
            PresentationUtils.hideKeyBoard(getActivity());
            // Reloading replaces the adapter built by doSearch, so the cards show every quote of
            // the user again.
            listDevis();
        } else { //open the search entry
            action.setDisplayShowCustomEnabled(true); //enable it to display a custom view the action bar.
            action.setCustomView(R.layout.search_bar);//add the custom view
            action.setDisplayShowTitleEnabled(false); //hide the title

            // edtSeach is looked up again on each opening, because setCustomView inflates a new
            // search_bar view each time.
            edtSeach = (EditText) action.getCustomView().findViewById(R.id.edtSearch); //the text editor

            //this is a listener to do a search when the user clicks on search button
            edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The IME search key also runs the query. It returns true so the keyboard
                    // action is consumed.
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
                    // The query runs on every text change, so each keystroke rebuilds the adapter.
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
     * Text that PresentationUtils.isInteger accepts is matched exactly against idDevis, for
     * example "42" gives idDevis = 42 and user_id = iduser. Any other text is matched as a prefix
     * of the tier's nom_prenom, for example "Dup" gives nom_prenom LIKE "Dup%". In both cases the
     * Devis query is joined with the Tier query, so the text filter removes quotes whose tier name
     * does not match.
     */
    private void doSearch() {
        ArrayList<Devis> devises = new ArrayList<Devis>();
        QueryBuilder<Devis, Integer> dqb = FactoryService.getInstance().getDevisService(getActivity()).getQueryBuilder();
        QueryBuilder<Tier, Integer> tqb = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder();
        try {
            if (PresentationUtils.isInteger(edtSeach.getText().toString())) {
                dqb.where().eq("idDevis", Integer.parseInt(edtSeach.getText().toString())).and().eq("user_id", iduser);
            } else {
                dqb.where().eq("user_id", iduser);
                // SelectArg passes the pattern as a bound query argument instead of placing the
                // typed text in the SQL string.
                tqb.where().like("nom_prenom", new SelectArg(edtSeach.getText().toString() + "%"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            devises = (ArrayList<Devis>) dqb.join(tqb).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A new adapter over the filtered list replaces the old one, and this fragment is
        // registered again as its listener so card actions keep working.
        adapter = new DevisCardAdapter(getActivity(), devises, R.layout.devis_card_item);
        adapter.addListener(this);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menudevis, menu);
        // The search item is kept in a field because handleMenuSearch changes its icon between
        // search and clear.
        itemCherche = menu.findItem(R.id.idcherchedevis);
        itemCherche.setCheckable(true);
        itemCherche.setOnMenuItemClickListener(this);
    }

    private void navigationToAddDevis() {
        fragment = new AddDevis();
        fm = getFragmentManager();
        // The four animations are, in order, the enter, exit, pop-enter and pop-exit animations of
        // the replace.
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToModel(int iddevis) {
        fragment = new ModelDevis(iddevis);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToUpdateDevis(Devis devis) {
        ArrayList<LigneDevis> lignes = null;
        try {
            // The quote's lines are loaded by devis_id so AddDevis receives both the quote and its
            // lines.
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(getActivity()).getQueryBuilder().where().eq("devis_id", devis.getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Fragment fragment = new AddDevis(lignes, devis);
        Bundle bundle = new Bundle();
        // Alongside the constructor arguments, AddDevis receives the argument key "pc" set to
        // "updatedv".
        bundle.putString("pc", "updatedv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // Only the search item is handled here. The click returns false, so it is not marked
            // as consumed.
            case R.id.idcherchedevis:handleMenuSearch();break;
            default:break;
        }
        return false;
    }

    private void navigationToHome() {
        // This fragment is removed in its own transaction before the chosen home fragment replaces
        // the contents of frame_container.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        // Unlike ContenuFragment, "achat" opens BondereceptionFragment here. A value not listed
        // leaves fragment holding whatever it last held.
        switch (menu) {
            case "Menugenerale":
                fragment = new HomeFragment();
                break;
            case "inv":
                fragment = new RaccourciInventaireHome();
                break;
            case "achat":
                fragment = new BondereceptionFragment();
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
            case "stock":
                fragment = new RaccourciStockHome();
                break;
            default:
                break;
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Testing only ACTION_UP means one navigation per back press, because the key-down
                // event falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToHome();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClickItem(Devis object) {
        // Tapping a card opens ModelDevis with the quote's id only, not the record itself.
        navigationToModel(object.getIdDevis());
    }

    @Override
    public void onDeleteItem(final Devis object) {
       final Dialog dialog = new Dialog(getActivity());
        PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation), R.color.list_background_bluegray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes after deleteDevis returns. deleteDevis catches its own
                // exceptions, so this happens whether or not the deletes succeeded.
                deleteDevis(object);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onUpdateItem(Devis object) {
        navigationToUpdateDevis(object);
    }

    @Override
    public void onPdfItem(Devis object) {
        // The lines are loaded here because both the PDF task and PdfView take the quote together
        // with its lines.
        ArrayList<LigneDevis> lignes = null;
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(getActivity()).getQueryBuilder().where().eq("devis_id", object.getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A PDF needs at least one Societe record, and the first one is always used. With none,
        // the user is asked to confirm and is then sent to AddSociete with "pc" set to "dv".
        if (societes.size() > 0) {
            CreateFilePdfDevis pdfDevis = new CreateFilePdfDevis(getActivity(), societes.get(0), object, lignes, PresentationUtils.progressDialog(getActivity(), "PDF file ...", R.style.progressDialogStyle));
            // The task is started with the argument "pdfnon", and the switch to PdfView runs right
            // after execute returns.
            pdfDevis.execute("pdfnon");
            navigationToPdfView("dv",societes.get(0),object,lignes);
        } else {
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation_societe), R.color.ab_prs, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationToAddSociete("dv");
                    dialog.cancel();
                }
            });
        }
    }

    @Override
    public void onPrintItem(Devis object) {

    }

    /**
     * The lines are deleted one by one by id, then the quote's PDF through PdfUtiles, then the
     * quote itself. A line whose delete throws is logged and the loop moves on to the next line.
     */
    private void deleteDevis(Devis devis) {
        ArrayList<LigneDevis> lignes = null;
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(getActivity())
                    .getQueryBuilder().where().eq("devis_id", devis.getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneDevis l : lignes) {
            try {
                FactoryService.getInstance().getLigneDevisService(getActivity()).delete(l.getIdLigneDevis());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            // getUtiles is called before the static deletePdf, in the same try block as the quote
            // delete. A ServiceException there skips the rest of the block.
            PdfUtiles.getUtiles();
            PdfUtiles.deletePdf(devis);
            FactoryService.getInstance().getDevisService(getActivity()).delete(devis.getIdDevis());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // With search open, the visible cards come from doSearch's own list, so the query runs
        // again. Otherwise the quote is removed from list, which backs the current adapter.
        if (isSearchOpened) {
            doSearch();
        } else {
            list.remove(devis);
            adapter.notifyDataSetChanged();
        }
    }
    private void navigationToAddSociete(String value) {
        fragment = new AddSociete();
        Bundle bundle = new Bundle();
        bundle.putString("pc", value);
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * This method is public, unlike the other navigation methods. cle is passed to PdfView as the
     * "pc" argument, and DevisFragment itself passes "dv".
     */
    public void navigationToPdfView(String cle,Societe societe,Devis devis,ArrayList lignes) {
        fragment = new PdfView(devis,lignes,societe);
        Bundle bundle = new Bundle();
        bundle.putString("pc",cle);
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

}
