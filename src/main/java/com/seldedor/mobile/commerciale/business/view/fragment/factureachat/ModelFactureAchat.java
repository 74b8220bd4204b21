/*
 * Shows one purchase invoice: the party's contact details, the amounts and the invoice lines,
 * which are read from the line service by facture_id and listed in a RecyclerView. The invoice
 * comes from the constructor or from the saved-state bundle. lignesFacture fills the shared lignes
 * list and the lignesChargees flag, which the delete, edit and PDF paths then reuse. From this
 * screen the user can pay while the paid amount is below the TTC total, edit while nothing is
 * paid, delete after confirming, or build a PDF from the first stored company. The back key
 * returns to the invoice list, and every navigation replaces the fragment in frame_container.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.factureachat;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfFacture;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneFactureCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PaimentFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ModelFactureAchat extends Fragment implements View.OnClickListener, MenuItem.OnMenuItemClickListener{
    /**
     * Bundle key for the invoice, written in onSaveInstanceState and read back in onCreateView and
     * onViewStateRestored.
     */
    private static final String FACTURE_STAT="facture";
    /**
     * Default action bar title, shown on creation and again whenever the app bar leaves its fully
     * collapsed state.
     */
    private static final String TITLE_FRAGMENT="Facture";
    private Facture facture=null;
    private ArrayList<LigneFacture> lignes= new ArrayList<>();
    /**
     * Becomes true only after the line query succeeds; deleteFactureAchat refuses to run while it
     * is false.
     */
    private boolean lignesChargees=false;
    private LigneFactureCardeAdapter adapter=null;
    /**
     * fragment and fm hold the latest navigation target and manager, and each navigation method
     * overwrites them.
     */
    private Fragment fragment =null;
    private FragmentManager fm=null;
    private  TextView date;
    private  TextView nomclient;
    private  TextView telephoneclient;
    private  TextView adresseclient;
    private  TextView emailclient;
    private  TextView titlefacture;
    private TextView totale;
    private TextView tva;
    private TextView tht;
    private TextView paye;
    private TextView remise;
    private FloatingActionButton pdf;
    private RecyclerView listLignes=null;
    private View rootView=null;
    private View footer_paiment;
    /**
     * The framework uses this empty constructor to recreate the fragment, and then the invoice can
     * only come from saved state.
     */
    public ModelFactureAchat(){}
    public ModelFactureAchat(Facture facture){
        this.facture=facture;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu is called and the update and delete items appear.
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
        rootView=inflater.inflate(R.layout.model_facture_vertical, container, false);
        listLignes=(RecyclerView) rootView.findViewById(R.id.listArticle);
        date=(TextView)rootView.findViewById(R.id.datefacture);
        nomclient=(TextView)rootView.findViewById(R.id.nomclient);
        telephoneclient=(TextView)rootView.findViewById(R.id.telephoneclient);
        adresseclient=(TextView)rootView.findViewById(R.id.adresseclient);
        emailclient=(TextView)rootView.findViewById(R.id.emailclient);
        titlefacture=(TextView)rootView.findViewById(R.id.titlefacture);
        totale=(TextView)rootView.findViewById(R.id.totale);
        tva=(TextView)rootView.findViewById(R.id.tva);
        tht=(TextView)rootView.findViewById(R.id.tht);
        paye=(TextView)rootView.findViewById(R.id.paye);
        remise=(TextView)rootView.findViewById(R.id.remise);
        pdf=(FloatingActionButton)rootView.findViewById(R.id.pdf);
        // Both branches fill the views and load the lines the same way; the restored branch first
        // takes the bundled invoice, which is null if none was saved.
        if(savedInstanceState!=null){
            facture=(Facture)savedInstanceState.getSerializable(FACTURE_STAT);
            infoFacture();
            lignesFacture();
        }
        else {
            infoFacture();
            lignesFacture();
        }
        footer_paiment=rootView.findViewById(R.id.footer_paiment);
        // A single onClick handles both the payment footer and the PDF button, switching on the
        // view id.
        footer_paiment.setOnClickListener(this);
        pdf.setOnClickListener(this);
        AppBarLayout appBarLayout=(AppBarLayout)rootView.findViewById(R.id.appbar);
        // Shows the invoice title in the action bar once the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow remembers that the collapsed title is shown, so the expand branch runs once
            // per collapse and not on every scroll step; scrollRange is read on the first callback
            // and then kept.
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if ((scrollRange == -1)) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset is 0 when fully expanded and minus the scroll range when fully
                // collapsed; with a range of 300, an offset of -300 makes this sum 0.
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(),titlefacture.getText().toString(),R.color.ab_prs);
                    pdf.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
                    pdf.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });
        return rootView;
    }
    /**
     * With a null invoice every view keeps its layout text; with a null party only the contact
     * fields are left alone, and the date and amounts are still set.
     */
    private void infoFacture(){
        if(facture!=null){
            Tier t=facture.getTier();
            if(t!=null){
                nomclient.setText(t.getNom_prenom());
                // An empty address, phone or email is shown as a labelled slash placeholder rather
                // than a blank line.
                if(!t.getAdresse().equals(""))
                    adresseclient.setText(t.getAdresse());
                else adresseclient.setText("Adresse : /");
                if(!t.getPortable().equals(""))
                    telephoneclient.setText(t.getPortable());
                else telephoneclient.setText("Téléphone : /");
                if(!t.getEmail().equals(""))
                    emailclient.setText(t.getEmail());
                else emailclient.setText("Email : /");
            }
            date.setText(DateUtiles.date(facture.getDate_facture()));
            titlefacture.setText("Facture N° "+facture.getNumerofacture());
            // Each amount is run through formatDouble and given the " DA" suffix; tht shows
            // montant_facture and totale shows montant_ttc.
            tht.setText(PresentationUtils.formatDouble(facture.getMontant_facture())+" DA");
            tva.setText(PresentationUtils.formatDouble(facture.getMontantTva())+" DA");
            remise.setText(PresentationUtils.formatDouble(facture.getRemise())+" DA");
            totale.setText(PresentationUtils.formatDouble(facture.getMontant_ttc())+" DA");
            paye.setText(PresentationUtils.formatDouble(facture.getMontant_regle())+" DA");
        }
    }


    /**
     * With a null invoice or a failed query, lignes keeps its earlier contents (at first an empty
     * list) and lignesChargees stays false; the adapter is attached either way.
     */
    private void lignesFacture(){
        if(facture!=null) {
            try {
                // The field is set to the list the query returns, and that same reference goes to
                // the adapter, the edit screen, the PDF task and the viewer.
                lignes = (ArrayList) FactoryService.getInstance().getLigneFactureService(getActivity()).getQueryBuilder().where().
                        eq("facture_id", facture.getIdFacture())
                        .query();
                lignesChargees=true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Tells the RecyclerView that item changes do not alter its own size.
        listLignes.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        adapter=new LigneFactureCardeAdapter(getActivity(),lignes);
        listLignes.setAdapter(adapter);
    }
    /**
     * Lines are removed one by one before the invoice row they point to through facture_id. A
     * failed line deletion is shown to the user and the invoice is kept.
     */
    private  boolean deleteFactureAchat(){
        // Without a successful line query the lines to remove are unknown, so the invoice is not
        // touched.
        if(!lignesChargees){
            PresentationUtils.MissageDialoge(getActivity(),"Suppression impossible !").show();
            return false;
        }
        // An invoice with no lines skips straight to its own deletion.
        for(LigneFacture l:lignes){
            try {
                FactoryService.getInstance().getLigneFactureService(getActivity()).delete(l.getIdLigneFacture());
            } catch (ServiceException e) {
                e.printStackTrace();
                PresentationUtils.MissageDialoge(getActivity(),"Suppression impossible !").show();
                return false;
            }
        }
        try {
            FactoryService.getInstance().getFactureService(getActivity()).delete(facture.getIdFacture());
        } catch (ServiceException e) {
            e.printStackTrace();
            PresentationUtils.MissageDialoge(getActivity(),"Suppression impossible !").show();
            return false;
        }
        return true;
    }
    private void navigationToPaiment(){
        fragment=new PaimentFragment<Facture>(facture);
        Bundle bundle=new Bundle();
        bundle.putString("pc","mdl_fcac");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }
    private void validerNavigationToPaiment(){
        // A payment is offered only while TTC exceeds the paid amount: with TTC 1000, paid 600
        // opens the payment screen and paid 1000 shows the settled message.
        if(facture.getMontant_ttc()>facture.getMontant_regle())
            navigationToPaiment();
        else
            PresentationUtils.MissageDialoge(getActivity(),"Cette facture est bien regle !").show();

    }private void navigationToAddFactureAchat(){
        // The edit screen gets the lines loaded here along with the invoice.
        fragment=new AddFactureAchat(lignes,facture);
        Bundle bundle=new Bundle();
        bundle.putString("pc","updatebc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        // The four animations are, in order, enter, exit, pop-enter and pop-exit.
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in, R.anim.card_flip_left_out).replace(R.id.frame_container,fragment).commit();
    }
    private void navigationToListFactureAchat(){
        fragment=new FactureAchatFragment();
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_out_right, R.anim.slide_in_right,
                R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frame_container,fragment).commit();
    }
    private void navigationToAddSociete(){
        fragment=new AddSociete();
        Bundle bundle=new Bundle();
        bundle.putString("pc","fc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }
    /**
     * Public; the PDF click calls it with the first stored company.
     */
    public void navigationToPdfView(Societe s){
        fragment=new PdfView(facture,lignes,s);
        Bundle bundle=new Bundle();
        bundle.putString("pc","fc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so menumodel's items are not added
        // beside them.
        menu.clear();
        inflater.inflate(R.menu.menumodel, menu);
        MenuItem item=menu.findItem(R.id.update);
        item.setOnMenuItemClickListener(this);
        item=menu.findItem(R.id.delete);
        item.setOnMenuItemClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.footer_paiment:
                validerNavigationToPaiment();
                break;
            // A PDF needs company details, and only the first row returned by getAll is used.
            case R.id.pdf:
                List<Societe> societe=null;
                try {
                    societe=FactoryService.getInstance().getSocieteService(getActivity()).getAll();
                } catch (ServiceException e) {
                    e.printStackTrace();
                    PresentationUtils.MissageDialoge(getActivity(),"PDF impossible !").show();
                    // Breaking here leaves the switch, so a null list never reaches the size
                    // check.
                    break;
                }
                if(societe.size()>0) {
                    CreateFilePdfFacture pdfFacture = new CreateFilePdfFacture(getActivity(), societe.get(0), facture, lignes,
                            PresentationUtils.progressDialog(getActivity(), "PDF file ..."));
                    // The viewer opens as soon as execute returns, while the PDF task runs in the
                    // background with its progress dialog.
                    pdfFacture.execute("pdfnon");
                    navigationToPdfView(societe.get(0));
                }
                else{
                    // With no stored company, a confirmation dialog offers to create one;
                    // confirming opens AddSociete and closes the dialog.
                    final Dialog dialog=new Dialog(getActivity());
                    PresentationUtils.confirmeDialoge(dialog,getActivity(), getActivity().getString(R.string.message_confirmation_societe), R.color.ab_prs, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigationToAddSociete();
                            dialog.cancel();
                        }
                    });

                }
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.update:
                // Editing is allowed only when the paid amount is exactly 0; a payment of 50 shows
                // the refusal message.
                if(facture.getMontant_regle()==0)
                    navigationToAddFactureAchat();
                else
                    PresentationUtils.MissageDialoge(getActivity(),"Modification impocible !").show();
                break;
            case R.id.delete:
                final Dialog dialog=new Dialog(getActivity());
                // Deletion runs only on confirmation; on success the list opens, and the dialog is
                // closed whether or not it succeeded.
                PresentationUtils.confirmeDialoge(dialog,getActivity(), getActivity().getString(R.string.message_confirmation), R.color.ab_prs, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteFactureAchat())
                            navigationToListFactureAchat();
                        dialog.cancel();
                    }
                });

                break;
                     default:
                         break;
        }
        // Returning false leaves the item event unconsumed, so the normal options-item handling
        // still runs.
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                boolean back=false;
                // Only the release of the back key is handled; returning true consumes it so the
                // default back handling does not also run, while other keys pass through.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    back=true;
                    navigationToListFactureAchat();
                }
                return back;
            }
        } );
    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onCreateView, so it only replaces the field; the views were already
        // filled from the same bundle.
        if ( savedInstanceState != null ) {
            facture=(Facture)savedInstanceState.getSerializable(FACTURE_STAT);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreateView and onViewStateRestored read, which requires
        // Facture to be Serializable.
        outState.putSerializable(FACTURE_STAT, facture);
    }
}
