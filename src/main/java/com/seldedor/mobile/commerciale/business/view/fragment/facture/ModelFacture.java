/*
 * Shows one invoice in a fragment: the client's contact fields, the invoice number, date and
 * amounts, and its lines, which are queried by invoice id and listed in a RecyclerView. The
 * invoice comes from the constructor or from the saved-state bundle, and every action reads it,
 * while the loaded lines list is shared by deletion, PDF creation and update. A footer click opens
 * payment only while the total exceeds what is paid, the PDF button starts building the file in
 * the background and opens a PDF view, and the menu offers update (only when nothing is paid) and
 * confirmed deletion. Each navigation replaces the content of frame_container with another
 * fragment, and the back key returns to the invoice list.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.facture;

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
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneFactureCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PaimentFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ModelFacture extends Fragment implements View.OnClickListener, MenuItem.OnMenuItemClickListener {

    /**
     * Action bar title while the header is expanded; once the app bar is fully collapsed the
     * invoice title is shown instead.
     */
    private static final String TITLE_FRAGMENT = "Facture";
    /**
     * Bundle key under which the invoice is written in onSaveInstanceState and read back in both
     * onCreateView and onViewStateRestored.
     */
    private static final String FACTURE_STAT = "facture";

    /**
     * fragment and fm are only assigned just before a transaction and hold the most recent
     * navigation target.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private View rootView;

    private View footer_paiment;
    private RecyclerView listLignes;

    /**
     * Stays null when the no-argument constructor is used and no state was saved; the header views
     * then stay unfilled and the list stays empty.
     */
    private Facture facture = null;
    /**
     * Starts empty so the adapter always has a list, even when the query is skipped or throws.
     */
    private ArrayList<LigneFacture> lignes = new ArrayList<LigneFacture>();
    private LigneFactureCardeAdapter adapter = null;
    /**
     * deleteFacture returns false without deleting anything unless this is true, because the lines
     * it must delete first come from the query that sets it.
     */
    private boolean lignesChargees = false;

    private TextView date;

    private TextView titlefacture, nomclient, telephoneclient, adresseclient, emailclient;
    private TextView tht, tva, totale, paye, remise;

    private FloatingActionButton pdf;

    /**
     * Leaves facture null, so the invoice can only come from the saved-state bundle.
     */
    public ModelFacture() {
    }

    public ModelFacture(Facture facture) {
        this.facture = facture;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needed so onCreateOptionsMenu is called and the update and delete items appear.
        setHasOptionsMenu(true);

        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);

        rootView = inflater.inflate(R.layout.model_facture_vertical, container, false);

        listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
        date = (TextView) rootView.findViewById(R.id.datefacture);

        nomclient = (TextView) rootView.findViewById(R.id.nomclient);
        telephoneclient = (TextView) rootView.findViewById(R.id.telephoneclient);
        adresseclient = (TextView) rootView.findViewById(R.id.adresseclient);
        emailclient = (TextView) rootView.findViewById(R.id.emailclient);


        titlefacture = (TextView) rootView.findViewById(R.id.titlefacture);

        totale = (TextView) rootView.findViewById(R.id.totale);
        tva = (TextView) rootView.findViewById(R.id.tva);
        tht = (TextView) rootView.findViewById(R.id.tht);
        paye = (TextView) rootView.findViewById(R.id.paye);
        remise = (TextView) rootView.findViewById(R.id.remise);
        pdf = (FloatingActionButton) rootView.findViewById(R.id.pdf);


        // On recreation the invoice from the bundle replaces the field before the views are
        // filled; both branches then fill the header and load the lines, so all views must be
        // looked up above first.
        if (savedInstanceState != null) {

            facture = (Facture) savedInstanceState.getSerializable(FACTURE_STAT);
            infoFacture();
            lignesFacture();
        } else {
            infoFacture();
            lignesFacture();
        }

        footer_paiment = rootView.findViewById(R.id.footer_paiment);
        footer_paiment.setOnClickListener(this);

        pdf.setOnClickListener(this);


        final AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        // scrollRange is read once, on the first offset change. The bar is fully collapsed when
        // the offset equals minus the range, for example range 300 and offset -300 give 0; isShow
        // makes the reset to the default title and visible PDF button run only on the first change
        // after leaving the collapsed state.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;
            boolean isShow = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), titlefacture.getText().toString(), R.color.ab_prs);
                    pdf.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
                    pdf.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }
        });

        return rootView;
    }

    /**
     * Does nothing when facture is null and skips the client block when it has no tier; an empty
     * address, phone or email is replaced by a labelled "/" placeholder, and every amount is
     * formatted with a " DA" suffix.
     */
    private void infoFacture() {
        if (facture != null) {

            Tier t = facture.getTier();
            if (t != null) {
                nomclient.setText(t.getNom_prenom());
                if (!t.getAdresse().equals("")) {
                    adresseclient.setText(t.getAdresse());
                } else {
                    adresseclient.setText("Adresse : /");
                }
                if (!t.getPortable().equals("")) {
                    telephoneclient.setText(t.getPortable());
                } else {
                    telephoneclient.setText("Téléphone : /");
                }
                if (!t.getEmail().equals("")) {
                    emailclient.setText(t.getEmail());
                } else {
                    emailclient.setText("Email : /");
                }
            }

            DateUtiles.dateEvenement(date, facture.getDate_facture());

            // This text is also reused as the action bar title when the header collapses.
            titlefacture.setText("Facture N° " + facture.getNumerofacture());

            tht.setText(PresentationUtils.formatDouble(facture.getMontant_facture()) + " DA");
            tva.setText(PresentationUtils.formatDouble(facture.getMontantTva()) + " DA");
            remise.setText(PresentationUtils.formatDouble(facture.getRemise()) + " DA");
            totale.setText(PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA");
            paye.setText(PresentationUtils.formatDouble(facture.getMontant_regle()) + " DA");

        }
    }

    /**
     * Selects the lines whose facture_id equals the invoice id. On SQLException lignes keeps its
     * previous value, initially empty, and the flag is false; the layout manager and adapter are
     * set up even when facture is null.
     */
    private void lignesFacture() {
        if (facture != null) {
            try {
                // The query's List result is cast to ArrayList because the field and the update
                // navigation use that type.
                lignes = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(getActivity()).getQueryBuilder().where().eq("facture_id", facture.getIdFacture()).query();
                lignesChargees = true;
            } catch (SQLException e) {
                e.printStackTrace();
                lignesChargees = false;
            }
        }

        listLignes.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        adapter = new LigneFactureCardeAdapter(getActivity(), lignes);
        listLignes.setAdapter(adapter);
    }

    /**
     * Returns true only when every line, the PDF file and the invoice row were deleted without a
     * ServiceException.
     */
    private boolean deleteFacture() {

        if (!lignesChargees) {
            return false;
        }
        // Lines are deleted before the invoice they belong to. A failure on one line is logged and
        // the invoice is kept.
        for (LigneFacture l : lignes) {
            try {
                FactoryService.getInstance().getLigneFactureService(getActivity()).delete(l.getIdLigneFacture());
            } catch (ServiceException e) {
                e.printStackTrace();
                return false;
            }
        }

        try {
            // PdfUtiles.getUtiles is called with the activity ahead of the static deletePdf call,
            // and the PDF is removed before the invoice row is deleted.
            PdfUtiles.getUtiles(getActivity());
            PdfUtiles.deletePdf(facture);
            FactoryService.getInstance().getFactureService(getActivity()).delete(facture.getIdFacture());
            return true;
        } catch (ServiceException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requires facture to be non-null. Example: total 1000 and paid 600 opens the payment screen;
     * total 1000 and paid 1000 only shows the message.
     */
    private void validerNavigationToPaiment() {
        if (facture.getMontant_ttc() > facture.getMontant_regle()) {
            navigationToPaimentFacture(facture);
        } else {
            PresentationUtils.missageDialoge(getActivity(), "Cette facture est bien regle !", R.color.ab_prs);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items already in the menu so only those from menumodel are shown.
        menu.clear();
        inflater.inflate(R.menu.menumodel, menu);

        MenuItem item = menu.findItem(R.id.update);
        item.setOnMenuItemClickListener(this);

        MenuItem delete = menu.findItem(R.id.delete);
        delete.setOnMenuItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footer_paiment:
                validerNavigationToPaiment();
                break;

            case R.id.pdf:
                // If loading the companies throws, a message is shown and the break leaves the
                // switch, so the null list is never read.
                List<Societe> societes = null;
                try {
                    societes = FactoryService.getInstance().getSocieteService(getActivity()).getAll();
                } catch (ServiceException e) {
                    e.printStackTrace();
                    PresentationUtils.missageDialoge(getActivity(), "Chargement des sociétés impossible !", R.color.ab_prs);
                    break;
                }
                // The first company returned is passed to both the PDF task and the PDF view; with
                // none, a confirmation dialog offers to open the company form.
                if (societes.size() > 0) {

                    CreateFilePdfFacture pdfFacture = new CreateFilePdfFacture(getActivity(), societes.get(0), facture, lignes, PresentationUtils.progressDialog(getActivity(),
                            "PDF file ...", R.style.progressDialogStyle));
                    // execute starts the task and returns at once, so navigation to the PDF view
                    // follows immediately with the same invoice, lines and company.
                    pdfFacture.execute("pdfnon");
                    navigationToPdfView(societes.get(0));
                } else {
                    final Dialog dialog = new Dialog(getActivity());
                    PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation_societe), R.color.ab_prs, new View.OnClickListener() {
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

    /**
     * Passes "pc" = "fc" as an argument, the same key every bundled navigation here uses with its
     * own value.
     */
    private void navigationToAddSociete() {
        fragment = new AddSociete();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    public void navigationToPdfView(Societe societe) {
        fragment = new PdfView(facture, lignes, societe);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "fc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Update is allowed only when the amount paid is exactly zero, for example 0 opens the edit
     * form with the current lines and 250 shows a refusal; deletion waits for the confirmation
     * button. Returns false for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.update:

                if (facture.getMontant_regle() == 0) {
                    navigationToUpdateFacture(facture, lignes);
                } else {
                    PresentationUtils.missageDialoge(getActivity(), "Modification impocible !", R.color.list_background_bluegray);
                }
                break;
            case R.id.delete:
                final Dialog dialog = new Dialog(getActivity());
                PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation), R.color.ab_prs, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a successful deletion the list screen is shown; the dialog is
                        // cancelled whatever the outcome.
                        if (deleteFacture()) {
                            navigationToListFacture();
                        } else {
                            PresentationUtils.missageDialoge(getActivity(), "Suppression impossible !", R.color.ab_prs);
                        }
                        dialog.cancel();
                    }
                });
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The root view takes focus so it receives key events; the back key is caught on release only,
     * so one press navigates once, and other events return false for default handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToListFacture();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView, so reassigning the invoice here does not refill the views
        // already populated.
        if (savedInstanceState != null) {
            facture = (Facture) savedInstanceState.getSerializable(FACTURE_STAT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable takes a Serializable, so Facture must implement that interface for the
        // invoice to be saved.
        outState.putSerializable(FACTURE_STAT, facture);
    }


    /**
     * Goes back to the invoice list with slide animations and passes no arguments.
     */
    public void navigationToListFacture() {
        fragment = new FactureFragment();
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Hands the invoice to the payment fragment through its constructor, with "pc" = "mdl_fc".
     */
    public void navigationToPaimentFacture(Facture facture) {
        fragment = new PaimentFragment(facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "mdl_fc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens the invoice form with the current lines and invoice, with "pc" = "updatebc", and uses
     * the slide animations in the reverse order from the list navigation.
     */
    public void navigationToUpdateFacture(Facture facture, ArrayList lignes) {
        fragment = new AddFacture(lignes, facture);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "updatebc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }
}
