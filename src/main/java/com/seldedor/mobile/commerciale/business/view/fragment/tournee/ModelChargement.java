/*
 * Shows one chargement or déchargement read-only: its date, its title with its number, and its
 * lines in a list. The type flag decides which kind is shown. True gives the chargement title,
 * number and colour, and a back key that returns to ChargementFragment; false gives the
 * déchargement ones and returns to DechargementFragment. The record and flag come from the
 * two-argument constructor or, after recreation, from the bundle written in onSaveInstanceState.
 * onCreateView restores them before infoChargement and lignesChagement read them.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneChargementAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class ModelChargement extends Fragment
{
    private View rootView;

    private TextView date;

    private TextView titlechargement;

    private RecyclerView listView;

    private Fragment fragment = null;

    private FragmentManager fm = null;

    private Chargement chargement = null;

    private boolean type;

    private static final String CHARGEMENT_STAT = "chargement";

    private static final String TYPE_STAT = "type";

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; in that case
     * chargement and type come only from the saved state.
     */
    public ModelChargement() {}

    public ModelChargement(Chargement chargement, boolean type)
    {
        this.chargement = chargement;
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.model_chargement, container, false);

        // Restoring before the two calls matters because both calls read chargement and type,
        // which are unset when the fragment was recreated through the empty constructor.
        if (savedInstanceState != null)
        {
            chargement = (Chargement) savedInstanceState.getSerializable(CHARGEMENT_STAT);
            type = Boolean.valueOf(savedInstanceState.getBoolean(TYPE_STAT));
            infoChargement();
            lignesChagement();
        }
        else
        {

            infoChargement();
            lignesChagement();
        }

        return rootView;
    }

    private void infoChargement()
    {
        date = (TextView) rootView.findViewById(R.id.datechargement);
        titlechargement = (TextView)rootView.findViewById(R.id.titlechargement);

        // A record without a date shows today's date instead.
        if (chargement.getDate() != null)
        { date.setText(DateUtiles.date(chargement.getDate())); }
        else { date.setText(DateUtiles.date(new Date())); }

        if (type)
        {
            PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Chargement), R.color.ab_prs);
            // Each kind shows its own number field: numerochargement for a chargement,
            // numerodechargement for a déchargement.
            titlechargement.setText(getString(R.string.chagementTitle) + " " + chargement.getNumerochargement());
        }
        else
        {
            PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Déchargement),  R.color.ab_inv);
            titlechargement.setText(getString(R.string.dechagementTitle) + " " + chargement.getNumerodechargement());
        }
    }

    private void lignesChagement()
    {
        ArrayList<LigneChargement> lignes = null;
        listView = (RecyclerView)rootView.findViewById(R.id.lignes);

        try
        {
            // Lines are matched on chargement_id, the same filter DechargementFragment uses when
            // it edits or deletes a record.
            lignes = (ArrayList<LigneChargement>) FactoryService.getInstance().
                    getLigneChargementService(getActivity()).getQueryBuilder()
                    .where().
                    eq("chargement_id", chargement.getIdChargement()).
                    query();

        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        listView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(llm);

        LigneChargementAdapter adapter = new LigneChargementAdapter(getActivity(), lignes, R.layout.ligne_chargement_item_row);
        listView.setAdapter(adapter);
    }

    private void navigationToChargement()
    {
        fragment = new ChargementFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToDechargement()
    {
        fragment = new DechargementFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The listener is attached in onResume, once the view exists. Acting only on ACTION_UP
        // navigates once per press, and returning true consumes the key.
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    if (type) navigationToChargement();
                    else navigationToDechargement();

                    return true;
                } else {
                    return false;
                }
            }
        } );
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Repeats the restore done in onCreateView, which runs earlier, so the fields hold the
        // saved values again once the view state is restored.
        if (savedInstanceState != null)
        {
            chargement = (Chargement) savedInstanceState.getSerializable(CHARGEMENT_STAT);
            type = Boolean.valueOf(savedInstanceState.getBoolean(TYPE_STAT));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable requires Chargement to be Serializable, and these keys match the reads
        // in onCreateView and onViewStateRestored.
        outState.putSerializable(CHARGEMENT_STAT, chargement);
        outState.putBoolean(TYPE_STAT, type);
    }
}
