/*
 * Supplies RaccourciHome with the six tiles of the achat home screen and with
 * RaccourciAchatAdapter to act on them; the grid, title and language choice are built by
 * RaccourciHome.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.accueil;

import android.support.v7.widget.RecyclerView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.dto.RaccourciItem;
import com.seldedor.mobile.commerciale.business.view.adapter.RaccourciAchatAdapter;

import java.util.List;

/**
 * Home screen of the achat menu. Tile order follows RaccourciAchatAdapter.navigation: réception,
 * inventaire, produit, fournisseur, synchronisation, société.
 */
public class AccueilAchatFragment extends RaccourciHome {

    @Override
    protected String titre() {
        return "Achat Mobile";
    }

    @Override
    protected int[] icones() {
        // Index i of this array, of libelles and of libellesAR together form tile i, so all three
        // must keep the same order and length, six here.
        return new int[]{R.drawable.ic_assignment_return_white_48dp, R.drawable.ic_assignment_white_48dp,
                R.drawable.ic_shopping_cart_white_48dp, R.drawable.ic_people_white_48dp,
                R.drawable.ic_swap_vertical_circle_white_48dp, R.drawable.ic_account_balance_white_48dp};
    }

    @Override
    protected String[] libelles() {
        return new String[]{getString(R.string.BondeRéception), getString(R.string.Inventaire),
                getString(R.string.Produit), getString(R.string.Fournisseur),
                getString(R.string.Synchronisation), getString(R.string.Societe)};
    }

    @Override
    protected String[] libellesAR() {
        return new String[]{"وصل الاستلام", "الجرد", "المنتجات", "مورد", "تزامن", "شركة"};
    }

    @Override
    protected RecyclerView.Adapter adapter(List<RaccourciItem> items) {
        // getActivity serves as the adapter's context; it is available because RaccourciHome calls
        // this from onCreateView.
        return new RaccourciAchatAdapter(getActivity(), items);
    }
}
