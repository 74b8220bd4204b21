/*
 * Sums one money amount over a list of business objects on a background thread and writes the
 * formatted result into a TextView. The caller supplies either a ProgressDialog or a RotateLoading
 * spinner, which onPreExecute starts and onPostExecute stops. doInBackground picks the getter from
 * a string key, adds each amount into the shared total field, and returns the key so onPostExecute
 * can choose the label. The list's element type must match the key.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Prestation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

/**
 * Implements OnDismissListener so that closing the dialog cancels the task; registering it as the
 * dialog's dismiss listener is left to the caller.
 */
public class CalculeTotal extends AsyncTask<String, String, String> implements DialogInterface.OnDismissListener {

    private Context context = null;
    private ProgressDialog dialog = null;
    private RotateLoading laoder = null;

    /**
     * A raw list that doInBackground casts according to the key, so an element of the wrong type
     * throws ClassCastException when the loop reads it.
     */
    private ArrayList list = null;
    private TextView textView;
    /**
     * doInBackground writes this running sum and onPostExecute reads it; it starts at 0 and is
     * never reset, which holds because an AsyncTask instance can execute only once.
     */
    private double total = 0;

    /**
     * laoder stays null with this constructor, so only the dialog branches in the callbacks run.
     */
    public CalculeTotal(Context context, ProgressDialog dialog, TextView textView, ArrayList list) {
        this.context = context;
        this.dialog = dialog;
        this.textView = textView;
        this.list = list;
    }

    /**
     * dialog stays null with this constructor, so only the spinner branches run.
     */
    public CalculeTotal(Context context, RotateLoading laoder, TextView textView, ArrayList list) {
        this.context = context;
        this.laoder = laoder;
        this.textView = textView;
        this.list = list;
    }

    @Override
    protected String doInBackground(String... params) {

        // Only the first parameter is read: calling with no parameters throws
        // ArrayIndexOutOfBoundsException, and a null key makes the switch throw
        // NullPointerException.
        String cle = params[0];

        // An unknown key or an empty list leaves total at 0, and onPostExecute still displays that
        // 0. The statistiques keys sum the same getters as fc and bl and change only the label.
        switch (cle) {
            case "fca":
                for (FactureAvoir o : (ArrayList<FactureAvoir>) list) {
                    total += o.getMontant_ttc();
                }
                break;
            case "fc":
                for (Facture o : (ArrayList<Facture>) list) {
                    total += o.getMontant_ttc();
                }
                break;
            case "fcstatistiques":
                for (Facture o : (ArrayList<Facture>) list) {
                    total += o.getMontant_ttc();
                }
                break;

            case "pm":
                for (Paiement o : (ArrayList<Paiement>) list) {
                    total += o.getMontant();
                }
                break;
            case "dv":
                for (Devis o : (ArrayList<Devis>) list) {
                    total += o.getMontant_ttc();
                }
                break;
            case "bl":
                for (BonLivraison o : (ArrayList<BonLivraison>) list) {
                    total += o.getMontant_ttc();
                }
                break;
            case "blstatistiques":
                for (BonLivraison o : (ArrayList<BonLivraison>) list) {
                    total += o.getMontant_ttc();
                }
                break;
            case "bc":
                for (BonCommande o : (ArrayList<BonCommande>) list) {
                    total += o.getMontantTtc();
                }
                break;
            case "brt":
                for (BonRetour o : (ArrayList<BonRetour>) list) {
                    total += o.getMontantTtc();
                }
                break;
            case "ch":
                for (Charge o : (ArrayList<Charge>) list) {
                    total += o.getTotal();
                }
                break;
            // Each Prestation contributes unit price times stock quantity: prices 100 and 50 with
            // quantities 3 and 2 give 300 + 100 = 400.
            case "prpv":
                for (Prestation o : (ArrayList<Prestation>) list) {
                    total += (o.getPrix_unitaire_ht() * o.getQuantiteStock());
                }
                break;

            // Same product sum using the purchase price: prices 80 and 40 with quantities 3 and 2
            // give 240 + 80 = 320.
            case "prpa":
                for (Prestation o : (ArrayList<Prestation>) list) {
                    total += (o.getPrix_achat() * o.getQuantiteStock());
                }
                break;

        }
        // The key is returned unchanged because onPostExecute uses it to pick the label.
        return cle;
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null)
            dialog.show();
        if (laoder != null)
            laoder.start();
    }

    @Override
    protected void onPostExecute(String success) {

        // Both indicators are stopped before the text is set; the isShowing and isStart checks
        // skip an indicator that is already closed.
        if (dialog != null)
            if (dialog.isShowing())
                dialog.dismiss();
        if (laoder != null)
            if (laoder.isStart())
                laoder.stop();

        // String resources need a context, so without one the TextView is left unchanged.
        if (context != null) {
            // The statistics keys show only the formatted amount and the R.string.DA text. Every
            // other key puts the R.string.TOTAL text and a colon in front.
            if (success.equals("fcstatistiques") || success.equals("blstatistiques")) {
                textView
                        .setText(PresentationUtils.formatDouble(total) + " " + context.getString(R.string.DA));
            } else
                textView.setText(context.getString(R.string.TOTAL) + " : " + PresentationUtils.formatDouble(total) + " " + context.getString(R.string.DA));

        }

    }

    /**
     * Under the AsyncTask contract, cancelling skips onPostExecute, so the TextView keeps its old
     * text. The summing loops do not check isCancelled and still run to their end.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        cancel(true);
    }
}
