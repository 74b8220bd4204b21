/*
 * Shows BonRetour objects as card rows in a RecyclerView. onCreateView inflates the layout id
 * given to the constructor, and MyViewHolder looks up the card's widgets once per inflated view.
 * onBind then fills the title and client name and tags each clickable widget with its row
 * position. The click, update and delete listeners it attaches come from the AdapterCard base, and
 * the position tag is the only row information this class hands to them.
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
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;

import java.util.List;

public class RetoureCardAdapter extends AdapterCard<BonRetour,RetoureCardAdapter.MyViewHolder>
{

    public RetoureCardAdapter(Context context, List<BonRetour> objects,int resource) {
        super(context,objects,resource);
    }


    @Override
    public void onBind(MyViewHolder holder,int position) {
        final BonRetour bonRetour = objects.get(position);
        // A voucher with no tier shows "/", so a reused holder never keeps the client name of the
        // row it showed before.
        if(bonRetour.getTier()!=null){
            holder.client.setText(bonRetour.getTier().getNom_prenom());
        }else holder.client.setText("/");
        // The title is a prefix string, a space, then getCode(); the prefix is the avarie string
        // when isAvarie() is true and the Bonderetour string otherwise.
        if(bonRetour.isAvarie()) holder.title.setText(context.getString(R.string.avarie)+" "+bonRetour.getCode());
        else holder.title.setText(context.getString(R.string.Bonderetour)+" "+bonRetour.getCode());

        // Tags are set again on every bind because a holder is reused for other positions; the
        // card and apercu share ClickListener, so both report the same position.
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(ClickListener);

        holder.apercu.setTag(position);
        holder.apercu.setOnClickListener(ClickListener);

        // update and delete each get their own inherited listener, so one shared position tag can
        // lead to three different actions.
        holder.update.setTag(position);
        holder.update.setOnClickListener(UpdateListener);

        holder.delete.setTag(position);
        holder.delete.setOnClickListener(DeleteListener);


    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(resource,parent,false);

        return new MyViewHolder(itemView);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView cv;
        private TextView title;
        private TextView client;
        private ImageButton apercu;
        private ImageButton update;
        private ImageButton delete;


        /**
         * The ids must exist in the layout passed as resource, otherwise these fields stay null
         * and onBind fails on them.
         */
        public MyViewHolder(View view) {
            super(view);
            cv = (CardView)view.findViewById(R.id.cv);
            title = (TextView)view.findViewById(R.id.titlelretour);
            client = (TextView)view.findViewById(R.id.nomclient);
            apercu = (ImageButton)view.findViewById(R.id.apercu);
            update = (ImageButton)view.findViewById(R.id.update);
            delete = (ImageButton)view.findViewById(R.id.delete);
        }
    }

}
