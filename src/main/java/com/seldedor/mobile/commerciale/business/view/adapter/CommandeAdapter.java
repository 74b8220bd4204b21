/*
 * Binds each BonCommande to a list row that shows its number, client, total and advance, and lets
 * the user toggle the row icon to show update, delete, print and PDF buttons. The toggle state for
 * each position is read from booleans() and flipped on each icon click. Before the buttons are
 * wired, the order's lines are loaded into the shared lignes field, filtered by the bonCommande_id
 * column. A settings button opens a popup menu whose items preview or clone the order, or turn its
 * lines into LigneFacture or LigneBonLivraison lines. Every navigation replaces
 * R.id.frame_container through the activity's FragmentManager, so context must be an Activity.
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
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.Societe;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.CreateFilePdfBC;
import com.seldedor.mobile.commerciale.business.view.Utiles.IconizedMenu;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.PrintUtiles;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.ModelBondeCommande;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PdfView;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.theme.AddSociete;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Items, context and the row layout id (objects, context, resource) are inherited from Adapter and
 * used throughout without being redeclared here.
 */
public class CommandeAdapter extends Adapter<BonCommande> {

    /**
     * fragment and fm are reassigned by each navigation method and used only within that call; the
     * update listener uses its own locals instead.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * One rotation animation is shared by every row's icon; the collapse branch clears it first so
     * a still-running rotation restarts.
     */
    private Animation rotation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.rotation360);
    /**
     * Holds the lines most recently loaded for some order; the icon click, initLinesBC,
     * initLinesBL and initLinesFC all overwrite it, so its content depends on which of them ran
     * last.
     */
    private ArrayList<LigneBonCommande> lignes = null;

    public CommandeAdapter(Context context, int resource, List<BonCommande> objects) {
        super(context, resource, objects);
    }


    /**
     * Uses the holder pattern: a new row is inflated and its views are looked up once, the holder
     * is stored as the row tag, and a reused convertView gets the holder back from that tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final CommandeHolder holder;
        if (row == null) {
            // This cast throws ClassCastException unless the adapter was built with an Activity
            // context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new CommandeHolder();
            holder.idcommande = (TextView) row.findViewById(R.id.idcommande);
            holder.nomclient = (TextView) row.findViewById(R.id.nomclient);
            holder.totale = (TextView) row.findViewById(R.id.commandetotale);
            holder.avance = (TextView) row.findViewById(R.id.commandeavance);
            holder.title = (TextView) row.findViewById(R.id.titlelcommande);
            holder.sitting = (ImageButton) row.findViewById(R.id.sitting);
            holder.relativeLayout = (RelativeLayout) row.findViewById(R.id.commanderow);
            holder.iconeBonCommande = (ImageButton) row.findViewById(R.id.iconecommande);
            holder.update = (FloatingActionButton) row.findViewById(R.id.update);
            holder.delete = (FloatingActionButton) row.findViewById(R.id.delete);
            holder.pdf = (FloatingActionButton) row.findViewById(R.id.pdf);
            holder.print = (FloatingActionButton) row.findViewById(R.id.print);
            row.setTag(holder);
        } else {
            holder = (CommandeHolder) row.getTag();
        }

        // Per-position flags where true means the action buttons are shown; this list is indexed
        // by the same position as objects.
        final ArrayList<Boolean> booleans = booleans();
        BonCommande commande = objects.get(position);
        holder.idcommande.setText(String.valueOf(commande.getIdBonCommande()));
        // An order with no tier gets an empty client line, so a recycled row does not keep the
        // previous order's client.
        if (commande.getTier() != null)
            holder.nomclient.setText(context.getString(R.string.Client) + " : " + commande.getTier().getNom_prenom());
        else
            holder.nomclient.setText("");
        holder.totale.setText(context.getString(R.string.TOTAL) + " : " + PresentationUtils.formatDouble(commande.getMontantTtc()) + " " + context.getString(R.string.DA));
        // A null advance is shown as a literal "0.00" instead of going through formatDouble.
        if (commande.getMontantAvance() != null) {
            holder.avance.setText(context.getString(R.string.AVANC) + " : " + PresentationUtils.formatDouble(commande.getMontantAvance()) + " " + context.getString(R.string.DA));
        } else {
            holder.avance.setText(context.getString(R.string.AVANC) + " : " + "0.00" + " " + context.getString(R.string.DA));
        }
        holder.title.setText(context.getString(R.string.Bondecommande) + " " + commande.getCode());
        holder.iconeBonCommande.setImageResource(R.drawable.ic_assignment_white_36dp);
        // Every bind resets the row to its collapsed look, because a recycled row may still show
        // buttons opened for another position; the flag in booleans is not touched here.
        holder.print.setVisibility(View.GONE);
        holder.update.setVisibility(View.GONE);
        holder.delete.setVisibility(View.GONE);
        holder.pdf.setVisibility(View.GONE);
        holder.title.setVisibility(View.VISIBLE);

        // This is the same holder object as holder, read back from the tag; the listeners below
        // capture it with the final position and are set again on each bind, so they act on the
        // order now shown.
        final CommandeHolder finalHolder = (CommandeHolder) row.getTag();
        finalHolder.iconeBonCommande.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the line query throws, the click returns at once and neither the buttons nor
                // the flag change.
                try {
                    // The lines are reloaded on every icon click and kept in the shared field.
                    // deleteBonCommande queries the order's own lines again before deleting them.
                    lignes = (ArrayList<LigneBonCommande>) FactoryService.getInstance().
                            getLigneBonCommandeService(context).getQueryBuilder().where().
                            eq("bonCommande_id", objects.get(position).getIdBonCommande()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }

                // Example: the first click on a row whose flag is false shows the four buttons and
                // sets the flag to true; the next click hides them and sets it back to false.
                if (booleans.get(position)) {
                    finalHolder.iconeBonCommande.clearAnimation();
                    finalHolder.iconeBonCommande.startAnimation(rotation);
                    finalHolder.iconeBonCommande.setImageResource(R.drawable.ic_assignment_white_36dp);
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
                    finalHolder.iconeBonCommande.startAnimation(rotation);
                    finalHolder.iconeBonCommande.setImageResource(R.drawable.ic_arrow_back_white_36dp);
                    finalHolder.print.setVisibility(View.VISIBLE);
                    finalHolder.update.setVisibility(View.VISIBLE);
                    finalHolder.delete.setVisibility(View.VISIBLE);
                    finalHolder.pdf.setVisibility(View.VISIBLE);
                    finalHolder.print.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.update.setClickable(true);
                    finalHolder.pdf.setClickable(true);
                    finalHolder.title.setVisibility(View.GONE);
                    // Takes a local copy of the reference to the lines loaded by this click, so
                    // later reassignments of the shared field do not change what update, print and
                    // pdf receive.
                    final ArrayList<LigneBonCommande> finalLignes = lignes;
                    finalHolder.update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The edit fragment gets the loaded lines and the order itself, with
                            // "pc" set to "updatebc" in its arguments.
                            Fragment fragment = new AddBondecommandeFragment(finalLignes, objects.get(position));
                            Bundle bundle = new Bundle();
                            bundle.putString("pc", "updatebc");
                            fragment.setArguments(bundle);
                            FragmentManager fm = ((Activity) context).getFragmentManager();
                            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                        }
                    });

                    finalHolder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Delete only runs from the confirm listener of this dialog; closing
                            // the dialog any other way leaves the order in place.
                            final Dialog dialog = new Dialog(context);
                            PresentationUtils.confirmeDialoge(dialog, context,
                                    context.getString(R.string.message_confirmation),
                                    R.color.ab_prs, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // deleteBonCommande removes the item and refreshes the
                                            // list, then this row is collapsed and the flag at
                                            // this position is cleared.
                                            deleteBonCommande(position);
                                            dialog.cancel();
                                            finalHolder.iconeBonCommande.setImageResource(R.drawable.ic_assignment_white_36dp);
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
                    finalHolder.print.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both image changes happen in the same call, so the arrow image is
                            // the one left showing while the rotation plays.
                            finalHolder.iconeBonCommande.setImageResource(R.drawable.ic_autorenew_white_36dp);
                            finalHolder.iconeBonCommande.startAnimation(rotation);
                            finalHolder.iconeBonCommande.setImageResource(R.drawable.ic_arrow_back_white_36dp);
                            try {
                                // The first Societe from getAll is passed to printBC; when there
                                // is none, the user is asked to confirm moving to AddSociete with
                                // the value "bc".
                                final List<Societe> societes = FactoryService.getInstance().getSocieteService(context).getAll();
                                if (societes.size() > 0) {
                                    PrintUtiles.getUtiles(context).printBC(objects.get(position), finalLignes, societes.get(0));
                                } else {
                                    final Dialog dialog = new Dialog(context);
                                    PresentationUtils.confirmeDialoge(dialog, context,
                                            context.getString(R.string.message_confirmation_societe),
                                            R.color.ab_prs, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    navigationToAddSociete("bc");
                                                    dialog.cancel();
                                                }
                                            });
                                }
                            } catch (ServiceException e) {
                                // A ServiceException is only logged, so the click prints nothing
                                // and shows no message.
                                e.printStackTrace();
                            }
                        }
                    });

                    finalHolder.pdf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the Societe list cannot be read, the handler logs the error and
                            // returns without starting any PDF work.
                            List<Societe> societes = null;
                            try {
                                societes = FactoryService.getInstance().getSocieteService(context).getAll();
                            } catch (ServiceException e) {
                                e.printStackTrace();
                                return;
                            }
                            if (societes.size() > 0) {
                                // The PDF task runs with a progress dialog and the argument
                                // "pdfnon"; navigationToPdfView is called right after execute,
                                // without waiting for the task to finish.
                                CreateFilePdfBC pdfBC = new CreateFilePdfBC(context, societes.get(0), objects.get(position), finalLignes,
                                        PresentationUtils.progressDialog(context, "PDF file ..."));
                                pdfBC.execute("pdfnon");
                                navigationToPdfView("bc", societes.get(0), objects.get(position), finalLignes);
                            } else {
                                final Dialog dialog = new Dialog(context);
                                PresentationUtils.confirmeDialoge(dialog, context,
                                        context.getString(R.string.message_confirmation_societe),
                                        R.color.ab_prs, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                navigationToAddSociete("bc");
                                                dialog.cancel();
                                            }
                                        });
                            }
                        }
                    });
                    // The flag is set to true only after all four listeners are attached.
                    booleans.set(position, true);
                }
            }
        });
        // The settings button ignores the toggle state and opens the popup for this row's
        // position.
        finalHolder.sitting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(finalHolder.sitting, position);
            }
        });
        // Every bind, including a reused row, replays a 500 ms push-left-in animation on the whole
        // row.
        Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.push_left_in);
        animation.setDuration(500);
        row.startAnimation(animation);
        return row;
    }

    /**
     * Deletes the order's lines first, then the order, then removes it from objects; a failure in
     * any step is only logged and the next step still runs.
     */
    private void deleteBonCommande(int position) {
        // Starts as an empty list, so if the query fails the delete loop does nothing.
        ArrayList<LigneBonCommande> lignesBC = new ArrayList<>();
        try {
            lignesBC = (ArrayList<LigneBonCommande>) FactoryService.getInstance()
                    .getLigneBonCommandeService(context).getQueryBuilder()
                    .where().eq("bonCommande_id", objects.get(position).getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Lines are deleted one at a time by their id; a ServiceException on one line does not
        // stop the others.
        for (LigneBonCommande l : lignesBC) {
            try {
                FactoryService.getInstance().getLigneBonCommandeService(context).delete(l.getIdLigneBonCommande());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
        try {
            FactoryService.getInstance().getBonCommandeService(context).delete(objects.get(position).getIdBonCommande());
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Removing the item shifts every later item down one position; notifyDataSetChanged
        // rebinds the rows so their captured positions match again.
        objects.remove(position);
        notifyDataSetChanged();
    }

    /**
     * value is stored under the "pc" key that the other navigations also use; the callers in this
     * class pass "bc".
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
     * pc is cast to BonCommande, so any other object throws ClassCastException; cle is stored
     * under "pc".
     */
    public void navigationToPdfView(String cle, Societe societe, Object pc, ArrayList lignes) {
        fragment = new PdfView((BonCommande) pc, lignes, societe);
        Bundle bundle = new Bundle();
        bundle.putString("pc", cle);
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Opens the preview for one order with custom enter and exit animations and no arguments
     * bundle.
     */
    private void navigationToModel(BonCommande bonCommande) {
        fragment = new ModelBondeCommande(bonCommande);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone).
                replace(R.id.frame_container, fragment).commit();
    }

    /**
     * initLinesBC replaces lignes with new copies, so the clone fragment starts from the original
     * order's tier and those copies rather than the stored line objects.
     */
    private void navigationToCloneBC(int posistion) {
        initLinesBC(posistion);
        fragment = new AddBondecommandeFragment(lignes, objects.get(posistion).getTier());
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in, R.anim.card_flip_left_out).
                replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * initLinesFC runs before the fragment is built and turns the order's lines into LigneFacture
     * objects; "cvtbc" is passed under "pc".
     */
    public void navigationToAddFacture(int position) {
        fragment = new AddFacture(initLinesFC(position), objects.get(position).getTier());
        Bundle bundle = new Bundle();
        bundle.putString("pc", "cvtbc");
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                        R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * Same as navigationToAddFacture but with LigneBonLivraison lines and no custom animations.
     */
    private void navigationToAddBondelivraison(int position) {
        fragment = new AddBondeLivraison(initLinesBL(position), objects.get(position).getTier());
        Bundle bundle = new Bundle();
        bundle.putString("pc", "cvtbc");
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * If the query fails, lignes becomes an empty list, so the clone opens with no lines.
     */
    private void initLinesBC(int position) {
        try {
            lignes = (ArrayList<LigneBonCommande>) FactoryService.getInstance()
                    .getLigneBonCommandeService(context).getQueryBuilder()
                    .where().eq("bonCommande_id", objects.get(position).getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            lignes = new ArrayList<>();
        }
        // Each copy gets only tva, description, designation, prestation, unit price and ordered
        // quantity; any other field keeps whatever a new LigneBonCommande holds.
        ArrayList<LigneBonCommande> list = new ArrayList<>();
        for (LigneBonCommande l : lignes) {
            LigneBonCommande lb = new LigneBonCommande();
            lb.setTva(l.getTva());
            lb.setDescription(l.getDescription());
            lb.setDesignation(l.getDesignation());
            lb.setPrestation(l.getPrestation());
            lb.setPrixUnitaire(l.getPrixUnitaire());
            lb.setQuantiteCmd(l.getQuantiteCmd());
            list.add(lb);
        }
        // lignes ends up as a new list that holds only the copies.
        lignes.clear();
        lignes = new ArrayList<>();
        lignes.addAll(list);
    }

    /**
     * Also overwrites the shared lignes with the raw queried lines as a side effect. A query
     * failure leaves an empty result.
     */
    private ArrayList<LigneBonLivraison> initLinesBL(int position) {
        try {
            lignes = (ArrayList<LigneBonCommande>) FactoryService.getInstance()
                    .getLigneBonCommandeService(context).getQueryBuilder()
                    .where().eq("bonCommande_id", objects.get(position).getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            lignes = new ArrayList<>();
        }
        // Example: a line with quantiteCmd 3, prixUnitaire 100 and designation "X" becomes a
        // LigneBonLivraison with quantite 3, prix_unitaire 100, detail_prestation "X" and remise
        // 0.0.
        ArrayList<LigneBonLivraison> list = new ArrayList<>();
        for (LigneBonCommande l : lignes) {
            LigneBonLivraison lb = new LigneBonLivraison();
            lb.setRemise(0.0);
            lb.setValeurTva(l.getTva());
            lb.setDescription(l.getDescription());
            lb.setDetail_prestation(l.getDesignation());
            lb.setPrestation(l.getPrestation());
            lb.setPrix_unitaire(l.getPrixUnitaire());
            lb.setQuantite(l.getQuantiteCmd());
            list.add(lb);
        }
        return list;
    }

    /**
     * Works like initLinesBL but builds LigneFacture objects, and it also leaves the raw queried
     * lines in lignes.
     */
    private ArrayList<LigneFacture> initLinesFC(int position) {
        try {
            lignes = (ArrayList<LigneBonCommande>) FactoryService.getInstance()
                    .getLigneBonCommandeService(context).getQueryBuilder()
                    .where().eq("bonCommande_id", objects.get(position).getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            lignes = new ArrayList<>();
        }
        ArrayList<LigneFacture> list = new ArrayList<>();
        for (LigneBonCommande l : lignes) {
            LigneFacture lf = new LigneFacture();
            // Every converted line starts with a zero discount; tva goes to valeurTva and
            // designation goes to detail_prestation.
            lf.setRemise(0.0D);
            lf.setValeurTva(l.getTva());
            lf.setDescription(l.getDescription());
            lf.setDetail_prestation(l.getDesignation());
            lf.setPrestation(l.getPrestation());
            lf.setPrixUnitaire(l.getPrixUnitaire());
            lf.setQuantite(l.getQuantiteCmd());
            list.add(lf);
        }
        return list;
    }

    /**
     * Caches a row's child views so they are looked up only when the row is first inflated; the
     * four floating buttons are hidden on every bind.
     */
    static class CommandeHolder {
        ImageButton iconeBonCommande;
        TextView idcommande;
        TextView nomclient;
        TextView totale;
        TextView avance;
        TextView title;
        ImageButton sitting;
        RelativeLayout relativeLayout;
        FloatingActionButton print, update, delete, pdf;
    }

    /**
     * The menu is built from menu_sitting_bc, and its listener keeps the position captured at bind
     * time.
     */
    private void showPopupMenu(View view, int position) {
        IconizedMenu popup = new IconizedMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_sitting_bc, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }

    /**
     * Stores the position the popup was opened for; after a delete it may point at a different
     * order in objects.
     */
    class MyMenuItemClickListener implements IconizedMenu.OnMenuItemClickListener {

        private int position;

        public MyMenuItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The four known item ids each start a navigation and consume the event; any other id
            // falls through to return false.
            switch (menuItem.getItemId()) {

                case R.id.idapercu:
                    navigationToModel(objects.get(position));
                    return true;
                case R.id.idclone:
                    navigationToCloneBC(position);
                    return true;
                case R.id.idconvertfc:
                    navigationToAddFacture(position);
                    return true;
                case R.id.idconvertbl:
                    navigationToAddBondelivraison(position);
                    return true;
                default:
            }
            return false;
        }
    }
}
