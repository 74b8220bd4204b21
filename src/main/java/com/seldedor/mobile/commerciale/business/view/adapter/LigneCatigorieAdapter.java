/*
 * RecyclerView adapter that shows LigneCategourieCharge entries, one row each with the category
 * label and a formatted value. onCreateViewHolder inflates line_catigourie_item, and LigneHolder
 * looks up the row's views once. onBindViewHolder then fills those cached views for the item at
 * the requested position. The list given to the constructor is kept by reference, so getItemCount
 * follows that list, and changes to it appear only after the caller notifies the adapter.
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
import com.seldedor.mobile.commerciale.business.model.bo.LigneCategourieCharge;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public class LigneCatigorieAdapter extends RecyclerView.Adapter<LigneCatigorieAdapter.LigneHolder> {

    private ArrayList<LigneCategourieCharge> objects;
    private Context context ;

    public LigneCatigorieAdapter(Context context, ArrayList<LigneCategourieCharge> objects) {
        this.context = context;
        this.objects = objects;
    }

    @Override
    public LigneHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, which attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.line_catigourie_item, viewGroup, false);
        return new LigneHolder(v);
    }

    @Override
    public void onBindViewHolder(LigneHolder holder, int position) {
        // The RecyclerView gives a position in 0..getItemCount()-1, so it indexes the list
        // directly. getCategourie() must not be null, or the label line throws.
        LigneCategourieCharge l = objects.get(position);
        holder.valeur.setText(PresentationUtils.formatDouble(l.getValeur()));
        holder.cat.setText(l.getCategourie().getLibelle());
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }


    /**
     * Caches one row's views so that rebinding a recycled row does not repeat findViewById.
     */
    public static class LigneHolder extends RecyclerView.ViewHolder {
        android.support.v7.widget.CardView cv;
        TextView cat;
        TextView valeur;
        RelativeLayout relativeLayout;

        LigneHolder(View itemView) {
            super(itemView);
            cv = (android.support.v7.widget.CardView)itemView.findViewById(R.id.cv);
            cat = (TextView) itemView.findViewById(R.id.cat);
            valeur = (TextView) itemView.findViewById(R.id.valeur);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.lignerow);
        }
    }


}
