/*
 * Shows one card per LigneMultiprix line. onCreateView inflates the given layout into a
 * MyViewHolder. onBind writes the formatted price followed by the currency string, and the label
 * of the line's multiprix. It tags the card with its position so the inherited ClickListener can
 * find the line.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneMultiprix;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class LigneMultiPrixAdapter extends AdapterCard<LigneMultiprix, LigneMultiPrixAdapter.MyViewHolder> {


    public LigneMultiPrixAdapter(Context context, List<LigneMultiprix> objects, int resource) {
        super(context, objects, resource);
    }

    @Override
    public void onBind(MyViewHolder holder, int position) {
        LigneMultiprix lp = objects.get(position);
        holder.prix.setText(PresentationUtils.formatDouble(lp.getPrix())+" "+context.getString(R.string.DA));
        // A line without a multiprix shows the fixed text "Inconu" instead of a label. Setting the
        // text in both branches keeps a recycled card from showing an older label.
        if( lp.getMultiprix() != null) {
            holder.client.setText(lp.getMultiprix().getLibelle());
        }
        else{
            holder.client.setText("Inconu");
        }
        // The position tag is an Integer that the click listener reads back to index into objects.
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(ClickListener);
    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its enclosing adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView cv;
        private TextView prix;
        private TextView client;

        public MyViewHolder(View view) {
            super(view);
            cv = (CardView)view.findViewById(R.id.cv);
            prix = (TextView) view.findViewById(R.id.prix);
            client = (TextView)view.findViewById(R.id.client);
        }
    }

}
