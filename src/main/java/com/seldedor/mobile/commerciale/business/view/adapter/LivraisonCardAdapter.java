/*
 * Shows delivery notes (BonLivraison) as cards with the client, the total, the paid amount and the
 * code, and wires each card's buttons and a per-card popup menu. onCreateView reads the "menu"
 * parameter into a field that onBind then compares, so a view must be created before any bind. The
 * popup listener leads to one of three screens: a preview of the note, a new delivery-note form
 * filled with copies of its lines, or an invoice form filled with those lines turned into invoice
 * lines. Lines are loaded by querying the line service on the note's id, and a SQLException gives
 * an empty list. Each screen change replaces R.id.frame_container through the activity's fragment
 * manager, so the context must be an Activity.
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
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.IconizedMenu;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.ModelBondeLivraison;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LivraisonCardAdapter extends AdapterCard<BonLivraison,LivraisonCardAdapter.MyViewHolder> {

    /**
     * Last fragment and manager used by a navigation method; each navigation overwrites them.
     */
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Shared between initLinesBL, which fills it with copied lines, and navigationToCloneBL, which
     * hands it to the new form; initLinesFC also overwrites it with the raw queried lines.
     */
    private ArrayList<LigneBonLivraison> lignes = null;
    /**
     * Value of the "menu" parameter, set in onCreateView; it is null until then, and onBind calls
     * equals on it.
     */
    private String menu = null ;



    public LivraisonCardAdapter(Context context, List<BonLivraison> objects, int resource) {
        super(context, objects, resource);
     }

    @Override
    public void onBind(final MyViewHolder holder, final int position) {

        final BonLivraison livraison = objects.get(position);
        // A note without a tier shows the Client label followed by "/".
        if(livraison.getTier() != null)
            holder.client.setText(context.getString(R.string.Client)+" : "+livraison.getTier().getNom_prenom());
        else
            holder.client.setText(context.getString(R.string.Client)+" : /");

        // Amounts are formatted by PresentationUtils.formatDouble and followed by the DA currency
        // string.
        holder.total.setText(PresentationUtils.formatDouble(livraison.getMontant_ttc())+" "+context.getString(R.string.DA));
        holder.paye.setText(PresentationUtils.formatDouble(livraison.getMontant_regle())+" "+context.getString(R.string.DA));

       holder.title.setText(context.getString(R.string.Bondelivraison)+" "+livraison.getCode());

        // Every clickable view is tagged with its position, so one listener instance can serve all
        // cards.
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

        // In the "livraison" menu the settings button is hidden, which also removes access to the
        // popup menu.
        if(menu.equals("livraison"))
            holder.sitting.setVisibility(View.GONE);

        // The listener captures holder and position from this bind, so the popup acts on the
        // position as it was when the card was bound.
        holder.sitting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(holder.sitting,position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        // The parameter is read again each time a holder is created, and onBind depends on it
        // being set here.
        menu = PresentationUtils.getParametre(context,"menu").getValeur();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new MyViewHolder(itemView);
    }
    /**
     * Caches the card's views once per inflated item so onBind only fills them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView cv;
        private TextView title;
        private TextView client;
        private TextView total;
        private TextView paye;
        private ImageButton apercu;
        private ImageButton update;
        private ImageButton delete;
        private ImageButton print;
        private ImageButton pdf;
        private ImageButton sitting;

        public MyViewHolder(View view) {
            super(view);
            cv = (CardView)view.findViewById(R.id.cv);
            title = (TextView) view.findViewById(R.id.titlelivraison);
            client = (TextView) view.findViewById(R.id.nomclient);
            total = (TextView) view.findViewById(R.id.livraisontotal);
            paye = (TextView) view.findViewById(R.id.livraisonpayee);
            apercu = (ImageButton) view.findViewById(R.id.apercu);
            update = (ImageButton) view.findViewById(R.id.update);
            delete = (ImageButton) view.findViewById(R.id.delete);
            print = (ImageButton) view.findViewById(R.id.print);
            pdf = (ImageButton) view.findViewById(R.id.pdf);
            sitting = (ImageButton)view.findViewById(R.id.sitting);
        }
    }

    // Replaces the lignes field with copies of the lines of the delivery note at the given position
    private void initLinesBL(int position){

        // Selects the lines whose bonLivraison_id equals the note's id; the cast expects the query
        // result to be an ArrayList.
        try {
            lignes = (ArrayList<LigneBonLivraison>) FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where()
                    .eq("bonLivraison_id",objects.get(position).getIdBonLivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            // On a query failure the list is empty, so the loop below makes no copies and the
            // clone starts with no lines.
            lignes = new ArrayList<>();
        }
        ArrayList<LigneBonLivraison> list = new ArrayList<>();
        for (LigneBonLivraison l : lignes){

            // Only these seven fields are copied onto a new object; anything else on the original
            // line is left at the new object's initial value.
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
        // The queried list is emptied and lignes is pointed at a fresh list holding only the
        // copies, which navigationToCloneBL then passes on.
        lignes.clear();
        lignes = new ArrayList<>();
        lignes.addAll(list);
    }


    // Converts the lines of the delivery note at the given position into invoice lines
    private ArrayList<LigneFacture> initLinesFC(int position){

        try {
            // Same query as initLinesBL, and it also leaves the raw queried lines in the lignes
            // field.
            lignes = (ArrayList<LigneBonLivraison>) FactoryService.getInstance().getLigneBonLivraisonService(context).getQueryBuilder().where()
                    .eq("bonLivraison_id",objects.get(position).getIdBonLivraison()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            lignes = new ArrayList<>();
        }

        ArrayList<LigneFacture> list = new ArrayList<>();

        for (LigneBonLivraison l : lignes){

            LigneFacture lf = new LigneFacture();
            lf.setRemise(l.getRemise());
            lf.setValeurTva(l.getValeurTva());
            lf.setDescription(l.getDescription());
            lf.setDetail_prestation(l.getDetail_prestation());
            lf.setPrestation(l.getPrestation());
            // The unit price moves between differently named accessors: getPrix_unitaire on the
            // delivery line, setPrixUnitaire on the invoice line.
            lf.setPrixUnitaire(l.getPrix_unitaire());
            lf.setQuantite(l.getQuantite());

            list.add(lf);
        }

        return  list;
    }

    /**
     * Inflates menu_sitting_bl into an IconizedMenu anchored on the given view, with a listener
     * bound to the card's position.
     */
    private void showPopupMenu(View view,int position) {
        IconizedMenu popup = new IconizedMenu(context,view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_sitting_bl,popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }
    /**
     * Routes a popup choice to a navigation for the position given at construction; true marks the
     * item handled, and unknown ids return false.
     */
    class MyMenuItemClickListener implements  IconizedMenu.OnMenuItemClickListener {

        private int position ;

        public MyMenuItemClickListener(int position) {
            this.position =position ;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            switch (menuItem.getItemId()) {

                case R.id.idapercu:

                    // The preview receives the note's id, not its list position.
                    navigationToModel(objects.get(position).getIdBonLivraison());
                    return true;

                case R.id.idclone:

                    navigationToCloneBL(position);
                    return true;

                case R.id.idconvertfc:
                    navigationToAddFacture(position);
                    return true;

                default:
            }
            return false;
        }

    }
    /**
     * Swaps the preview fragment in without animations or extra arguments.
     */
    private void navigationToModel(int idlivraison) {
        fragment = new ModelBondeLivraison(idlivraison);
        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Builds the invoice form from converted lines and the note's tier, tags it with "pc" =
     * "cvtbl", and uses flip animations for entering, leaving and going back.
     */
    public void navigationToAddFacture(int position) {

        fragment = new AddFacture(
                initLinesFC(position),
                objects.get(position).getTier());

        Bundle bundle = new Bundle();
        bundle.putString("pc", "cvtbl");
        fragment.setArguments(bundle);

        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(
                R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in, R.anim.card_flip_left_out).
                replace(R.id.frame_container, fragment).commit();
    }
    /**
     * initLinesBL must run first because it fills the lignes field that the form receives; the
     * form is tagged with "pc" = "addbl".
     */
    private void navigationToCloneBL(int posistion){
        initLinesBL(posistion);
        fragment = new AddBondeLivraison(
                lignes,objects.get(posistion).getTier());

        Bundle bundle = new Bundle();
        bundle.putString("pc", "addbl");
        fragment.setArguments(bundle);

        fm = ((Activity)context).getFragmentManager();
        fm.beginTransaction().setCustomAnimations(
                R.anim.card_flip_right_in, R.anim.card_flip_right_out,
                R.anim.card_flip_left_in, R.anim.card_flip_left_out).
                replace(R.id.frame_container, fragment).commit();
    }
}
