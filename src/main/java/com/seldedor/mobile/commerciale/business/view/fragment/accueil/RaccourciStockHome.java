/*
 * Supplies the stock home screen to the RaccourciHome base: a title, eight icons, eight labels in
 * the device language, eight fixed Arabic labels, and the adapter that shows the tiles.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.accueil;

import android.support.v7.widget.RecyclerView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.RaccourciItem;
import com.seldedor.mobile.commerciale.business.view.adapter.RaccorciStockAdapter;

import java.util.List;

/**
 * Home screen of the stock menu. Tile order follows RaccorciStockAdapter.navigation: bon de
 * livraison, fournisseur, client, produit, statistiques, paiement, société, marketing.
 */
public class RaccourciStockHome extends RaccourciHome {

    @Override
    protected String titre() {
        return "Stock Mobile";
    }

    @Override
    protected int[] icones() {
        // Entry i here, in libelles and in libellesAR describes the same tile, so adding, removing
        // or reordering a tile means changing all three together; for example, index 5 is the
        // money icon with Paiement and دفع.
        return new int[]{R.drawable.ic_assignment_return_white_48dp, R.drawable.ic_work_white_48dp,
                R.drawable.ic_people_white_48dp, R.drawable.ic_shopping_cart_white_48dp,
                R.drawable.ic_pie_chart_white_48dp, R.drawable.ic_mony_48dp,
                R.drawable.ic_account_balance_white_48dp, R.drawable.ic_wb_incandescent_white_48dp};
    }

    @Override
    protected String[] libelles() {
        // These come from string resources through the fragment's getString, so they need the
        // fragment attached and follow the device locale.
        return new String[]{getString(R.string.Bondelivraison), getString(R.string.Fournisseur),
                getString(R.string.Client), getString(R.string.Produit), getString(R.string.Statistiques),
                getString(R.string.Paiement), getString(R.string.Societe), getString(R.string.marketing)};
    }

    @Override
    protected String[] libellesAR() {
        // These are fixed text, so editing the string resources never changes them.
        return new String[]{"وصل التسليم", "مورد", "زبون", "المنتجات", "إحصائيات", "دفع", "شركة", "تسويق"};
    }

    @Override
    protected RecyclerView.Adapter adapter(List<RaccourciItem> items) {
        return new RaccorciStockAdapter(getActivity(), items);
    }
}
