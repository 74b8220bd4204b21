/*
 * Shows a RecyclerView list of Tier entries, one card each, and lets the user give a yes or no
 * answer for each entry. onBindViewHolder fills the card from the Tier, queries the interest lines
 * stored under the same tier_id to build one text line, and wires both radio buttons. A click on
 * either button writes the answer into the Tier, clears its opportunite flag and saves it through
 * the tier service. It then removes the entry from the shared list and redraws, so answered
 * entries leave this list.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInteresse;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OpportuniteCardeAdapter extends RecyclerView.Adapter<OpportuniteCardeAdapter.MyViewHolder> {

    private Context context;
    /**
     * The list is kept by reference, not copied, so removals made by the click handlers also
     * shrink the list the caller passed in.
     */
    private List<Tier> objects;


    /**
     * Holds the views of one opportunite_card_item row, looked up once when the row is created so
     * that binding does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nom, telephone, date, ville, interesse;
        public RadioButton rboui, rbnon;


        public MyViewHolder(View view) {
            super(view);
            nom = (TextView) view.findViewById(R.id.nom);
            telephone = (TextView) view.findViewById(R.id.telephone);
            date = (TextView) view.findViewById(R.id.date);
            ville = (TextView) view.findViewById(R.id.ville);
            interesse= (TextView) view.findViewById(R.id.interesse);
            rboui = (RadioButton) view.findViewById(R.id.rboui);
            rbnon = (RadioButton) view.findViewById(R.id.rbnon);
        }
    }


    public OpportuniteCardeAdapter(Context context, List<Tier> objects) {
        this.context = context;
        this.objects = objects;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opportunite_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Tier tier = objects.get(position);
        holder.nom.setText(tier.getNom_prenom());
        holder.telephone.setText(tier.getTelephone());
        // The date field shows the current date at bind time, formatted by DateUtiles.date, not a
        // value taken from the Tier.
        holder.date.setText(DateUtiles.date(new Date()));
        holder.ville.setText(tier.getVille());
        // Starts as an empty list so that, if the query throws, the label below still shows just
        // the prefix.
        List<LigneInteresse> ligneInteresse = new ArrayList<LigneInteresse>() ;
        try {
            // Selects every LigneInteresse row whose tier_id column equals this Tier's id.
            ligneInteresse = FactoryService.getInstance().getLigneInteresseService(context).getQueryBuilder().where().eq("tier_id", tier.getIdTier()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Intéressé(e) par : ");
        // Each label is followed by " ,", so interests A and B give "Intéressé(e) par : A ,B ,".
        for(LigneInteresse l: ligneInteresse){
            sb.append(l.getInteresse().getLibelle()).append(" ,");
        }
       holder.interesse.setText(sb.toString());
        // A null value means no answer yet, so both radio buttons are cleared here.
        if (tier.isAffaire() != null) {
            // Both buttons are set in each branch because holders are reused, and a card that
            // showed an earlier Tier's answer would otherwise keep it.
            if (tier.isAffaire()) {
                holder.rboui.setChecked(true);
                holder.rbnon.setChecked(false);
            } else {
                holder.rboui.setChecked(false);
                holder.rbnon.setChecked(true);
            }
        } else {
            holder.rboui.setChecked(false);
            holder.rbnon.setChecked(false);
        }
        // Each bind replaces the listener, so a click acts on the Tier captured by the latest bind
        // of this holder.
        holder.rboui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tier.setAffaire(true);
                tier.setOpportunite(false);
                try {
                    // A failed save is only logged, and the Tier is still removed from the list
                    // below.
                    FactoryService.getInstance().getTierService(context).update(tier);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                objects.remove(tier);
                // notifyDataSetChanged rebinds every visible card, which moves the following
                // entries up into the freed slot.
                notifyDataSetChanged();
            }
        });
        // Same steps as the yes button, but affaire is set to false.
        holder.rbnon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tier.setAffaire(false);
                tier.setOpportunite(false);
                try {
                    FactoryService.getInstance().getTierService(context).update(tier);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                objects.remove(tier);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }
}
