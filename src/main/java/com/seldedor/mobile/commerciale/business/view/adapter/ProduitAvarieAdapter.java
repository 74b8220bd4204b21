/*
 * Binds each return line (LigneBonRetour) to a row showing its product name, cut to fit, and its
 * quantity from getUnitee prefixed by the QT string resource. Rows are recycled through a holder
 * kept in the view tag, and no click listeners are set.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class ProduitAvarieAdapter extends Adapter<LigneBonRetour> {


    public ProduitAvarieAdapter(Context context, int resource, List<LigneBonRetour> objects)
    {
        super(context, resource, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        ProduitHolder holder;

        if (row == null)
        {
            // context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new ProduitHolder() ;
            holder.libelle = (TextView) row.findViewById(R.id.libelle);
            holder.quantite = (TextView) row.findViewById(R.id.qt);
            row.setTag(holder);

        }
        else
        {
            holder = (ProduitHolder)row.getTag();
        }

        LigneBonRetour ligneBonRetour = objects.get(position) ;
        holder.libelle.setText(nomProduit(ligneBonRetour.getPrestation().getLibelle()));
        holder.quantite.setText(context.getString(R.string.QT)+" : " +PresentationUtils.formatDouble(ligneBonRetour.getUnitee()));



        return row;
    }

    static class ProduitHolder
    {
        TextView libelle , quantite ;

    }

//methode de nomproduit
    private String nomProduit(String s)
    {
        StringBuilder builder=new StringBuilder();
        // Names over 18 characters keep only the first 15 plus "...", so a 19-character name
        // becomes 18 characters, while names of 16 to 18 characters stay whole.
        if(s.length()>18)
        {
            for (int i=0;i<15;i++)
            {
                builder.append(s.charAt(i));
            }
            builder.append("...");
            s=builder.toString();
        }
        return s;
    }
}
