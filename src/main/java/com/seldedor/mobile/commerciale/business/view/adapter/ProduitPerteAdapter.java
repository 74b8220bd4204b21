/*
 * Shows LigneInventaire entries in a list, one row per line with a shortened product label and the
 * line's ecart value as the quantity. getView reuses a recycled row and its cached ProduitHolder
 * tag when one is passed in. Otherwise it inflates the resource layout and keeps the two TextViews
 * in a new holder, so view lookups happen once per row view. context, resource and objects come
 * from the Adapter base class.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class ProduitPerteAdapter extends Adapter<LigneInventaire> {
    public ProduitPerteAdapter(Context context, int resource, List<LigneInventaire> objects) {
        super(context, resource,objects);
    }

    @Override
    public View getView(int position, View convertView , ViewGroup parent)
    {

        View row = convertView;
        ProduitHolder holder;
        if(row == null)
        {
            // The cast requires the adapter's context to be an Activity.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new ProduitHolder ();
            holder.libelle = (TextView)row.findViewById(R.id.libelle);
            holder.quantite = (TextView)row.findViewById(R.id.qt);
            row.setTag(holder);
        }
        else
        {
            holder = (ProduitHolder )row.getTag();
        }
        LigneInventaire ligne=objects.get(position);
        holder.libelle.setText(nomProduit(ligne.getPrestation().getLibelle()));
        // The quantity column shows getEcart rather than a stock quantity, formatted through
        // formatDouble.
        holder.quantite.setText(context.getString(R.string.QT)+" : "+ PresentationUtils.formatDouble(ligne.getEcart()));

        return row;
    }
    static class ProduitHolder
    {
        TextView libelle;
        TextView quantite;

    }
    /**
     * Labels longer than 18 characters keep their first 15 plus "...", so a 25-character label
     * becomes 18. Labels of exactly 18 characters stay whole.
     */
    private String nomProduit(String s){
        StringBuilder nom= new StringBuilder();
        if(s.length()>18){
            for(int i=0;i<15;i++){nom.append(s.charAt(i));}
            s=nom.append("...").toString();
        }
        return s;
    }
}
