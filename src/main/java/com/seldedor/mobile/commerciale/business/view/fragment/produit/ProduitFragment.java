/*
 * Shows the active products (Prestation rows) either as a two-column card grid or as a one-column
 * list, loaded 50 at a time with a load-more callback, and lets the user search by label or open a
 * product by barcode. onCreateView reads stored parameters to pick the language layouts, the
 * display format and whether the add button shows, then fills the chosen view. The four list
 * loaders share the count, pages and pager fields and reset them on every call. In portrait each
 * barcode edit queries for a matching product, while menu items, the settings popup and the back
 * key replace this fragment in frame_container with other screens.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.produit;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.j256.ormlite.stmt.SelectArg;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.IconizedMenu;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SimpleScanner;
import com.seldedor.mobile.commerciale.business.view.adapter.ProduitCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.ProduitCardeItemAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.donnes.ListFamaille_article;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Listens to its own menu items, button clicks and both adapters' card clicks, so every user
 * action on this screen is routed through the methods below.
 */
public class ProduitFragment extends FragmentPrefsNOSENSOR implements
		MenuItem.OnMenuItemClickListener, View.OnClickListener,
		ProduitCardeAdapter.AdapterCardListner,
		ProduitCardeItemAdapter.AdapterCardListner {

	/**
	 * Overwritten in onCreateView with the localized string before the action bar title is set.
	 */
	private String TITLE_FRAGMENT = "Produit";
	private List<Prestation> list = new ArrayList<Prestation>();
	/**
	 * Backs the unfiltered grid or list; load-more appends later pages to it in place, so the
	 * adapter must keep holding this same list object.
	 */
	private List<Prestation> listCard = new ArrayList<Prestation>();
	/**
	 * Backs search results; kept apart from listCard so a search and a plain listing never share
	 * rows.
	 */
	private List<Prestation> prestations = new ArrayList<Prestation>();
	private boolean isSearchOpened = false;
	private MenuItem itemAdd;
	private MenuItem itemCherche;
	private EditText edtSeach;
	/**
	 * Holds the result of the last getByCode call; the barcode watcher reads this field rather
	 * than the return value.
	 */
	private Prestation prestation = null;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private View rootView;
	private ProduitCardeItemAdapter cardeItemAdapter = null;
	private ProduitCardeAdapter cardeAdapter = null;
	/**
	 * Values of the stored "langue", "ajouterproduit" and "listproduit" parameters, read once in
	 * onCreateView.
	 */
	private String langue, etatadd, forma;
	private EditText codebar;
	private FloatingActionButton actionButton;
	private ImageButton setting;
	/**
	 * Layout ids picked from langue: "FR" selects the plain layouts, any other value selects the
	 * _ar variants.
	 */
	private int resourcelayout, resourcefragment, resourcefragmenthorisentale;
	/**
	 * Number of active products; load-more stops once the backing list reaches it.
	 */
	private int count = 0;
	/**
	 * count / 50 + 1, the page ceiling compared with pager in every load-more check.
	 */
	private int pages = 0;
	private int pager = 0;
	private int pager_cherche = 0;
	private boolean loading = false;
	private String alert = null;
	/**
	 * Set only by the one-argument constructor taking a family.
	 */
	private FamillePrestation famillePrestation = null;
	private RecyclerView recyclerView = null;
	private RecyclerView recyclerViewItem = null;
	/**
	 * True while the card grid is the visible view; it decides which search runs and which way the
	 * "change" item switches.
	 */
	private boolean formacarde = false;
	/**
	 * Value of the "menu" parameter; it picks the home screen in navigationToHome and, when equal
	 * to "livraison", can hide the add button.
	 */
	private String menu;
	/**
	 * Tap-target prompt that the back-key handlers finish, if one is set, before leaving.
	 */
	private MaterialTapTargetPrompt target=null;
	private  boolean isLoadMore=false;

	/**
	 * No-argument constructor, used when this screen is rebuilt after a barcode that matches
	 * nothing.
	 */
	public ProduitFragment() {
	}

	/**
	 * Keeps a product family for this instance.
	 */
	public ProduitFragment(FamillePrestation famillePrestation) {
		this.famillePrestation = famillePrestation;
	}

	/**
	 * Used by the settings popup's "quantite" item, which passes "alert".
	 */
	public ProduitFragment(String alert) {
		this.alert = alert;
	}

	/**
	 * Builds the view in an order that matters: parameters first, because they choose layouts and
	 * the format, then the inflated layout, then both recycler views, then the first page for the
	 * stored format.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TITLE_FRAGMENT = getString(R.string.Produit);
		langue = PresentationUtils.getParametre(getActivity(), "langue")
				.getValeur();

		etatadd = PresentationUtils.getParametre(getActivity(), "ajouterproduit")
				.getValeur();
		forma = PresentationUtils.getParametre(getActivity(), "listproduit")
				.getValeur();
		// Comparison is exact and case-sensitive, so "fr" falls through to the _ar layouts.
		if (langue.equals("FR")) {

			resourcelayout = R.layout.produit_item_row;
			resourcefragment = R.layout.fragment_produit;
			resourcefragmenthorisentale = R.layout.fragment_produit_horsientale;
		} else {
			resourcelayout = R.layout.produit_item_row_ar;
			resourcefragment = R.layout.fragment_produit_ar;
			resourcefragmenthorisentale = R.layout.fragment_produit_ar_horisentale;
		}
		PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT,
				R.color.list_background_bluegray);
		setHasOptionsMenu(true);
		menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
		// Only the portrait layout carries the barcode field; in landscape codebar stays null,
		// which onResume relies on.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			rootView = inflater.inflate(resourcefragment, container, false);
			codebar = (EditText) rootView.findViewById(R.id.barcode);
			// Focus is requested through post so that it runs after the view is attached rather
			// than during inflation.
			codebar.post(new Runnable() {
				public void run() {
					codebar.requestFocus();
				}
			});
			codebar.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Runs a database lookup on every edit, so a scanner that types one character
					// at a time triggers one query per character.
					getByCode(codebar.getText().toString().trim());
					if (prestation != null) {

						// A full match leaves this screen for the product's detail screen straight
						// away.
						navicationToInfoProduit(prestation);

					} else if (!isCodePrefix(codebar.getText().toString().trim())) {

						fragment = new ProduitFragment();
						fm = getFragmentManager();
						fm.beginTransaction()
								.replace(R.id.frame_container, fragment)
								.commit();
					}

				}
			});
		} else {
			rootView = inflater.inflate(resourcefragmenthorisentale, container,
					false);
		}
		recyclerView = (RecyclerView) rootView.findViewById(R.id.listproduitcarde);


		// Two columns, with 10 dp converted to pixels as the spacing between and around the cards.
		RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		recyclerViewItem = (RecyclerView) rootView
				.findViewById(R.id.listproduit);
		recyclerViewItem.setLayoutManager(new LinearLayoutManager(getActivity()));
		actionButton = (FloatingActionButton) rootView.findViewById(R.id.add);
		// The add button is hidden only when both conditions hold; every other menu value keeps it
		// visible.
		if (menu.equals("livraison") && etatadd.equals("NON")) {
			actionButton.setVisibility(View.GONE);

		}
		setting = (ImageButton) rootView.findViewById(R.id.setting);

		// Only "card" and "list" load data; any other stored value leaves both views empty and
		// formacarde false.
		if (forma.equals("card")) {
			recyclerView.setVisibility(View.VISIBLE);
			recyclerViewItem.setVisibility(View.GONE);
			listProduitCard();
			formacarde = true;

		} else if (forma.equals("list")) {
			recyclerView.setVisibility(View.GONE);
			recyclerViewItem.setVisibility(View.VISIBLE);
			listProduitCardItem();
			formacarde = false;

		}



		setting.setOnClickListener(this);


		actionButton.setOnClickListener(this);
		edtSeach = (EditText) rootView.findViewById(R.id.edtSearch);
		// The search methods read edtSeach themselves, so the field must be cleared only after
		// they return, as done below.
		edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (formacarde) {

						listProduitCardCherche();
					} else {

						listProduitCardItemCherche();
					}
					edtSeach.setText("");
					handled = true;
				}
				// Returning false for other IME actions lets the keyboard handle them normally.
				return handled;
			}
		});

		edtSeach.requestFocus();
		// SHOW_IMPLICIT asks for the soft keyboard without forcing it open.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);

		return rootView;
	}

	/**
	 * Matches a product whose codeBare equals the code exactly, or whose codeBare contains it
	 * between semicolons (e.g. code 456 matches ";123;456;"), and keeps only the first row found.
	 */
	private Prestation getByCode(String code) {
		List<Prestation> prestations = null;
		try {
			prestations = FactoryService.getInstance()
					.getPrestationService(getActivity()).getQueryBuilder()
					.where().eq("codeBare", new SelectArg(code)).or().like("codeBare", new SelectArg("%;" + code + ";%")).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (prestations.size() > 0) {
			prestation = prestations.get(0);
		} else {
			prestation = null;
			// Keeps the barcode field focused after a miss, so the next scanned character lands
			// there.
			codebar.requestFocus();
		}
		return prestation;
	}

	/**
	 * True while the code is the start of a product's code, or of one of its ";"-separated codes,
	 * so a code typed or scanned character by character is kept until it is whole.
	 */
	private boolean isCodePrefix(String code) {
		// A query failure counts as "not a prefix", which makes the barcode watcher reset the
		// screen.
		try {
			return FactoryService.getInstance()
					.getPrestationService(getActivity()).getQueryBuilder()
					.where().like("codeBare", new SelectArg(code + "%")).or().like("codeBare", new SelectArg("%;" + code + "%")).query().size() > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * applyDimension multiplies by the display density; e.g. 10 dp at density 2.0 gives 20 px,
	 * rounded to the nearest integer.
	 */
	private int dpToPx(int dp) {
		Resources r = getResources();
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
	}

	/**
	 * Loads the first 50 active products into the card grid and installs a load-more callback that
	 * appends the next 50 each time the adapter asks.
	 */
	private void listProduitCard() {
		// Paging state is shared with the other loaders, so each loader starts by resetting it.
		count = 0;
		pages = 0;
		pager = 0;
		try {

			listCard = FactoryService.getInstance()
					.getPrestationService(getActivity()).getQueryBuilder()
					.limit(50).where().eq("activate", true).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// A new adapter is created on every call, so listeners and load state from an earlier
		// adapter are dropped.
		cardeAdapter = new ProduitCardeAdapter(getActivity(), listCard, recyclerView);
		cardeAdapter.addListener(this);
		recyclerView.setAdapter(cardeAdapter);

		count = FactoryService
				.getInstance()
				.getPrestationService(getActivity())
				.getCount(
						"SELECT idPrestation FROM Prestation WHERE activate = 1");
		// Example: 120 active products gives pages = 2 + 1 = 3.
		pages = (count / 50) + 1;

		cardeAdapter
				.setOnLoadMoreListener(new ProduitCardeAdapter.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						// Loads again only while rows are still missing; once listCard.size()
						// reaches count, further scroll callbacks do nothing.
						if (listCard.size() < count && pager <= pages) {

							// A null row is appended for the adapter to show while the next page
							// is fetched.
							listCard.add(null);
							cardeAdapter.notifyItemInserted(listCard.size() - 1);

							// The next page is fetched one second later on the main thread, so the
							// placeholder stays visible for that delay.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// remove progress item
									listCard.remove(listCard.size() - 1);
									cardeAdapter.notifyItemInserted(listCard
											.size());
									// The offset is the list size once the placeholder is gone, so
									// with 50 rows loaded the next query returns rows 50 to 99.
									int index = listCard.size();
									int end = index + 50;
									try {
										listCard.addAll(FactoryService
												.getInstance()
												.getPrestationService(
														getActivity())
												.getQueryBuilder()
												.offset(index).limit(50).where()
												.eq("activate", true).query());
									} catch (SQLException e) {
										e.printStackTrace();
										// Stop further page loads so the failing page is not retried.
										count = listCard.size();
									}
									cardeAdapter.notifyDataSetChanged();
									// Tells the adapter the page has arrived, so it may call
									// onLoadMore again.
									cardeAdapter.setLoaded();

								}
							}, 1000);
						}
					}
				});

	}

	/**
	 * Same paging scheme as listProduitCard, but over active products whose label contains the
	 * search term, sorted by label ascending.
	 */
	private void listProduitCardCherche() {
		// The term is captured here because the caller clears the search field right after this
		// method returns; delayed page loads reuse it.
		final String terme = edtSeach.getText().toString();
		count = 0;
		pages = 0;
		pager = 0;
		try {
			prestations = FactoryService.getInstance()
					.getPrestationService(getActivity()).getQueryBuilder()
					.limit(50).orderBy("libelle", true).where()
					.eq("activate", true).and()
					.like("libelle", new SelectArg("%" + edtSeach.getText().toString() + "%"))
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		cardeAdapter = new ProduitCardeAdapter(getActivity(), prestations, recyclerView);
		cardeAdapter.addListener(this);
		recyclerView.setAdapter(cardeAdapter);

		// The load-more limit is the count of all active products, computed without the label
		// filter.
		count = FactoryService
				.getInstance()
				.getPrestationService(getActivity())
				.getCount(
						"SELECT idPrestation FROM Prestation WHERE activate = 1");
		pages = (count / 50) + 1;

		cardeAdapter
				.setOnLoadMoreListener(new ProduitCardeAdapter.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						// Checks prestations, the search list, and not listCard.
						if (prestations.size() < count && pager <= pages) {

							prestations.add(null);
							cardeAdapter.notifyItemInserted(prestations.size() - 1);

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// remove progress item
									prestations.remove(prestations.size() - 1);
									cardeAdapter.notifyItemInserted(prestations
											.size());
									// Offset counts rows already loaded for this term, keeping the
									// same label order as the first page.
									int index = prestations.size();
									int end = index + 50;

									try {
										prestations
												.addAll(FactoryService
														.getInstance()
														.getPrestationService(
																getActivity())
														.getQueryBuilder()
														.offset(index)
														.limit(50)
														.orderBy("libelle", true)
														.where()
														.eq("activate", true)
														.and()
														.like("libelle",
																new SelectArg("%" + terme
																		+ "%"))
														.query());
									} catch (SQLException e) {
										e.printStackTrace();
										// Stop further page loads so the failing page is not retried.
										count = prestations.size();
									}
									cardeAdapter.notifyDataSetChanged();
									cardeAdapter.setLoaded();

								}
							}, 1000);
						}
					}
				});

	}

	/**
	 * List-view counterpart of listProduitCard: same first query, count and paging, but with the
	 * single-column item adapter.
	 */
	private void listProduitCardItem() {
		count = 0;
		pages = 0;
		pager = 0;
		try {

			listCard = FactoryService.getInstance()
					.getPrestationService(getActivity()).getQueryBuilder()
					.limit(50).where().eq("activate", true).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Reuses the listCard field, so switching from grid to list replaces the grid's rows with
		// a freshly loaded first page.
		cardeItemAdapter = new ProduitCardeItemAdapter(getActivity(), listCard, recyclerViewItem);
		cardeItemAdapter.addListener(this);
		recyclerViewItem.setAdapter(cardeItemAdapter);

		count = FactoryService
				.getInstance()
				.getPrestationService(getActivity())
				.getCount(
						"SELECT idPrestation FROM Prestation WHERE activate = 1");
		pages = (count / 50) + 1;

		cardeItemAdapter
				.setOnLoadMoreListener(new ProduitCardeItemAdapter.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						if (listCard.size() < count && pager <= pages) {

							listCard.add(null);
							cardeItemAdapter.notifyItemInserted(listCard
									.size() - 1);

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// remove progress item
									listCard.remove(listCard.size() - 1);
									cardeItemAdapter
											.notifyItemInserted(listCard.size());
									int index = listCard.size();
									int end = index + 50;
									try {
										listCard.addAll(FactoryService
												.getInstance()
												.getPrestationService(
														getActivity())
												.getQueryBuilder()
												.offset(index).limit(50).where()
												.eq("activate", true).query());
									} catch (SQLException e) {
										e.printStackTrace();
										// Stop further page loads so the failing page is not retried.
										count = listCard.size();
									}

									cardeItemAdapter.notifyDataSetChanged();
									cardeItemAdapter.setLoaded();

								}
							}, 1000);
						}
					}
				});
	}

	/**
	 * List-view counterpart of listProduitCardCherche, with the same captured term and label
	 * ordering.
	 */
	private void listProduitCardItemCherche() {
		final String terme = edtSeach.getText().toString();
		count = 0;
		pages = 0;
		pager = 0;
		try {
			prestations = FactoryService.getInstance()
					.getPrestationService(getActivity()).getQueryBuilder()
					.limit(50).orderBy("libelle", true).where()
					.eq("activate", true).and()
					.like("libelle", new SelectArg("%" + edtSeach.getText().toString() + "%"))
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Search results always go into the list view here, whatever is shown in the grid.
		cardeItemAdapter = new ProduitCardeItemAdapter(getActivity(), prestations, recyclerViewItem);
		cardeItemAdapter.addListener(this);
		recyclerViewItem.setAdapter(cardeItemAdapter);

		count = FactoryService
				.getInstance()
				.getPrestationService(getActivity())
				.getCount(
						"SELECT idPrestation FROM Prestation WHERE activate = 1");
		pages = (count / 50) + 1;

		cardeItemAdapter
				.setOnLoadMoreListener(new ProduitCardeItemAdapter.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						if (prestations.size() < count && pager <= pages) {

							prestations.add(null);
							cardeItemAdapter.notifyItemInserted(prestations.size() - 1);

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// remove progress item
									prestations.remove(prestations.size() - 1);
									cardeItemAdapter.notifyItemInserted(prestations
											.size());
									int index = prestations.size();
									int end = index + 50;

									try {
										prestations
												.addAll(FactoryService
														.getInstance()
														.getPrestationService(
																getActivity())
														.getQueryBuilder()
														.offset(index)
														.limit(50)
														.orderBy("libelle", true)
														.where()
														.eq("activate", true)
														.and()
														.like("libelle",
																new SelectArg("%" + terme
																		+ "%"))
														.query());
									} catch (SQLException e) {
										e.printStackTrace();
										// Stop further page loads so the failing page is not retried.
										count = prestations.size();
									}
									cardeItemAdapter.notifyDataSetChanged();
									cardeItemAdapter.setLoaded();

								}
							}, 1000);
						}
					}
				});
	}

	/**
	 * Replaces whatever menu items were already there with menuproduit, then hides every item
	 * except "change", the only one left visible with a listener.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menuproduit, menu);
		MenuItem itemdelete = menu.findItem(R.id.idsuppproduit);
		MenuItem itemupdate = menu.findItem(R.id.idmodifierproduit);
		itemdelete.setVisible(false);
		itemupdate.setVisible(false);
		itemAdd = menu.findItem(R.id.idaddproduit);
		itemCherche = menu.findItem(R.id.idchercheproduit);
		itemAdd.setOnMenuItemClickListener(this);
		itemCherche.setOnMenuItemClickListener(this);
		itemCherche.setVisible(false);
		itemAdd.setVisible(false);
		MenuItem change = menu.findItem(R.id.change);
		change.setOnMenuItemClickListener(this);

		MenuItem camera = menu.findItem(R.id.camera);
		camera.setVisible(false);
	}

	/**
	 * Card and list adapters both report a tapped product here, and it opens that product's detail
	 * screen.
	 */
	@Override
	public void onClickItemCard(Prestation object) {
		navicationToInfoProduit(object);
	}

	/**
	 * Add opens the creation screen; "change" swaps between grid and list and reloads the first
	 * page of the unfiltered listing, so any search results are dropped.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.idaddproduit:
			navigationToAddProduit();
			break;

		case R.id.change:

			if (!formacarde) {
				recyclerView.setVisibility(View.VISIBLE);
				recyclerViewItem.setVisibility(View.GONE);
				listProduitCard();
				formacarde = true;
				break;
			} else {
				formacarde = true;
				recyclerView.setVisibility(View.GONE);
				recyclerViewItem.setVisibility(View.VISIBLE);
				listProduitCardItem();
				formacarde = false;
				break;
			}
		}

		// Returning false leaves the click open to the platform's usual menu handling.
		return false;
	}

	/**
	 * Opens the scanner screen with argument cb = "cherche".
	 */
	private void goToScanner() {
		fragment = new SimpleScanner();
		Bundle bundle = new Bundle();
		bundle.putString("cb", "cherche");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	public void navigationToAddProduit() {
		fragment = new AddProduitFragment();
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * The four animations are, in order, enter, exit, pop-enter and pop-exit, for a sideways
	 * slide.
	 */
	public void navicationToInfoProduit(Prestation prestation) {
		fragment = new InfoProduitFragment(prestation);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
				.replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Picks the home screen from the stored "menu" value; "livraison" and "livraisonlight" both
	 * lead to the same screen.
	 */
	public void navigationToHome() {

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
		case "stock":
			fragment = new RaccourciStockHome();
			break;
		// For any other value the fragment field keeps whatever it last held, and that is what the
		// transaction below shows.
		default:
			break;
		}

		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Opens the family list with argument ch = "fma".
	 */
	public void navigationToFamille() {
		fragment = new ListFamaille_article();
		Bundle b = new Bundle();
		b.putString("ch", "fma");

		fragment.setArguments(b);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Only the add button and the settings button are registered with this listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			navigationToAddProduit();
			break;
		case R.id.setting:
			showPopupMenu(setting);
			break;
		}
	}
	/**
	 * The popup is anchored to the settings button and its clicks are handled by
	 * MyMenuItemClickListener.
	 */
	private void showPopupMenu(View view) {
		// inflate menu
		IconizedMenu popup = new IconizedMenu(getActivity(), view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_setting_cherche, popup.getMenu());
		popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
		popup.show();
	}

	/**
	 * Inner class, so it reaches the enclosing fragment's fields and navigation methods directly.
	 */
	class MyMenuItemClickListener implements
			IconizedMenu.OnMenuItemClickListener {

		public MyMenuItemClickListener() {
		}

		@Override
		public boolean onMenuItemClick(MenuItem menuItem) {
			switch (menuItem.getItemId()) {
			case R.id.quantite:

				// Replaces this screen with a new instance built with the string "alert".
				fragment = new ProduitFragment("alert");
				fm = getFragmentManager();
				fm.beginTransaction()
						.replace(R.id.frame_container, fragment).commit();

				// The barcode field exists only in portrait, hence the null check before posting
				// the focus request.
				if (codebar != null)
				codebar.post(new Runnable() {
					public void run() {
						codebar.requestFocus();
					}
				});

				return true;

			case R.id.scanner:
				goToScanner();
				return true;

			case R.id.famille:
				navigationToFamille();
				return true;
			default:
			}

			return false;
		}
	}

	/**
	 * Sets item offsets so that the cards of a grid are evenly spaced.
	 */
	public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

		private int spanCount;
		private int spacing;
		private boolean includeEdge;

		public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
			this.spanCount = spanCount;
			this.spacing = spacing;
			this.includeEdge = includeEdge;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// The position in the adapter gives the column; rows fill from left to right.
			int position = parent.getChildAdapterPosition(view); // item position
			int column = position % spanCount; // item column

			// With the outer edge included and spanCount 2, spacing 20: column 0 gets left 20 and
			// right 10, column 1 gets left 10 and right 20, so each gap is 20 px and so is each
			// outer border.
			if (includeEdge) {
				outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
				outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

				// Only the first row gets a top margin, and every row gets a bottom one, so no two
				// rows add their margins together.
				if (position < spanCount) { // top edge
					outRect.top = spacing;
				}
				outRect.bottom = spacing; // item bottom
			} else {
				// Without edges, at spanCount 2 and spacing 20: column 0 gets left 0 and right 10,
				// column 1 gets left 10 and right 0, and only rows after the first get a top
				// margin.
				outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
				outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
				if (position >= spanCount) {
					outRect.top = spacing; // item top
				}
			}
		}
	}

	/**
	 * Installs back-key handling on the focusable views, since a key listener fires only for the
	 * view that holds focus.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// In portrait both the barcode and search fields get the same handler, so the back key
		// works whichever one has focus.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			codebar.setFocusableInTouchMode(true);
			codebar.requestFocus();
			codebar.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Acts on key release only, so the press and the release do not navigate
					// twice.
					if ((event.getAction() == KeyEvent.ACTION_UP)
							&& (keyCode == KeyEvent.KEYCODE_BACK)) {

						if (target != null) {
							target.finish();
							target = null;
						}
						navigationToHome();

						// Consumes the back key so the activity does not also handle it.
						return true;
					} else {
						return false;
					}

				}
			});

			edtSeach.setFocusableInTouchMode(true);
			edtSeach.requestFocus();
			edtSeach.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if ((event.getAction() == KeyEvent.ACTION_UP)
							&& (keyCode == KeyEvent.KEYCODE_BACK)) {

						if (target != null) {
							target.finish();
							target = null;
						}
						navigationToHome();

						return true;
					} else {
						return false;
					}

				}
			});

		} else {
			// Landscape has no barcode field, so the search field and the root view get the
			// handler; any other orientation value installs none.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				edtSeach.setFocusableInTouchMode(true);
				edtSeach.requestFocus();
				edtSeach.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if ((event.getAction() == KeyEvent.ACTION_UP)
								&& (keyCode == KeyEvent.KEYCODE_BACK)) {

							if (target != null) {
								target.finish();
								target = null;
							}
							navigationToHome();

							return true;
						} else {
							return false;
						}

					}
				});

				// The root view is made focusable so that back is still caught when the search
				// field has lost focus.
				getView().setFocusableInTouchMode(true);
				getView().requestFocus();
				getView().setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if ((event.getAction() == KeyEvent.ACTION_UP)
								&& (keyCode == KeyEvent.KEYCODE_BACK)) {

							if (target != null) {
								target.finish();
								target = null;
							}
							navigationToHome();

							return true;
						} else {
							return false;
						}

					}
				});

			}

		}

	}
}
