/*
 * Shows LigneDevis lines through HFRecyclerView, a RecyclerView adapter base from the
 * hfrecyclerview library that builds item, header and footer rows. Item rows use
 * ligne_item_row_carde and are bound through LigneHolder with barcode, detail, price times
 * quantity, and total. The extra last row is a footer inflated from footer_lignedevis, with
 * nothing to bind. getItemCount adds one to the list size for that footer, and onBindViewHolder
 * tells the two kinds apart by holder class rather than by view type.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.List;

public class  LigneDevisCardeAdapter2 extends HFRecyclerView<LigneDevis> {

    /**
     * Keeps its own reference to the same list handed to the base class; the count and the binding
     * read it.
     */
    private List<LigneDevis> objects =null;

    public LigneDevisCardeAdapter2(List<LigneDevis> objects){
        super(objects,false,true);
        this.objects = objects;
    }




        @Override
        protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
            return new LigneHolder(inflater.inflate(R.layout.ligne_item_row_carde, parent, false));
        }

        @Override
        protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
            return null ;

        }

        @Override
        protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
            return new FooterViewHolder(inflater.inflate(R.layout.footer_lignedevis, parent, false));
        }

        @Override
        public int getItemCount() {
            // One slot past the data holds the footer. With 3 lines the RecyclerView asks for 4
            // rows: positions 0 to 2 are lines and position 3 is the footer.
            return objects.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LigneHolder) {
                LigneHolder ligneHolder = (LigneHolder) holder ;
                // The position is used directly as the list index, with no offset for a header
                // row.
                LigneDevis ligneDevis = objects.get(position);
                ligneHolder.code.setText(ligneDevis.getPrestation().getCodeBare().replace(";", ""));
                ligneHolder.produit.setText(ligneDevis.getDetail_prestation());
                ligneHolder.prix_quantite.setText(PresentationUtils.formatDouble(ligneDevis.getPrix_unitaire()) + " x " + ligneDevis.getQuantite());
                // Total is price x quantity, with no discount taken off.
                ligneHolder.total.setText(PresentationUtils.formatDouble(ligneDevis.getPrix_unitaire()*ligneDevis.getQuantite()));
            } else if (holder instanceof FooterViewHolder) {
            }
        }


        /**
         * A footer row has no views to bind; this holder only wraps the inflated footer layout. As
         * a non-static inner class, each instance also keeps a reference to the adapter.
         */
        public class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

    /**
     * Caches an item row's views. The view with id totale is held in the field total.
     */
    public static class LigneHolder extends RecyclerView.ViewHolder {

        TextView code;
        TextView produit;
        TextView prix_quantite;
        TextView total;
        RelativeLayout relativeLayout;

        LigneHolder(View view) {
            super(view);
            code = (TextView) view.findViewById(R.id.code);
            produit = (TextView) view.findViewById(R.id.nomproduit);
            prix_quantite = (TextView) view.findViewById(R.id.prix_quantite);
            total = (TextView) view.findViewById(R.id.totale);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.lignerow);
        }
    }


}
