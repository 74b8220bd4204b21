/*
 * Adds swipe-to-delete to a RecyclerView: a swipe left or right removes that row's item from the
 * list and redraws the adapter. swipeDeleteItemAndCalcule also recomputes totals for the remaining
 * items. It chooses a summing method by a key string and writes the formatted sums, with a " DA"
 * suffix, into the TextViews it was given. The list is raw, so its items must match the type the
 * key implies, or the summing loop throws ClassCastException.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneCategourieCharge;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;

import java.util.ArrayList;

public class SwipeItem<T> {
    /**
     * Kept as passed, not copied, so removals change the caller's list.
     */
    private ArrayList list=null;
    private RecyclerView recyclerView=null;
    private RecyclerView.Adapter adapter=null;

    public SwipeItem(RecyclerView recyclerView, ArrayList list,RecyclerView.Adapter adapter) {
        this.recyclerView=recyclerView;
        this.list = list;
        this.adapter=adapter;
    }

    /**
     * Drag directions are 0 and onMove returns false, so rows can only be swiped, never reordered.
     * Each call attaches a further helper to the same view.
     */
    public void swipeDeleteItem(){
        //cette implimentation ne contient pas d'appel a la methode CalculeTotalFacture
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false;
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The holder's position is used directly as a list index, so the list's order must
                // match the adapter's rows.
                int position = viewHolder.getPosition();
                list.remove(position);
                // A full refresh rather than notifyItemRemoved, so every row is rebound with no
                // removal animation.
                adapter.notifyDataSetChanged();
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Views needed per key: "lfc" needs four, "lbl" three or four, "ldv", "lfca", "lbr" and "lbc"
     * three, and "lch" one. Too few views throws ArrayIndexOutOfBoundsException. An unknown key
     * still removes the row but updates no totals.
     */
    public void swipeDeleteItemAndCalcule(final String cle, final TextView... tv){
        //cette implimentation  contient un appel a la methode CalculeTotalFacture

        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false;
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getPosition();
                list.remove(position);
                adapter.notifyDataSetChanged();
                // Totals are taken after the removal, so they cover only the remaining items; an
                // empty list gives zero sums.
                if(cle.equals("lfc")){
                    CalculeTotalFacture(list, tv);
                }else if(cle.equals("ldv")){
                    CalculeTotalDevis(list, tv);
                }else if(cle.equals("lbl")){
                    CalculeTotalBL(list, tv);
                }else if(cle.equals("lfca")){
                    CalculeTotalFCA(list, tv);
                }else if(cle.equals("lbr")){
                    CalculeTotalBR(list, tv);
                }else if(cle.equals("lbc")){
                    CalculeTotalBC(list, tv);
                }else if(cle.equals("lch")){
                    CalculeTotalCharge(list,tv);
                }
            }
        };


        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }


    /**FACTURE**/
    private void CalculeTotalFacture(ArrayList<LigneFacture> list, TextView... tv) {
        double tht=0,tva=0,remise=0;
        for(LigneFacture lf:list){
            tht =tht+(lf.getPrixUnitaire()*lf.getQuantite());
            tva=tva+(lf.getPrixUnitaire()*lf.getQuantite()*lf.getValeurTva());
            // Discounts are summed into their own view and are not taken off the total.
            remise=remise+lf.getRemise();
        }
        double total=tht+tva;
        tv[0].setText(PresentationUtils.formatDouble(tht) + " DA");
        tv[1].setText(PresentationUtils.formatDouble(tva) + " DA");
        tv[2].setText(PresentationUtils.formatDouble(total) + " DA");
        tv[3].setText(PresentationUtils.formatDouble(remise) + " DA");
    }
    //---------------------------------------------------------------

    /** DEVIS**/
    private void CalculeTotalDevis(ArrayList<LigneDevis> list, TextView[] tv) {
        double tht=0,tva=0;
        for(LigneDevis l:list){
            tht =tht+(l.getPrix_unitaire()*l.getQuantite());
            tva=tva+(l.getPrix_unitaire()*l.getQuantite()*l.getValeurTva());
        }
        double total=tht+tva;
        tv[0].setText(PresentationUtils.formatDouble(tht) + " DA");
        tv[1].setText(PresentationUtils.formatDouble(tva) + " DA");
        tv[2].setText(PresentationUtils.formatDouble(total) + " DA");
    }
    //------------------------------------------

    /** BC**/
    private void CalculeTotalBC(ArrayList<LigneBonCommande> list, TextView[] tv) {
        double tht=0,tva=0;
        for(LigneBonCommande l:list){
            // Uses the ordered quantity, with getTva as the rate.
            tht =tht+(l.getPrixUnitaire()*l.getQuantiteCmd());
            tva=tva+(l.getPrixUnitaire()*l.getQuantiteCmd()*l.getTva());
        }
        double totale=tht+tva;
        tv[0].setText(PresentationUtils.formatDouble(tht) + " DA");
        tv[1].setText(PresentationUtils.formatDouble(tva) + " DA");
        tv[2].setText(PresentationUtils.formatDouble(totale) + " DA");
    }
    //---------------------------------------------------------------

    /** BL**/
    private void CalculeTotalBL(ArrayList<LigneBonLivraison> list, TextView[] tv) {
        double tht=0,tva=0;
        for(LigneBonLivraison l:list){
            tht =tht+(l.getPrix_unitaire()*l.getQuantite());
            tva=tva+(l.getPrix_unitaire()*l.getQuantite()*l.getValeurTva());
        }
        double totale=tht+tva;
        // With four views, the fourth also shows the total; any other count writes nothing.
        if(tv.length==3) {
            tv[0].setText(PresentationUtils.formatDouble(tht) + " DA");
            tv[1].setText(PresentationUtils.formatDouble(tva) + " DA");
            tv[2].setText(PresentationUtils.formatDouble(totale) + " DA");
        }else if(tv.length==4){
            tv[0].setText(PresentationUtils.formatDouble(tht) + " DA");
            tv[1].setText(PresentationUtils.formatDouble(tva) + " DA");
            tv[2].setText(PresentationUtils.formatDouble(totale) + " DA");
            tv[3].setText(PresentationUtils.formatDouble(totale) + " DA");
        }
    }
    //---------------------------------------------------------------

    private void CalculeTotalBR(ArrayList<LigneBonReception> list, TextView[] tv) {
        double tht=0,tva=0;
        for(LigneBonReception l:list){
            // Uses the received quantity, with getTva as the rate.
            tht =tht+(l.getPrixUnitaire()*l.getQuantiteRec());
            tva=tva+(l.getPrixUnitaire()*l.getQuantiteRec()*l.getTva());
        }
        double totale=tht+tva;
        tv[0].setText(PresentationUtils.formatDouble(tht) + " DA");
        tv[1].setText(PresentationUtils.formatDouble(tva) + " DA");
        tv[2].setText(PresentationUtils.formatDouble(totale) + " DA");
    }

    private void CalculeTotalFCA(ArrayList<LigneFactureAvoir> list, TextView[] tv) {
        double tht=0,tva=0;
        for(LigneFactureAvoir l:list){
            tht =tht+(l.getPrixUnitaire()*l.getQuantite());
            tva=tva+(l.getPrixUnitaire()*l.getQuantite()*l.getValeurTva());
        }
        double totale=tht+tva;
        tv[0].setText(PresentationUtils.formatDouble(tht) + " DA");
        tv[1].setText(PresentationUtils.formatDouble(tva) + " DA");
        tv[2].setText(PresentationUtils.formatDouble(totale) + " DA");

    }

    private void CalculeTotalCharge(ArrayList<LigneCategourieCharge> list, TextView[] tv) {
        double total=0;
        for(LigneCategourieCharge l:list){
            // Only the values are summed, with no tax, and the sum goes to the single view.
            total =total+l.getValeur();
        }
        tv[0].setText(PresentationUtils.formatDouble(total) + " DA");
    }
}
