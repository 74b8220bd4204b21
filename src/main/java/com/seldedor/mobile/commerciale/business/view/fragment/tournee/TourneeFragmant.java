/*
 * Shows the stored tournées in a recycler list and opens AddTournee from a floating button. The
 * saved langue parameter picks one of two layouts. The saved menu and ajoutetournee parameters
 * decide the mode string given to TourneeAdapter and whether the add button is hidden.
 * onCreateOptionsMenu reads etatadd and add, so it depends on onCreateView having set them first.
 * In onResume the root view takes focus so its key listener can turn the back key into
 * navigationToHome, which picks the home screen from the menu value read at creation.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.TourneeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;

import java.util.ArrayList;
import java.util.Collections;

public class TourneeFragmant extends Fragment implements MenuItem.OnMenuItemClickListener
{

    private View rootView;
    private String TITLE_FRAGMENT = "Tournee";
    private Fragment     fragment = null;
    private FragmentManager fm    = null;
    private String menu;
    /**
     * Mode string passed to TourneeAdapter; it stays null unless menu is "livraison".
     */
    private String SaveOrUpdate = null;
    private MyRecyclerViewAnimation listtournee;
    private FloatingActionButton add;
    private String etatadd;
    private String langue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        
        // The resource string replaces the field's initial title before it is shown in the action
        // bar.
        TITLE_FRAGMENT = getString(R.string.Tournée);
        langue = PresentationUtils.getParametre(getActivity(),"langue").getValeur();
        // Only an exact "FR" selects tourneefragment; any other value, including lower-case "fr",
        // inflates tourneefragment_ar.
        if("FR".equals(langue)){
            rootView	=	inflater.inflate(R.layout.tourneefragment, container, false);
        }else{
            rootView	=	inflater.inflate(R.layout.tourneefragment_ar, container, false);
        }
        menu = PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        etatadd = PresentationUtils.getParametre(getActivity(),"ajoutetournee").getValeur();
        // For example, menu "livraison" with ajoutetournee "NON" gives "update", and any other
        // ajoutetournee value gives "save". Any menu other than "livraison" leaves SaveOrUpdate
        // null.
        if(menu.equals("livraison"))
        {
            if(etatadd.equals("NON")){
                SaveOrUpdate = "update";
            }else{
                SaveOrUpdate = "save";
            }
        }
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray); 
        listtournee         = (MyRecyclerViewAnimation) rootView.findViewById(R.id.listtournee);
        listtournee.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listtournee.setLayoutManager(llm);
        // The adapter is built once from a sorted snapshot of the service data, so the list does
        // not change while this fragment is shown.
        TourneeAdapter adapter = new TourneeAdapter(getActivity(), getTournees(),SaveOrUpdate);
        listtournee.setAdapter(adapter);
     // Instantiate the FloatingActionButton
        add = (FloatingActionButton) rootView.findViewById(R.id.add );
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                navigationToAddTournee();
            }

        });

        return rootView;
    }

    private ArrayList<Tournee> getTournees()
    {
        ArrayList<Tournee> list = null;
        try {
            // If the service throws ServiceException, the list falls back to empty so the sort and
            // the adapter still get a non-null list.
            list = (ArrayList<Tournee>) FactoryService.getInstance().getTourneeService(getActivity()).getAll();
        } catch (ServiceException e) {
            e.printStackTrace();
            list = new ArrayList<Tournee>();
        }
        // Ordering comes from Tournee's own compareTo.
        Collections.sort(list);
        return list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu parameter is read again here rather than taken from the field set in
        // onCreateView.
        String menudrawer = PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        menu.clear();
        inflater.inflate(R.menu.menu_tournee, menu);
        // Hides the add button only when both conditions hold, the same case in which the adapter
        // was given "update".
        if(menudrawer.equals("livraison") && etatadd.equals("NON")){
            add.setVisibility(View.GONE);
        }
    }

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		navigationToAddTournee();
		return false;
	}

	private void navigationToAddTournee()
	{
        fragment	=	new AddTournee();
        fm 			= 	getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

    private void navigationToHome()
    {
        // This fragment is removed before the home fragment replaces the container.
        getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        // menu holds the value read in onCreateView; "livraison" and "livraisonlight" lead to the
        // same home fragment.
        switch(menu)
        {
            case "Menugenerale":
                fragment	=	new HomeFragment();
                break;
            case "inv":
                fragment	=	new RaccourciInventaireHome();
                break;
            case "achat":
                fragment	=	new AccueilAchatFragment();
                break;
            case "livraison":
                fragment	=	new RaccourciLivraisonHome();
                break;
            case "livraisonlight":
                fragment	=	new RaccourciLivraisonHome();
                break;
            default:
                break;

        }

        fm 			= 	getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused for its key listener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Acting only on ACTION_UP means one press triggers one navigation. Returning true
                // consumes the event, so the activity's own back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    navigationToHome();

                    return true;
                }
                return false;
            }
        });
    }
}
