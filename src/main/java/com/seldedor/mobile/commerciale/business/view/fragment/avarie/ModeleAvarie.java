/*
 * Shows one return note read-only: a header with its date, client name and a title built from its
 * code, then its lines loaded from the database into a RecyclerView. The note, the tour and the
 * tour lines come either from the three-argument constructor or, after the fragment is recreated,
 * from the saved-state bundle. The "langue" parameter picks the French or the _ar layouts for both
 * the page and its rows. The back key replaces this fragment with ListeDesAvarie, built from the
 * same tour and tour lines.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.avarie;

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
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneBonRetourAdapter;

import java.sql.SQLException;
import java.util.ArrayList;

public class ModeleAvarie extends FragmentPrefsNOSENSOR {
	/**
	 * Must be set before onCreateView runs, since both header and line loading dereference it.
	 */
	private BonRetour bonRetour=null;
	/**
	 * Not displayed here; tournee and lignestt are only handed back to ListeDesAvarie on back
	 * navigation.
	 */
	private	Tournee tournee=null;
	private ArrayList<LigneBonRetour> lignes=null;
	private ArrayList<LigneTierTournee> lignestt=null;
	private RecyclerView listView;
	private TextView date,nomclient,titleretour;
	private View rootView;
	private int resourcelayout,resource;
	private String langue ;
	private Fragment fragment = null;
	private FragmentManager fm = null;

	/**
	 * Used when the system recreates the fragment; the fields are then filled from the bundle in
	 * onCreateView.
	 */
	public ModeleAvarie(){}
	public ModeleAvarie(BonRetour bonRetour, Tournee tournee, ArrayList<LigneTierTournee> lignestt) {
		this.bonRetour=bonRetour;
		this.tournee=tournee;
		this.lignestt=lignestt;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same keys onCreateView reads, so a fragment rebuilt through the no-arg
		// constructor still has its note, tour and tour lines.
		outState.putSerializable("bonretour", bonRetour);
		outState.putSerializable("tournee", tournee);
		outState.putSerializable("lignestt", lignestt);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The "bonretour" key alone decides whether all three values are restored.
		if (savedInstanceState != null && savedInstanceState.containsKey("bonretour")) {
			bonRetour = (BonRetour) savedInstanceState.getSerializable("bonretour");
			tournee = (Tournee) savedInstanceState.getSerializable("tournee");
			lignestt = (ArrayList<LigneTierTournee>) savedInstanceState.getSerializable("lignestt");
		}
		setHasOptionsMenu(true);
		langue =PresentationUtils.getParametre(getActivity(),"langue").getValeur();

		// Only the exact value "FR" selects the French layouts; any other value, such as "AR",
		// selects the _ar variants.
		if(langue.equals("FR")) {
			resourcelayout=R.layout.model_bonderetour;
			resource=R.layout.ligneretour_item_row;
		}else {
			resourcelayout=R.layout.model_bonderetour_ar;
			resource=R.layout.ligneretour_item_row_ar;
		}
		// Inflated before the two helpers below, because both look up their views in rootView.
		rootView = inflater.inflate(resourcelayout, container, false);
		infoBonderetour();
		lignesBondeRetour();
		return	rootView;
	}
	private void infoBonderetour(){
		date = (TextView)rootView.findViewById(R.id.dateretour);
		nomclient=(TextView)rootView.findViewById(R.id.nomclient);
		titleretour = (TextView)rootView.findViewById(R.id.titleretour);
		date.setText(DateUtiles.date(bonRetour.getDateBonRetour()));
		// A note without a tier shows an empty client name.
		if(bonRetour.getTier()!=null){
			nomclient.setText(bonRetour.getTier().getNom_prenom());	}else{
				nomclient.setText("");
			}
		if(bonRetour.isAvarie()){
			titleretour.setText(getString(R.string.avarie)+" "+bonRetour.getCode());
		}else{
			titleretour.setText(getString(R.string.titleaddBRT)+" "+bonRetour.getCode());
		}

	}

	private void lignesBondeRetour(){
		listView=(RecyclerView)rootView.findViewById(R.id.lignes);
		try {
			// Fetches every line whose bonRetour_id equals this note's id; on SQLException lignes
			// keeps its previous value and is still passed to the adapter.
			lignes =(ArrayList<LigneBonRetour>)  FactoryService.getInstance()
					.getLigneBonRetourService(getActivity())
					.getQueryBuilder()
					.where()
					.eq("bonRetour_id", bonRetour.getIdBonRetour())
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		listView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		listView.setLayoutManager(llm);
		LigneBonRetourAdapter adapter=new LigneBonRetourAdapter(getActivity(), lignes,resource);
		listView.setAdapter(adapter);
	}
	
	private void navigationToList(){
		fragment = new ListeDesAvarie(tournee, lignestt);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The view must be focusable and focused to receive key events. The handler reacts only on
		// ACTION_UP, so one back press navigates once, and returns true to consume it.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					navigationToList();
					return true;
				}
				return false;
			}
		});
	}


}
