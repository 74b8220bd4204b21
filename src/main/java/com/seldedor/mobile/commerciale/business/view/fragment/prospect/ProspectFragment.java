/*
 * Prospect screen that shows tiers whose typetier is 3 as cards in an animated RecyclerView and
 * lets the user sort, search and filter them by interest tag. onCreateView loads the list newest
 * first, then wires the add button, the tag button, a two-entry sort spinner and a search field
 * that re-queries by name prefix on every change. The list and adapter fields are shared by these
 * paths: a search replaces both, while sorting and tag filtering refill the current list in place
 * and notify the current adapter. Options menu items open the call list or the opportunity screen,
 * and back returns to the home screen named by the menu parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.prospect;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.seldedor.mobile.commerciale.business.model.bo.Interesse;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.InteresseTagAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.ProspectCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesappelles;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProspectFragment extends FragmentPrefsNOSENSOR implements Adapter.AdapterListner<Tier>, MenuItem.OnMenuItemClickListener, View.OnClickListener {
    private String langue;
    private String menu;
    /**
     * Default title; onCreateView replaces it with the localized string.
     */
    private String TITLE_FRAGMENT="Prospect";
    private int resourcelayout;
    private View rootView;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private MyRecyclerViewAnimation recyclerView = null;
    /**
     * Starts empty, but ListdesProspects and doSearch assign a new list from each query, so a
     * reference taken earlier does not see later results.
     */
    private List<Tier> list = new ArrayList<Tier>();
    private FloatingActionButton add;
    private Button tag;
    private EditText edtSeach;
    private boolean isSearchOpened =false;
    private ProspectCardAdapter adapter = null;
    private Spinner spinner;
    /**
     * Feeds the sort spinner; index 0 ("Date") and index 1 ("Nom") select the two branches of
     * trierProspects.
     */
    private ArrayAdapter<String> adaptertree = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TITLE_FRAGMENT= getString(R.string.Prospect);
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        if (langue.equals("FR")) {
            resourcelayout = R.layout.prospect_item_row;
        } else {
            resourcelayout = R.layout.prospect_item_row_ar;
        }
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.fragment_prospect, container, false);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        setHasOptionsMenu(true);
        // Looked up before ListdesProspects, which configures this view and creates the adapter.
        // trierProspects and prospectsByTag later call adapter.notifyDataSetChanged, so the
        // adapter must exist before they run.
        recyclerView = (MyRecyclerViewAnimation) rootView.getRootView().findViewById(R.id.list);
        ListdesProspects();
        add = (FloatingActionButton) rootView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToAddProspect();
            }
        });
        tag=(Button) rootView.findViewById(R.id.tag);
        tag.setOnClickListener(this);
        spinner = (Spinner) rootView.findViewById(R.id.spinner);
        ArrayList<String> listString = new ArrayList<>();
        listString.add("Date");
        listString.add("Nom");
        adaptertree = new ArrayAdapter<String>(getActivity(), R.layout.spinner_prospect, listString);
        adaptertree.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adaptertree);
        // Selecting an entry re-sorts the list by passing the entry's index to trierProspects.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                trierProspects(position);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        edtSeach = (EditText) rootView.findViewById(R.id.edtSearch);
        // The keyboard's search action runs the same query as typing. Returning true only for
        // IME_ACTION_SEARCH leaves other editor actions to their default handling.
        edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // Each keystroke re-queries the database and installs a new adapter, so the list
            // follows the typed prefix as the user types.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                doSearch();
            }
            public void afterTextChanged(Editable s) {
            }
        });
        // Focuses the search field and asks for the soft keyboard implicitly so the user can start
        // typing at once.
        edtSeach.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);
        return rootView;
    }

    /**
     * Position 0 reloads by date descending and any other position by nom_prenom ascending, both
     * limited to typetier 3. The current list is cleared and refilled in place, then the current
     * adapter is notified, so this works on whichever list and adapter the last load or search
     * installed. Because the clear comes before the query, an SQLException leaves the list empty.
     */
    private void trierProspects(int position){
            if(position==0){
                list.clear();
                try {
                    list.addAll(FactoryService.getInstance().getTierService(getActivity()).
                            getQueryBuilder().orderBy("date", false).where().eq("typetier",3).query());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }else{
                list.clear();
                try {
                    list.addAll(FactoryService.getInstance().getTierService(getActivity()).
                            getQueryBuilder().orderBy("nom_prenom", true).where().eq("typetier",3).query());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
    }
    /**
     * First load, ordered newest first by date, the same order as spinner position 0. It replaces
     * the list field and creates the adapter that the sorting and tag methods later notify.
     */
    private void ListdesProspects() {
        try {
            list = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().orderBy("date", false).where().eq("typetier",3).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new ProspectCardAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Builds nom_prenom LIKE "<text>%" with the text bound through a SelectArg, so typing "Ben"
     * matches names beginning with "Ben". An empty field gives "%", which matches every type-3
     * tier with no ordering. On SQLException the old list is wrapped in a new adapter.
     */
    private void doSearch() {
        try {
            list = FactoryService.getInstance().getTierService(getActivity()).
                    getQueryBuilder().where().eq("typetier", 3).and()
                    .like("nom_prenom", new SelectArg(edtSeach.getText().toString() + '%')).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Replacing both list and adapter means that later in-place sorts and tag filters act on
        // the search result.
        adapter = new ProspectCardAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the activity or by earlier fragments, so only
        // menuprospect's items remain.
        menu.clear();
        inflater.inflate(R.menu.menuprospect, menu);
        final MenuItem itemappelle = menu.findItem(R.id.idaddcontact);
        final MenuItem itemopportunite = menu.findItem(R.id.idopportunite);
        // Both items send their clicks to onMenuItemClick below.
        itemappelle.setCheckable(true);
        itemappelle.setOnMenuItemClickListener(this);
        itemopportunite.setCheckable(true);
        itemopportunite.setOnMenuItemClickListener(this);
    }

    @Override
    public void onClickItem(Tier tier, int postion) {
        // Opens the profile of the given tier by passing it to the ProfileProspect constructor.
        navigationToProfilProspect(tier);
    }
    @Override
    public void onDeleteItem(Tier object, int postion) {
    }
    @Override
    public void onLongClickItem(Tier object, int postion) {
    }
    @Override
    public void printItem(Tier object, int postion) {
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.idaddcontact: navigationToListdesAppelles(); break;
            case R.id.idopportunite: navigationToFavores(); break;
        }
        // Returning false leaves the click unconsumed, so Android's normal menu dispatch continues
        // after the navigation.
        return false;
    }
    /**
     * Returns the live field, which loads and searches reassign, so a caller's reference can go
     * stale.
     */
    public List<Tier> getList() {
        return list;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Focus is taken so the root view receives key events for the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of back navigates home, and returning true stops the default
                // back handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        navigationToHome();
                        return true;
                    }
                }
                return false;
            }
        });
    }
    public void navigationToProfilProspect(Tier tier) {
        fragment = new ProfileProspect(tier);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    public void navigationToFavores() {
        fragment = new OpportuniteFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    public void navigationToHome() {
        // Removes this fragment, then shows the home fragment chosen by menu; "livraison" and
        // "livraisonlight" both map to RaccourciLivraisonHome.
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
    public void navigationToAddProspect() {
        fragment = new AddProspect();
        Bundle bundle = new Bundle();
        // The "pc" argument set to "add" is handed to AddProspect through its arguments bundle.
        bundle.putString("pc", "add");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    public void navigationToListdesAppelles(){
        fragment=new Listdesappelles();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Selects LigneInteresse rows for the chosen interest's id that have selected set to true,
     * then replaces the list with each row's tier, one entry per row and without the typetier
     * filter used elsewhere. The query runs before list.clear(), so on SQLException the displayed
     * list stays unchanged.
     */
    private void prospectsByTag(Interesse interesse){
        QueryBuilder<LigneInteresse, Integer> queryBuilder = FactoryService.getInstance().getLigneInteresseService(getActivity()).getQueryBuilder();
        try {
            queryBuilder.where().eq("interesse_id",interesse.getIdInteresse()).and().eq("selected",true);
            List<LigneInteresse> listLigne=queryBuilder.query();
            list.clear();
            for(LigneInteresse l:listLigne){
                list.add(l.getTier());
            }
            // Notifies the field adapter that shows prospects, not the dialog's interest adapter.
            adapter.notifyDataSetChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens a dialog without a title bar that lists the interests; tapping one filters the
     * prospects through prospectsByTag and then cancels the dialog.
     */
    private void dialogeTag(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoge_intiresse);
        ListView listView=(ListView) dialog.findViewById(R.id.list);
        List<Interesse> interesses=null;
        try {
            interesses = FactoryService.getInstance().getInteresseService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // This local adapter shadows the adapter field only inside this method; prospectsByTag
        // still uses the prospect adapter held in the field.
        InteresseTagAdapter adapter= new InteresseTagAdapter(getActivity(),R.layout.interesse_item_dialoge,interesses);
        adapter.addListener(new Adapter.AdapterListner<Interesse>() {
            @Override
            public void onClickItem(Interesse object, int postion) {
                prospectsByTag(object);
                dialog.cancel();
            }
            @Override
            public void onDeleteItem(Interesse object, int postion) {
            }
            @Override
            public void onLongClickItem(Interesse object, int postion) {
            }
            @Override
            public void printItem(Interesse object, int postion) {
            }
        });
        listView.setAdapter(adapter);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only the tag button's id has a case here; any other id does nothing.
        switch (id){
            case R.id.tag: dialogeTag();break;
        }
    }
}
