/*
 * Shows a signature pad for one document of kind Facture, BonLivraison, Devis or BonCommande, with
 * its lines and a Societe, and then hands off to PdfView. A constructor fixes which kind is set
 * and the PDF File under external storage, and onCreateView builds a SignatureLayout for the first
 * non-null kind in the order Facture, BonLivraison, Devis, BonCommande. The OK menu item saves the
 * drawn signature through the layout and replaces this fragment with a PdfView. The cancel item
 * clears the pad, and the back key goes to PdfView without saving. The document fields survive
 * recreation through onSaveInstanceState and are read back in onCreateView and
 * onViewStateRestored.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SignatureLayout;

import java.io.File;
import java.util.ArrayList;

public class Signature extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {


    /**
     * Holds whichever PdfView is shown next; onMenuItemClick or navigationToPdfView assigns it
     * just before the replace transaction.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Built in onCreateView and used later by the menu handler to reach the signature view and to
     * save the image.
     */
    private SignatureLayout rootView = null;
    /**
     * Each constructor fills exactly one document/lines pair and leaves the other three null, and
     * every branch below tests them in the same order.
     */
    private Facture facture = null;
    private ArrayList<LigneFacture> ligneFactures = null;
    private BonLivraison bonLivraison = null;
    private ArrayList<LigneBonLivraison> ligneBonLivraisons = null;
    private Devis devis = null;
    private ArrayList<LigneDevis> ligneDevises = null;
    private BonCommande bonCommande = null;
    private ArrayList<LigneBonCommande> ligneBonCommandes = null;
    private Societe societe = null;
    private File file = null;
    /**
     * These keys serve two roles: they are Bundle keys for saved state, and FACTURE_STAT, BL_STAT,
     * DEVIS_STAT and BC_STAT are also the "pc" argument value that tells PdfView which kind it
     * receives.
     */
    private static final String FACTURE_STAT = "fc";
    private static final String LIGNE_FACTURE_STAT = "lfc";
    private static final String FILE_STAT = "f";
    private static final String BL_STAT = "bl";
    private static final String LIGNE_BL_STAT = "lbl";
    private static final String DEVIS_STAT = "dv";
    private static final String LIGNE_DEVIS_STAT = "ldv";
    private static final String SOCIETE_STAT = "s";
    private static final String BC_STAT = "bc";
    private static final String LIGNE_BC_STAT = "lbc";
    private static final String FILES_STAT = "fs";


    /**
     * Android recreates fragments through a public no-argument constructor; all fields then stay
     * null until they are read back from the saved Bundle.
     */
    public Signature() {
    }

    public Signature(BonCommande bonCommande, ArrayList<LigneBonCommande> ligneBonCommandes, Societe societe) {
        this.bonCommande = bonCommande;
        this.ligneBonCommandes = ligneBonCommandes;
        this.societe = societe;
        // The path is built from the document id, so id 7 gives pdf/bcPdf/bc7.pdf under external
        // storage; the other three constructors follow the same pattern with their own folder and
        // prefix.
        file = new File(Environment.getExternalStorageDirectory(), "pdf/bcPdf/bc" + bonCommande.getIdBonCommande() + ".pdf");
    }

    public Signature(BonLivraison bonLivraison, ArrayList<LigneBonLivraison> ligneBonLivraisons, Societe societe) {
        this.bonLivraison = bonLivraison;
        this.ligneBonLivraisons = ligneBonLivraisons;
        this.societe = societe;
        file = new File(Environment.getExternalStorageDirectory(), "pdf/BonLivraisonPdf/bl" + bonLivraison.getIdBonLivraison() + ".pdf");
    }

    public Signature(Devis devis, ArrayList<LigneDevis> ligneDevises, Societe societe) {
        this.devis = devis;
        this.ligneDevises = ligneDevises;
        this.societe = societe;
        file = new File(Environment.getExternalStorageDirectory(), "pdf/devisPdf/devis" + devis.getIdDevis() + ".pdf");
    }

    public Signature(Facture facture, ArrayList<LigneFacture> ligneFactures, Societe societe) {
        this.facture = facture;
        this.ligneFactures = ligneFactures;
        this.societe = societe;
        file = new File(Environment.getExternalStorageDirectory(), "pdf/facturePdf/facture" + facture.getIdFacture() + ".pdf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is never invoked, and the OK and cancel items
        // would not appear.
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Signature), R.color.list_background_bluegray);
        // After recreation the fields were cleared by the no-argument constructor, so they must be
        // restored before the layout is chosen.
        if(savedInstanceState!=null){

            file = (File) savedInstanceState.getSerializable(FILE_STAT);
            facture = (Facture) savedInstanceState.getSerializable(FACTURE_STAT);
            ligneFactures = (ArrayList<LigneFacture>) savedInstanceState.getSerializable(LIGNE_FACTURE_STAT);
            bonLivraison = (BonLivraison) savedInstanceState.getSerializable(BL_STAT);
            ligneBonLivraisons = (ArrayList<LigneBonLivraison>) savedInstanceState.getSerializable(LIGNE_BL_STAT);
            devis = (Devis) savedInstanceState.getSerializable(DEVIS_STAT);
            ligneDevises = (ArrayList<LigneDevis>) savedInstanceState.getSerializable(LIGNE_DEVIS_STAT);
            societe = (Societe) savedInstanceState.getSerializable(SOCIETE_STAT);
            bonCommande = (BonCommande) savedInstanceState.getSerializable(BC_STAT);
            ligneBonCommandes = (ArrayList<LigneBonCommande>) savedInstanceState.getSerializable(LIGNE_BC_STAT);

            // BonCommande is checked last, so if several kinds were ever set, the earlier ones in
            // this chain win.
            if(facture != null)
                rootView = new SignatureLayout(getActivity(), inflater, container,file,facture,ligneFactures,societe);
            else if(bonLivraison!=null)
                rootView = new SignatureLayout(getActivity(), inflater, container,file,bonLivraison,ligneBonLivraisons,societe);
            else if(devis!=null)
                rootView = new SignatureLayout(getActivity(), inflater, container,file,devis,ligneDevises,societe);
            else if(bonCommande!=null)
                rootView = new SignatureLayout(getActivity(), inflater, container,file,bonCommande,ligneBonCommandes,societe);
        }
        else {

            // On a first creation the fields come from the constructor that was used.
            if(facture != null)
                rootView = new SignatureLayout(getActivity(), inflater, container,file,facture,ligneFactures,societe);
            else if(bonLivraison!=null)
                rootView = new SignatureLayout(getActivity(), inflater, container,file,bonLivraison,ligneBonLivraisons,societe);
            else if(devis!=null)
                rootView = new SignatureLayout(getActivity(), inflater, container,file,devis,ligneDevises,societe);
            else if(bonCommande!=null)
                rootView = new SignatureLayout(getActivity(), inflater, container,file,bonCommande,ligneBonCommandes,societe);
        }
        // If no document field is set, rootView stays null and the fragment has no view.
        return rootView;
    }

    /**
     * Used by the back key; it picks the set document in the same order as onCreateView and
     * delegates to the public overload with the matching key.
     */
    private void navigationToPdfView() {
        if (facture != null)
            navigationToPdfView(FACTURE_STAT, societe, facture, ligneFactures);
        else if (bonLivraison != null)
            navigationToPdfView(BL_STAT, societe, bonLivraison, ligneBonLivraisons);
        else if (devis != null)
            navigationToPdfView(DEVIS_STAT, societe, devis, ligneDevises);
        else if (bonCommande != null) {
            navigationToPdfView(BC_STAT, societe, bonCommande, ligneBonCommandes);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by the activity or other fragments, so only the
        // signature menu shows.
        menu.clear();
        inflater.inflate(R.menu.menusugnature, menu);
        MenuItem item = menu.findItem(R.id.ok);
        // Both items route to onMenuItemClick on this fragment rather than to
        // onOptionsItemSelected.
        item.setOnMenuItemClickListener(this);
        item = menu.findItem(R.id.annuler);
        item.setOnMenuItemClickListener(this);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.ok:
                // The image is saved while rootView is still attached, before the transaction
                // below removes this fragment.
                rootView.saveImage(rootView.getSignatureView().getSignature());
                if (facture != null) {
                    fragment =  new PdfView(facture,ligneFactures,societe);
                    // The "pc" argument carries the type key, such as "fc" for a Facture.
                    Bundle b = new Bundle();
                    b.putString("pc", FACTURE_STAT);
                    fragment.setArguments(b);
                } else if (bonLivraison != null) {
                    fragment = new PdfView(bonLivraison,ligneBonLivraisons,societe);
                    Bundle b = new Bundle();
                    b.putString("pc", BL_STAT);
                    fragment.setArguments(b);
                } else if (devis != null) {
                    fragment = new PdfView(devis,ligneDevises,societe);
                    Bundle b = new Bundle();
                    b.putString("pc", DEVIS_STAT);
                    fragment.setArguments(b);
                } else if (bonCommande != null) {
                    fragment = new PdfView(bonCommande,ligneBonCommandes,societe);
                    Bundle b = new Bundle();
                    b.putString("pc", BC_STAT);
                    fragment.setArguments(b);
                }
                fm = getFragmentManager();
                // This replace is not added to the back stack, so pressing back on the PdfView
                // does not return to this screen.
                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                break;
            case R.id.annuler:
                // Only the drawn strokes are wiped; the document and the target file are kept.
                rootView.getSignatureView().clearSignature();
                break;
        }
        // Returning false marks the click as not consumed, so the menu's normal handling still
        // runs.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus to receive key events such as back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one press navigate once instead of on both key
                // down and key up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToPdfView();
                    // Returning true consumes back, so the activity's default back handling does
                    // not also run.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Chooses the PdfView constructor from the runtime type of pc; lignes is a raw list that is
     * passed unchecked to the matching constructor.
     */
    public void navigationToPdfView(String cle, Societe societe, Object pc, ArrayList lignes) {
        if (pc instanceof Facture)
            fragment = new PdfView((Facture) pc, lignes, societe);
        else if (pc instanceof BonLivraison)
            fragment = new PdfView((BonLivraison) pc, lignes, societe);
        else if (pc instanceof Devis)
            fragment = new PdfView((Devis) pc, lignes, societe);
        else if (pc instanceof BonCommande)
            fragment = new PdfView((BonCommande) pc, lignes, societe);
        // The key cle goes into the "pc" argument, which must match the document passed in, for
        // example BL_STAT with a BonLivraison.
        Bundle b = new Bundle();
        b.putString("pc", cle);
        fragment.setArguments(b);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This repeats the restore done in onCreateView, so the fields are also correct at this
        // later lifecycle point.
        if(savedInstanceState!=null){
            file = (File) savedInstanceState.getSerializable(FILE_STAT);
            facture = (Facture) savedInstanceState.getSerializable(FACTURE_STAT);
            ligneFactures = (ArrayList<LigneFacture>) savedInstanceState.getSerializable(LIGNE_FACTURE_STAT);
            bonLivraison = (BonLivraison) savedInstanceState.getSerializable(BL_STAT);
            ligneBonLivraisons = (ArrayList<LigneBonLivraison>) savedInstanceState.getSerializable(LIGNE_BL_STAT);
            bonCommande = (BonCommande) savedInstanceState.getSerializable(BC_STAT);
            ligneBonCommandes = (ArrayList<LigneBonCommande>) savedInstanceState.getSerializable(LIGNE_BC_STAT);
            devis = (Devis) savedInstanceState.getSerializable(DEVIS_STAT);
            ligneDevises = (ArrayList<LigneDevis>) savedInstanceState.getSerializable(LIGNE_DEVIS_STAT);
            societe = (Societe) savedInstanceState.getSerializable(SOCIETE_STAT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null fields are stored as null as well, so after a restore the same single document kind
        // is non-null and the same branch is taken again.
        outState.putSerializable(FILE_STAT,file);
        outState.putSerializable(FACTURE_STAT,facture);
        outState.putSerializable(LIGNE_FACTURE_STAT,ligneFactures);
        outState.putSerializable(BL_STAT,bonLivraison);
        outState.putSerializable(LIGNE_BL_STAT,ligneBonLivraisons);
        outState.putSerializable(BC_STAT,bonCommande);
        outState.putSerializable(LIGNE_BC_STAT,ligneBonCommandes);
        outState.putSerializable(DEVIS_STAT,devis);
        outState.putSerializable(LIGNE_DEVIS_STAT,ligneDevises);
        outState.putSerializable(SOCIETE_STAT,societe);

    }
}
