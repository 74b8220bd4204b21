/*
 * Edits the subject and body of a ContenuEmail and then navigates back, with the constructor used
 * deciding both the save mode and the return target. With a template, saving updates it; without
 * one, a new template is saved. When a document with its lines was passed in, navigationRetour
 * rebuilds a PdfView from those same objects, otherwise it opens ContenuFragment. A successful
 * save and the Back key both end in navigationRetour, and Back skips the save.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.contenu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.ContenuEmail;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;

import java.util.ArrayList;

/**
 * Creates or edits an e-mail template (ContenuEmail: subject and body). Opened from
 * ContenuFragment it returns to the list; opened from PdfView with a document it returns to that
 * document's PDF, so the new template can be used to send it.
 */
public class AddContenuFragment extends Fragment implements MenuItem.OnMenuItemClickListener {

    /**
     * Non-null selects edit mode: the fields are prefilled from it and saving calls update on this
     * same instance.
     */
    private ContenuEmail contenuEmail = null;
    private EditText object, message;
    /**
     * Passed back unchanged to PdfView along with whichever document below was set.
     */
    private Societe societe = null;
    /**
     * Each document constructor sets one document with its lines and leaves the others null;
     * navigationRetour tests them in the order facture, bonLivraison, devis, bonCommande.
     */
    private Facture facture = null;
    private ArrayList<LigneFacture> ligneFactures = null;
    private BonLivraison bonLivraison = null;
    private ArrayList<LigneBonLivraison> ligneBonLivraisons = null;
    /**
     * Set only with a bon de livraison and handed back to its PdfView.
     */
    private Tournee tournee = null;
    private ArrayList<LigneTierTournee> ligneTierTournees = null;
    private Devis devis = null;
    private ArrayList<LigneDevis> ligneDevises = null;
    private BonCommande bonCommande = null;
    private ArrayList<LigneBonCommande> ligneBonCommandes = null;

    /**
     * A new template opened from the list: no document is set, so the return goes to
     * ContenuFragment.
     */
    public AddContenuFragment() {
    }

    public AddContenuFragment(ContenuEmail contenuEmail) {
        this.contenuEmail = contenuEmail;
    }

    public AddContenuFragment(Societe societe, Facture facture, ArrayList<LigneFacture> ligneFactures) {
        this.societe = societe;
        this.facture = facture;
        this.ligneFactures = ligneFactures;
    }

    /**
     * The delivery note case also carries the tournée and its lines, which PdfView takes for that
     * document.
     */
    public AddContenuFragment(Societe societe, BonLivraison bonLivraison, ArrayList<LigneBonLivraison> ligneBonLivraisons,
                              Tournee tournee, ArrayList<LigneTierTournee> ligneTierTournees) {
        this.societe = societe;
        this.bonLivraison = bonLivraison;
        this.ligneBonLivraisons = ligneBonLivraisons;
        this.tournee = tournee;
        this.ligneTierTournees = ligneTierTournees;
    }

    public AddContenuFragment(Societe societe, Devis devis, ArrayList<LigneDevis> ligneDevises) {
        this.societe = societe;
        this.devis = devis;
        this.ligneDevises = ligneDevises;
    }

    public AddContenuFragment(Societe societe, BonCommande bonCommande, ArrayList<LigneBonCommande> ligneBonCommandes) {
        this.societe = societe;
        this.bonCommande = bonCommande;
        this.ligneBonCommandes = ligneBonCommandes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called and the ok item to appear.
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), "Contenu", R.color.PestoLighter);
        View rootView = inflater.inflate(R.layout.add_contenu, container, false);
        object = (EditText) rootView.findViewById(R.id.object);
        message = (EditText) rootView.findViewById(R.id.msg);
        // Only in edit mode; a new template starts with empty fields.
        if (contenuEmail != null) {
            object.setText(contenuEmail.getObject());
            message.setText(contenuEmail.getMessage());
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing removes items added by the activity or by earlier fragments, so only
        // menu_modifier_info's entries show.
        menu.clear();
        inflater.inflate(R.menu.menu_modifier_info, menu);
        menu.findItem(R.id.ok).setOnMenuItemClickListener(this);
    }

    /**
     * Saves a new template or updates the one being edited; the subject is required.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // On rejection the typed text stays on screen and nothing is written.
        if (!PresentationUtils.validationChamp(object.getText().toString())) {
            PresentationUtils.missageDialoge(getActivity(), "Saisir l'objet svp", R.color.PestoLighter);
            return false;
        }
        // Reusing the edited instance keeps whatever identity it was loaded with, so update
        // receives that object rather than a new one.
        ContenuEmail contenu = contenuEmail != null ? contenuEmail : new ContenuEmail();
        contenu.setObject(object.getText().toString());
        contenu.setMessage(message.getText().toString());
        try {
            // The mode set by the constructor decides the call, not any field of the content.
            if (contenuEmail != null) {
                FactoryService.getInstance().getContenuEmailService(getActivity()).update(contenu);
            } else {
                FactoryService.getInstance().getContenuEmailService(getActivity()).save(contenu);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            PresentationUtils.missageDialoge(getActivity(), "Enregistrement impossible", R.color.PestoLighter);
            return false;
        }
        PresentationUtils.hideClavier(getActivity(), object);
        navigationRetour();
        // Returning false on every path leaves the click unconsumed for further menu handling such
        // as onOptionsItemSelected.
        return false;
    }

    /**
     * Back to the PDF of the document this screen was opened for, else to the template list. The
     * "pc" value names the document type, as Signature passes it to PdfView.
     */
    private void navigationRetour() {
        Fragment fragment;
        String pc = null;
        // Built with a Devis, for example, facture and bonLivraison are null, so the third branch
        // builds PdfView with devis, ligneDevises and societe and sets pc to dv.
        if (facture != null) {
            fragment = new PdfView(facture, ligneFactures, societe);
            pc = "fc";
        } else if (bonLivraison != null) {
            fragment = new PdfView(bonLivraison, ligneBonLivraisons, societe, tournee, ligneTierTournees);
            pc = "bl";
        } else if (devis != null) {
            fragment = new PdfView(devis, ligneDevises, societe);
            pc = "dv";
        } else if (bonCommande != null) {
            fragment = new PdfView(bonCommande, ligneBonCommandes, societe);
            pc = "bc";
        } else {
            fragment = new ContenuFragment();
        }
        // Only a document return gets the pc argument; ContenuFragment is created without
        // arguments.
        if (pc != null) {
            Bundle bundle = new Bundle();
            bundle.putString("pc", pc);
            fragment.setArguments(bundle);
        }
        // Replaced without addToBackStack, so this editor is not kept on the stack behind the next
        // screen.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back takes the same route as a successful save but writes nothing, so unsaved
                // edits are dropped.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationRetour();
                    return true;
                }
                return false;
            }
        });
    }
}
