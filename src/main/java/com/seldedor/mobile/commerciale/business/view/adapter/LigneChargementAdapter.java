/*
 * RecyclerView adapter listing LigneChargement entries, each row showing the product label of its
 * prestation and its quantity. The row layout is not fixed: onCreateViewHolder inflates the
 * resource id given to the constructor. That layout must contain the nom_produit and quantite ids
 * that LigneHolder looks up. Binding reads the held list by position, and getItemCount reports its
 * size.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;

import java.util.ArrayList;

public class LigneChargementAdapter extends RecyclerView.Adapter<LigneChargementAdapter.LigneHolder> {

    private ArrayList<LigneChargement> objects ;
    private Context context ;
    /**
     * Layout resource id inflated for every row. Different layouts can be used as long as each
     * carries the ids LigneHolder expects.
     */
    private int resourse;


    public LigneChargementAdapter(Context context, ArrayList<LigneChargement> objects, int resourse) {
        this.context = context;
        this.objects = objects;
        this.resourse = resourse;
    }

    @Override
    public LigneChargementAdapter.LigneHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(resourse, viewGroup, false);
        return new LigneChargementAdapter.LigneHolder(v);
    }

    @Override
    public void onBindViewHolder(LigneHolder holder, int position) {
        LigneChargement l = objects.get(position);
        holder.produit.setText(l.getPrestation().getLibelle());
        // String.valueOf turns the quantity into text. A bare int passed to setText would be read
        // as a string resource id instead.
        holder.quantite.setText(String.valueOf(l.getQuntite()));
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }


    public static class LigneHolder extends RecyclerView.ViewHolder {
        android.support.v7.widget.CardView cv;
        TextView produit;
        TextView quantite;
        RelativeLayout relativeLayout;

        /**
         * findViewById returns null for an id missing from the inflated layout. A layout without
         * nom_produit or quantite therefore fails only when a row is bound.
         */
        LigneHolder(View itemView) {
            super(itemView);
            cv = (android.support.v7.widget.CardView)itemView.findViewById(R.id.cv);
            produit = (TextView) itemView.findViewById(R.id.nom_produit);
            quantite = (TextView) itemView.findViewById(R.id.quantite);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.lignerow);
        }
    }


}
