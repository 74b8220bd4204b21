/*
 * Supplies RaccourciHome with the eight crm tiles and RaccorciCrmAdapter; in the two-column grid
 * they form four rows.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.accueil;

import android.support.v7.widget.RecyclerView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.RaccourciItem;
import com.seldedor.mobile.commerciale.business.view.adapter.RaccorciCrmAdapter;

import java.util.List;

/**
 * Home screen of the crm menu. Tile order follows RaccorciCrmAdapter.navigation: prospect,
 * produit, devis, charge, marketing, paramètres, client, agenda.
 */
public class RaccourciCrmHome extends RaccourciHome {

    @Override
    protected String titre() {
        return "CRM Mobile";
    }

    @Override
    protected int[] icones() {
        // Icons, French labels and Arabic labels are matched by index, so a tile added or moved
        // must change all three arrays and the adapter's navigation alike.
        return new int[]{R.drawable.ic_people_white_48dp, R.drawable.ic_shopping_cart_white_48dp,
                R.drawable.ic_description_white_48dp, R.drawable.ic_mony_48dp,
                R.drawable.ic_wb_incandescent_white_48dp, R.drawable.ic_settings_white_48dp,
                R.drawable.ic_work_white_48dp, R.drawable.ic_assignment_white_48dp};
    }

    @Override
    protected String[] libelles() {
        return new String[]{getString(R.string.Prospect), getString(R.string.Produit),
                getString(R.string.Devis), getString(R.string.charge), getString(R.string.marketing),
                getString(R.string.Paramètres), getString(R.string.Client), getString(R.string.Agenda)};
    }

    @Override
    protected String[] libellesAR() {
        // Used only when the langue parameter is not FR; the same eight-entry order applies.
        return new String[]{"زبون محتمل", "المنتجات", "عرض سعر", "أعباء", "تسويق", "إعدادات", "زبون", "جدول الأعمال"};
    }

    @Override
    protected RecyclerView.Adapter adapter(List<RaccourciItem> items) {
        // The items passed in were built from these arrays by RaccourciHome, one per icon.
        return new RaccorciCrmAdapter(getActivity(), items);
    }
}
