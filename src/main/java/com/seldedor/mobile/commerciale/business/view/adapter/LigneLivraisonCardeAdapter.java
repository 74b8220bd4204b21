/*
 * Fills delivery note cards in init. The product name is shortened, unit price and quantity are
 * shown, and a discount appears only when the unit discount is positive. The total takes that
 * discount off each unit before multiplying by the quantity.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.view.View;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public class LigneLivraisonCardeAdapter extends LigneCardeAdapter<LigneBonLivraison>{


    public LigneLivraisonCardeAdapter(Context context, ArrayList<LigneBonLivraison> objects) {
        super(context, objects);
    }

    @Override
    public void init(LigneHolder holder, int position) {
        LigneBonLivraison l = objects.get(position);
        holder.produit.setText(nomProduit(l.getDetail_prestation()));
        holder.prix_quantite.setText(PresentationUtils.formatDouble(l.getPrix_unitaire())+ " x " + l.getQuantite());
        // Both discount views are shown or hidden on every bind, so a recycled card does not keep
        // a previous line's state. E.g. price 100, discount 10 and quantity 3 show -30 and a total
        // of 270.
        if(l.getRemise() > 0) {
            holder.tvremise.setVisibility(View.VISIBLE);
            holder.remise.setVisibility(View.VISIBLE);
            holder.remise.setText("-"+ PresentationUtils.formatDouble(l.getRemise()*l.getQuantite()));
        }
        else{
            holder.tvremise.setVisibility(View.GONE);
            holder.remise.setVisibility(View.GONE);
        }
        holder.total.setText(PresentationUtils.formatDouble((l.getPrix_unitaire()-l.getRemise())*l.getQuantite()));
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(ClickListener);
    }

    // Shortens long product names to 22 characters followed by "..."
    private String nomProduit(String nom) {
        StringBuilder produit = new StringBuilder();
        // Only names longer than 25 characters are cut, so results never exceed 25 characters; a
        // 30-character name keeps its first 22 and gains three dots.
        if (nom.length() > 25) {
            for (int i = 0; i < 22; i++) {
                produit.append(nom.charAt(i));
            }
            nom = produit.append("...").toString();
        }
        return nom;
    }
}
