/*
 * Lists the lines of a tour as cards showing each line's tier: name, company name, city, balance,
 * and distance from a given location. Row taps and long presses are turned, through the position
 * tag, into calls on every registered LigneTTAdapterListner. The visit icon opens a dialog whose
 * three radio buttons set state 1, 2 or 3 and save the line. A move into or out of state 1 also
 * adjusts the tour's numero and nonvisite counters, using the size of the shared objects list. All
 * changes are made in place on the line objects the list holds.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public class LigneTierTourneeCardAdapter extends RecyclerView.Adapter<LigneTierTourneeCardAdapter
        .LigneTierTourneViewHolder> {

    private Context context;
    /**
     * The caller's list itself is kept, so its current size is what the dialog uses when
     * recomputing nonvisite.
     */
    private ArrayList<LigneTierTournee> objects;
    /**
     * Layout id inflated for every row.
     */
    private int resourse;
    private ArrayAdapter<String> dataAdapter = null;
    /**
     * Reference point for distances; when null every row shows 0.00 km.
     */
    private Location location = null;
    private String langue = null;
    /**
     * Returning true consumes the long press, so releasing the touch does not also fire
     * ClickListener.
     */
    View.OnLongClickListener LongListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Integer position = (Integer) v.getTag();
            longListener(objects.get(position), position);
            return true;
        }
    };
    /**
     * The view's tag must be the Integer position stored in onBindViewHolder, and it is used to
     * fetch the line from objects.
     */
    View.OnClickListener ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer position = (Integer) view.getTag();
            sendListener(objects.get(position), position);
        }
    };

    /**
     * Listeners are only ever added; this adapter has no method to remove one.
     */
    private ArrayList<LigneTTAdapterListner> listners = new ArrayList<>();

    /**
     * location may be null, and the list passed in is later changed in place by the visit dialog.
     */
    public LigneTierTourneeCardAdapter(Context context, ArrayList<LigneTierTournee> tierTournees, int resourse, Location location){
        this.context = context;
        this.objects = tierTournees;
        this.resourse = resourse;
        this.location = location;
        langue = PresentationUtils.getParametre(context,"langue").getValeur();
    }

    @Override
    public LigneTierTourneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(resourse, parent, false);
        return new LigneTierTourneViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final LigneTierTourneViewHolder holder, int position) {
        final LigneTierTournee l = objects.get(position);
        // Every text view is set in both branches because holders are reused; a line without a
        // tier gets blank texts instead of keeping a previous row's values.
        if (l.getTier() != null) {
            holder.nomclent.setText(l.getTier().getNom_prenom());
            // The company name is wrapped in parentheses only when it is non-null and non-empty,
            // e.g. X gives (X).
            if(l.getTier().getRaison_sociale() != null && !"".equals(l.getTier().getRaison_sociale()))
                holder.rs.setText("("+l.getTier().getRaison_sociale()+")");
            else
                holder.rs.setText("");
            holder.ville.setText(l.getTier().getVille());
            holder.solde.setText(context.getString(R.string.Solde)+" : "+PresentationUtils.formatDouble(l.getTier().getCreance()) + " " + context.getString(R.string.DA));
            Location locationtier = new Location("");
            // Coordinates are copied only when both are present. Otherwise locationtier is null
            // and no distance is measured below.
            if(l.getTier().getLatitude() != null && l.getTier().getLongtitude() != null ) {
                locationtier.setLatitude(l.getTier().getLatitude());
                locationtier.setLongitude(l.getTier().getLongtitude());
            } else {
                locationtier = null;
            }
            if (location != null && locationtier != null) {
                // distanceTo returns metres, so dividing by 1000 gives kilometres, e.g. 2500 m
                // becomes 2.5 before formatting.
                double distance = location.distanceTo(locationtier) / 1000;
                holder.distance.setText(context.getString(R.string.Distance) + " : " + PresentationUtils.formatDouble(distance) + " " + context.getString(R.string.Km));
            }else{
                // When either point is missing, the text uses a literal 0.00 instead of going
                // through formatDouble.
                holder.distance.setText(context.getString(R.string.Distance) + " : 0.00 " + context.getString(R.string.Km));
            }
        } else {
            holder.nomclent.setText("");
            holder.ville.setText("");
            holder.rs.setText("");
            holder.solde.setText("");
            holder.distance.setText("");
        }
        holder.visite.setTag(position);
        // A new listener is made on each bind so that it captures this row's line and icon. The
        // dialog later changes that icon directly, without notifying the adapter.
        holder.visite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeVisite(l, holder.visite);
            }
        });

        holder.layout.setTag(position);
        holder.layout.setOnLongClickListener(LongListener);
        holder.layout.setOnClickListener(ClickListener);

        // Each line needs a non-null Etat, since its id is read without a check. Only ids 1, 2 and
        // 3 set an icon; any other id leaves whatever image the reused holder had.
        switch (l.getEtat().getIdEtat()){
            case 1 : holder.visite.setImageResource(R.drawable.ic_activity_vert_24dp);
                break;
            case 2 : holder.visite.setImageResource(R.drawable.ic_activity_red_24dp);
                break;
            case 3 : holder.visite.setImageResource(R.drawable.ic_activity_gree_24dp);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    private Etat getEtat(String libelle) {
        Etat etat = null;
        try {
            if (langue.equals("FR"))
                etat = FactoryService.getInstance().getEtatService(context).getQueryBuilder().where().eq("libelleetat", libelle).queryForFirst();
            else
                etat = FactoryService.getInstance().getEtatService(context).getQueryBuilder().where().eq("libellear", libelle).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return etat;
    }

    private void longListener(LigneTierTournee ligne, int position) {
        // Walking from the last index down means the most recently added listener is called first.
        for (int i = listners.size()-1; i >=0;i--) {
            listners.get(i).onLongClickItem(ligne, position);
        }
    }

    private void sendListener(LigneTierTournee ligne, int position) {
        for (int i = listners.size()-1; i >=0;i--) {
            listners.get(i).onClickItem(ligne, position);
        }
    }

    /**
     * Nothing removes duplicates, so adding the same listener twice makes it fire twice per click.
     */
    public void addListener(LigneTTAdapterListner listener) {
        listners.add(listener);
    }

    /**
     * Both callbacks receive the line itself and the position read from the row's tag.
     */
    public interface LigneTTAdapterListner{
         void onLongClickItem(LigneTierTournee ligne, int position);
         void onClickItem(LigneTierTournee ligne, int position);
    }

    /**
     * Looks up each row view by id once, when the holder is created, so binding only sets values.
     */
    public static class LigneTierTourneViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView nomclent;
        TextView rs;
        TextView ville;
        TextView solde;
        TextView distance;
        ImageButton visite;
        ImageButton icone;
        RelativeLayout layout;

        LigneTierTourneViewHolder(View itemView) {
            super(itemView);
            cv = (CardView)itemView.findViewById(R.id.cv);
            nomclent = (TextView)itemView.findViewById(R.id.tier);
            rs = (TextView)itemView.findViewById(R.id.tierrs);
            ville = (TextView)itemView.findViewById(R.id.ville);
            solde = (TextView)itemView.findViewById(R.id.solde);
            distance = (TextView)itemView.findViewById(R.id.distance);
            visite = (ImageButton)itemView.findViewById(R.id.visite);
            icone = (ImageButton)itemView.findViewById(R.id.icone);
            layout = (RelativeLayout)itemView.findViewById(R.id.tt_row);
        }
    }


    /**
     * Opens a dialog with no title and three radio buttons, preselected from the line's current
     * state. Each button follows the same steps: check it alone, give the line a new Etat holding
     * only the chosen id, save the line, adjust the tour counters when needed, then update the row
     * icon and close the dialog.
     */
    private void dialogeVisite(final LigneTierTournee l,final ImageButton img) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView( R.layout.dialogevisite);
        final RadioButton rdvis = (RadioButton)dialog.findViewById(R.id.rdvis);
        final RadioButton rdnvis = (RadioButton)dialog.findViewById(R.id.rdnvis);
        final RadioButton rdrvis = (RadioButton)dialog.findViewById(R.id.rdrvis);
        // A state outside 1 to 3 leaves all three buttons unchecked.
        switch(l.getEtat().getIdEtat()){
            case 1 :rdvis.setChecked(true); rdnvis.setChecked(false);rdrvis.setChecked(false); break;
            case 2 :rdvis.setChecked(false); rdnvis.setChecked(true);rdrvis.setChecked(false); break;
            case 3 :rdvis.setChecked(false); rdnvis.setChecked(false);rdrvis.setChecked(true); break;
        }

        rdvis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks are set by hand so exactly one button stays selected.
                rdvis.setChecked(true);
                rdnvis.setChecked(false);
                rdrvis.setChecked(false);
                // The new Etat carries only its id. ancien keeps the previous one so it can be put
                // back if saving fails.
                Etat etat = new Etat();
                etat.setIdEtat(1);
                Etat ancien = l.getEtat();
                l.setEtat(etat);
                try {
                    // The line is saved before the tour. A ServiceException from either is
                    // printed, restores the previous state and leaves the icon and dialog as they are.
                    FactoryService.getInstance().getLigneTierTourneeService(context).update(l);
                    Tournee t = l.getTournee();

                    // Picking state 1 again on a line already in state 1 still saves the line, but
                    // leaves the tour untouched.
                    if( t != null && ancien.getIdEtat() != 1) {
                        // Moving into state 1 raises numero by one; moving from state 1 to state 2
                        // or 3 lowers it. nonvisite is list
                        // size minus numero, e.g. 12 lines with numero 5 gives 7.
                        t.setNumero(t.getNumero() + 1);
                        t.setNonvisite(objects.size() - t.getNumero());
                        FactoryService.getInstance().getTourneeService(context).update(t);
                    }
                    img.setImageResource(R.drawable.ic_activity_vert_24dp);
                    dialog.cancel();
                } catch (ServiceException e) {
                    l.setEtat(ancien);
                    e.printStackTrace();
                }
            }
        });

        rdnvis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rdvis.setChecked(false);
                rdnvis.setChecked(true);
                rdrvis.setChecked(false);
                Etat etat = new Etat();
                etat.setIdEtat(2);
                Etat ancien = l.getEtat();
                l.setEtat(etat);
                try {
                    FactoryService.getInstance().getLigneTierTourneeService(context).update(l);
                    Tournee t = l.getTournee();

                    // Switching between states 2 and 3 saves only the line and leaves the tour
                    // counters as they are. E.g. numero 5 with 12 lines, going from 1 to 2, gives
                    // numero 4 and nonvisite 8.
                    if( t != null && ancien.getIdEtat() == 1) {
                        t.setNumero(t.getNumero() - 1);
                        t.setNonvisite(objects.size() - t.getNumero());
                        FactoryService.getInstance().getTourneeService(context).update(t);
                    }
                    // The icon changes and the dialog closes only after the saves succeed; on a
                    // ServiceException the dialog stays open.
                    img.setImageResource(R.drawable.ic_activity_red_24dp);
                    dialog.cancel();
                } catch (ServiceException e) {
                    l.setEtat(ancien);
                    e.printStackTrace();
                }
            }
        });

        rdrvis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rdvis.setChecked(false);
                rdnvis.setChecked(false);
                rdrvis.setChecked(true);
                Etat etat = new Etat();
                etat.setIdEtat(3);
                Etat ancien = l.getEtat();
                l.setEtat(etat);
                try {
                    FactoryService.getInstance().getLigneTierTourneeService(context).update(l);
                    Tournee t = l.getTournee();

                    // Coming from state 2, or picking state 3 again, changes only the saved line.
                    if( t != null && ancien.getIdEtat() == 1) {
                        t.setNumero(t.getNumero() - 1);
                        t.setNonvisite(objects.size() - t.getNumero());
                        FactoryService.getInstance().getTourneeService(context).update(t);
                    }
                    img.setImageResource(R.drawable.ic_activity_gree_24dp);
                    dialog.cancel();
                } catch (ServiceException e) {
                    l.setEtat(ancien);
                    e.printStackTrace();
                }
            }
        });

        // show returns at once; every state change happens later, inside the radio button
        // listeners.
        dialog.show();
    }

}
