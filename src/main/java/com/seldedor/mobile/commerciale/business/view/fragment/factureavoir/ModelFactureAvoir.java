/*
 * Shows one credit invoice ("facture avoir") chosen by idfacture: the client block, dates and
 * totals in a collapsing header, and the invoice lines in a RecyclerView. idfacture and type come
 * from the constructor or from the saved bundle. onCreateView binds the views and then calls
 * infoFacture and lignesFacture, which fill them from the services. The loaded facture, lignes and
 * lignesChargees are then reused by the menu actions. Those actions edit the invoice, delete it
 * with its lines, or open payment from the footer. Both delete and the back key return to the
 * invoice list.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.factureavoir;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.DateUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneFactureAvoireCardeAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.PaimentFragment;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The class has a constructor with arguments, but a recreated instance is built through the no-arg
 * constructor. idfacture and type are then restored from the saved state bundle.
 */
@SuppressLint("ValidFragment")
public class ModelFactureAvoir extends Fragment implements View.OnClickListener, MenuItem.OnMenuItemClickListener
{
	private static final String TITLE_FRAGMENT = "Facture avoir";
	private View rootView;
	private RecyclerView listLignes ;
	private TextView  nomclient ,adresseclient 
	, emailclient, telephoneclient;
	private TextView   date;
	/**
	 * Never read for display; it is handed unchanged to the payment, edit and list fragments, and
	 * kept across recreation with the id.
	 */
	private int type ;
	private FactureAvoir facture = null ;
	private	ArrayList<LigneFactureAvoir> lignes = new ArrayList<>();
	/**
	 * Set only after the line query succeeds, so a failed query leaves it false and blocks
	 * deletion.
	 */
	private boolean lignesChargees = false;
	private TextView   titlefacture, totale, tva,
		tht, paye, remise ;
	private	Fragment fragment=null; 
	private FragmentManager fm=null;
	private LigneFactureAvoireCardeAdapter adapter ;
	/**
	 * Key for both the invoice lookup and the line query on the factureAvoir_id column.
	 */
	private int idfacture ;
	private View footer_paiment;	
	private FloatingActionButton pdf;
	private static final String FACTURE_STAT = "facture";
	private static final String TYPE_STAT = "type";
	
	public ModelFactureAvoir()
	{
		
	}
	public ModelFactureAvoir(int idcmd, int type)
	{
		this.idfacture = idcmd;
		this.type = type;
	}

	/**
	 * The views must be bound before infoFacture and lignesFacture run, because both write
	 * straight into them.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		setHasOptionsMenu(true);
		PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
		rootView=inflater.inflate(R.layout.model_facture_vertical, container, false);
		
		listLignes = (RecyclerView) rootView.findViewById(R.id.listArticle);
		date = (TextView)  	rootView.findViewById(R.id.datefacture);
		nomclient = (TextView) rootView.findViewById(R.id.nomclient);
		telephoneclient = (TextView) rootView.findViewById(R.id.telephoneclient);
		adresseclient = (TextView) rootView.findViewById(R.id.adresseclient);
		emailclient = (TextView) rootView.findViewById(R.id.emailclient); 
		
		titlefacture = (TextView) rootView.findViewById(R.id.titlefacture);
		totale = (TextView) rootView.findViewById(R.id.totale);
		tva = (TextView) rootView.findViewById(R.id.tva); 
		tht = (TextView) rootView.findViewById(R.id.tht); 
		paye = (TextView) rootView.findViewById(R.id.paye); 
		remise = (TextView) rootView.findViewById(R.id.remise); 
		pdf  = (FloatingActionButton) rootView.findViewById(R.id.pdf);
		
		
		
		AppBarLayout appBarLayout  = (AppBarLayout) rootView.findViewById(R.id.appbar);
		// Show the invoice title in the action bar and hide the PDF button once the app bar is fully collapsed
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
		{
			// Records whether the collapsed title is showing, so the reset branch runs once per
			// expansion and not on every scroll step.
			boolean isShow = false;
		    // -1 means not yet measured; the range is read on the first callback and then reused.
		    int scrollRange = -1;

			@SuppressWarnings("deprecation")
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) 
			{
				   if (scrollRange == -1) 
				   {
		                scrollRange = appBarLayout.getTotalScrollRange();
		            }
		            // verticalOffset goes from 0 when expanded down to -scrollRange when
		            // collapsed; with a range of 300, an offset of -300 sums to 0 and shows the
		            // invoice title, while -150 sums to 150 and restores the default title only if
		            // the collapsed state was showing.
		            if (scrollRange + verticalOffset == 0) 
		            {
		            	PresentationUtils.ActionBarFragment(getActivity(), titlefacture.getText().toString(), R.color.ab_prs);
		            	pdf.setVisibility(View.GONE);
		                isShow = true;
		            } else if(isShow) 
		            {
		            	PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
		                pdf.setVisibility(View.VISIBLE);
		                isShow = false;
		            }
			}
		});
		
		// Both branches load the same way; after recreation the bundle values replace the zero
		// defaults left by the no-arg constructor.
		if (savedInstanceState != null) 
		{
			idfacture = savedInstanceState.getInt(FACTURE_STAT);
			type = savedInstanceState.getInt(TYPE_STAT);
			infoFacture();
			lignesFacture();
		}else
		{
			infoFacture();
			lignesFacture();
		}
		footer_paiment = rootView.findViewById(R.id.footer_paiment);
		footer_paiment.setOnClickListener(this);
		
		return rootView;
		
	}

	/**
	 * If the service throws, facture keeps its earlier value, null on first load, and the guards
	 * below then skip the matching fields. Each empty client field gets a "label : /" placeholder
	 * instead of an empty line.
	 */
	private void infoFacture() 
	{
		try
		{
			facture = FactoryService.getInstance()
					.getFactureAvoirService
					(getActivity()).findById(idfacture);
		} catch (ServiceException e) 
		{
			e.printStackTrace();
		}
		
		Tier t= facture != null ? facture.getTier() : null;
		
		if (t!=null)
		{ 
			nomclient.setText(t.getNom_prenom());
			if (!t.getAdresse().equals(""))
			{
				adresseclient.setText(t.getAdresse() );
			}else 
			{
				adresseclient.setText("Adresse : /");
			}
			if (!t.getPortable().equals(""))
			{
				telephoneclient.setText(t.getPortable() );
			}else 
			{
				telephoneclient.setText("T\u00e9l\u00e9phone : /");
			}
			if (!t.getEmail().equals(""))
			{
				emailclient.setText(t.getEmail() );
			}else 
			{
				emailclient.setText("Email : /");
			}
			
		}	
		if (facture!=null)
		{
			date.setText(DateUtiles.date(facture.getDate_facture_avoir())) ;
			titlefacture.setText("Facture Avoire N\u00b0 "+facture.getIdFactureAvoir() );
			// Amounts are shown through formatDouble with a " DA" suffix; VAT and discount are
			// always shown as zero.
			tht.setText(PresentationUtils.formatDouble(facture.getMontant_facture_avoir())+" DA");
			tva.setText("0.00 DA");
			remise.setText("0.00 DA");
			totale.setText(PresentationUtils.formatDouble(facture.getMontant_ttc())+" DA");
			paye.setText(PresentationUtils.formatDouble(facture.getMontant_regle())+" DA");
		}
	}
	
	/**
	 * On SQLException lignes keeps its earlier contents, empty at first, and the adapter is still
	 * attached, so the list just shows nothing.
	 */
	private void lignesFacture() 
	{
		try 
		{
			lignes  = (ArrayList<LigneFactureAvoir>) FactoryService.getInstance()
					.getLigneFactureAvoirService(getActivity()).getQueryBuilder().where().eq("factureAvoir_id", idfacture).query();
			lignesChargees = true;
		} catch (SQLException e)
		{
			e.printStackTrace();
		} 
		
		
		listLignes.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		listLignes.setLayoutManager(llm);
		
		adapter = new LigneFactureAvoireCardeAdapter(getActivity(), lignes);
		listLignes.setAdapter(adapter);
		
	}

	/**
	 * Lines are deleted before the invoice. If a line fails, a message is shown and the invoice
	 * is not deleted.
	 */
	private boolean deleteFactureAvoir() 
	{
		// With no loaded line list the loop would delete no lines, so deletion is refused
		// outright.
		if (!lignesChargees)
		{
			PresentationUtils.MissageDialoge(getActivity(), "Suppression impossible !").show();
			return false;
		}
		// Lines go one by one; if one fails, the lines deleted before it stay deleted and false is
		// returned before the invoice is touched.
		for (LigneFactureAvoir l : lignes) 
		{
			try 
			{
				FactoryService.getInstance().getLigneFactureAvoirService(getActivity()).delete(l.getIdLigneFactureAvoir());
			} catch (ServiceException e) 
			{
				e.printStackTrace();
				PresentationUtils.MissageDialoge(getActivity(), "Suppression impossible !").show();
				return false;
			}
		}	
		try 
		{
			FactoryService.getInstance().getFactureAvoirService(getActivity()).delete(idfacture);
		} catch (ServiceException e) 
		{	
			e.printStackTrace();
			PresentationUtils.MissageDialoge(getActivity(), "Suppression impossible !").show();
			return false;
		}
		// True only when every line and the invoice itself were deleted; the confirm handler
		// navigates only on true.
		return true;
	}
	
	/**
	 * Replaces the content frame without adding to the back stack, passing "pc"="mdl_fca" so the
	 * payment screen knows its caller.
	 */
	private void navigationToPaiment() 
	{
		fragment = new PaimentFragment<FactureAvoir>(facture, type);
		Bundle b = new Bundle();
		b.putString("pc", "mdl_fca");
		fragment.setArguments(b);
		fm=getFragmentManager();
		fm.beginTransaction()
		.replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Payment opens only while the total still exceeds the paid amount: ttc 1000 with 400 paid
	 * navigates, 1000 with 1000 shows the "already paid" message, and a null facture does nothing.
	 */
	private void validerNavigationToPaiment() 
	{
		if (facture == null)
		{
			return;
		}
		if (facture.getMontant_ttc() > facture.getMontant_regle())
		{
			navigationToPaiment();
		}else
		{
			PresentationUtils.MissageDialoge(getActivity(), "Cette facture est bien regle !").show();
		}
		
	}
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first drops items added by other fragments before this screen's menu is
		// inflated; update and delete both report to onMenuItemClick.
		menu.clear();
		inflater.inflate(R.menu.menumodel, menu);
		MenuItem item = menu.findItem(R.id.update);
		item.setOnMenuItemClickListener(this);
		MenuItem delete = menu.findItem(R.id.delete);
		delete.setOnMenuItemClickListener(this);
	}

	
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.footer_paiment :
			validerNavigationToPaiment();
			break;
		default:
			break;
		}
		
	}

	
	/**
	 * Hands the already loaded lines and invoice to the editor with "pc"="updatebc", so it does
	 * not reload them.
	 */
	private void navigationToAddFactureAvoir() 
	{
		fragment=new AddFactureAvoir(lignes, facture, type);
		Bundle b = new Bundle();
		b.putString("pc", "updatebc");
		fragment.setArguments(b);
		fm=getFragmentManager();
		fm.beginTransaction().setCustomAnimations(R.anim.slide_in_left , R.anim.slide_out_left,  R.anim.slide_out_right, R.anim.slide_in_right)
		.replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Uses the reverse slide animations of the edit transition, as this moves back to the list.
	 */
	private void navigationToListFacture() 
	{
		fragment=new FactureAvoirFragment(type);
		fm=getFragmentManager();
		fm.beginTransaction().setCustomAnimations( R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_in_left , R.anim.slide_out_left)
		.replace(R.id.frame_container, fragment).commit();
	}


	/**
	 * Editing is allowed only when nothing has been paid: montant_regle 0 opens the editor, 250
	 * shows the refusal. Returning false lets normal menu handling continue.
	 */
	public boolean onMenuItemClick(MenuItem item) 
	{
		switch (item.getItemId())
		{
		case R.id.update:
			if (facture != null && facture.getMontant_regle() == 0)
			{
				navigationToAddFactureAvoir();
			} else 
			{
				PresentationUtils.MissageDialoge(getActivity(), "Modification impocible !").show();
			}
			
			break;
		case R.id.delete :
			final Dialog dialog = new Dialog(getActivity());
  			PresentationUtils.confirmeDialoge(dialog, getActivity(), getActivity().getString(R.string.message_confirmation), R.color.ab_prs, new View.OnClickListener() {
  				public void onClick(View v) 
				{
  					// Runs only after confirmation: delete, then go to the list once the delete
  					// worked, then close the dialog.
  					if (deleteFactureAvoir())
  						navigationToListFacture();
  					dialog.cancel();	
				}
  			});
			break;
			default : break;
		}
		
		return false;
	}


	@Override
	public void onResume() 
	{
		super.onResume();
		// The root view must be focusable and focused to receive the back key; the listener acts
		// on key-up and returns true so the default back action does not also run.
		getView().setFocusableInTouchMode(true) ;
		getView().requestFocus();
		getView().setOnKeyListener( new View.OnKeyListener()
	    {
	        @Override
	        public boolean onKey( View v, int keyCode, KeyEvent event )
	        {
	            if( event.getAction() == KeyEvent.ACTION_UP &&  keyCode == KeyEvent.KEYCODE_BACK)
	            {
	            	navigationToListFacture();
	                return true;
	            }
	            return false;
	        }
	    } );
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) 
	{
		// Runs after onCreateView, which has already read the same key; type is restored there
		// only.
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState!=null)
		{
			idfacture = savedInstanceState.getInt(FACTURE_STAT);
		}
		
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// These two values are what onCreateView reads back when the fragment is rebuilt through
		// the no-arg constructor.
		outState.putInt(FACTURE_STAT, idfacture);
		outState.putInt(TYPE_STAT, type);
	}


	
	
}
