/*
 * Records a payment against one commercial document, or spreads it over the open documents of a
 * customer or supplier, then moves to another screen. The constructor used sets which of facture,
 * factureAvoir, bonLivraison, bonReception, list, tier and tournee are present, and the "pc"
 * argument held in pageCode picks the flow. onCreateView fills the mode spinner and the total,
 * paid and unpaid fields, either from the document or from an AsyncTask that sums the tier's
 * documents. The save menu item routes by pageCode to a validePaiment method that checks the
 * amount, saves or updates the document, stores a Paiement and a PieceARegler, then replaces the
 * fragment.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.dd.ShadowLayout;
import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.ModePaiement;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.PieceARegler;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.StatistiqueUtiles;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.FactureFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.ModelFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.AddFactureAchat;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.FactureAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.ModelFactureAchat;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.AddFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.FactureAvoirFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.ModelFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.BondelivraisonFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.ModelBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.ListPaiments;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.AddBondereception;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.BondereceptionFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.ModelBondeReception;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.Operations;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PaimentFragment<T> extends Fragment implements MenuItem.OnMenuItemClickListener, View.OnClickListener {

	/**
	 * Bundle key under which onSaveInstanceState stores pageCode; onCreateView and
	 * onViewStateRestored read it back.
	 */
	private static final String B_STAT = "b";
	/**
	 * Flow selector taken from the "pc" argument. Codes such as "fc", "mdl_fc", "bl", "br", "fca",
	 * "fcaa", "fcac", "p", "tt" and "pach" choose how the fields are filled and which save and
	 * back paths run. The menu, key and click handlers read the argument again instead of this
	 * field.
	 */
	private String pageCode;
	/**
	 * Holds the most recent fragment built by a navigation method; each navigation overwrites it
	 * before its replace transaction.
	 */
	private Fragment fragment=null;
	private static final String TITLE_FRAGMENT="Paiement";
	private View rootView;
	private ShadowLayout shadow;
	private ImageButton btclient;
	private TextView tv_tier;
	private EditText nomclient;

	private EditText edacompt;
	private EditText edsolde;
	private EditText edregle;
	private EditText ednoregle;
	private Spinner modepaiment;
	/**
	 * Lines of a document that has not been saved yet. The save methods cast it to the matching
	 * line type (LigneFacture, LigneFactureAvoir, LigneBonLivraison or LigneBonReception) and
	 * attach each line to the stored header. The add-screen navigations hand it back unchanged.
	 */
	private ArrayList<T> list=null;
	private static final String LIST_STAT = "list";
	private EditText reference;

	/**
	 * Customer or supplier whose account is paid in the account flows; its id filters the tier_id
	 * and fournisseur_id queries.
	 */
	private Tier tier=null;
	private static final String TIER_STAT = "tier";

	private Facture facture=null;
	private static final String FACTURE_STAT="facture";
	private FactureAvoir factureAvoir=null;
	/**
	 * Passed to ModelFactureAvoir when returning to a stored factureAvoir. Only the factureAvoir
	 * plus int constructor sets it, so otherwise it stays 0.
	 */
	private int typefca;
	private static final String FACTUREAVOIR_STAT="factureavoir";
	private BonLivraison bonLivraison=null;
	private static final String BONLIVRAISON_STAT="bonlivarison";

	private BonReception bonReception=null;
	/**
	 * Non-null only when the fragment is opened from a tournee. It hides the tier picker and,
	 * after an account payment, sends the user back to AddTournee or Operations.
	 */
	private ArrayList<LigneTierTournee> lignes=null;
	private Tournee tournee=null;

	/**
	 * Each constructor sets only the fields of one flow and leaves the rest null, and onCreateView
	 * picks what to show from those null checks. When Android recreates the fragment it uses the
	 * no-argument constructor, so only what onSaveInstanceState stored comes back.
	 */
	public PaimentFragment(Tier tier){
		this.tier=tier;}
	public PaimentFragment(){}
	public PaimentFragment(Facture facture){
		this.facture=facture;}
	public PaimentFragment(FactureAvoir factureAvoir,int typefca){
		this.factureAvoir=factureAvoir;
		this.typefca=typefca;}
	public PaimentFragment(BonLivraison bonLivraison){
		this.bonLivraison=bonLivraison;}
	public PaimentFragment(BonReception bonReception){
		this.bonReception=bonReception;}
	/**
	 * Account flow for a tier, with pending lines but no document header.
	 */
	public PaimentFragment(ArrayList<T> list, Tier tier){
		this.list=list;
		this.tier=tier;}
	
	/**
	 * Variants with a list carry an unsaved document. The save path stores the header first, then
	 * each line taken from list.
	 */
	public PaimentFragment(ArrayList<T> list, Tier tier, Facture facture){
		this.list=list;
		this.tier=tier;
		this.facture=facture;}

	public PaimentFragment(ArrayList<T> list, Tier tier, FactureAvoir factureAvoir){
		this.list=list;
		this.tier=tier;
		this.factureAvoir=factureAvoir;}
	
	public PaimentFragment(ArrayList<T> list, Tier tier, BonLivraison bonLivraison){
		this.list=list;
		this.tier=tier;
		this.bonLivraison=bonLivraison;}
	
	public PaimentFragment(ArrayList<T> list, Tier tier, BonReception bonReception){
		this.list=list;
		this.tier=tier;
		this.bonReception=bonReception;}
	/**
	 * Opened from a tournee stop. tier is the stop's customer, and lignes and tournee are handed
	 * back on exit.
	 */
	public PaimentFragment(Tournee tournee, Tier tier, ArrayList<LigneTierTournee> lignes){
		this.tournee=tournee;
		this.tier=tier;
		this.lignes=lignes;

	}

	/**
	 * Builds the view and restores saved state if there is any. It then fills the spinner and
	 * fills the amount fields for whichever flow the non-null fields point to. The two large
	 * branches differ only in where the fields come from and in the extra early focus request on
	 * restore.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		setHasOptionsMenu(true);
		// getArguments() must be non-null and hold "pc"; without the value, the later equals calls
		// throw.
		pageCode=getArguments().getString("pc");
		PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT,R.color.ab_paiement);

		rootView = inflater.inflate(R.layout.paiment_fragment, container, false);
		shadow= rootView.findViewById(R.id.shadow);
		btclient= rootView.findViewById(R.id.btcl);
		btclient.setOnClickListener(this);
		nomclient= rootView.findViewById(R.id.client);
		edacompt= rootView.findViewById(R.id.edacompt);
		// The raw input type lets decimals such as 150.5 be typed. The acompte is later read with
		// Double.parseDouble.
		edacompt.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edsolde= rootView.findViewById(R.id.edsolde);
		edsolde.setInputType(InputType.TYPE_CLASS_NUMBER);
		edacompt= rootView.findViewById(R.id.edacompt);
		edregle= rootView.findViewById(R.id.edregle);
		ednoregle= rootView.findViewById(R.id.ednoregle);
		tv_tier= rootView.findViewById(R.id.t_client);


		// The restored bundle overrides the constructor values for facture, factureAvoir,
		// bonLivraison, list, tier and pageCode. bonReception, tournee and lignes have no key, so
		// they keep their current field values.
		if (savedInstanceState != null){
			facture= (Facture) savedInstanceState.get(FACTURE_STAT);
			factureAvoir= (FactureAvoir) savedInstanceState.get(FACTUREAVOIR_STAT);
			bonLivraison= (BonLivraison) savedInstanceState.get(BONLIVRAISON_STAT);
			list= (ArrayList<T>) savedInstanceState.getSerializable(LIST_STAT);
			tier= (Tier) savedInstanceState.getSerializable(TIER_STAT);
			pageCode=savedInstanceState.getString(B_STAT);
			// In the supplier account flow, the tier caption is relabelled.
			if (pageCode.equals("pach")){
				tv_tier.setText("Fournisseur");
			}
			// The spinner must be filled before any save, since the payment code reads its
			// selected item and its position.
			modPaiment();
			edacompt.requestFocus();
			// Document flow: total, paid and unpaid come straight from the document. The tier
			// picker and its shadow are hidden because the document fixes the tier, and the
			// keyboard opens on the acompte field.
			if (facture!=null){
				edsolde.setText(String.valueOf(facture.getMontant_ttc()));
				edregle.setText(String.valueOf(facture.getMontant_regle()));
				ednoregle.setText(String.valueOf(facture.getMontant_non_regle()));
				nomclient.setText(facture.getTier().getNom_prenom());
				shadow.setVisibility(View.GONE);
				btclient.setVisibility(View.GONE);
				edacompt.requestFocus();
				PresentationUtils.showKeyBoard(getActivity());
			}
			if (factureAvoir!=null){
				edsolde.setText(String.valueOf(factureAvoir.getMontant_ttc()));
				edregle.setText(String.valueOf(factureAvoir.getMontant_regle()));
				ednoregle.setText(String.valueOf(factureAvoir.getMontant_non_regle()));
				nomclient.setText(factureAvoir.getTier().getNom_prenom());
				shadow.setVisibility(View.GONE);
				btclient.setVisibility(View.GONE);
				edacompt.requestFocus();
				PresentationUtils.showKeyBoard(getActivity());

			}
			if (bonLivraison!=null){
				edsolde.setText(String.valueOf(bonLivraison.getMontantBonLivraison()));
				edregle.setText(String.valueOf(bonLivraison.getMontant_regle()));
				ednoregle.setText(String.valueOf(bonLivraison.getMontant_non_regle()));
				nomclient.setText(bonLivraison.getTier().getNom_prenom());
				shadow.setVisibility(View.GONE);
				btclient.setVisibility(View.GONE);
				edacompt.requestFocus();
				PresentationUtils.showKeyBoard(getActivity());


			}
			// BonReception uses getMontantTotal and its supplier rather than a tier.
			if (bonReception!=null){
				tv_tier.setText("Fournisseur");
				edsolde.setText(String.valueOf(bonReception.getMontantTotal()));
				edregle.setText(String.valueOf(bonReception.getMontant_regle()));
				ednoregle.setText(String.valueOf(bonReception.getMontant_non_regle()));
				nomclient.setText(bonReception.getFournisseur().getNom_prenom());
				shadow.setVisibility(View.GONE);
				btclient.setVisibility(View.GONE);
				edacompt.requestFocus();
				PresentationUtils.showKeyBoard(getActivity());


			}

			// Account flow: the totals are summed over every document of the tier on a background
			// thread. The progress dialog stays up until onPostExecute fills the fields. While
			// tier is null nothing is computed, so the fields stay empty.
			if (pageCode.equals("p")||pageCode.equals("tt")){
				if (tier!=null){
					// A tournee caller fixes the tier, so the picker is hidden.
					if (lignes!=null){
						shadow.setVisibility(View.GONE);
						btclient.setVisibility(View.GONE);
					}

					nomclient.setText(tier.getNom_prenom());
					ProgressDialog dialog= PresentationUtils.progressDialog(getActivity(),"Calculer !");
					CalculeMantantClinet calcule = new CalculeMantantClinet(getActivity(),tier,dialog);
					calcule.execute();

				}

			}else if(pageCode.equals("pach")){
				// The supplier account flow sums BonReception amounts instead.
				if (tier!=null){
					if (lignes!=null){
						shadow.setVisibility(View.GONE);
						btclient.setVisibility(View.GONE);
					}

					nomclient.setText(tier.getNom_prenom());
					ProgressDialog dialog= PresentationUtils.progressDialog(getActivity(),"Calculer !");
					CalculeMantantFournisuer calcule = new CalculeMantantFournisuer(getActivity(),tier,dialog);
					calcule.execute();
				}
			}

		}else{
			// On fresh creation the same steps run as in the restored branch, using only the
			// constructor fields.
			if (pageCode.equals("pach")){
				tv_tier.setText("Fournisseur");
			}
			modPaiment();
			if (facture!=null){
				edsolde.setText(String.valueOf(facture.getMontant_ttc()));
				edregle.setText(String.valueOf(facture.getMontant_regle()));
				ednoregle.setText(String.valueOf(facture.getMontant_non_regle()));
				nomclient.setText(facture.getTier().getNom_prenom());
				shadow.setVisibility(View.GONE);
				btclient.setVisibility(View.GONE);
				edacompt.requestFocus();
				PresentationUtils.showKeyBoard(getActivity());

			}
			if (factureAvoir!=null){
				edsolde.setText(String.valueOf(factureAvoir.getMontant_ttc()));
				edregle.setText(String.valueOf(factureAvoir.getMontant_regle()));
				ednoregle.setText(String.valueOf(factureAvoir.getMontant_non_regle()));
				nomclient.setText(factureAvoir.getTier().getNom_prenom());
				shadow.setVisibility(View.GONE);
				btclient.setVisibility(View.GONE);
				edacompt.requestFocus();
				PresentationUtils.showKeyBoard(getActivity());

			}
			if (bonLivraison!=null){
				edsolde.setText(String.valueOf(bonLivraison.getMontantBonLivraison()));
				edregle.setText(String.valueOf(bonLivraison.getMontant_regle()));
				ednoregle.setText(String.valueOf(bonLivraison.getMontant_non_regle()));
				nomclient.setText(bonLivraison.getTier().getNom_prenom());
				shadow.setVisibility(View.GONE);
				btclient.setVisibility(View.GONE);
				edacompt.requestFocus();
				PresentationUtils.showKeyBoard(getActivity());


			}
			if (bonReception!=null){
				tv_tier.setText("Fournisseur");
				edsolde.setText(String.valueOf(bonReception.getMontantTotal()));
				edregle.setText(String.valueOf(bonReception.getMontant_regle()));
				ednoregle.setText(String.valueOf(bonReception.getMontant_non_regle()));
				nomclient.setText(bonReception.getFournisseur().getNom_prenom());
				shadow.setVisibility(View.GONE);
				btclient.setVisibility(View.GONE);
				edacompt.requestFocus();
				PresentationUtils.showKeyBoard(getActivity());


			}
			if (pageCode.equals("p")||pageCode.equals("tt")){
				if (tier!=null){
					if (lignes!=null){
						shadow.setVisibility(View.GONE);
						btclient.setVisibility(View.GONE);
					}
					nomclient.setText(tier.getNom_prenom());
					ProgressDialog dialog= PresentationUtils.progressDialog(getActivity(),"Calculer !");
					CalculeMantantClinet calcule = new CalculeMantantClinet(getActivity(),tier,dialog);
					calcule.execute();
				}

			}
			else if(pageCode.equals("pach")){
				if (tier!=null){
					if (lignes!=null){
						shadow.setVisibility(View.GONE);
						btclient.setVisibility(View.GONE);
					}
					nomclient.setText(tier.getNom_prenom());
					ProgressDialog dialog= PresentationUtils.progressDialog(getActivity(),"Calculer !");
					CalculeMantantFournisuer calcule = new CalculeMantantFournisuer(getActivity(),tier,dialog);
					calcule.execute();
				}
			}
		}

		return rootView;


	}

	/**
	 * Fills the spinner with each ModePaiement libelle, in the order getAll returns them. The
	 * payment methods rebuild the mode id as position + 1, so the list order must follow the ids;
	 * for example, the third entry becomes id 3.
	 */
	private void modPaiment(){
		modepaiment= rootView.findViewById(R.id.spinner);
		List<ModePaiement> modePaiements=modPaiments();
		List<String> list = new ArrayList<String>();

		for (ModePaiement modePaiement:modePaiements){
			list.add(modePaiement.getLibelle());
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_jours_item,list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modepaiment.setAdapter(dataAdapter);
	}

	/**
	 * Returns the service's list, or null when getAll throws ServiceException.
	 */
	private List<ModePaiement> modPaiments(){
		List<ModePaiement> modePaiements=null;
		try {
			modePaiements=FactoryService.getInstance().getModePaiementService(getActivity()).getAll();

		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return  modePaiements;
	}

	/**
	 * Stores a new Facture with its lines and advances its sequence. montant_payer is set to
	 * montant_ttc, and the unpaid part is ttc minus acompte: a ttc of 1000 with an acompte of 300
	 * gives regle 300 and non regle 700.
	 */
	private void saveFacture(){
		facture.setMode_paiement(modepaiment.getSelectedItem().toString());
		facture.setMontant_payer(facture.getMontant_ttc());
		facture.setMontant_regle(Double.parseDouble(edacompt.getText().toString()));
		facture.setMontant_non_regle(facture.getMontant_payer()-facture.getMontant_regle());
		try {
			// The header is saved first so that getLastFacture can return its stored row for the
			// lines.
			FactoryService.getInstance().getFactureService(getActivity()).save(facture);
			// Each line is linked to the latest stored Facture, which is looked up again for every
			// line, and then saved.
			for (LigneFacture ligne:(ArrayList<LigneFacture>)list){
				Facture lastFacture=getLastFacture();
				ligne.setFacture(lastFacture);
				FactoryService.getInstance().getLigneFactureService(getActivity()).save(ligne);

			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		// Type 1 advances sequence "fc" and records the statistics under "fc"; type 2 uses "fcac".
		// Any other type updates neither.
		if (facture.getType()==1){
			SequenceUtiles.getInctance(getActivity()).updateSequence("fc");
			StatistiqueUtiles.getUtils(getActivity()).opirationStatistiques("fc",facture.getDate_facture(),facture.getMontant_ttc(),0,facture.getMontantTva(),0);
		}else if (facture.getType()==2){
			SequenceUtiles.getInctance(getActivity()).updateSequence("fcac");
			StatistiqueUtiles.getUtils(getActivity()).opirationStatistiques("fcac",facture.getDate_facture(),facture.getMontant_ttc(),0,facture.getMontantTva(),0);

		}

	}

	/**
	 * Adds the acompte to an already stored Facture: regle 200 and non regle 800 with an acompte
	 * of 300 become 500 and 500. The total is not touched.
	 */
	private void updateFacture(){
		facture.setMontant_regle(facture.getMontant_regle()+Double.parseDouble(edacompt.getText().toString()));
		facture.setMontant_non_regle(facture.getMontant_non_regle()-Double.parseDouble(edacompt.getText().toString()));
		try {
			FactoryService.getInstance().getFactureService(getActivity()).update(facture);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a new BonReception and its lines, and updates the Prestation of each line. It then
	 * advances sequence "br".
	 */
	private void saveBonReception(){
		bonReception.setMode_paiement(modepaiment.getSelectedItem().toString());
		bonReception.setMontant_regle(Double.parseDouble(edacompt.getText().toString()));
		// The unpaid part is the total minus the acompte. Unlike saveFacture, no montant_payer is
		// set here.
		bonReception.setMontant_non_regle(bonReception.getMontantTotal()-bonReception.getMontant_regle());

		try {
			FactoryService.getInstance().getBonReceptionService(getActivity()).save(bonReception);

			// The stored header is looked up once, by the last id that LastAndNextObject reports,
			// and all lines share it.
			BonReception lastBonReception=FactoryService.getInstance().getBonReceptionService(getActivity()).findById(LastAndNextObject.getObject(getActivity()).lastIdBondereception());
			for (LigneBonReception ligne:(ArrayList<LigneBonReception>)list){
				ligne.setBonReception(lastBonReception);
				FactoryService.getInstance().getLigneBonReceptionService(getActivity()).save(ligne);
				Prestation prestation=ligne.getPrestation();
				// The received quantity raises the stock (10 in stock plus 5 received gives 15).
				// The line's sale and purchase prices become the product's current prices.
				prestation.setQuantiteStock(prestation.getQuantiteStock()+ligne.getQuantiteRec());
				prestation.setPrix_unitaire_ht(ligne.getPrixVente());
				prestation.setPrix_achat(ligne.getPrixUnitaire());

				FactoryService.getInstance().getPrestationService(getActivity()).update(prestation);
 			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		SequenceUtiles.getInctance(getActivity()).updateSequence("br");

	}

	/**
	 * Adds the acompte to the paid part of a stored BonReception and takes it off the unpaid part.
	 */
	private void updateBonReception(){
		bonReception.setMontant_regle(bonReception.getMontant_regle()+Double.parseDouble(edacompt.getText().toString()));
		bonReception.setMontant_non_regle(bonReception.getMontant_non_regle()-Double.parseDouble(edacompt.getText().toString()));
		try {
			FactoryService.getInstance().getBonReceptionService(getActivity()).update(bonReception);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a new FactureAvoir and its lines, with unpaid set to ttc minus acompte. No payment
	 * mode is set on the document, and sequence "fca" is advanced whatever typefca is.
	 */
	private void saveFactureAvoir(){
		factureAvoir.setMontant_regle(Double.parseDouble(edacompt.getText().toString()));
		factureAvoir.setMontant_non_regle(factureAvoir.getMontant_ttc()-factureAvoir.getMontant_regle());

		try {
			FactoryService.getInstance().getFactureAvoirService(getActivity()).save(factureAvoir);
			for (LigneFactureAvoir ligne:(ArrayList<LigneFactureAvoir>)list){
				FactureAvoir lastFactureAvoir=getLastFactureAvoir();
				ligne.setFactureAvoir(lastFactureAvoir);
				FactoryService.getInstance().getLigneFactureAvoirService(getActivity()).save(ligne);

			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		SequenceUtiles.getInctance(getActivity()).updateSequence("fca");
	}

	/**
	 * Adds the acompte to the paid part of a stored FactureAvoir and removes it from the unpaid
	 * part.
	 */
	private void updateFactureAvoir(){
		factureAvoir.setMontant_regle(factureAvoir.getMontant_regle()+Double.parseDouble(edacompt.getText().toString()));
		factureAvoir.setMontant_non_regle(factureAvoir.getMontant_non_regle()-Double.parseDouble(edacompt.getText().toString()));
		try {
			FactoryService.getInstance().getFactureAvoirService(getActivity()).update(factureAvoir);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a new BonLivraison and its lines, with unpaid set to montantBonLivraison minus
	 * acompte, then advances sequence "bl".
	 */
	private void saveBondeLivraison(){
		bonLivraison.setMontant_regle(Double.parseDouble(edacompt.getText().toString()));
		bonLivraison.setMontant_non_regle(bonLivraison.getMontantBonLivraison()-bonLivraison.getMontant_regle());
		try {
			FactoryService.getInstance().getBonLivraisonService(getActivity()).save(bonLivraison);
			for (LigneBonLivraison ligne:(ArrayList<LigneBonLivraison>)list){
				BonLivraison lastBonLivraison=getLastBonLivraison();
				ligne.setBonLivraison(lastBonLivraison);
				FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).save(ligne);

			}
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		SequenceUtiles.getInctance(getActivity()).updateSequence("bl");
	}

	/**
	 * Adds the acompte to the paid part of a stored BonLivraison and subtracts it from the unpaid
	 * part.
	 */
	private void updateBondeLivraison(){
		bonLivraison.setMontant_regle(bonLivraison.getMontant_regle()+Double.parseDouble(edacompt.getText().toString()));
		bonLivraison.setMontant_non_regle(bonLivraison.getMontant_non_regle()-Double.parseDouble(edacompt.getText().toString()));
		try {
			FactoryService.getInstance().getBonLivraisonService(getActivity()).update(bonLivraison);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records one Paiement for the acompte and a PieceARegler that links it to facture. The
	 * Paiement is saved first so that getLastPaiement can return that row for the piece. The piece
	 * keeps the displayed total as its solde and the acompte as its instalment.
	 */
	private void paye_facture(){
		//Paiement
		Paiement paiement=new Paiement();
		ModePaiement modePaiement=new ModePaiement();
		// The mode id is derived from the spinner position, so entry 0 maps to id 1; only the
		// libelle comes from the selected text.
		modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
		modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
		paiement.setDate_paiement(DateUtiles.getDate());
		paiement.setMontant(Double.parseDouble(edacompt.getText().toString()));
		paiement.setModePaiement(modePaiement);
		paiement.setTier(facture.getTier());

		try {
			FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
		} catch (ServiceException e) {
			e.printStackTrace();

		}
		// Pice a regle

		PieceARegler piece=new PieceARegler();
		piece.setFacture(facture);
		// Relies on the payment saved just above being the one that LastAndNextObject reports as
		// the last.
		Paiement lastPaiement=getLastPaiement();
		piece.setPaiement(lastPaiement);
		// solde is parsed from the total field, so it is the amount shown on screen when the user
		// saved.
		piece.setSolde(Double.parseDouble(edsolde.getText().toString()));
		piece.setMontantEcheance(Double.parseDouble(edacompt.getText().toString()));


		try {
			FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
		} catch (ServiceException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Creates the same two records as paye_facture, with the tier and the link taken from
	 * factureAvoir.
	 */
	private void paye_factureAvoir(){
		//Paiement
		Paiement paiement=new Paiement();
		ModePaiement modePaiement=new ModePaiement();
		modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
		modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
		paiement.setDate_paiement(DateUtiles.getDate());
		paiement.setMontant(Double.parseDouble(edacompt.getText().toString()));
		paiement.setModePaiement(modePaiement);
		paiement.setTier(factureAvoir.getTier());

		try {
			FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
		} catch (ServiceException e) {
			e.printStackTrace();

		}

		// Pice a regle

		PieceARegler piece=new PieceARegler();
		piece.setFactureAvoir(factureAvoir);
		Paiement lastPaiement=getLastPaiement();
		piece.setPaiement(lastPaiement);
		piece.setSolde(Double.parseDouble(edsolde.getText().toString()));
		piece.setMontantEcheance(Double.parseDouble(edacompt.getText().toString()));


		try {
			FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
		} catch (ServiceException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Creates the same two records for bonLivraison. Here the latest payment is fetched before the
	 * document link is set; the stored values are the same either way.
	 */
	private void paye_Bondelivarison(){
		//Paiement
		Paiement paiement=new Paiement();
		ModePaiement modePaiement=new ModePaiement();
		modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
		modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
		paiement.setDate_paiement(DateUtiles.getDate());
		paiement.setMontant(Double.parseDouble(edacompt.getText().toString()));
		paiement.setModePaiement(modePaiement);
		paiement.setTier(bonLivraison.getTier());

		try {
			FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
		} catch (ServiceException e) {
			e.printStackTrace();

		}
		// Pice a regle

		PieceARegler piece=new PieceARegler();
		Paiement lastPaiement=getLastPaiement();
		piece.setPaiement(lastPaiement);
		piece.setBonLivraison(bonLivraison);
		piece.setSolde(Double.parseDouble(edsolde.getText().toString()));
		piece.setMontantEcheance(Double.parseDouble(edacompt.getText().toString()));


		try {
			FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
		} catch (ServiceException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Creates the same two records for bonReception, using its supplier as the payment tier.
	 */
	private void paye_bonReception(){
		//Paiement
		Paiement paiement=new Paiement();
		ModePaiement modePaiement=new ModePaiement();
		modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
		modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
		paiement.setDate_paiement(DateUtiles.getDate());
		paiement.setMontant(Double.parseDouble(edacompt.getText().toString()));
		paiement.setModePaiement(modePaiement);
		paiement.setTier(bonReception.getFournisseur());

		try {
			FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
		} catch (ServiceException e) {
			e.printStackTrace();

		}
		// Pice a regle

		PieceARegler piece=new PieceARegler();
		piece.setBonReception(bonReception);
		Paiement lastPaiement=getLastPaiement();
		piece.setPaiement(lastPaiement);
		piece.setSolde(Double.parseDouble(edsolde.getText().toString()));
		piece.setMontantEcheance(Double.parseDouble(edacompt.getText().toString()));


		try {
			FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
		} catch (ServiceException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Returns all Facture rows whose tier_id is the current tier, in query order, or null if the
	 * query throws SQLException.
	 */
	private List<Facture> getFacturesByClient(){
		List<Facture> factures = null;
		try {
			factures=FactoryService.getInstance().getFactureService(getActivity()).getQueryBuilder().where().eq("tier_id",tier.getIdTier()).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return factures;
	}
	private List<FactureAvoir> getFacturesAvoirByClient(){
		List<FactureAvoir> factures = null;
		try {
			factures=FactoryService.getInstance().getFactureAvoirService(getActivity()).getQueryBuilder().where().eq("tier_id",tier.getIdTier()).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return factures;
	}
	private List<BonLivraison> getBonLivraisonsByClient(){
		List<BonLivraison> bonLivraisons = null;
		try {
			bonLivraisons=FactoryService.getInstance().getBonLivraisonService(getActivity()).getQueryBuilder().where().eq("tier_id",tier.getIdTier()).query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bonLivraisons;
	}
	/**
	 * Supplier documents are matched on fournisseur_id rather than tier_id.
	 */
	private List<BonReception> getBonReceptionsByFournisseur(){
		List<BonReception> bonReceptions = null;
		try {
			bonReceptions=FactoryService.getInstance().getBonReceptionService(getActivity()).getQueryBuilder().where().eq("fournisseur_id",tier.getIdTier()).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bonReceptions;
	}




	/**
	 * Supplier total: the sum of montantTotal over every BonReception of the tier, or 0 when there
	 * are none.
	 */
	private double getSoldFournisseur(){
		double sold=0;
		List<BonReception> bonReceptions= getBonReceptionsByFournisseur();
		for (BonReception bonReceptionItem:bonReceptions){
			sold+=bonReceptionItem.getMontantTotal();
		}
		return sold;
	}

	/**
	 * Sum of the paid parts of the supplier's receptions.
	 */
	private double getMontantRegleFournisseur(){
		double regle=0;
		List<BonReception> bonReceptions= getBonReceptionsByFournisseur();
		for (BonReception bonReceptionItem:bonReceptions){
			regle+=bonReceptionItem.getMontant_regle();
		}
		return regle;
	}

	/**
	 * Sum of the unpaid parts of the supplier's receptions.
	 */
	private double getMontantNonRegleFournisseur(){
		double nonregle=0;
		List<BonReception> bonReceptions= getBonReceptionsByFournisseur();
		for (BonReception bonReceptionItem:bonReceptions){
			nonregle+=bonReceptionItem.getMontant_non_regle();
		}
		return nonregle;
	}

	/**
	 * The customer total adds Facture montant_ttc and BonLivraison montantBonLivraison: two
	 * invoices of 100 and 200 and one note of 50 give 350.
	 */
	private double getSoldClient(){
		double sold_facture=0, sold_bondelivraison=0;
		List<BonLivraison> bonLivraisons=getBonLivraisonsByClient();
		List<Facture> factures=getFacturesByClient();


		for (Facture factureItem:factures){
			sold_facture+=factureItem.getMontant_ttc();
		}
		for (BonLivraison bonLivraisonItem:bonLivraisons){
			sold_bondelivraison+=bonLivraisonItem.getMontantBonLivraison();
		}
		return sold_bondelivraison+sold_facture;
	}

	/**
	 * The paid part of a BonLivraison is derived as its amount minus its unpaid part instead of
	 * being read from montant_regle: a note of 500 with 150 unpaid counts as 350.
	 */
	private double getMontantRegleClient(){
		double regle_facture=0, regle_bondelivraison=0;
		List<BonLivraison> bonLivraisons=getBonLivraisonsByClient();
		List<Facture> factures=getFacturesByClient();
		for (Facture factureItem:factures){
			regle_facture+=factureItem.getMontant_regle();
		}
		for (BonLivraison bonLivraisonItem:bonLivraisons){
			regle_bondelivraison+=bonLivraisonItem.getMontantBonLivraison()-bonLivraisonItem.getMontant_non_regle();
		}
		return regle_bondelivraison+regle_facture;
	}

	/**
	 * Sum of the unpaid parts of the customer's factures and delivery notes.
	 */
	private double getMontantNonRegleClient(){
		double nonregle_facture=0, nonregle_bondelivraison=0;
		List<BonLivraison> bonLivraisons=getBonLivraisonsByClient();
		List<Facture> factures=getFacturesByClient();
		for (Facture factureItem:factures){
			nonregle_facture+=factureItem.getMontant_non_regle();
		}
		for (BonLivraison bonLivraisonItem:bonLivraisons){
			nonregle_bondelivraison+=bonLivraisonItem.getMontant_non_regle();
		}
		return nonregle_bondelivraison+nonregle_facture;
	}

	/**
	 * Loads the Facture whose id LastAndNextObject reports as the last, or null on
	 * ServiceException. The other getLast methods follow the same pattern for their own type.
	 */
	private Facture getLastFacture(){
		Facture facture = null;
		try {
			facture= FactoryService.getInstance().getFactureService(getActivity()).findById(LastAndNextObject.getObject(getActivity()).lastFacture());
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return facture;
	}

	private FactureAvoir getLastFactureAvoir(){
		FactureAvoir facture = null;
		try {
			facture= FactoryService.getInstance().getFactureAvoirService(getActivity()).findById(LastAndNextObject.getObject(getActivity()).lastFactureAvoir());
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return facture;
	}

	private BonLivraison getLastBonLivraison(){
		BonLivraison bonLivraison=null;
		try {
			bonLivraison= FactoryService.getInstance().getBonLivraisonService(getActivity()).findById(LastAndNextObject.getObject(getActivity()).lastBondelivraison());
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return bonLivraison;
	}

	private Paiement getLastPaiement(){
		Paiement paiement=null;
		try {
			paiement= FactoryService.getInstance().getPaiementService(getActivity()).findById(LastAndNextObject.getObject(getActivity()).lastPaiment());
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return paiement;
	}

	/**
	 * Spreads the acompte over the tier's factures in query order and skips those with nothing
	 * unpaid. A facture that the remaining amount covers is settled in full; otherwise the rest
	 * goes to it and nothing more is applied. Example: an acompte of 700 over unpaid amounts of
	 * 300, 500 and 200 settles the first (400 left), pays 400 of the second (100 still unpaid) and
	 * leaves the third. Each facture touched gets its own Paiement, PieceARegler and update.
	 */
	private void paye_factures_Client(){
		List<Facture> factures=getFacturesByClient();
		double paye=Double.parseDouble(edacompt.getText().toString());

		for (Facture factureItem:factures){

			if (factureItem.getMontant_non_regle()>0 && paye>0){

				//Paiement
				Paiement paiement=new Paiement();
				ModePaiement modePaiement=new ModePaiement();
				modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
				modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
				paiement.setDate_paiement(DateUtiles.getDate());
				paiement.setModePaiement(modePaiement);
				paiement.setTier(factureItem.getTier());
				// Pice a regle
				PieceARegler piece= new PieceARegler();
				piece.setFacture(factureItem);
				// The piece solde here is montant_facture, not the displayed total that
				// paye_facture uses.
				piece.setSolde(factureItem.getMontant_facture());
				if (paye>=factureItem.getMontant_non_regle()){
					//paiement
					double applique=factureItem.getMontant_non_regle();
					paye-=applique;
					// Paid becomes the full ttc, so the next line sets unpaid to 0.
					factureItem.setMontant_regle(factureItem.getMontant_ttc());
					factureItem.setMontant_non_regle(factureItem.getMontant_ttc()-factureItem.getMontant_regle());
					paiement.setMontant(applique);
					//piece
					piece.setMontantEcheance(applique);
				}else {
					// Partial case: unpaid is recomputed from ttc rather than decremented. A ttc
					// of 1000 with 300 paid and 200 applied gives 500 paid and 500 unpaid.
					factureItem.setMontant_regle(factureItem.getMontant_regle()+paye);
					factureItem.setMontant_non_regle(factureItem.getMontant_ttc()-factureItem.getMontant_regle());
					paiement.setMontant(paye);
					//piece
					piece.setMontantEcheance(paye);
					paye=0;
				}
				try {
					FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				// The payment is referenced by id only, built from the last id in
				// LastAndNextObject, so it must be read after the save just above.
				Paiement lastPaiement=new Paiement(); lastPaiement.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());

				piece.setPaiement(lastPaiement);
				try {
					FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
				} catch (ServiceException e) {
					e.printStackTrace();
				}

				// The facture update comes last, after both payment rows.
				try {
					FactoryService.getInstance().getFactureService(getActivity()).update(factureItem);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same allocation as paye_factures_Client, over the supplier's BonReception rows, with
	 * montantTotal used as the total and as the piece solde.
	 */
	private void paye_bonreceptions_Fournisseur(){
		List<BonReception> bonReceptions=getBonReceptionsByFournisseur();
		double paye=Double.parseDouble(edacompt.getText().toString());

		for (BonReception bonReceptionItem:bonReceptions){

			if (bonReceptionItem.getMontant_non_regle()>0 && paye>0){

				//Paiement
				Paiement paiement=new Paiement();
				ModePaiement modePaiement=new ModePaiement();
				modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
				modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
				paiement.setDate_paiement(DateUtiles.getDate());
				paiement.setModePaiement(modePaiement);
				paiement.setTier(bonReceptionItem.getFournisseur());
				// Pice a regle
				PieceARegler piece= new PieceARegler();
				piece.setBonReception(bonReceptionItem);
				piece.setSolde(bonReceptionItem.getMontantTotal());
				if (paye>=bonReceptionItem.getMontant_non_regle()){
					//paiement
					double applique=bonReceptionItem.getMontant_non_regle();
					paye-=applique;
					bonReceptionItem.setMontant_regle(bonReceptionItem.getMontantTotal());
					bonReceptionItem.setMontant_non_regle(bonReceptionItem.getMontantTotal()-bonReceptionItem.getMontant_regle());
					paiement.setMontant(applique);
					//piece
					piece.setMontantEcheance(applique);
				}else {
					bonReceptionItem.setMontant_regle(bonReceptionItem.getMontant_regle()+paye);
					bonReceptionItem.setMontant_non_regle(bonReceptionItem.getMontantTotal()-bonReceptionItem.getMontant_regle());
					paiement.setMontant(paye);
					//piece
					piece.setMontantEcheance(paye);
					paye=0;
				}
				try {
					FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				Paiement lastPaiement=new Paiement(); lastPaiement.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());

				piece.setPaiement(lastPaiement);
				try {
					FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
				} catch (ServiceException e) {
					e.printStackTrace();
				}

				try {
					FactoryService.getInstance().getBonReceptionService(getActivity()).update(bonReceptionItem);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same allocation over BonLivraison rows, but driven by montantRestARegler alone;
	 * montant_regle and montant_non_regle are not changed here. Example: a rest of 300 with an
	 * acompte of 500 sets the rest to 0 and leaves 200 for the next note.
	 */
	private void paye_bondelivarison_Client(){
		List<BonLivraison> bonLivraisons=getBonLivraisonsByClient();
		double paye=Double.parseDouble(edacompt.getText().toString());

		for (BonLivraison bonLivraisonItem:bonLivraisons){

			if (bonLivraisonItem.getMontantRestARegler()>0 && paye>0){

				//Paiement
				Paiement paiement=new Paiement();
				ModePaiement modePaiement=new ModePaiement();
				modePaiement.setIdModePaiement(modepaiment.getSelectedItemPosition()+1);
				modePaiement.setLibelle(modepaiment.getSelectedItem().toString());
				paiement.setModePaiement(modePaiement);
				paiement.setDate_paiement(DateUtiles.getDate());
				paiement.setTier(bonLivraisonItem.getTier());
				// Pice a regle
				PieceARegler piece= new PieceARegler();
				piece.setBonLivraison(bonLivraisonItem);
				piece.setSolde(bonLivraisonItem.getMontantBonLivraison());
				if (paye>=bonLivraisonItem.getMontantRestARegler()){
					//paiement
					double applique=bonLivraisonItem.getMontantRestARegler();
					paye-=applique;
					bonLivraisonItem.setMontantRestARegler(0.0);
					paiement.setMontant(applique);
					//piece
					piece.setMontantEcheance(applique);
				}else {
					bonLivraisonItem.setMontantRestARegler(bonLivraisonItem.getMontantRestARegler()-paye);
					paiement.setMontant(paye);
					//piece
					piece.setMontantEcheance(paye);
					paye=0;
				}
				try {
					FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
				Paiement lastPaiement=new Paiement(); lastPaiement.setIdPaiement(LastAndNextObject.getObject(getActivity()).lastPaiment());

				piece.setPaiement(lastPaiement);
				try {
					FactoryService.getInstance().getPieceAReglerService(getActivity()).save(piece);
				} catch (ServiceException e) {
					e.printStackTrace();
				}

				try {
					FactoryService.getInstance().getBonLivraisonService(getActivity()).update(bonLivraisonItem);
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Replaces any inherited menu items with the payment menu and wires both items to
	 * onMenuItemClick. The back item is hidden, so back navigation from this screen goes through
	 * the key listener set in onResume.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menupaiment, menu);
		MenuItem item=menu.findItem(R.id.idsavepaiment);
		MenuItem back=menu.findItem(R.id.idback);
		item.setOnMenuItemClickListener(this);
		back.setOnMenuItemClickListener(this);
		back.setVisible(false);
	}

	/**
	 * Computes the customer totals off the main thread and then shows them. Its context and tier
	 * fields are stored, but the sums use the fragment's own tier.
	 */
	private class CalculeMantantClinet extends AsyncTask<String, Void, Boolean> {


		private Context context;
		private Tier tier;
		private ProgressDialog dialog=null;

		public CalculeMantantClinet(Context context, Tier tier,ProgressDialog dialog){
			this.context=context;
			this.tier=tier;
			this.dialog=dialog;
		}

		/**
		 * The three sums run and their results are discarded, then two of them run again for the
		 * test. Success means that total and paid are both non-negative.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			getSoldClient();
			getMontantRegleClient();
			getMontantNonRegleClient();
			if (getSoldClient()>=0 && getMontantRegleClient()>=0){
				return true;
			}else {
				return false;
			}
		}

		@Override
		protected void onPreExecute() {

			dialog.show();
		}

		/**
		 * Dismisses the dialog if it is still shown, then queries the sums again on the main
		 * thread to fill the three fields. On false the fields keep their previous text.
		 */
		@Override
		protected void onPostExecute(Boolean success) {
			if (dialog.isShowing()){
				dialog.dismiss();
			}
			if (success) {
				edsolde.setText(String.valueOf(getSoldClient()));
				edregle.setText(String.valueOf(getMontantRegleClient()));
				ednoregle.setText(String.valueOf(getMontantNonRegleClient()));
				edacompt.requestFocus();

			}

		}
	}
	/**
	 * Supplier version of the same task, summing BonReception amounts with the same run, test and
	 * refill pattern.
	 */
	private class CalculeMantantFournisuer extends AsyncTask<String, Void, Boolean> {


		private Context context;
		private Tier tier;
		private ProgressDialog dialog=null;

		public CalculeMantantFournisuer(Context context, Tier tier,ProgressDialog dialog){
			this.context=context;
			this.tier=tier;
			this.dialog=dialog;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			getSoldFournisseur();
			getMontantRegleFournisseur();
			getMontantNonRegleFournisseur();
			if (getSoldFournisseur()>=0 && getMontantRegleFournisseur()>=0){
				return true;
			}else {
				return false;
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
		}

		@Override
		protected void onPostExecute(Boolean success) {
			if (dialog.isShowing()){
				dialog.dismiss();
			}
			if (success) {
				edsolde.setText(String.valueOf(getSoldFournisseur()));
				edregle.setText(String.valueOf(getMontantRegleFournisseur()));
				ednoregle.setText(String.valueOf(getMontantNonRegleFournisseur()));
				edacompt.requestFocus();

			}

		}
	}

	/**
	 * Returns to the unsaved Facture screen with list, tier and facture so the draft is rebuilt,
	 * with "addfc" as its page code. Replacing the container without a back stack entry drops this
	 * fragment. Every navigation method follows this replace pattern, and most also hide the
	 * keyboard.
	 */
	private void navigationToAddFacture(){
		fragment = new AddFacture((ArrayList) list,tier,facture);
		Bundle bundle=new Bundle();
		bundle.putString("pc","addfc");
		fragment.setArguments(bundle);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}
	/**
	 * Goes to the Facture list after a new invoice is saved.
	 */
	private void navigationToFacteurs(){
		fragment=new FactureFragment();
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}
	/**
	 * Returns to the detail screen of the stored facture.
	 */
	private void navigationToModeFacteurs(){
		fragment=new ModelFacture(facture);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}
	private void navigationToFacteursAchat(){
		fragment=new FactureAchatFragment();
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}
	/**
	 * Purchase counterpart of the detail screen, built from the same facture field.
	 */
	private void navigationToModeFacteursAchat(){
		fragment=new ModelFactureAchat(facture);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}
	private void navigationToAddFactureAchat(){
		fragment = new AddFactureAchat((ArrayList) list,tier,facture);
		Bundle bundle=new Bundle();
		bundle.putString("pc","addfcac");
		fragment.setArguments(bundle);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());


	}
	/**
	 * type is handed on to AddFactureAvoir; the back paths pass 1 for "fca" and 2 for "fcaa".
	 */
	private void navigationToAddFactureAvoir(int type){
		fragment = new AddFactureAvoir((ArrayList) list,tier,factureAvoir,type);
		Bundle bundle=new Bundle();
		bundle.putString("pc","addfca");
		fragment.setArguments(bundle);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());


	}
	private void navigationToFacteursAvoirs(int type){
		fragment=new FactureAvoirFragment(type);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());


	}
	/**
	 * Needs factureAvoir to be non-null; it passes its id and typefca.
	 */
	private void navigationToModeFacteursAvoire(){
		fragment=new ModelFactureAvoir(factureAvoir.getIdFactureAvoir(),typefca);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}
	private void navigationToAddBondelivraison(){
		fragment = new AddBondeLivraison((ArrayList) list,tier,bonLivraison);
		Bundle bundle=new Bundle();
		bundle.putString("pc","addbl");
		fragment.setArguments(bundle);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}
	/**
	 * The list screen also receives "addbl" as its page code.
	 */
	private void navigationToBondelivraison(){
		fragment= new BondelivraisonFragment();
		Bundle bundle=new Bundle();
		bundle.putString("pc","addbl");
		fragment.setArguments(bundle);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}
	/**
	 * Needs bonLivraison to be non-null; only its id is passed.
	 */
	private void navigationToModeBondelivraison(){
		fragment=new ModelBondeLivraison(bonLivraison.getIdBonLivraison());
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());
	}

	private void navigationToAddBonReception(){
		fragment = new AddBondereception((ArrayList) list,tier,bonReception);
		Bundle bundle=new Bundle();
		bundle.putString("pc","addbr");
		fragment.setArguments(bundle);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}
	private void navigationToModeBonReception(){
		fragment = new ModelBondeReception(bonReception.getIdBonReception());
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}
	private void navigationToBonReception(){
		fragment= new BondereceptionFragment();

		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}

	/**
	 * Back target for the "p" account flow. Unlike most navigation methods, it leaves the keyboard
	 * as it is.
	 */
	private void navigationToListPaiment(){
		fragment=new ListPaiments();
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Hands tournee and lignes back to the tournee editor after an account payment started from a
	 * tournee.
	 */
	private void navigationToAddTournee(){
		fragment=new AddTournee(tournee,lignes);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container,fragment).commit();

	}
	private void navigationToOperation(){
		fragment=new Operations(tournee,tier,lignes);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container,fragment).commit();

	}

	/**
	 * Opens the customer list as the tier picker, passing "p" as its page code.
	 */
	private void navigationToListClients(){
		fragment= new Listdesclients();
		Bundle bundle=new Bundle();
		bundle.putString("pc","p");
		fragment.setArguments(bundle);
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container,fragment).commit();

	}

	private void navigationToListFournisseur(){
		fragment= new Listdesfournisseurs();
		Bundle bundle=new Bundle();
		bundle.putString("pc","p");
		fragment.setArguments(bundle);
		FragmentManager fm= getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
	}
	/**
	 * The supplier flow ends on AccueilAchatFragment.
	 */
	private void navigationToHome(){
		fragment=new AccueilAchatFragment();
		FragmentManager fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}
	
	/**
	 * Validation for a new Facture. The total and paid fields are parsed before the empty check.
	 * Paid plus acompte must stay within the total: with a total of 1000, paid 0 and an acompte of
	 * 1200, the payment is refused with a dialog. saveFacture must run before paye_facture because
	 * the piece refers to the stored document.
	 */
	private void validePaiment_avant_save_facture(){
		double solde=Double.parseDouble(edsolde.getText().toString());
		double regle=Double.parseDouble(edregle.getText().toString());
	
		if (!edacompt.getText().toString().equals("")){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			if (acompt+regle<=solde){
				saveFacture();
				paye_facture();
				navigationToFacteurs();
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}
	}

	/**
	 * Same check for a stored Facture: with a total of 1000 and 600 paid, an acompte of 400 passes
	 * and 401 is refused. The update runs before the payment rows, then the detail screen reopens.
	 */
	private void validePaiment_apres_save_facture(){
		double solde=Double.parseDouble(edsolde.getText().toString());
		double regle=Double.parseDouble(edregle.getText().toString());
		
		if (!edacompt.getText().toString().equals("")){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			if (acompt+regle<=solde){
				updateFacture();
				paye_facture();
				navigationToModeFacteurs();
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}
	}
	/**
	 * Purchase invoices use the same Facture save and payment code; only the screen shown
	 * afterwards differs.
	 */
	private void validePaiment_avant_save_factureachat(){
		double solde=Double.parseDouble(edsolde.getText().toString());
		double regle=Double.parseDouble(edregle.getText().toString());
	
		if (!edacompt.getText().toString().equals("")){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			if (acompt+regle<=solde){
				saveFacture();
				paye_facture();
				navigationToFacteursAchat();
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}
	}

	/**
	 * Purchase version of the stored-invoice path.
	 */
	private void validePaiment_apres_save_factureachat(){
		double solde=Double.parseDouble(edsolde.getText().toString());
		double regle=Double.parseDouble(edregle.getText().toString());
		
		if (!edacompt.getText().toString().equals("")){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			if (acompt+regle<=solde){
				updateFacture();
				paye_facture();
				navigationToModeFacteursAchat();
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}
	}
	/**
	 * Credit note validation; type only picks which list screen follows.
	 */
	private void validePaiment_avant_save_factureAvoire(int type){
		double solde=Double.parseDouble(edsolde.getText().toString());
		double regle=Double.parseDouble(edregle.getText().toString());
	
		if (!edacompt.getText().toString().equals("")){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			if (acompt+regle<=solde){
				saveFactureAvoir();
				paye_factureAvoir();
				navigationToFacteursAvoirs(type);
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}
	}

	/**
	 * Stored credit note path, which returns to the credit note's detail screen.
	 */
	private void validePaiment_apres_save_factureAvoir(){
		double solde=Double.parseDouble(edsolde.getText().toString());
		double regle=Double.parseDouble(edregle.getText().toString());
		
		if (!edacompt.getText().toString().equals("")){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			if (acompt+regle<=solde){
				updateFactureAvoir();
				paye_factureAvoir();
				navigationToModeFacteursAvoire();
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}
	}

	/**
	 * Path for a new BonLivraison, ending on the delivery list.
	 */
	private void validePaiment_avant_save_bondelivraison(){
		double solde=Double.parseDouble(edsolde.getText().toString());
		double regle=Double.parseDouble(edregle.getText().toString());
	
		if (!edacompt.getText().toString().equals("")){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			if (acompt+regle<=solde){
				saveBondeLivraison();
				paye_Bondelivarison();
				navigationToBondelivraison();
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}
	}

	/**
	 * Path for a stored BonLivraison, ending on its detail screen.
	 */
	private void validePaiment_apres_save_bondelivraison(){
		double solde=Double.parseDouble(edsolde.getText().toString());
		double regle=Double.parseDouble(edregle.getText().toString());
		
		if (!edacompt.getText().toString().equals("")){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			if (acompt+regle<=solde){
				updateBondeLivraison();
				paye_Bondelivarison();
				navigationToModeBondelivraison();
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}
	}

	/**
	 * Path for a new BonReception; saveBonReception also updates stock before the payment is
	 * recorded.
	 */
	private void validePaiment_avant_save_bonReception(){
		double solde=Double.parseDouble(edsolde.getText().toString());
		double regle=Double.parseDouble(edregle.getText().toString());
	
		if (!edacompt.getText().toString().equals("")){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			if (acompt+regle<=solde){
				saveBonReception();
				paye_bonReception();
				navigationToBonReception();
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}
	}

	/**
	 * Path for a stored BonReception, ending on its detail screen.
	 */
	private void validePaiment_apres_save_bonReception(){
		double solde=Double.parseDouble(edsolde.getText().toString());
		double regle=Double.parseDouble(edregle.getText().toString());
		
		if (!edacompt.getText().toString().equals("")){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			if (acompt+regle<=solde){
				updateBonReception();
				paye_bonReception();
				navigationToModeBonReception();
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}
	}


	/**
	 * Account payment over delivery notes. All three fields must be non-empty and the total must
	 * be positive; otherwise a dialog explains. Example: a total of 1000 with 600 paid and an
	 * acompte of 500 gives 1100 and is refused, while an acompte of 400 is spread by
	 * paye_bondelivarison_Client. A tournee caller is then sent back to AddTournee; other callers
	 * go to the delivery list.
	 */
	private void validePaiment__bondelivraisons_Client() {
		if (!edacompt.getText().toString().equals("") && !edsolde.getText().toString().equals("")
				&& !edregle.getText().toString().equals("")) {
			double acompt=Double.parseDouble(edacompt.getText().toString());
			double solde=Double.parseDouble(edsolde.getText().toString());
			double regle=Double.parseDouble(edregle.getText().toString());
			if (solde>0){
				if (acompt+regle<=solde){
					paye_bondelivarison_Client();
					if (lignes!=null){
						navigationToAddTournee();
					}else {
						navigationToBondelivraison();
					}

				}else {
					PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
				}
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"pas de pice !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}

	}

	/**
	 * Same checks over factures, ending on AddTournee or on the Facture list.
	 */
	private void validePaiment__factures_Client() {
		if (!edacompt.getText().toString().equals("")&& !edsolde.getText().toString().equals("") && !edregle.getText().toString().equals("") ){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			double solde=Double.parseDouble(edsolde.getText().toString());
			double regle=Double.parseDouble(edregle.getText().toString());
			if (solde>0){
				if (acompt+regle<=solde){
					paye_factures_Client();
					if (lignes!=null){
						navigationToAddTournee();
					}else {
						navigationToFacteurs();
					}
				}else {
					PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !").show();
				}
			}else {
				PresentationUtils.MissageDialoge(getActivity(),"pas de pice !").show();
			}
		}else {
			PresentationUtils.MissageDialoge(getActivity(),"Saise le mantont svp !").show();
		}

	}

	/**
	 * Supplier account payment. Its dialogs use missageDialoge with a colour, and on success it
	 * goes home with the keyboard hidden.
	 */
	private void validePaiment__bondereception_Fournisseur() {
		if (!edacompt.getText().toString().equals("")&& !edsolde.getText().toString().equals("") && !edregle.getText().toString().equals("") ){
			double acompt=Double.parseDouble(edacompt.getText().toString());
			double solde=Double.parseDouble(edsolde.getText().toString());
			double regle=Double.parseDouble(edregle.getText().toString());
			if (solde>0){
				if (acompt+regle<=solde){
					paye_bonreceptions_Fournisseur();
					navigationToHome();
					PresentationUtils.hideKeyBoard(getActivity());
				}else {
					PresentationUtils.missageDialoge(getActivity(),"Saise le mantont inferieur au egale solde !" ,R.color.ab_cl);
				}
			}else {
				PresentationUtils.missageDialoge(getActivity(),"pas de solde !" ,R.color.ab_cl);
			}
		}else {
			PresentationUtils.missageDialoge(getActivity(),"Saise le mantont svp !" ,R.color.ab_cl);
		}

	}

	/**
	 * Reads a setting by key; at least one row must exist, and the first row is returned. The "pm"
	 * value, "facture" or "bonlivraison", chooses which documents account payments are spread
	 * over; any other value does nothing.
	 */
	private Parametre getParametre(String cle){
		List<Parametre> parametres = null;
		try {
			parametres=FactoryService.getInstance().getParametreService(getActivity()).getQueryBuilder().where().eq("cle",cle).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return parametres.get(0);
	}
	/**
	 * Reads the page code again from the arguments and dispatches on the item id. It always
	 * returns false.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id=item.getItemId();
		String pageCode=getArguments().getString("pc");
		switch (id) {
		// For "tt", the back item validates the payment instead of navigating.
		case R.id.idback:
			if (pageCode.equals("fc")){
				navigationToAddFacture();}
			else if (pageCode.equals("mdl_fc")){
				navigationToModeFacteurs();}
			else if (pageCode.equals("bl")){
				navigationToAddBondelivraison();}
			else if (pageCode.equals("mdl_bl")){
				navigationToModeBondelivraison();}
			else if (pageCode.equals("p")){
				navigationToListPaiment();}
			else if (pageCode.equals("fca")){
				navigationToAddFactureAvoir(1);}
			else if (pageCode.equals("mdl_fca")){
				navigationToModeFacteursAvoire();}
			else if (pageCode.equals("tt")){
				
				// getParametre runs once per test, so a "bonlivraison" value queries the settings
				// twice.
				if (getParametre("pm").getValeur().equals("facture")){
					validePaiment__factures_Client();
				}
				else if (getParametre("pm").getValeur().equals("bonlivraison")){
					validePaiment__bondelivraisons_Client();
				}
			}
			else if (pageCode.equals("pach")){
				navigationToHome();}
			else if (pageCode.equals("fcac")){
				navigationToAddFactureAchat();}
			else if (pageCode.equals("mdl_fcac")){
				navigationToModeFacteursAchat();}
			else if (pageCode.equals("br")){
				navigationToAddBonReception();}
			else if (pageCode.equals("mdl_br")){
				navigationToModeBonReception();
			}
			break;

		// Three separate if chains test the code, but each listed code appears in only one of
		// them, so at most one action runs and unlisted codes do nothing. "fca" saves a credit
		// note of type 1 and "fcaa" one of type 2.
		case R.id.idsavepaiment:
			if (pageCode.equals("fc")){
				validePaiment_avant_save_facture();}
			else if (pageCode.equals("mdl_fc")){
				validePaiment_apres_save_facture();
			}
			if (pageCode.equals("fca")){
				validePaiment_avant_save_factureAvoire(1);}
			if (pageCode.equals("fcaa")){
				validePaiment_avant_save_factureAvoire(2);}
			else if (pageCode.equals("mdl_fca")){
				validePaiment_apres_save_factureAvoir();}
			else if (pageCode.equals("bl")){
				validePaiment_avant_save_bondelivraison();
			}
			else if (pageCode.equals("mdl_bl")){
				validePaiment_apres_save_bondelivraison();}
			else if (pageCode.equals("p")){
				if (getParametre("pm").getValeur().equals("facture")){
					validePaiment__factures_Client();
				}
				else if (getParametre("pm").getValeur().equals("bonlivraison")){
					validePaiment__bondelivraisons_Client();
				}
			}
			else if (pageCode.equals("tt")){
				if (getParametre("pm").getValeur().equals("facture")){
					validePaiment__factures_Client();
				}
				else if (getParametre("pm").getValeur().equals("bonlivraison")){
					validePaiment__bondelivraisons_Client();
				}
			}
			else if (pageCode.equals("pach")){
				validePaiment__bondereception_Fournisseur();
			}
			else if (pageCode.equals("fcac")){
				validePaiment_avant_save_factureachat();
			}
			else if (pageCode.equals("mdl_fcac")){
				validePaiment_apres_save_factureachat();
			}
			else if (pageCode.equals("br")){
				validePaiment_avant_save_bonReception();
			}
			else if (pageCode.equals("mdl_br")){
				validePaiment_apres_save_bonReception();
			}
			break;

		default:
			break;
		}
		return false;
	}
	/**
	 * Tier picker button: it opens customers for "p" and suppliers for "pach". In document flows
	 * the button is hidden.
	 */
	@Override
	public void onClick(View v) {
		String pageCode=getArguments().getString("pc");
		if (pageCode.equals("p")){
			navigationToListClients();
		}else if (pageCode.equals("pach")){
			navigationToListFournisseur();
		}

	}
	/**
	 * Keeps the acompte field focused and catches the back key there. Acting on ACTION_UP and
	 * returning true consumes the back press for every page code, even one that no branch matches.
	 * Other keys return false, so typing still works.
	 */
	@Override
	public void onResume() {
		super.onResume();
		edacompt.setFocusableInTouchMode(true);
		edacompt.requestFocus();
		edacompt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						String pageCode=getArguments().getString("pc");
						if (pageCode.equals("fc")){
							navigationToAddFacture();}
						else if (pageCode.equals("mdl_fc")){
							navigationToModeFacteurs();}
						else if (pageCode.equals("bl")){
							navigationToAddBondelivraison();}
						else if (pageCode.equals("mdl_bl")){
							navigationToModeBondelivraison();}
						else if (pageCode.equals("p")){
							navigationToListPaiment();}
						else if (pageCode.equals("fca")){
							navigationToAddFactureAvoir(1);}
						else if (pageCode.equals("mdl_fca")){
							navigationToModeFacteursAvoire();}
						else if (pageCode.equals("tt")){
							// Here "tt" returns to Operations, while the menu back item validates
							// the payment.
							navigationToOperation();
						}
						else if (pageCode.equals("pach")){
							navigationToHome();}
						else if (pageCode.equals("fcac")){
							navigationToAddFactureAchat();}
						else if (pageCode.equals("mdl_fcac")){
							navigationToModeFacteursAchat();}
						else if (pageCode.equals("br")){
							navigationToAddBonReception();}
						else if (pageCode.equals("mdl_br")){
							navigationToModeBonReception();
						}else if (pageCode.equals("fcaa")){
							navigationToAddFactureAvoir(2);
						}
						return true;
					}
				}
				return false;
			}
		});
	}
	/**
	 * Reassigns the same fields as the restore branch of onCreateView, so they stay set for the
	 * handlers that run later.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null){
			facture= (Facture) savedInstanceState.get(FACTURE_STAT);
			factureAvoir= (FactureAvoir) savedInstanceState.get(FACTUREAVOIR_STAT);
			bonLivraison= (BonLivraison) savedInstanceState.get(BONLIVRAISON_STAT);
			list= (ArrayList<T>) savedInstanceState.getSerializable(LIST_STAT);
			tier= (Tier) savedInstanceState.getSerializable(TIER_STAT);
			pageCode=savedInstanceState.getString(B_STAT);

		}
	}
	/**
	 * putSerializable stores each model object and the list, so Facture, FactureAvoir,
	 * BonLivraison, Tier and the line objects must be Serializable for the bundle to be written.
	 * bonReception, tournee and lignes are not stored.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(FACTURE_STAT,facture);
		outState.putSerializable(FACTUREAVOIR_STAT,factureAvoir);
		outState.putSerializable(BONLIVRAISON_STAT,bonLivraison);
		outState.putSerializable(TIER_STAT,tier);
		outState.putSerializable(LIST_STAT,list);
		outState.putString(B_STAT,pageCode);

	}
}
