/*
 * Shows one delivery note with its client, totals and lines, and routes to payment, PDF, edit,
 * delete and list screens. onCreateView picks a layout from the "langue" parameter and loads the
 * note by idlivraison. It then fills the client and amounts and queries lines by the column
 * "bonLivraison_id" into a RecyclerView. bonLivraison and lignes are loaded once there and reused
 * by every later action: payment, PDF creation, editing and deletion. The "menu" parameter set to
 * "livraison" blocks payment, edit and delete. tournee, tier and ligneTierTournees come only from
 * the four-argument constructor and decide where the back key leads. Only the id is kept across
 * recreation, under "idlivraison".
 */
package com.seldedor.mobile.commerciale.business.view.fragment.livraison;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBonLivraison;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneLivraisonCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PaimentFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.ListdesPiecesClient;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ModelBondeLivraison extends FragmentPrefsNOSENSOR implements View.OnClickListener,
        MenuItem.OnMenuItemClickListener{
    private RecyclerView listLignes;
    /**
     * Starts empty so the adapter and the delete loop get a non-null list if the line query fails.
     */
    private ArrayList<LigneBonLivraison> lignes=new ArrayList<>();
    private TextView date;
    private TextView titlelivraison;
    private FloatingActionButton pdf;
    private TextView nomclient;
    private TextView adresseclient;
    private TextView telephoneclient;
    private TextView emailclient;
    private TextView totale;
    private TextView paye;
    private TextView tht;
    private TextView tva;
    private TextView remise;
    private BonLivraison bonLivraison=null;
    /**
     * Replaced by a string resource in onCreateView; shown in the action bar whenever the app bar
     * is not fully collapsed.
     */
    private String TITLE_FRAGMENT ="Bon Livraison" ;
    private View footer_paiment;
    /**
     * "FR" selects the French layout; any other value selects the layout ending in _ar.
     */
    private String langue;
    private  int resourcelayout;
    private View rootView;
    /**
     * fragment and fm are reused by every navigation method; each call overwrites them.
     */
    private Fragment fragment=null;
    private FragmentManager fm=null;
    private static final String LIVRAISON_STAT = "idlivraison";
    private int idlivraison;
    private LigneLivraisonCardeAdapter adapter=null;
    /**
     * Non-null only when built with the four-argument constructor; the back key then returns to
     * the client's documents instead of the list.
     */
    private Tournee tournee;
    private Tier tier;
    private ArrayList<LigneTierTournee> ligneTierTournees;
    /**
     * When equal to "livraison", the payment footer does nothing and edit and delete show a
     * refusal message.
     */
    private String menu;

    /**
     * Used by Android on recreation; tournee, tier and ligneTierTournees are then null, so back
     * leads to the delivery list.
     */
    public ModelBondeLivraison() {
    }

    @SuppressLint("ValidFragment")
    public ModelBondeLivraison(int idlivraison) {
        this.idlivraison=idlivraison;
    }
    /**
     * These tour objects are not saved in the instance state, so they are lost if the fragment is
     * recreated.
     */
    @SuppressLint("ValidFragment")
    public ModelBondeLivraison(int idlivraison, Tournee tournee, Tier tier, ArrayList<LigneTierTournee> ligneTierTournees) {
        this.idlivraison=idlivraison;
        this.tournee=tournee;
        this.tier=tier;
        this.ligneTierTournees=ligneTierTournees;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        setHasOptionsMenu(true);
        TITLE_FRAGMENT=getString(R.string.Bondelivraison);
        langue= PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        menu=PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        // Example: "FR" uses model_bonlivraison_vercale, while "AR" or any other value uses
        // model_bonlivraison_vercale_ar; both layouts must hold every id looked up below.
        if (langue.equals("FR")){
            resourcelayout=R.layout.model_bonlivraison_vercale;
        }
        else  resourcelayout=R.layout.model_bonlivraison_vercale_ar;
        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.list_background_bluegray);
        rootView= inflater.inflate(resourcelayout, container, false);
        listLignes= (RecyclerView) rootView.findViewById(R.id.listArticle);
        date= (TextView) rootView.findViewById(R.id.datelivraison);
        nomclient= (TextView) rootView.findViewById(R.id.nomclient);
        telephoneclient= (TextView) rootView.findViewById(R.id.telephoneclient);
        adresseclient= (TextView) rootView.findViewById(R.id.adresseclient);
        emailclient= (TextView) rootView.findViewById(R.id.emailclient);
        titlelivraison= (TextView) rootView.findViewById(R.id.titlelivraison);
        totale= (TextView) rootView.findViewById(R.id.totale);
        tva= (TextView) rootView.findViewById(R.id.tva);
        tht= (TextView) rootView.findViewById(R.id.tht);
        paye= (TextView) rootView.findViewById(R.id.paye);
        remise= (TextView) rootView.findViewById(R.id.remise);
        pdf= (FloatingActionButton) rootView.findViewById(R.id.pdf);
        // PDF clicks go to onClick, case R.id.pdf.
        pdf.setOnClickListener(this);

        // Both branches load the same way; the saved branch first restores the id so the right
        // note is read.
        if(savedInstanceState!=null){
            idlivraison=savedInstanceState.getInt(LIVRAISON_STAT);
            infoBondelivarison();
            lignesBondeLivraison();
        }else{
            infoBondelivarison();
            lignesBondeLivraison();
        }

        // The footer is wired after the loads, so a click always sees whatever bonLivraison the
        // load produced, possibly null.
        footer_paiment=rootView.findViewById(R.id.footer_paiment);
        footer_paiment.setOnClickListener(this);

        // When the app bar is fully collapsed, show the delivery title and hide the PDF button
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow and scrollRange live in this listener instance and persist between scroll
            // callbacks.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, at the first callback, and cached for all
                // later ones.
                if (scrollRange == -1)
                    scrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset is 0 when expanded and minus the scroll range when fully
                // collapsed; with a range of 300, an offset of -300 gives 0 and the collapsed
                // branch runs. isShow makes the restore branch run once per collapse, not on every
                // scroll.
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(),titlelivraison.getText().toString(),R.color.ab_cl);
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

    private void infoBondelivarison() {

        try {
            // On a ServiceException the method returns before filling any view; bonLivraison stays
            // null on first load, which validerNavigationToPaiment and the update item check.
            bonLivraison = FactoryService.getInstance().getBonLivraisonService(getActivity()).findById(idlivraison);
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        Tier t=bonLivraison.getTier();
        // With no tier the client fields keep the layout's text.
        if (t!=null) {
            nomclient.setText(t.getNom_prenom());
            // Empty address, phone or email falls back to a label string resource instead of
            // showing blank.
            if (!t.getAdresse().equals("")) {
                adresseclient.setText(t.getAdresse());
            } else adresseclient.setText(getString(R.string.AdresseMBL));
            if (!t.getPortable().equals("")) {
                telephoneclient.setText(t.getPortable());
            } else telephoneclient.setText(getString(R.string.TéléphoneMBL));
            if (!t.getEmail().equals("")) {
                emailclient.setText(t.getEmail());
            } else emailclient.setText(getString(R.string.EmailMBL));
        }
        date.setText(DateUtiles.date(bonLivraison.getDateBonLivraison()));
        // This title text is also what the collapsed app bar puts in the action bar.
        titlelivraison.setText(getString(R.string.titleaddBL)+" "+bonLivraison.getCode());
        // Each amount is formatted by formatDouble and followed by the DA currency string.
        tht.setText(PresentationUtils.formatDouble(bonLivraison.getMontantBonLivraison())+" "+getString(R.string.DA));
        tva.setText(PresentationUtils.formatDouble(bonLivraison.getMontantTva())+" "+getString(R.string.DA));
        remise.setText(PresentationUtils.formatDouble(bonLivraison.getMontantRemise())+" "+getString(R.string.DA));
        totale.setText(PresentationUtils.formatDouble(bonLivraison.getMontant_ttc())+" "+getString(R.string.DA));
        paye.setText(PresentationUtils.formatDouble(bonLivraison.getMontant_regle())+" "+getString(R.string.DA));
    }

    private void lignesBondeLivraison() {
        try {
            // On SQLException lignes keeps its previous value, an empty list on first load, and
            // that same list is later used for editing, the PDF and deletion.
            lignes = (ArrayList<LigneBonLivraison>) FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).getQueryBuilder().where().eq("bonLivraison_id", idlivraison).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        listLignes.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        adapter=new LigneLivraisonCardeAdapter(getActivity(),lignes);
        listLignes.setAdapter(adapter);

    }

    /**
     * Returns true only when the note itself was deleted; line failures alone do not make it
     * return false. The lines deleted are those loaded when the view was created.
     */
    private boolean deleteBonLivraison() {
        // Lines are deleted one by one before the note itself. A failing line delete is printed
        // and the loop continues; the note delete still runs, then, if it succeeds, the note's PDF is removed.
        for (LigneBonLivraison l : lignes)
            try {
                FactoryService.getInstance().getLigneBonLivraisonService(getActivity()).delete(l.getIdLigneBonLivraison());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        try {
            FactoryService.getInstance().getBonLivraisonService(getActivity()).delete(idlivraison);
        } catch (ServiceException e) {
            e.printStackTrace();
            PresentationUtils.missageDialoge(getActivity(), "Impocible de supprimer", R.color.list_background_bluegray);
            return false;
        }
        // PdfUtiles receives the activity before deletePdf is called on this note.
        PdfUtiles.getUtiles(getActivity());
        PdfUtiles.deletePdf(bonLivraison);
        return true;
    }

    private void navigationToPaiment() {
        // The "pc" argument differs by caller: "mdl_bl" here, "bl" for the société, PDF and
        // client-documents screens, and "updatebc" for editing.
        fragment =new PaimentFragment<>(bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "mdl_bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    private void validerNavigationToPaiment(){
            // Nothing happens when the note failed to load.
            if (bonLivraison == null)
                return;
            // Payment opens only while something is owed: with TTC 1000 and 400 paid it navigates,
            // while with 1000 paid the settled message is shown.
            if (bonLivraison.getMontant_ttc()>bonLivraison.getMontant_regle()) {
                navigationToPaiment();
            }
            else {
                PresentationUtils.MissageDialoge(getActivity(),"Cette facture est bien regle !").show();
            }

    }

    private void navigationToAddSociete() {
        fragment =new AddSociete();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();

    }
    /**
     * Receives the société whose details go on the PDF, along with the loaded note, its lines and
     * any tour data.
     */
    public void navigationToPdfView(Societe s) {
        fragment =new PdfView(bonLivraison,lignes,s,tournee,ligneTierTournees);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops other menus' items; only the update and delete items of menumodel
        // are wired to this fragment.
        menu.clear();
        inflater.inflate(R.menu.menumodel, menu);
        MenuItem item=menu.findItem(R.id.update);
        item.setOnMenuItemClickListener(this);
        MenuItem delete=menu.findItem(R.id.delete);
        delete.setOnMenuItemClickListener(this);
    }
    private void navigationToAddBondelivraison() {
        // The edit screen receives the lines and the note already loaded here rather than
        // reloading them.
        fragment = new AddBondeLivraison(lignes,bonLivraison);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "updatebc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left, R.anim.slide_out_right,R.anim.slide_in_right)
                .replace(R.id.frame_container,fragment)
                .commit();
    }
    private void navigationToListBondelivraison(){
        fragment =new BondelivraisonFragment();
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_out_right,R.anim.slide_in_right,R.anim.slide_in_left,R.anim.slide_out_left)
                .replace(R.id.frame_container, fragment)
                .commit();
    }
    private void navigationToListPiecesClient(){
        // Receives the same tour, tier and tour lines this fragment was built with.
        fragment =new ListdesPiecesClient(tournee,tier,ligneTierTournees);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bl");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_out_right,R.anim.slide_in_right,R.anim.slide_in_left,R.anim.slide_out_left)
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.footer_paiment:
                // With "menu" equal to "livraison" the footer click is ignored entirely.
                if (!menu.equals("livraison"))
                validerNavigationToPaiment();
                break;
            case R.id.pdf:
                List<Societe> societes=null;
                try {
                    // On failure an error dialog is shown and the case exits before any PDF work.
                    societes =FactoryService.getInstance().getSocieteService(getActivity()).getAll();
                } catch (ServiceException e) {
                    e.printStackTrace();
                    PresentationUtils.missageDialoge(getActivity(), "Chargement des sociétés impossible !", R.color.list_background_bluegray);
                    break;
                }
                // Only the first société is used. The PDF task is started and the PdfView is shown
                // at once, without waiting for the task to finish.
                if (societes.size()>0) {
                    CreateFilePdfBonLivraison pdfbl=new CreateFilePdfBonLivraison(getActivity(),societes.get(0),bonLivraison,lignes,PresentationUtils.progressDialog(getActivity(),getString(R.string.pdffile),R.style.progressDialogStyle));
                    pdfbl.execute("pdfnon");
                    navigationToPdfView(societes.get(0));
                }
                else {
                    // With no société recorded, confirming the dialog opens AddSociete so one can
                    // be created.
                    Dialog dialog = new Dialog(getActivity());
                    PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation_societe),R.color.list_background_bluegray, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            navigationToAddSociete();
                            dialog.cancel();
                        }
                    });
                }
                break;
        }
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.update:
                // Editing is allowed only when the note loaded and nothing is paid: montant_regle
                // 0 opens the edit screen, while any positive amount shows the refusal.
                if (!menu.equals("livraison")) {
                    if (bonLivraison != null && bonLivraison.getMontant_regle() == 0) {
                        navigationToAddBondelivraison();
                    } else
                        PresentationUtils.missageDialoge(getActivity(), "Impocible de modifier", R.color.list_background_bluegray);
                }else
                    PresentationUtils.missageDialoge(getActivity(), "Impocible de modifier", R.color.list_background_bluegray);
                break;
            case R.id.delete:
                if (!menu.equals("livraison")) {
                    Dialog dialog = new Dialog(getActivity());
                    // Deletion runs only after confirmation; the list opens only if
                    // deleteBonLivraison returned true, and the dialog is cancelled either way.
                    PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation), R.color.list_background_bluegray, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (deleteBonLivraison())
                                navigationToListBondelivraison();
                            dialog.cancel();
                        }
                    });
                }else
                    PresentationUtils.missageDialoge(getActivity(), "Impocible de supprimer", R.color.list_background_bluegray);

                break;

            default:
                break;
        }
        // Returning false lets the item continue through normal menu processing.
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Focus on the root view is needed for the key listener below to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Back key returns to the client's documents when opened from a tour, otherwise to the list
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP gives one navigation per press; returning true keeps
                // the activity from handling back as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tournee != null) {
                        navigationToListPiecesClient();
                    }else {
                        navigationToListBondelivraison();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Runs after onCreateView, so the id restored here does not change the loads already done.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            idlivraison = savedInstanceState.getInt(LIVRAISON_STAT);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved; tournee, tier and the tour lines are not, so a recreated instance
        // sends back to the delivery list.
        outState.putInt(LIVRAISON_STAT, idlivraison);
    }
}
