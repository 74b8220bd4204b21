/*
 * Abstract ListView adapter for document lines. getView inflates or recycles a row and caches its
 * code, product, price-and-quantity, total, button and clickable area in a LigneHolder. It then
 * calls init so a subclass fills them for the position.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;

import java.util.List;

public abstract class LigneAdapter<T> extends Adapter<T>{

    public LigneAdapter(Context context, int resource, List<T> objects) {
        super(context,resource,objects);
    }


    /**
     * An instance field rather than a local so init can reach the holder of the row being bound;
     * it is valid only during the getView call that set it.
     */
    LigneHolder holder = null;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        View row = convertView;


        if (row == null) {
            inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);

            holder = new LigneHolder();
            holder.code=(TextView)row.findViewById(R.id.code);
            holder.produit=(TextView)row.findViewById(R.id.nomproduit);
            holder.prix_quantite= (TextView)row.findViewById(R.id.prix_quantite);
            holder.totale = (TextView)row.findViewById(R.id.totale);
            holder.imageButton=(ImageButton)row.findViewById(R.id.btdl);
            holder.relativeLayout=(RelativeLayout)row.findViewById(R.id.lignerow);


            row.setTag(holder);
        } else {
            holder = (LigneHolder) row.getTag();
        }
        // Must come after the holder is assigned, since subclasses write into its views.
        init(position);


        return row;
    }
    public abstract void init(int position);
    static class LigneHolder{

        TextView code;
        TextView produit;
        TextView prix_quantite;
        TextView totale;
        ImageButton imageButton;
        RelativeLayout relativeLayout;
    }
}
