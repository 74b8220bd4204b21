/*
 * Binds each invoice to a list row that shows its id, client, totals and title, with a row icon
 * that opens or closes a panel of print, edit, delete and PDF buttons. Tapping the icon reloads
 * that invoice's lines from the database and rotates the icon. Opening the panel attaches button
 * handlers that capture those lines. The list returned by booleans() records, per position,
 * whether a row's panel is open. Print and PDF need at least one company record and use the first
 * one; with none, a confirmation leads to the company form. Every navigation replaces
 * frame_container through the activity's fragment manager, so context must be an Activity.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfFacture;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.PrintUtiles;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.factureachat.AddFactureAchat;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FactureAdapter extends Adapter<Facture> {

    private Fragment fragment = null;
    private FragmentManager fm = null;
    private View view_cachet = null;
    /**
     * Field initializers run after super(...) returns, so context here is the one the constructor
     * received. This one Animation is shared by the icons of all rows.
     */
    private Animation rotation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotation360);
    /**
     * Shared by every row and overwritten by each icon tap. deleteFacture reads it, so the delete
     * button first resets it to the lines captured for its own invoice.
     */
    private ArrayList<LigneFacture> lignes = null;

    public FactureAdapter(Context context, int resource, List<Facture> objects) {
        super(context, resource, objects);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the holder stored in its tag, so findViewById runs only when a row
        // is first inflated.
        View row = convertView;
        final FactureHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new FactureHolder();
            holder.idfacture = (TextView) row.findViewById(R.id.idfacture);
            holder.nomclient = (TextView) row.findViewById(R.id.nomclient);
            holder.totale = (TextView) row.findViewById(R.id.facturetotale);
            holder.paye = (TextView) row.findViewById(R.id.facturepayee);
            holder.title = (TextView) row.findViewById(R.id.titlefacture);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.facturerow);
            holder.iconefacture = (ImageButton) row.findViewById(R.id.iconefacture);
            holder.update = (FloatingActionButton) row.findViewById(R.id.update);
            holder.delete = (FloatingActionButton) row.findViewById(R.id.delete);
            holder.pdf = (FloatingActionButton) row.findViewById(R.id.pdf);
            holder.print = (FloatingActionButton) row.findViewById(R.id.print);
            row.setTag(holder);

        } else {
            holder = (FactureHolder) row.getTag();
        }

        // Indexed by list position, where true means that row's panel is open. The icon handler
        // both reads and updates this list.
        final ArrayList<Boolean> booleans = booleans();

        final Facture facture = objects.get(position);

        holder.idfacture.setText(String.valueOf(facture.getIdFacture()));
        holder.nomclient.setText("CLIENT : " + facture.getTier().getNom_prenom());
        holder.totale.setText("TOTAL : " + PresentationUtils.formatDouble(facture.getMontant_ttc()) + " DA");
        holder.paye.setText("PAYE : " + PresentationUtils.formatDouble(facture.getMontant_regle()) + " DA");
        holder.title.setText("Facture " + facture.getCode());
        holder.iconefacture.setImageResource(R.drawable.ic_assignment_white_36dp);
        // Every bind starts the row closed, hiding all four action buttons and showing the title,
        // whatever state a recycled view was left in.
        holder.print.setVisibility(View.GONE);
        holder.update.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.pdf.setVisibility(View.GONE);
        holder.title.setVisibility(View.VISIBLE);


        // The row carries its position as its tag, and every row shares the same ClickListener.
        holder.relativeLayout.setTag(Integer.valueOf(position));
        holder.relativeLayout.setOnClickListener(ClickListener);
        final FactureHolder finalHolder = holder;

        holder.iconefacture.setTag(position);

        holder.iconefacture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The lines are queried again on every tap. On SQLException the tap does
                    // nothing.
                    lignes = (ArrayList<LigneFacture>) FactoryService.getInstance().getLigneFactureService(context).getQueryBuilder().where().eq("facture_id", objects.get(position).getIdFacture()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }
                // An open row is closed: the buttons are hidden, made unclickable, and the flag is
                // reset to false.
                if (booleans.get(position)) {
                    // clearAnimation stops any rotation still running, so the new one starts from
                    // the beginning.
                    finalHolder.iconefacture.clearAnimation();
                    finalHolder.iconefacture.startAnimation(rotation);
                    finalHolder.iconefacture.setImageResource(R.drawable.ic_assignment_white_36dp);
                    finalHolder.print.setVisibility(View.GONE);
                    finalHolder.update.setVisibility(View.GONE);
                    finalHolder.delete.setVisibility(View.GONE);
                    finalHolder.pdf.setVisibility(View.GONE);
                    finalHolder.title.setVisibility(View.VISIBLE);
                    finalHolder.print.setClickable(false);
                    finalHolder.update.setClickable(false);
                    finalHolder.delete.setClickable(false);
                    finalHolder.pdf.setClickable(false);
                    booleans.set(position, false);
                } else {
                    finalHolder.iconefacture.startAnimation(rotation);
                    finalHolder.iconefacture.setImageResource(R.drawable.ic_arrow_back_white_36dp);
                    finalHolder.print.setVisibility(View.VISIBLE);
                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.pdf.setVisibility(View.VISIBLE);
                    finalHolder.print.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.pdf.setClickable(true);
                    finalHolder.title.setVisibility(View.GONE);
                    // Snapshot of the lines just loaded. Later taps on other rows overwrite lignes
                    // but not this copy.
                    final ArrayList<LigneFacture> finalLignes = lignes;
                     finalHolder.print.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             // The icon briefly switches to the refresh image, then back to the
                             // arrow, while the shared rotation plays.
                             finalHolder.iconefacture.setImageResource(R.drawable.ic_autorenew_white_36dp);
                             finalHolder.iconefacture.startAnimation(rotation);
                             finalHolder.iconefacture.setImageResource(R.drawable.ic_arrow_back_white_36dp);
                             try {
                                 // The first company returned is used as the issuer on the printed
                                 // invoice.
                                 final List<Societe> societes = FactoryService.getInstance().getSocieteService(context).getAll();
                                 if (societes.size() > 0){
                                     PrintUtiles.getUtiles(context).printFacture(objects.get(position), finalLignes, societes.get(0));
                                 }else{
                                     final Dialog dialog = new Dialog(context);
                                     // Confirming opens the company form with key "fc" and closes
                                     // the dialog. Cancelling leaves the invoice unprinted.
                                     PresentationUtils.confirmeDialoge(dialog, context, context.getString(R.string.message_confirmation_societe), R.color.ab_prs, new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             FactureAdapter.this.navigationToAddSociete("fc");
                                             dialog.cancel();
                                         }
                                     });
                                 }
                             } catch (ServiceException e) {
                                 e.printStackTrace();
                             }

                         }
                     });
                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 1 opens the sales invoice form with "addfc", and type 2 opens
                            // the purchase form with "addfcac". Any other type does nothing. Both
                            // forms receive the captured lines and the invoice.
                            if(objects.get(position).getType() == 1){
                                Fragment fragment = new AddFacture(finalLignes,objects.get(position));
                                Bundle bundle = new Bundle();
                                bundle.putString("pc", "addfc");
                                fragment.setArguments(bundle);
                                FragmentManager fm = ((Activity) context).getFragmentManager();
                                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                            }else if(objects.get(position).getType() == 2){
                                Fragment fragment = new AddFactureAchat(finalLignes,objects.get(position));
                                Bundle bundle = new Bundle();
                                bundle.putString("pc", "addfcac");
                                fragment.setArguments(bundle);
                                FragmentManager fm = ((Activity) context).getFragmentManager();
                                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                            }
                        }
                    });

                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = new Dialog(context);
                            PresentationUtils.confirmeDialoge(dialog, context, context.getString(R.string.message_confirmation), R.color.ab_prs, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // deleteFacture reads the shared field, so it is reset to this
                                    // row's lines in case another row was tapped since this panel
                                    // opened.
                                    lignes = finalLignes;
                                    // After this call the entry is gone and the list is refreshed.
                                    // Later positions shift down by one, which is why the row is
                                    // closed right after.
                                    deleteFacture(position);
                                    dialog.cancel();
                                    // Closes this row's panel without animation, matching the
                                    // state set at bind time.
                                    finalHolder.iconefacture.setImageResource(R.drawable.ic_assignment_white_36dp);
                                    finalHolder.print.setVisibility(View.GONE);
                                    finalHolder.update.setVisibility(View.GONE);
                                    finalHolder.delete.setVisibility(View.GONE);
                                    finalHolder.pdf.setVisibility(View.GONE);
                                    finalHolder.title.setVisibility(View.VISIBLE);
                                    finalHolder.print.setClickable(false);
                                    finalHolder.update.setClickable(false);
                                    finalHolder.delete.setClickable(false);
                                    finalHolder.pdf.setClickable(false);
                                    booleans.set(position, false);
                                }
                            });

                        }
                    });
                    //Click sur le button Pdf
                    finalHolder.pdf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Societe> societes = null;
                            try {
                                // If the company list can't be read, the tap does nothing beyond
                                // printing the error.
                                societes = FactoryService.getInstance().getSocieteService(context).getAll();
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                return;
                            }
                            if (societes.size() > 0){
                                //Instance la class pdf pour cree un PdfFile
                                ProgressDialog progress = PresentationUtils.progressDialog(context, "PDF file ...");
                                CreateFilePdfFacture pdfFacture = new CreateFilePdfFacture(context, societes.get(0), objects.get(position), finalLignes, progress);
                                pdfFacture.execute("pdfnon");
                               //navigation to affiche le pdfFile
                                FactureAdapter.this.navigationToPdfView("fc", societes.get(0), objects.get(position), finalLignes);
                            }else{
                                final Dialog dialog = new Dialog(context);
                                PresentationUtils.confirmeDialoge(dialog, context, context.getString(R.string.message_confirmation_societe), R.color.ab_prs, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FactureAdapter.this.navigationToAddSociete("fc");
                                        dialog.cancel();
                                    }
                                });
                            }

                        }
                    });
                    // Set only after all four handlers are attached, so the next tap on this icon
                    // closes the panel.
                    booleans.set(position, true);
                }
            }
        });
        // Every bind, including a recycled row, replays a slide-in animation, with its duration
        // set to 500 ms.
        Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_left_in);
        animation.setDuration(500);
        row.startAnimation(animation);

        return row;
    }


    /**
     * Caches one row's views so that recycled rows skip the lookups.
     */
    static class FactureHolder {
        TextView idfacture;
        TextView nomclient;
        TextView totale;
        TextView paye;
        TextView title;
        RelativeLayout relativeLayout;
        ImageButton iconefacture;
        FloatingActionButton update;
        FloatingActionButton delete;
        FloatingActionButton print;
        FloatingActionButton pdf;
    }
    /**
     * Order is lines, then the invoice's PDF, then the invoice itself, then the list entry. Each
     * service failure is only printed. The entry is still removed from the list, and the steps
     * after it still run. The lines deleted are whatever lignes holds, which the delete button sets
     * to the lines loaded for its own invoice.
     */
    private void deleteFacture(int position){
        for(LigneFacture l : lignes){
            try {
                FactoryService.getInstance().getLigneFactureService(context).delete(l.getIdLigneFacture());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            // The return value of getUtiles is discarded, and deletePdf is called statically.
            PdfUtiles.getUtiles();
            PdfUtiles.deletePdf(objects.get(position));
            FactoryService.getInstance().getFactureService(context).delete(objects.get(position).getIdFacture());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Removing by index shifts the following entries, and notifyDataSetChanged rebinds the
        // visible rows with their new positions.
        objects.remove(position);
        notifyDataSetChanged();
    }
    /**
     * Opens the company form, passing value under key "pc". The fragment and manager are stored in
     * the fields.
     */
    private void navigationToAddSociete(String value){
        fragment = new AddSociete();
        Bundle bundle = new Bundle();
        bundle.putString("pc",value);
        fragment.setArguments(bundle);
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Chooses the PdfView constructor by the runtime type of pc: Facture, BonLivraison or Devis.
     * The raw lignes list is passed on as given, and cle is stored under key "pc" before
     * frame_container is replaced.
     */
    public void navigationToPdfView(String cle,Societe societe , Object pc, ArrayList lignes) {
        if(pc instanceof Facture){
            fragment = new PdfView((Facture)pc, lignes, societe);
        }else if (pc instanceof BonLivraison){
            fragment = new PdfView((BonLivraison) pc, lignes, societe);
        }else if(pc instanceof Devis){
            fragment = new PdfView((Devis) pc, lignes, societe);
        }
        Bundle bundle = new Bundle();
        bundle.putString("pc", cle);
        fragment.setArguments(bundle);
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

    }

}
