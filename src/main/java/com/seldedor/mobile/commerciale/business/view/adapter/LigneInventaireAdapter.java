/*
 * Fills inventory rows for a RecyclerView from the inherited objects list. onCreateView inflates
 * the layout id given to the constructor into a LigneHolder, and onBind writes into that holder
 * the product label, the computed and real stock quantities, and the difference between them. The
 * row's RelativeLayout carries its position as a tag, so the shared ClickListener can tell which
 * line was tapped.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;

import java.util.List;

public class LigneInventaireAdapter extends AdapterCard<LigneInventaire, LigneInventaireAdapter.LigneHolder> {

    private Fragment fragment = null;
    private FragmentManager fm = null;

    public LigneInventaireAdapter(Context context, List<LigneInventaire> objects, int resource) {
        super(context, objects, resource);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public void onBind(LigneHolder holder, int position) {
        LigneInventaire l = objects.get(position);
        holder.produit.setText(l.getLibelle());
        holder.quantite_quantite.setText(context.getString(R.string.Calcul) + " : " + l.getQuantiteStock() + " - " + context.getString(R.string.Réel) + " : " + l.getQuantiteStockReelle());
        // The gap is computed stock minus real stock, so it goes negative when more was counted
        // than recorded; e.g. 10 computed and 7 real shows 3, while 7 computed and 10 real shows
        // -3.
        holder.ecart.setText(String.valueOf(l.getQuantiteStock() - l.getQuantiteStockReelle()));
        // Tag and listener are set again on every bind because a recycled holder still carries the
        // position of the row it showed before.
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }

    @Override
    public LigneHolder onCreateView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new LigneHolder(v);
    }


    public static class LigneHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView produit;
        TextView quantite_quantite;
        TextView ecart;
        RelativeLayout relativeLayout;

        LigneHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv);
            produit = (TextView) itemView.findViewById(R.id.nomproduit);
            quantite_quantite = (TextView) itemView.findViewById(R.id.quantitest_quantiteph);
            ecart = (TextView) itemView.findViewById(R.id.ecart);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.lignerow);
        }
    }

}
