/*
 * Shows each quote (Devis) as a card in a RecyclerView and turns card actions into screen changes
 * or an SMS. The base AdapterCard supplies the objects list, the context and the layout resource
 * that onBind and onCreateView use. A settings popup per card routes menu choices through
 * MyMenuItemClickListener to navigation methods. Those methods load the quote's lines from the
 * database by quote id and copy them into lines for a new quote, order, delivery note or invoice,
 * then swap the fragment in frame_container. The fields fragment, fm and lignes are shared,
 * overwritten state for those navigation calls.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.IconizedMenu;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.AddDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.ModelDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DevisCardAdapter extends AdapterCard<Devis, DevisCardAdapter.MyViewHolder> {


    /**
     * Last fragment shown by any navigation method; each navigation call overwrites it rather than
     * keeping a history.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Filled by initLinesDevis and read right after by navigationToCloneDevis, so the two must run
     * in that order.
     */
    private ArrayList<LigneDevis> lignes = null;

    public DevisCardAdapter(Context context, List<Devis> objects, int resource) {
        super(context, objects, resource);
    }

    @Override
    public void onBind(MyViewHolder holder, int position) {
        // The title is "Devis " plus the quote code, and the client line falls back to "/" when
        // the quote has no tier.
        Devis entity = objects.get(position);
        holder.title.setText("Devis " + entity.getCode());
        if (entity.getTier() != null)
            holder.client.setText("CLIENT : " + entity.getTier().getNom_prenom());
        else holder.client.setText("CLIENT : /");
        // The TTC amount is formatted by PresentationUtils and followed by the currency text from
        // the string resources.
        holder.total.setText("TTC : " + PresentationUtils.formatDouble(entity.getMontant_ttc())
                + " " + context.getString(R.string.DA));
        // Each button gets the adapter position as its tag, so one listener instance can be
        // attached to every card and still tell which quote was clicked.
        holder.cv.setTag(Integer.valueOf(position));
        holder.cv.setOnClickListener(ClickListener);

        holder.apercu.setTag(Integer.valueOf(position));
        holder.apercu.setOnClickListener(ClickListener);

        holder.update.setTag(Integer.valueOf(position));
        holder.update.setOnClickListener(UpdateListener);

        holder.delete.setTag(Integer.valueOf(position));
        holder.delete.setOnClickListener(DeleteListener);

        holder.print.setTag(Integer.valueOf(position));
        holder.print.setOnClickListener(PrintListener);

        holder.pdf.setTag(Integer.valueOf(position));
        holder.pdf.setOnClickListener(PdfListener);

        // The popup listener captures the position passed to this bind, so the menu acts on the
        // quote that was at that position when the card was bound.
        holder.sitting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(holder.sitting, position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the view the parent's layout
        // params while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Shows the settings popup menu for the item at the given position
     */
    private void showPopupMenu(View view, int position) {
        // inflate menu
        IconizedMenu popup = new IconizedMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_sitting_devis, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }

    /**
     * The quote's lines are queried by matching the devis_id column against the quote's id. Each
     * line is rebuilt as a fresh LigneDevis holding only discount, VAT, description, service
     * detail, service, unit price and quantity. No other field value comes from the stored rows,
     * so a clone works on new lines rather than the originals.
     */
    private void initLinesDevis(int position) {
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().where().eq("devis_id", objects.get(position).getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ArrayList<LigneDevis> list = new ArrayList<LigneDevis>();
        for (LigneDevis l : lignes) {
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
        // The queried list is emptied and the field is pointed at a new list of the copies. The
        // clone screen then receives only the detached lines.
        lignes.clear();
        lignes = new ArrayList<LigneDevis>();
        lignes.addAll(list);
    }

    /**
     * Copies each quote line into an order line. VAT goes to tva, service detail becomes the
     * designation and quantity becomes the ordered quantity. The discount is not carried over in
     * this mapping.
     */
    private ArrayList<LigneBonCommande> initLinesBC(int position) {
        ArrayList<LigneDevis> lignes = null;
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().where().eq("devis_id", objects.get(position).getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ArrayList<LigneBonCommande> list = new ArrayList<LigneBonCommande>();
        for (LigneDevis l : lignes) {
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
     * Copies each quote line into a delivery-note line field for field, including discount, VAT
     * and quantity.
     */
    private ArrayList<LigneBonLivraison> initLinesBL(int position) {
        ArrayList<LigneDevis> lignes = null;
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().where().eq("devis_id", objects.get(position).getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ArrayList<LigneBonLivraison> list = new ArrayList<LigneBonLivraison>();
        for (LigneDevis l : lignes) {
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
     * Copies each quote line into an invoice line. The unit price lands in setPrixUnitaire and the
     * discount and VAT are kept.
     */
    private ArrayList<LigneFacture> initLinesFC(int position) {
        ArrayList<LigneDevis> lignes = null;
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().where().eq("devis_id", objects.get(position).getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ArrayList<LigneFacture> list = new ArrayList<LigneFacture>();
        for (LigneDevis l : lignes) {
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
     * Click listener for popup menu items
     */
    class MyMenuItemClickListener implements IconizedMenu.OnMenuItemClickListener {

        /**
         * The position is fixed when the popup is built, so the chosen action always targets the
         * card that opened the menu.
         */
        private int position = 0;

        public MyMenuItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            // A known item runs its action and returns true to mark the click as handled. Any
            // other id falls through to return false.
            switch (menuItem.getItemId()) {
                case R.id.idapercu:
                    // The preview screen is given the quote's database id, not its adapter
                    // position.
                    navigationToModel(objects.get(position).getIdDevis());
                    return true;
                case R.id.idclone:
                    navigationToCloneDevis(position);
                    return true;
                case R.id.idconvertfc:
                    navigationToAddFacture(position);
                    return true;
                case R.id.idconvertbl:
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
     * Looks up the card's views once per inflated layout, so onBind only sets text, tags and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView cv;
        private TextView title;
        private TextView client;
        private TextView total;
        private ImageButton apercu;
        private ImageButton update;
        private ImageButton delete;
        private ImageButton print;
        private ImageButton pdf;
        private ImageButton sitting;

        public MyViewHolder(View view) {
            super(view);
            cv = (CardView) view.findViewById(R.id.cv);
            title = (TextView) view.findViewById(R.id.titledevis);
            client = (TextView) view.findViewById(R.id.nomclient);
            total = (TextView) view.findViewById(R.id.devistotal);
            apercu = (ImageButton) view.findViewById(R.id.apercu);
            update = (ImageButton) view.findViewById(R.id.update);
            delete = (ImageButton) view.findViewById(R.id.delete);
            print = (ImageButton) view.findViewById(R.id.print);
            pdf = (ImageButton) view.findViewById(R.id.pdf);
            sitting = (ImageButton) view.findViewById(R.id.sitting);
        }
    }

    /**
     * Replaces frame_container with the quote preview for the given id. The context must be an
     * Activity because its fragment manager is used for the transaction.
     */
    private void navigationToModel(final int iddevis) {
        fragment = new ModelDevis(iddevis);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,
                R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).
                replace(R.id.frame_container, fragment).commit();
    }

    /**
     * initLinesDevis must run first because AddDevis receives the lignes field it fills. The new
     * quote starts with the copied lines and the same tier as the source quote.
     */
    private void navigationToCloneDevis(int posistion) {
        initLinesDevis(posistion);
        fragment = new AddDevis(lignes, objects.get(posistion).getTier());
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,
                R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).
                replace(R.id.frame_container, fragment).commit();
    }

    /**
     * Builds an invoice screen from the converted lines and the quote's tier. The "pc" argument is
     * set to "cvtdv", the same marker used by the order and delivery-note conversions. Unlike
     * those two, this transaction is not added to the back stack.
     */
    public void navigationToAddFacture(int position) {
        fragment = new AddFacture(initLinesFC(position), objects.get(position).getTier());
        Bundle bundle = new Bundle();
        bundle.putString("pc", "cvtdv");
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,
                R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToAddBondecommande(int position) {
        fragment = new AddBondecommandeFragment(initLinesBC(position), objects.get(position).getTier());
        Bundle bundle = new Bundle();
        bundle.putString("pc", "cvtdv");
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        // Adding this transaction to the back stack lets the back button return to the quote list
        // instead of leaving the screen.
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,
                R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment).addToBackStack("fragment").commit();
    }

    private void navigationToAddBondelivraison(int position) {
        fragment = new AddBondeLivraison(initLinesBL(position), objects.get(position).getTier());
        Bundle bundle = new Bundle();
        bundle.putString("pc", "cvtdv");
        fragment.setArguments(bundle);
        fm = ((Activity) context).getFragmentManager();
        // Same back-stack behaviour as the order conversion, under the entry name "fragment".
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left,
                R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right)
                .replace(R.id.frame_container, fragment).addToBackStack("fragment").commit();
    }

    /**
     * Builds a plain-text summary of the quote and opens a messaging activity with it as the
     * message body.
     */
    private void sendSMS(Devis devis) {
        StringBuilder sb = new StringBuilder();
        ArrayList<LigneDevis> lignes = null;
        try {
            lignes = (ArrayList<LigneDevis>) FactoryService.getInstance().getLigneDevisService(context).getQueryBuilder().where().eq("devis_id", devis.getIdDevis()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The discount shown is the plain sum of each line's remise value. For example, lines with
        // remise 5 and 10 give "REMISE : 15" after formatting.
        double remise = 0;
        for (LigneDevis l : lignes) {
            remise += l.getRemise();
            // Each line adds the service detail, then "Qt :" with the quantity and "PU :" with the
            // unit price, and ends with a newline.
            sb.append(l.getDetail_prestation()).append(" Qt : ").append(PresentationUtils.formatDouble(l.getQuantite())).append(" PU : ").append(PresentationUtils.formatDouble(l.getPrix_unitaire())).append("\n");
        }
        sb.append("REMISE : ").append(PresentationUtils.formatDouble(remise)).append("\n");
        // The total comes from the quote's stored TTC amount, not from the lines summed here.
        sb.append("TTC : ").append(PresentationUtils.formatDouble(devis.getMontant_ttc()));
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"));
        it.setType("vnd.android-dir/mms-sms");
        // The recipient is the tier's mobile number when both the tier and its number exist.
        // Otherwise an empty address is passed and the user picks the recipient.
        if (devis.getTier() != null && devis.getTier().getPortable() != null)
            it.putExtra("address", devis.getTier().getPortable());
        else it.putExtra("address", "");
        it.putExtra("sms_body", sb.toString());
        // The activity is started from the adapter's context, so the user leaves the app screen
        // for the messaging app.
        context.startActivity(it);
    }
}
