/*
 * Computes invoice statistics off the UI thread and shows them in four text views. It starts three
 * spinners, sums every invoice from FactoryService into instance fields, then stops the spinners
 * and writes the formatted sums with the currency string once back on the UI thread.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class StatistiquesFactureAsync extends AsyncTask<String, String, String> implements DialogInterface.OnDismissListener {

    private Context context;
    private RotateLoading loading1,loading2,loading3;
    private TextView tvnombre;
    private TextView tvtotal;
    private TextView tvpaye;
    private TextView tvnompaye;

    /**
     * Sums shared between the background and UI steps; they stay at zero if loading fails.
     */
    private double total = 0;
    private double paye = 0;
    private double nonpaye = 0;
    private int nombre = 0;

    /**
     * At least three spinners must be passed, otherwise the indexing below throws
     * ArrayIndexOutOfBoundsException.
     */
    public StatistiquesFactureAsync(Context context, TextView tvnombre, TextView tvtotal, TextView tvpaye, TextView tvnompaye, RotateLoading ... loading) {
        this.context = context;
        this.tvnombre = tvnombre;
        this.tvtotal = tvtotal;
        this.tvpaye = tvpaye;
        this.tvnompaye = tvnompaye;
        loading1 = loading[0];
        loading2 = loading[1];
        loading3 = loading[2];
    }

    @Override
    protected String doInBackground(String... params) {
        List<Facture> factures = null;

        // A ServiceException returns early, so the display step shows zero counts and amounts.
        try {
            factures = FactoryService.getInstance().getFactureService(context).getAll();

        } catch (ServiceException e) {
            e.printStackTrace();
            return null;
        }

        nombre = factures.size();
        // Example: two invoices of TTC 300 and 200, settled 300 and 50, give total 500 and paye
        // 350; nonpaye sums getMontant_non_regle on its own.
        for (Facture f:factures
             ) {
            total += f.getMontant_ttc();
            paye +=f.getMontant_regle();
            nonpaye+=f.getMontant_non_regle();

        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        loading1.start();
        loading2.start();
        loading3.start();
    }

    @Override
    protected void onPostExecute(String success) {
        loading1.stop();
        loading2.stop();
        loading3.stop();

        if (context != null) {

            tvtotal.setText(PresentationUtils.formatDouble(total)+" "+ context.getString(R.string.DA));
            tvpaye.setText(PresentationUtils.formatDouble(paye) +" "+context.getString(R.string.DA));
            tvnompaye.setText(PresentationUtils.formatDouble(nonpaye)+" "+context.getString(R.string.DA));
            // The count label uses a literal suffix, while the amount lines take their suffix from
            // string resources.
            tvnombre.setText(nombre+" "+"Factures");
        }
    }

    /**
     * Closing a dialog that has this task as its dismiss listener calls cancel(true), interrupting
     * the background thread.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        cancel(true);
    }
}
