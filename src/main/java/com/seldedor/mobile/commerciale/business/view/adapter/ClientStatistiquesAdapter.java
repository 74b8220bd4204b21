/*
 * Lists clients with their names and the sum of the tax-inclusive amounts of their delivery notes.
 * Each time a row is bound, the total is computed by querying the delivery-note service for that
 * client. It is then shown in a digital-style font, followed by the currency string DA.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClientStatistiquesAdapter extends Adapter<Tier> {
    public ClientStatistiquesAdapter(Context context, int resource, List<Tier> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ClientHolder holder;

        // A new row is inflated and its two text views are kept in a ClientHolder tag; a recycled
        // row reuses that holder.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new ClientHolder();
            holder.nom = (TextView) row.findViewById(R.id.nomclient);
            holder.total=(TextView)row.findViewById(R.id.total);
            row.setTag(holder);
        } else {
            holder = (ClientHolder) row.getTag();
        }

        final ClientHolder finalHolder=(ClientHolder)row.getTag();
        Tier tier = objects.get(position);
        // The font is loaded from assets on every row bind, not once per adapter.
        Typeface myTypefaceDigital = Typeface.createFromAsset(context.getAssets(), "digital-7.ttf");
        finalHolder.total.setTypeface(myTypefaceDigital);
        finalHolder.nom.setText(tier.getNom_prenom());
        // The value is recomputed on each bind: the query runs every time a row scrolls into view.
        finalHolder.total.setText(PresentationUtils.formatDouble(totalByClient(tier))+" "+context.getString(R.string.DA));
        return row;
    }
    /**
     * Sums getMontant_ttc over every delivery note whose tier_id equals the client id; for
     * example, notes of 100.0 and 250.5 give 350.5. A client with no notes gets 0. If the query
     * throws SQLException, the trace is printed and 0 is returned.
     */
    private double totalByClient(Tier tier){

        double total=0;
        try {
            ArrayList<BonLivraison> bonLivraisons= (ArrayList)FactoryService.getInstance().getBonLivraisonService(context).getQueryBuilder().where().eq("tier_id",tier.getIdTier()).query();
            for(BonLivraison b:bonLivraisons){
                total+=b.getMontant_ttc();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Caches the row's name and total views between recycles.
     */
    static class ClientHolder {
        TextView nom;
        TextView total;
    }
}
