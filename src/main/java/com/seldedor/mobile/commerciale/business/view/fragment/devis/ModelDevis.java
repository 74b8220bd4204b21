/*
 * Shows one quote (devis) by its id. It loads the quote and its lines through FactoryService,
 * fills the client, date and total TextViews, and lists the lines in a RecyclerView. The options
 * menu opens AddDevis for editing, or deletes the quote after confirmation and returns to
 * DevisFragment. The floating button builds a PDF from the first stored société and opens PdfView,
 * or offers to create a société when none exists. The quote id is kept in the saved-instance
 * Bundle so the screen can reload after recreation.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.devis;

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
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfDevis;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneDevisCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles both the options menu items and the PDF floating button, so each of the two listener
 * methods switches on its own source.
 */
public class ModelDevis extends Fragment implements MenuItem.OnMenuItemClickListener ,View.OnClickListener{

    private static final String TITLE_FRAGMENT = "Devis";
    /**
     * Bundle key used by onSaveInstanceState to store iddevis and by onCreateView and
     * onViewStateRestored to read it back.
     */
    private static final String DEVIS_STAT="iddevis";

    private View rootView;
    private TextView date;
    private TextView nomclient;
    private TextView telephoneclient;
    private TextView emailclient;
    private TextView adresseclient;
    private TextView totale;
    private TextView tva;
    private TextView tht;
    private TextView remise ;
    private TextView titledevis;

    private RecyclerView listLignes ;
    private LigneDevisCardeAdapter adapter =null;

    private Devis devis = null ;
    private ArrayList<LigneDevis> lignes =new ArrayList<LigneDevis>();
    private FloatingActionButton pdf;

    /**
     * Primary key of the quote shown here. It is set by the constructor or read from saved state,
     * and stays 0 if neither has supplied it.
     */
    private int iddevis;
    private Fragment fragment =null;
    private FragmentManager fm = null ;

    /**
     * Called by list screens to open a given quote; nothing else sets the id on a new instance.
     */
    public ModelDevis (int iddevis )
    {
        this.iddevis = iddevis;
    }

    /**
     * Public no-argument constructor the framework uses to recreate the fragment; the id then
     * comes only from savedInstanceState.
     */
    public ModelDevis ()
    {}

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Without setHasOptionsMenu(true) the framework would not call onCreateOptionsMenu, and
        // the update and delete items would not appear.
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);

        rootView = inflater.inflate(R.layout.model_devis_verticale, container, false);

        date =(TextView)rootView.findViewById(R.id.datedevis);
        nomclient = (TextView)rootView.findViewById(R.id.nomclient);
        telephoneclient = (TextView) rootView.findViewById(R.id.telephoneclient);
        adresseclient = (TextView) rootView.findViewById(R.id.adresseclient);
        emailclient = (TextView) rootView.findViewById(R.id.emailclient);
        titledevis = (TextView) rootView.findViewById(R.id.titledevis);
        totale = (TextView) rootView.findViewById(R.id.totale);
        tva = (TextView) rootView.findViewById(R.id.tva);
        tht = (TextView) rootView.findViewById(R.id.tht);
        remise = (TextView) rootView.findViewById(R.id.remise);
        listLignes = (RecyclerView)rootView.findViewById(R.id.listArticle);
        pdf = (FloatingActionButton) rootView.findViewById(R.id.pdf);
        pdf.setOnClickListener(this);

        final AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records that the collapsed title is applied, so the expanded state is
            // restored once instead of on every offset change.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout barLayout, int verticalOffset) {
                // The scroll range is read lazily on the first callback, once the layout is
                // measured; -1 marks it as not yet known.
                if (scrollRange == -1) {
                    scrollRange = barLayout.getTotalScrollRange();
                }
                // The bar is fully collapsed when the offset equals minus the range, for example
                // range 300 and offset -300 give 0. The quote title then replaces the action bar
                // title and the PDF button is hidden.
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), titledevis.getText().toString(), R.color.deviscolor);
                    pdf.setVisibility(View.GONE);
                    isShow = true;
                } else if(isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
                    pdf.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });

        // Both branches load the same data; saved state only replaces iddevis first, so a
        // recreated fragment reloads the quote it showed before.
        if(savedInstanceState != null)
        {
            iddevis=savedInstanceState.getInt(DEVIS_STAT);
            infoDevis();
            lignesDevis();
        }else {
            infoDevis();
            lignesDevis();
        }
        return rootView;
    }

    /**
     * Fills the header views from the quote found by iddevis. If the lookup throws, it returns
     * early and the views keep their layout defaults.
     */
    private void infoDevis ()
    {
        try {
            devis = FactoryService.getInstance().getDevisService(getActivity()).findById(iddevis);
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        Tier t = devis.getTier();
        if (t != null)
        {
            nomclient.setText(t.getNom_prenom());
            // An empty address, phone or email is replaced by a labelled "/" placeholder so the
            // line is never blank.
            if (!t.getAdresse().equals(""))
            {
                adresseclient.setText(t.getAdresse());
            }else{
                adresseclient.setText("Adresse : /");
            }
            if (!t.getPortable().equals(""))
            {
                telephoneclient.setText(t.getPortable());
            }else {
                telephoneclient.setText("Téléphone : /");
            }
            if (!t.getEmail().equals(""))
            {
                emailclient.setText(t.getEmail());
            }else {
                emailclient.setText("Email : /");
            }
        }

        // Amounts are formatted by PresentationUtils and suffixed with " DA"; the HT line shows
        // montant_devis, and the total line shows montant_ttc.
        date.setText(DateUtiles.date(devis.getDate_devis()));
        titledevis.setText("Devis N° " + devis.getNumerodevis());
        tht.setText(PresentationUtils.formatDouble(devis.getMontant_devis()) + " DA");
        tva.setText(PresentationUtils.formatDouble(devis.getTotalTva()) + " DA");
        totale.setText(PresentationUtils.formatDouble(devis.getMontant_ttc())+ " DA");
    }
    private void lignesDevis()
    {
        try {
            // Selects the lines whose devis_id column equals iddevis. On SQLException the previous
            // list, initially empty, is kept and the adapter is still set.
            lignes =(ArrayList) FactoryService.getInstance().getLigneDevisService(getActivity()).getQueryBuilder().where().eq("devis_id",iddevis).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setHasFixedSize(true);
        listLignes.setLayoutManager(llm);

        adapter = new LigneDevisCardeAdapter(getActivity(),lignes);
        listLignes.setAdapter(adapter);
    }
    /**
     * Deletes each line by its id first, logging a failure and continuing with the next line. It
     * then removes the PDF and finally the quote.
     */
    private void deleteDevis()
    {
        for (LigneDevis l  :lignes)
        {
            try {
                FactoryService.getInstance().getLigneDevisService(getActivity()).delete(l.getIdLigneDevis());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            // getUtiles is called before deletePdf in the same try, so a ServiceException from the
            // PDF step also skips deleting the quote.
            PdfUtiles.getUtiles(getActivity());
            PdfUtiles.deletePdf(devis);
            FactoryService.getInstance().getDevisService(getActivity()).delete(iddevis);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items contributed by the activity or earlier fragments, leaving
        // only the menumodel entries.
        menu.clear();
        inflater.inflate(R.menu.menumodel, menu);
        MenuItem item = menu.findItem(R.id.update);
        item.setOnMenuItemClickListener(this);
        MenuItem delete = menu.findItem(R.id.delete);
        delete.setOnMenuItemClickListener(this);
    }
    private void navigationToAddDevis ()
    {
        // The already loaded lines and quote are handed to AddDevis, along with a "pc" argument
        // set to "updatedv".
        fragment = new AddDevis(lignes,devis);
        Bundle bundle = new Bundle();
        bundle.putString("pc","updatedv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToListDevis()
    {
        fragment = new DevisFragment() ;
        fm = getFragmentManager();
        // The animations are the reverse of the ones in navigationToAddDevis.
        fm.beginTransaction().setCustomAnimations(R.anim.slide_out_right, R.anim.slide_in_right,
                R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.update:
                navigationToAddDevis();
                break;


            case R.id.delete :

                // Nothing is deleted until the confirmation button is pressed; that click deletes,
                // switches to the list, then closes the dialog.
                final Dialog dialog  = new Dialog(getActivity());
                PresentationUtils.confirmeDialoge(dialog , getActivity(),getActivity().getString(R.string.message_confirmation),R.color.list_background_bluegray,new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        deleteDevis ();
                        navigationToListDevis();
                        dialog.cancel();
                    }
                });
                break ;

            default:
                break ;
        }
        // Returns false for every item, so the click is not reported as consumed.
        return false;
    }

    @Override
    public void onClick(View v) {

        List<Societe> societes = null ;
        try {
            societes = FactoryService.getInstance().getSocieteService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        if (societes.size() >0)
        {
            // The PDF task is started with a progress dialog and the "pdfnon" argument. PdfView is
            // opened right away, without waiting for the task to finish.
            CreateFilePdfDevis pdfDevis= new CreateFilePdfDevis(getActivity(),societes.get(0),devis,lignes,PresentationUtils.progressDialog(getActivity(), "PDF file ...", R.style.progressDialogStyle));
            pdfDevis.execute(new String[]{"pdfnon"});
            navigationToPdfView(societes.get(0));
        }else {
            // With no société stored, the user is asked to confirm, and confirming opens
            // AddSociete.
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog,getActivity(),getActivity().getString(R.string.message_confirmation_societe),R.color.list_background_bluegray, new View.OnClickListener(){
                public void onClick(View v) {
                    navigationToAddSociete();
                    dialog.cancel();
                }
            });
        }
    }
    private void navigationToAddSociete ()
    {
        fragment = new AddSociete();
        Bundle bundle = new Bundle();
        // AddSociete receives "pc" = "dv", the same argument value used for PdfView.
        bundle.putString("pc","dv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }
    public void navigationToPdfView(Societe societe)
    {
        fragment = new PdfView(devis,lignes,societe);
        Bundle bundle = new Bundle();
        bundle.putString("pc","dv");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events. Otherwise the
        // back-key listener below would never fire.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only ACTION_UP is handled, so one back press navigates once. Returning true
                // stops the default back handling.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    navigationToListDevis();
                    return true;
                }
                return false;
            }
        } );
    }
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the id again from saved state after view creation, keeping iddevis in line
            // with the Bundle.
            iddevis=savedInstanceState.getInt(DEVIS_STAT);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current id so that onCreateView can reload the same quote after recreation.
        outState.putInt(DEVIS_STAT, iddevis);
    }

}
