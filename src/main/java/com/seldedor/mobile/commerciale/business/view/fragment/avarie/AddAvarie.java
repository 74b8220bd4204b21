/*
 * Builds a BonRetour flagged with setAvarie(true) for a client, optionally inside a tour, and
 * saves it together with its LigneBonRetour lines. The line list is one shared ArrayList: the
 * adapter, the swipe helper and the AddArticle and ListProduits screens all receive it, so lines
 * added or removed there show up here. The floating button opens one of those article screens,
 * depending on the "gotolistproduit" parameter. The save menu item checks the client and the
 * lines, writes the header and then each line, advances the "avr" sequence and moves to
 * AddTournee. The back key leaves for Operations without saving.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.avarie;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneBonRetourAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.Operations;

import java.sql.SQLException;
import java.util.ArrayList;

public class AddAvarie extends FragmentPrefsNOSENSOR
		implements MenuItem.OnMenuItemClickListener, View.OnClickListener, AdapterCard.AdapterCardListner<LigneBonRetour> {

	private TextView date;
	private RecyclerView listLignes;
	private LigneBonRetourAdapter adapter;
	/**
	 * Starts empty unless the four-argument constructor replaces it, and is later passed by
	 * reference to every screen that edits lines.
	 */
	private ArrayList<LigneBonRetour> list = new ArrayList<>();
	private TextView nomclient;
	private TextView title;
	private FloatingActionButton buttonArticle;
	/**
	 * Client, tour lines and tour stay null with the no-arg constructor, so validerBonderetour
	 * then shows MessageClient instead of saving.
	 */
	private Tier client = null;
	private ArrayList<LigneTierTournee> lignes = null;
	private Tournee tournee = null;
	private Fragment fragment = null;
	private FragmentManager fm = null;
	private View rootView;
	private String menu = null;
	private String codedepot = null;
	private Parametre p = null;
	/**
	 * Filled only by calculeTotale, which runs when the view is created and again at save time, so
	 * values shown between those points are not kept up to date.
	 */
	double tht = 0, tva = 0, total = 0;
	private String listarticle = null;
	private String langue;
	private int resourcelayout, resourceitem;

	public AddAvarie() {
		super();

	}

	public AddAvarie(Tournee tournee, Tier client, ArrayList<LigneTierTournee> lignes) {
		super();
		this.client = client;
		this.lignes = lignes;
		this.tournee = tournee;
	}

	/**
	 * Used when coming back from an article screen with lines already built, so the returned list
	 * becomes the one the adapter shows and the save writes.
	 */
	public AddAvarie(Tournee tournee, Tier client, ArrayList<LigneTierTournee> lignes, ArrayList<LigneBonRetour> list) {
		super();
		this.client = client;
		this.lignes = lignes;
		this.tournee = tournee;
		this.list = list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.avarie), R.color.list_background_bluegray);
		// The "menu", "langue" and "gotolistproduit" values are read here; "menu" later decides
		// which sequence builds the voucher code.
		menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
		langue = PresentationUtils.getParametre(this.getActivity(), "langue").getValeur();
		listarticle = PresentationUtils.getParametre(this.getActivity(), "gotolistproduit").getValeur();

		// Only the exact value "FR" selects the French layouts; any other value, including null,
		// selects the _ar layout and row.
		if ("FR".equals(langue)) {
			resourcelayout = R.layout.addavarie;
			resourceitem = R.layout.ligneretour_item_row;
		} else {
			resourcelayout = R.layout.addavarie_ar;
			resourceitem = R.layout.ligneretour_item_row_ar;
		}
		rootView = inflater.inflate(resourcelayout, container, false);
		date = (TextView) rootView.findViewById(R.id.date);
		title = (TextView) rootView.findViewById(R.id.title);
		buttonArticle = (FloatingActionButton) rootView.findViewById(R.id.produit);
		buttonArticle.setOnClickListener(this);
		// The depot parameter is null-checked, so codedepot may stay null and is then passed as
		// null to codePieceLivraison.
		p = PresentationUtils.getParametre(getActivity(), "depot");
		if (p != null)
			codedepot = p.getValeur();
		nomclient = (TextView) rootView.findViewById(R.id.nomclient);
		if (client != null)
			nomclient.setText(client.getNom_prenom());
		DateUtiles.date(date);
		// The title number comes from LastAndNextObject, so it predicts the code number, not the
		// code actually assigned at save.
		title.setText(getString(R.string.titleaddAV) + " " + LastAndNextObject.getObject(getActivity()).nextBonderetour());

		AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
		// Shows the title in the action bar and hides the button once the app bar is fully collapsed
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			boolean isShow = false;
			int scrollRange = -1;

			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// The scroll range is cached on the first callback. With a range of 300, an offset
				// of -300 gives 0, which means fully collapsed.
				if (scrollRange == -1) {
					scrollRange = appBarLayout.getTotalScrollRange();
				}
				if (scrollRange + verticalOffset == 0) {
					PresentationUtils.ActionBarFragment(getActivity(), title.getText().toString(), R.color.PestoLighter);
					buttonArticle.setVisibility(View.GONE);
					isShow = true;
				} else if (isShow) {
					PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.avarie),
							R.color.list_background_bluegray);
					buttonArticle.setVisibility(View.VISIBLE);
					isShow = false;
				}
			}
		});

		listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
		listLignes.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		listLignes.setLayoutManager(llm);
		adapter = new LigneBonRetourAdapter(getActivity(), list, resourceitem);
		adapter.addListener(this);
		listLignes.setAdapter(adapter);
		// Swiping removes entries from the same list the save loop reads, so deleted lines are
		// neither totalled nor saved.
		SwipeItem swipeItem = new SwipeItem<LigneBonRetour>(listLignes, list, adapter);
		swipeItem.swipeDeleteItem();
		calculeTotale();
		return rootView;
	}

	/**
	 * Resets tht, tva and total and recomputes them from the current lines. Example: unit
	 * price 100, unitee 2, VAT 19 gives tht 200, tva 38, total 238.
	 */
	private void calculeTotale() {
		tht = 0;
		tva = 0;
		for (LigneBonRetour lb : list) {
			tht = tht + (lb.getPrixUnitaire() * lb.getUnitee());
			tva = tva + (lb.getPrixUnitaire() * lb.getUnitee() * (lb.getPrestation().getTva().getValeur() / 100.0));
		}
		total = tht + tva;
	}

	/**
	 * Recomputes totals first so a swipe deletion since the view was built is reflected. The whole
	 * TTC amount is recorded as unpaid (montant_regle 0).
	 */
	private void saveBondeRetour() {
		calculeTotale();
		BonRetour bonRetour = new BonRetour();
		bonRetour.setDateBonRetour(DateUtiles.getDate());
		bonRetour.setTier(client);
		bonRetour.setMontantHT(tht);
		bonRetour.setMontantTVA(tva);
		bonRetour.setMontantTtc(total);
		bonRetour.setMontant_regle(0.0);
		bonRetour.setMontant_non_regle(total);
		bonRetour.setAvarie(true);
		bonRetour.setSelected(false);
		bonRetour.setUser(user());
		bonRetour.setModifiable(true);
		if (tournee != null) {
			bonRetour.setTournee(tournee);
			upadteLigneTierTournee(client, tournee);
		}
		// In "livraison" mode the code also includes the depot code. Otherwise only the "avr"
		// prefix is used.
		if (menu.equals("livraison"))
			bonRetour.setCode(SequenceUtiles.getInctance(getActivity()).codePieceLivraison("avr", codedepot));
		else
			bonRetour.setCode(SequenceUtiles.getInctance(getActivity()).codePiece("avr"));

		try {
			// Without a licence, the save happens only while bonRetourLimite allows it; otherwise
			// a demo message is shown. Both paths still reach navigationToAddTournee.
			if (!VerificationObject.licenceExsiste(getActivity())) {
				if (VerificationObject.bonRetourLimite(getActivity())) {
					FactoryService.getInstance().getBonRetourService(getActivity()).save(bonRetour);
					for (LigneBonRetour ligne : list) {
						// Each line re-reads the last saved BonRetour by id to link it to the
						// header saved just above. This depends on lastBonderetour returning that
						// header's id.
						BonRetour brt = getBondeRetourById(
								LastAndNextObject.getObject(getActivity()).lastBonderetour());
						ligne.setBonRetour(brt);
						FactoryService.getInstance().getLigneBonRetourService(getActivity()).save(ligne);
					}
					// The sequence is advanced only after all lines are saved, so a
					// ServiceException from any save skips the update and leaves the code
					// reusable.
					SequenceUtiles.getInctance(getActivity()).updateSequence("avr");
				} else {
					PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo),
							R.color.PestoLighter);
				}
			} else {
				FactoryService.getInstance().getBonRetourService(getActivity()).save(bonRetour);
				for (LigneBonRetour ligne : list) {
					BonRetour brt = getBondeRetourById(LastAndNextObject.getObject(getActivity()).lastBonderetour());
					ligne.setBonRetour(brt);
					FactoryService.getInstance().getLigneBonRetourService(getActivity()).save(ligne);
				}
				SequenceUtiles.getInctance(getActivity()).updateSequence("avr");
			}
			navigationToAddTournee();
		} catch (ServiceException e) {
			e.printStackTrace();
			PresentationUtils.missageDialoge(getActivity(), String.valueOf(e.getMessage()), R.color.PestoLighter);
		}
	}

	/**
	 * Returns null when the service throws, so a line can then be saved with no BonRetour
	 * attached.
	 */
	private BonRetour getBondeRetourById(int id) {
		BonRetour bonRetour = null;
		try {
			bonRetour = FactoryService.getInstance().getBonRetourService(getActivity()).findById(id);
		} catch (ServiceException e) {
			e.printStackTrace();

		}
		return bonRetour;
	}

	/**
	 * Looks up the tour line for this tier and tour. Only when its Etat id is not 1 does it set it
	 * to 1, replace the matching entry in lignes and bump the tour counters. Example: 10 lines and
	 * numero 3 become numero 4 and nonvisite 6. If no entry in lignes matches the tier, index ends
	 * at lignes.size() and set throws IndexOutOfBoundsException, which neither catch handles.
	 */
	private void upadteLigneTierTournee(Tier tier, Tournee tournee) {
		try {
			LigneTierTournee l = FactoryService.getInstance().getLigneTierTourneeService(getActivity())
					.getQueryBuilder().where().eq("tier_id", tier.getIdTier()).and().eq("tournee_id",
							tournee.getIdTournee())
					.queryForFirst();
			if (l != null)
				if (l.getEtat().getIdEtat() != 1) {
					Etat etat = new Etat();
					etat.setIdEtat(1);
					l.setEtat(etat);
					FactoryService.getInstance().getLigneTierTourneeService(getActivity()).update(l);
					int index = 0;
					for (LigneTierTournee ligneTierTournee : lignes) {
						if (ligneTierTournee.getTier().getIdTier() == tier.getIdTier())
							break;
						index++;
					}
					lignes.set(index, l);
					tournee.setNumero(tournee.getNumero() + 1);
					tournee.setNonvisite(lignes.size() - tournee.getNumero());
					FactoryService.getInstance().getTourneeService(getActivity()).update(tournee);
				}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing removes items contributed by the activity, leaving only the save entry from the
		// shared bon de commande menu.
		menu.clear();
		inflater.inflate(R.menu.menu_add_bondecommande, menu);
		MenuItem item = menu.findItem(R.id.idsavebondecommande);
		item.setOnMenuItemClickListener(this);

	}

	private void navigationToOperation() {
		fragment = new Operations(tournee, client, lignes);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	private void navigationToAddArticle() {
		// The "pc" argument "avrcl" tells AddArticle which kind of piece it is adding to. The
		// client, tour and line list go along so it can come back with them.
		fragment = new AddArticle<>(tournee, lignes, list, client, null);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "avrcl");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	private void navigationToListProduits() {
		BonRetour bonRetour = null;
		fragment = new ListProduits(tournee, lignes, list, client, bonRetour, "avrcl");
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	private void navigationToProduit() {

		// Only the exact value "OUI" opens the product list; any other value, including null,
		// opens the article form.
		if ("OUI".equals(listarticle))
			navigationToListProduits();
		else
			navigationToAddArticle();
	}

	private void navigationToAddTournee() {
		fragment = new AddTournee(tournee, lignes);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Checks the client before the lines, so a missing client is reported even when the list is
	 * also empty.
	 */
	private void validerBonderetour() {
		if (client != null) {
			if (list.size() > 0) {
				saveBondeRetour();
			} else {
				PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageArticle),
						R.color.PestoLighter);
			}
		} else {
			PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageClient), R.color.PestoLighter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focus must be taken here so the key listener below receives the back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_UP avoids navigating twice per press. Returning true
				// consumes the key so the activity does not handle back as well.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					navigationToOperation();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		navigationToProduit();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		validerBonderetour();
		// Returning false leaves the item click unconsumed, so normal options-item handling can
		// still run after the save.
		return false;
	}

	@Override
	public void onClickItem(LigneBonRetour object) {
		// Opens AddArticle on the tapped existing line, tagged "avrcl_ml" to tell it apart from
		// adding a new line.
		fragment = new AddArticle<>(object, tournee, lignes, list, client, null);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "avrcl_ml");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

	}

	@Override
	public void onUpdateItem(LigneBonRetour object) {

	}

	@Override
	public void onDeleteItem(LigneBonRetour object) {

	}

	@Override
	public void onPdfItem(LigneBonRetour object) {

	}

	@Override
	public void onPrintItem(LigneBonRetour object) {

	}

}
