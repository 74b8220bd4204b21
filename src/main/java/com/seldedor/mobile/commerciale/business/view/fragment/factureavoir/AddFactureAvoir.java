/*
 * Builds or edits one "Facture Avoir" document on a single screen. Lines come from the barcode
 * field or from other fragments that receive the same line list. Totals are recomputed into
 * labels, and validation saves or updates the document, its lines and an optional payment through
 * FactoryService. The shared state is the list, facture (null for a new document until the info
 * dialog or a caller sets it), client and type: type 1 gives the "Client" labels and codes, type 2
 * the "Fournisseur" ones. Totals exist only as label text, which saveFacture, updateFacture and
 * getFacture parse back, so the labels must be current before any of them runs. Navigation
 * replaces the fragment in frame_container and passes list, client and facture on through
 * constructors, while onSaveInstanceState carries them across recreation.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.factureavoir;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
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
import com.seldedor.mobile.commerciale.business.view.adapter.LigneFactureAvoireCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListProduits;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PaimentFragment;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment that serves both as the creation screen and the edit screen, depending on whether a
 * facture is passed in and found in the database; it listens to its floating buttons and footer,
 * to the save menu item, and to taps on line cards from the adapter.
 */
public class AddFactureAvoir extends FragmentPrefsSENSOR implements
		View.OnClickListener, MenuItem.OnMenuItemClickListener,
		LigneCardeAdapter.AdapterListner<LigneFactureAvoir> {

	/**
	 * Action bar title shown while the app bar is expanded, and shown again when it expands after
	 * a collapse.
	 */
	private static final String TITLE_FRAGMENT = "Facture Avoir";

	private RecyclerView listLignes;
	private LigneFactureAvoireCardeAdapter adapter;
	private View paye;
	private TextView datefc, lbtht, lbtva, lbtotale, lbpaye, nomclient,
			titlefacture;
	private View rootView, header;
	private FloatingActionButton buttonClient, buttonArticle;
	/**
	 * The same list instance is handed to the adapter, to SwipeItem and to every fragment this
	 * screen navigates to, so changes made there appear here when this fragment is created again
	 * with that list.
	 */
	private ArrayList<LigneFactureAvoir> list = new ArrayList<LigneFactureAvoir>();
	/**
	 * Holds the most recent navigation target; each navigation method overwrites it before
	 * committing the transaction.
	 */
	private Fragment fragment = null;
	private FragmentManager fm = null;
	/**
	 * Bundle keys used by onSaveInstanceState, onCreateView and onViewStateRestored; all three
	 * must use the same constants.
	 */
	private static final String FACTURE_STAT = "facture";
	private static final String LIGNE_STAT = "list";
	private static final String TIER_STAT = "tier";
	private static final String PRODUIT_STAT = "produit";
	private static final String NOM_CLIENT_STAT = "nomclient";
	private static final String TYPE_STAT = "type";
	/**
	 * Null for a document not yet known; existe() treats it as stored only when a row with its id
	 * is found.
	 */
	private FactureAvoir facture = null;
	/**
	 * Last product found by barcode; it is kept in the saved state but not read back for display.
	 */
	private Prestation prestation = null;
	/**
	 * Placeholder text for the tier label; validerFacture and validerNavigationToPaiment refuse to
	 * continue while the label still shows "Client" or "Fournisseur".
	 */
	private String nom_client = "Client";
	private Tier client = null;
	/**
	 * Read from the "pc" argument in onCreateView, which therefore requires getArguments() to be
	 * non-null.
	 */
	private String pieceCode;
	/**
	 * 1 selects the "Client" texts, the "rbcl" payment type and the "fca" codes; 2 selects
	 * "Fournisseur", "rbfr" and "fcaa". Any value other than 1 shows "Fournisseur", but payment
	 * types and piece codes are set only for 1 or 2.
	 */
	private int type;
	/**
	 * Value of the "gotolistproduit" parameter; "OUI" sends the article button to the product
	 * list, anything else (including null) to the add-article form.
	 */
	private String listarticle = null;

	/**
	 * Present only in the portrait layout, so it is used only when the orientation is portrait.
	 */
	private EditText codebar;

	/**
	 * Framework recreation uses this constructor, so values given to the other constructors
	 * survive only through onSaveInstanceState.
	 */
	public AddFactureAvoir() {
		super();
	}

	public AddFactureAvoir(int type) {
		super();
		this.type = type;
	}

	public AddFactureAvoir(ArrayList<LigneFactureAvoir> list, FactureAvoir facture) {
		super();
		this.list = list;
		this.facture = facture;
	}

	public AddFactureAvoir(ArrayList<LigneFactureAvoir> list, FactureAvoir facture, int type) {
		super();
		this.list = list;
		this.facture = facture;
		this.type = type;
	}

	/**
	 * Used when returning from tier or article selection with the chosen client, the current lines
	 * and the document being edited.
	 */
	public AddFactureAvoir(ArrayList<LigneFactureAvoir> list, Tier client, FactureAvoir f,int type) {
		super();
		this.client = client;
		this.list = list;
		this.facture = f;
		this.type = type;
	}

	/**
	 * Inflates the layout for the current orientation, wires views and listeners, restores state,
	 * fills the header from facture or from the next number, then binds the list and computes the
	 * totals once so lines passed in or restored are counted.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Make it have the OptionsMenu

		setHasOptionsMenu(true);
		pieceCode = getArguments().getString("pc");
		// Reads the parameter on each view creation, so a change to it takes effect the next time
		// this screen opens.
		listarticle = PresentationUtils.getParametre(getActivity(),
				"gotolistproduit").getValeur();
		PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT,
				R.color.list_background_bluegray);
		// create ur fragment
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			rootView = inflater.inflate(R.layout.add_facture_verticle,
					container, false);
			codebar = (EditText) rootView.findViewById(R.id.codebar);
			codebar.requestFocus();
			 //implementation du code bar
			codebar.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Runs a lookup on every text change; when a product is found, addLigneFacture
					// clears the field, which fires this listener again with empty text.
					addLigneFacture();
				}
			});

		} else {
			rootView = inflater.inflate(R.layout.add_facture_horizontale,
					container, false);
		}

		datefc = (TextView) rootView.findViewById(R.id.datefacture);
		titlefacture = (TextView) rootView.findViewById(R.id.titlefacture);
		header = rootView.findViewById(R.id.header);
		buttonClient = (FloatingActionButton) rootView
				.findViewById(R.id.client);
		buttonArticle = (FloatingActionButton) rootView
				.findViewById(R.id.produit);
		buttonClient.setOnClickListener(this);
		buttonArticle.setOnClickListener(this);
		nomclient = (TextView) rootView.findViewById(R.id.nomclient);
		lbtht = (TextView) rootView.findViewById(R.id.tht);
		lbtva = (TextView) rootView.findViewById(R.id.tva);
		lbtotale = (TextView) rootView.findViewById(R.id.totale);
		lbpaye = (TextView) rootView.findViewById(R.id.paye);
		listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
		paye = rootView.findViewById(R.id.footer_paiment);
		paye.setOnClickListener(this);

		// header onclick event
		header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogeModifierInfo();

			}
		});
		if (savedInstanceState != null) {
			// Type is restored first because it decides the placeholder label chosen just below;
			// when nothing was saved, the current field value is kept.
			type = savedInstanceState.getInt(TYPE_STAT, type);
		}
		if (type == 1) {
			nom_client = "Client";
			nomclient.setText(nom_client);
		} else {
			nom_client = "Fournisseur";
			nomclient.setText(nom_client);
		}

		if (savedInstanceState != null) {
			facture = (FactureAvoir) savedInstanceState
					.getSerializable(FACTURE_STAT);

			list = (ArrayList<LigneFactureAvoir>) savedInstanceState
					.getSerializable(LIGNE_STAT);

			client = (Tier) savedInstanceState.getSerializable(TIER_STAT);

			prestation = (Prestation) savedInstanceState
					.getSerializable(PRODUIT_STAT);
			nom_client = savedInstanceState.getString(NOM_CLIENT_STAT);

			// Label precedence is: a chosen client, then the tier already stored on facture, then
			// the placeholder text.
			if (facture != null) {
				if (client != null) {
					nomclient.setText(client.getNom_prenom());
				} else {
					if (facture.getTier() != null) {
						nomclient.setText(facture.getTier().getNom_prenom());
					} else {
						nomclient.setText(nom_client);
					}
				}
			} else {
				nomclient.setText(nom_client);
				if (client != null) {
					nomclient.setText(client.getNom_prenom());
				} else {
					nomclient.setText(nom_client);
				}
			}
			// An existing document shows its own date, number and paid amount; a new one shows
			// today's date and the next number given by LastAndNextObject.
			if (facture != null) {
				DateUtiles.date_existe(datefc,
						facture.getDate_facture_avoir());
				titlefacture.setText("Facture Avoir N° "
						+ facture.getNumerofacture());
				lbpaye.setText(facture.getMontant_regle() + " DA");
			} else {
				DateUtiles.date(datefc);
				titlefacture.setText("Facture Avoir N° "
						+ LastAndNextObject
								.getObject(getActivity())
								.nextNumeroFactureAvoir());
			}

		} else {
			// Same display logic as the restore branch, using the values supplied by the
			// constructor.
			if (facture != null) {
				if (client != null) {
					nomclient.setText(client.getNom_prenom());
				} else {
					if (facture.getTier() != null) {
						nomclient.setText(facture.getTier().getNom_prenom());
					} else {
						nomclient.setText(nom_client);
					}
				}
			} else {
				nomclient.setText(nom_client);
				if (client != null) {
					nomclient.setText(client.getNom_prenom());
				} else {
					nomclient.setText(nom_client);
				}
			}
			if (facture != null) {
				DateUtiles.date_existe(datefc,
						facture.getDate_facture_avoir());
				titlefacture.setText("Facture Avoir N° "
						+ facture.getNumerofacture());
				lbpaye.setText(facture.getMontant_regle() + " DA");
			} else {
				DateUtiles.date(datefc);
				titlefacture.setText("Facture Avoir N° "
						+ LastAndNextObject
								.getObject(getActivity())
								.nextNumeroFactureAvoir());
			}
		}
		// action de collapse
		AppBarLayout appBarLayout = (AppBarLayout) rootView
				.findViewById(R.id.appbar);
		appBarLayout
				.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
					// isShow records that the collapsed title is shown, so the expanded title is
					// restored only once per transition back.
					boolean isShow = false;
					int scrollRange = -1;

					@Override
					public void onOffsetChanged(AppBarLayout appBarLayout,
							int verticalOffset) {
						// The scroll range is read lazily on the first callback, after the layout
						// is measured, and then kept.
						if (scrollRange == -1) {
							scrollRange = appBarLayout.getTotalScrollRange();
						}
						// The bar is fully collapsed when the offset equals minus the range; for
						// example a range of 300 and an offset of -300 gives 0, and the document
						// number then replaces the title while the article button is hidden.
						if (scrollRange + verticalOffset == 0) {
							PresentationUtils.ActionBarFragment(getActivity(),
									titlefacture.getText().toString(),
									R.color.ab_prs);
							buttonArticle.setVisibility(View.GONE);
							isShow = true;
						} else if (isShow) {
							PresentationUtils.ActionBarFragment(getActivity(),
									TITLE_FRAGMENT,
									R.color.list_background_bluegray);
							buttonArticle.setVisibility(View.VISIBLE);
							isShow = false;
						}
					}

				});
		listLignes.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		listLignes.setLayoutManager(llm);
		// The adapter is built on the list as it stands after restoration, and this fragment
		// receives its item taps through onClickItem.
		adapter = new LigneFactureAvoireCardeAdapter(getActivity(), list);
		adapter.addListener(this);
		listLignes.setAdapter(adapter);
		SwipeItem swipeItem = new SwipeItem<LigneFactureAvoir>(listLignes,
				list, adapter);
		// Swiping a card removes it from the list and recalculates into the three total labels,
		// with "lfca" identifying the line kind to SwipeItem.
		swipeItem.swipeDeleteItemAndCalcule("lfca",
				lbtht, lbtva, lbtotale);

		CalculeTotale();
		return rootView;
	}

	/**
	 * Opens a dialog that edits the document number and date; the due date is computed from the
	 * chosen term for display but is not stored in facture by this dialog.
	 */
	private void dialogeModifierInfo() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.modifier_infos_fc);
		PresentationUtils.showClavier(getActivity());

		ImageButton buttonCalander = (ImageButton) dialog
				.findViewById(R.id.calander);
		final EditText date = (EditText) dialog.findViewById(R.id.date);
		final EditText date_echeance = (EditText) dialog
				.findViewById(R.id.date_echeance);
		final Spinner sp_joures = (Spinner) dialog
				.findViewById(R.id.sp_jours);
		final EditText numero_piece = (EditText) dialog
				.findViewById(R.id.ed_num);
		if (facture != null) {
			numero_piece.setText(String.valueOf(facture.getNumerofacture()));
			DateUtiles.date_existe(date, facture.getDate_facture_avoir());
		} else {
			// For a new document, the proposed number is taken from the header by stripping the
			// title prefix.
			numero_piece.setText(titlefacture.getText().toString()
					.replace("Facture Avoir N° ", ""));
			DateUtiles.date_existe(date,new Date());
		}
		// Each entry is parsed back by removing " jours", so "30 jours" yields 30 days.
		final List<String> choixjours = new ArrayList<String>();
		choixjours.add("7 jours");
		choixjours.add("14 jours");
		choixjours.add("21 jours");
		choixjours.add("30 jours");
		choixjours.add("45 jours");
		choixjours.add("60 jours");
		choixjours.add("90 jours");
		choixjours.add("180 jours");
		choixjours.add("365 jours");

		ArrayAdapter<String> Adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_jours_item, choixjours);
		Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_joures.setAdapter(Adapter);
		sp_joures
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						// Due date is the entered date plus the selected number of days, formatted
						// as yyyy-MM-dd; for example 2 days after 2000-01-30 gives 2000-02-01.
						DateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						date_echeance
								.setText(dateFormat.format(DateUtiles.date_echence(
										DateUtiles.getDate(date.getText()
												.toString()),
										Integer.parseInt(choixjours
												.get(position)
												.toString().replace(" jours", "")))));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}
				});

		// button click
		buttonCalander.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The date picker receives both fields and the current term, so choosing a date
				// also recomputes the due date.
				PresentationUtils.dateDialoge(
						getActivity(),
						date,
						date_echeance,
						Integer.parseInt(sp_joures.getSelectedItem()
								.toString().replace(" jours", ""))).show();
			}
		});
		Button annuler = (Button) dialog.findViewById(R.id.annuler);
		annuler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PresentationUtils.hideClavier(getActivity(), numero_piece);
				dialog.cancel();
			}
		});

		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (facture == null) {
					// Creating the object here makes facture non-null, but existe() still returns
					// false until a row with its id is found, so validation still saves it as new.
					facture = new FactureAvoir();
				}

				facture.setDate_facture_avoir(DateUtiles.getDate(date
						.getText().toString()));
				// An empty or non-numeric number throws NumberFormatException, which is not caught
				// here.
				facture.setNumerofacture(Integer.parseInt(numero_piece
						.getText().toString()));

				titlefacture.setText("Facture Avoir N° "
						+ facture.getNumerofacture());
				// The header label is rewritten because saveFacture and updateFacture read the
				// date back from it.
				DateUtiles.date_existe(datefc,facture.getDate_facture_avoir());
				PresentationUtils.hideClavier(getActivity(), numero_piece);
				dialog.cancel();
			}
		});

		dialog.show();
	}

	/**
	 * Sums price times quantity for HT and the same product times the TVA fraction for TVA; for
	 * example price 100, quantity 2 and TVA 0.19 give 200, 38 and a total of 238. An empty list
	 * shows zero in all three labels.
	 */
	private void CalculeTotale() {
		double tht = 0;
		double tva = 0;
		for (LigneFactureAvoir lf : list) {
			tht += lf.getPrixUnitaire() * lf.getQuantite();
			tva += lf.getPrixUnitaire() * lf.getQuantite()
					* lf.getValeurTva();
		}
		double totale = tht + tva;
		lbtht.setText(PresentationUtils.formatDouble(tht) + " DA");
		lbtva.setText(PresentationUtils.formatDouble(tva) + " DA");
		lbtotale
				.setText(PresentationUtils.formatDouble(totale) + " DA");

	}

	
	/**
	 * Looks up the product by the trimmed barcode text and either adds a new line with quantity 1
	 * or increments the quantity of the existing line; nothing happens when no product is found,
	 * and the text stays in the field.
	 */
	private void addLigneFacture() {
		prestation = PresentationUtils.getByCode(getActivity(),
					codebar.getText().toString().trim());
		if (prestation != null) {
			final LigneFactureAvoir l = new LigneFactureAvoir();
				l.setDetail_prestation(prestation.getLibelle());
				l.setPrixUnitaire(prestation.getPrix_unitaire_ht());
				l.setDescription(prestation.getDescription());
				l.setPrestation(prestation);
				// The TVA is stored as a fraction, so a rate of 19 becomes 0.19, which
				// CalculeTotale multiplies directly.
				l.setValeurTva(prestation.getTva().getValeur() / 100.0);
				l.setQuantite(1.0);
			int index = 0;
			boolean etat = false;
			// Lines are matched by their detail label, not by barcode; if several match, the last
			// matching index is used.
			for (LigneFactureAvoir lc : list) {
				if (lc.getDetail_prestation().equals(
						l.getDetail_prestation())) {
					index = list.indexOf(lc);
					etat = true;
				}
			}
			// The existing line keeps its price and fields; only the quantity is summed (old
			// quantity + 1).
			if (etat) {
				list.get(index).setQuantite(list.get(index).getQuantite()
						+ l.getQuantite());
			} else {
				list.add(l);
			}			
			adapter.notifyDataSetChanged();
			CalculeTotale();
			// Clearing the field makes it ready for the next scan.
			codebar.setText("");
		}
	}


	/**
	 * Builds a new document from the header and total labels, saves it, reloads it by the last id
	 * to attach the lines and an optional payment, then advances the "fca" sequence and returns to
	 * the list.
	 */
	private void saveFacture() {
		final FactureAvoir facture = new FactureAvoir();
		facture.setNumerofacture(Integer.parseInt(titlefacture.getText()
				.toString().replace("Facture Avoir N° ", "")));
		facture.setDate_facture_avoir(DateUtiles.getDate(datefc.getText()
				.toString()));
		facture.setTier(client);
		facture.setNom_client(nomclient.getText().toString());
		// Amounts are parsed back from the label text; formatString turns the displayed text into
		// a number string that parseDouble accepts.
		facture.setMontant_facture_avoir(Double.parseDouble(PresentationUtils
				.formatString(lbtht.getText().toString())));

		facture.setMontant_ttc(Double.parseDouble(PresentationUtils
				.formatString(lbtotale.getText().toString())));

		facture.setMontant_regle(Double.parseDouble(PresentationUtils
				.formatString(lbpaye.getText().toString())));
		// Unpaid amount is TTC minus paid; for example 238 minus 100 gives 138.
		facture.setMontant_non_regle(facture.getMontant_ttc()
				- facture.getMontant_regle());

		// The code is taken from the sequence before saving, and the sequence is advanced only
		// after every save in the block has succeeded.
		facture.setCode(SequenceUtiles.getInctance(getActivity())
				.codePiece("fca"));
		facture.setSelected(false);
		facture.setUser(user());
		// ajout dans la base des données *********************************
		if (!VerificationObject.licenceExsiste(getActivity())) {
			if (VerificationObject.factureAvoirLimite(getActivity())) {
				try {
					FactoryService.getInstance().getFactureAvoirService(getActivity())
							.save(facture);
					// Lines and payment are attached to the document reloaded from the database,
					// not to the local object built above.
					final FactureAvoir fc = getFactureById(LastAndNextObject.getObject(getActivity()).lastFactureAvoir());
					for (LigneFactureAvoir ligne : list) {
						ligne.setFactureAvoir(fc);
						FactoryService.getInstance().getLigneFactureAvoirService(getActivity()).save(ligne);
					}
					// A payment row is created only when a positive amount was paid, and it copies
					// the document's amount, date and tier.
					if (fc.getMontant_regle() > 0) {
						final Paiement paiement = new Paiement();
						paiement.setFactureAvoir(fc);
						paiement.setMontant(fc.getMontant_regle());
						paiement.setDate_paiement(fc.getDate_facture_avoir());
						paiement.setTier(fc.getTier());
						if (type == 1) {
							paiement.setType("rbcl");
						} else if (type == 2) {
							paiement.setType("rbfr");
						}
						FactoryService.getInstance().getPaiementService(getActivity())
								.save(paiement);
					}
					// Reached only when no ServiceException was thrown above, so a failed save
					// leaves the sequence unchanged.
					SequenceUtiles.getInctance(getActivity()).updateSequence("fca");
					navigationToFacture();
				} catch (ServiceException e) {
					e.printStackTrace();
					PresentationUtils.missageDialoge(getActivity(),
							"Erreur d'enregistrement de la facture", R.color.ab_prs);
				}
			} else {
				// At the demo limit nothing is saved; the message is shown and the screen still
				// returns to the list.
				PresentationUtils.missageDialoge(getActivity(),
						getString(R.string.message_demo), R.color.ab_prs);
				navigationToFacture();
			}
		} else {
			try {
				FactoryService.getInstance().getFactureAvoirService(getActivity())
						.save(facture);
				final FactureAvoir fc = getFactureById(LastAndNextObject.getObject(getActivity()).lastFactureAvoir());
				for (LigneFactureAvoir ligne : list) {
					ligne.setFactureAvoir(fc);
					FactoryService.getInstance().getLigneFactureAvoirService(getActivity()).save(ligne);
				}
				if (fc.getMontant_regle() > 0) {
					final Paiement paiement = new Paiement();
					paiement.setFactureAvoir(fc);
					paiement.setMontant(fc.getMontant_regle());
					paiement.setDate_paiement(fc.getDate_facture_avoir());
					paiement.setTier(fc.getTier());
					if (type == 1) {
						paiement.setType("rbcl");
					} else if (type == 2) {
						paiement.setType("rbfr");
					}
					FactoryService.getInstance().getPaiementService(getActivity())
							.save(paiement);
				}
				SequenceUtiles.getInctance(getActivity()).updateSequence("fca");
				navigationToFacture();
			} catch (ServiceException e) {
				e.printStackTrace();
				PresentationUtils.missageDialoge(getActivity(),
						"Erreur d'enregistrement de la facture", R.color.ab_prs);
			}
		}

	}

	/**
	 * Mis a jour les donnes
	 * */
	private void updateFacture() {
		// The tier is replaced only when a client was chosen on this screen; otherwise the stored
		// tier is kept.
		if (client != null) {
			facture.setTier(client);
		}
		facture.setNumerofacture(Integer.parseInt(titlefacture.getText()
				.toString().replace("Facture Avoir N° ", "")));
		facture.setDate_facture_avoir(DateUtiles.getDate(datefc.getText()
				.toString()));
		facture.setNom_client(nomclient.getText().toString());
		facture.setMontant_facture_avoir(Double.parseDouble(PresentationUtils
				.formatString(lbtht.getText().toString())));

		facture.setMontant_ttc(Double.parseDouble(PresentationUtils
				.formatString(lbtotale.getText().toString())));

		facture.setMontant_regle(Double.parseDouble(PresentationUtils
				.formatString(lbpaye.getText().toString())));
		facture.setMontant_non_regle(facture.getMontant_ttc()
				- facture.getMontant_regle());

		try {
			FactoryService.getInstance().getFactureAvoirService(getActivity())
					.update(facture);
			// Old lines and the old payment are deleted before the current list is saved again, so
			// the database ends up holding only the lines shown here.
			deleteLignesByFacture(facture.getIdFactureAvoir());
			deletePaiementByFacture(facture.getIdFactureAvoir());
			for (LigneFactureAvoir ligne : list) {
				ligne.setFactureAvoir(facture);
				FactoryService.getInstance().getLigneFactureAvoirService(getActivity()).save(ligne);
			}
			// A new payment replaces the deleted one only when the paid amount is positive.
			if (facture.getMontant_regle() > 0) {
				final Paiement paiement = new Paiement();
				paiement.setFactureAvoir(facture);
				paiement.setMontant(facture.getMontant_regle());
				paiement.setDate_paiement(facture.getDate_facture_avoir());
				paiement.setTier(facture.getTier());
				if (type == 1) {
					paiement.setType("rbcl");
				} else if (type == 2) {
					paiement.setType("rbfr");
				}
				FactoryService.getInstance().getPaiementService(getActivity())
						.save(paiement);
			}
			navigationToFacture();
		} catch (ServiceException e) {
			e.printStackTrace();
			PresentationUtils.missageDialoge(getActivity(),
					"Erreur d'enregistrement de la facture", R.color.ab_prs);
		}
	}

	/**
	 * Finds the first payment whose factureavoir_id column equals the id and deletes only that
	 * one; on a query error it is logged and nothing is deleted.
	 */
	private void deletePaiementByFacture(int id) {
		Paiement p = null;
		try {
			p = FactoryService.getInstance()
					.getPaiementService(getActivity()).getQueryBuilder()
					.where().eq("factureavoir_id", id).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (p != null) {
			try {
				FactoryService.getInstance().getPaiementService(getActivity())
						.delete(p.getIdPaiement());
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Deletes every line whose factureAvoir_id column equals the id, one call per line; a failed
	 * delete is logged and the loop moves on to the next line.
	 */
	private void deleteLignesByFacture(int id) {
		List<LigneFactureAvoir> ligneFactures = null;
		try {
			ligneFactures = FactoryService.getInstance()
					.getLigneFactureAvoirService(getActivity()).getQueryBuilder()
					.where().eq("factureAvoir_id", id).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		for (LigneFactureAvoir lf : ligneFactures) {
			try {
				FactoryService.getInstance().getLigneFactureAvoirService(getActivity())
						.delete(lf.getIdLigneFactureAvoir());
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the service throws, and callers treat null as "not stored".
	 */
	private FactureAvoir getFactureById(int id) {
		FactureAvoir facture = null;
		try {
			facture = FactoryService.getInstance().getFactureAvoirService(getActivity())
					.findById(id);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return facture;
	}

	/**
	 * True only when facture is set and a row with its id exists, which decides between
	 * updateFacture and saveFacture and which document is passed to the payment screen.
	 */
	private boolean existe() {
		boolean z = false;
		if (this.facture != null) {
			FactureAvoir f = getFactureById(facture.getIdFactureAvoir());
			if (f != null) {
				z = true;
			}
		}
		return z;

	}

	/**
	 * Builds an unsaved document from the labels for the payment screen, with nothing paid, so the
	 * unpaid amount equals TTC; the client name comes from nom_client rather than from the label.
	 */
	private FactureAvoir getFacture() {
		FactureAvoir facture = new FactureAvoir();
		facture.setNumerofacture(Integer.parseInt(titlefacture.getText()
				.toString().replace("Facture Avoir N° ", "")));
		facture.setDate_facture_avoir(DateUtiles.getDate(datefc.getText()
				.toString()));
		facture.setNom_client(nom_client);
		facture.setTier(client);
		facture.setMontant_facture_avoir(Double.parseDouble(PresentationUtils
				.formatString(lbtht.getText().toString())));

		facture.setMontant_ttc(Double.parseDouble(PresentationUtils
				.formatString(lbtotale.getText().toString())));
		facture.setCode(SequenceUtiles.getInctance(getActivity()).codePiece("fca"));
		facture.setMontant_regle(0.0);
		facture.setMontant_non_regle(facture.getMontant_ttc()
				- facture.getMontant_regle());
		return facture;
	}

	/**
	 * Returns the live list, so callers that modify it change what this screen shows.
	 */
	public ArrayList<LigneFactureAvoir> getList() {
		return list;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Removing the items already present before inflating keeps only this screen's menu.
		menu.clear();
		inflater.inflate(R.menu.menu_add_facture, menu);
		MenuItem item = menu.findItem(R.id.idsavefacture);
		item.setOnMenuItemClickListener(this);

	}

	/**
	 * Ici on va mis une fonction naviger vers la fragment Factures
	 * */

	private void navigationToFacture() {
		fragment = new FactureAvoirFragment(type);
		FragmentManager fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.slide_out_right,
						R.anim.slide_in_right, R.anim.slide_in_left,
						R.anim.slide_out_left)
				.replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Opens the article editor for one line, passing the whole list so the editor can return it;
	 * the "pc" argument gets a "_ml" suffix for types 1 and 2 and stays unset otherwise.
	 */
	private void navigationToModifierArticle(LigneFactureAvoir ligneFacture) {
		fragment = new AddArticle(ligneFacture, getList(),
				client, facture);
		Bundle bundle = new Bundle();
		if (type == 1) {
			bundle.putString("pc", "fca_ml");
		} else if (type == 2) {
			bundle.putString("pc", "fcaa_ml");
		}
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Opens tier selection with the current lines and document so they come back with the chosen
	 * tier.
	 */
	private void navigationToListClients() {
		fragment = new ListDesTiers(list, facture);
		Bundle bundle = new Bundle();
		if (type == 1) {
			bundle.putString("pc", "fca");
		}else if(type==2){
			bundle.putString("pc", "fcaa");
		}
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Opens the add-article form with the current list, client and document; the "pc" argument is
	 * "fca" for type 1 and "fcaa" for type 2.
	 */
	private void navigationToAddArticle() {
		fragment = new AddArticle(getList(), client, facture);
		Bundle bundle = new Bundle();
		if (type == 1) {
			bundle.putString("pc", "fca");
		}else if(type==2){
			bundle.putString("pc", "fcaa");
		}
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Opens the product list for type 1 or 2, passing the matching code and type number.
	 */
	private void navigationToListProduits() {
		if(type==1){
			fragment = new ListProduits(list, client, facture,
					"fca", 1);
		}else if(type==2){
			fragment = new ListProduits(list, client, facture,
					"fcaa", 2);
		}
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	private void navigationToProduit() {
		if ("OUI".equals(listarticle)) {
			navigationToListProduits();
		} else {
			navigationToAddArticle();
		}
	}

	/**
	 * An existing document is passed to the payment screen as is; otherwise a temporary one is
	 * built from the labels. The "pc" argument is "fca" for both types.
	 */
	private void navigationToPaiment() {
		if (existe()) {
			fragment = new PaimentFragment<LigneFactureAvoir>(getList(), client,
					facture);
		} else {
			fragment = new PaimentFragment<LigneFactureAvoir>(getList(), client,
					getFacture());
		}

		Bundle bundle = new Bundle();
		bundle.putString("pc", "fca");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Requires a chosen tier and at least one line; an existing document is updated only if paid
	 * is at most the total (for example paid 300 against 238 shows a message), while a new
	 * document is saved without this check.
	 */
	private void validerFacture() {
		if (!nomclient.getText().toString().equals("Client")
				&& !nomclient.getText().toString().equals("Fournisseur")) {
			if (list.size() > 0) {

				if (existe()) {
					double paye = Double.parseDouble(PresentationUtils
							.formatString(lbpaye.getText().toString()));
					double total = Double.parseDouble(PresentationUtils
							.formatString(lbtotale.getText().toString()));
					if (paye <= total) {
						updateFacture();
					} else {
						PresentationUtils
								.missageDialoge(
										getActivity(),
										"Saiser le montant de paiement inferieur ou égal a somme",
										R.color.ab_prs);
					}
				} else {
					saveFacture();
				}
			} else {
				PresentationUtils.missageDialoge(getActivity(),
						"Choiser un article", R.color.ab_prs);
			}
		} else {
			PresentationUtils.missageDialoge(getActivity(), "Choiser un client",
					R.color.ab_prs);
		}

	}

	private void validerNavigationToPaiment() {
		// Both placeholders ("Client" and "Fournisseur") are checked here.
		if (!nomclient.getText().toString().equals("Client")
				&& !nomclient.getText().toString().equals("Fournisseur")) {
			// Opens the payment dialog only when there is at least one line.
			if (list.size() > 0) {
				dialogePaiement();
			} else {
				PresentationUtils.missageDialoge(getActivity(),
						"Choiser un article", R.color.ab_prs);
			}
		} else {
			PresentationUtils.missageDialoge(getActivity(), "Choiser un client",
					R.color.ab_prs);
		}
	}

	/**
	 * Payment dialog prefilled with the tier name and the total without " DA" as both balance and
	 * unpaid amount; an accepted amount is written to the paid label, which save and update later
	 * parse.
	 */
	private void dialogePaiement() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogepaiement);
		PresentationUtils.showClavier(getActivity());
		TextView tier = (TextView) dialog.findViewById(R.id.t_client);
		if (type == 1) {
			tier.setText("Client");
		} else if (type == 2) {
			tier.setText("Fournisseur");
		}
		// This local EditText shadows the client field only inside this method.
		EditText client = (EditText) dialog.findViewById(R.id.client);
		EditText edsolde = (EditText) dialog.findViewById(R.id.edsolde);
		EditText edregle = (EditText) dialog.findViewById(R.id.edregle);
		final EditText ednonregle = (EditText) dialog.findViewById(R.id.ednoregle);
		final EditText edacompt = (EditText) dialog.findViewById(R.id.edacompt);
		client.setText(nomclient.getText().toString());
		edsolde.setText(lbtotale.getText().toString().replace(" DA", ""));
		edregle.setText("0.00");
		ednonregle.setText(lbtotale.getText().toString().replace(" DA", ""));
		Button ok = (Button) dialog.findViewById(R.id.ok);
		Button annuler = (Button) dialog.findViewById(R.id.annuler);
		annuler.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PresentationUtils.hideClavier(getActivity(), edacompt);
				dialog.cancel();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PresentationUtils.validationChamp(edacompt.getText()
						.toString())) {
					// The entered amount is parsed from raw text, while the unpaid amount goes
					// through formatString first; an amount above it is rejected, so with a total
					// of 238, 250 is refused and 100 is accepted.
					Double montant = Double.parseDouble(edacompt.getText()
							.toString());
					Double nonregle = Double.parseDouble(PresentationUtils
							.formatString(ednonregle.getText().toString()));
					if (montant <= nonregle) {
						lbpaye.setText(PresentationUtils.formatDouble(montant)
								+ " DA");
						PresentationUtils.hideClavier(getActivity(), edacompt);
						dialog.cancel();

					} else {
						PresentationUtils
								.missageDialoge(
										getActivity(),
										"Saiser le montant inferieur ou égal a somme",
										R.color.ab_prs);
					}
				} else {
					PresentationUtils.missageDialoge(getActivity(),
							"Saiser le mantant svp", R.color.ab_prs);
				}

			}
		});
		dialog.show();
	}

	/**
	 * Tapping a line card opens that line in the article editor.
	 */
	@Override
	public void onClickItem(LigneFactureAvoir object, int postion) {
		navigationToModifierArticle(object);
	}

	@Override
	public void onClick(View v) {
		// Handle clicks for fab
		switch (v.getId()) {
		case R.id.client:
			navigationToListClients();
			break;
		case R.id.produit:
			navigationToProduit();
			break;
		case R.id.footer_paiment:
			validerNavigationToPaiment();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.idsavefacture:
			validerFacture();
			break;
		default:
			break;
		}
		// Returning false does not consume the click, so normal menu handling still runs after
		// validerFacture.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			codebar.setFocusableInTouchMode(true);
			codebar.requestFocus();
			codebar.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Acting on key release and returning true consumes the back press, so it is
					// handled once.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							navigationToFacture();
							return true;
						}
					}
					return false;
				}
			});

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape there is no barcode field, so the root view takes focus and the key
			// listener.
			getView().setFocusableInTouchMode(true);
			getView().requestFocus();
			getView().setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							navigationToFacture();
							return true;
						}
					}
					return false;
				}
			});
		}
	}

	// Gestion de Statut

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		// Runs after onCreateView and reassigns the same fields from the saved bundle; type is not
		// read here because onCreateView already restored it.
		super.onViewStateRestored(savedInstanceState);

		if (savedInstanceState != null) {
			facture = (FactureAvoir) savedInstanceState
					.getSerializable(FACTURE_STAT);
			
			list = (ArrayList<LigneFactureAvoir>) savedInstanceState
					.getSerializable(LIGNE_STAT);
			
			client = (Tier) savedInstanceState.getSerializable(TIER_STAT);
			
			prestation = (Prestation) savedInstanceState
					.getSerializable(PRODUIT_STAT);
			nom_client = savedInstanceState.getString(NOM_CLIENT_STAT);

		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Everything stored must be Serializable; type is saved so that onCreateView can pick the
		// right labels before anything else is restored.
		super.onSaveInstanceState(outState);

		outState.putSerializable(FACTURE_STAT, facture);
		outState.putSerializable(LIGNE_STAT, list);
		outState.putSerializable(TIER_STAT, client);
		outState.putSerializable(PRODUIT_STAT, prestation);
		outState.putString(NOM_CLIENT_STAT, nom_client);
		outState.putInt(TYPE_STAT, type);

	}

}
