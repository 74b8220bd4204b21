/*
 * Lists the device call log and opens prospect creation for a chosen call, keeping the sales
 * document the user was working on. Constructors store a docCode plus at most one document or task
 * and its lines. onCreateView picks the row layout from the language setting and then calls
 * callList, which reads the log into Appelle objects and binds them to the list view. A tap routes
 * through onClickItem to navigationToAddProspect, which uses docCode to choose the AddProspect
 * constructor. The back-key listener set in onResume uses the same docCode to return to the
 * matching tiers or clients list.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune;

import android.app.Fragment;
import android.app.FragmentManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.dto.Appelle;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.AppelleAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.AddProspect;
import com.seldedor.mobile.commerciale.business.view.fragment.prospect.ProspectFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the adapter listener, so item callbacks land here; only a plain click leads
 * anywhere.
 */
public class Listdesappelles extends FragmentPrefsNOSENSOR implements Adapter.AdapterListner<Appelle> {
    private AppelleAdapter adapter = null;
    private ListView ListView;
    private List<Appelle> list = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Opened and closed within a single callList run.
     */
    private Cursor cursor = null;
    private String langue;
    private BonCommande bonCommande = null;
    private BonLivraison bonLivraison = null;
    private BonRetour bonRetour = null;
    private Facture facture = null;
    private FactureAvoir factureAvoir = null;
    private BonReception bonReception = null;
    private Devis devis = null;
    private Tournee tournee = null;
    private Task task = null;
    /**
     * Chooses both the forward target on a tap and the back target on the back key; null means no
     * document context.
     */
    private String docCode = null;
    /**
     * Raw list of document lines, handed unchanged to the next fragment.
     */
    private List lignes;
    private View rootView;
    /**
     * Set in onCreateView before callList runs, because the adapter is built with it.
     */
    private int resourcelayout;
    /**
     * With this constructor docCode stays null, so a tap opens plain prospect creation and the
     * back key leads to ProspectFragment.
     */
    public Listdesappelles() {

    }
    /**
     * Used with code "tk", where the task is forwarded instead of lines.
     */
    public Listdesappelles(Task task, String docCode) {
        this.docCode = docCode;
        this.task = task;
    }

    public Listdesappelles(String docCode){
        this.docCode = docCode;
    }


    /**
     * Each document constructor fills only its own document field and leaves the others null, so
     * docCode must name the type passed here or navigation forwards a null document.
     */
    public Listdesappelles(List lignes, BonCommande bonCommande, String docCode){
        this.lignes = lignes;
        this.docCode = docCode;
        this.bonCommande = bonCommande;
    }

    public Listdesappelles(List lignes, BonLivraison bonLivraison, String docCode){
        this.lignes = lignes;
        this.docCode = docCode;
        this.bonLivraison = bonLivraison;
    }

    public Listdesappelles(List lignes, BonReception bonReception, String docCode){
        this.lignes = lignes;
        this.docCode = docCode;
        this.bonReception = bonReception;
    }

    public Listdesappelles(List lignes, BonRetour bonRetour, String docCode){
        this.lignes = lignes;
        this.docCode = docCode;
        this.bonRetour = bonRetour;
    }

    public Listdesappelles(List lignes, Devis devis, String docCode){
        this.lignes = lignes;
        this.docCode = docCode;
        this.devis = devis;
    }

    public Listdesappelles(List lignes, Facture facture, String docCode){
        this.lignes = lignes;
        this.docCode = docCode;
        this.facture = facture;
    }

    public Listdesappelles(List lignes, FactureAvoir factureAvoir, String docCode){
        this.lignes = lignes;
        this.docCode = docCode;
        this.factureAvoir = factureAvoir;
    }

    /**
     * Carries lines and a code with no document, as for "p".
     */
    public Listdesappelles(List ligne ,String docCode) {
        super();
        this.lignes = ligne;
        this.docCode = docCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets this fragment add entries to the options menu.
        setHasOptionsMenu(true);

        // Only the exact value "FR" selects the French row layout; any other value, such as "AR",
        // selects the Arabic one.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Appelles), R.color.list_background_bluegray);

        if(langue.equals("FR"))
            resourcelayout = R.layout.appelle_itemwithdate_row;
        else
            resourcelayout = R.layout.appelles_item_row_ar;

        // Inflated before callList, which looks up the list view inside this root.
        rootView = inflater.inflate(R.layout.listedesappelles, container, false);

        callList();

        return rootView;
    }

    private void callList(){
        // Queries every column with no filter, in the call log's default sort order; reading the
        // call log needs the platform's call-log read permission.
        cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        list = new ArrayList<Appelle>();
        // Turns each row into one Appelle; an empty log gives an empty list and an empty screen.
        while (cursor.moveToNext()) {

            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            String phoneNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            // DATE holds epoch milliseconds as text, so Long.valueOf parses it before it is
            // wrapped in a Date; a null value makes Long.valueOf throw NumberFormatException.
            String date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));
            // DURATION is in seconds, so a value of "65" becomes a duration of 65.
            String duration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));
            // The call type is kept as the text form of the log's numeric code for incoming,
            // outgoing or missed.
            String type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));

            Appelle appelle = new Appelle();
            appelle.setName(name);
            appelle.setNumber(phoneNumber);
            appelle.setDate(new Date(Long.valueOf(date)));
            appelle.setDuration(Long.valueOf(duration));
            appelle.setType(type);

            list.add(appelle);
        }
        // All rows have been copied into the list, so the cursor can be released here.
        cursor.close();

        // rootView is not yet attached at this point, so getRootView returns rootView itself and
        // the lookup searches the inflated layout.
        ListView = (ListView) rootView.getRootView().findViewById(R.id.listdesapplles);

        adapter = new AppelleAdapter(getActivity(), resourcelayout, list);
        // Without this registration, clicks would never reach onClickItem.
        adapter.addListener(this);

        ListView.setAdapter(adapter);
    }

    @Override
    public void onClickItem(Appelle object, int postion) {
        // Any tapped call, whatever its type, starts prospect creation prefilled from that call.
        navigationToAddProspect(object);
    }

    @Override
    public void onLongClickItem(Appelle object, int postion) {

    }

    @Override
    public void onDeleteItem(Appelle object, int postion) {

    }

    @Override
    public void printItem(Appelle object, int postion) {

    }
    /**
     * docCode picks the AddProspect constructor that carries the current document and its lines,
     * so the prospect can be attached to that document. "fcac" reuses the facture field like "fc",
     * "fcaa" the credit note field like "fca", and "tk" passes the task instead of lines. "p" has
     * no document, so it opens the plain prospect creation, as a null docCode does.
     */
    private void navigationToAddProspect(Appelle appelle){
        // Both a null code and "p" take the else branch, which has no document to carry.
        if(docCode != null && !docCode.equals("p")) {
            switch (docCode) {
                case "bc":
                    fragment = new AddProspect(appelle,lignes, docCode, bonCommande);
                    break;
                case "bl":
                    fragment = new AddProspect(appelle,lignes, docCode, bonLivraison);
                    break;
                case "brt":
                    fragment = new AddProspect(appelle,lignes, docCode, bonRetour);
                    break;
                case "dv":
                    fragment = new AddProspect(appelle,lignes, docCode, devis);
                    break;
                case "fc":
                    fragment = new AddProspect(appelle,lignes, docCode, facture);
                    break;
                case "fca":
                    fragment = new AddProspect(appelle,lignes, docCode, factureAvoir);
                    break;
                case "fcaa":
                    fragment = new AddProspect(appelle,lignes, docCode, factureAvoir);
                    break;
                case "br":
                    fragment = new AddProspect(appelle,lignes, docCode, bonReception);
                    break;

                case "fcac":
                    fragment = new AddProspect(appelle,lignes, docCode, facture);
                    break;

                case "tr":
                    fragment = new AddProspect(appelle,lignes, docCode, tournee);
                    break;
                case "tk":
                    // The task constructor takes no lines.
                    fragment = new AddProspect(appelle, task, docCode);
                    break;
            }
        }else {
            fragment = new AddProspect(appelle);
            Bundle bundle = new Bundle();
            // The "pc" argument "add" is what AddProspect receives in this branch.
            bundle.putString("pc","add");
            fragment.setArguments(bundle);

        }
        // Replaces the content frame without adding to the back stack, so the system back key does
        // not pop back here. Returning is handled by the key listener set in onResume. The first
        // two animations apply going forward and the last two apply on pop.
        fm  = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                        R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Back target when docCode is null; it has no custom animation.
     */
    private void navigationToProspect(){
        fragment = new ProspectFragment();
        fm  = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Every back-navigation helper follows one pattern: build the list fragment with the lines and
     * its document, tag it with the "pc" code, and replace the frame. The left-flip animations
     * mirror the right flip used going forward.
     */
    private void navigationToListFournisseur_br(){
        fragment = new ListDesTiers(lignes , bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc","br");
        fragment.setArguments(bundle);
        // A local manager is used here instead of the fm field.
        FragmentManager fm  = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                        R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Passes the facture field under the code "fcac", the same document the "fcac" forward path
     * uses.
     */
    private void navigationToListFournisseur_fcac(){
        fragment = new ListDesTiers(lignes , facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc","fcac");
        fragment.setArguments(bundle);
        FragmentManager fm  = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                        R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListClients_fc(){
        fragment = new ListDesTiers(lignes , facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc","fc");
        fragment.setArguments(bundle);
        FragmentManager fm  = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                        R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListClients_dv(){
        fragment = new ListDesTiers(lignes , devis);
        Bundle bundle = new Bundle();
        bundle.putString("pc","dv");
        fragment.setArguments(bundle);
        FragmentManager fm  = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                        R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The credit-note list receives factureAvoir under "fca".
     */
    private void navigationToListClients_fca(){
        fragment = new ListDesTiers(lignes , factureAvoir);
        Bundle bundle = new Bundle();
        bundle.putString("pc","fca");
        fragment.setArguments(bundle);
        FragmentManager fm  = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                        R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListClients_bc(){
        fragment = new ListDesTiers(lignes , bonCommande);
        Bundle bundle = new Bundle();
        bundle.putString("pc","bc");
        fragment.setArguments(bundle);
        FragmentManager fm  = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                        R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListClients_brt(){
        fragment = new ListDesTiers(lignes , bonRetour);
        Bundle bundle = new Bundle();
        bundle.putString("pc","brt");
        fragment.setArguments(bundle);
        FragmentManager fm  = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                        R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListClients_br(){
        fragment = new ListDesTiers(lignes , bonReception);
        Bundle bundle = new Bundle();
        bundle.putString("pc","br");
        fragment.setArguments(bundle);
        FragmentManager fm  = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                        R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListClients_bl(){
        fragment = new ListDesTiers(lignes , bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc","bl");
        fragment.setArguments(bundle);
        FragmentManager fm  = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                        R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * For "p" the back target is the plain clients list, built with no lines or document.
     */
    private void navigationToListClients_p(){
        fragment = new Listdesclients();
        Bundle bundle = new Bundle();
        bundle.putString("pc","p");
        fragment.setArguments(bundle);
        FragmentManager fm  = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out,
                        R.anim.card_flip_right_in, R.anim.card_flip_right_out)
                .replace(R.id.frame_container, fragment).commit();
    }

    /**
     * The task variant passes only the task and replaces the frame without animation.
     */
    private void navigationToListClients_Task(){
        fragment = new ListDesTiers(task);
        Bundle bundle = new Bundle();
        bundle.putString("pc","tk");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive hardware key events such as back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles each press once, not on both down and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The checks run in order and the first match wins, so "br" is handled by
                    // navigationToListClients_br. A non-null code that matches none still consumes
                    // the key without navigating.
                    if (docCode != null) {
                        if (docCode.equals("bc"))
                            navigationToListClients_bc();
                        else if (docCode.equals("bl"))
                            navigationToListClients_bl();
                        else if (docCode.equals("br"))
                            navigationToListClients_br();
                        else if (docCode.equals("fc"))
                            navigationToListClients_fc();
                        else if (docCode.equals("p"))
                            navigationToListClients_p();
                        else if (docCode.equals("fca"))
                            navigationToListClients_fca();
                        else if (docCode.equals("brt"))
                            navigationToListClients_brt();
                        else if (docCode.equals("dv"))
                            navigationToListClients_dv();
                        else if (docCode.equals("br"))
                            navigationToListFournisseur_br();
                        else if (docCode.equals("fcac"))
                            navigationToListFournisseur_fcac();
                        else if (docCode.equals("tk"))
                            navigationToListClients_Task();
                        return true;
                    }else{
                            // Without a document context, back returns to the prospect list.
                            navigationToProspect();
                            return true;
                    }
                }
                // Other keys, and the back key's down event, are left to normal handling.
                return false;
            }
        });
    }
}
