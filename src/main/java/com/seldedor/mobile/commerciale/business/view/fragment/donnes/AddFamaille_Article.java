/*
 * A screen where the user types a label for a product family, which is saved as a
 * FamillePrestation, after which the screen hands control back to where it came from. The
 * constructors take an optional document, the raw line list, a Tier, the etat code and the strings
 * lb, p, pa, q and cd. This screen only holds them and passes them back unchanged to a new
 * AddProduitFragment when it leaves. onCreateView connects the button to onClick, which saves and
 * then navigates, and onResume sets up a Back-key handler that navigates without saving. The
 * target depends on etat: when it is null the "pc" argument decides, and otherwise etat chooses
 * which AddProduitFragment constructor to rebuild.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.donnes;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.FamillePrestation;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.AddProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;

import java.util.ArrayList;

/**
 * Each constructor fills at most one of the document fields below, so the others stay null and
 * etat is what tells the navigation methods which one to read.
 */
public class AddFamaille_Article extends Fragment implements View.OnClickListener{
    private EditText edfmarticle;
    private ImageButton addfmarticle;
    private View rootView;
    /**
     * A null etat means the screen was not opened for a document, and both exits then read the
     * "pc" argument instead. The other values are the twelve codes tested in
     * navigationToAddProduit.
     */
    private String etat = null,lb,p,pa,q,cd;
    private Tier tier=null;
    /**
     * A raw list that is only stored here and handed to AddProduitFragment as is.
     */
    private ArrayList ligns = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private BonCommande bonCommande=null;
    private BonReception bonReception=null;
    private BonLivraison bonLivraison=null;
    private Facture facture=null;
    private FactureAvoir factureAvoir=null;
    private BonRetour bonRetour=null;
    private Devis devis=null;
    private Inventaire inventaire=null;
    private Chargement chargement=null;
    /**
     * Only the FactureAvoir and BonRetour constructors set this, so it is 0 otherwise. It is
     * passed on only for the "brt", "btra", "fca" and "fcaa" codes.
     */
    private int type;
    /**
     * Written by saveFamailleArticle and read right after it by validerFamailleArticle, so a
     * failed save stops the navigation.
     */
    private boolean famailleSaved;
    private static final String TITLE_FRAGMENT = "Famille";
    /**
     * Leaves etat null, so the fragment must get a "pc" argument before either exit runs, or
     * getString would return null.
     */
    public AddFamaille_Article() {
    }
    /**
     * Also leaves etat null, which means only cd, lb, p, pa and q reach AddProduitFragment,
     * through navigationToAddProduit2 or its Back form.
     */
    public AddFamaille_Article(String lb, String p, String pa, String q, String cd) {
        super();
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
    }
    public AddFamaille_Article(ArrayList ligns, Tier tier, String etat, String lb, String p,
                               String pa, String q, String cd) {
        super();
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
    }
    public AddFamaille_Article(ArrayList ligns, Tier tier, BonCommande bonCommande, String etat,
                               String lb,String p, String pa, String q, String cd) {
        super();
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
        this.bonCommande = bonCommande;
    }
    public AddFamaille_Article(ArrayList ligns, Tier tier, BonReception bonReception, String etat,
                               String lb,String p, String pa, String q, String cd) {
        super();
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
        this.bonReception = bonReception;
    }
    public AddFamaille_Article(ArrayList ligns, Tier tier, BonLivraison bonLivraison, String etat,
                               String lb,String p, String pa, String q, String cd) {
        super();
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
        this.bonLivraison = bonLivraison;
    }
    public AddFamaille_Article(ArrayList ligns, Tier tier, Facture facture, String etat,
                               String lb,String p, String pa, String q, String cd) {
        super();
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
        this.facture = facture;
    }

    /**
     * Unlike the other document constructors, this one and the BonRetour one also take type,
     * because the credit-note and return branches pass it on.
     */
    public AddFamaille_Article(ArrayList ligns, Tier tier, FactureAvoir factureAvoir, String etat,
                               int type, String lb,String p, String pa, String q, String cd) {
        super();
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
        this.factureAvoir = factureAvoir;
        this.type = type;
    }
    public AddFamaille_Article(ArrayList ligns, Tier tier, BonRetour bonRetour, String etat, int type, String lb, String p, String pa, String q, String cd) {
        super();
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
        this.bonRetour = bonRetour;
        this.type = type;
    }

    public AddFamaille_Article(ArrayList ligns, Tier tier, Devis devis, String etat,
                               String lb,String p, String pa, String q, String cd) {
        super();
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
        this.devis = devis;
    }

    public AddFamaille_Article(ArrayList ligns, Tier tier, Inventaire inventaire, String etat,
                               String lb,String p, String pa, String q, String cd) {
        super();
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
        this.inventaire = inventaire;
    }

    public AddFamaille_Article(ArrayList ligns, Tier tier, Chargement chargement, String etat,
                               String lb,String p, String pa, String q, String cd) {
        super();
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
        this.chargement = chargement;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Turns on this fragment's options menu and sets the action bar title to "Famille" with
        // the ab_paiement colour each time the view is built.
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.ab_paiement);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.add_famaille_article, container, false);
        edfmarticle = (EditText)rootView.findViewById(R.id.edfmarticle);
        addfmarticle = (ImageButton)rootView.findViewById(R.id.addfmarticle);
        addfmarticle.setOnClickListener(this);
        return rootView;
    }
    /**
     * Used after a save, or on Back, when "pc" is "lf". The replace is not added to the back
     * stack, so Back cannot bring this screen back, and the same holds for every navigation method
     * here.
     */
    private void navigationToListFamaille(){
        fragment = new ListFamaille_article ();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToListProduit(){
        fragment = new ProduitFragment ();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Rebuilds the product form for the document that etat names. "fc" and "fcac" both pass
     * facture. "fca" and "fcaa" pass factureAvoir with type, and "brt" and "btra" pass bonRetour
     * with type. For example, with etat "fcaa" the factureAvoir constructor runs with the stored
     * type. "inv" and "ch" pass no tier. etat must be one of these twelve codes, because fragment
     * is used without a check below.
     */
    private void navigationToAddProduit(){
        if (etat.equals("inv")) {
            fragment = new AddProduitFragment(ligns, inventaire, etat, lb,p,pa,q,cd);
        }else if (etat.equals("ch")) {
            fragment = new AddProduitFragment(ligns, chargement, etat, lb,p,pa,q,cd);
        }else if (etat.equals("bc")) {
            fragment = new AddProduitFragment(ligns, bonCommande, tier, etat, lb,p,pa, q,cd);
        }else if (etat.equals("bl")) {
            fragment = new AddProduitFragment(ligns, bonLivraison, tier, etat, lb,p,pa,q,cd);
        }else if (etat.equals("brt")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat,type, lb,p,pa,q,cd);
        }else if (etat.equals("br")) {
            fragment = new AddProduitFragment(ligns, bonReception, tier, etat, lb,p,pa,q,cd);
        }else if (etat.equals("dv")) {
            fragment = new AddProduitFragment(ligns, devis, tier, etat, lb,p,pa,q,cd);
        }else if (etat.equals("fc")) {
            fragment = new AddProduitFragment(ligns, facture, tier, etat, lb,p,pa,q,cd);
        }else if (etat.equals("fcac")) {
            fragment = new AddProduitFragment(ligns, facture, tier, etat, lb,p,pa,q,cd);
        }else if (etat.equals("fca")) {
            fragment = new AddProduitFragment(ligns, factureAvoir, tier, etat,type, lb,p,pa,q,cd);
        }else if (etat.equals("fcaa")) {
            fragment = new AddProduitFragment(ligns, factureAvoir, tier, etat,type, lb,p,pa,q,cd);
        }else if (etat.equals("btra")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat,type, lb,p,pa,q,cd);
        }
        // "famille" marks arrival after a successful save. navigationToAddProductBack differs from
        // this method only by setting "famillenon".
        Bundle bundle = new Bundle();
        bundle.putString("ref","famille");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Same branch table as navigationToAddProduit, reached from the Back key, so no family has
     * been saved. Any change to one table has to be made in the other as well.
     */
    private void navigationToAddProduitBack(){
        if (etat.equals("inv")) {
            fragment = new AddProduitFragment(ligns, inventaire, etat, lb,p,pa,q,cd);
        }else if (etat.equals("ch")) {
            fragment = new AddProduitFragment(ligns, chargement, etat, lb,p,pa,q,cd);
        }else if (etat.equals("bc")) {
            fragment = new AddProduitFragment(ligns, bonCommande, tier, etat, lb,p,pa, q,cd);
        }else if (etat.equals("bl")) {
            fragment = new AddProduitFragment(ligns, bonLivraison, tier, etat, lb,p,pa,q,cd);
        }else if (etat.equals("brt")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat,type, lb,p,pa,q,cd);
        }else if (etat.equals("br")) {
            fragment = new AddProduitFragment(ligns, bonReception, tier, etat, lb,p,pa,q,cd);
        } else if (etat.equals("dv")) {
            fragment = new AddProduitFragment(ligns, devis, tier, etat, lb,p,pa,q,cd);
        }else if (etat.equals("fc")) {
            fragment = new AddProduitFragment(ligns, facture, tier, etat, lb,p,pa,q,cd);
        }else if (etat.equals("fcac")) {
            fragment = new AddProduitFragment(ligns, facture, tier, etat, lb,p,pa,q,cd);
        }else if (etat.equals("fca")) {
            fragment = new AddProduitFragment(ligns, factureAvoir, tier, etat,type, lb,p,pa,q,cd);
        }else if (etat.equals("fcaa")) {
            fragment = new AddProduitFragment(ligns, factureAvoir, tier, etat,type, lb,p,pa,q,cd);
        }else if (etat.equals("btra")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat,type, lb,p,pa,q,cd);
        }

        Bundle bundle = new Bundle();
        bundle.putString("ref","famillenon");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Used when etat is null and "pc" is "addproduit". Only the five strings are passed, with cd
     * first in this constructor's order.
     */
    private void navigationToAddProduit2(){
        fragment = new AddProduitFragment(cd, lb,p,pa,q);
        Bundle bundle = new Bundle();
        bundle.putString("ref","famille");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToAddProduit2Back(){
        fragment = new AddProduitFragment(cd, lb,p,pa,q);
        Bundle bundle = new Bundle();
        bundle.putString("ref","famillenon");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * The code is read from the sequence before saving, and the sequence is advanced only
     * afterwards, so the next famille gets the next code. The advance runs only after a successful
     * save; a ServiceException is reported to the user and leaves the screen in place.
     */
    private void saveFamailleArticle(){
        FamillePrestation famillePrestation = new FamillePrestation();
        famillePrestation.setLibelle_famille(edfmarticle.getText().toString());
        famillePrestation.setCode(SequenceUtiles.getInctance(getActivity()).codeFamille());
        // Reset before the attempt so that a success on an earlier click cannot let this failed
        // save navigate.
        famailleSaved = false;
        try {
            FactoryService.getInstance().getFamillePrestationService(getActivity()).save(famillePrestation);
            SequenceUtiles.getInctance(getActivity()).updateSequence("famille");
            famailleSaved = true;
        } catch (ServiceException e) {
            e.printStackTrace();
            PresentationUtils.MissageDialoge(getActivity(),"Erreur d'enregistrement de la famille !").show();
        }
    }
    private void validerFamailleArticle(){
        // Only an exactly empty label is refused. A label made only of spaces passes and is saved.
        if (!edfmarticle.getText().toString().equals("")) {
            saveFamailleArticle();
            // After a failed save the error dialog has already been shown, so the screen simply
            // stays in place.
            if (!famailleSaved) {
                return;
            }
            // With a null etat, a "pc" value other than "addproduit" or "lf" saves the family but
            // leaves this screen showing.
            if (etat == null) {
                String b =getArguments().getString("pc");
                if (b.equals("addproduit")) {
                    navigationToAddProduit2();
                }
                else if (b.equals("lf")) {
                    navigationToListFamaille();
                }

            }
            else {
                navigationToAddProduit();
            }
        }else {
            PresentationUtils.MissageDialoge(getActivity(),"Saiser une famaille d'article !").show();
        }
    }
    @Override
    public void onClick(View v) {
        // Only the add button is wired to this listener, in onCreateView, so the default branch
        // does nothing.
        switch (v.getId()) {
            case R.id.addfmarticle:
                validerFamailleArticle();
                break;

            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus, or its key listener never receives the
        // Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = true;
                // Only the release of Back is handled. Returning true consumes it so the
                // activity's own Back handling does not run as well, while any other key returns
                // false and passes through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Same routing as after a save but with the Back variants, so
                    // AddProduitFragment gets "famillenon". For "lf", navigationToListFamaille is
                    // used in both cases.
                    if (etat == null) {
                        String b =getArguments().getString("pc");
                        if (b.equals("addproduit")) {
                            navigationToAddProduit2Back();
                        } else if (b.equals("lf")) {
                            navigationToListFamaille();
                        }

                    } else {
                        navigationToAddProduitBack();
                    }
                } else {
                    result = false;
                }
                return result;
            }
        });
    }
}
