/*
 * Builds and saves a purchase-order screen ("bon de commande"), either from a standalone order
 * list or from a client visit within a tour. onCreateView rebuilds the header (client name,
 * number, date) and the recycler list of LigneBonCommande from constructor arguments or saved
 * state. Lines are added by scanning a code, by editing an article in AddArticle, or by picking
 * from ListProduits, and then recalculateTotal fills the three total labels. The save menu item
 * runs validerBondeCommande, which updates the order if existe() finds it in the database and
 * otherwise saves a new one. The save and update methods read the number, date and amounts back
 * from the on-screen labels rather than from separate fields, so the labels must be kept current
 * before saving.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.commande;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneCommandeCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.Operations;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class AddBondecommandeFragment extends FragmentPrefsSENSOR implements OnClickListener,OnMenuItemClickListener,LigneCardeAdapter.AdapterListner<LigneBonCommande> {
	// statics
	private static final String BON_COMMANDE_STAT ="bonreception";
	private static final String LIGNE_STAT = "list";
	private static final String TITLE_FRAGMENT = "Bon Commande";
	private static final String TIER_STAT = "tier";
	private static final String PRODUIT_STAT = "produit";
	private static final String NOM_CLIENT_STAT = "nomfournisseur";
	private static final String DATE_PIECE_STAT = "date_piec";
	private static final String NUM_PIECE_STAT = "num_piec";


	// xml
	private View rootView;
	/**
	 * Adapter over the same list object held in `list`, so changing `list` and calling
	 * notifyDataSetChanged refreshes the cards.
	 */
	private LigneCommandeCardeAdapter adapter;
	private TextView datebc;
	private TextView titlebc;
	private TextView nomclient;
	private FloatingActionButton buttonClient;
	private FloatingActionButton buttonArticle; 
	private RecyclerView listLignes;
	private TextView lbtht;
	private TextView lbtva;
	private TextView lbtotale;
	/**
	 * Shows the advance paid. saveBondeCommande and updateBondeCommande parse this text back into
	 * MontantAvance, so it is the only holder of the advance before saving.
	 */
	private TextView lbpaye;
	private View paye;
	/**
	 * Code entry field, present only in the portrait layout; in landscape it stays null, which is
	 * why onResume branches on orientation.
	 */
	private EditText codebar;
	private View hader;

	// lists
	private ArrayList<LigneBonCommande> list=new ArrayList<LigneBonCommande>();

	/**
	 * Last fragment and manager used by the navigation helpers; each helper overwrites both before
	 * committing a replace transaction.
	 */
	private Fragment fragment = null;
	private FragmentManager fm=null;
	private Prestation prestation=null;
	private BonCommande bonCommande=null;
	/**
	 * Placeholder shown while no client is chosen. validerBondeCommande and
	 * validerNavigationToAvance compare nomclient's text to it to detect that no client has been
	 * picked.
	 */
	private  String  nom_client="";
	private Tier client =null ;
	/**
	 * Lines of the current tour. A non-null value means the screen was opened from a tour visit,
	 * and the back and save paths then return to tour screens instead of the order list.
	 */
	private ArrayList<LigneTierTournee> lignes = null;
	private Tournee tournee = null;
	/**
	 * Value of the "langue" parameter. Only "FR" selects the French layouts; any other value,
	 * including null, selects the _ar layouts.
	 */
	private String langue =null;
	private String codedepot = null;
	private Parametre p =null;
	private int resourcevertical;
	private int resourcehorisantal;
	/**
	 * Value of the "menu" parameter. "livraison" disables the header edit dialog and switches the
	 * order code to codePieceLivraison with the depot code.
	 */
	private String menu;
	/**
	 * Value of the "gotolistproduit" parameter. "OUI" sends the article button to ListProduits,
	 * and anything else sends it to AddArticle.
	 */
	private String listarticle = null;
	/**
	 * Reset to false by validerBondeCommande before each save or update, and set to true only when
	 * a ServiceException is caught there, so that navigation away is skipped after a failure.
	 */
	private boolean enregistrementEchoue = false;

	public AddBondecommandeFragment() {
	}

	/**
	 * Entry from a tour visit for a client with no lines yet; `list` keeps its initial empty
	 * ArrayList.
	 */
	public AddBondecommandeFragment(Tournee tournee, Tier client,ArrayList<LigneTierTournee> lignes) {
		this.client = client ;
		this.lignes = lignes;
		this.tournee = tournee;
	}

	/**
	 * Re-entry from a tour after AddArticle or ListProduits returns, carrying back the tour, the
	 * lines, the client and any order being edited.
	 */
	public AddBondecommandeFragment(Tournee tournee,ArrayList<LigneTierTournee> lignes ,ArrayList<LigneBonCommande> list,Tier client,BonCommande bonCommande) {
		this.client = client;
		this.list=list;
		this.lignes = lignes;
		this.tournee = tournee;
		this.bonCommande = bonCommande ; 
	}

	public AddBondecommandeFragment(ArrayList<LigneBonCommande> list) {
		super();
		this.list=list;
	}

	public AddBondecommandeFragment(ArrayList<LigneBonCommande> list,BonCommande bonCommande) {
		super();
		this.bonCommande=bonCommande;
		this.list=list;
	}

	public AddBondecommandeFragment(ArrayList<LigneBonCommande> list,Tier client) {
		super();
		this.client=client;
		this.list=list;
	}

	public AddBondecommandeFragment(ArrayList<LigneBonCommande> list,Tier client,BonCommande bonCommande) {
		super();
		this.client=client;
		this.list=list;
		this.bonCommande=bonCommande;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// nom_client is reset from resources on each view creation, and is only replaced later if
		// the saved state holds a different value.
		nom_client = getString(R.string.clinetaddBL);
		menu =  PresentationUtils.getParametre(getActivity(),"menu").getValeur();
		langue = PresentationUtils.getParametre(getActivity(),"langue").getValeur();
		listarticle =  PresentationUtils.getParametre(getActivity(),"gotolistproduit").getValeur();
		p = PresentationUtils.getParametre(getActivity(),"depot");
		// In the non-FR branch both orientations use the same _ar layout resource.
		if("FR".equals(langue)){
			resourcevertical = R.layout.add_commande_verticale; 
			resourcehorisantal = R.layout.add_commande_horizontale;
		}else{
			resourcevertical = R.layout.add_commande_verticale_ar; 
			resourcehorisantal = R.layout.add_commande_verticale_ar;
		}

		// The "depot" parameter may be missing; codedepot then stays null and is passed as such to
		// codePieceLivraison.
		if(p !=null)
			codedepot = p.getValeur();
		setHasOptionsMenu(true);
		PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.titleaddBC),R.color.list_background_bluegray);
		// Only the portrait layout has the code field. Each text change triggers a lookup, so a
		// line is added as soon as the typed or scanned text matches a product code.
		if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
			rootView = inflater.inflate(resourcevertical, container, false);
			codebar = (EditText)rootView.findViewById(R.id.codebar);
			codebar.requestFocus();
			codebar.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					// Called on every edit, including the setText("") that addLigneBondeCommande
					// issues after adding a line.
					addLigneBondeCommande();
				}

				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,int before, int count) {
				}
			});
		}else{
			rootView = inflater.inflate(resourcehorisantal, container, false);
		}
		datebc = (TextView)rootView.findViewById(R.id.datecommande);
		titlebc = (TextView)rootView.findViewById(R.id.titlecommande);
		buttonClient =  (FloatingActionButton)rootView.findViewById(R.id.client);
		buttonArticle = (FloatingActionButton)rootView.findViewById(R.id.produit);
		buttonClient.setOnClickListener(this);
		buttonArticle.setOnClickListener(this);
		nomclient = (TextView)rootView.findViewById(R.id.nomclient);
		listLignes = (RecyclerView)rootView.findViewById(R.id.listArticle);
		lbtht = (TextView)rootView.findViewById(R.id.tht);
		lbtva = (TextView)rootView.findViewById(R.id.tva);
		lbtotale = (TextView)rootView.findViewById(R.id.totale);
		lbpaye = (TextView)rootView.findViewById(R.id.paye);
		lbpaye.setText(PresentationUtils.formatDouble(0D)+" "+getString(R.string.DA));
		paye=rootView.findViewById(R.id.footer_paiment);
		paye.setOnClickListener(this);
		hader =rootView.findViewById(R.id.header);
		hader.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!menu.equals("livraison")){
					dialogeModifierInfo();
				}
			}
		});
		// On recreation, the order, lines, client, last scanned product and placeholder all come
		// from the bundle written by onSaveInstanceState, overriding the constructor values.
		if(savedInstanceState != null ){
			bonCommande = (BonCommande) savedInstanceState.getSerializable(BON_COMMANDE_STAT);
			list = (ArrayList<LigneBonCommande>) savedInstanceState.getSerializable(LIGNE_STAT);
			client = (Tier) savedInstanceState.getSerializable(TIER_STAT);
			prestation =  (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
			nom_client = savedInstanceState.getString(NOM_CLIENT_STAT);
			// Name resolution order: the chosen client, then the order's own tier (which is
			// adopted as the client), then the placeholder.
			if(bonCommande != null){
				if (client !=null) {
					nomclient.setText(client.getNom_prenom());
				}else if (bonCommande.getTier() != null) {
					client = bonCommande.getTier();
					nomclient.setText(bonCommande.getTier().getNom_prenom());
				}else {
					nomclient.setText(nom_client);
				}
			}else {
				nomclient.setText(nom_client);
				if (client !=null) {
					nomclient.setText(client.getNom_prenom());
				}else {
					nomclient.setText(nom_client);
				}		
			}


			if (bonCommande !=null) {
				// An order counts as numbered only with a positive number and a date. Otherwise
				// the title gets the next number from LastAndNextObject and the date label gets
				// today's date through DateUtiles.date.
				if (bonCommande.getNumerobondecommande() > 0 && bonCommande.getDateBonCmd() != null) {
					titlebc.setText(getString(R.string.titleaddBC)+" "+ bonCommande.getNumerobondecommande());
					DateUtiles.date_existe(datebc, bonCommande.getDateBonCmd());
					// A null avance shows as zero, so the label always parses to a number when
					// saving.
					if (bonCommande.getMontantAvance() != null) {
						lbpaye.setText(PresentationUtils.formatDouble(bonCommande.getMontantAvance())+" "+getString(R.string.DA));
					}else {
						lbpaye.setText(PresentationUtils.formatDouble(0D)+" "+getString(R.string.DA));
					}
				}else {
					DateUtiles.date(datebc);
					titlebc.setText(getString(R.string.titleaddBC)+" "                    
							+LastAndNextObject.getObject(getActivity()).nextNumeroBondecommande());

				}
			}else {
				
				DateUtiles.date(datebc);
				titlebc.setText(getString(R.string.titleaddBC)+" "                    
						+LastAndNextObject.getObject(getActivity()).nextNumeroBondecommande());
				
			}

		}else {
			// Same name and title resolution as the restored-state branch, applied to the
			// constructor arguments.
			if (bonCommande !=null) {
				if (client !=null) {
					nomclient.setText(client.getNom_prenom());
				}else if (bonCommande.getTier() != null) {
					client = bonCommande.getTier();
					nomclient.setText(bonCommande.getTier().getNom_prenom());
				}else {
					nomclient.setText(nom_client);
				}
			}else {
				nomclient.setText(nom_client);
				if (client !=null) {
					nomclient.setText(client.getNom_prenom());
				}else {
					nomclient.setText(nom_client);
				}		
			}

			if (bonCommande !=null) {
				if (bonCommande.getNumerobondecommande() > 0 && bonCommande.getDateBonCmd() != null) {
					titlebc.setText(getString(R.string.titleaddBC)+" "+ bonCommande.getNumerobondecommande());
					DateUtiles.date_existe(datebc, bonCommande.getDateBonCmd());
					if (bonCommande.getMontantAvance() != null) {
						// Unlike the other branches, this label is built with a literal " DA"
						// suffix instead of the R.string.DA resource.
						lbpaye.setText(PresentationUtils.formatDouble(bonCommande.getMontantAvance())+" DA");
					}else {
						lbpaye.setText(PresentationUtils.formatDouble(0D)+" "+getString(R.string.DA));
					}
				}else {
					DateUtiles.date(datebc);
					titlebc.setText(getString(R.string.titleaddBC)+" "                    
							+LastAndNextObject.getObject(getActivity()).nextNumeroBondecommande());

				}
			}else {
				
				DateUtiles.date(datebc);
				titlebc.setText(getString(R.string.titleaddBC)+" "                    
						+LastAndNextObject.getObject(getActivity()).nextNumeroBondecommande());
				
			}
		}


		final AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar); 
		// Swaps the action bar between the order title (collapsed) and the generic title
		// (expanded), and hides the article button while collapsed.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			boolean isShow = false;
			int scrollRange = -1;

			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// The scroll range is read once on the first callback and cached. -1 marks "not
				// yet read".
				if (scrollRange == -1) {
					scrollRange = appBarLayout.getTotalScrollRange();
				}
				// Fully collapsed when the offset equals minus the range; for example a range of
				// 300 and an offset of -300 give 0.
				if (scrollRange + verticalOffset == 0) {
					PresentationUtils.ActionBarFragment(getActivity(), titlebc.getText().toString(),R.color.pdfAmber1);
					buttonArticle.setVisibility(View.GONE);
					isShow = true;
				} else if(isShow) {
					PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.titleaddBC),R.color.list_background_bluegray);
					buttonArticle.setVisibility(View.VISIBLE);
					isShow = false;
				}
			}
		});
		listLignes.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		listLignes.setLayoutManager(llm);
		adapter = new LigneCommandeCardeAdapter(getActivity(), list);
		adapter.addListener(this);
		listLignes.setAdapter(adapter);
		// The swipe helper receives the same list and adapter, plus the three total labels under
		// the "lbc" key, so that removing a card by swipe also refreshes the totals.
		SwipeItem swipeItem  = new SwipeItem<LigneBonCommande>(listLignes, list, adapter);
		swipeItem.swipeDeleteItemAndCalcule("lbc", lbtht, lbtva, lbtotale);
		// Totals are computed from `list` right away, so lines passed in by a constructor or
		// restored from state show their amounts at once.
		calculeTotal();
		return rootView;
	}

	/**
	 * Header edit dialog for the order number and date, with a due-date helper. Confirming creates
	 * bonCommande if needed, so later existe() decides between update and save by looking up that
	 * object's id.
	 */
	private void dialogeModifierInfo() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.modifier_infos_bc);
		PresentationUtils.showClavier(getActivity());
		ImageButton buttonCalander = (ImageButton) dialog.findViewById(R.id.calander);
		final EditText date =(EditText) dialog.findViewById(R.id.date);
		final EditText date_echeance =(EditText) dialog.findViewById(R.id.date_echeance);
		final Spinner sp_joures = (Spinner) dialog.findViewById(R.id.sp_jours);
		final EditText numero_piece = (EditText)dialog.findViewById(R.id.ed_num);
		// Prefills from the order if one exists. Otherwise the number is taken from the title by
		// removing the title prefix and its space, for example "Bon Commande 12" gives "12" when
		// that is the title string.
		if (bonCommande!=null) {
			numero_piece.setText(String.valueOf(bonCommande.getNumerobondecommande()));
			DateUtiles.date_existe(date, bonCommande.getDateBonCmd());
		}else {
			numero_piece.setText(titlebc.getText().toString().replace(getString(R.string.titleaddBC)+" ", ""));
			DateUtiles.date_existe(date, new Date());
		}
		// Each choice is "<n> jours"; the handlers strip " jours" and parse n as a day count.
		final List<String > choixjours = new ArrayList<String>();
		choixjours.add("7 jours");
		choixjours.add("14 jours");
		choixjours.add("21 jours");
		choixjours.add("30 jours");
		choixjours.add("45 jours");
		choixjours.add("60 jours");
		choixjours.add("90 jours");
		choixjours.add("180 jours");
		choixjours.add("365 jours");
		ArrayAdapter<String> Adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_jours_item,choixjours);
		Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_joures.setAdapter(Adapter);

		sp_joures.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				// Due date = piece date + n days, formatted yyyy-MM-dd. For example a date of 2
				// and "30 jours" gives 30 added through DateUtiles.date_echence. This runs again
				// on each spinner selection.
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				date_echeance.setText(dateFormat.format(DateUtiles.date_echence(DateUtiles.getDate(date.getText().toString()), Integer.parseInt(choixjours.get(position).toString().replace(" jours", "")))));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		buttonCalander.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The calendar picker also receives the due-date field and the currently selected
				// day count, so it can refresh the due date when the piece date changes.
				PresentationUtils.dateDialoge(getActivity(), date, date_echeance, Integer.parseInt(sp_joures.getSelectedItem().toString().replace(" jours", "")),R.style.jaundatepicker).show();
			}
		});

		Button  annuler = (Button) dialog.findViewById(R.id.annuler);
		annuler.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PresentationUtils.hideClavier(getActivity(), numero_piece);
				dialog.cancel();
			}
		});
		Button ok =(Button) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A dialog confirmation on a screen with no order object creates a bare
				// BonCommande that only holds the number and date.
				if (bonCommande==null) {
					bonCommande= new BonCommande();
				}
				bonCommande.setDateBonCmd(DateUtiles.getDate(date.getText().toString()));				
				// Integer.parseInt throws NumberFormatException if the number field is empty or
				// not numeric.
				bonCommande.setNumerobondecommande(Integer.parseInt(numero_piece.getText().toString()));
				titlebc.setText(getString(R.string.titleaddBC)+" "+bonCommande.getNumerobondecommande());
				DateUtiles.date_existe(datebc,bonCommande.getDateBonCmd());			
				PresentationUtils.hideClavier(getActivity(), numero_piece);
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * HT is the sum of price × quantity. TVA uses the line's rate stored as a fraction. For
	 * example price 100, quantity 2 and rate 0.19 give HT 200, TVA 38 and total 238.
	 */
	private void calculeTotal(){
		double tht=0D;
		double tva=0D;
		for (LigneBonCommande lb : list) {
			tht +=  lb.getPrixUnitaire() * lb.getQuantiteCmd();
			tva +=  lb.getPrixUnitaire() * lb.getQuantiteCmd() *  lb.getTva();
		}
		double total = tht + tva;
		lbtht.setText(PresentationUtils.formatDouble(tht)+" "+getString(R.string.DA));
		lbtva.setText(PresentationUtils.formatDouble(tva)+" "+getString(R.string.DA));
		lbtotale.setText(PresentationUtils.formatDouble(total)+" "+getString(R.string.DA));
	}

	/**
	 * Looks up the product by the trimmed code text. No match leaves the list and the field
	 * unchanged, so partial input keeps accumulating.
	 */
	private void addLigneBondeCommande(){
		prestation =PresentationUtils.getByCode(getActivity(), codebar.getText().toString().trim());
		if(prestation !=null){
			LigneBonCommande l =new LigneBonCommande();
			l.setDesignation(prestation.getLibelle());
			l.setPrixUnitaire(prestation.getPrix_unitaire_ht());
			l.setPrestation(prestation);
			// The product's TVA value is divided by 100 to store a fraction, for example 19
			// becomes 0.19, which calculeTotal multiplies directly.
			l.setTva(prestation.getTva().getValeur() / 100);
			l.setQuantiteCmd(1D);
			int index=0;
			boolean etat = false;
			// Lines are matched by designation. If several match, the last one wins because the
			// loop does not break.
			for (LigneBonCommande ligneBonCommande : list) {
				if(ligneBonCommande.getDesignation().equals(l.getDesignation())){
					index = list.indexOf(ligneBonCommande);
					etat = true;
				}
			}
			// On a match the old line is replaced by the new one carrying the summed quantity. For
			// example an existing quantity of 2 becomes 3, and price and TVA are refreshed from
			// the current product.
			if(etat){
				LigneBonCommande lbc=new LigneBonCommande();
				lbc =l;
				lbc.setQuantiteCmd(list.get(index).getQuantiteCmd()+l.getQuantiteCmd());
				list.set(index, lbc);
				adapter.notifyDataSetChanged();
			}else{
				list.add(l);
				adapter.notifyDataSetChanged();
			}
			calculeTotal();
			// Clearing the field makes the next scan start from empty, and fires the text watcher
			// once more.
			codebar.setText("");
		}
	}

	/**
	 * Creates a new order from the header and totals labels, saves it, reloads it by the last
	 * inserted id, then saves every line and, if the advance is positive, an "avcl" payment linked
	 * to it.
	 */
	private void saveBondeCommande(){
		BonCommande bonCommande = new BonCommande();
		// Number and amounts are parsed from the display labels. formatString is applied to the
		// amount texts before Double.parseDouble.
		bonCommande.setNumerobondecommande(Integer.parseInt(titlebc.getText().toString().replace(getString(R.string.titleaddBC)+" ", "")));
		bonCommande.setDateBonCmd(DateUtiles.getDate(datebc.getText().toString()));
		bonCommande.setTier(client);
		bonCommande.setNomClient(nomclient.getText().toString());
		bonCommande.setMontantTva(Double.parseDouble(PresentationUtils.formatString(lbtva.getText().toString())));
		bonCommande.setMontantHt(Double.parseDouble(PresentationUtils.formatString(lbtht.getText().toString())));
		bonCommande.setMontantTtc(Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString())));
		bonCommande.setMontantAvance(Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString())));
		// In the "livraison" menu the code is built with the depot code, otherwise with the plain
		// "bc" piece sequence.
		if (menu.equals("livraison")) {
			bonCommande.setCode(SequenceUtiles.getInctance(getActivity()).codePieceLivraison("bc", codedepot));

		}else {
			bonCommande.setCode(SequenceUtiles.getInctance(getActivity()).codePiece("bc"));
		}
		bonCommande.setDateLivraison(null);		
		bonCommande.setDelaiLivraison(null);
		bonCommande.setMontantLettre(null);
		bonCommande.setUser(user());
		// For a tour visit, the client's tour line is marked visited before the database save, so
		// it is updated even if the save then fails.
		if(tournee !=null ){
			bonCommande.setTournee(tournee);
			upadteLigneTierTournee(client, tournee);
		}

		// Without a licence, saving happens only if bonCommandeLimite allows it; otherwise only
		// the demo message is shown and enregistrementEchoue stays false.
		if (!VerificationObject.licenceExsiste(getActivity())) {
			if (VerificationObject.bonCommandeLimite(getActivity())) {
				try {
					FactoryService.getInstance().getBonCommandeService(getActivity()).save(bonCommande);
					// The saved order is reloaded through lastIdBondecommande so that lines and
					// payment reference the stored row with its generated id.
					BonCommande bc = getBonCommandeById(LastAndNextObject.getObject(getActivity()).lastIdBondecommande());
					for (LigneBonCommande ligne : list) {
						ligne.setBonCommande(bc);		
						FactoryService.getInstance().getLigneBonCommandeService(getActivity()).save(ligne);
					}
					if (bc.getMontantAvance() > 0) {
						Paiement paiement = new Paiement();
						paiement.setBonCommande(bc);
						paiement.setMontant(bc.getMontantAvance());
						paiement.setDate_paiement(bc.getDateBonCmd());
						paiement.setTier(bc.getTier());
						paiement.setType("avcl");
						FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
					}

				} catch (ServiceException e) {
					e.printStackTrace();
					enregistrementEchoue = true;
					PresentationUtils.missageDialoge(getActivity(), "Erreur lors de l'enregistrement de la commande",R.color.list_background_bluegray);
					return;
				}
				// The "bc" sequence advances only after a successful save, because the catch block
				// returns before reaching this call.
				SequenceUtiles.getInctance(getActivity()).updateSequence("bc");
			}else {
				PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo),R.color.list_background_bluegray);
			}
		}else {
			// Licensed path: the same save sequence with no demo limit.
			try {
				FactoryService.getInstance().getBonCommandeService(getActivity()).save(bonCommande);
				BonCommande bc = getBonCommandeById(LastAndNextObject.getObject(getActivity()).lastIdBondecommande());
				for (LigneBonCommande ligne : list) {
					ligne.setBonCommande(bc);		
					FactoryService.getInstance().getLigneBonCommandeService(getActivity()).save(ligne);
				}
				if (bc.getMontantAvance() > 0) {
					Paiement paiement = new Paiement();
					paiement.setBonCommande(bc);
					paiement.setMontant(bc.getMontantAvance());
					paiement.setDate_paiement(bc.getDateBonCmd());
					paiement.setTier(bc.getTier());
					paiement.setType("avcl");
					FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
				}

			} catch (ServiceException e) {
				e.printStackTrace();
				enregistrementEchoue = true;
				PresentationUtils.missageDialoge(getActivity(), "Erreur lors de l'enregistrement de la commande",R.color.list_background_bluegray);
				return;
			}
			SequenceUtiles.getInctance(getActivity()).updateSequence("bc");
		}
	}

	/**
	 * Rewrites an existing order. Old lines and its first payment are deleted first, then the
	 * header is updated and every line in `list` plus a new payment are saved again, so the stored
	 * lines always mirror the screen.
	 */
	private void updateBondeCommande(){
		// A null client keeps the order's existing tier.
		if (client !=null) {
			bonCommande.setTier(client);
		}
		bonCommande.setNumerobondecommande(Integer.parseInt(titlebc.getText().toString().replace(getString(R.string.titleaddBC)+ " ", "")));
		bonCommande.setDateBonCmd(DateUtiles.getDate(datebc.getText().toString()));
		bonCommande.setNomClient(nomclient.getText().toString());
		bonCommande.setMontantTva(Double.parseDouble(PresentationUtils.formatString(lbtva.getText().toString())));
		bonCommande.setMontantHt(Double.parseDouble(PresentationUtils.formatString(lbtht.getText().toString())));
		bonCommande.setMontantTtc(Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString())));
		bonCommande.setMontantAvance(Double.parseDouble(PresentationUtils.formatString(lbpaye.getText().toString())));
		bonCommande.setDateLivraison(null);		
		bonCommande.setDelaiLivraison(null);
		bonCommande.setMontantLettre(null);
		// The deletions run outside the try block. Their failures are only printed and do not set
		// enregistrementEchoue.
		deleteLignesByCommande(bonCommande.getIdBonCommande());
		deletePaiementByBC(bonCommande.getIdBonCommande());
		try {
			FactoryService.getInstance().getBonCommandeService(getActivity()).update(bonCommande);
			for (LigneBonCommande ligne : list) {
				ligne.setBonCommande(bonCommande);		
				FactoryService.getInstance().getLigneBonCommandeService(getActivity()).save(ligne);
			}
			if (bonCommande.getMontantAvance() > 0) {
				Paiement paiement = new Paiement();
				paiement.setBonCommande(bonCommande);
				paiement.setMontant(bonCommande.getMontantAvance());
				paiement.setDate_paiement(bonCommande.getDateBonCmd());
				paiement.setTier(bonCommande.getTier());
				paiement.setType("avcl");
				FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
			}

		} catch (ServiceException e) {
			e.printStackTrace();
			enregistrementEchoue = true;
			PresentationUtils.missageDialoge(getActivity(), "Erreur lors de l'enregistrement de la commande",R.color.list_background_bluegray);
		}
	}

	/**
	 * Deletes every line whose bonCommande_id column equals id. A query failure aborts silently,
	 * and each delete failure is printed while the loop goes on.
	 */
	private void deleteLignesByCommande(int id){
		List<LigneBonCommande> ligneBonCommandes=null;	
		try {
			ligneBonCommandes = FactoryService.getInstance().getLigneBonCommandeService(getActivity()).getQueryBuilder().where().eq("bonCommande_id", id).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		for (LigneBonCommande lb : ligneBonCommandes){
			try {
				FactoryService.getInstance().getLigneBonCommandeService(getActivity()).delete(lb.getIdLigneBonCommande());
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only the first payment found for the order is deleted, because the query uses queryForFirst.
	 */
	private void deletePaiementByBC(int id){
		Paiement p = null;
		try {
			p=FactoryService.getInstance().getPaiementService(getActivity()).getQueryBuilder().where().eq("bonCommande_id", id).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(p != null){
			try {
				FactoryService.getInstance().getPaiementService(getActivity()).delete(p.getIdPaiement());
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null both when no row exists and when the service throws; the exception is only
	 * printed.
	 */
	private BonCommande getBonCommandeById(int id){
		BonCommande bonCommande = null;
		try {
			bonCommande = FactoryService.getInstance().getBonCommandeService(getActivity()).findById(id);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return bonCommande;
	}

	/**
	 * True only when bonCommande is set and a row with its id can be loaded. This is what decides
	 * between updateBondeCommande and saveBondeCommande.
	 */
	private boolean existe(){
		boolean z = false;
		if (bonCommande != null) {
			BonCommande b = getBonCommandeById(bonCommande.getIdBonCommande());
			if (b != null) {
				z= true;
			}
		}
		return z;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears the menu before inflating so that items from the hosting activity or a previous
		// fragment do not remain.
		menu.clear();
		inflater.inflate(R.menu.menu_add_bondecommande, menu);
		MenuItem item= menu.findItem(R.id.idsavebondecommande);
		item.setOnMenuItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id =v.getId();
		switch (id) {
		case R.id.client:
			// During a tour the client is fixed by the visit, so the client button does nothing.
			if(tournee ==null){
				navigationToListClients();
			}
			break;

		case R.id.produit:
			navigationToProduit();
			break;
		case R.id.footer_paiment:
			validerNavigationToAvance();
			break;
		default:
			break;
		}
	}

	/**
	 * The advance dialog opens only once a client is chosen and at least one line exists.
	 */
	private void validerNavigationToAvance(){
		if(!nomclient.getText().toString().equals(nom_client)){
			if(list.size() > 0){
				dialogeAvance();
			}else{
				PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageArticle),R.color.list_background_bluegray);
			}
		}else{
			PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageClient),R.color.list_background_bluegray);
		}
	}

	private void dialogeAvance() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogeavance);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		PresentationUtils.showClavier(getActivity());
		final EditText avance =(EditText) dialog.findViewById(R.id.avance);
		Button ok =(Button) dialog.findViewById(R.id.ok);
		Button annuler = (Button) dialog.findViewById(R.id.annuler);
		annuler.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PresentationUtils.hideClavier(getActivity(), avance);
				dialog.cancel();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// validationChamp gates the input. The amount is only shown in lbpaye and is
				// stored later, when the order is saved.
				if(PresentationUtils.validationChamp(avance.getText().toString())){
					Double montant = Double.parseDouble(avance.getText().toString());
					Double total =Double.parseDouble(PresentationUtils.formatString(lbtotale.getText().toString()));
					lbpaye.setText(PresentationUtils.formatDouble(montant)+" "+getString(R.string.DA));	
					PresentationUtils.hideClavier(getActivity(), avance);
					dialog.cancel();
				}else{
					PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageMonatnt),R.color.list_background_bluegray);
				}

			}
		});
		dialog.show();
	}

	/**
	 * Returns to the order list, used after a save outside a tour and on back when there is no
	 * tour.
	 */
	private void navigationToBondecommande(){
		fragment = new BondecommandeFragment();
		fm = getFragmentManager();
		fm.beginTransaction().setCustomAnimations(R.anim.slide_out_right,R.anim.slide_in_right, R.anim.slide_in_left,R.anim.slide_out_left).replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Opens AddArticle to edit one line. It passes the whole screen state so the article screen
	 * can rebuild this fragment with it, and "bc_ml" under "pc" instead of "bc".
	 */
	private void navigationToModifierArticle(LigneBonCommande ligneBonCommande){
		fragment = new AddArticle(ligneBonCommande,tournee, lignes, list, client,bonCommande);
		Bundle bundle= new Bundle();
		bundle.putString("pc", "bc_ml");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in,R.anim.card_flip_right_out, R.anim.card_flip_left_in,R.anim.card_flip_left_out).replace(R.id.frame_container, fragment).commit();
	}

	private void navigationToListClients(){
		// The client picker receives the lines and order so they survive the round trip; tour data
		// is not passed, which matches the client button being disabled during a tour.
		fragment =new ListDesTiers(list, bonCommande);
		Bundle bundle= new Bundle();
		bundle.putString("pc", "bc");
		fragment.setArguments(bundle);
		fm=getFragmentManager();
		fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in,R.anim.card_flip_right_out, R.anim.card_flip_left_in,R.anim.card_flip_left_out).replace(R.id.frame_container, fragment).commit();
	}

	private void navigationToAddArticle(){
		fragment=new AddArticle(tournee,lignes, list, client, bonCommande);
		Bundle bundle= new Bundle();
		bundle.putString("pc", "bc");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in,R.anim.card_flip_right_out, R.anim.card_flip_left_in,R.anim.card_flip_left_out).replace(R.id.frame_container, fragment).commit();
	}

	private void navigationToListProduits(){
		// The product list receives the full state and the "bc" piece type as a constructor
		// argument instead of arguments.
		fragment =new ListProduits(tournee,lignes,list,client, bonCommande,"bc");
		fm =getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	private void navigationToProduit(){
		if("OUI".equals(listarticle)){
			navigationToListProduits();
		}else{
			navigationToAddArticle();
		}
	}

	/**
	 * After a save in a tour, returns to the tour screen with the possibly updated tour and lines.
	 */
	private void navigationToAddTournee(){
		fragment = new AddTournee(tournee,lignes);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
	}

	/**
	 * Back during a tour returns to the visit's operations screen for this client.
	 */
	private void navigationToOperation() {
		fragment = new Operations(tournee, client, lignes);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
	}

	/**
	 * Requires a client and at least one line, then saves or updates. Navigation is skipped only
	 * when a ServiceException set enregistrementEchoue.
	 */
	private void validerBondeCommande() {
		if(!nomclient.getText().toString().equals(nom_client)){
			if(list.size() > 0){
				enregistrementEchoue = false;
				if(existe()){
					updateBondeCommande();
				}else{
					saveBondeCommande();
				}
				if (enregistrementEchoue) {
					return;
				}
				if (lignes != null) {
					navigationToAddTournee();	
				}else{
					navigationToBondecommande();
				}
			}else{
				PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageArticle),R.color.list_background_bluegray);
			}
		}else{
			PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageClient),R.color.list_background_bluegray);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.idsavebondecommande:
			validerBondeCommande();			
			break;
		default:
			break;
		}
		// Returns false for every item, including after handling the save item.
		return false;
	}

	/**
	 * Marks the client's tour line as visited (state id 1) the first time only. It then replaces
	 * that tier's entry in `lignes`, increments the tour counter and recomputes the not-visited
	 * count. For example 5 lines and numero 2 give numero 3 and nonvisite 2.
	 */
	private void upadteLigneTierTournee(Tier tier ,Tournee tournee){
		try {
			LigneTierTournee l =FactoryService.getInstance().getLigneTierTourneeService(getActivity()).getQueryBuilder().where().eq("tier_id", tier.getIdTier()).and().eq("tournee_id",tournee.getIdTournee()).queryForFirst();
			if (l != null) {
				if(l.getEtat().getIdEtat() !=1){
					Etat etat = new Etat();
					etat.setIdEtat(1);
					l.setEtat(etat);
					FactoryService.getInstance().getLigneTierTourneeService(getActivity()).update(l);
					int index = 0 ;
					// The index is the position of the first line with the same tier id; the loop
					// stops there.
					for (LigneTierTournee ligneTierTournee : lignes) {
						if (ligneTierTournee.getTier().getIdTier() == tier.getIdTier()) {
							break;
						}
						index++;
					}
					lignes.set(index, l);
					tournee.setNumero(tournee.getNumero()+1);
					tournee.setNonvisite((lignes.size()-tournee.getNumero()));
					FactoryService.getInstance().getTourneeService(getActivity()).update(tournee);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClickItem(LigneBonCommande ligneBonCommande, int postion) {
		navigationToModifierArticle(ligneBonCommande);		
	}

	/**
	 * Back-key handling is attached to the view that holds focus: the code field in portrait, the
	 * root view in landscape. On key release it returns to the tour operations or the order list
	 * and consumes the event.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
			codebar.setFocusableInTouchMode(true);
			codebar.requestFocus();
			codebar.setOnKeyListener(new OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
					{  
						if (lignes != null) {
							navigationToOperation();	
						}else{
							navigationToBondecommande();
						}
						return true;
					}
					return false;
				}
			} );
		}else if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
			this.getView().setFocusableInTouchMode(true);
			this.getView().requestFocus();
			this.getView().setOnKeyListener(new OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
					{  
						if (lignes != null) {
							navigationToOperation();	
						}else{
							navigationToBondecommande();
						}
						return true;
					}
					return false;
				}
			} );
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Reloads the same fields from the bundle after the view state is restored; onCreateView
		// has already done this once.
		if(savedInstanceState != null) {
			bonCommande = (BonCommande) savedInstanceState.getSerializable(BON_COMMANDE_STAT);
			list = (ArrayList<LigneBonCommande>) savedInstanceState.getSerializable(LIGNE_STAT);
			client = (Tier) savedInstanceState.getSerializable(TIER_STAT);
			prestation =  (Prestation) savedInstanceState.getSerializable(PRODUIT_STAT);
			nom_client = savedInstanceState.getString(NOM_CLIENT_STAT);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the order, lines, client, last scanned product and placeholder; onCreateView and
		// onViewStateRestored read them back under the same keys.
		outState.putSerializable(BON_COMMANDE_STAT, bonCommande);
		outState.putSerializable(LIGNE_STAT, list);
		outState.putSerializable(TIER_STAT, client);
		outState.putSerializable(PRODUIT_STAT, prestation);
		outState.putString(NOM_CLIENT_STAT, nom_client);
	}	
}
