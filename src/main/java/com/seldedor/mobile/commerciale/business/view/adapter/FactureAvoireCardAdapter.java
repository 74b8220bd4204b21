/*
 * Binds a list of FactureAvoir records to card views in a RecyclerView, showing the code, the
 * counterparty name, the total amount and the settled amount. The base AdapterCard supplies the
 * list, context, layout resource and shared click listeners. onCreateView inflates the layout and
 * wraps it in MyViewHolder, which looks up the widgets once, and onBind then fills them for a
 * given position. Every clickable widget carries its list position as a tag, which is how the
 * shared listeners find the record that was acted on. The type given at construction picks the
 * label shown before the counterparty name.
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
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class FactureAvoireCardAdapter extends AdapterCard<FactureAvoir,FactureAvoireCardAdapter.MyViewHolder> {

    /**
     * Chooses the name label: 1 shows "CLIENT : ", 2 shows "FOURNISSEUR : ", and any other value
     * leaves the client text as it was, so a recycled card keeps its previous text.
     */
    private int type;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView cv;
        private TextView title;
        private TextView client ;
        private TextView total ;
        private TextView paye ;
        private ImageButton apercu ;
        private ImageButton update ;
        private ImageButton delete ;
        private ImageButton print ;
        private ImageButton pdf ;


        /**
         * Widgets are found once per inflated card and reused on every rebind. Each id must exist
         * in the layout given as resource, otherwise the field stays null and onBind fails when it
         * uses it.
         */
        public MyViewHolder(View view) {
            super(view);
            cv = (CardView)view.findViewById(R.id.cv);
            title=(TextView)view.findViewById(R.id.titlefacture);
            client=(TextView)view.findViewById(R.id.nomclient);
            total=(TextView)view.findViewById(R.id.facturetotal);
            paye=(TextView)view.findViewById(R.id.facturepayee);
            apercu = (ImageButton) view.findViewById(R.id.apercu);
            update = (ImageButton) view.findViewById(R.id.update);
            delete = (ImageButton) view.findViewById(R.id.delete);
            print=(ImageButton)view.findViewById(R.id.print);
            pdf=(ImageButton)view.findViewById(R.id.pdf);
        }
    }

    public FactureAvoireCardAdapter(Context context, List<FactureAvoir> objects, int resource,int type) {
        super(context, objects, resource);
        this.type=type;
    }

    @Override
    public void onBind(MyViewHolder holder, int position) {
        FactureAvoir facture=objects.get(position);
        holder.title.setText("Facture "+facture.getCode());
        // Both labelled branches read the tier's name. For example, type 2 with a tier named "X"
        // shows "FOURNISSEUR : X".
        if (type==1)
            holder.client.setText("CLIENT : "+facture.getTier().getNom_prenom());
        else if(type==2)
            holder.client.setText("FOURNISSEUR : "+facture.getTier().getNom_prenom());
        // Amounts go through PresentationUtils.formatDouble and are followed by a space and the
        // currency string R.string.DA.
        holder.total.setText(PresentationUtils.formatDouble(facture.getMontant_ttc())+" "+context.getString(R.string.DA));
        holder.paye.setText(PresentationUtils.formatDouble(facture.getMontant_regle())+" "+context.getString(R.string.DA));
        // The listeners are shared by all rows, so the position tag is the only link back to the
        // record. The card and the preview button use the same ClickListener and therefore act the
        // same.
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
        // The parent is passed so the layout params resolve, and attachToRoot is false because the
        // RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);

        return new MyViewHolder(itemView);
    }
}
