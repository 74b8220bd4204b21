/*
 * Records a customer payment ("pmcl") against a customer, optionally inside a delivery tour.
 * onCreateView inflates the French or the alternate layout according to the "langue" parameter. It
 * then shows the customer's name and a balance, which is the stored creance in the "livraison"
 * menu and is otherwise recomputed by soldeClient. The save menu item goes through
 * valideSavePaiement to savePaiement, which lowers the customer's creance and persists the payment
 * and the customer. On a tour it then sets the customer's tour line to state 1 and refreshes the
 * tour counters before navigating away. The hardware back key goes to Operations when a tour is
 * set and to the payment list otherwise.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.paiment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesclients;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.Operations;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddPaiementSemple extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {
    private View rootView = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private EditText client, edsolde, edregle, ednonregle, edacompt;
    private TextInputLayout txtacompt;
    private ImageButton addcl;
    /**
     * Customer being paid; savePaiement changes its creance on this same object and then persists
     * it.
     */
    private Tier tier;
    private Tournee tournee;
    /**
     * Tour lines passed to Operations by reference; upadteLigneTierTournee replaces the paid
     * customer's entry in this list, so the Operations screen built afterwards gets the updated
     * line.
     */
    private ArrayList<LigneTierTournee> ligneTierTournees;
    private String langue;
    private String menu;

    /**
     * Leaves tier null, so saving only shows a dialog and no payment is built.
     */
    public AddPaiementSemple() {
    }
    public AddPaiementSemple(Tier tier) {
        this.tier = tier;
    }
    public AddPaiementSemple(Tournee tournee, Tier tier, ArrayList<LigneTierTournee> ligneTierTournees) {
        this.tier = tier;
        this.tournee = tournee;
        this.ligneTierTournees = ligneTierTournees;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // Both parameters are read on every view creation, and menu is dereferenced with equals
        // below, so the "menu" parameter must have a value.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Paiement), R.color.list_background_bluegray);
        if ("FR".equals(langue)) {
            rootView = inflater.inflate(R.layout.addpaiement, container, false);
        } else {
            rootView = inflater.inflate(R.layout.addpaiement_ar, container, false);
        }

        addcl = (ImageButton) rootView.findViewById(R.id.btcl);
        client = (EditText) rootView.findViewById(R.id.client);
        edsolde = (EditText) rootView.findViewById(R.id.edsolde);
        edregle = (EditText) rootView.findViewById(R.id.edregle);
        ednonregle = (EditText) rootView.findViewById(R.id.ednoregle);
        edacompt = (EditText) rootView.findViewById(R.id.edacompt);
        txtacompt = (TextInputLayout) rootView.findViewById(R.id.txtacompt);

        addcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToListClients();
            }
        });
        if (tier != null) {
            client.setText(tier.getNom_prenom());
            // In the "livraison" menu the stored creance is shown as is; any other menu recomputes
            // the balance from delivery notes and payments.
            if (menu.equals("livraison")) {
                edsolde.setText(PresentationUtils.formatDouble(tier.getCreance()));
            } else {
                edsolde.setText(PresentationUtils.formatDouble(soldeClient(tier)));
            }
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items left by the previous fragment before this screen's menu is
        // inflated; the back item is hidden because the hardware back key handles returning.
        menu.clear();
        inflater.inflate(R.menu.menupaiment, menu);
        MenuItem item = menu.findItem(R.id.idsavepaiment);
        MenuItem menuItem = menu.findItem(R.id.idback);
        menuItem.setVisible(false);
        item.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        valideSavePaiement();
        // Returning false leaves the click unconsumed.
        return false;
    }

    private void savePaiement() {
        Paiement paiement = new Paiement();
        StringBuilder numvent = new StringBuilder();
        // The number joins the last payment number plus one, the depot parameter and the year with
        // slashes; a last number of 41 gives a number starting "42/".
        numvent.append(LastAndNextObject.getObject(getActivity()).lastPaiment() + 1).append("/").append(PresentationUtils.getParametre(getActivity(), "depot").getValeur()).append("/").append(DateUtiles.annee());
        paiement.setNumero(numvent.toString());
        paiement.setType("pmcl");
        paiement.setDate_paiement(new Date());
        paiement.setTier(tier);
        if (tournee != null) {
            paiement.setTournee(tournee);
        }
        paiement.setMontant(Double.parseDouble(edacompt.getText().toString()));
        // The creance is lowered before the writes so the tier update persists the new balance; a
        // creance of 500 and an amount of 120 give 380.
        tier.setCreance(tier.getCreance() - paiement.getMontant());
        try {
            FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
            FactoryService.getInstance().getTierService(getActivity()).update(tier);
        } catch (ServiceException e) {
            e.printStackTrace();
            // Adds the amount back so the in-memory customer shows its old balance again (380
            // returns to 500 in the example), then stops before any tour update or navigation.
            tier.setCreance(tier.getCreance() + paiement.getMontant());
            PresentationUtils.missageDialoge(getActivity(), "Erreur d'enregistrement", R.color.ab_cl);
            return;
        }
        // The tour line and counters are updated only once the payment is saved.
        if (tournee != null) {
            upadteLigneTierTournee(tier, tournee);
        }
        // Navigation runs only after the save succeeded.
        navigationToListPaiements(1, "pmcl");
    }

    /**
     * Finds the line for this customer and tour, and acts only when its state id is not already 1:
     * it sets state 1, saves the line and copies it into ligneTierTournees at the customer's
     * position. The tour's numero then counts up by one and nonvisite becomes list size minus
     * numero, so with 10 lines and numero 3 you get numero 4 and nonvisite 6. The state check
     * keeps a second payment by the same customer from being counted twice. Database errors are
     * only printed, and the payment is already saved by then.
     */
    private void upadteLigneTierTournee(Tier tier, Tournee tournee) {
        try {
            LigneTierTournee l = FactoryService.getInstance().getLigneTierTourneeService(getActivity()).getQueryBuilder().where().eq("tier_id", tier.getIdTier()).and().eq("tournee_id", tournee.getIdTournee()).queryForFirst();
            if (l != null && l.getEtat().getIdEtat() != 1) {
                Etat etat = new Etat();
                etat.setIdEtat(1);
                l.setEtat(etat);
                FactoryService.getInstance().getLigneTierTourneeService(getActivity()).update(l);
                int index = 0;
                // Walks the list until the first entry with the same tier id; index is then that
                // entry's position.
                for (LigneTierTournee ligneTierTournee : ligneTierTournees) {
                    if (ligneTierTournee.getTier().getIdTier() == tier.getIdTier()) {
                        break;
                    }
                    index++;
                }
                ligneTierTournees.set(index, l);
                tournee.setNumero(tournee.getNumero() + 1);
                tournee.setNonvisite(ligneTierTournees.size() - tournee.getNumero());
                FactoryService.getInstance().getTourneeService(getActivity()).update(tournee);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects a missing customer with a dialog, and an empty or non-numeric amount with an error
     * on the amount field. The parse here catches bad input before savePaiement parses the same
     * text again without a guard.
     */
    private void valideSavePaiement() {
        if (tier != null) {
            if (!"".equals(edacompt.getText().toString())) {
                double montant;
                try {
                    montant = Double.parseDouble(edacompt.getText().toString());
                } catch (NumberFormatException e) {
                    txtacompt.setError(getString(R.string.MessageMonatnt));
                    return;
                }
                double solde = tier.getCreance();
                savePaiement();
            } else {
                txtacompt.setError(getString(R.string.MessageMonatnt));
            }
        } else {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageMonatnt), R.color.ab_cl);
        }
    }

    /**
     * Replaces this screen with the customer list, passing "pc" = "pmlivraison" as its argument.
     */
    private void navigationToListClients() {
        fragment = new Listdesclients();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "pmlivraison");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * With a tour, the Operations screen is rebuilt from the same tour, customer and lines;
     * otherwise the payment list opens for the given tier type and payment type.
     */
    private void navigationToListPaiements(int typetier, String typepaiement) {
        if (tournee != null) {
            fragment = new Operations(tournee, tier, ligneTierTournees);
        } else {
            fragment = new ListPaiments(typetier, typepaiement);
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Same destinations as after a save, with the list fixed to type 1 and "pmcl"; nothing is
     * saved.
     */
    private void back() {
        if (tournee != null) {
            fragment = new Operations(tournee, tier, ligneTierTournees);
        } else {
            fragment = new ListPaiments(1, "pmcl");
        }
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back is handled on key release on both the amount field and the root view, so it is
        // caught on whichever one has focus. The root view requests focus last, so it starts out
        // focused. Returning true keeps the activity from also handling the key.
        edacompt.setFocusableInTouchMode(true);
        edacompt.requestFocus();
        edacompt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    back();
                    return true;
                }
                return false;
            }
        });

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    back();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The balance is the sum of montant_ttc over the customer's delivery notes minus the sum of
     * montant over every payment with the same tier_id, whatever its type. Notes of 1000 and 500
     * with payments of 300 give 1200, and with no rows both sums are 0. If either query throws,
     * the stored creance is returned instead.
     */
    private double soldeClient(Tier tier) {
        double total = 0;
        double paiemet = 0;
        List<BonLivraison> list = null;
        List<Paiement> paiements = null;
        try {
            list = FactoryService.getInstance().getBonLivraisonService(getActivity()).getQueryBuilder().where().eq("tier_id", tier.getIdTier()).query();
            paiements = FactoryService.getInstance().getPaiementService(getActivity()).getQueryBuilder().where().eq("tier_id", tier.getIdTier()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return tier.getCreance();
        }
        for (BonLivraison b : list) {
            total += b.getMontant_ttc();
        }
        for (Paiement p : paiements) {
            paiemet += p.getMontant();
        }
        return (total - paiemet);
    }
}
