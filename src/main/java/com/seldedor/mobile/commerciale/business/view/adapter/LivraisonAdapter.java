/*
 * Shows each delivery note (BonLivraison) as a list row with its client, total and paid amounts.
 * Clicking the row's icon switches it between a title view and four action buttons: print, edit,
 * delete and PDF. Each icon click loads the note's line items by note id into the shared `lignes`
 * field, and the delete, clone and invoice-conversion paths also read or overwrite that field, so
 * the latest load decides which lines an action sees. A separate settings button opens a popup
 * menu to preview the note, convert it to an invoice or clone it. Every navigation replaces the
 * content of frame_container through the activity's FragmentManager, so `context` must be an
 * Activity.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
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
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBonLivraison;
import com.seldedor.mobile.commerciale.business.view.Utiles.IconizedMenu;
import com.seldedor.mobile.commerciale.business.view.Utiles.PdfUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.ModelBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LivraisonAdapter extends Adapter<BonLivraison> {


    /**
     * Reused by every navigation method below, each of which overwrites both fields before
     * committing its transaction.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * One animation instance shared by all rows and played on every icon click, whichever row is
     * clicked.
     */
    private Animation rotation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotation360);
    /**
     * Shared across all rows: holds whichever note's lines were loaded last, and stays null until
     * an icon click or a popup action loads some.
     */
    private ArrayList<LigneBonLivraison> lignes = null;

    public LivraisonAdapter(Context context, int resource, List<BonLivraison> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        final LivraisonHolder holder;
        // Inflates a row and looks up its child views only once, then caches them in a holder
        // stored as the row's tag; a recycled row gets its holder back from that tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new LivraisonHolder();
            holder.idlivraison = (TextView) row.findViewById(R.id.idlivraison);
            holder.nomclient = (TextView) row.findViewById(R.id.nomclient);
            holder.totale = (TextView) row.findViewById(R.id.livraisontotale);
            holder.relativeLayout = (RelativeLayout)row.findViewById(R.id.livraisonrow);
            holder.paye = (TextView) row.findViewById(R.id.livraisonpayee);
            holder.title = (TextView)row.findViewById(R.id.titlelivraison);
            holder.iconelivraison = (ImageButton)row.findViewById(R.id.iconelivraison);
            holder.sitting = (ImageButton) row.findViewById(R.id.sitting);
            holder.print = (FloatingActionButton)row.findViewById(R.id.print);
            holder.update = (FloatingActionButton)row.findViewById(R.id.update);
            holder.delete = (FloatingActionButton)row.findViewById(R.id.delete);
            holder.pdf = (FloatingActionButton)row.findViewById(R.id.pdf);
            row.setTag(holder);
        } else {
            holder = (LivraisonHolder) row.getTag();
        }

        // Read on every bind; only the value "FR" selects push_left_in, and any other value
        // selects in_from_left for the row animation at the end.
        String langue = PresentationUtils.getParametre(context, "langue").getValeur();

        // Read and written by position to track whether a row's action buttons are shown (true) or
        // hidden (false).
        final ArrayList<Boolean> booleans = booleans();
        final BonLivraison livraison = objects.get(position);

        // Forces the collapsed look on every bind, because a recycled row may still show the
        // expanded buttons of another position.
        holder.iconelivraison.setImageResource(R.drawable.ic_assignment_return_white_36dp);
        holder.print.setVisibility(View.GONE);
        holder.update.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.pdf.setVisibility(View.GONE);
        holder.title.setVisibility(View.VISIBLE);
        holder.print.setClickable(false);
        holder.update.setClickable(false);
        holder.delete.setClickable(false);
        holder.pdf.setClickable(false);

        holder.idlivraison.setText(String.valueOf(livraison.getIdBonLivraison()));

        // Without a client, all four texts are blanked so a recycled row shows none of its
        // previous note; the id is still set above.
        if (livraison.getTier() != null)  {

            holder.nomclient.setText(context.getString(R.string.Client)+" : "+ livraison.getTier().getNom_prenom());
            holder.totale.setText(context.getString(R.string.TOTAL)+" : "+ PresentationUtils.formatDouble(livraison.getMontant_ttc())+" " + context.getString(R.string.DA));
            holder.paye.setText(context.getString(R.string.Payé)+" : "+  PresentationUtils.formatDouble(livraison.getMontant_regle())+ " "+context.getString(R.string.DA));
            holder.title.setText(context.getString(R.string.Bondelivraison) + " "+ livraison.getCode());

        } else {
            holder.nomclient.setText("");
            holder.totale.setText("");
            holder.paye.setText("");
            holder.title.setText("");
        }
        holder.iconelivraison.setTag(position);
        // This is the same holder as `holder`, since both branches above leave it as the row's
        // tag; the listeners capture it as a final reference.
        final LivraisonHolder finalHolder = (LivraisonHolder) row.getTag();
        finalHolder.iconelivraison.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Reloads this note's lines into the shared field on every icon click.
                    // deleteBonLivraison iterates this field, so the delete button only works with
                    // lines loaded here. On SQLException the click does nothing.
                    lignes = (ArrayList<LigneBonLivraison>) FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where().eq("bonLivraison_id", objects.get(position).getIdBonLivraison()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }
                // A true flag means the buttons are showing, so this click hides them and resets
                // the flag to false.
                if (booleans.get(position))
                {
                    finalHolder.iconelivraison.startAnimation(rotation);
                    finalHolder.iconelivraison.setImageResource(R.drawable.ic_assignment_return_white_36dp);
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
                }else
                {
                    // Expanding attaches fresh listeners each time, so they capture this position
                    // and the lines just loaded.
                    finalHolder.iconelivraison.startAnimation(rotation);
                    finalHolder.iconelivraison.setImageResource(R.drawable.ic_arrow_back_white_36dp);
                    finalHolder.print.setVisibility(View.VISIBLE);
                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.pdf.setVisibility(View.VISIBLE);
                    finalHolder.print.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.pdf.setClickable(true);
                    finalHolder.title.setVisibility(View.GONE);

                    // Snapshot of the lines loaded for this note, so the edit, delete and PDF
                    // listeners still use them after another row's click replaces the shared
                    // field.
                    final ArrayList<LigneBonLivraison> finalLignes = lignes;
                    finalHolder.print.setTag(position);
                    // The print button carries its position as a tag, next to the shared
                    // PrintListener.
                    finalHolder.print.setOnClickListener(PrintListener);
                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Edit opens AddBondeLivraison with the loaded lines and the note
                            // itself, under pc "addbl"; a note that is not modifiable only gets a
                            // message dialog.
                            if (objects.get(position).isModifiable()) {
                                Fragment fragment = new AddBondeLivraison(finalLignes,objects.get(position));
                                Bundle bundle = new Bundle();
                                bundle.putString("pc", "addbl");
                                fragment.setArguments(bundle);
                                FragmentManager fm = ((Activity) context).getFragmentManager();
                                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();

                            } else {
                                PresentationUtils.missageDialoge(context, "Impocible de modifier", R.color.ab_prs);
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
                                    // Puts this note's snapshot back into the shared field before
                                    // deleting, because deleteBonLivraison reads the field and
                                    // another row may have replaced it since.
                                    lignes = finalLignes;
                                    deleteBonLivraison(position);
                                    dialog.cancel();
                                    // After deletion the row is returned to its collapsed look and
                                    // its flag cleared, matching the state a fresh bind would set.
                                    finalHolder.iconelivraison.setImageResource(R.drawable.ic_assignment_return_white_36dp);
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

                            // The first stored company supplies the letterhead for the PDF; if the
                            // query fails, the click does nothing.
                            List<Societe> societes = null;
                            try {
                                societes = FactoryService.getInstance().getSocieteService(context).getAll();
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                return;
                            }
                            // The PDF task starts in the background with "pdfnon", and navigation
                            // to PdfView follows at once without waiting for it, passing the same
                            // company, note and lines.
                            if (societes.size() > 0) {
                                CreateFilePdfBonLivraison pdfbl = new CreateFilePdfBonLivraison(context, societes.get(0), objects.get(position),
                                        finalLignes, PresentationUtils.progressDialog(context, "PDF file ..."));
                                pdfbl.execute("pdfnon");
                                navigationToPdfView("bl",societes.get(0), objects.get(position),finalLignes);

                            } else {
                                // With no company stored, a confirmation dialog offers to open
                                // AddSociete, passing "bl" as its pc key.
                                final Dialog dialog = new Dialog(context);
                                PresentationUtils.confirmeDialoge(dialog, context, context.getString(R.string.message_confirmation_societe), R.color.ab_prs, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        navigationToAddSociete("bl");
                                        dialog.cancel();
                                    }
                                });
                            }
                        }
                    });
                    // Marks the row as expanded, so the next icon click takes the collapse branch.
                    booleans.set(position,true);

                }

            }
        });

        // Opens the popup menu for this row; the menu listener keeps the position for its actions.
        finalHolder.sitting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(finalHolder.sitting,position);

            }
        });

        Animation animation;
        if (langue.equals("FR")) {
            animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_left_in);
        } else {
            animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.in_from_left);
        }
        // Sets the slide-in to 500 ms; it replays each time a row is bound, including while
        // scrolling.
        animation.setDuration(500);
        row.startAnimation(animation);

        return row;
    }

    /**
     * Requires `lignes` to hold this note's lines. It deletes each line by id, then the note's PDF
     * and the note record, then removes the note from the list and refreshes. Example: a note with
     * 3 lines gives 3 line deletes and 1 note delete, and every later row's position shifts down
     * by one.
     */
    private void deleteBonLivraison(int position) {
        for(LigneBonLivraison l:lignes) {
            // A failed line delete is printed and the loop moves on to the next line.
            try {
                FactoryService.getInstance().getLigneBonLivraisonService(context).delete(l.getIdLigneBonLivraison());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        // If the PDF or note deletion throws, the note record may stay stored, but the list item
        // below is still removed.
        try {
            PdfUtiles.getUtiles();
            PdfUtiles.deletePdf(objects.get(position));
            FactoryService.getInstance().getBonLivraisonService(context).delete(objects.get(position).getIdBonLivraison());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        objects.remove(position);
        notifyDataSetChanged();

    }

    /**
     * Caches a row's child views so getView skips repeated findViewById calls on recycled rows.
     */
    static class LivraisonHolder{

        TextView idlivraison;
        TextView nomclient;
        TextView totale;
        TextView paye;
        TextView title;
        RelativeLayout relativeLayout;
        ImageButton iconelivraison;
        FloatingActionButton print;
        FloatingActionButton update;
        FloatingActionButton delete;
        FloatingActionButton pdf;
        ImageButton sitting;

    }
    
    /**
     * Prepares lines for cloning. It loads the note's lines, then replaces `lignes` with new
     * objects that copy only discount, VAT, description, detail, service, unit price and quantity.
     * The id and note link are left unset, so a save creates new lines.
     */
    private void initLinesBL(int position) {
        try {
            lignes = (ArrayList<LigneBonLivraison>) FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where().eq("bonLivraison_id", objects.get(position).getIdBonLivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            lignes = new ArrayList<>();
        }
        ArrayList<LigneBonLivraison> list = new ArrayList<>();
        for (LigneBonLivraison l : lignes) {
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
        // Clears the query result and swaps in a new list holding only the copies.
        lignes.clear();
        lignes = new ArrayList<>();
        lignes.addAll(list);
    }

    /**
     * Builds invoice lines from the note's lines, field by field. Example: 2 lines of quantity 3
     * at unit price 100 give 2 LigneFacture with quantity 3 and unit price 100. It also leaves the
     * raw query result in `lignes` as a side effect.
     */
    private ArrayList<LigneFacture> initLinesFC(int position) {
        try {
            lignes = (ArrayList<LigneBonLivraison>) FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where().eq("bonLivraison_id", objects.get(position).getIdBonLivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            lignes = new ArrayList<>();
        }
        ArrayList<LigneFacture> list = new ArrayList<>();
        for (LigneBonLivraison l : lignes) {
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
     * Inflates menu_sitting_bl into an icon-capable popup anchored on the settings button; the
     * listener keeps the row position for its actions.
     */
    private void showPopupMenu(View view,int position) {

        IconizedMenu popup = new IconizedMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_sitting_bl, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }

    /**
     * Opens AddSociete with the caller's key under "pc"; the transaction is not added to the back
     * stack.
     */
    private void navigationToAddSociete(String value) {
        fragment = new AddSociete();
        Bundle bundle = new Bundle();
        bundle.putString("pc", value);
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Opens the preview screen by note id, with no arguments bundle and no back-stack entry.
     */
    private void navigationToModel(int idlivraison) {
        fragment = new ModelBondeLivraison(idlivraison);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /** gestion des action clique sur les item da menu popup*/
    class MyMenuItemClickListener implements IconizedMenu.OnMenuItemClickListener {
        private  int position;


        public MyMenuItemClickListener(int position) {
            this.position = position;

        }

        /**
         * Returns true for the three handled items (preview, convert to invoice, clone) and false
         * for any other id, leaving that id unhandled.
         */
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {

                case R.id.idapercu:
                    navigationToModel(objects.get(position).getIdBonLivraison());
                    return true;
                case R.id.idconvertfc:
                    navigationToAddFacture(position);
                    return true;
                case R.id.idclone:
                    navigationToCloneBL(position);
                    return true;
                default:
            }

            return false;
        }
    }

    /**
     * Converts the note into a new invoice form, pre-filled with invoice lines copied from the
     * note and with the note's client, under pc "cvtbl" with card-flip transitions.
     */
    public void navigationToAddFacture(int position) {
        fragment = new AddFacture(initLinesFC(position), objects.get(position).getTier());
        Bundle bundle = new Bundle();
        bundle.putString("pc", "cvtbl");
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out).replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Clones the note. initLinesBL must run first, because it fills `lignes` with the stripped
     * copies passed here. Unlike the edit button, this passes only the client and not the note,
     * under pc "addbl".
     */
    private void navigationToCloneBL(int posistion) {
        initLinesBL(posistion);
        fragment = new AddBondeLivraison(lignes, objects.get(posistion).getTier());
        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbl");
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out, R.anim.card_flip_left_in, R.anim.card_flip_left_out).replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Picks the PdfView constructor by the runtime type of pc, which must be a Facture,
     * BonLivraison or Devis. The key `cle` goes under "pc"; in this class it is always "bl" with a
     * BonLivraison.
     */
    public void navigationToPdfView(String cle, Societe societe, Object pc, ArrayList lignes) {
        if (pc instanceof Facture) {
            fragment = new PdfView((Facture) pc, lignes, societe);
        }
        else if (pc instanceof BonLivraison) {
            fragment = new PdfView((BonLivraison) pc, lignes, societe);
        }
        else if (pc instanceof Devis) {
            fragment = new PdfView((Devis) pc, lignes, societe);
        }
        Bundle bundle = new Bundle();
        bundle.putString("pc", cle);
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();

        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
