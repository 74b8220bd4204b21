/*
 * Collects a VAT rate as a whole number from 0 to 100 and saves it as a Tva through the TVA
 * service. It then swaps the main container back to the screen the user came from. The caller's
 * context is handed in through the constructors and stored only so it can be passed back unchanged
 * when the product form is rebuilt. When etat is null, the return target comes from the "pc"
 * argument instead: "addproduit" or "ltva". The add button and the back key use the same routing,
 * except that back never saves. The two routes to AddProduitFragment differ only in the "ref"
 * argument: "tva" after a save and "tvanon" on back.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.donnes;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.InputType;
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
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tva;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.AddProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;

import java.util.ArrayList;

public class AddTva extends Fragment implements View.OnClickListener {

    private View rootView;
    private static final String TITLE_FRAGMENT = "TVA";
    private EditText edtva;
    private ImageButton addtva;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Code of the document being edited, such as "bc", "fc" or "inv". Null means the screen was
     * opened without a document, and routing then falls back to the "pc" argument.
     */
    private String etat = null;
    private Tier tier = null;
    /**
     * Raw list of lines handed over by the caller and passed back unchanged to AddProduitFragment;
     * it is never read here.
     */
    private ArrayList ligns = null;
    /**
     * A document constructor sets only one of these fields, and the branch chosen by etat reads
     * only its matching field, so etat has to name the type of document that was passed in.
     */
    private BonCommande bonCommande = null;
    private BonReception bonReception = null;
    private BonLivraison bonLivraison = null;
    private Facture facture = null;
    private FactureAvoir factureAvoir = null;
    private BonRetour bonRetour = null;
    private Devis devis = null;
    private Inventaire inventaire = null;
    private Chargement chargement = null;
    /**
     * Values carried from the product form; none of them is read here, they are only handed back
     * to each AddProduitFragment built by this class.
     */
    private String lb;
    private String p;
    private String pa;
    private String q;
    private String cd;
    /**
     * Read only by the "brt", "btra", "fca" and "fcaa" branches, which pass it to the BonRetour or
     * FactureAvoir overloads.
     */
    private int type;
    /**
     * Result of the most recent saveTva call, read by validerTva right after the call to decide
     * whether to leave this screen.
     */
    private boolean tvaSaved = false;

    /**
     * Used when the product form has no document: etat stays null, so routing depends on the "pc"
     * argument.
     */
    public AddTva(String lb, String p, String pa, String q, String cd) {
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
    }

    /**
     * Each document constructor stores the lines, third party, document and etat so that
     * navigationToAddProduit can rebuild the form with the same context.
     */
    public AddTva(ArrayList ligns, Tier tier, BonCommande bonCommande, String etat, String lb, String p, String pa, String q, String cd) {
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

    public AddTva(ArrayList ligns, Tier tier, BonLivraison bonLivraison, String etat, String lb, String p, String pa, String q, String cd) {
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

    public AddTva(ArrayList ligns, Tier tier, BonReception bonReception, String etat, String lb, String p, String pa, String q, String cd) {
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

    /**
     * BonRetour and FactureAvoir callers also pass type, which is handed back in their branches.
     */
    public AddTva(ArrayList ligns, Tier tier, BonRetour bonRetour, String etat, int type, String lb, String p, String pa, String q, String cd) {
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

    public AddTva(ArrayList ligns, Tier tier, Chargement chargement, String etat, String lb, String p, String pa, String q, String cd) {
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

    public AddTva(ArrayList ligns, Tier tier, Devis devis, String etat, String lb, String p, String pa, String q, String cd) {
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

    public AddTva(ArrayList ligns, Tier tier, Facture facture, String etat, String lb, String p, String pa, String q, String cd) {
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

    public AddTva(ArrayList ligns, Tier tier, FactureAvoir factureAvoir, String etat, int type, String lb, String p, String pa, String q, String cd) {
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

    public AddTva(ArrayList ligns, Tier tier, Inventaire inventaire,String etat, String lb, String p, String pa, String q, String cd) {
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

    /**
     * Keeps the lines and third party without storing any document.
     */
    public AddTva(ArrayList ligns, Tier tier, String etat, String lb, String p, String pa, String q, String cd) {
        this.ligns = ligns;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.cd = cd;
    }

    /**
     * No-argument form: etat stays null, so the "pc" argument set by the caller decides the route.
     */
    public AddTva() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.colorPrimary);
        rootView = inflater.inflate(R.layout.add_tva, container, false);
        edtva = (EditText) rootView.findViewById(R.id.edtva);
        // Digits-only keyboard, so the text normally holds a whole number; for example, "20" is
        // later parsed to 20.0.
        edtva.setInputType(InputType.TYPE_CLASS_NUMBER);
        addtva = (ImageButton) rootView.findViewById(R.id.addtva);
        addtva.setOnClickListener(this);
        return rootView;
    }

    private void navigationToDonnes() {
        fragment = new ProduitFragment();
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }


    private void navigationToListTVA() {
        fragment = new ListTva();
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddProduit() {
        // Rebuilds the product form for the document type in etat, passing back the same lines,
        // document and carried values. "inv" and "ch" take no third party. "fcac" reuses facture,
        // while "fca" and "fcaa" use factureAvoir together with type.
        if (etat.equals("inv")) {
            fragment = new AddProduitFragment(ligns, inventaire,etat, lb, p, pa, q, cd);
        } else if (etat.equals("ch")) {
            fragment = new AddProduitFragment(ligns, chargement, etat, lb, p, pa, q, cd);
        } else if (etat.equals("bc")) {
            fragment = new AddProduitFragment(ligns, bonCommande, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("bl")) {
            fragment = new AddProduitFragment(ligns, bonLivraison, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("brt")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat, type, lb, p, pa, q, cd);
        } else if (etat.equals("br")) {
            fragment = new AddProduitFragment(ligns, bonReception, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("dv")) {
            fragment = new AddProduitFragment(ligns, devis, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("fc")) {
            fragment = new AddProduitFragment(ligns, facture, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("fcac")) {
            fragment = new AddProduitFragment(ligns, facture, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("fca")) {
            fragment = new AddProduitFragment(ligns, factureAvoir, tier, etat, type, lb, p, pa, q, cd);
        } else if (etat.equals("fcaa")) {
            fragment = new AddProduitFragment(ligns, factureAvoir, tier, etat, type, lb, p, pa, q, cd);
        } else if (etat.equals("btra")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat, type, lb, p, pa, q, cd);
        }
        // Marks this return with "ref" = "tva", the value used only on the path taken after a
        // successful save.
        Bundle bundle = new Bundle();
        bundle.putString("ref", "tva");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container
                        , fragment).commit();
    }

    /**
     * Back-key twin of navigationToAddProduit, with the same branch for each etat code.
     */
    private void navigationToAddProduitBack() {
        if (etat.equals("inv")) {
            fragment = new AddProduitFragment(ligns, inventaire,etat, lb, p, pa, q, cd);
        } else if (etat.equals("ch")) {
            fragment = new AddProduitFragment(ligns, chargement, etat, lb, p, pa, q, cd);
        } else if (etat.equals("bc")) {
            fragment = new AddProduitFragment(ligns, bonCommande, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("bl")) {
            fragment = new AddProduitFragment(ligns, bonLivraison, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("brt")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat, type, lb, p, pa, q, cd);
        } else if (etat.equals("br")) {
            fragment = new AddProduitFragment(ligns, bonReception, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("dv")) {
            fragment = new AddProduitFragment(ligns, devis, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("fc")) {
            fragment = new AddProduitFragment(ligns, facture, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("fcac")) {
            fragment = new AddProduitFragment(ligns, facture, tier, etat, lb, p, pa, q, cd);
        } else if (etat.equals("fca")) {
            fragment = new AddProduitFragment(ligns, factureAvoir, tier, etat, type, lb, p, pa, q, cd);
        } else if (etat.equals("fcaa")) {
            fragment = new AddProduitFragment(ligns, factureAvoir, tier, etat, type, lb, p, pa, q, cd);
        } else if (etat.equals("btra")) {
            fragment = new AddProduitFragment(ligns, bonRetour, tier, etat, type, lb, p, pa, q, cd);
        }

        Bundle bundle = new Bundle();
        // "tvanon" marks a return without a newly saved TVA.
        bundle.putString("ref", "tvanon");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Route for the document-less product form, rebuilt from cd, lb, p, pa and q only.
     */
    private void navigationToAddProduit2() {
        fragment = new AddProduitFragment(cd, lb, p, pa, q);
        Bundle bundle = new Bundle();
        bundle.putString("ref", "tva");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }


    /**
     * Back-key twin of navigationToAddProduit2, differing only in the "ref" value.
     */
    private void navigationToAddProduit2Back() {
        fragment = new AddProduitFragment(cd, lb, p, pa, q);
        Bundle bundle = new Bundle();
        bundle.putString("ref", "tvanon");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Called only from validerTva, after the text has been checked as non-empty and within 0 to
     * 100.
     */
    private void saveTva() {
        Tva tva = new Tva();
        double valeur = Double.parseDouble(edtva.getText().toString());
        tva.setValeur(valeur);
        // Reset before saving so that a success from an earlier click cannot let a failed save
        // navigate away.
        tvaSaved = false;
        try {
            // On a ServiceException tvaSaved stays false, so validerTva keeps this screen open.
            FactoryService.getInstance().getTvaService(getActivity()).save(tva);
            // Reached only when save returns without throwing ServiceException.
            tvaSaved = true;
        } catch (ServiceException e) {
            e.printStackTrace();
            PresentationUtils.MissageDialoge(getActivity(), "Erreur lors de l'enregistrement de la tva").show();
        }
    }

    private void validerTva() {
        // Empty text is rejected before parsing, because Double.parseDouble("") would throw.
        if (!edtva.getText().toString().equals("")) {
            double tva = Double.parseDouble(edtva.getText().toString());
            // Inclusive range: 0 and 100 are accepted, while 101 shows the range message and
            // nothing is saved.
            if ((tva >= 0) && (tva <= 100)) {

                saveTva();
                // Stay on this screen after a failed save; saveTva has already shown the error
                // dialog.
                if (!tvaSaved) {
                    return;
                }
                if (etat == null) {
                    // Without a document, the caller must supply "pc". "addproduit" goes back to
                    // the product form, "ltva" goes to the TVA list, and any other value leaves
                    // this screen open after the save.
                    String b = getArguments().getString("pc");
                    if (b.equals("addproduit")) {
                        navigationToAddProduit2();
                    } else if (b.equals("ltva")) {
                        navigationToListTVA();
                    }
                } else {
                    navigationToAddProduit();
                }
            } else {
                PresentationUtils.MissageDialoge(getActivity(), "Saiser valeur tva entre 0 et 100").show();
            }
        } else {
            PresentationUtils.MissageDialoge(getActivity(), "Saiser la valeur tva").show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only addtva registers this listener, so any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.addtva:
                validerTva();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and focused to receive key events here; otherwise the
        // back key would reach only the activity.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP routes once per press. Returning true consumes the
                // back key, so the activity's default back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Mirrors validerTva's routing without saving; a "pc" other than "addproduit"
                    // or "ltva" still consumes the key but stays on this screen.
                    if (etat == null) {
                        String b = getArguments().getString("pc");
                        if (b.equals("addproduit")) {
                            navigationToAddProduit2Back();
                        } else if (b.equals("ltva")) {
                            navigationToListTVA();
                        }
                    } else {
                        navigationToAddProduitBack();
                    }
                    return true;
                }
                return false;
            }
        });

    }
}
