/*
 * Computes delivery-note statistics off the UI thread and writes them into five text views.
 * onPreExecute starts the spinners. doInBackground loads every delivery note and every delivery
 * line through FactoryService and adds them into instance fields. onPostExecute, back on the UI
 * thread, stops the spinners and shows those fields followed by the currency string. The fields
 * are the only link between the background step and the display step, since the String result is
 * always null.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class StatistiquesBLAsync extends AsyncTask<String, String, String> implements DialogInterface.OnDismissListener {

    private Context context;
    private RotateLoading loading1,loading2,loading3,loading4;
    private TextView tvnombre;
    private TextView tvtotal;
    private TextView tvpaye;
    private TextView tvnompaye;
    private TextView tvbenefice;

    /**
     * Running sums written by doInBackground and read by onPostExecute; they start at zero, so a
     * failed load displays zeros.
     */
    private double total = 0;
    private double paye = 0;
    private double nonpaye = 0;
    private int nombre = 0;
    private double benefice = 0;

    public StatistiquesBLAsync(Context context, TextView tvnombre, TextView tvtotal, TextView tvpaye, TextView tvnompaye, TextView tvbenefice,RotateLoading ... loading) {
        this.context = context;
        this.tvnombre = tvnombre;
        this.tvtotal = tvtotal;
        this.tvpaye = tvpaye;
        this.tvnompaye = tvnompaye;
        this.tvbenefice = tvbenefice;
        // Only the first four varargs entries are kept: passing fewer than four spinners throws
        // ArrayIndexOutOfBoundsException, and any extra ones are ignored.
        loading1 = loading[0];
        loading2 = loading[1];
        loading3 = loading[2];
        loading4 = loading[3];
    }

    @Override
    protected String doInBackground(String... params) {
        List<BonLivraison> bonLivraisons = null;
        List<LigneBonLivraison> list = null;

        // If either service call throws ServiceException the method returns before any summing, so
        // every statistic stays at zero.
        try {
            bonLivraisons = FactoryService.getInstance().getBonLivraisonService(context).getAll();
            list = FactoryService.getInstance().getLigneBonLivraisonService(context).getAll();

        } catch (ServiceException e) {
            e.printStackTrace();
            return null;
        }

        nombre = bonLivraisons.size();
        // Example: notes with TTC 1000 and 500, settled 600 and 500, and unsettled 400 and 0 give
        // total 1500, paye 1100 and nonpaye 400; each sum reads its own getter rather than
        // deriving one from another.
        for (BonLivraison b:bonLivraisons
             ) {
            total += b.getMontant_ttc();
            paye +=b.getMontant_regle();
            nonpaye+=b.getMontant_non_regle();

        }

        // Profit adds up every delivery line returned by getAll, not only the lines of the notes
        // counted above.
        for (LigneBonLivraison l:list
             ) {
            benefice+= l.getBenificeDernierPrixAchat();


        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        loading1.start();
        loading2.start();
        loading3.start();
       loading4.start();
    }

    @Override
    protected void onPostExecute(String success) {
        loading1.stop();
       loading2.stop();
        loading3.stop();
        loading4.stop();

        if (context != null) {

            tvtotal.setText(PresentationUtils.formatDouble(total)+" "+ context.getString(R.string.DA));
            tvpaye.setText(PresentationUtils.formatDouble(paye) +" "+context.getString(R.string.DA));
            tvnompaye.setText(PresentationUtils.formatDouble(nonpaye)+" "+context.getString(R.string.DA));
            tvbenefice.setText(PresentationUtils.formatDouble(benefice)+" "+context.getString(R.string.DA));
            tvnombre.setText(nombre+" "+context.getString(R.string.Bondelivraison));
        }
    }

    /**
     * Registering this task as a dialog's dismiss listener makes closing that dialog call
     * cancel(true), which interrupts the background thread.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        cancel(true);
    }
}
