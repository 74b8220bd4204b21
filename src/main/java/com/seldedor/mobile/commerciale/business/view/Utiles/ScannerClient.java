/*
 * Shows a ZBar camera scanner, looks up a tier whose code equals the scanned text, and opens the
 * add form chosen by the mode string etat. The form receives the document and the line list this
 * fragment was built with. Each typed constructor fills list, etat and one document field, and
 * leaves the other documents null. onSaveInstanceState and onCreateView carry these fields through
 * a Bundle, so a recreated fragment keeps its mode. onResume registers the result handler, starts
 * the camera and hooks the back key, which opens the tier list for the same mode. onPause stops
 * the camera, and a null or unknown etat makes both forward and back navigation do nothing.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yahia.menunavigation.R;
import com.j256.ormlite.stmt.SelectArg;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.AddBondeRetour;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.AddDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.AddFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.AddBondereception;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Implements the ZBar result callback, so handleResult receives each decoded code once onResume
 * has registered this fragment as the handler.
 */
public class ScannerClient extends Fragment implements ZBarScannerView.ResultHandler {

    /**
     * Created in onCreateView; onResume, onPause and handleResult all call it, so they rely on the
     * view having been created first.
     */
    private ZBarScannerView mScannerView;
    /**
     * Holds the fragment most recently built by a navigation method; fm holds the manager used to
     * swap it into frame_container.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * At most one of these document fields is set by a constructor, and it is handed unchanged to
     * the add form or tier list that etat selects.
     */
    private BonCommande bonCommande = null;
    private BonReception bonReception = null;
    private BonLivraison bonLivraison = null;
    private BonRetour bonRetour = null;
    private Facture facture = null;
    private FactureAvoir factureAvoir = null;
    private Devis devis = null;
    /**
     * Raw-typed so one field can hold any kind of document line. It is cast to ArrayList when
     * saved and when passed to the add forms, so at runtime it must be an ArrayList or null.
     */
    private List list;
    /**
     * Mode key that picks both the forward and the back target: bc, bl, br, fc, fcac, fca, brt,
     * dv, fcaa or brta, matched exactly and case-sensitively.
     */
    private String etat;

    /**
     * Used when the system recreates the fragment; onCreateView then restores the fields from the
     * saved state.
     */
    public ScannerClient() {
    }
    /**
     * If the document type given here does not match etat, the form that etat selects receives its
     * own document field, which is still null.
     */
    public ScannerClient(List list,BonCommande bonCommande,String etat) {
        this.list = list;this.bonCommande=bonCommande;this.etat=etat;

    }
    public ScannerClient(List list,BonLivraison bonLivraison,String etat) {
        this.list = list;this.bonLivraison=bonLivraison;this.etat=etat;

    }
    public ScannerClient(List list,BonReception bonReception,String etat) {
        this.list = list;this.bonReception=bonReception;this.etat=etat;

    }
    public ScannerClient(List list,BonRetour bonRetour,String etat) {
        this.list = list;this.bonRetour=bonRetour;this.etat=etat;

    }
    public ScannerClient(List list,Devis devis,String etat) {
        this.list = list;this.devis=devis;this.etat=etat;

    }
    public ScannerClient(List list,Facture facture,String etat) {
        this.list = list;this.facture=facture;this.etat=etat;

    }
    public ScannerClient(List list,FactureAvoir factureAvoir,String etat) {
        this.list = list;this.factureAvoir=factureAvoir;this.etat=etat;

    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every field is written, nulls included, so onCreateView can restore all of them; the
        // etat key also serves as the marker that this state was saved.
        super.onSaveInstanceState(outState);
        // A Bundle needs a Serializable value, hence the cast; a null list passes the cast
        // unchanged.
        outState.putSerializable("list", (ArrayList) list);
        outState.putString("etat", etat);
        outState.putSerializable("boncommande", bonCommande);
        outState.putSerializable("bonreception", bonReception);
        outState.putSerializable("bonlivraison", bonLivraison);
        outState.putSerializable("bonretour", bonRetour);
        outState.putSerializable("facture", facture);
        outState.putSerializable("factureavoir", factureAvoir);
        outState.putSerializable("devis", devis);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Restores only when the etat key written by onSaveInstanceState is present; otherwise the
        // values set by the constructor are kept.
        if (savedInstanceState != null && savedInstanceState.containsKey("etat")) {
            list = (List) savedInstanceState.getSerializable("list");
            etat = savedInstanceState.getString("etat");
            bonCommande = (BonCommande) savedInstanceState.getSerializable("boncommande");
            bonReception = (BonReception) savedInstanceState.getSerializable("bonreception");
            bonLivraison = (BonLivraison) savedInstanceState.getSerializable("bonlivraison");
            bonRetour = (BonRetour) savedInstanceState.getSerializable("bonretour");
            facture = (Facture) savedInstanceState.getSerializable("facture");
            factureAvoir = (FactureAvoir) savedInstanceState.getSerializable("factureavoir");
            devis = (Devis) savedInstanceState.getSerializable("devis");
        }
        // A new scanner view is built each time the view is created; the camera itself starts only
        // in onResume.
        mScannerView = new ZBarScannerView(getActivity());

        return mScannerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the fragment leaves the foreground, pairing with
        // startCamera in onResume.
        mScannerView.stopCamera();
    }

    /**
     * Only a found tier navigates. With no match nothing is shown and scanning goes on.
     */
    @Override
    public void handleResult(Result result) {
        Tier tier =getByCode(result.getContents());
        if (tier != null ) {
            // The navigation replaces this fragment in the same container, which pauses it, so
            // onPause then stops the camera.
            navigation(tier);
        } else {
            // The ZBar view pauses its preview after delivering a result, so it must be resumed
            // here or no further codes would be read.
            mScannerView.resumeCameraPreview(this);
        }
    }

    /**
     * Returns the first tier whose code equals the scanned text, or null when there is no match
     * or the query fails.
     */
    private Tier getByCode(String code)  {




        Tier tier = null;
        // SelectArg makes ORMLite bind the scanned text as a query parameter instead of writing it
        // into the SQL, so quotes in a code do not alter the statement.
        try {
            // Exact match on the code; queryForFirst keeps whichever row comes back first.
            tier = FactoryService.getInstance().getTierService(getActivity()).
                    getQueryBuilder().where().eq("code",new SelectArg(code)).queryForFirst();

        } catch (SQLException e) {
            // The failure is only printed; tier stays null and handleResult treats it as no match.
            e.printStackTrace();
        }

        return tier;
    }
    /**
     * Opens the order form with the lines, the scanned tier and the order, tagged with pc set to
     * addbc.
     */
    private void navigationToAddBondecommande(Tier tier) {

        fragment = new AddBondecommandeFragment((ArrayList)list,tier,bonCommande);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        // The four animations are enter, exit, pop-enter and pop-exit in that order; the
        // transaction is not added to the back stack, so the scanner is not kept to return to.
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Unlike most add forms here, the quote form is given no pc argument.
     */
    private void navigationToAddDevis(Tier tier) {

        fragment = new AddDevis((ArrayList)list,tier,devis);

        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToAddBondelivraison(Tier tier) {

        fragment = new AddBondeLivraison((ArrayList)list,tier,bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToAddFacture(Tier tier) {

        fragment = new AddFacture((ArrayList)list,tier,facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addfc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Sales and purchase invoices share AddFacture and the same facture field; only the pc tag,
     * addfc or addfcac, tells them apart.
     */
    private void navigationToAddFactureAchat(Tier tier) {

        fragment = new AddFacture((ArrayList)list,tier,facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addfcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * navigation passes type 1 for mode fca and 2 for fcaa; both modes use the same pc tag,
     * addfca.
     */
    private void navigationToAddFactureAvoir(Tier tier, int type) {

        fragment = new AddFactureAvoir((ArrayList)list,tier,factureAvoir,type);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addfca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * navigation passes type 1 for mode brt and 2 for brta, and no pc argument is set.
     */
    private void navigationToAddBondeRetour(Tier tier, int type) {

        fragment = new AddBondeRetour((ArrayList)list,tier,bonRetour,type);

        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Receipt form, tagged "addbr" as from the supplier list.
     */
    private void navigationToAddBonderiception(Tier tier) {

        fragment = new AddBondereception((ArrayList)list,tier,bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbr");
        fragment.setArguments(bundle);

        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Each list method below opens ListDesTiers with the given lines and document and sets pc to
     * the same key as etat, so the list knows which document flow to resume. Unlike the forward
     * moves, these use no custom animation.
     */
    public void navigationToListClients_fc(List<LigneFacture> list,Facture facture) {
        fragment = new ListDesTiers(list,facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
    public void navigationToListClients_dv(List<LigneDevis> list,Devis devis) {
        fragment = new ListDesTiers(list,devis);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "dv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
    public void navigationToListClients_fca(List<LigneFactureAvoir> list, FactureAvoir factureAvoir) {
        fragment = new ListDesTiers(list,factureAvoir);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fca");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Same document type as the fca variant; only the pc value fcaa differs.
     */
    public void navigationToListClients_fcaa(List<LigneFactureAvoir> list, FactureAvoir factureAvoir) {
        fragment = new ListDesTiers(list,factureAvoir);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcaa");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
    public void navigationToListClients_bc(List<LigneBonCommande> list,BonCommande bonCommande) {
        fragment = new ListDesTiers(list,bonCommande);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
    public void navigationToListClients_brt(List<LigneBonRetour> list,BonRetour bonRetour) {
        fragment = new ListDesTiers(list,bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "brt");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Same document type as the brt variant; only the pc value brta differs.
     */
    public void navigationToListClients_brta(List<LigneBonRetour> list,BonRetour bonRetour) {
        fragment = new ListDesTiers(list,bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "brta");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
    public void navigationToListClients_br(List<LigneBonReception> list,BonReception bonReception) {
        fragment = new ListDesTiers(list,bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "br");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
    public void navigationToListClients_bl(List<LigneBonLivraison> list,BonLivraison bonLivraison) {
        fragment = new ListDesTiers(list,bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Same document type as the fc variant; only the pc value fcac differs.
     */
    public void navigationToListClients_fcac(List<LigneFacture> list,Facture facture) {
        fragment = new ListDesTiers(list,facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Example: with etat fcaa, a found tier leads to navigationToAddFactureAvoir with type 2. A
     * key that is not in this chain leaves the current screen in place.
     */
    private void navigation(Tier tier) {
        if (etat!=null) {
            if (etat.equals("bc")) { // scanner tiers dans bon de commande
                navigationToAddBondecommande(tier);
            } else if (etat.equals("bl")) {// scanner tiers dans bon livraison
                navigationToAddBondelivraison(tier);
            } else if (etat.equals("br")) {// scanner tiers dans bon reception
                navigationToAddBonderiception(tier);
            } else if (etat.equals("fc")) {// scanner tiers dans facture
                navigationToAddFacture(tier);
            } else if (etat.equals("fcac")) {// scanner tiers dans facture d'achat
                navigationToAddFactureAchat(tier);
            } else if (etat.equals("fca")) {// scanner tiers dans facture d'avoir
                navigationToAddFactureAvoir(tier,1);
            }else if (etat.equals("brt")) {// scanner tiers dans bon retour
                navigationToAddBondeRetour(tier,1);
            }
            else if (etat.equals("dv")) {// scanner tiers dans devis
                navigationToAddDevis(tier);
            }
            else if (etat.equals("fcaa")) {// scanner tiers dans Facture Avoir d'Achat
                navigationToAddFactureAvoir(tier,2);
            }
            else if (etat.equals("brta")) {// scanner tiers dans Bon retour d'Achat
                navigationToAddBondeRetour(tier,2);
            }
        }
    }
    /**
     * Mirrors navigation for the back key over the same ten keys. The raw list field is passed to
     * the typed list parameters by unchecked conversion, so its element type is not checked at
     * this point.
     */
    private void navigationBack() {
        if (etat!=null) {
            if (etat.equals("bc")) {
                navigationToListClients_bc(list, bonCommande);
            } else if (etat.equals("bl")) {
                navigationToListClients_bl(list, bonLivraison);
            } else if (etat.equals("br")) {
                navigationToListClients_br(list, bonReception);
            } else if (etat.equals("fc")) {
                navigationToListClients_fc(list, facture);
            } else if (etat.equals("fca")) {
                navigationToListClients_fca(list, factureAvoir);
            } else if (etat.equals("brt")) {
                navigationToListClients_brt(list, bonRetour);
            } else if (etat.equals("dv")) {
                navigationToListClients_dv(list, devis);
            }
            else if (etat.equals("fcac")) {
                navigationToListClients_fcac(list, facture);
            }
            else if (etat.equals("fcaa")) {
                navigationToListClients_fcaa(list, factureAvoir);
            }
            else if (etat.equals("brta")) {
                navigationToListClients_brta(list, bonRetour);
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();// Start camera on resume

        // The view must be focusable and hold focus, or key events, back included, would not reach
        // the listener set below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // A new listener is set on each resume, replacing the previous one.
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                //call by Press button back
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    navigationBack();
                    // Returning true consumes the back release, so the activity does not also
                    // handle it; other events, including the key-down of back, return false and
                    // are not consumed.
                    return true;
                }
                return false;
            }
        } );
    }
}
