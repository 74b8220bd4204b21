/*
 * Binds a list of Devis records to rows, reading the inherited context, resource layout id and
 * objects list, and drives every action a row offers. Each row shows its id, client name, TTC
 * amount and code. Its icon toggles print, update, delete and PDF buttons, and its settings button
 * opens a menu for preview, clone, conversion to facture, bon de livraison or bon de commande, and
 * SMS. Lines of a devis are re-queried by devis_id each time an action needs them, often through
 * the shared lignes field. Every navigation casts context to Activity and replaces the fragment in
 * R.id.frame_container.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfDevis;
import com.seldedor.mobile.commerciale.business.view.Utiles.IconizedMenu;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.PrintUtiles;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.AddDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.ModelDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the superclass for the context, resource, objects fields and for booleans(), which
 * supplies one open or closed flag per list position.
 */
public class DevisAdapter extends Adapter<Devis>{


    /**
     * The fragment and manager from the most recent navigation are kept here and overwritten by
     * each navigation method except navigationToUpdateDevis.
     */
    private Fragment fragment  = null;
    private FragmentManager fm = null;
    /**
     * One Animation instance is shared by every row and restarted on each icon click.
     */
    private Animation rotation = AnimationUtils.loadAnimation(context.getApplicationContext(),R.anim.rotation360);
    /**
     * Holds the result of the latest line query by whichever method ran last, so it is reassigned
     * by icon clicks, the initLines methods and sendSMS.
     */
    private ArrayList<LigneDevis> lignes = null;

    public DevisAdapter(Context context, int resource, List<Devis> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard view recycling: a new row is inflated and its views are cached in a DevisHolder
        // tag only when no recycled view is passed in.
        View row = convertView;

        DevisHolder holder;
        if(row == null){
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(resource,parent,false);
            holder = new DevisHolder();
            holder.iddevis        = (TextView) row.findViewById(R.id.iddevis);
            holder.nomclient      = (TextView) row.findViewById(R.id.nomclient);
            holder.totale         = (TextView) row.findViewById(R.id.devistotale);
            holder.title          = (TextView) row.findViewById(R.id.titledevis);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.devisrow);
            holder.iconedevis     = (ImageButton) row.findViewById(R.id.iconedevis);
            holder.sitting        = (ImageButton) row.findViewById(R.id.sitting);
            holder.print          = (FloatingActionButton) row.findViewById(R.id.print);
            holder.update         = (FloatingActionButton) row.findViewById(R.id.update);
            holder.delete         = (FloatingActionButton) row.findViewById(R.id.delete);
            holder.pdf            = (FloatingActionButton) row.findViewById(R.id.pdf);

            row.setTag(holder);
        }
        else{
           holder = (DevisHolder)row.getTag();
        }

        // Read by index with this row's position, so position must stay within the range
        // booleans() covers.
        final ArrayList<Boolean> booleans = booleans();


        Devis devis = objects.get(position);
        holder.iddevis.setText(String.valueOf(devis.getIdDevis()));
        if(devis.getTier()!=null)
            holder.nomclient.setText(devis.getTier().getNom_prenom());
        else
            holder.nomclient.setText("");


        // The formatted TTC amount is followed by a space and the fixed suffix DA, so the cell
        // reads like the formatted amount of getMontant_ttc() then " DA".
        holder.totale.setText(PresentationUtils.formatDouble(devis.getMontant_ttc())+" DA");
        holder.title.setText("Devis "+ devis.getCode());

        // A bound row starts closed, and its flag is cleared to match.
        holder.iconedevis.setImageResource(R.drawable.ic_assignment_turned_in_white_36dp);
        holder.print.setVisibility(View.GONE);
        holder.update.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.pdf.setVisibility(View.GONE);
        holder.title.setVisibility(View.VISIBLE);

        // Holds the same holder as above, under a final name so the anonymous listeners below can
        // capture it.
        final DevisHolder finalHolder = (DevisHolder) row.getTag();
        // Set on every bind, so a recycled row's icon drops the listener of the position it showed
        // before and now acts on this position.
        finalHolder.iconedevis.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View v) {
                try {
                    // Reloads this devis's lines on every icon click, opening or closing, before
                    // the branch runs. On SQLException the click does nothing.
                    lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().
                            where().eq("devis_id",objects.get(position).getIdDevis()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }

                // A true flag means the row's buttons are showing; this branch hides them, resets
                // the icon and stores false.
                if(booleans.get(position)){

                    finalHolder.iconedevis.startAnimation(rotation);
                    finalHolder.iconedevis.setImageResource(R.drawable.ic_assignment_turned_in_white_36dp);
                    finalHolder.print.setVisibility(View.GONE);
                    finalHolder.update.setVisibility(View.GONE);
                    finalHolder.delete.setVisibility(View.GONE);
                    finalHolder.pdf.setVisibility(View.GONE);
                    finalHolder.title.setVisibility(View.VISIBLE);
                    finalHolder.print.setClickable(false);
                    finalHolder.update.setClickable(false);
                    finalHolder.delete.setClickable(false);
                    finalHolder.pdf.setClickable(false);
                    booleans.set(position,false);

                }else{

                    // Opening branch: shows the four action buttons, hides the title, switches the
                    // icon to a back arrow and attaches fresh handlers that capture this position.
                    finalHolder.iconedevis.startAnimation(rotation);
                    finalHolder.iconedevis.setImageResource(R.drawable.ic_arrow_back_white_36dp);
                    finalHolder.print.setVisibility(View.VISIBLE);
                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.pdf.setVisibility(View.VISIBLE);
                    finalHolder.print.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.pdf.setClickable(true);
                    finalHolder.title.setVisibility(View.GONE);
                    // Snapshots the lines just loaded, so print and PDF keep using this devis's
                    // lines even if a later click elsewhere reassigns lignes.
                    final ArrayList<LigneDevis> finalLignes = lignes;
                    finalHolder.print.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The closed icon is set, the rotation starts and the back arrow is
                            // set again, so the row plays the animation but stays visually open.
                            finalHolder.iconedevis.setImageResource(R.drawable.ic_assignment_turned_in_white_36dp);
                            finalHolder.iconedevis.startAnimation(rotation);
                            finalHolder.iconedevis.setImageResource(R.drawable.ic_arrow_back_white_36dp);
                            List<Societe> societes = null;
                            try {
                                societes = FactoryService.getInstance().getSocieteService(context).getAll();
                                // Only the first stored Societe is used for printing; with none,
                                // the user is asked to confirm and is then taken to AddSociete
                                // with the key dv.
                                if(societes.size() > 0)
                                    PrintUtiles.getUtiles(context).printDevis(objects.get(position), finalLignes,societes.get(0));
                                else{
                                    final Dialog dialog = new Dialog(context);
                                    PresentationUtils.confirmeDialoge(dialog,context,context.getString(R.string.message_confirmation_societe), R.color.ab_prs, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            navigationToAddSociete("dv");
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
                            // Opens the editor in update mode for the devis at this position.
                            navigationToUpdateDevis(position);
                        }
                    });
                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = new Dialog(context);
                            // Deletion happens only after the confirmation dialog's button is
                            // pressed.
                            PresentationUtils.confirmeDialoge(dialog,context,context.getString(R.string.message_confirmation), R.color.ab_prs, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deletes first, then puts the row back into its closed state
                                    // and stores false for this index.
                                    deleteDevis(position);
                                    dialog.cancel();
                                    finalHolder.iconedevis.setImageResource(R.drawable.ic_assignment_turned_in_white_36dp);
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
                    finalHolder.pdf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Societe> societes = null;
                            // Unlike print, a failed Societe lookup returns early here, so
                            // societes is never read as null.
                            try {
                                societes = FactoryService.getInstance().getSocieteService(context).getAll();
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                return;
                            }
                            if (societes.size()>0){
                                // Builds the PDF with the first Societe, the snapshot lines and a
                                // progress dialog, runs it with the argument pdfnon, then opens
                                // PdfView for the same devis within this click.
                                CreateFilePdfDevis pdfDevis = new CreateFilePdfDevis(context,societes.get(0),objects.get(position),finalLignes, PresentationUtils.progressDialog(context,"PDF file ..."));
                                pdfDevis.execute("pdfnon");
                                navigationToPdfView("dv",societes.get(0),objects.get(position),finalLignes);
                            }else{

                                final Dialog dialog = new Dialog(context);
                                PresentationUtils.confirmeDialoge(dialog,context,context.getString(R.string.message_confirmation_societe), R.color.ab_prs, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        navigationToAddSociete("dv");
                                        dialog.cancel();
                                    }
                                });
                            }
                        }
                    });



                    // Stored only after all handlers are attached, so the next icon click on this
                    // position takes the closing branch.
                    booleans.set(position,true);
                }
            }
        });

        finalHolder.sitting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is bound to the position captured by this bind.
                showPopupMenu(finalHolder.sitting, position);
            }
        });


        // Each bind, including a recycled row on scroll, replays the push_left_in animation over
        // 500 ms.
        Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_left_in);
        animation.setDuration(500);
        row.startAnimation(animation);

        return row;

    }


    /**
     * Deletes this devis's lines, then the devis's PDF and the devis itself, then
     * drops the row from the list. Each failure is logged and the remaining steps still run.
     */
    private void  deleteDevis(int position){


        // queryLignes yields an empty list on SQLException, so in that case no line is deleted and
        // the loop is skipped.
        for(LigneDevis l : queryLignes(position)){
            try {
                FactoryService.getInstance().getLigneDevisService(context).delete(l.getIdLigneDevis());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            PdfUtiles.getUtiles();
            // The PDF is removed before the devis record, and both sit in one try, so a
            // ServiceException from the PDF step also skips the devis delete.
            PdfUtiles.deletePdf(objects.get(position));
            FactoryService.getInstance().getDevisService(context).delete(objects.get(position).getIdDevis());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // The row is removed from the list and the view refreshed whether or not the deletes
        // succeeded.
        objects.remove(position);
        notifyDataSetChanged();
    }
    /**
     * Returns the lines whose devis_id equals the id of the devis at position, or an empty list on
     * SQLException; unlike the initLines methods it leaves lignes alone.
     */
    private ArrayList<LigneDevis> queryLignes(int position){
        try {
            return (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().
                    where().eq("devis_id",objects.get(position).getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<LigneDevis>();
        }
    }
    /**
     * Replaces lignes with copies of this devis's lines that carry only remise, TVA, description,
     * detail, prestation, unit price and quantity; every other field keeps the value a new
     * LigneDevis has.
     */
    private void initLinesDevis(int position){
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().
                    where().eq("devis_id",objects.get(position).getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            lignes = new ArrayList<LigneDevis>();
        }
        ArrayList<LigneDevis> list = new ArrayList<LigneDevis>();
       for(LigneDevis l : lignes){
          LigneDevis ld = new LigneDevis();
               ld.setRemise(l.getRemise());
               ld.setValeurTva(l.getValeurTva());
               ld.setDescription(l.getDescription());
               ld.setDetail_prestation(l.getDetail_prestation());
               ld.setPrestation(l.getPrestation());
               ld.setPrix_unitaire(l.getPrix_unitaire());
               ld.setQuantite(l.getQuantite());
               list.add(ld);

       }
        // The queried list is emptied and lignes rebound to a new list holding only the copies,
        // which navigationToCloneDevis reads next.
        lignes.clear();
        lignes = new ArrayList<LigneDevis>();
        lignes.addAll(list);


    }

    /**
     * Maps each devis line to a bon de commande line: TVA, description, prestation and unit price
     * carry over, detail_prestation becomes the designation and quantity becomes the ordered
     * quantity; remise is not copied. Also overwrites lignes.
     */
    private ArrayList<LigneBonCommande> initLinesBC(int position){
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().
                    where().eq("devis_id",objects.get(position).getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            lignes = new ArrayList<LigneDevis>();
        }
        ArrayList<LigneBonCommande> list = new ArrayList<LigneBonCommande>();
        for(LigneDevis l : lignes){
            LigneBonCommande lb = new LigneBonCommande();
            lb.setTva(l.getValeurTva());
            lb.setDescription(l.getDescription());
            lb.setDesignation(l.getDetail_prestation());
            lb.setPrestation(l.getPrestation());
            lb.setPrixUnitaire(l.getPrix_unitaire());
            lb.setQuantiteCmd(l.getQuantite());
            list.add(lb);

        }
        return list;
    }

    /**
     * Maps each devis line field for field to a bon de livraison line, remise included, and
     * overwrites lignes with the raw query result.
     */
    private ArrayList<LigneBonLivraison> initLinesBL(int position){
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().
                    where().eq("devis_id",objects.get(position).getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            lignes = new ArrayList<LigneDevis>();
        }
        ArrayList<LigneBonLivraison> list = new ArrayList<LigneBonLivraison>();
        for(LigneDevis l : lignes){
            LigneBonLivraison lb = new LigneBonLivraison();
            lb.setRemise(l.getRemise());
            lb.setValeurTva(l.getValeurTva());
            lb.setDescription(l.getDescription());
            lb.setDetail_prestation(l.getDetail_prestation());
            lb.setPrestation(l.getPrestation());
            lb.setPrix_unitaire(l.getPrix_unitaire());
            lb.setQuantite(l.getQuantite());
            list.add(lb);

        }
        return list;
    }

    /**
     * Maps each devis line to a facture line with the same fields as the livraison mapping, the
     * unit price going to setPrixUnitaire, and overwrites lignes.
     */
    private ArrayList<LigneFacture> initLinesFC(int position){
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().
                    where().eq("devis_id",objects.get(position).getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            lignes = new ArrayList<LigneDevis>();
        }
        ArrayList<LigneFacture> list = new ArrayList<LigneFacture>();
        for(LigneDevis l : lignes){
            LigneFacture lf = new LigneFacture();
            lf.setRemise(l.getRemise());
            lf.setValeurTva(l.getValeurTva());
            lf.setDescription(l.getDescription());
            lf.setDetail_prestation(l.getDetail_prestation());
            lf.setPrestation(l.getPrestation());
            lf.setPrixUnitaire(l.getPrix_unitaire());
            lf.setQuantite(l.getQuantite());
            list.add(lf);

        }
        return list;
    }

    /**
     * The value is passed under the key pc, which tells AddSociete which screen sent it; no back
     * stack entry is added.
     */
    private void navigationToAddSociete(String value){

        fragment =  new AddSociete();
        Bundle bundle = new Bundle();
        bundle.putString("pc", value);
        fragment.setArguments(bundle);
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }

    /**
     * initLinesDevis must run first because the fragment is built from the lignes field it fills;
     * only the tier of the source devis is passed, with no pc argument.
     */
    private void navigationToCloneDevis(int posistion){
        initLinesDevis(posistion);
        fragment =  new AddDevis(lignes,objects.get(posistion).getTier());
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out).
                replace(R.id.frame_container,fragment).commit();
    }


    /**
     * Uses local fragment and manager variables, so the shared fields keep their previous values;
     * the pc value updatedv marks update mode and the devis itself is passed.
     */
    private void navigationToUpdateDevis(int position) {
        Fragment fragment = new AddDevis(queryLignes(position),objects.get(position));
        Bundle bundle = new Bundle();
        bundle.putString("pc", "updatedv");
        fragment.setArguments(bundle);
        FragmentManager fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens the preview by devis id with the card flip transition.
     */
    private void navigationToModel(int iddevis) {
        fragment =  new ModelDevis(iddevis);
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out).
                replace(R.id.frame_container,fragment).commit();
    }
    /**
     * Public, unlike the other conversions; passes the mapped facture lines and the tier with pc
     * set to cvtdv and adds no back stack entry.
     */
    public void navigationToAddFacture(int position) {
        fragment = new AddFacture(initLinesFC(position), objects.get(position).getTier());
        Bundle bundle = new Bundle();
        bundle.putString("pc", "cvtdv");
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out).
                replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Same as the facture conversion but with bon de commande lines, and the transaction is added
     * to the back stack under the name fragment.
     */
    private void navigationToAddBondecommande(int position) {
        fragment = new AddBondecommandeFragment(initLinesBC(position), objects.get(position).getTier());
        Bundle bundle = new Bundle();
        bundle.putString("pc", "cvtdv");
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out).
                replace(R.id.frame_container, fragment).addToBackStack("fragment").commit();
    }

    /**
     * Converts to a bon de livraison without a custom transition, adding the transaction to the
     * back stack.
     */
    private void navigationToAddBondelivraison(int position) {
        fragment = new AddBondeLivraison(initLinesBL(position), objects.get(position).getTier());
        Bundle bundle = new Bundle();
        bundle.putString("pc", "cvtdv");
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("fragment").commit();
    }
    /**
     * Picks the PdfView constructor by the runtime type of pc, testing Facture, then BonLivraison,
     * then Devis, and passes cle under the key pc.
     */
    public  void navigationToPdfView(String cle, Societe societe,Object pc,ArrayList lignes){

        if(pc instanceof Facture){
            fragment =  new PdfView((Facture) pc,lignes,societe);
        }else if(pc instanceof BonLivraison){
            fragment =  new PdfView((BonLivraison) pc,lignes,societe);
        }else if(pc instanceof Devis){

            fragment =  new PdfView((Devis) pc,lignes,societe);
        }
        Bundle bundle = new Bundle();
        bundle.putString("pc",cle);
        fragment.setArguments(bundle);
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container,fragment).commit();
    }

    /**
     * Opens the messaging app with a text summary: one line per devis line as detail, quantity and
     * unit price, then the summed remise and the TTC amount.
     */
    private void  sendSMS(Devis devis){

        StringBuilder sb = new StringBuilder();
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().
                    where().eq("devis_id",devis.getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        double remise = 0.00;
        for(LigneDevis l : lignes){

            // Remises are summed across lines; for example lines with remise 10 and 5 give REMISE
            // : formatDouble(15).
            remise += l.getRemise();
            sb.append(l.getDetail_prestation())
                    .append(" Qt : ")
                    .append(PresentationUtils.formatDouble(l.getQuantite()))
                    .append(" PU : ")
                    .append(PresentationUtils.formatDouble(l.getPrix_unitaire()))
                    .append("\n");
        }
        sb.append("REMISE : ").append(PresentationUtils.formatDouble(remise)).append("\n");
        sb.append("TTC : ").append(PresentationUtils.formatDouble(devis.getMontant_ttc()));
        Intent it = new Intent(Intent.ACTION_VIEW);
        // Intent.setType clears the data URI set on the line before, so the smsto data is not kept
        // and the intent is resolved by the MIME type.
        it.setData(Uri.parse("smsto:"));
        it.setType("vnd.android-dir/mms-sms");
        // Falls back to an empty address when there is no tier or it has no mobile number.
        if(devis.getTier()!=null && devis.getTier().getPortable()!=null)
            it.putExtra("address",devis.getTier().getPortable());
        else
            it.putExtra("address","");
        it.putExtra("sms_body",sb.toString());
        context.startActivity(it);

    }

    /**
     * Anchors the popup to the row's settings button and hands it a listener bound to this row's
     * position.
     */
    private void showPopupMenu(View view,int position) {
        // inflate menu
        IconizedMenu popup = new IconizedMenu(context, view);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_sitting_devis, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }

    /**
     * Dispatches menu choices for one fixed position, returning true for each handled item id and
     * false for any other.
     */
    class MyMenuItemClickListener implements IconizedMenu.OnMenuItemClickListener {

            private int position;
        public MyMenuItemClickListener(int position){
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.idapercu:
                    // Preview is the only action that passes the devis id rather than the
                    // position.
                    navigationToModel(objects.get(position).getIdDevis());
                    return true;
                case R.id.idclone:
                    navigationToCloneDevis(position);
                    return true;
                case R.id.idconvertfc :
                    navigationToAddFacture(position);
                    return true;
                case R.id.idconvertbl :
                    navigationToAddBondelivraison(position);
                    return true;
                case R.id.idconvertbc:
                    navigationToAddBondecommande(position);
                    return true;
                case R.id.idsendsms:
                    sendSMS(objects.get(position));
                    return true;
                default:
            }
            return false;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip repeated findViewById lookups.
     */
    static class DevisHolder{
        TextView iddevis;
        TextView nomclient;
        TextView totale;
        FloatingActionButton print,pdf,update,delete;
        TextView title;
        RelativeLayout relativeLayout;
        ImageButton iconedevis,sitting;
    }

}
