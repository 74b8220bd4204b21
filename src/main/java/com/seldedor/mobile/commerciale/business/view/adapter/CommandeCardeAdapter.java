/*
 * Shows each BonCommande as a card in a RecyclerView and routes the card's buttons and its popup
 * menu to other screens. onBind fills the texts and tags every button with the row position; the
 * popup on the settings button lets the user preview the order, copy it into a new order, or turn
 * it into an invoice or a delivery note. For copying and converting, the order's lines are read
 * from the database by bonCommande_id and copied field by field into new line objects of the
 * target type, which are handed to the new fragment. Every navigation replaces the content of
 * frame_container through the Activity's FragmentManager, so the adapter's context must be an
 * Activity.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.IconizedMenu;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.ModelBondeCommande;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommandeCardeAdapter extends AdapterCard<BonCommande,CommandeCardeAdapter.MyViewHolder>{

    /**
     * Hold the fragment just built and the manager used to show it; each navigation method
     * overwrites both, so they carry nothing from one click to the next.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Shared list of order lines filled by every initLines method from the database; initLinesBC
     * leaves copied lines in it for navigationToCloneBC, while initLinesBL and initLinesFC use it
     * only to hold the query result.
     */
    private ArrayList<LigneBonCommande> lignes = null;
    /**
     * Value of the "menu" parameter, read in onCreateView; it stays null until the first holder is
     * created, and when it equals "livraison" the convert-to-delivery entry takes the tournée
     * route.
     */
    private String menu = null;
    public CommandeCardeAdapter(Context context, List<BonCommande> objects, int resource) {
        super(context, objects, resource);
    }

    /**
     * Fills the card with the order code, the client's getNom_prenom, the getMontantTtc total and
     * the getMontantAvance amount, each amount formatted and followed by the DA string; for
     * example, code 12 shows the Bondecommande string followed by " 12".
     */
    @Override
    public void onBind(final MyViewHolder holder, final int position) {
        final BonCommande commande = objects.get(position);
        holder.title.setText(context.getString(R.string.Bondecommande)+" "+commande.getCode());
        holder.client.setText(context.getString(R.string.Client)+ " : "+commande.getTier().getNom_prenom());
        holder.total.setText(PresentationUtils.formatDouble(commande.getMontantTtc())+" "+context.getString(R.string.DA));
        holder.paye.setText(PresentationUtils.formatDouble(commande.getMontantAvance())+" "+context.getString(R.string.DA));

        // Each button carries the position as its tag, so one inherited listener can serve all
        // rows; the card and the apercu button share the same ClickListener.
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
        // The settings button gets a new listener on every bind, because the popup needs both this
        // button as anchor and the captured position.
        holder.sitting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(holder.sitting,position);
            }
        });

    }

    /**
     * Reads the "menu" parameter again for each holder, then inflates the layout id given to the
     * constructor without attaching it to parent, as RecyclerView requires.
     */
    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        menu= PresentationUtils.getParametre(context,"menu").getValeur();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Looks up the card's views once per inflated layout, so onBind only has to set values.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView cv;
        private TextView title,client,total,paye;
        private ImageButton apercu,update,delete,print,pdf,sitting;

        public MyViewHolder(View view) {
            super(view);
            cv = (CardView) view.findViewById(R.id.cv);
            title = (TextView) view.findViewById(R.id.titlelcommande);
            client = (TextView) view.findViewById(R.id.nomclient);
            total = (TextView) view.findViewById(R.id.commandetotal);
            paye = (TextView) view.findViewById(R.id.commandeavance);
            apercu = (ImageButton) view.findViewById(R.id.apercu);
            update = (ImageButton) view.findViewById(R.id.update);
            delete = (ImageButton) view.findViewById(R.id.delete);
            print = (ImageButton) view.findViewById(R.id.print);
            pdf = (ImageButton) view.findViewById(R.id.pdf);
            sitting= (ImageButton) view.findViewById(R.id.sitting);


        }
    }
    /**
     * Showing popup menu when tapping on 3 dots icon
     */
    private void showPopupMenu(View view, int position) {
        // inflate menu
        IconizedMenu popup = new IconizedMenu(context, view);
        // Items come from menu_sitting_bc and are handled by MyMenuItemClickListener, which keeps
        // the position of the row that opened the popup.
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_sitting_bc, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements IconizedMenu.OnMenuItemClickListener {
        private int position;
        public MyMenuItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returns true for the four handled ids to mark the click as consumed; any other id
            // falls through to false.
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
                    // With "livraison", the tournée and its client lines are loaded as well; any
                    // other value, including null, opens the plain delivery form.
                    if("livraison".equals(menu)){
                        navigationToAddBondelivraisonWithTournne(position);
                    }else {
                        navigationToAddBondelivraison(position);
                    }
                    return true;
                default:
            }
            return false;
        }
    }

    /**
     * Replaces the content area with a ModelBondeCommande built from the order, with slide
     * animations; no addToBackStack call is made, so this transaction keeps no back-stack entry
     * for the list.
     */
    private void navigationToModel(BonCommande bonCommande) {
        fragment = new ModelBondeCommande(bonCommande);
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.gla_there_come, R.anim.gla_there_gone)
                .replace(R.id.frame_container, fragment)
                .commit();
    }
    /**
     * Rebuilds the lignes field with copies of the order's lines, then opens an order form
     * prefilled with them and the same client (getTier).
     */
    private void navigationToCloneBC(int posistion) {
        initLinesBC(posistion);
        fragment = new AddBondecommandeFragment(lignes,objects.get(posistion).getTier());
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(R.anim.card_flip_right_in,R.anim.card_flip_right_out,
                        R.anim.card_flip_left_in, R.anim.card_flip_left_out)
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * Converts the order's lines into invoice lines and opens AddFacture with the same client; the
     * "pc" argument is set to "cvtbc" before the transaction, because setArguments must be called
     * before the fragment is attached.
     */
    public void navigationToAddFacture(int position) {
          fragment = new AddFacture(initLinesFC(position),objects.get(position).getTier());
          Bundle bundle = new Bundle();
          bundle.putString("pc","cvtbc");
          fragment.setArguments(bundle);
          fm = ((Activity)context).getFragmentManager();
          fm.beginTransaction()
          .setCustomAnimations(R.anim.card_flip_right_in,R.anim.card_flip_right_out,
          R.anim.card_flip_left_in, R.anim.card_flip_left_out)
          .replace(R.id.frame_container, fragment)
          .commit();
    }

    /**
     * Loads every LigneTierTournee whose tournee_id matches the order's tournée, then opens
     * AddBondeLivraison with the tournée, those lines, the client and the converted delivery
     * lines; on SQLException the stack trace is printed and the tournée lines stay null.
     */
    private void navigationToAddBondelivraisonWithTournne(int position) {
        BonCommande bc = objects.get(position);
        // This local variable shadows the lignes field, so here the field is changed only inside
        // initLinesBL.
        ArrayList<LigneTierTournee> lignes = null;
        try {
            lignes = (ArrayList<LigneTierTournee>) FactoryService.getInstance().getLigneTierTourneeService(context)
                    .getQueryBuilder().where().eq("tournee_id",bc.getTournee()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        fragment = new AddBondeLivraison(bc.getTournee(),lignes,bc.getTier(),initLinesBL(position));
         Bundle bundle = new Bundle();
         bundle.putString("pc","cvtbc");
         fragment.setArguments(bundle);
         fm = ((Activity)context).getFragmentManager();
         fm.beginTransaction()
        .replace(R.id.frame_container, fragment)
        .commit();
    }
    /**
     * Same conversion without tournée data, passing only the delivery lines and the client, with
     * the same "pc" argument.
     */
    private void navigationToAddBondelivraison(int position) {
        fragment = new AddBondeLivraison(initLinesBL(position),objects.get(position).getTier());
         Bundle bundle = new Bundle();
         bundle.putString("pc","cvtbc");
         fragment.setArguments(bundle);
         fm = ((Activity)context).getFragmentManager();
         fm.beginTransaction()
        .replace(R.id.frame_container, fragment)
         .commit();
    }

    /**
     * Queries the order's lines by bonCommande_id and replaces the lignes field with new
     * LigneBonCommande objects that copy only tva, description, designation, prestation, unit
     * price and ordered quantity; no other field of the source lines is set on the copies.
     */
    private void initLinesBC(int position){
        try {
            lignes = (ArrayList<LigneBonCommande>) FactoryService.getInstance().getLigneBonCommandeService(context)
                    .getQueryBuilder().where().eq("bonCommande_id", objects.get(position).getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ArrayList<LigneBonCommande> list = new ArrayList<LigneBonCommande>();
        for (LigneBonCommande l : lignes){
            LigneBonCommande lb = new LigneBonCommande();
            lb.setTva(l.getTva());
            lb.setDescription(l.getDescription());
            lb.setDesignation(l.getDesignation());
            lb.setPrestation(l.getPrestation());
            lb.setPrixUnitaire(l.getPrixUnitaire());
            lb.setQuantiteCmd(l.getQuantiteCmd());
            list.add(lb);
        }
        // Empties the queried list and points the field at a new list of the copies, so
        // navigationToCloneBC reads only the copies.
        lignes.clear();
        lignes=new ArrayList<LigneBonCommande>();
        lignes.addAll(list);
    }
    /**
     * Maps each order line to a delivery line: tva becomes valeurTva, designation becomes
     * detail_prestation, quantiteCmd becomes quantite and remise is set to 0.0. For example, tva
     * 19, price 100 and quantity 3 give valeurTva 19, prix_unitaire 100, quantite 3 and remise
     * 0.0.
     */
    private ArrayList<LigneBonLivraison> initLinesBL(int position){
        try {
            lignes = (ArrayList<LigneBonCommande>) FactoryService.getInstance().getLigneBonCommandeService(context)
                    .getQueryBuilder().where().eq("bonCommande_id", objects.get(position).getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ArrayList<LigneBonLivraison> list = new ArrayList<LigneBonLivraison>();
        for (LigneBonCommande l : lignes){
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
     * Same mapping as initLinesBL, but into LigneFacture objects with remise 0.0; there is one
     * invoice line per order line, and the list is empty when the order has no lines.
     */
    private ArrayList<LigneFacture> initLinesFC(int position){
        try {
            lignes = (ArrayList<LigneBonCommande>) FactoryService.getInstance().getLigneBonCommandeService(context)
                    .getQueryBuilder().where().eq("bonCommande_id", objects.get(position).getIdBonCommande()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ArrayList<LigneFacture> list = new ArrayList<LigneFacture>();
        for (LigneBonCommande l : lignes){
            LigneFacture lf = new LigneFacture();
            lf.setRemise(0.0);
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
}
