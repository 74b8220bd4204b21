/*
 * Records a supplier payment ("pmfr") for a supplier passed in through the constructor.
 * onCreateView reuses the customer payment layout, retitles it, relabels the name field as a
 * supplier and shows the stored creance as the balance. The save menu item runs
 * valideSavePaiement, which checks the supplier, the amount and a non-zero balance. It then calls
 * savePaiement, which lowers the creance and persists the payment and the supplier. Only a
 * successful save leads back to the purchasing home screen, and the back key returns there without
 * saving.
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
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesfournisseurs;

import java.util.Date;

public class AddVersementSemple extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {
    private View rootView = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private EditText client, edsolde, edregle, ednonregle, edacompt;
    private TextInputLayout txtclient, txtacompt;
    private ImageButton addcl;
    /**
     * Supplier being paid; savePaiement changes its creance on this object and then persists it.
     */
    private Tier tier;

    public AddVersementSemple() {
    }
    public AddVersementSemple(Tier tier) {
        this.tier = tier;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Paiement), R.color.list_background_bluegray);

        // The French layout is always used here, whatever the language parameter.
        rootView = inflater.inflate(R.layout.addpaiement, container, false);
        // The title view is looked up by an id from the design support library's resources, so the
        // inflated layout must contain a view with that id.
        TextView title = (TextView) rootView.findViewById(android.support.design.R.id.title);
        title.setText("Versement fournisseur ");
        title.setTextSize(15);

        addcl = (ImageButton) rootView.findViewById(R.id.btcl);
        client = (EditText) rootView.findViewById(R.id.client);
        txtclient = (TextInputLayout) rootView.findViewById(R.id.txtclient);
        txtclient.setHint(getString(R.string.Fournisseur));
        edsolde = (EditText) rootView.findViewById(R.id.edsolde);
        edregle = (EditText) rootView.findViewById(R.id.edregle);
        ednonregle = (EditText) rootView.findViewById(R.id.ednoregle);
        edacompt = (EditText) rootView.findViewById(R.id.edacompt);
        txtacompt = (TextInputLayout) rootView.findViewById(R.id.txtacompt);

        addcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationToListFournisseur();
            }
        });
        if (tier != null) {
            client.setText(tier.getNom_prenom());
            // The balance shown is the stored creance, with no recomputation from other records.
            edsolde.setText(PresentationUtils.formatDouble(tier.getCreance()));
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items left by the previous fragment; the back item is hidden and only the save
        // item is wired to this fragment.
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
        return false;
    }

    /**
     * Returns true when both writes succeed. On a ServiceException the creance is restored (800
     * lowered to 600 by an amount of 200 goes back to 800), an error dialog appears, and false
     * keeps the user on the screen.
     */
    private boolean savePaiement() {
        Paiement paiement = new Paiement();
        // Unlike the customer payment, no numero is set, and this method does not navigate;
        // valideSavePaiement calls back() afterwards when it returns true.
        paiement.setType("pmfr");
        paiement.setDate_paiement(new Date());
        paiement.setTier(tier);
        paiement.setMontant(Double.parseDouble(edacompt.getText().toString()));
        tier.setCreance(tier.getCreance() - paiement.getMontant());
        try {
            FactoryService.getInstance().getPaiementService(getActivity()).save(paiement);
            FactoryService.getInstance().getTierService(getActivity()).update(tier);
        } catch (ServiceException e) {
            e.printStackTrace();
            tier.setCreance(tier.getCreance() + paiement.getMontant());
            PresentationUtils.missageDialoge(getActivity(), "Erreur d'enregistrement", R.color.ab_cl);
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: supplier chosen, amount not empty, amount numeric, balance non-zero.
     * Only a balance of exactly 0 is refused, with a dialog and no save, so a negative balance
     * still accepts a payment.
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
                if (solde != 0) {
                    // back() runs only once the payment is saved.
                    if (savePaiement())
                        back();
                } else {
                    PresentationUtils.missageDialoge(getActivity(), "Le sode est 0 DA !", R.color.ab_cl);
                }
            } else {
                txtacompt.setError(getString(R.string.MessageMonatnt));
            }
        } else {
            PresentationUtils.missageDialoge(getActivity(), "Choiser un client", R.color.ab_cl);
        }
    }

    /**
     * Opens the supplier list with "pc" = "pmreception"; it uses a local FragmentManager rather
     * than the fm field.
     */
    private void navigationToListFournisseur() {
        fragment = new Listdesfournisseurs();
        Bundle bundle = new Bundle();
        bundle.putString("pc", "pmreception");
        fragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Always returns to AccueilAchatFragment; unlike the customer screen, there is no tour or list
     * branch.
     */
    private void back() {
        fragment = new AccueilAchatFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back is caught on key release on both the amount field and the root view, whichever has
        // focus; returning true keeps the activity from handling it as well.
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
}
