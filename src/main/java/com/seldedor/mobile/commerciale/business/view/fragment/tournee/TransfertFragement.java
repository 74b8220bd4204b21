/*
 * Lists chargement records of type false that have a depot, newest first, as cards. A card click
 * opens ModelChargement, update loads the record's lines and opens AddChargement, and delete asks
 * for confirmation before removing the lines and the record. listTransfert builds the list field
 * and the adapter during onCreateView, and deleteChargement later uses both to drop the removed
 * card. A back-key listener set in onResume replaces this screen with the home fragment chosen
 * from the saved menu parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Chargement;
import com.seldedor.mobile.commerciale.business.model.bo.LigneChargement;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.ChargementCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;

import java.sql.SQLException;
import java.util.ArrayList;

public class TransfertFragement extends Fragment implements MenuItem.OnMenuItemClickListener, AdapterCard.AdapterCardListner<Chargement>
{

    private View rootView;
    private String TITLE_FRAGMENT = "Transfert";
    private Fragment     fragment = null;
    private FragmentManager fm    = null;
    private ChargementCardAdapter adapter = null;
    private RecyclerView recyclerView;
    /**
     * Starts empty so the adapter still gets a list when the query fails.
     */
    private ArrayList<Chargement> list         = new ArrayList<>();
    private String menu;
    private FloatingActionButton add;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        
        // The resource string replaces the field's initial title before it reaches the action bar.
        TITLE_FRAGMENT = getString(R.string.Déchargement);
        rootView	=	inflater.inflate(R.layout.listdechargement, container, false);
        setHasOptionsMenu(true);
        menu = PresentationUtils.getParametre(getActivity(),"menu").getValeur();
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray); 
        listTransfert();
        add = (FloatingActionButton) rootView.findViewById(R.id.add );
        add.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                navigationToAddTransfert();
            }

        });

        return rootView;
    }
    
    private void listTransfert(){
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listdechargement);
        try {
        	// This is an ORMLite query. orderBy with false sorts by date descending, and only rows
        	// with type false and a non-null depot_id are kept. On SQLException the assignment is
        	// skipped and list keeps its current contents.
        	list      = (ArrayList<Chargement>) FactoryService.getInstance().getChargementService(getActivity()).getQueryBuilder().orderBy("date",false).where().eq("type",false ).and().isNotNull("depot_id").query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new ChargementCardAdapter(getActivity() , list,R.layout.chargement_card_item);
        // Registering this fragment routes the card's click, update, delete, PDF and print
        // callbacks to the methods below.
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_chargement, menu);
        // The ok item is hidden, but it still gets this fragment as its click listener.
        MenuItem      itemAjout = menu.findItem(R.id.ok);
        itemAjout.setVisible(false);
        itemAjout.setOnMenuItemClickListener(this);
    }

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		navigationToAddTransfert();
		return false;
	}

	private void navigationToAddTransfert()
	{
	}
	
	private void navigationToModel(Chargement chargement)
	{
		fragment	=	new ModelChargement(chargement, false);
		fm 			= 	getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

    private void navigationToHome()
    {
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
            case "stock":
                fragment	=	new RaccourciStockHome();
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


                // Acting only on ACTION_UP gives one navigation per press, and returning true
                // keeps the activity from handling back itself.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    navigationToHome();

                    return true;
                }
                return false;
            }
        });
    }

	@Override
	public void onClickItem(final Chargement object) {
		navigationToModel(object);
	}

	@Override
	public void onDeleteItem(final Chargement object) {
		// Nothing is deleted unless the user confirms in this dialog.
		Dialog dialog = new Dialog(getActivity());
        PresentationUtils.confirmeDialoge(dialog, getActivity(), getString(R.string.message_confirmation), R.color.ab_inv, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				deleteChargement(object);
				// The dialog is closed after deleteChargement returns, whether or not every delete
				// step succeeded.
				dialog.cancel();
			}
		});
		
	}

	@Override
	public void onUpdateItem(Chargement object) {
		ArrayList<LigneChargement> lignes = null;
		try {
			// If the query throws SQLException, lignes stays null and AddChargement receives null
			// lines.
			lignes = (ArrayList<LigneChargement>) FactoryService.getInstance().getLigneChargementService(getActivity()).getQueryBuilder().where().eq("chargement_id", object.getIdChargement()).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The record's own type flag is passed on to the editor.
		fragment = new AddChargement(object, lignes, object.isType());
    	Bundle bundle = new Bundle();
        // The argument pc set to "updatebc" travels with the new fragment for it to read.
        bundle.putString("pc", "updatebc");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	@Override
	public void onPdfItem(Chargement object) {
		
	}

	@Override
	public void onPrintItem(Chargement object) {
		
	}

	/**
	 * Deletes the lines first, then the chargement, so no line is left pointing at a removed
	 * header. A failed line delete is logged and does not stop the others or the header delete; a
	 * failure to load the lines or delete the header is logged and stops the remaining steps.
	 */
	private void deleteChargement(Chargement chargement)
	{
		ArrayList<LigneChargement> lignes              = null;
        try {
			lignes = (ArrayList<LigneChargement>) FactoryService.getInstance().getLigneChargementService(getActivity()).getQueryBuilder().where().eq("chargement_id", chargement.getIdChargement()).query();
		} catch (SQLException e1) {
			e1.printStackTrace();
			return;
		}
        for(LigneChargement l : lignes)
        {
        	try {
				FactoryService.getInstance().getLigneChargementService(getActivity()).delete(l.getIdLigneChargement());
			} catch (ServiceException e) {
				e.printStackTrace();
			}
        }
        
        try {
			FactoryService.getInstance().getChargementService(getActivity()).delete(chargement.getIdChargement());
		} catch (ServiceException e) {
			e.printStackTrace();
			return;
		}
        // This is reached only when the header delete succeeded. The card leaves the fragment's
        // list, and the adapter is told its data changed so the view redraws.
        list.remove(chargement);
	    adapter.notifyDataSetChanged();
	}
}
