/*
 * Supplies the inventory home screen's parts to RaccourciHome: a title, three parallel arrays
 * (icons, French labels read from string resources, and Arabic labels), and the adapter that shows
 * the tiles. Index i of each array describes the same tile, so all three hold six entries in the
 * same order. A tile that is added or moved must be changed in all three arrays together.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.accueil;

import android.support.v7.widget.RecyclerView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.RaccourciItem;
import com.seldedor.mobile.commerciale.business.view.adapter.RaccourciInventaireAdapter;

import java.util.List;

/**
 * Home screen of the inv menu. Tile order follows RaccourciInventaireAdapter.navigation:
 * inventaire, produit, client, fournisseur, synchronisation, paramètres.
 */
public class RaccourciInventaireHome extends RaccourciHome {

    @Override
    protected String titre() {
        return "Inventaire Mobile";
    }

    @Override
    protected int[] icones() {
        // A new icon here needs a matching label in libelles and in libellesAR.
        return new int[]{R.drawable.ic_assignment_white_48dp, R.drawable.ic_shopping_cart_white_48dp,
                R.drawable.ic_people_white_48dp, R.drawable.ic_work_white_48dp,
                R.drawable.ic_swap_vertical_circle_white_48dp, R.drawable.ic_settings_white_48dp};
    }

    @Override
    protected String[] libelles() {
        return new String[]{getString(R.string.Inventaire), getString(R.string.Produit),
                getString(R.string.Client), getString(R.string.Fournisseur),
                getString(R.string.Synchronisation), getString(R.string.Paramètres)};
    }

    @Override
    protected String[] libellesAR() {
        // Arabic labels written inline, not read from resources, in the same order as libelles.
        return new String[]{"الجرد", "المنتجات", "زبون", "مورد", "تزامن", "إعدادات"};
    }

    @Override
    protected RecyclerView.Adapter adapter(List<RaccourciItem> items) {
        return new RaccourciInventaireAdapter(getActivity(), items);
    }
}
