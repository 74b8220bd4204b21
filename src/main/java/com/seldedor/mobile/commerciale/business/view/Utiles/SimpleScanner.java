/*
 * A Fragment that shows a ZBar camera scanner and, when a code is read or the back key is
 * released, replaces itself in frame_container with the next screen. The "cb" argument chooses the
 * route: adding an article, adding a product, adding an inventory or loss line, or a product
 * search. The etat code chooses which document is passed on. Each constructor only records the
 * context its caller has: a document, customer, lists and four product field strings. These wait
 * in fields until handleResult or the back-key listener hands them to the destination fragment.
 * onCreateView must build the scanner view before onResume, onPause or handleResult use it.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.j256.ormlite.stmt.SelectArg;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.AddArticle;
import com.seldedor.mobile.commerciale.business.view.fragment.inventaire.AddLigneInventaire;
import com.seldedor.mobile.commerciale.business.view.fragment.pert.AddLignePerte;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.AddProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.InfoProduitFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.produit.ProduitFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Receives decoded codes through ZBarScannerView.ResultHandler; handleResult is called once the
 * view has been given this object in onResume.
 */
public class SimpleScanner extends Fragment implements ZBarScannerView.ResultHandler {

    /**
     * Created in onCreateView and shared by onResume, onPause and handleResult for camera control.
     */
    private ZBarScannerView mScannerView;
    /**
     * Overwritten by every navigation method with the destination fragment; fm is refetched each
     * time from getFragmentManager().
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Set only by getByCode to the first matching product before it is shown.
     */
    private Prestation prestation = null;
    /**
     * Each constructor sets at most one of these document fields; the branch picked by etat reads
     * the matching one, and the others stay null.
     */
    private BonCommande bonCommande = null;
    private BonReception bonReception = null;

    private BonLivraison bonLivraison = null;
    private BonRetour bonRetour = null;
    private Facture facture = null;
    private FactureAvoir factureAvoir = null;

    private Devis devis = null;
    private Inventaire inventaire = null;
    private Chargement chargement = null;
    /**
     * lignes and tournee are set only by the tour constructors (tournee is also set by the
     * three-argument inventory one) and are read by the AddArticle routes bc, br, brt, avrcl, avr
     * and bl.
     */
    private ArrayList<LigneTierTournee> lignes = null;
    private Tournee tournee = null;
    /**
     * Read only by the inventory-line and loss-line routes, together with inventaire.
     */
    private ArrayList<LigneInventaire> ligneInventaires;
    private ArrayList list;
    private Tier tier;
    /**
     * Route code such as "bc", "dv" or "inv": it picks both the document handed on and the "pc"
     * value given to AddArticle. For example, etat "bl" sends bonLivraison with "pc" = "bl".
     */
    private String etat;
    /**
     * Passed through unchanged to AddProduitFragment, in this order, on both product routes.
     */
    private String lb, p, pa, q;
    /**
     * Set only by the BonRetour and FactureAvoir constructors that take it, otherwise 0; forwarded
     * only for etat brt, fca, fcaa and btra.
     */
    private int type;

    /**
     * Leaves every field at its default, so only routes that read no field have what they need,
     * such as "cherche".
     */
    public SimpleScanner() {

    }

    /**
     * Context for the "addligneinventaire" route, which reads inventaire and ligneInventaires.
     */
    public SimpleScanner(Inventaire inventaire, ArrayList<LigneInventaire> ligneInventaires) {
        this.inventaire = inventaire;
        this.ligneInventaires = ligneInventaires;
    }

    /**
     * Also fills tournee, which the "addligneprt" route passes to AddLignePerte.
     */
    public SimpleScanner(Inventaire inventaire, ArrayList<LigneInventaire> ligneInventaires, Tournee tournee) {
        this.inventaire = inventaire;
        this.ligneInventaires = ligneInventaires;
        this.tournee = tournee;
    }

    /**
     * Tour context for adding an article to a purchase order; the three tour constructors differ
     * only in which document field they set.
     */
    public SimpleScanner(Tournee tournee, ArrayList<LigneTierTournee> lignes, ArrayList list, Tier tier, BonCommande bonCommande, String etat) {
        this.list = list;
        this.tier = tier;
        this.bonCommande = bonCommande;
        this.lignes = lignes;
        this.tournee = tournee;
        this.etat = etat;
    }

    public SimpleScanner(Tournee tournee, ArrayList<LigneTierTournee> lignes, ArrayList list, Tier tier, BonLivraison bonLivraison, String etat) {
        this.list = list;
        this.tier = tier;
        this.bonLivraison = bonLivraison;
        this.lignes = lignes;
        this.tournee = tournee;
        this.etat = etat;
    }

    public SimpleScanner(Tournee tournee, ArrayList<LigneTierTournee> lignes, ArrayList list, Tier tier, BonRetour bonRetour, String etat) {
        this.list = list;
        this.tier = tier;
        this.bonRetour = bonRetour;
        this.lignes = lignes;
        this.tournee = tournee;
        this.etat = etat;
    }

    /**
     * Leaves etat null, which sends "addproduit" to the plain navigationToAddProduit route with
     * only the code and these strings.
     */
    public SimpleScanner(String lb, String p, String pa, String q) {
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
    }

    /**
     * With a non-null etat, this and the other constructors taking lb, p, pa and q feed
     * navigationToAddProduit_etat.
     */
    public SimpleScanner(ArrayList list, Tier tier, BonCommande bonCommande, String etat, String lb, String p, String pa, String q) {
        this.list = list;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.bonCommande = bonCommande;
    }

    public SimpleScanner(ArrayList list, Tier tier, BonLivraison bonLivraison, String etat, String lb, String p, String pa, String q) {
        this.list = list;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.bonLivraison = bonLivraison;
    }

    /**
     * Has no product strings, so it suits the add-article route for receptions; on the product
     * route lb, p, pa and q would reach the destination as null.
     */
    public SimpleScanner(ArrayList list, Tier tier, BonReception bonReception, String etat) {
        this.list = list;
        this.tier = tier;
        this.bonReception = bonReception;
        this.etat = etat;
    }


    public SimpleScanner(ArrayList list, Tier tier, BonReception bonReception, String etat, String lb, String p, String pa, String q) {
        this.list = list;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.bonReception = bonReception;
    }

    /**
     * Only this constructor and its FactureAvoir twin also record type, which brt, btra, fca and
     * fcaa forward.
     */
    public SimpleScanner(ArrayList list, Tier tier, BonRetour bonRetour, String etat, int type, String lb, String p, String pa, String q) {
        this.list = list;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.type = type;
        this.bonRetour = bonRetour;
    }

    public SimpleScanner(ArrayList list, Tier tier, BonRetour bonRetour, String etat, String lb, String p, String pa, String q) {
        this.list = list;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.bonRetour = bonRetour;
    }

    public SimpleScanner(ArrayList list, Tier tier, Chargement chargement, String etat, String lb, String p, String pa, String q) {

        this.list = list;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.chargement = chargement;

    }

    public SimpleScanner(ArrayList list, Tier tier, Devis devis, String etat) {
        this.list = list;
        this.tier = tier;
        this.devis = devis;
        this.etat = etat;
    }

    public SimpleScanner(ArrayList list, Tier tier, Devis devis, String etat, String lb, String p, String pa, String q) {
        this.list = list;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.devis = devis;
    }

    public SimpleScanner(ArrayList list, Tier tier, Facture facture, String etat) {
        this.list = list;
        this.tier = tier;
        this.facture = facture;
        this.etat = etat;
    }

    public SimpleScanner(ArrayList list, Tier tier, Facture facture, String etat, String lb, String p, String pa, String q) {
        this.list = list;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.facture = facture;
    }

    public SimpleScanner(ArrayList list, Tier tier, FactureAvoir factureAvoir, String etat) {
        this.list = list;
        this.tier = tier;
        this.factureAvoir = factureAvoir;
        this.etat = etat;
    }

    public SimpleScanner(ArrayList list, Tier tier, FactureAvoir factureAvoir, String etat, int type, String lb, String p, String pa, String q) {
        this.list = list;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.type = type;
        this.factureAvoir = factureAvoir;
    }

    /**
     * The iventaire parameter is stored in inventaire, read by the "inv" product route.
     */
    public SimpleScanner(ArrayList list, Tier tier, Inventaire iventaire, String etat, String lb, String p, String pa, String q) {
        this.list = list;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
        this.inventaire = iventaire;
    }

    /**
     * No document at all; any route that needs one receives null for it.
     */
    public SimpleScanner(ArrayList list, Tier tier, String etat) {
        this.list = list;
        this.tier = tier;
        this.etat = etat;
    }

    public SimpleScanner(ArrayList list, Tier tier, String etat, String lb, String p, String pa, String q) {
        this.list = list;
        this.tier = tier;
        this.etat = etat;
        this.lb = lb;
        this.p = p;
        this.pa = pa;
        this.q = q;
    }


    /**
     * The scanner view is the fragment's whole layout, with no XML inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScannerView = new ZBarScannerView(getActivity());   // Programmatically initialize the scanner view

        return mScannerView;
    }

    /**
     * Because the camera starts here and stops in onPause, it runs only while the fragment is in
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Register ourselves as a handler for scan results.
        mScannerView.setResultHandler(this);
        // Start camera on resume
        mScannerView.startCamera();

        // The view must be focusable and hold focus, or key events never reach the listener set
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled. Every other key event returns false
                // and goes on to normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The caller must have set arguments holding "cb"; the same key drives
                    // handleResult.
                    String nav = getArguments().getString("cb");
                    // An empty synthetic result lets back run the same route as a scan, so the
                    // destination opens with "" as its code.
                    Result rawResult = new Result();
                    rawResult.setContents("");
                    if (nav.equals("addartilce")) {
                        if (etat.equals("bc")) {
                            navigationToAddarticle_bc(rawResult);
                        } else if (etat.equals("br")) {
                            navigationToAddarticle_br(rawResult);
                        } else if (etat.equals("bl")) {
                            navigationToAddarticle_bl(rawResult);
                        } else if (etat.equals("fc")) {
                            navigationToAddarticle_fc(rawResult);
                        } else if (etat.equals("fca")) {
                            navigationToAddarticle_fca(rawResult);
                        } else if (etat.equals("brt")) {
                            navigationToAddarticle_brt(rawResult);
                        } else if (etat.equals("fcac")) {
                            navigationToAddarticle_fcac(rawResult);
                        } else if (etat.equals("dv")) {
                            navigationToAddarticle_dv(rawResult);
                        } else if (etat.equals("avrcl")) {
                            navigationToAddarticle_avrcl(rawResult);
                        } else if (etat.equals("avr")) {
                            navigationToAddarticle_avr(rawResult);
                        }
                    } else if (nav.equals("addproduit")) {

                        // A null etat means the fragment came from the constructor with only lb,
                        // p, pa and q.
                        if (etat != null) {

                            navigationToAddProduit_etat(rawResult);
                        } else {
                            navigationToAddProduit(rawResult);
                        }
                    }
                    // Inventaire
                    else if (nav.equals("addligneinventaire")) {
                        navigationToAddLigneInventaire(rawResult);
                    }
                    // Pert
                    else if (nav.equals("addligneprt")) {
                        navigationToAddLignePert(rawResult);
                    }
                    // Get Article
                    else if (nav.equals("cherche")) {
                        // Back on the search route goes straight to the product list instead of
                        // running a lookup on the empty code.
                        navigationToListProduits();
                    }
                    // The event is consumed even when "cb" matches no route, so back then leaves
                    // the scanner on screen.
                    return true;
                } else
                    return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop camera on pause
        mScannerView.stopCamera();
    }

    /**
     * Called by the scanner view when a code is decoded; the toast shows the raw contents and the
     * barcode format name.
     */
    @Override
    public void handleResult(Result rawResult) {
        Toast.makeText(getActivity(), "Contents = " + rawResult.getContents() +
                ", Format = " + rawResult.getBarcodeFormat().getName(), Toast.LENGTH_SHORT).show();

        // Stopping first keeps the camera from decoding again while the fragment is being
        // replaced; it also stays stopped if no route matches.
        mScannerView.stopCamera();
        // Same routing as the back-key listener, except that "cherche" looks the scanned code up
        // instead of opening the list.
        String nav = getArguments().getString("cb");
        if (nav.equals("addartilce")) {
            if (etat.equals("bc")) {
                navigationToAddarticle_bc(rawResult);
            } else if (etat.equals("br")) {
                navigationToAddarticle_br(rawResult);
            } else if (etat.equals("bl")) {
                navigationToAddarticle_bl(rawResult);
            } else if (etat.equals("fc")) {
                navigationToAddarticle_fc(rawResult);
            } else if (etat.equals("fca")) {
                navigationToAddarticle_fca(rawResult);
            } else if (etat.equals("brt")) {
                navigationToAddarticle_brt(rawResult);
            } else if (etat.equals("fcac")) {
                navigationToAddarticle_fcac(rawResult);
            } else if (etat.equals("dv")) {
                navigationToAddarticle_dv(rawResult);
            } else if (etat.equals("avrcl")) {
                navigationToAddarticle_avrcl(rawResult);
            } else if (etat.equals("avr")) {
                navigationToAddarticle_avr(rawResult);
            }

        } else if (nav.equals("addproduit")) {
            if (etat != null) {
                navigationToAddProduit_etat(rawResult);
            } else {
                navigationToAddProduit(rawResult);
            }
        }
        // Inventaire
        else if (nav.equals("addligneinventaire")) {
            navigationToAddLigneInventaire(rawResult);
        }
        // Pert
        else if (nav.equals("addligneprt")) {
            navigationToAddLignePert(rawResult);
        }
        // Get Article
        else if (nav.equals("cherche")) {
            getByCode(rawResult.getContents());
        }
    }

    /**
     * Every AddArticle route builds the destination from the scanned code and the document for
     * etat, then stores the etat code under "pc". The replace discards this scanner from
     * frame_container, and commit applies the change asynchronously.
     */
    private void navigationToAddarticle_bc(Result rawResult) {
        fragment = new AddArticle(rawResult.getContents(), tournee, lignes, list, tier, bonCommande);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Devis and invoice routes use the shorter AddArticle form without tour or lignes.
     */
    private void navigationToAddarticle_dv(Result rawResult) {
        fragment = new AddArticle(rawResult.getContents(), list, tier, devis);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "dv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_br(Result rawResult) {
        fragment = new AddArticle(rawResult.getContents(), tournee, lignes, list, tier, bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "br");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_brt(Result rawResult) {
        fragment = new AddArticle(rawResult.getContents(), tournee, lignes, list, tier, bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "brt");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Uses bonRetour exactly like brt; only the "pc" value differs.
     */
    private void navigationToAddarticle_avrcl(Result rawResult) {
        fragment = new AddArticle(rawResult.getContents(), tournee, lignes, list, tier, bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "avrcl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Passes null in place of tier, unlike avrcl, which forwards it.
     */
    private void navigationToAddarticle_avr(Result rawResult) {
        fragment = new AddArticle(rawResult.getContents(), tournee, lignes, list, null, bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "avr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_bl(Result rawResult) {
        fragment = new AddArticle(rawResult.getContents(), tournee, lignes, list, tier, bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_fc(Result rawResult) {
        fragment = new AddArticle(rawResult.getContents(), list, tier, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Sends facture just like fc; the destination tells them apart only by "pc" = "fcac".
     */
    private void navigationToAddarticle_fcac(Result rawResult) {
        fragment = new AddArticle(rawResult.getContents(), list, tier, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddarticle_fca(Result rawResult) {
        fragment = new AddArticle(rawResult.getContents(), list, tier, factureAvoir);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens the product form with only the code and the four strings, with no document or
     * customer.
     */
    private void navigationToAddProduit(Result rawResult) {

        fragment = new AddProduitFragment(rawResult.getContents(), lb, p, pa, q);
        Bundle bundle = new Bundle();
        bundle.putString("ref", "scanner");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Picks the AddProduitFragment form by etat. fcac sends facture like fc; avr passes null for
     * tier; brt, btra, fca and fcaa also pass type. For example, etat "ch" sends chargement with
     * the code and the four strings.
     */
    private void navigationToAddProduit_etat(Result rawResult) {
        if (etat.equals("inv")) {
            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, inventaire, etat, lb, p, pa, q);
        } else if (etat.equals("ch")) {
            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, chargement, etat, lb, p, pa, q);
        } else if (etat.equals("bc")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, bonCommande, etat, lb, p, pa, q);
        } else if (etat.equals("bl")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, bonLivraison, etat, lb, p, pa, q);
        } else if (etat.equals("brt")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, bonRetour, etat, type, lb, p, pa, q);
        } else if (etat.equals("br")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, bonReception, etat, lb, p, pa, q);
        } else if (etat.equals("dv")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, devis, etat, lb, p, pa, q);
        } else if (etat.equals("fc")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, facture, etat, lb, p, pa, q);
        } else if (etat.equals("fcac")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, facture, etat, lb, p, pa, q);
        } else if (etat.equals("fca")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, factureAvoir, etat, type, lb, p, pa, q);
        } else if (etat.equals("fcaa")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, factureAvoir, etat, type, lb, p, pa, q);
        } else if (etat.equals("btra")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, bonRetour, etat, type, lb, p, pa, q);
        } else if (etat.equals("avrcl")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, tier, bonRetour, etat, lb, p, pa, q);
        } else if (etat.equals("avr")) {

            fragment = new AddProduitFragment(rawResult.getContents(), list, null, bonRetour, etat, lb, p, pa, q);
        }
        // Both product routes mark the destination with "ref" = "scanner" in its arguments.
        Bundle bundle = new Bundle();
        bundle.putString("ref", "scanner");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Unlike the article and product routes, no arguments bundle is set on the destination.
     */
    private void navigationToAddLigneInventaire(Result rawResult) {
        fragment = new AddLigneInventaire(rawResult.getContents(), ligneInventaires, inventaire);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * tournee here comes only from the three-argument inventory constructor; with the two-argument
     * one it is null.
     */
    private void navigationToAddLignePert(Result rawResult) {
        fragment = new AddLignePerte(rawResult.getContents(), ligneInventaires, inventaire, tournee);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Reached only from getByCode after a product matched.
     */
    private void navigationToInfoProduit(Prestation rawResult) {
        fragment = new InfoProduitFragment(rawResult);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Reached from the back key on "cherche" and from getByCode when no product matches or the
     * query fails.
     */
    private void navigationToListProduits() {
        fragment = new ProduitFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Looks up a product whose codeBare is the scanned code, or holds it as one of its
     * ";"-separated codes. An empty code does nothing, so the scanner stays on screen with its
     * camera already stopped.
     */
    private void getByCode(String code) {
        // Stays null if the query throws, which sends the flow to the product list below.
        List<Prestation> prestations = null;
        if (code.length() > 0) {
            // The code goes in through SelectArg values bound as query arguments. The OR takes
            // rows whose codeBare equals the code or contains it between semicolons.
            try {
                // Whole codes only: code 123 matches 123 or ;123; but not 0012345.
                prestations = FactoryService.getInstance().getPrestationService(getActivity()).getQueryBuilder().where().eq("codeBare", new SelectArg(code)).or().like("codeBare", new SelectArg("%;" + code + ";%")).query();
            } catch (SQLException e) {
                // A query failure is only printed; the user lands on the product list as if
                // nothing matched.
                e.printStackTrace();
            }
            // Several matches are possible and the first returned row wins. For example, two
            // products holding ";123;" show only the first one the query yields.
            if (prestations != null && prestations.size() > 0) {
                prestation = prestations.get(0);
                navigationToInfoProduit(prestation);
            } else {
                navigationToListProduits();
            }
        }
    }

}
