/*
 * Binds Chargement records to card views in a RecyclerView through the AdapterCard base, which
 * supplies context, objects, resource and the three listeners. onCreateView inflates the card
 * layout and wraps it in a MyViewHolder, which looks up its views once. onBind fills the title and
 * date for a position. It stores the position as the tag of the card and the preview, update and
 * delete buttons, then wires each to ClickListener, UpdateListener or DeleteListener.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.util.Date;
import java.util.List;

/**
 * Adapeter use in CardView.
 */
public class ChargementCardAdapter extends AdapterCard<Chargement, ChargementCardAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        private CardView cv;
        private TextView title;
        private TextView date;
        private ImageButton icone;
        private ImageButton apercu;
        private ImageButton update;
        private ImageButton delete;
        /**
         * The icon's background as inflated, kept so that unloading cards can get it back after a
         * loading card used the view.
         */
        private Drawable iconeDefault;
        public MyViewHolder(View view) {
            super(view);
            cv = (CardView) view.findViewById(R.id.cv);
            title = (TextView) view.findViewById(R.id.numero);
            date = (TextView) view.findViewById(R.id.date);
            icone = (ImageButton) view.findViewById(R.id.iconechargement);
            // Read in the constructor, before any bind has changed the background.
            iconeDefault = icone.getBackground();
            apercu = (ImageButton) view.findViewById(R.id.apercu);
            update = (ImageButton) view.findViewById(R.id.update);
            delete = (ImageButton) view.findViewById(R.id.delete);
        }
    }

    public ChargementCardAdapter(Context context, List<Chargement> objects,int resource){
        super(context, objects, resource);
    }

    @Override
    public void onBind(MyViewHolder holder, int position) {
        Chargement chargement = objects.get(position);
        // The loading branch sets the green icon background; the unloading branch restores the layout's one.
        if(chargement.isType())
        {
            holder.title.setText(context.getString(R.string.chagementTitle)+" "+chargement.getNumerochargement());
            holder.icone.setBackgroundResource(R.drawable.icone_background_vert3);
        }
        else
        {
            holder.title.setText(context.getString(R.string.dechagementTitle)+" "+chargement.getNumerodechargement());
            holder.icone.setBackgroundDrawable(holder.iconeDefault);
        }

        // Uses DateUtiles.dateMonth, and shows today's date when the record has none.
        if(chargement.getDate()!=null)
            holder.date.setText(DateUtiles.dateMonth(chargement.getDate()));
        else
            holder.date.setText(DateUtiles.dateMonth(new Date()));

        // The card and the preview button share ClickListener, so both taps reach the same
        // handler, which gets the index from the tag.
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(ClickListener);

        holder.apercu.setTag(position);
        holder.apercu.setOnClickListener(ClickListener);

        // Update and delete have their own listeners, each given the position through the button's
        // tag.
        holder.update.setTag(position);
        holder.update.setOnClickListener(UpdateListener);

        holder.delete.setTag(position);
        holder.delete.setOnClickListener(DeleteListener);

    }
    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType)
    {
        // Inflates with the parent for its layout params but attachToRoot false, because
        // RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);

        return new MyViewHolder(itemView);
    }
}
