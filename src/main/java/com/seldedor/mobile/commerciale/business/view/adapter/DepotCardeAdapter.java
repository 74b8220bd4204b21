/*
 * Binds a list of depots into RecyclerView cards. The card whose id matches the stored "depot"
 * parameter gets a check icon, and the others get a dot. Tapping a card makes that depot current:
 * the parameter is saved, the main activity gets the new name, every locally synchronised category
 * is deleted and "dateUpdate" is blanked. When the "menu" parameter is "livraison", the tap then
 * places the general synchronisation screen in the frame container. The single Parametre p is read
 * once at construction and is shared by binding and selection, so a selection changes what later
 * binds show.
 */
package com.seldedor.mobile.commerciale.business.view.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.dto.Depot;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.MainActivity;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SynchronisationUtiles;
import com.seldedor.mobile.commerciale.business.view.fragment.sync.SynchronisationGenerale;

import java.util.List;

public class DepotCardeAdapter extends AdapterCard<Depot, DepotCardeAdapter.MyViewHolder> {
    private Fragment fragment = null;
    private FragmentManager fm = null;
    /**
     * Holds the selected depot id as text; initDepot mutates this same object, which is why a data
     * refresh moves the check mark.
     */
    private Parametre p;
    /**
     * Read once in the constructor, so a later change to the "menu" parameter is not seen by this
     * adapter.
     */
    private String menu;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageButton check;
        TextView nomdepot;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            check = (ImageButton) view.findViewById(R.id.check);
            nomdepot = (TextView) view.findViewById(R.id.nomdepot);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.row);
        }
    }

    public DepotCardeAdapter(Context context, List<Depot> objects, int resource) {
        super(context, objects, resource);
        p = PresentationUtils.getParametre(context, "depot");
        menu = PresentationUtils.getParametre(context, "menu").getValeur();
    }

    @Override
    public void onBind(MyViewHolder holder, int position) {
        // The depot is captured as final so the click listener acts on the item this row was bound
        // to.
        final Depot d = objects.get(position);
        holder.nomdepot.setText(d.getLebelleDepot());
        // When the stored value is empty, neither icon is set here; otherwise it must parse as an
        // int, e.g. value "3" checks the depot with id 3 and puts a dot on every other row.
        if (!"".equals(p.getValeur()))
            if (d.getIdDepot().intValue() != Integer.parseInt(p.getValeur())) {
                holder.check.setImageResource(R.drawable.ic_fiber_manual_record_white_24dp);
            } else {
                holder.check.setImageResource(R.drawable.ic_check_white_24dp);
            }
        holder.relativeLayout.setTag(position);
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection runs before navigation, so the new depot is stored and old data is
                // deleted before the synchronisation screen opens.
                DepotCardeAdapter.this.initDepot(d);
                if ("livraison".equals(menu)) {
                    fragment = new SynchronisationGenerale();
                    // The context must be an Activity here, and initDepot further requires it to
                    // be a MainActivity.
                    fm = ((Activity) context).getFragmentManager();
                    fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Not attached to the parent, because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(resource, parent, false);

        return new MyViewHolder(itemView);
    }

    // Switching to another depot wipes all locally synchronised data and resets the last update date
    private void initDepot(Depot d) {
        // Compares the stored text with the id as text, so tapping the already selected depot
        // (stored "5", id 5) changes nothing.
        if (!p.getValeur().equals(String.valueOf(d.getIdDepot()))) {
            p.setValeur(String.valueOf(d.getIdDepot()));
            try {
                // A failed save is only printed; the in-memory value has already changed, so rows
                // still show the new depot.
                FactoryService.getInstance().getParametreService(context).update(p);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            ((MainActivity) context).initDepot(d.getLebelleDepot());
            // Rebinds every row so the check icon moves to the newly chosen depot.
            DepotCardeAdapter.this.notifyDataSetChanged();
            SynchronisationUtiles.getUtils(context).deleteAllGPS();
            SynchronisationUtiles.getUtils(context).deleteAllTournnes();
            SynchronisationUtiles.getUtils(context).deleteAllPaiements();
            SynchronisationUtiles.getUtils(context).deleteAllbonLivraison();
            SynchronisationUtiles.getUtils(context).deleteAllbonCommande();
            SynchronisationUtiles.getUtils(context).deleteAllbonReception();
            SynchronisationUtiles.getUtils(context).deleteAllbonRetour();
            SynchronisationUtiles.getUtils(context).deleteAllChargement();
            SynchronisationUtiles.getUtils(context).deleteAllInventaires();
            SynchronisationUtiles.getUtils(context).deleteAllclients();
            SynchronisationUtiles.getUtils(context).deleteAllfournisseurs();
            SynchronisationUtiles.getUtils(context).deleteAllsecteurs();
            SynchronisationUtiles.getUtils(context).deleteAllfamillePrestations();
            SynchronisationUtiles.getUtils(context).deleteAllTva();
            SynchronisationUtiles.getUtils(context).deleteAllproduts();
            SynchronisationUtiles.getUtils(context).deleteAllMultiprix();
            SynchronisationUtiles.getUtils(context).deleteAllStatistiques();
            SynchronisationUtiles.getUtils(context).deleteAllCharge();
            SynchronisationUtiles.getUtils(context).deleteSynchronisationIO();

            Parametre date = PresentationUtils.getParametre(context, "dateUpdate");
            // The blank date is saved the same way as the depot, with failures only printed.
            date.setValeur("");
            try {
                FactoryService.getInstance().getParametreService(context).update(date);
            } catch (ServiceException e) {
                e.printStackTrace();
            }

        }
    }
}
