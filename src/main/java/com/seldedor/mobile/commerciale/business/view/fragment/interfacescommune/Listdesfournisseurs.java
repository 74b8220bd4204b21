/*
 * Shows the tiers whose typetier is 2 in a card list and hands the one the user taps to the screen
 * named by the caller's "pc" argument. onCreateView picks a French or Arabic card layout from the
 * "langue" parameter, loads the list and wires the search box; every edit re-queries by name
 * prefix and swaps in a new adapter. onClickItem sends the tapped tier to the matching
 * destination, and the back key in onResume goes to the same destination with a null tier. The
 * lines and piece given to the constructor are forwarded to those destinations. The floating
 * button opens the supplier form and the contact menu item opens a contact list.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune;

import android.app.Fragment;
import android.app.FragmentManager;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.FournisseurCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.AddFactureAchat;
import com.seldedor.mobile.commerciale.business.view.fragment.fournisseur.AddFournisseurFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.AddVersementSemple;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.PaiementAvance;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.AddBondereception;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * T is the element type of the carried lines and ID the piece type; ID must hold a BonReception
 * for "br" and a Facture for "fcac", because navigation casts it to those types.
 */
public class Listdesfournisseurs<T,ID> extends FragmentPrefsNOSENSOR implements AdapterCard.AdapterCardListner<Tier>,MenuItem.OnMenuItemClickListener, View.OnClickListener {

	/**
	 * Overwritten with the R.string.Fournisseur text in onCreateView before the action bar
	 * receives it.
	 */
	private String TITLE_FRAGMENT = "Fournisseur";
	private View rootView;
	/**
	 * Starts empty, so the adapter still gets a list if the first query fails; each successful
	 * query replaces it.
	 */
	private ArrayList<Tier> list = new ArrayList<>();
	private MyRecyclerViewAnimation recyclerView;
	private MenuItem itemAdd, itemCherche;
	private EditText edtSeach;
	private MenuItem itemContact;
	private boolean isSearchOpened = false;
   	private FournisseurCardAdapter adapter = null;
	/**
	 * Chosen in onCreateView before the list is built, because each adapter receives it when
	 * constructed.
	 */
	private int resourcelayout;
	private FloatingActionButton add;
	private String langue;
    private String menu;
    /**
     * listligne and pc come from the calling editor and are only forwarded; listligne must be an
     * ArrayList or null because the navigation methods cast it to a raw ArrayList.
     */
    private List<T> listligne = null;
    private ID pc = null;
    /**
     * Set from the "pc" argument only in navigationToListContactes, so AddFournisseurFragment
     * receives null until the contact item has been used.
     */
    private String navigationTarget;
    private Task task = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;

    public Listdesfournisseurs() {
    }

    public Listdesfournisseurs(Task task) {
        this.task = task;
    }

    public Listdesfournisseurs(List<T> listligne) {
        this.listligne = listligne;
    }

    public Listdesfournisseurs(List<T> listligne,ID pc) {
        this.listligne = listligne;
        this.pc = pc;
    }


    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
		// Any value other than "FR" selects the _ar card layout.
		if (langue.equals("FR")) {
			resourcelayout = R.layout.fourinsseur_card_item;
		} else {
			resourcelayout = R.layout.fourinsseur_card_item_ar;
		}
		TITLE_FRAGMENT = getString(R.string.Fournisseur);

		PresentationUtils.ActionBarFragment(getActivity(),
                TITLE_FRAGMENT, R.color.list_background_bluegray);
		rootView = inflater.inflate(R.layout.fragment_fournisseur, container,
				false);
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
		setHasOptionsMenu(true);
        // Must come after the inflate and the layout choice: it looks up the list inside rootView
        // and gives resourcelayout to the adapter.
        ListdesFournisseur();
		add = (FloatingActionButton) rootView.findViewById(R.id.add);
		add.setOnClickListener(this);
		edtSeach = (EditText) rootView.findViewById(R.id.edtSearch);
		// The keyboard's search action runs the same query as typing and reports the event as
		// handled; other actions are left to the default handling.
		edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke runs a new database query and installs a new adapter. For
				// example, "Ben" lists suppliers whose nom_prenom starts with Ben, and empty text
				// gives the pattern "%", which matches every one of them.
				doSearch();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return rootView;

	}

    private void ListdesFournisseur() {
        // rootView is not attached to a parent yet, so getRootView() returns rootView itself and
        // the lookup stays inside the inflated layout.
        recyclerView = (MyRecyclerViewAnimation) rootView.getRootView().findViewById(R.id.listfournisseur);
        try {
            // Only tiers with typetier 2 are listed, and the cast expects the query to return an
            // ArrayList. On SQLException the trace is printed and the list keeps its initial empty
            // value.
            list = (ArrayList<Tier>) FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier", 2).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new FournisseurCardAdapter(getActivity(), list, resourcelayout);
        // Registering this fragment routes card taps to onClickItem.
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void doSearch() {
		recyclerView = (MyRecyclerViewAnimation) rootView.getRootView()
				.findViewById(R.id.listfournisseur);
		try {
			// Prefix match: the typed text plus "%" goes to like, joined by and with the typetier
			// filter. If the query fails, the previous results stay and are shown again through
			// the new adapter.
			list = (ArrayList<Tier>) FactoryService
					.getInstance()
					.getTierService(getActivity())
					.getQueryBuilder()
					.where()
					.eq("typetier", 2)
					.and()
                    .like("nom_prenom", edtSeach.getText().toString() + "%")
                    .query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		adapter = new FournisseurCardAdapter(getActivity(), list, resourcelayout);
		adapter.addListener(this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first drops items already in the menu, so only menufournisseur's items appear.
		menu.clear();
		inflater.inflate(R.menu.menufournisseur, menu);
		MenuItem itemdelete = menu.findItem(R.id.idsuppfournisseur);
		MenuItem itemupdate = menu.findItem(R.id.idmodifierfournisseur);

		// Delete, update, add and search are hidden, so adding goes through the floating button
		// and searching through the edit text; the contact item stays active.
		itemdelete.setVisible(false);
		itemupdate.setVisible(false);
		itemAdd = menu.findItem(R.id.idaddfournisseur);
		itemCherche = menu.findItem(R.id.idcherchefournisseur);
        itemContact = menu.findItem(R.id.idaddcontact);

		itemContact.setCheckable(true);
        itemContact.setOnMenuItemClickListener(this);
        itemAdd.setCheckable(true);
		itemCherche.setCheckable(true);
		itemAdd.setOnMenuItemClickListener(this);
		itemCherche.setOnMenuItemClickListener(this);
		itemAdd.setVisible(false);
		itemCherche.setVisible(false);
    }

    private void NavicationToAddBonderiseption(Tier tier) {
        // pc must be a BonReception or null, otherwise the cast throws ClassCastException.
        fragment = new AddBondereception((ArrayList) listligne, tier, (BonReception) pc);
        fm = getFragmentManager();
        // The replace is not added to the back stack; returning from the destination is done by
        // the back-key listener set in onResume.
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void NavicationToAddFactureAchat(Tier tier) {
        fragment = new AddFactureAchat((ArrayList) listligne, tier, (Facture) pc);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddFournisseur() {
        // Receives null for navigationTarget unless navigationToListContactes ran earlier.
        fragment = new AddFournisseurFragment(listligne,navigationTarget);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToPaiment(Tier tier) {
        // The incoming "p" code is forwarded to PaimentFragment as "pach".
        fragment = new PaimentFragment<>(tier);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "pach");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToPaimentAvanceReglemetFournisseur(Tier tier) {
        // The incoming "pmfrr" code is forwarded as "pmfr".
        fragment = new PaiementAvance(tier);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "pmfr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToPaimentAvanceRembourssouementFournisseur(Tier tier) {
        // The incoming "rbfrr" code is forwarded as "rbfr".
        fragment = new PaiementAvance(tier);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "rbfr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToPaimentSemple(Tier tier) {
        // "pmreception" is forwarded under the same code.
        fragment = new AddVersementSemple(tier);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "pmreception");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListContactes() {
        // Also stores the code for a later add-supplier navigation. Codes not listed below, such
        // as "p" and "pmreception", return without navigating.
        navigationTarget = getArguments().getString("pc");
        switch (navigationTarget) {
            case "br":
                fragment = new ListContactes(listligne, (BonReception) pc,navigationTarget);
                break;
            case "fcac":
                fragment = new ListContactes( listligne, (Facture) pc,navigationTarget);
                break;
            case "pmfrr":
                // The payment and refund codes open the contact list without lines or piece.
                fragment = new ListContactes(navigationTarget);
                break;
            case "rbfrr":
                fragment = new ListContactes(navigationTarget);
                break;
            case "pmclr":
                fragment = new ListContactes(navigationTarget);
                break;
            case "rbclr":
                fragment = new ListContactes(navigationTarget);
                break;
            default:
                return;
        }
        Bundle bundle = new Bundle();
        // Every contact list opened here gets "lflc" as its own "pc", whatever the incoming code
        // was.
        bundle.putString("pc", "lflc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment)
                .commit();
    }

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
            case R.id.idaddcontact:
                navigationToListContactes();
                break;
            case R.id.idaddfournisseur:
                navigationToAddFournisseur();
                break;

        }
        // Returning false leaves the click unconsumed, so the normal options-item handling still
        // runs.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused for its key listener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the release of the back key is acted on; the press falls through. The
                // release is consumed even when no code matches, and in that case back leaves the
                // screen as it is.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Same routing as onClickItem, but with a null tier, so the destination
                    // receives no chosen supplier.
                    String target = getArguments().getString("pc");
                    if (target.equals("br")) {
                        NavicationToAddBonderiseption(null);
                    } else if (target.equals("fcac")) {
                        NavicationToAddFactureAchat(null);
                    } else if (target.equals("p")) {
                        navigationToPaiment(null);
                    } else if (target.equals("pmfrr")) {
                        navigationToPaimentAvanceReglemetFournisseur(null);
                    } else if (target.equals("rbfrr")) {
                        navigationToPaimentAvanceRembourssouementFournisseur(null);
                    } else if (target.equals("pmreception")) {
                        navigationToPaimentSemple(null);
                    }
                    return true;
                }
                return false;
            }
        } );
    }



    @Override
    public void onClickItem(Tier tier) {
        // The "pc" argument must be present: a missing key leaves target null and equals then
        // throws. A code that matches none of these branches, such as a client code, makes the tap
        // do nothing.
        String target = getArguments().getString("pc");
        if (target.equals("br")) {
            NavicationToAddBonderiseption(tier);
        } else if (target.equals("fcac")) {
            NavicationToAddFactureAchat(tier);
        } else if (target.equals("p")) {
            navigationToPaiment(tier);
        } else if (target.equals("pmfrr")) {
            navigationToPaimentAvanceReglemetFournisseur(tier);
        } else if (target.equals("rbfrr")) {
            navigationToPaimentAvanceRembourssouementFournisseur(tier);
        } else if (target.equals("pmreception")) {
            navigationToPaimentSemple(tier);
        }


    }

    /**
     * Delete, update, PDF and print have no effect on this list.
     */
    @Override
    public void onDeleteItem(Tier object) {

    }

    @Override
    public void onUpdateItem(Tier object) {

    }

    @Override
    public void onPdfItem(Tier object) {

    }

    @Override
    public void onPrintItem(Tier object) {

    }

    @Override
    public void onClick(View v) {
        // The floating button opens the supplier form, carrying the lines and navigationTarget.
        navigationToAddFournisseur();

    }
}
