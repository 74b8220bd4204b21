/*
 * Binds Inventaire records to RecyclerView cards showing a title and a date, and routes taps on
 * the card and its preview, update and delete buttons to listeners inherited from AdapterCard.
 * onCreateView inflates the given layout and caches its child views in MyViewHolder, and onBind
 * fills them for one position.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;

import java.util.List;

public class InventaireCardAdapter extends AdapterCard<Inventaire, InventaireCardAdapter.MyViewHolder>{

    public InventaireCardAdapter(Context context, List<Inventaire> objects, int resource) {
        super(context, objects, resource );
    }
    public void onBind(MyViewHolder holder, int position) {

        Inventaire inventaire = objects.get(position);

        // A record linked to a tournee gets the titleaddPRT string plus its id as title; any other
        // reads, for id 12, "Inventaire N° 12".
        if(inventaire.getTournee() != null){
            holder.title.setText(context.getString(R.string.titleaddPRT)+" "+String.valueOf(inventaire.getIdInventaire()));
        }else{
            holder.title.setText("Inventaire N° "+String.valueOf(inventaire.getIdInventaire()));
        }
        holder.date.setText(DateUtiles.dateFR(inventaire.getDateInventaire()));
        // Each clickable view is tagged with the position so the shared listener on it can tell
        // which card was used. The card and the preview button share ClickListener.
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(ClickListener);
        holder.apercu.setTag(position);
        holder.apercu.setOnClickListener(ClickListener);
        holder.update.setTag(position);
        holder.update.setOnClickListener(UpdateListener);
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(DeleteListener);

    }

    /**
     * Inflates with false so the RecyclerView attaches the item view itself.
     */
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView cv;
        private TextView title;
        private TextView date;
        private ImageButton apercu;
        private ImageButton update;
        private ImageButton delete;

        public MyViewHolder(View view) {
            super(view);
            cv = (CardView)view.findViewById(R.id.cv);
            title = (TextView) view.findViewById(R.id.numinventaire);
            date = (TextView) view.findViewById(R.id.dateinventaire);
            apercu = (ImageButton)view.findViewById(R.id.apercu);
            update = (ImageButton)view.findViewById(R.id.update);
            delete = (ImageButton)view.findViewById(R.id.delete);
        }

    }


}
