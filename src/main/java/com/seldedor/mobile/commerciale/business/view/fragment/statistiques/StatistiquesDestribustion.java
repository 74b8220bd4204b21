/*
 * Shows two groups of figures on one screen. The delivery-note figures are loaded by a
 * StatistiquesBLAsync that fills its TextViews and spinners. The stock figures are computed on the
 * spot from every Prestation. The "menu" parameter is read when the view is built and decides
 * which home screen the back key returns to. The task is cancelled in onDestroy.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.statistiques;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.StatistiquesBLAsync;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery and stock statistics of the livraison and stock homes: the delivery notes (count,
 * total, paid, unpaid, profit, computed by StatistiquesBLAsync), the stock value (sale price ×
 * quantity in stock) and the number of products at or under their minimum.
 */
public class StatistiquesDestribustion extends FragmentPrefsSENSOR {

    private static final String TITLE_FRAGMENT = "Statistiques";
    private StatistiquesBLAsync async = null;
    /**
     * Value of the "menu" parameter; "stock" sends back to RaccourciStockHome, and anything else
     * to RaccourciLivraisonHome.
     */
    private String menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        View rootView = inflater.inflate(R.layout.statistiques_destribution, container, false);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        ((TextView) rootView.findViewById(R.id.title)).setText(getString(R.string.Bondelivraison)
                + " / " + getString(R.string.Produit));
        // The task receives the five result fields and four RotateLoading views, and fills them
        // itself once it finishes.
        async = new StatistiquesBLAsync(getActivity(),
                (TextView) rootView.findViewById(R.id.nombre),
                (TextView) rootView.findViewById(R.id.total),
                (TextView) rootView.findViewById(R.id.paye),
                (TextView) rootView.findViewById(R.id.nonpaye),
                (TextView) rootView.findViewById(R.id.benefice),
                (RotateLoading) rootView.findViewById(R.id.loadingblue),
                (RotateLoading) rootView.findViewById(R.id.loadingvert),
                (RotateLoading) rootView.findViewById(R.id.loadinggree),
                (RotateLoading) rootView.findViewById(R.id.loadingbenefice));
        async.execute();
        // Runs on the main thread, right after the asynchronous task has been started.
        statistiquesStock((TextView) rootView.findViewById(R.id.valeurstock),
                (TextView) rootView.findViewById(R.id.alerte));
        return rootView;
    }

    /**
     * Sums the stock value and counts products at or under their minimum, writing both into the
     * given fields; if loading fails, both show "-".
     */
    private void statistiquesStock(TextView tvvaleur, TextView tvalerte) {
        List<Prestation> prestations = new ArrayList<>();
        try {
            prestations = FactoryService.getInstance().getPrestationService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
            tvvaleur.setText("-");
            tvalerte.setText("-");
            // String.valueOf keeps the toast working when the exception has no message.
            Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
            return;
        }
        double valeur = 0;
        int alerte = 0;
        for (Prestation p : prestations) {
            // A null stock counts as 0, so such a product adds no value and is in alert whenever
            // it has a minimum of 0 or more.
            double stock = p.getQuantiteStock() != null ? p.getQuantiteStock() : 0;
            if (p.getPrix_unitaire_ht() != null) {
                // For example, a price of 120 with 5 in stock adds 600; a product with no price
                // adds nothing but still counts in the total.
                valeur += p.getPrix_unitaire_ht() * stock;
            }
            // The comparison is inclusive: a minimum of 3 with exactly 3 in stock counts as an
            // alert, while a null minimum never does.
            if (p.getQuantiteMin() != null && p.getQuantiteMin() >= stock) {
                alerte++;
            }
        }
        tvvaleur.setText(PresentationUtils.formatDouble(valeur) + " " + getString(R.string.DA));
        // Shown as alerts over all products, for example "2 / 10".
        tvalerte.setText(alerte + " / " + prestations.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also interrupts the task if it is still running when the fragment goes
        // away.
        async.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment home = "stock".equals(menu) ? new RaccourciStockHome() : new RaccourciLivraisonHome();
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, home).commit();
                    return true;
                }
                return false;
            }
        });
    }
}
