/*
 * A RecyclerView card adapter for clients that shows each client's name and mobile number. The
 * card and its preview button share ClickListener, while update and delete use UpdateListener and
 * DeleteListener. All of these read the row position from the tag set in onBind. The phone button
 * calls the client's mobile number directly, or shows a message when there is none.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class ClientCardAdapter extends AdapterCard<Tier,ClientCardAdapter.MyViewHolder> {
    public ClientCardAdapter(Context context, List<Tier> objects, int resource) {
        super(context, objects, resource);
    }

    /**
     * Every listener tag is set again on each bind, so a recycled holder always reports its
     * current position to the shared listeners.
     */
    @Override
    public void onBind(MyViewHolder holder, final int position) {
        final Tier tier=objects.get(position);
        holder.nom.setText(tier.getNom_prenom());
        holder.telephone.setText(tier.getPortable());
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(ClickListener);
        holder.apercu.setTag(position);
        holder.apercu.setOnClickListener(ClickListener);
        holder.update.setTag(position);
        holder.update.setOnClickListener(UpdateListener);
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(DeleteListener);
        holder.phone.setTag(position);
        // Unlike the tag-based buttons, this listener keeps the Tier object bound here, so it
        // calls that client even if positions shift later.
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telephone(tier);
            }
        });

    }

    /**
     * Inflates the layout given to the constructor without attaching it, because RecyclerView
     * attaches the view itself.
     */
    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new MyViewHolder(itemView);

    }
    /**
     * The rules match ClientAdapter.telephone. ACTION_CALL dials immediately when the number is
     * non-empty; an empty number shows the MessageTelephone dialog, and a null number throws at
     * equals.
     */
    private void telephone(Tier tier){
        if(!tier.getPortable().equals("")) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tier.getPortable()));
            context.startActivity(intent);
        }else{
            PresentationUtils.missageDialoge(context, context.getString(R.string.MessageTelephone), R.color.ab_cl);
        }
    }

    /**
     * Looks up the card's views once when the holder is created; onBind then only sets text, tags
     * and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView cv;
        private TextView telephone;
        private TextView nom;
        private ImageButton apercu;
        private ImageButton update;
        private ImageButton delete;
        private ImageButton phone;

        public MyViewHolder(View view) {
            super(view);
            cv = (CardView) view.findViewById(R.id.cv);
            telephone = (TextView) view.findViewById(R.id.telephone);
            nom = (TextView) view.findViewById(R.id.nom);
            apercu = (ImageButton) view.findViewById(R.id.apercu);
            update=(ImageButton)view.findViewById(R.id.update);
            delete=(ImageButton)view.findViewById(R.id.delete);
            phone=(ImageButton)view.findViewById(R.id.phone);
        }
    }
}
