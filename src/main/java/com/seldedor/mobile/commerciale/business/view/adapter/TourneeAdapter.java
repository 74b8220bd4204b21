/*
 * Shows a list of tours as cards with a visit-completion percentage, and gives each card three
 * actions: open the tour's detail fragment, show a statistics dialog, or close the tour. Tapping a
 * card, or choosing the preview menu item, loads the tour's LigneTierTournee rows into the shared
 * field list and swaps an AddTournee fragment into R.id.frame_container. The statistics dialog
 * queries the tour's payments, charges, delivery notes, damaged-goods returns and inventories. It
 * merges repeated product lines and shows the totals, a pie chart and three product lists as four
 * pager pages. Those pages and the language code are set up in onCreateViewHolder, so the dialog
 * relies on at least one holder having been created first.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Charge;
import com.seldedor.mobile.commerciale.business.model.bo.Inventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneInventaire;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Paiement;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.CircleIndicator;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.IconizedMenu;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Wraps the ArrayList passed to the constructor by reference, so changes the caller makes to it
 * appear here after notifyDataSetChanged.
 */
public class TourneeAdapter extends RecyclerView.Adapter<TourneeAdapter.TourneeViewHolder> {

    private ArrayList<Tournee> tournees = null;
    /**
     * Holds the LigneTierTournee rows from the most recent card click or preview action. If that
     * query throws, whatever value was there before, possibly null, is handed to AddTournee.
     */
    private ArrayList<LigneTierTournee> list = null;

    private Animation fabclose = null;
    private Animation fabopen = null;
    /**
     * Language code read from the "langue" parameter on each holder creation. Exactly "FR" selects
     * the French layouts; any other value selects the _ar layouts.
     */
    private String langue = null;

    private Context context;

    private String typeSync;

    /**
     * The four pager pages: statistics, delivered products, damaged returns and inventory losses.
     * Each onCreateViewHolder call inflates a new set, so the dialog always shows the set from the
     * latest holder creation.
     */
    View viewstatistique = null;
    View viewproduit = null;
    View viewavarie = null;
    View viewperte = null;

    /**
     * Pages served by pagerAdapter. dialogeStaistique replaces this list and fills it in a fixed
     * order, and that order is the page order.
     */
    List<View> viewList = new ArrayList<View>();

    /**
     * Pager over views that already exist. Each page's View is also its key object, and getCount
     * reads the outer viewList field, so a list reassigned later is still seen.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default PagerAdapter result is POSITION_UNCHANGED, so pages are never
            // re-positioned on notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page gets the same fixed title; the dialog shows a circle indicator instead of
            // titles.
            return "title";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View objects are reused by every statistics dialog, so a page can still be
            // attached to an earlier dialog's pager.
            View page = viewList.get(position);
            // ViewGroup.addView throws IllegalStateException for a child that already has a
            // parent, hence the detach first.
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }
    };


    public TourneeAdapter(Context context, ArrayList<Tournee> tournees, String typeSync) {
        this.tournees = tournees;
        this.context = context;
        this.typeSync = typeSync;
    }


    @Override
    public TourneeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Re-read on every holder creation; the statistics dialog later uses whatever value was
        // read last.
        langue = PresentationUtils.getParametre(context, "langue").getValeur();

        // These placeholders are replaced in both branches below, so they never reach the pager.
        viewstatistique=new View(context);
        viewproduit=new View(context);
       viewavarie=new View(context);
        viewperte=new View(context);

        if (langue.equals("FR")) {
            // attachToRoot is false so the pages are not added to the RecyclerView; the pager
            // attaches them when the dialog shows them.
            viewstatistique = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialoge_view_stattournee,parent, false);
            viewproduit= LayoutInflater.from(parent.getContext()).inflate(R.layout.dialoge_view_tournneproduit, parent, false);
            viewavarie= LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_view_tournneavarie,parent, false);
            viewperte= LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_view_tourneeperte,parent, false);
             v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournee_item_row, parent, false);
        } else {

            viewstatistique = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialoge_view_stattournee_ar,parent, false);
            viewproduit= LayoutInflater.from(parent.getContext()).inflate(R.layout.dialoge_view_tournneproduit_ar, parent, false);
            viewavarie= LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_view_tournneavarie_ar,parent, false);
            viewperte= LayoutInflater.from(parent.getContext()).inflate(R.layout.dialogue_view_tourneeperte_ar,parent, false);
             v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournee_item_row_ar, parent, false);
        }

        return new TourneeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TourneeViewHolder holder, final int position) {


        // Both animations are reloaded on every bind.
        fabclose = AnimationUtils.loadAnimation(context.getApplicationContext(),
                R.anim.fab_close4);
        fabopen = AnimationUtils.loadAnimation(context.getApplicationContext(),
                R.anim.fab_open);

        booleans();

        holder.libelle.setText(tournees.get(position).getLibelle());
        // The numero value is shown as the visited count, next to a localized label.
        holder.numero.setText(context.getString(R.string.Visetees) + " : " + tournees.get(position).getNumero());
        // A tour without a date shows today's date instead.
        if (tournees.get(position).getDate() != null) {
            holder.date.setText(DateUtiles.dateMonth(tournees.get(position).getDate()));
        } else {
            holder.date.setText(DateUtiles.dateMonth(new Date()));
        }

        // Completion percentage uses integer division, which truncates. For example, vs=3 and
        // nvs=5 gives 300/8 = 37.
        int vs = tournees.get(position).getNumero();
        int nvs = tournees.get(position).getNonvisite();
        int pr = 0;
        // With no visited and no unvisited entries the percentage is set to 0, avoiding a division
        // by zero.
        if (vs == 0 && nvs == 0) {
            pr = 0;
        } else {
            pr = (vs * 100) / (vs + nvs);
        }


        holder.tvpr.setText(pr + "%");
        // The listener below uses the position captured at bind time, not this tag.
        holder.sitting.setTag(position);
        holder.sitting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v, position);
            }
        });
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Loads the tour's LigneTierTournee rows by the tournee_id column; the result
                    // is cast to ArrayList to fit the field.
                    list = (ArrayList<LigneTierTournee>) FactoryService.getInstance().getLigneTierTourneeService(context)
                            .getQueryBuilder().where().eq("tournee_id", tournees.get(position).getIdTournee()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                android.app.Fragment fragment = new AddTournee(tournees.get(position), list);
                // The context must be an Activity for this cast to succeed.
                android.app.FragmentManager fm = ((Activity) context).getFragmentManager();

                // Replaces the container content without adding the transaction to the back stack.
                fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
            }
        });

        // Closed tours get a red icon background; open ones get the blue-grey one.
        if (tournees.get(position).isCloturer()) {
            holder.icone.setBackgroundResource(R.drawable.button_red);
        } else if (tournees.get(position).isCloturer() == false) {
            holder.icone.setBackgroundResource(R.drawable.icone_background_bluegreylighte);
        }


    }

    @Override
    public int getItemCount() {

        return tournees.size();
    }


    /**
     * Caches the row's child views so that binding avoids repeated findViewById lookups.
     */
    public static class TourneeViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView libelle;
        TextView numero;
        TextView date;
        TextView tvpr;
        ImageButton icone;
        ImageButton sitting;


        TourneeViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv);
            libelle = (TextView) itemView.findViewById(R.id.libelle);
            numero = (TextView) itemView.findViewById(R.id.numero);
            date = (TextView) itemView.findViewById(R.id.date);
            tvpr = (TextView) itemView.findViewById(R.id.tvpr);
            icone = (ImageButton) itemView.findViewById(R.id.icone);
            sitting = (ImageButton) itemView.findViewById(R.id.sitting);
        }
    }


    /**
     * Builds a new list with one false entry per tour; for example, three tours give [false,
     * false, false].
     */
    public ArrayList<Boolean> booleans() {
        ArrayList<Boolean> booleans = new ArrayList<>();
        for (int i = 0; i < tournees.size(); i++) {
            booleans.add(false);
        }
        return booleans;
    }


    /**
     * Builds and shows the statistics dialog for one tour. It needs langue and the four page views
     * from onCreateViewHolder, and it rewrites viewList every time it is called.
     */
    private void dialogeStaistique(Tournee tournee) {
        // Chart options; all start false, and hasLabels is flipped to true further down.
        boolean hasLabels = false;
        boolean hasLabelsOutside = false;
        boolean hasCenterCircle = false;
        boolean hasLabelForSelected = false;

        //paiement
        List<Paiement> paiements = null;
        try {
            // All payments recorded for this tour; their amounts are added to the settled total.
            paiements = FactoryService.getInstance().getPaiementService(context).getQueryBuilder().
                    where().eq("tournee_id", tournee.getIdTournee()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //charge
        List<Charge> charges = null;
        try {
            // All charges recorded for this tour; their totals are subtracted from the settled
            // amount.
            charges = FactoryService.getInstance().getChargeService(context).getQueryBuilder().
                    where().eq("tournee_id", tournee.getIdTournee()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        //Bon livraison
        List<BonLivraison> list = null;
        List<LigneBonLivraison> lignes = new ArrayList<>();
        try {
            // Delivery notes of the tour. Their lines feed the product page and their amounts feed
            // the totals.
            list = FactoryService.getInstance().getBonLivraisonService(context).getQueryBuilder().
                    where().eq("tournee_id", tournee.getIdTournee()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Collects the lines of every delivery note into one flat list before merging.
        if (list.size() > 0) {
            List<LigneBonLivraison> ligneBonLivraisons = null;
            for (BonLivraison b : list) {
                try {
                    ligneBonLivraisons = FactoryService.getInstance().getLigneBonLivraisonService(context)
                            .getQueryBuilder().where().eq("bonLivraison_id", b.getIdBonLivraison()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (ligneBonLivraisons.size() > 0) {
                    lignes.addAll(ligneBonLivraisons);
                }
            }
        }
        //recuperation des ligne sans repetation
        lignes = getLignesNonRepete(lignes);

        //bon retour avarier
        List<BonRetour> listav = null;
        List<LigneBonRetour> linesav = new ArrayList<>();
        try {
            // Only return notes flagged avarie are kept for the damaged-goods page.
            listav = FactoryService.getInstance().getBonRetourService(context).getQueryBuilder().
                    where().eq("tournee_id", tournee.getIdTournee()).and().eq("avarie", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (listav.size() > 0) {
            List<LigneBonRetour> ligneBonRetours = null;
            for (BonRetour b : listav) {
                try {
                   ligneBonRetours = FactoryService.getInstance().getLigneBonRetourService(context)
                            .getQueryBuilder().where().eq("bonRetour_id", b.getIdBonRetour()).query();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if (ligneBonRetours.size() > 0) {
                    linesav.addAll(ligneBonRetours);
                }
            }
        }
        // Return lines with the same prestation id are merged, summing unitee.
        linesav= getLignesBRNonRepete(linesav);
            // INVENTAIRE

            List<Inventaire> listiv = null;
            List<LigneInventaire> linesiv = new ArrayList<>();
            try {
                // Inventories of the tour; their lines feed the losses page.
                listiv = FactoryService.getInstance().getInventaireService(context).getQueryBuilder().
                        where().eq("tournee_id", tournee.getIdTournee()).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (listiv.size() > 0) {
                List<LigneInventaire> ligneInventaires = null;
                for (Inventaire i : listiv) {
                    try {
                        ligneInventaires = FactoryService.getInstance().getLigneInventaireService(context)
                                .getQueryBuilder().where().eq("inventaire_id", i.getIdInventaire()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    if (ligneInventaires.size() > 0) {
                        linesiv.addAll(ligneInventaires);
                    }
                }
            }
        // Inventory lines with the same prestation id are merged, summing ecart.
        linesiv= getLignesIVNonRepete(linesiv);


        // Example: notes with regle 100 and 50, non regle 30, ttc 180, one payment of 20 and
        // charges of 40. That gives totalregle 170, totalpoursentage 200 and total 130.
        double reglebl = 0, nonreglebl = 0, totalbl = 0;
        double totalpaiement = 0, totalregle = 0, totalpoursentage = 0;
        double totalcharges = 0, total = 0;

        for (BonLivraison b : list) {
            reglebl = reglebl + b.getMontant_regle();
            nonreglebl = nonreglebl + b.getMontant_non_regle();
            totalbl = totalbl + b.getMontant_ttc();
        }

        for (Paiement p : paiements) {
            totalpaiement = totalpaiement + p.getMontant();
        }

        // Payments count as settled money but do not add to the unsettled amount.
        totalregle = reglebl + totalpaiement;
        totalpoursentage = totalbl + totalpaiement;

        for (Charge ch : charges) {
            totalcharges = totalcharges + ch.getTotal();
        }

        // Net amount is the settled money minus charges.
        total = totalregle - totalcharges;

        viewList.clear();
        // Rebuilt in the order statistics, products, damaged, losses, which is the order of the
        // pager pages.
        viewList = new ArrayList<>();
        viewList.add(viewstatistique);
        viewList.add(viewproduit);
        viewList.add(viewavarie);
        viewList.add(viewperte);

        // The product row layout and the dialog layout follow the same language choice as the
        // pages.
        int resourcelayout;
        int resourcedialoge;
        if (langue.equals("FR")) {
            //dialoge view
            resourcelayout = R.layout.produit_tournee_item;
            resourcedialoge = R.layout.dialoge_statustique_tournne;
        } else {
            //dialoge view
            resourcelayout = R.layout.produit_tournee_item_ar;
            resourcedialoge = R.layout.dialoge_statustique_tournne_ar;
        }

        final Dialog dialog = new Dialog(context);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resourcedialoge);

        ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        CircleIndicator circleIndicator = (CircleIndicator) dialog.findViewById(R.id.indicator);
        // The indicator is bound after the pager has its adapter, so it can read the page count.
        circleIndicator.setViewPager(viewPager);


        // Each page layout has its own R.id.list, and all three lists share one row layout.
        ListView listView = (ListView) viewproduit.findViewById(R.id.list);
        ProduitLivraiAdapter adapter = new ProduitLivraiAdapter(context, resourcelayout, lignes);

      listView.setAdapter(adapter);

        ListView listavarie=(ListView)viewavarie.findViewById(R.id.list);
        ProduitAvarieAdapter avarieAdapter=new ProduitAvarieAdapter(context,resourcelayout,linesav);
        listavarie.setAdapter(avarieAdapter);

        ListView listperte=(ListView)viewperte.findViewById(R.id.list);
        ProduitPerteAdapter perteAdapter=new ProduitPerteAdapter(context,resourcelayout,linesiv);
        listperte.setAdapter(perteAdapter);


        PieChartView chartView = (PieChartView) viewstatistique.findViewById(R.id.chart);
        EditText edregle = (EditText) viewstatistique.findViewById(R.id.edregle);
        EditText ednonregle = (EditText) viewstatistique.findViewById(R.id.ednonregle);
        EditText edcharges = (EditText) viewstatistique.findViewById(R.id.edcharges);
        EditText edtotal = (EditText) viewstatistique.findViewById(R.id.edtotal);

        // Each amount is formatted and followed by the localized currency string.
        edregle.setText(PresentationUtils.formatDouble(totalregle) + " " + context.getString(R.string.DA));
        ednonregle.setText(PresentationUtils.formatDouble(nonreglebl) + " " + context.getString(R.string.DA));
        edcharges.setText(PresentationUtils.formatDouble(totalcharges) + " " + context.getString(R.string.DA));
        edtotal.setText(PresentationUtils.formatDouble(total) + " " + context.getString(R.string.DA));

        List<SliceValue> values = new ArrayList<SliceValue>();
        // The doubles go through a String to become Floats for the slice arithmetic.
        Float prrelge = Float.valueOf(String.valueOf(totalregle));
        Float prnonregle = Float.valueOf(String.valueOf(nonreglebl));

        // Slices are percentages of totalpoursentage. With the example above, 170*100/200 = 85 and
        // 30*100/200 = 15.
        SliceValue svregle = new SliceValue((float) (prrelge * 100 / totalpoursentage), Color.parseColor("#009688"));
        SliceValue svnonregle = new SliceValue((float) (prnonregle * 100 / totalpoursentage), Color.parseColor("#757575"));

        values.add(svregle);
        values.add(svnonregle);

        // This flips hasLabels to true, so the branch below always runs. Since hasLabelsOutside is
        // false, the fill ratio is 1.0.
        hasLabels = !hasLabels;
        if (hasLabels) {
            hasLabelForSelected = false;
            chartView.setValueSelectionEnabled(hasLabelForSelected);
            if (hasLabelsOutside) {
                chartView.setCircleFillRatio(0.7f);
            } else {
                chartView.setCircleFillRatio(1.0f);
            }

        }
        PieChartData data = new PieChartData(values);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);
        chartView.setPieChartData(data);
        dialog.show();
    }


    /**
     * Merges lines that share detail_prestation and sums their quantity. The result holds the
     * incoming objects themselves, and their quantities are changed in place. Example: A(2), B(3),
     * A(5) becomes [A(7), B(3)], where the A slot now holds the third object.
     */
    private List<LigneBonLivraison> getLignesNonRepete(List<LigneBonLivraison> lines) {
        List<LigneBonLivraison> list = new ArrayList<>();
        int index = 0;
        boolean etat = false;
        for (LigneBonLivraison l : lines) {
            etat = false;
            // If several stored lines matched, the last match's index wins; after merging there is
            // at most one.
            for (LigneBonLivraison ligneBonLivraison : list) {
                if (ligneBonLivraison.getDetail_prestation().equals(l.getDetail_prestation())) {
                    index = list.indexOf(ligneBonLivraison);
                    etat = true;
                }
            }
            if (etat) {
                LigneBonLivraison lbl =new LigneBonLivraison();
                // lbl now refers to the incoming line l, so l itself receives the summed quantity
                // and replaces the stored entry.
                lbl = l;
                lbl.setQuantite(list.get(index).getQuantite() + l.getQuantite());
                list.set(index, lbl);
            } else {
                list.add(l);
            }
        }
        return list;
    }

    /**
     * Same merge as getLignesNonRepete, keyed on prestation id and summing unitee into the
     * incoming line.
     */
    private List<LigneBonRetour> getLignesBRNonRepete(List<LigneBonRetour> lines) {
        List<LigneBonRetour> list = new ArrayList<>();
        int index = 0;
        boolean etat = false;
        for (LigneBonRetour l : lines) {
            etat = false;
            for (LigneBonRetour ligneBonRetour : list) {
                if (ligneBonRetour.getPrestation().getIdPrestation() == l.getPrestation().getIdPrestation()) {
                    index = list.indexOf(ligneBonRetour);
                    etat = true;
                }
            }

            if (etat) {
                LigneBonRetour lbr =new LigneBonRetour();
                lbr = l;
                lbr.setUnitee(list.get(index).getUnitee() + l.getUnitee());
                list.set(index, lbr);
            } else {
                list.add(l);
            }
        }
        return list;
    }


    /**
     * Same merge keyed on prestation id, summing ecart into the incoming line.
     */
    private List<LigneInventaire> getLignesIVNonRepete(List<LigneInventaire> lines) {
        List<LigneInventaire> list = new ArrayList<>();
        int index = 0;
        boolean etat = false;
        for (LigneInventaire l : lines) {
            etat = false;
            for (LigneInventaire ligneInventaire : list) {
                if (ligneInventaire.getPrestation().getIdPrestation() == l.getPrestation().getIdPrestation()) {
                    index = list.indexOf(ligneInventaire);
                    etat = true;
                }
            }

            if (etat) {
                LigneInventaire li =new LigneInventaire();
                li = l;
                li.setEcart(list.get(index).getEcart() + l.getEcart());
                list.set(index, li);
            } else {
                list.add(l);
            }
        }
        return list;
    }


    /**
     * Opens the settings popup for one row; the listener carries the row position.
     */
    private void showPopupMenu(View view, int position) {
        // inflate menu
        IconizedMenu popup = new IconizedMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_setting_tournee, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }

    /**
     * Handles the three settings actions for the row given at construction.
     */
    class MyMenuItemClickListener implements IconizedMenu.OnMenuItemClickListener {
        private int position;

        public MyMenuItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                // Same as a card click, but with slide animations.
                case R.id.idapercu:
                    try {
                        list = (ArrayList<LigneTierTournee>) FactoryService.getInstance().getLigneTierTourneeService(context)
                                .getQueryBuilder().where().eq("tournee_id",
                                        tournees.get(position).getIdTournee()).query();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    android.app.Fragment fragment = new AddTournee(tournees.get(position), list);
                    FragmentManager fm = ((Activity) context).getFragmentManager();

                    // setCustomAnimations must come before replace, because the animations only
                    // apply to operations added after the call.
                    fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right).replace(R.id.frame_container, fragment).commit();

                    return true;
                // Statistics dialog for this tour.
                case R.id.idstat:
                    dialogeStaistique(tournees.get(position));
                    return true;

                case R.id.idterminer:
                    final Tournee t=tournees.get(position);
                    // Only open tours can be closed, after the user confirms.
                    if (t.isCloturer() == false) {
                        final Dialog dialog = new Dialog(context);
                        PresentationUtils.confirmeDialoge(dialog, context, context.getString(R.string.confermercloture), R.color.list_background_bluegray, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Parametre p = PresentationUtils.getParametre(context, "trtr");
                                // Appends the tour id and a dash to the "trtr" parameter value;
                                // for example, "3-" with id 7 becomes "3-7-".
                                p.setValeur(p.getValeur() + t.getIdTournee() + "-");
                                // The in-memory tour is marked closed before saving. If an update
                                // throws, it stays closed in memory anyway.
                                t.setCloturer(true);
                                try {
                                    FactoryService.getInstance().getTourneeService(context).update(t);
                                    FactoryService.getInstance().getParametreService(context).update(p);
                                } catch (ServiceException e) {
                                    e.printStackTrace();
                                }
                                // Rebinding turns the row's icon red.
                                notifyDataSetChanged();
                                dialog.cancel();
                            }
                        });
                    } else {
                        // A tour that is already closed only gets an information message.
                        PresentationUtils.missageDialoge(context, "Cette tournee est terminée", R.color.list_background_bluegray);
                    }
                    return true;
                default:
            }
            // Items not handled above return false, so the click is not consumed.
            return false;
        }
    }
}
