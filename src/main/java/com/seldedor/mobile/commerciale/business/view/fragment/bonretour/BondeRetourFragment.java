/*
 * Lists the return notes whose avarie flag is false as cards, newest code first, and lets the user
 * search, open, add, edit or delete them. The "menu", "modf" and "supp" parameters decide which
 * actions are allowed and which home screen the back key leads to. listBondeRetour, doSearch and
 * deleteBonRetour share the list and adapter fields: each of the first two builds a new adapter
 * over the rows it fetched, and deletion removes from whichever list is current. The type given at
 * construction is passed unchanged to the detail and edit fragments.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.bonretour;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.RetoureCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.BondereceptionFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives card actions (click, delete, update, pdf, print) from RetoureCardAdapter and clicks on
 * the search menu item.
 */
public class BondeRetourFragment extends FragmentPrefsNOSENSOR implements
		AdapterCard.AdapterCardListner<BonRetour>, MenuItem.OnMenuItemClickListener {
	private MyRecyclerViewAnimation recyclerView;
	/**
	 * Replaced in onCreateView by the localized string resource.
	 */
	private String TITLE_FRAGMENT = "Bon de retour";
	private FloatingActionButton add;
	private View rootView;
	private List<BonRetour> list =null;
	private MenuItem itemCherche;
	private boolean isSearchOpened = false;
	private EditText edtSeach;
	private RetoureCardAdapter  adapter =null;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private int resourcelayout;
	private String langue ;
	/**
	 * Read on each onCreateView. Equal to "livraison", it hides the add button; with "livraison"
	 * or "stock", editing and deleting also need modf or supp to be "OUI".
	 */
	private String menu;
	private String modf;
	private String supp;
	/**
	 * Stays 0 when the no-arg constructor is used.
	 */
	private int type;
	/**
	 * Kept so that a repeated listBondeRetour call can remove the previous listener before adding
	 * a new one to the same RecyclerView.
	 */
	private RecyclerView.OnScrollListener scrollListener;

	public BondeRetourFragment() {
	}
	
	public BondeRetourFragment(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needed for onCreateOptionsMenu to be called, which installs the search item.
		setHasOptionsMenu(true);
		langue =PresentationUtils.getParametre(getActivity(),"langue").getValeur();
		if(langue.equals("FR")) {
			resourcelayout=R.layout.retour_item_row;
		}else {
			resourcelayout=R.layout.retour_item_row_ar;
		}
		TITLE_FRAGMENT=getString(R.string.Bonderetour);
		menu=PresentationUtils.getParametre(getActivity(),"menu").getValeur();
		modf=PresentationUtils.getParametre(getActivity(),"modf").getValeur();
		supp = PresentationUtils.getParametre(getActivity(),"supp").getValeur();
		PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
		rootView = inflater.inflate(R.layout.fragment_retour, container, false);
		add=(FloatingActionButton)rootView.findViewById(R.id.add);
		// In "livraison" mode a click hides the button instead of opening the add screen.
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menu.equals("livraison")) {
					add.setVisibility(View.GONE);
				}else {
					navigationToAddBonderetour();
				}
			}
		});
		listBondeRetour();
		if(menu.equals("livraison")){
			add.setVisibility(View.GONE);
		}
		return rootView;
	}


	private void listBondeRetour() {
		recyclerView = (MyRecyclerViewAnimation) rootView.findViewById(R.id.listretour);
		try {
			// orderBy("code", false) sorts descending; on SQLException list keeps its previous
			// value and is still handed to the adapter.
			list = FactoryService.getInstance().getBonRetourService(getActivity()).getQueryBuilder().orderBy("code",false).where().eq("avarie",false).query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		 recyclerView.setHasFixedSize(true);
		 LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		 recyclerView.setLayoutManager(llm);
		    adapter=new RetoureCardAdapter(getActivity(), list, resourcelayout);
			adapter.addListener(BondeRetourFragment.this);
			recyclerView.setAdapter(adapter);
			if (scrollListener != null) {
				recyclerView.removeOnScrollListener(scrollListener);
			}
			// Scrolling re-hides the add button in "livraison" mode, in case something made it
			// visible again.
			scrollListener = new RecyclerView.OnScrollListener() {   
				@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					if(menu.equals("livraison")){
						add.setVisibility(View.GONE);
					}
				}   
			};
			recyclerView.addOnScrollListener(scrollListener);
			
	}


	/**
	 * Toggles the action-bar search. Closing restores the title, hides the keyboard, swaps the
	 * icon back and reloads the full list. Opening installs the search_bar custom view, wires its
	 * listeners, focuses the field and shows the keyboard.
	 */
	protected void handleMenuSearch() {
		ActionBar action = ((ActionBarActivity) getActivity())
				.getSupportActionBar();
		if (isSearchOpened) {
			action.setDisplayShowCustomEnabled(false);
			action.setDisplayShowTitleEnabled(true);
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), 0);
			itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_search_white_36dp));
			isSearchOpened = false;
			PresentationUtils.hideKeyBoard(getActivity());
			listBondeRetour();
		} else {			
			action.setDisplayShowCustomEnabled(true);
			action.setCustomView(R.layout.search_bar);
			action.setDisplayShowTitleEnabled(false);
			edtSeach = (EditText) action.getCustomView().findViewById(R.id.edtSearch);
			// Both the IME search action and every text change run doSearch, so results follow
			// each keystroke.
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
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					doSearch();
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			edtSeach.requestFocus();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);	
			itemCherche.setIcon(getResources().getDrawable(R.drawable.ic_clear_white_24dp));
			isSearchOpened = true;
		}
	}

	/**
	 * Text parsed as an integer is matched against idBonRetour. Any other text is a prefix match
	 * on the tier name, so "Ben" becomes LIKE 'Ben%'. Both branches keep avarie false. ORMLite's
	 * join is an inner join, so only notes with a matching tier row are returned.
	 */
	private void doSearch() {
		ArrayList<BonRetour> bonRetours= new ArrayList<BonRetour>();
		QueryBuilder<BonRetour, Integer> bqb = FactoryService.getInstance().getBonRetourService(getActivity()).getQueryBuilder();
		QueryBuilder<Tier, Integer> tqb = FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder();
		try {
			if(PresentationUtils.isInteger(edtSeach.getText().toString())){
				bqb.where().eq("idBonRetour",Integer.parseInt(edtSeach.getText().toString())).and().eq("avarie",false);
			}else{
				tqb.where().like("nom_prenom",edtSeach.getText().toString()+'%');
				bqb.where().eq("avarie",false);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			bonRetours=(ArrayList<BonRetour>) bqb.join(tqb).query() ;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// list now points at the search result, so a delete removes the note from the list the
		// adapter is showing.
		list = bonRetours;
		adapter=new RetoureCardAdapter(getActivity(), bonRetours, resourcelayout);
		adapter.addListener(BondeRetourFragment.this);
		adapter.notifyDataSetChanged();
	    recyclerView.setAdapter(adapter);
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears items added by the activity or earlier fragments before inflating this fragment's
		// menu.
		menu.clear();
		inflater.inflate(R.menu.menuretoure, menu);
		itemCherche=menu.findItem(R.id.idcherchecommande);
		itemCherche.setCheckable(true);
		itemCherche.setOnMenuItemClickListener(this);
	}

	private void navigationToModel(BonRetour retour){
		// The detail screen receives only the id, and reloads the note itself.
		fragment = new ModelBonRetour(retour.getIdBonRetour(),type);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(
						R.anim.slide_in_left, R.anim.slide_out_left,
						R.anim.slide_out_right, R.anim.slide_in_right)
						.replace(R.id.frame_container, fragment).commit();
	}
	private void navigationToAddBonderetour(){
		fragment = new AddBondeRetour(type);
		Bundle bundle=new Bundle();
		// The "pc" argument is set the same way for adding and editing.
		bundle.putString("pc", "addbrt");
		fragment.setArguments(bundle); 
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(
						R.anim.slide_in_left, R.anim.slide_out_left,
						R.anim.slide_out_right, R.anim.slide_in_right)
						.replace(R.id.frame_container, fragment).commit();
	}
	
	/**
	 * Loads the note's lines before opening AddBondeRetour in edit mode; on SQLException lignes is
	 * passed as null.
	 */
	private void navigationToupdateBonderetour(BonRetour bonRetour){
		ArrayList<LigneBonRetour> lignes= null;
		try {
			lignes=(ArrayList<LigneBonRetour>) FactoryService.getInstance().getLigneBonRetourService(getActivity()).getQueryBuilder().where().eq("bonRetour_id", bonRetour.getIdBonRetour()).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		fragment = new AddBondeRetour(lignes,bonRetour,type);
		Bundle bundle=new Bundle();
		bundle.putString("pc", "addbrt");
		fragment.setArguments(bundle); 
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(
						R.anim.slide_in_left, R.anim.slide_out_left,
						R.anim.slide_out_right, R.anim.slide_in_right)
				.replace(R.id.frame_container, fragment).commit();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.idcherchecommande:
			handleMenuSearch();
			break;
		}
		// Returning false lets the normal menu handling still run after the search toggle.
		return false;
	}

	/**
	 * Maps the "menu" parameter to the screen the back key returns to; "livraison" and
	 * "livraisonlight" share RaccourciLivraisonHome, and "achat" leads to BondereceptionFragment.
	 */
	private void navigationToHome() {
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
		}
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

	}
	@Override   
	public void onResume() {
		super.onResume();
		// As in the detail screen, focus is required to receive the back key, and only ACTION_UP
		// navigates.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					navigationToHome();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClickItem(BonRetour object) {
		navigationToModel(object);
	}

	@Override
	public void onDeleteItem(final BonRetour object) {
		// Outside "livraison" and "stock", deletion always goes through a confirmation dialog.
		// Inside them, it does so only when supp is "OUI"; otherwise a message is shown.
		if(!menu.equals("livraison") && !menu.equals("stock")){
			final Dialog dialog=new Dialog(getActivity());
			PresentationUtils.confirmeDialoge(dialog, getActivity(),getString(R.string.message_confirmation), R.color.PestoLighter, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteBonRetour(object);
					dialog.cancel();
				}
			});
		}else if(supp.equals("OUI")){
			final Dialog dialog=new Dialog(getActivity());
			PresentationUtils.confirmeDialoge(dialog, getActivity(),getString(R.string.message_confirmation), R.color.PestoLighter, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteBonRetour(object);
					dialog.cancel();
				}
			});
		}else {
			PresentationUtils.missageDialoge(getActivity(),"Impocible de supprimer", R.color.list_background_bluegray);
		}
	}

	@Override
	public void onUpdateItem(BonRetour object) {
		// Same rule as deletion, gated by modf instead of supp.
		if(!menu.equals("livraison") && !menu.equals("stock")){
			navigationToupdateBonderetour(object);
		}else if(modf.equals("OUI")){
			navigationToupdateBonderetour(object);
		}else {
			PresentationUtils.missageDialoge(getActivity(),"Impocible de modifier", R.color.list_background_bluegray);
		}
	}

	@Override
	public void onPdfItem(BonRetour object) {
		
	}

	@Override
	public void onPrintItem(BonRetour object) {
		
	}
	/**
	 * Deletes each line by id, then the note itself, then drops it from list and refreshes the
	 * adapter. A ServiceException is printed and the remaining steps still run.
	 */
	private void deleteBonRetour(BonRetour bonRetour){
		ArrayList<LigneBonRetour> lignes= null;
		try {
			lignes=(ArrayList<LigneBonRetour>) FactoryService.getInstance().getLigneBonRetourService(getActivity()).getQueryBuilder().where().eq("bonRetour_id", bonRetour.getIdBonRetour()).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		for (LigneBonRetour l : lignes) {
			try {
				FactoryService.getInstance().getLigneBonRetourService(getActivity()).delete(l.getIdLigneBonRetour());
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
		try {
			FactoryService.getInstance().getBonRetourService(getActivity()).delete(bonRetour.getIdBonRetour());
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		list.remove(bonRetour);
		adapter.notifyDataSetChanged();
	}
}
