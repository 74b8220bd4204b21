/*
 * Shows suppliers (Tier records) as RecyclerView cards with the name and mobile number.
 * AdapterCard provides the list, context, layout resource and the shared click, update and delete
 * listeners, which find the supplier through the position tag set on each view. onCreateView
 * inflates the card into a MyViewHolder that looks up its widgets once. The phone button gets its
 * own listener that captures the bound Tier and places a call, or shows a message when there is no
 * number.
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

public class FournisseurCardAdapter extends AdapterCard<Tier,FournisseurCardAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView cv;
        private TextView telephone;
        private TextView nom ;
        private ImageButton apercu ;
        private ImageButton update ;
        private ImageButton delete ;
        private ImageButton phone ;


        /**
         * Widgets are looked up once per inflated card. Each id must exist in the layout given as
         * resource.
         */
        public MyViewHolder(View view) {
            super(view);
            cv = (CardView)view.findViewById(R.id.cv);
            telephone=(TextView)view.findViewById(R.id.telephone);
            nom=(TextView)view.findViewById(R.id.nom);
            apercu = (ImageButton) view.findViewById(R.id.apercu);
            update = (ImageButton) view.findViewById(R.id.update);
            delete = (ImageButton) view.findViewById(R.id.delete);
            phone=(ImageButton)view.findViewById(R.id.phone);
        }
    }

    public FournisseurCardAdapter(Context context, List<Tier> objects, int resource) {
        super(context, objects, resource);
    }

    @Override
    public void onBind(MyViewHolder holder, int position) {
        // The tier is final so the phone listener can capture the object itself rather than its
        // position.
        final Tier tier=objects.get(position);
        holder.nom.setText(tier.getNom_prenom());
        holder.telephone.setText(tier.getPortable());
        // Card and preview share ClickListener, while update and delete use their own base
        // listeners, and all of them read the position tag.
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(ClickListener);
        holder.apercu.setTag(position);
        holder.apercu.setOnClickListener(ClickListener);
        holder.update.setTag(position);
        holder.update.setOnClickListener(UpdateListener);
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(DeleteListener);
        holder.phone.setTag(position);
        // A new listener is created on every bind, so a recycled card always calls the tier bound
        // most recently.
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telephone(tier);
            }
        });
    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);

        return new MyViewHolder(itemView);
    }
    /**
     * ACTION_CALL dials the number immediately and needs the CALL_PHONE permission. An empty
     * number instead shows the R.string.MessageTelephoneFr text in a dialog styled with
     * R.color.ab_fr.
     */
    private void telephone(Tier tier) {
        if (!((tier.getPortable()).equals(""))) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tier.getPortable()));
            context.startActivity(intent);
        } else {

            PresentationUtils.missageDialoge(context,
                    context.getString(R.string.MessageTelephoneFr),
                    R.color.ab_fr);
        }

    }
}
