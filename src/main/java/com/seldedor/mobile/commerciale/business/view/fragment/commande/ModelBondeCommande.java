/*
 * Shows one BonCommande as a detail screen: header fields from the order and its Tier, plus a
 * RecyclerView of its lines loaded from the database by order id. onCreateView picks a layout from
 * the "langue" parameter, binds the views, then fills the header and the lines, and the order
 * object is carried across recreation through the saved-instance bundle. The options menu leads
 * either to the edit screen, which receives the loaded lines and the order, or to deletion after a
 * confirmation. The floating button starts PDF generation with the first stored Societe and opens
 * a PdfView, or offers to create a Societe when none exists. Back goes to the client pieces list
 * when a Tournee was given, otherwise to the order list.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.commande;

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
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBC;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneCommandeCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.ListdesPiecesClient;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ModelBondeCommande extends Fragment implements MenuItem.OnMenuItemClickListener , View.OnClickListener{

    private static final String TITLE_FRAGMENT = "Bon Commande";
    /**
     * Bundle key under which bonCommande is saved in onSaveInstanceState and read back on
     * recreation.
     */
    private static final String ID_COMMANDE_STAT = "idcommande";
    /**
     * The displayed order; it must be non-null by the time onCreateView runs, because
     * infoBondecommande and lignesBondeCommande dereference it without a check.
     */
    BonCommande bonCommande = null;
    /**
     * Starts empty and is replaced by the query in lignesBondeCommande; the same list is then
     * handed to the adapter, the edit screen, the PDF task and the PdfView, and it drives
     * deletion.
     */
    ArrayList<LigneBonCommande> lignes = new ArrayList<>();
    private View rootView;
    private RecyclerView listLignes;
    private LigneCommandeCardeAdapter adapter;
    private TextView date, nomclient, telephoneclient, adresseclient, emailclient, titlecommande, totale, tva, tht, paye;
    private FloatingActionButton pdf;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private int resource;
    private String langue = null;
    /**
     * Only the four-argument constructor sets tournee, tier and ligneTierTournees; a non-null
     * tournee makes Back return to the client pieces list instead of the order list.
     */
    private Tournee tournee;
    private Tier tier;
    private ArrayList<LigneTierTournee> ligneTierTournees;

    /**
     * Leaves bonCommande null, so this constructor only works when onCreateView receives a bundle
     * holding a saved order.
     */
    public ModelBondeCommande() {
    }

    public ModelBondeCommande(BonCommande bonCommande) {
        this.bonCommande = bonCommande;
    }

    public ModelBondeCommande(BonCommande bonCommande, Tournee tournee, Tier tier, ArrayList<LigneTierTournee> ligneTierTournees) {
        this.bonCommande = bonCommande;
        this.tournee = tournee;
        this.tier = tier;
        this.ligneTierTournees = ligneTierTournees;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        // The comparison is exact and case-sensitive: any other value, including null, selects the
        // _ar layout.
        if ("FR".equals(langue)) {
            resource = R.layout.model_bondecommande_verticale;
        } else {
            resource = R.layout.model_bondecommande_verticale_ar;
        }
        // Sets the expanded-state title and colour; the offset listener below swaps them while
        // scrolling.
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Bondecommande), R.color.list_background_bluegray);
        rootView = inflater.inflate(resource, container, false);


        listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
        date = (TextView) rootView.findViewById(R.id.datecommande);
        nomclient = (TextView) rootView.findViewById(R.id.nomclient);
        telephoneclient = (TextView) rootView.findViewById(R.id.telephoneclient);
        adresseclient = (TextView) rootView.findViewById(R.id.adresseclient);
        emailclient = (TextView) rootView.findViewById(R.id.emailclient);
        titlecommande = (TextView) rootView.findViewById(R.id.titlecommande);
        totale = (TextView) rootView.findViewById(R.id.totale);
        tva = (TextView) rootView.findViewById(R.id.tva);
        tht = (TextView) rootView.findViewById(R.id.tht);
        paye = (TextView) rootView.findViewById(R.id.paye);
        pdf = (FloatingActionButton) rootView.findViewById(R.id.pdf);
        // onClick in this class serves only this button, since no other view registers it.
        pdf.setOnClickListener(this);


        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Records whether the collapsed title is currently shown, so the expanded title is
            // restored only once, on the first offset change after a full collapse.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback and then cached for later
                // offsets.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is negative while scrolled, so with a range of 300 an offset of
                // -300 sums to 0 (fully collapsed: order title, FAB hidden); a later offset of
                // -200 gives 100 and, with isShow true, restores the default bar.
                if (scrollRange + verticalOffset == 0) {
                    PresentationUtils.ActionBarFragment(getActivity(), titlecommande.getText().toString(), R.color.pdfAmber1);
                    pdf.setVisibility(View.GONE);
                    isShow = true;
                } else if (isShow) {
                    PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Bondecommande), R.color.list_background_bluegray);
                    pdf.setVisibility(View.VISIBLE);
                    isShow = false;
                }
            }

        });


        // Both branches fill the same views; the restored branch first replaces bonCommande with
        // the copy from the bundle.
        if (savedInstanceState != null) {
            bonCommande = (BonCommande) savedInstanceState.getSerializable(ID_COMMANDE_STAT);
            infoBondecommande();
            lignesBondeCommande();
        } else {
            infoBondecommande();
            lignesBondeCommande();
        }


        return rootView;
    }

    /**
     * Fills the header from bonCommande; when the Tier is null the client fields keep their layout
     * text. Address, phone and email must be non-null, because each is compared with an empty
     * string that selects a placeholder resource instead.
     */
    private void infoBondecommande() {
        Tier t = bonCommande.getTier();
        if (t != null) {
            nomclient.setText(t.getNom_prenom());
            if (!t.getAdresse().equals("")) {
                adresseclient.setText(t.getAdresse());
            } else {
                adresseclient.setText(getString(R.string.AdresseMBL));
            }
            if (!t.getPortable().equals("")) {
                telephoneclient.setText(t.getPortable());
            } else {
                telephoneclient.setText(getString(R.string.TéléphoneMBL));
            }
            if (!t.getEmail().equals("")) {
                emailclient.setText(t.getEmail());
            } else {
                emailclient.setText(getString(R.string.EmailMBL));
            }
        }
        date.setText(DateUtiles.date(bonCommande.getDateBonCmd()));
        if (bonCommande.getTier() != null) {
            nomclient.setText(bonCommande.getTier().getNom_prenom());
        }
        // This text is also what the collapsed app bar shows as its title.
        titlecommande.setText(getString(R.string.titleaddBC) + " " + bonCommande.getCode());
        tht.setText(PresentationUtils.formatDouble(bonCommande.getMontantHt()) + " " + getString(R.string.DA));
        tva.setText(PresentationUtils.formatDouble(bonCommande.getMontantTva()) + " " + getString(R.string.DA));
        totale.setText(PresentationUtils.formatDouble(bonCommande.getMontantTtc()) + " " + getString(R.string.DA));
        // A missing advance amount is shown as "0.00" rather than being formatted.
        if (bonCommande.getMontantAvance() != null) {
            paye.setText(PresentationUtils.formatDouble(bonCommande.getMontantAvance()) + " " + getString(R.string.DA));
        } else {
            paye.setText("0.00" + " " + getString(R.string.DA));
        }

    }

    /**
     * Loads the lines whose bonCommande_id column equals the order id and builds the list adapter.
     * On SQLException the error is only printed, lignes keeps its previous value, and the adapter
     * is still built from it.
     */
    private void lignesBondeCommande() {
        try {
            lignes = (ArrayList<LigneBonCommande>) FactoryService.getInstance().getLigneBonCommandeService(getActivity()).getQueryBuilder().where().eq("bonCommande_id", bonCommande.getIdBonCommande()).query();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        listLignes.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listLignes.setLayoutManager(llm);
        adapter = new LigneCommandeCardeAdapter(getActivity(), lignes);
        listLignes.setAdapter(adapter);
    }

    /**
     * Deletes every line first and then the order itself; each failure is printed and skipped, so
     * the order delete is still attempted even if some line deletes failed.
     */
    private void deleteBonCommande() {
        for (LigneBonCommande l : lignes) {
            try {
                FactoryService.getInstance().getLigneBonCommandeService(getActivity()).delete(l.getIdLigneBonCommande());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            FactoryService.getInstance().getBonCommandeService(getActivity()).delete(bonCommande.getIdBonCommande());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or other fragments so that only menumodel's entries
        // appear; both update and delete route to onMenuItemClick.
        menu.clear();
        inflater.inflate(R.menu.menumodel, menu);
        MenuItem item = menu.findItem(R.id.update);
        item.setOnMenuItemClickListener(this);

        MenuItem delete = menu.findItem(R.id.delete);
        delete.setOnMenuItemClickListener(this);
    }

    /**
     * Opens the edit screen on the same lignes list and order object, marking the arguments with
     * pc = updatebc.
     */
    private void navigationToAddBondecommande() {
        fragment = new AddBondecommandeFragment(lignes, bonCommande);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "updatebc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListBondecommande() {
        fragment = new BondecommandeFragment();
        fm = getFragmentManager();
        // Uses the animation pairs in reverse order compared with the edit navigation, so the
        // order list slides in from the opposite side.
        fm.beginTransaction().setCustomAnimations(R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frame_container, fragment).commit();
    }
    private void navigationToAddSociete() {
        fragment = new AddSociete();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Public, and called from onClick right after the PDF task has been started; the PdfView
     * receives the order, its lines and the chosen Societe.
     */
    public void navigationToPdfView(Societe societe) {
        fragment = new PdfView(bonCommande, lignes, societe);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListPiecesClient() {
        fragment = new ListdesPiecesClient(tournee, tier, ligneTierTournees);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "bc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Update navigates at once; delete waits for the confirmation button, which deletes, replaces
     * this fragment with the order list, then closes the dialog. The method returns false in every
     * case.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.update:
                navigationToAddBondecommande();
                break;
            case R.id.delete:
                final Dialog dialog = new Dialog(getActivity());
                PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation), R.color.list_background_bluegray, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteBonCommande();
                        navigationToListBondecommande();
                        dialog.cancel();
                    }
                });
                break;

        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, otherwise the Back
        // handling below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one Back press navigates once; returning true
                // consumes it so the default back behaviour does not run as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tournee != null) {
                        navigationToListPiecesClient();
                    } else {
                        navigationToListBondecommande();
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Reassigns bonCommande from the bundle after the view has been created; the header has
     * already been filled from the same saved object in onCreateView.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            bonCommande = (BonCommande) savedInstanceState.getSerializable(ID_COMMANDE_STAT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable requires BonCommande to be Serializable; the whole object is stored, not
        // just its id.
        outState.putSerializable(ID_COMMANDE_STAT, bonCommande);
    }

    /**
     * Fetches all Societe rows; if the fetch throws, the error is printed and nothing else
     * happens. Only the first Societe is used.
     */
    @Override
    public void onClick(View v) {
        List<Societe> societes = null;
        try {
            societes = FactoryService.getInstance().getSocieteService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
            return;
        }
        if (societes.size() > 0) {
            CreateFilePdfBC pdfBC = new CreateFilePdfBC(getActivity(), societes.get(0), bonCommande, lignes, PresentationUtils.progressDialog(getActivity(), "PDF file ...", R.style.progressDialogStyle));
            // execute is asynchronous, so the PdfView is shown right away without waiting for the
            // file task to finish.
            pdfBC.execute("pdfnon");
            navigationToPdfView(societes.get(0));
        } else {
            // With no Societe stored, a confirmation dialog offers to open AddSociete instead of
            // producing the PDF.
            final Dialog dialog = new Dialog(getActivity());
            PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation_societe), R.color.list_background_bluegray, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationToAddSociete();
                    dialog.cancel();
                }
            });
        }
    }
}
