/*
 * Shows each Paiement row with the number and unpaid amount of the one document it is tied to, and
 * lets the user tick or untick that document by tapping its icon or the whole row. A tap flips the
 * document's selected flag and saves it through the service for its type. It then adds or removes
 * the document's unpaid amount and full amount in two running sums kept on the adapter. The
 * per-row tick flags come from booleans() in the parent adapter, and the unpaid sum is written to
 * the first two views passed to the constructor. If the save fails, the icon and the document's
 * flag are set back from the per-row flag, which has not yet changed, and the sums are left as
 * they were.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.util.ArrayList;

public class PiecePayeAdapter extends PieceAdapter<Paiement> {


    /**
     * Running sum of the unpaid amounts (getMontant_non_regle) of the documents ticked through
     * this adapter. It starts at 0 because neither the declaration nor the constructor reads the
     * documents' stored selected flags, and it is shown after every successful tap.
     */
    private double totalnonregle = 0;
    /**
     * Running sum of the full amounts of the ticked documents: getMontant_ttc for Facture,
     * BonLivraison and FactureAvoir, getMontantTotal for BonReception and getMontantTtc for
     * BonRetour. It moves in step with totalnonregle on every successful tap.
     */
    private double solde = 0;

    /**
     * tvtotal must hold at least two views, because both click handlers write to index 0 and index
     * 1. With fewer, the first tap throws ArrayIndexOutOfBoundsException.
     */
    public PiecePayeAdapter(Context context , ArrayList<Paiement> objects, TextView... tvtotal) {
        super(context, objects,tvtotal);
    }

    /**
     * Binds one row by filling its title and unpaid text. It then installs two listeners with the
     * same toggle logic, one on the icon and one on the row layout, so both act on the same
     * per-row flag, document and sums.
     */
    @Override
    public void init(final LigneHolder holder, final int position) {
        // The list and position are captured by the listeners, so each tap reads and writes this
        // row's flag as it is at click time, not as it was when the row was bound.
        final ArrayList<Boolean> booleans = booleans();
        final Paiement p = objects.get(position);
        // The documents are checked in a fixed order: Facture, BonLivraison, BonReception,
        // FactureAvoir, BonRetour. Only the first non-null one is used, and the listeners and
        // restoreSelected follow the same order, so a Paiement tied to several documents acts on
        // that same one everywhere. When none is set, the title and unpaid text keep whatever the
        // holder showed before.
        if(p.getFacture()!=null){
            holder.title.setText(context.getString(R.string.titleaddFC) +" : "+ p.getFacture().getIdFacture());
            // The unpaid line is the Nonregle label, " : ", the amount passed through
            // PresentationUtils.formatDouble, a space and the DA label.
            holder.nonregle.setText(context.getString(R.string.Nonregle) + " : " + PresentationUtils.formatDouble(p.getFacture().getMontant_non_regle()) + " " + context.getString(R.string.DA));
        }else if(p.getBonLivraison() != null){
            holder.title.setText(context.getString(R.string.titleaddBL) +" : "+ p.getBonLivraison().getIdBonLivraison());
            holder.nonregle.setText(context.getString(R.string.Nonregle) + " : " + PresentationUtils.formatDouble(p.getBonLivraison().getMontant_non_regle()) + " " + context.getString(R.string.DA));
        }else if(p.getBonReception() != null){
            holder.title.setText(context.getString(R.string.titleaddBR) +" : "+ p.getBonReception().getIdBonReception());
            holder.nonregle.setText(context.getString(R.string.Nonregle) + " : " + PresentationUtils.formatDouble(p.getBonReception().getMontant_non_regle()) + " " + context.getString(R.string.DA));
        }else if(p.getFactureAvoir() != null){
            holder.title.setText(context.getString(R.string.titleaddFCAV) +" : "+ p.getFactureAvoir().getIdFactureAvoir());
            holder.nonregle.setText(context.getString(R.string.Nonregle) + " : " + PresentationUtils.formatDouble(p.getFactureAvoir().getMontant_non_regle()) + " " + context.getString(R.string.DA));
        }else if(p.getBonRetour() != null){
            holder.title.setText(context.getString(R.string.titleaddBRT) +" : "+ p.getBonRetour().getIdBonRetour());
            holder.nonregle.setText(context.getString(R.string.Nonregle) + " : " + PresentationUtils.formatDouble(p.getBonRetour().getMontant_non_regle()) + " " + context.getString(R.string.DA));
        }

        // Icon tap handler. It runs the same steps as the row handler below, so a change to one
        // must be copied to the other.
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                // A true flag means the row is ticked, so this branch unticks it. For example,
                // with rows of 1500 and 2500 unpaid both ticked, totalnonregle goes from 4000 to
                // 2500 when the first is unticked.
                if (booleans.get(position)){
                    // The animation and icon change happen before the save. That is why the catch
                    // at the end has to put the icon back if the save fails.
                    holder.imageButton.startAnimation(rotation);
                    holder.imageButton.setImageResource(R.drawable.ic_assignment_white_24dp);
                    if (p.getFacture() != null){
                        p.getFacture().setSelected(false);
                        // A failed save throws, which skips the totals below; the catch at the
                        // end restores the flag and icon.
                        refresh(p.getFacture());
                        totalnonregle = totalnonregle - p.getFacture().getMontant_non_regle();
                        solde = solde - p.getFacture().getMontant_ttc();
                    }else if (p.getBonLivraison() != null){
                        p.getBonLivraison().setSelected(false);
                        refresh(p.getBonLivraison());
                        totalnonregle = totalnonregle - p.getBonLivraison().getMontant_non_regle();
                        solde = solde - p.getBonLivraison().getMontant_ttc();
                    }else if (p.getBonReception() != null){
                        p.getBonReception().setSelected(false);
                        refresh(p.getBonReception());
                        totalnonregle = totalnonregle - p.getBonReception().getMontant_non_regle();
                        solde = solde - p.getBonReception().getMontantTotal();
                    }else if (p.getFactureAvoir() != null){
                        p.getFactureAvoir().setSelected(false);
                        refresh(p.getFactureAvoir());
                        totalnonregle = totalnonregle - p.getFactureAvoir().getMontant_non_regle();
                        solde = solde - p.getFactureAvoir().getMontant_ttc();
                    }else if (p.getBonRetour() != null){
                        p.getBonRetour().setSelected(false);
                        refresh(p.getBonRetour());
                        totalnonregle = totalnonregle - p.getBonRetour().getMontant_non_regle();
                        solde = solde - p.getBonRetour().getMontantTtc();
                    }
                    // Both views get the same sum. Index 0 gets display text built with the TOTAL
                    // and DA labels and formatDouble. Index 1 gets the raw double from
                    // String.valueOf, so 2500 shows as "2500.0".
                    tvtotal[0].setText(context.getString(R.string.TOTAL) + " : " + PresentationUtils.formatDouble(totalnonregle) + " " + context.getString(R.string.DA));
                    tvtotal[1].setText(String.valueOf(totalnonregle));
                    // The flag is written last, only once the save and the sums are done. The
                    // catch reads this flag to know the state before the tap, so it must still
                    // hold the old value when an exception is thrown.
                    booleans.set(position, false);
                }else {
                    // Ticking branch. It mirrors the unticking branch above: set the flag to true,
                    // save, then add the amounts instead of subtracting them.
                    holder.imageButton.startAnimation(rotation);
                    holder.imageButton.setImageResource(R.drawable.ic_assignment_turned_in_white_24dp);
                    if (p.getFacture() != null){
                        p.getFacture().setSelected(true);
                        refresh(p.getFacture());
                        // Starting from empty sums, ticking a Facture with 1500 unpaid and 1800
                        // TTC gives totalnonregle 1500 and solde 1800.
                        totalnonregle = totalnonregle + p.getFacture().getMontant_non_regle();
                        solde = solde + p.getFacture().getMontant_ttc();
                    }else if (p.getBonLivraison() != null){
                        p.getBonLivraison().setSelected(true);
                        refresh(p.getBonLivraison());
                        totalnonregle = totalnonregle + p.getBonLivraison().getMontant_non_regle();
                        solde = solde + p.getBonLivraison().getMontant_ttc();
                    }else if (p.getBonReception() != null){
                        p.getBonReception().setSelected(true);
                        refresh(p.getBonReception());
                        totalnonregle = totalnonregle + p.getBonReception().getMontant_non_regle();
                        solde = solde + p.getBonReception().getMontantTotal();
                    }else if (p.getFactureAvoir() != null){
                        p.getFactureAvoir().setSelected(true);
                        refresh(p.getFactureAvoir());
                        totalnonregle = totalnonregle + p.getFactureAvoir().getMontant_non_regle();
                        solde = solde + p.getFactureAvoir().getMontant_ttc();
                    }else if (p.getBonRetour() != null){
                        p.getBonRetour().setSelected(true);
                        refresh(p.getBonRetour());
                        totalnonregle = totalnonregle + p.getBonRetour().getMontant_non_regle();
                        solde = solde + p.getBonRetour().getMontantTtc();
                    }
                    tvtotal[0].setText(context.getString(R.string.TOTAL) + " : " + PresentationUtils.formatDouble(totalnonregle) + " " + context.getString(R.string.DA));
                    tvtotal[1].setText(String.valueOf(totalnonregle));
                    booleans.set(position, true);
                }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    holder.imageButton.setImageResource(booleans.get(position) ? R.drawable.ic_assignment_turned_in_white_24dp : R.drawable.ic_assignment_white_24dp);
                    restoreSelected(p, booleans.get(position));
                }
            }
        });

        // Whole-row tap handler, identical to the icon handler, so a tap anywhere on the row ticks
        // or unticks the document. The icon inside the row is still the view that gets animated
        // and changed.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                // The same per-row flag is read here as in the icon handler, so alternating taps
                // on the icon and on the row keep the sums consistent.
                if (booleans.get(position)){
                    holder.imageButton.startAnimation(rotation);
                    holder.imageButton.setImageResource(R.drawable.ic_assignment_white_24dp);
                    if (p.getFacture() != null){
                        p.getFacture().setSelected(false);
                        refresh(p.getFacture());
                        totalnonregle = totalnonregle - p.getFacture().getMontant_non_regle();
                        solde = solde - p.getFacture().getMontant_ttc();
                    }else if (p.getBonLivraison() != null){
                        p.getBonLivraison().setSelected(false);
                        refresh(p.getBonLivraison());
                        totalnonregle = totalnonregle - p.getBonLivraison().getMontant_non_regle();
                        solde = solde - p.getBonLivraison().getMontant_ttc();
                    }else if (p.getBonReception() != null){
                        p.getBonReception().setSelected(false);
                        refresh(p.getBonReception());
                        totalnonregle = totalnonregle - p.getBonReception().getMontant_non_regle();
                        solde = solde - p.getBonReception().getMontantTotal();
                    }else if (p.getFactureAvoir() != null){
                        p.getFactureAvoir().setSelected(false);
                        refresh(p.getFactureAvoir());
                        totalnonregle = totalnonregle - p.getFactureAvoir().getMontant_non_regle();
                        solde = solde - p.getFactureAvoir().getMontant_ttc();
                    }else if (p.getBonRetour() != null){
                        p.getBonRetour().setSelected(false);
                        refresh(p.getBonRetour());
                        totalnonregle = totalnonregle - p.getBonRetour().getMontant_non_regle();
                        solde = solde - p.getBonRetour().getMontantTtc();
                    }
                    tvtotal[0].setText(context.getString(R.string.TOTAL) + " : " + PresentationUtils.formatDouble(totalnonregle) + " " + context.getString(R.string.DA));
                    tvtotal[1].setText(String.valueOf(totalnonregle));
                    booleans.set(position, false);
                }else {
                    holder.imageButton.startAnimation(rotation);
                    holder.imageButton.setImageResource(R.drawable.ic_assignment_turned_in_white_24dp);
                    if (p.getFacture() != null){
                        p.getFacture().setSelected(true);
                        refresh(p.getFacture());
                        totalnonregle = totalnonregle + p.getFacture().getMontant_non_regle();
                        solde = solde + p.getFacture().getMontant_ttc();
                    }else if (p.getBonLivraison() != null){
                        p.getBonLivraison().setSelected(true);
                        refresh(p.getBonLivraison());
                        totalnonregle = totalnonregle + p.getBonLivraison().getMontant_non_regle();
                        solde = solde + p.getBonLivraison().getMontant_ttc();
                    }else if (p.getBonReception() != null){
                        p.getBonReception().setSelected(true);
                        refresh(p.getBonReception());
                        totalnonregle = totalnonregle + p.getBonReception().getMontant_non_regle();
                        solde = solde + p.getBonReception().getMontantTotal();
                    }else if (p.getFactureAvoir() != null){
                        p.getFactureAvoir().setSelected(true);
                        refresh(p.getFactureAvoir());
                        totalnonregle = totalnonregle + p.getFactureAvoir().getMontant_non_regle();
                        solde = solde + p.getFactureAvoir().getMontant_ttc();
                    }else if (p.getBonRetour() != null){
                        p.getBonRetour().setSelected(true);
                        refresh(p.getBonRetour());
                        totalnonregle = totalnonregle + p.getBonRetour().getMontant_non_regle();
                        solde = solde + p.getBonRetour().getMontantTtc();
                    }
                    tvtotal[0].setText(context.getString(R.string.TOTAL) + " : " + PresentationUtils.formatDouble(totalnonregle) + " " + context.getString(R.string.DA));
                    tvtotal[1].setText(String.valueOf(totalnonregle));
                    booleans.set(position, true);
                }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    holder.imageButton.setImageResource(booleans.get(position) ? R.drawable.ic_assignment_turned_in_white_24dp : R.drawable.ic_assignment_white_24dp);
                    restoreSelected(p, booleans.get(position));
                }
            }
        });
    }

    /**
     * Puts the selected flag back on the same document that init and the handlers picked, using
     * the same order of checks. It does nothing when the Paiement has none of the five documents.
     * Here it is called only from the two catch blocks, with the flag value from before the tap.
     */
    private void restoreSelected(Paiement p, boolean selected) {
        if (p.getFacture() != null) p.getFacture().setSelected(selected);
        else if (p.getBonLivraison() != null) p.getBonLivraison().setSelected(selected);
        else if (p.getBonReception() != null) p.getBonReception().setSelected(selected);
        else if (p.getFactureAvoir() != null) p.getFactureAvoir().setSelected(selected);
        else if (p.getBonRetour() != null) p.getBonRetour().setSelected(selected);
    }


    /**
     * Saves the document's current state, including its selected flag, through the matching
     * service. ServiceException is rethrown as IllegalStateException so the caller can undo the toggle.
     * The other overloads below do the same for their own types.
     */
    private void refresh(final Facture facture) {
        // The FactoryService singleton is looked up on every call and given the adapter's context
        // to obtain the Facture service.
        try {
            FactoryService.getInstance().getFactureService(context).update(facture);
        }catch (ServiceException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Java picks the overload from the static type of the argument, so each branch reaches the
     * right service simply by passing the result of its typed getter.
     */
    private  void refresh(final BonLivraison bonLivraison) {
        try {
            FactoryService.getInstance().getBonLivraisonService(context).update(bonLivraison);
        }catch (ServiceException e) {
            throw new IllegalStateException(e);
        }
    }
    /**
     * The same wrapping as for Facture applies here, so a failure saving a BonReception is
     * recovered by the same catch blocks.
     */
    private  void refresh(final BonReception bonReception) {
        try {
            FactoryService.getInstance().getBonReceptionService(context).update(bonReception);
        }catch (ServiceException e) {
            throw new IllegalStateException(e);
        }
    }
    private  void refresh(final BonRetour bonRetour) {
        try {
            FactoryService.getInstance().getBonRetourService(context).update(bonRetour);
        }catch (ServiceException e) {
            throw new IllegalStateException(e);
        }
    }
    /**
     * Only ServiceException is converted to IllegalStateException. Any other unchecked exception
     * from update, except IllegalStateException itself, passes through the handlers' catch blocks
     * unchanged.
     */
    private  void refresh(final FactureAvoir factureAvoir) {
        try {
            FactoryService.getInstance().getFactureAvoirService(context).update(factureAvoir);
        }catch (ServiceException e) {
            throw new IllegalStateException(e);
        }
    }
}
