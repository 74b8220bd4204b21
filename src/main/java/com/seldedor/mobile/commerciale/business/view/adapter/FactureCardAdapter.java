/*
 * Binds a list of Facture records to RecyclerView cards showing the code, client, total, settled
 * amount and invoice date. AdapterCard provides the list, context, layout resource and the shared
 * listeners. onCreateView inflates the layout into a MyViewHolder that looks up its widgets once,
 * and onBind fills them for each position. Each action button stores its position as a tag so the
 * shared update, delete, print, PDF and click listeners can locate the invoice. An invoice without
 * a tier is shown with "/" in place of the client name.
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
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class FactureCardAdapter extends AdapterCard<Facture,FactureCardAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView cv;
        private TextView title;
        private TextView client ;
        private TextView total ;
        private TextView paye ;
        private TextView date ;
        private ImageButton apercu ;
        private ImageButton update ;
        private ImageButton delete ;
        private ImageButton print ;
        private ImageButton pdf ;


        /**
         * Looks up each widget once per inflated card. The ids, including the date field that the
         * avoir layout does not use, must exist in the layout given as resource.
         */
        public MyViewHolder(View view) {
            super(view);
            cv=(CardView)view.findViewById(R.id.cv);
            title=(TextView)view.findViewById(R.id.titlefacture);
            client=(TextView)view.findViewById(R.id.nomclient);
            total=(TextView)view.findViewById(R.id.facturetotal);
            paye=(TextView)view.findViewById(R.id.facturepayee);
            date=(TextView)view.findViewById(R.id.date);
            apercu = (ImageButton) view.findViewById(R.id.apercu);
            update = (ImageButton) view.findViewById(R.id.update);
            delete = (ImageButton) view.findViewById(R.id.delete);
            print=(ImageButton)view.findViewById(R.id.print);
            pdf=(ImageButton)view.findViewById(R.id.pdf);
        }
    }

    public FactureCardAdapter(Context context, List<Facture> objects, int resource) {
        super(context, objects, resource);
    }

    @Override
    public void onBind(MyViewHolder holder, int position) {
        Facture facture=objects.get(position);
        holder.title.setText("Facture "+facture.getCode());
        // A null tier is handled by writing "Client : /". Both branches write the field, so a
        // recycled card never shows the previous client.
        if (facture.getTier()!=null)
            holder.client.setText("Client : "+facture.getTier().getNom_prenom());
        else
            holder.client.setText("Client : "+"/");
        // The amount is formatted by PresentationUtils.formatDouble and followed by a space and
        // the R.string.DA currency text.
        holder.total.setText(PresentationUtils.formatDouble(facture.getMontant_ttc())+" "+context.getString(R.string.DA));
        holder.paye.setText(PresentationUtils.formatDouble(facture.getMontant_regle())+" "+context.getString(R.string.DA));
        // DateUtiles.dateEvenement writes the formatted invoice date directly into the date view.
        DateUtiles.dateEvenement(holder.date, facture.getDate_facture());

        // The position is the tag read by every shared listener. The card and the preview button
        // both use ClickListener, so either one opens the same action.
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(ClickListener);
        holder.apercu.setTag(position);
        holder.apercu.setOnClickListener(ClickListener);
        holder.update.setTag(position);
        holder.update.setOnClickListener(UpdateListener);
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(DeleteListener);
        holder.print.setTag(position);
        holder.print.setOnClickListener(PrintListener);
        holder.pdf.setTag(position);
        holder.pdf.setOnClickListener(PdfListener);
    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself, while the parent
        // still provides the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);

        return new MyViewHolder(itemView);
    }
}
