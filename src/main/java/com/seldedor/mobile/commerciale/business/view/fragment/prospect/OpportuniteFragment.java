/*
 * Shows tiers whose typetier is 3 and whose opportunite flag is true as cards in an animated
 * RecyclerView. onCreateView sets the action bar title and colour, inflates the layout and runs
 * ListdesProspects. That method queries through the tier service's query builder and binds an
 * OpportuniteCardeAdapter. While the fragment is resumed, releasing back replaces the frame
 * container with a new ProspectFragment, the screen whose navigationToFavores opens this one.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.prospect;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.OpportuniteCardeAdapter;

import java.sql.SQLException;
import java.util.List;

public class OpportuniteFragment extends FragmentPrefsNOSENSOR {
    private String langue;
    /**
     * Default title; onCreateView replaces it with the localized string before it reaches the
     * action bar.
     */
    private String  TITLE_FRAGMENT="Opportunité";
    private int resourcelayout;
    private View  rootView ;
    private Fragment fragment = null;
    private FragmentManager fm =null;
    private MyRecyclerViewAnimation recyclerView=null;
    private List<Tier> list= null;
    private OpportuniteCardeAdapter adapter=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TITLE_FRAGMENT= getString(R.string.Opportunité);
        PresentationUtils.ActionBarFragment(getActivity(),TITLE_FRAGMENT,R.color.ab_prs);
        rootView = inflater.inflate(R.layout.opportunite_fragment, container, false);
        setHasOptionsMenu(true);
        ListdesProspects();
        return  rootView;
    }
    private  void ListdesProspects(){
        recyclerView= (MyRecyclerViewAnimation) rootView.getRootView().findViewById(R.id.listclients);
        try {
            // The two conditions are joined with and(), so a tier appears only when it is type 3
            // and has opportunite set. On SQLException the trace is printed and list keeps its
            // previous value.
            list=FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier",3).and()
                    .eq("opportunite",true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Tells the RecyclerView that changes to its items do not change its own size, so it can
        // skip relaying itself out when the adapter changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new OpportuniteCardeAdapter(getActivity(),list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Serves as the back target; the new ProspectFragment runs its own query, so the prospect list
     * is rebuilt rather than restored.
     */
    public void navigationToProspect() {
        fragment=new ProspectFragment();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Focus is taken so the view receives key events. Only the release of back triggers
        // navigation, and returning true stops the default back handling.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        navigationToProspect();
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
