/*
 * Lists suppliers, the tiers stored with typetier 2, as cards, and filters them live by name
 * prefix. onCreateView reads the "langue" and "menu" parameters, picks the card layout, loads the
 * list and wires the search box. doSearch rebuilds the adapter on each keystroke or search action.
 * The fragment registers itself as the adapter listener, so card taps, edits and deletes come back
 * here and work on the shared list and adapter. The add button, menu items and back key each
 * replace the content frame with another screen; the back key's target depends on the "menu"
 * parameter.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.fournisseur;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.MyRecyclerViewAnimation;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.AdapterCard;
import com.seldedor.mobile.commerciale.business.view.adapter.FournisseurCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.AccueilAchatFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.HomeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciCrmHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciInventaireHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciLivraisonHome;
import com.seldedor.mobile.commerciale.business.view.fragment.accueil.RaccourciStockHome;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListContactes;

import java.sql.SQLException;
import java.util.ArrayList;

public class FournisseurFragment extends FragmentPrefsNOSENSOR implements AdapterCard.AdapterCardListner<Tier>, MenuItem.OnMenuItemClickListener, View.OnClickListener
{
    /**
     * Replaced in onCreateView by the localized string resource before it is shown.
     */
    private  String TITLE_FRAGMENT ="Fournisseur";
	private MyRecyclerViewAnimation recyclerView ;
	private EditText edtSeach ;
	private ArrayList<Tier> list =new ArrayList<>();
	private FloatingActionButton add;
	private View rootView;
	private MenuItem itemAdd ;
	private MenuItem itemCherche;
	private MenuItem itemContact;
	private boolean isSearchOpened = false ;
	private Fragment fragment=null;
	private FragmentManager fm=null;
	private FournisseurCardAdapter adapter=null;
	/**
	 * "FR" selects the French card layout; any other language value selects the _ar variant.
	 */
	private int resourcelayout;
	private String langue;
	/**
	 * Decides which home screen the back key opens, and disables deleting when it equals "stock".
	 */
	private String menu;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		langue =PresentationUtils.getParametre(getActivity(), "langue").getValeur();
		if (langue.equals("FR"))
		{
			resourcelayout = R.layout.fourinsseur_card_item;
		}else 
		{
			resourcelayout = R.layout.fourinsseur_card_item_ar;
		}
		TITLE_FRAGMENT= getString(R.string.Fournisseur);
		PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        rootView = inflater.inflate(R.layout.fragment_fournisseur, container, false);

    	menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();

        setHasOptionsMenu(true);
	
		// Needs rootView already inflated, since the recycler is looked up from it.
		ListdesFournisseur();
		add = (FloatingActionButton) rootView.findViewById(R.id.add);
		add.setOnClickListener(this);
		edtSeach = (EditText) rootView.findViewById(R.id.edtSearch);
		// The keyboard search action and every text change both run doSearch, so the list follows
		// the typed text.
		edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		{
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) 
			{
				 boolean handled = false;
		            if (actionId == EditorInfo.IME_ACTION_SEARCH) 
		            {
		                doSearch();
		                handled = true;
		            }
		            return handled;
			}
		});
		
		edtSeach.addTextChangedListener(new TextWatcher() 
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
	            	doSearch();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) 
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				
			}
		});
		
		return rootView;
	}


	/**
	 * On SQLException list keeps its earlier contents, empty at first, and the adapter is still
	 * attached. The layout manager set here is kept by later searches, which only swap the
	 * adapter.
	 */
	private void ListdesFournisseur() 
	{
		recyclerView= (MyRecyclerViewAnimation) rootView.getRootView().findViewById(R.id.listfournisseur);
		try 
		{
			// typetier 2: suppliers
			list= (ArrayList<Tier>) FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier", 2).query();
			
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(llm);
		adapter = new FournisseurCardAdapter(getActivity(), list, resourcelayout);
		adapter.addListener(this);
		recyclerView.setAdapter(adapter);
	}
	
	
	/**
	 * Prefix match on nom_prenom: typing "Ben" queries LIKE 'Ben%', and an empty box queries '%',
	 * which brings back every supplier. A new adapter is built each time, so the listener must be
	 * registered again.
	 */
	private void doSearch()
	{
		recyclerView= (MyRecyclerViewAnimation) rootView.getRootView().findViewById(R.id.listfournisseur);
		try 
		{
			list= (ArrayList<Tier>) FactoryService.getInstance().getTierService(getActivity()).getQueryBuilder().where().eq("typetier", 2)
					.and().like("nom_prenom",edtSeach.getText().toString()+"%").query();
			
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
		adapter = new FournisseurCardAdapter(getActivity(), list, resourcelayout);
		adapter.addListener(this);
		recyclerView.setAdapter(adapter);
	}
	
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menufournisseur, menu);
		MenuItem itemdelete  = menu.findItem(R.id.idsuppfournisseur);
		MenuItem itemupdate  = menu.findItem(R.id.idmodifierfournisseur);
		// Of the items found here only the contact entry stays visible; adding is reached through
		// the floating button instead.
		itemdelete.setVisible(false);
		itemupdate.setVisible(false);
		itemAdd  = menu.findItem(R.id.idaddfournisseur);
		itemAdd.setVisible(false);
		itemCherche =menu.findItem(R.id.idcherchefournisseur);
		itemContact =menu.findItem(R.id.idaddcontact);
		
		itemContact.setCheckable(true);
		itemContact.setOnMenuItemClickListener(this);
		
		itemAdd.setCheckable(true);
		itemCherche.setCheckable(true);
		itemAdd.setOnMenuItemClickListener(this);
		itemCherche.setOnMenuItemClickListener(this);
		itemCherche.setVisible(false);
	}

	
	@Override
	public boolean onMenuItemClick(MenuItem item) 
	{
		int id = item.getItemId();
		switch (id) 
		{
		case R.id.idaddcontact :
			// "fr" goes to the contact list as its "pc" argument.
			navicationToListContactes("fr");
		       break;
		case R.id.idaddfournisseur : 
			navigationToAddFournisseur();
			break;
		
		default:
			break;
		}
		return false;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Back is handled on both the search box and the root view, since key events go to
		// whichever has focus. The root view requests focus last, so it holds focus when the
		// screen resumes.
		edtSeach.setFocusableInTouchMode(true);
		edtSeach.requestFocus();
		edtSeach.setOnKeyListener(new View.OnKeyListener()
		{
	        @Override
	        public boolean onKey( View v, int keyCode, KeyEvent event )
	        {
	            if( event.getAction() == KeyEvent.ACTION_UP &&  keyCode == KeyEvent.KEYCODE_BACK )
	            {
	            	navigationToHome();
	                return true;
	            }
	            return false;
	        }
	    } );
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener()
		{
	        @Override
	        public boolean onKey( View v, int keyCode, KeyEvent event )
	        {
	            if (event.getAction() == KeyEvent.ACTION_UP &&  keyCode == KeyEvent.KEYCODE_BACK)
	            {
	            	navigationToHome();
	                return true;
	            }
	            return false;
	        }
	    } );
		
	}

	public void navigationToAddFournisseur()
	{
		fragment=new AddFournisseurFragment();
		fm=getFragmentManager();
		fm.beginTransaction()
		.replace(R.id.frame_container, fragment).commit();
	}
	
	public void navigationToProfileFournisseur(Tier tier) 
	{
		fragment=new ProfileFournisseurFragment(tier);
		fm=getFragmentManager();
		fm.beginTransaction()
		.replace(R.id.frame_container, fragment).commit();
		
	}
	
	public void  navigationToUpdateFournisseur(Tier tier) 
	{
		fragment=new UpdateFournisseur(tier);
		fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}
	
	public void navicationToListContactes (String parms)
	{
		fragment =	new ListContactes() ;
		Bundle b = new Bundle();
		b.putString("pc", parms);
		fragment.setArguments(b);
		fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}
	
	/**
	 * Picks the home screen from the "menu" parameter; "livraison" and "livraisonlight" open the
	 * same screen.
	 */
	public void navigationToHome() 
	{
		switch (menu) 
		{
		case "Menugenerale"	:
			fragment=		new HomeFragment();
			break;
		case "inv": 
			fragment =new RaccourciInventaireHome();
			break;
		case "achat":
			fragment = new AccueilAchatFragment();
			break;
		case "livraison":
			fragment =new RaccourciLivraisonHome();
			break;
		case "livraisonlight":
			fragment =new RaccourciLivraisonHome();
			break;
		case "crm":
			fragment =new RaccourciCrmHome();
			break;
			case "stock":
				fragment =new RaccourciStockHome();
				break;
		default:
			break;
		}
		fm=getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	
	}

	@Override
	public void onClickItem(Tier object)
	{
		navigationToProfileFournisseur(object);
	}

	/**
	 * Does nothing when menu is "stock". After confirmation, a supplier still in use only gets a
	 * message; otherwise it is deleted in the database, then removed from the shown list and the
	 * dialog closes. If the service throws, the list and the dialog are left as they are.
	 */
	@Override
	public void onDeleteItem(final Tier object) 
	{
		if (!"stock".equals(menu))
		{
			final Dialog dialog = new Dialog(getActivity());
			PresentationUtils.confirmeDialoge(dialog, getActivity(), getString(R.string.message_confirmation), R.color.ab_fr, new View.OnClickListener() {
				public void onClick(View v) 
				{
					// A supplier still referenced elsewhere cannot be deleted
					boolean existe = VerificationObject.verificationTier(object.getIdTier(), getActivity());
					if (!existe)
					{
						try 
						{
							FactoryService.getInstance().getTierService(getActivity()).delete(object.getIdTier());
							list.remove(object);
							adapter.notifyDataSetChanged();
							dialog.cancel();
						} catch (ServiceException e) 
						{
							e.printStackTrace();
						}
					}else
					{
						PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageSupprime), R.color.ab_fr);
					}
				}
			});
		}
		
		
	}
	
	@Override
	public void onUpdateItem(Tier object) 
	{
		navigationToUpdateFournisseur(object);
	}

	/**
	 * Suppliers have no PDF or print action, so these callbacks do nothing.
	 */
	@Override
	public void onPdfItem(Tier object)
	{
		
	}

	@Override
	public void onPrintItem(Tier object) 
	{
		
	}

	/**
	 * Only the add button registers this listener, so the clicked view is not checked.
	 */
	@Override
	public void onClick(View v)
	{
		navigationToAddFournisseur();
	}

	
}
