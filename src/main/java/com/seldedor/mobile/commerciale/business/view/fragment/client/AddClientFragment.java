/*
 * Collects a new client in two ViewPager tabs, a form and an offline mapsforge map used to pick
 * coordinates, saves it as a Tier through the service layer, then opens the next screen. Each
 * constructor stores a sourceType code and whatever document, line list, task, tour or contact the
 * caller passed. After a save, navigation(tier) uses that code to open the matching creation
 * screen; the Back key calls navigationBack(), which uses the same code to rebuild the calling
 * list. onCreateView must run before onStart, because onStart relies on mapView, tileCache and the
 * graphic factory it sets up. A chosen photo's path waits in path and is copied into the app cache
 * only after the client is saved.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.client;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.melnykov.fab.FloatingActionButton;
import com.seldedor.mobile.commerciale.business.model.bo.BonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.BonReception;
import com.seldedor.mobile.commerciale.business.model.bo.BonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.Devis;
import com.seldedor.mobile.commerciale.business.model.bo.Etat;
import com.seldedor.mobile.commerciale.business.model.bo.Facture;
import com.seldedor.mobile.commerciale.business.model.bo.FactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonCommande;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonReception;
import com.seldedor.mobile.commerciale.business.model.bo.LigneBonRetour;
import com.seldedor.mobile.commerciale.business.model.bo.LigneDevis;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFacture;
import com.seldedor.mobile.commerciale.business.model.bo.LigneFactureAvoir;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.model.bo.Task;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.model.bo.TypeTier;
import com.seldedor.mobile.commerciale.business.model.dto.Contacte;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.AsyncTask.GetLocationTask;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.SequenceUtiles;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.MultePrixSpinnerAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.SecteurSpinnerAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.bonretour.AddBondeRetour;
import com.seldedor.mobile.commerciale.business.view.fragment.commande.AddBondecommandeFragment;
import com.seldedor.mobile.commerciale.business.view.fragment.devis.AddDevis;
import com.seldedor.mobile.commerciale.business.view.fragment.facture.AddFacture;
import com.seldedor.mobile.commerciale.business.view.fragment.factureavoir.AddFactureAvoir;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.ListDesTiers;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesclients;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.MapCarte;
import com.seldedor.mobile.commerciale.business.view.fragment.livraison.AddBondeLivraison;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.AddPaiementSemple;
import com.seldedor.mobile.commerciale.business.view.fragment.paiment.PaiementAvance;
import com.seldedor.mobile.commerciale.business.view.fragment.reception.AddBondereception;
import com.seldedor.mobile.commerciale.business.view.fragment.tableau_de_bord.AddTask;
import com.seldedor.mobile.commerciale.business.view.fragment.tournee.AddTournee;
import com.seldedor.mobile.commerciale.business.view.services.GPSTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.datastore.MapDataStore;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.InternalRenderTheme;

/**
 * Implements the menu listener so the save item calls onMenuItemClick directly. Implements
 * LocationListener only so the fragment can register with LocationManager; all four callbacks are
 * empty.
 */
public class AddClientFragment extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener, LocationListener {

	/**
	 * Form inputs. saveClient reads each one into the matching Tier setter; of these, only nom is
	 * required, and only solde is parsed as a number.
	 */
	private EditText nom, rs, telephone, email, fax, adresse, ville, ns, portable, na, nidf, nc, cp, solde;
	/**
	 * Layout wrapping the name field; saveClient puts its missing-name message here through the
	 * erreurs map.
	 */
	private TextInputLayout txtnom;
	/**
	 * Request codes that onActivityResult switches on: gallery picks use SELECT_PICTURE and camera
	 * shots use TAKE_PICTURE.
	 */
	private static final int SELECT_PICTURE = 1;
	private static final int TAKE_PICTURE = 2;
	/**
	 * Every navigation method reuses these two fields, so after navigating they hold the
	 * destination fragment and the manager that committed it.
	 */
	private Fragment fragment = null;
	private FragmentManager fm = null;
	/**
	 * Raw list from the caller, passed unchanged to the destination screens. In tour mode,
	 * addLigneTourne casts each element to LigneTierTournee and may append a new line to it.
	 */
	private List list;
	private FloatingActionButton setting;
	private ImageView img;
	/**
	 * The red and green marker bitmaps are built in onStart and used by the map button handlers.
	 * They must exist before any marker is created.
	 */
	private Bitmap bitmap, bitmap_green, bmpcercle;
	protected GestureDetector gestureDetector;
	private MapView mapView;
	private TileCache tileCache;
	private TileRendererLayer tileRendererLayer;
	/**
	 * marker shows the GPS position and markergreen the picked point. Each is removed and rebuilt
	 * rather than moved, so at most one of each sits on the map.
	 */
	private Marker marker = null, markergreen = null;
	/**
	 * Map file name, looked up under the cartemap folder of external storage by getMapFile;
	 * without this file every map feature is skipped.
	 */
	private static final String MAPFILE = "Algeria.map";
	/**
	 * When null, navigation and navigationBack both go to the plain client list. Otherwise it
	 * holds a short code naming the calling screen.
	 */
	private String sourceType = null;
	/**
	 * Context objects from the caller; navigation and navigationBack read only the one that
	 * matches sourceType.
	 */
	private Contacte contacte = null;
	private BonCommande bonCommande = null;
	private BonLivraison bonLivraison = null;
	private BonRetour bonRetour = null;
	private Facture facture = null;
	private FactureAvoir factureAvoir = null;
	private BonReception bonReception = null;
	private Devis devis = null;
	private Tournee tournee = null;
	private Task task = null;
	/**
	 * Errors found by saveClient, keyed by the layout that shows them. The map is filled and then
	 * cleared within a single save attempt.
	 */
	private Map<TextInputLayout, String> erreurs = new HashMap<>();
	/**
	 * Saved on the Tier as is, so a client saved without a picked point gets 0, 0. They are set by
	 * the coordinate constructor, by lifting a finger on the map, or by the location button.
	 */
	private double longtitude = 0, latitude = 0;
	/**
	 * photo is the file the camera writes to, and imageUri is its file URI; a non-null imageUri
	 * tells the TAKE_PICTURE branch that a camera shot was started. path is the image saveIMG will
	 * copy.
	 */
	private File photo = null;
	private String path = null;
	private Uri imageUri;
	private static final String PATH_STAT = "path";
	private static final String FILE_STAT = "photo";
	private static final String URI_STAT = "uri";

	/**
	 * Created in onStart only when the map file exists; the my-position button reads its latitude
	 * and longitude.
	 */
	private GPSTracker gpsTracker = null;
	private TextView txt_latitude, txt_longtitude;
	private ImageButton buttonLocation, buttonLocationmoi;
	/**
	 * Registered for GPS updates in onCreateView and unregistered in onDestroyView.
	 */
	private LocationManager locationManager;
	private Spinner spinner, spinnersecteur;
	/**
	 * Spinner adapters and the lists behind them; saveClient stores the selected Multiprix and
	 * Secteur on the Tier only when the lists are non-empty.
	 */
	private MultePrixSpinnerAdapter adapter = null;
	private List<Multiprix> multiprices = null;
	private SecteurSpinnerAdapter secteurAdapter = null;
	private List<Secteur> secteurs = null;
	/**
	 * Value of the typecf parameter; "EU" swaps the hints of three identifier fields in
	 * onCreateView.
	 */
	private String typecordonnees;
	// Tabs: client form and map
	private View viewAddTier;
	private View viewMap;
	private TabLayout tabLayout;
	/**
	 * Page views in tab order: index 0 is the form and index 1 is the map. setupIconeTab relies on
	 * that order.
	 */
	private ArrayList<View> viewList;
	private ViewPager viewPager;
	/**
	 * Serves the two prebuilt views instead of inflating pages, so field contents and the map
	 * survive tab switches. isViewFromObject can compare by identity because instantiateItem
	 * returns the view itself as the page key.
	 */
	PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public int getCount() {

			// viewList is null until pages() runs, and pages() sets it before attaching this
			// adapter.
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view from the pager; the view stays in viewList so instantiateItem
			// can add the same instance back.
			container.removeView(viewList.get(position));
		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// Never displayed, because setupIconeTab replaces each tab's content with a custom
			// view.
			return "title";
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);

		}

	};
	/**
	 * langue picks the layout pair: resourcelayout for the form page and resourcedialoge for the
	 * photo dialog.
	 */
	private String langue;
	private View rootView;
	private int resourcelayout, resourcedialoge;

	/**
	 * Leaves sourceType null, so a save returns to ClientFragment. The platform re-creates
	 * fragments through this no-argument constructor, and the fields set by the other constructors
	 * are then back at their defaults.
	 */
	public AddClientFragment() {
	}

	/**
	 * Presets the saved coordinates; they are stored unchanged unless the user picks another point
	 * on the map.
	 */
	public AddClientFragment(double longtitude, double latitude, String sourceType) {
		this.longtitude = longtitude;
		this.latitude = latitude;
		this.sourceType = sourceType;
	}

	/**
	 * Task mode: after a save, navigation opens AddTask with this task and the new tier.
	 */
	public AddClientFragment(Task task, String sourceType) {
		this.sourceType = sourceType;
		this.task = task;
	}

	/**
	 * The contact prefills the form in onCreateView; with no sourceType, the save goes back to the
	 * client list.
	 */
	public AddClientFragment(Contacte contacte) {
		this.contacte = contacte;
	}

	public AddClientFragment(Contacte contacte, Task task, String sourceType) {
		this.sourceType = sourceType;
		this.task = task;
		this.contacte = contacte;
	}

	public AddClientFragment(Contacte contacte, String sourceType) {
		this.sourceType = sourceType;
		this.contacte = contacte;
	}

	/**
	 * The constructors from here on pair the caller's line list with the document it belongs to.
	 * navigationBack hands both back to ListDesTiers, and navigation hands them, with the new
	 * tier, to the creation screen.
	 */
	public AddClientFragment(Contacte contacte, List list, String sourceType) {
		this.sourceType = sourceType;
		this.list = list;
		this.contacte = contacte;
	}

	public AddClientFragment(Contacte contacte, List list, String sourceType, BonCommande bonCommande) {
		this.sourceType = sourceType;
		this.list = list;
		this.contacte = contacte;
		this.bonCommande = bonCommande;
	}

	public AddClientFragment(Contacte contacte, List list, String sourceType, BonLivraison bonLivraison) {
		this.sourceType = sourceType;
		this.list = list;
		this.contacte = contacte;
		this.bonLivraison = bonLivraison;
	}

	public AddClientFragment(Contacte contacte, List list, String sourceType, BonReception bonReception) {
		this.sourceType = sourceType;
		this.list = list;
		this.contacte = contacte;
		this.bonReception = bonReception;
	}

	public AddClientFragment(Contacte contacte, List list, String sourceType, BonRetour bonRetour) {
		this.sourceType = sourceType;
		this.list = list;
		this.contacte = contacte;
		this.bonRetour = bonRetour;
	}

	public AddClientFragment(Contacte contacte, List list, String sourceType, Devis devis) {
		this.sourceType = sourceType;
		this.list = list;
		this.contacte = contacte;
		this.devis = devis;
	}

	public AddClientFragment(Contacte contacte, List list, String sourceType, Facture facture) {
		this.sourceType = sourceType;
		this.list = list;
		this.contacte = contacte;
		this.facture = facture;
	}

	public AddClientFragment(Contacte contacte, List list, String sourceType, FactureAvoir factureAvoir) {
		this.sourceType = sourceType;
		this.list = list;
		this.contacte = contacte;
		this.factureAvoir = factureAvoir;
	}

	/**
	 * Tour mode ("tr"): navigation opens AddTournee and then appends a LigneTierTournee for the
	 * new client to list.
	 */
	public AddClientFragment(Contacte contacte, List list, String sourceType, Tournee tournee) {
		this.sourceType = sourceType;
		this.list = list;
		this.contacte = contacte;
		this.tournee = tournee;
	}

	/**
	 * Only the code is set, with list null, so this suits codes whose screens need no list, such
	 * as "p", "tk" or the payment codes.
	 */
	public AddClientFragment(String sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * Same as the constructors above, but without a contact to prefill.
	 */
	public AddClientFragment(List list, BonCommande bonCommande, String sourceType) {
		this.sourceType = sourceType;
		this.list = list;
		this.bonCommande = bonCommande;
	}

	public AddClientFragment(List list, BonLivraison bonLivraison, String sourceType) {
		this.sourceType = sourceType;
		this.list = list;
		this.bonLivraison = bonLivraison;
	}

	public AddClientFragment(List list, BonReception bonReception, String sourceType) {
		this.sourceType = sourceType;
		this.list = list;
		this.bonReception = bonReception;
	}

	public AddClientFragment(List list, BonRetour bonRetour, String sourceType) {
		this.sourceType = sourceType;
		this.list = list;
		this.bonRetour = bonRetour;
	}

	public AddClientFragment(List list, Devis devis, String sourceType) {
		this.sourceType = sourceType;
		this.list = list;
		this.devis = devis;
	}

	public AddClientFragment(List list, Facture facture, String sourceType) {
		this.sourceType = sourceType;
		this.list = list;
		this.facture = facture;
	}

	public AddClientFragment(List list, FactureAvoir factureAvoir, String sourceType) {
		this.sourceType = sourceType;
		this.list = list;
		this.factureAvoir = factureAvoir;
	}

	public AddClientFragment(List list, Tournee tournee, String sourceType) {
		this.sourceType = sourceType;
		this.tournee = tournee;
		this.list = list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The mapsforge graphic factory needs the application context before the map is used and
		// before onStart calls convertToBitmap.
		AndroidGraphicFactory.createInstance(getActivity().getApplication());
		// Both parameters are read on every view creation. A langue equal to "FR" selects the
		// French layouts, and any other value selects the _ar layouts.
		langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
		typecordonnees = PresentationUtils.getParametre(getActivity(), "typecf").getValeur();
		if (langue.equals("FR")) {
			resourcelayout = R.layout.add_client;
			resourcedialoge = R.layout.dialoge_image;
		} else {
			resourcelayout = R.layout.add_client_ar;
			resourcedialoge = R.layout.dialoge_image_ar;
		}
		// The root holds only the tabs and the pager; the form and map pages are inflated
		// separately below and handed to the pager by pages().
		rootView = inflater.inflate(R.layout.add_client_tab, container, false);
		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// Asks for GPS updates at least 2000 ms and 1 m apart. The callbacks are empty; the
		// registration is removed in onDestroyView.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1, this);
		setHasOptionsMenu(true);
		PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.Client), R.color.ab_cl);
		viewAddTier = new View(getActivity());
		viewMap = new View(getActivity());
		viewAddTier = inflater.inflate(resourcelayout, container, false);
		viewMap = inflater.inflate(R.layout.carte_map, container, false);
		// viewAddTier has no parent yet, so getRootView() returns viewAddTier itself and each
		// lookup searches the form layout.
		nom = (EditText) viewAddTier.getRootView().findViewById(R.id.ednom);
		rs = (EditText) viewAddTier.getRootView().findViewById(R.id.edrs);
		telephone = (EditText) viewAddTier.getRootView().findViewById(R.id.edtelephone);
		email = (EditText) viewAddTier.getRootView().findViewById(R.id.edemail);
		fax = (EditText) viewAddTier.getRootView().findViewById(R.id.edfax);
		adresse = (EditText) viewAddTier.getRootView().findViewById(R.id.edadresse);
		ville = (EditText) viewAddTier.getRootView().findViewById(R.id.edville);
		ns = (EditText) viewAddTier.getRootView().findViewById(R.id.edns);
		portable = (EditText) viewAddTier.getRootView().findViewById(R.id.edportable);
		na = (EditText) viewAddTier.getRootView().findViewById(R.id.ednr);
		nidf = (EditText) viewAddTier.getRootView().findViewById(R.id.ednidf);
		nc = (EditText) viewAddTier.getRootView().findViewById(R.id.ednc);
		cp = (EditText) viewAddTier.getRootView().findViewById(R.id.edcp);
		solde = (EditText) viewAddTier.getRootView().findViewById(R.id.solde);
		spinner = (Spinner) viewAddTier.getRootView().findViewById(R.id.spinner);
		spinnersecteur = (Spinner) viewAddTier.getRootView().findViewById(R.id.spinnersecteur);
		txtnom = (TextInputLayout) viewAddTier.getRootView().findViewById(R.id.txtnom);
		img = (ImageView) viewAddTier.getRootView().findViewById(R.id.img);
		setting = (FloatingActionButton) viewAddTier.getRootView().findViewById(R.id.setting);
		// The floating button opens the camera or gallery dialog.
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogePhoto();
			}
		});

		// A contact has one number, and it fills both the mobile and the telephone fields.
		if (contacte != null) {
			nom.setText(contacte.getNom());
			portable.setText(contacte.getNumero());
			telephone.setText(contacte.getNumero());
		}
		// cartMap must run here, before onStart, because onStart uses the mapView and tileCache it
		// creates.
		cartMap();
		tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

		// Needs tabLayout and viewPager to be found first, and viewAddTier and viewMap to be
		// inflated.
		pages();
		// Posted so focus is requested after the first layout pass, once the field is attached.
		nom.post(new Runnable() {
			@Override
			public void run() {

				nom.requestFocus();
			}
		});

		AppBarLayout appBarLayout = (AppBarLayout) viewAddTier.findViewById(R.id.appbar);



		// Hides the photo button when the app bar is fully collapsed. With scrollRange 300, an
		// offset of -300 sums to 0 and hides it; a later offset of -120 shows it again. isShow
		// makes the show step run only once after each collapse.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			boolean isShow = false;
			int scrollRange = -1;

			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// -1 marks "not yet measured"; the total scroll range is read on the first
				// callback and cached.
				if (scrollRange == -1) {
					scrollRange = appBarLayout.getTotalScrollRange();
				}
				if (scrollRange + verticalOffset == 0) {
					setting.setVisibility(View.INVISIBLE);
					isShow = true;
				} else if (isShow) {
					setting.setVisibility(View.VISIBLE);
					isShow = false;
				}
			}
		});

		TextInputLayout tilnif = (TextInputLayout) viewAddTier.findViewById(R.id.tilnif);
		TextInputLayout tilnis = (TextInputLayout) viewAddTier.findViewById(R.id.tilnis);
		TextInputLayout tilai = (TextInputLayout) viewAddTier.findViewById(R.id.tilai);
		// With any other value, the hints set in the layout remain.
		if (typecordonnees.equals("EU")) {			
			tilnis.setHint(getString(R.string.SIREN));
			tilnif.setHint(getString(R.string.SIRET));
			tilai.setHint(getString(R.string.TVAUE));
		}

		// On ServiceException, multiprices and secteurs keep their previous values, or an empty
		// list on first creation.
		try {
			multiprices = FactoryService.getInstance().getMultiprixService(getActivity()).getAll();
			secteurs = FactoryService.getInstance().getSecteurService(getActivity()).getAll();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		// Also covers the first creation when the service threw, so the adapters and saveClient's
		// size checks never get null.
		if (multiprices == null) {
			multiprices = new ArrayList<>();
		}
		if (secteurs == null) {
			secteurs = new ArrayList<>();
		}
		// Both spinners share the same item layout.
		adapter = new MultePrixSpinnerAdapter(getActivity(), R.layout.multeprix_item_spinner, multiprices);
		spinner.setAdapter(adapter);
		secteurAdapter = new SecteurSpinnerAdapter(getActivity(), R.layout.multeprix_item_spinner, secteurs);
		spinnersecteur.setAdapter(secteurAdapter);
		return rootView;
	}

	/**
	 * The order of viewList sets the tab order, and setupIconeTab's tab indices depend on it.
	 */
	private void pages() {
		viewList = new ArrayList<View>();
		viewList.add(viewAddTier);
		viewList.add(viewMap);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);

		setupIconeTab();
	}

	/**
	 * getTabAt(0) and getTabAt(1) exist only after setupWithViewPager has created one tab per
	 * adapter page, two here.
	 */
	private void setupIconeTab() {
		TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab7, null);
		tabOne.setText(getString(R.string.Infos));
		tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_info_white_24dp, 0, 0);
		tabLayout.getTabAt(0).setCustomView(tabOne);

		TextView tabTwo = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab7, null);
		tabTwo.setText(getString(R.string.MAP));
		tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_map_white_24dp, 0, 0);
		tabLayout.getTabAt(1).setCustomView(tabTwo);
	}

	/**
	 * When the map file is missing, nothing here runs, and mapView, the coordinate labels and the
	 * buttons stay null. onStart and onDestroy check the same file before touching them.
	 */
	private void cartMap() {
		if (getMapFile().exists()) {
			mapView = (MapView) viewMap.findViewById(R.id.map);
			mapView.setClickable(true);
			mapView.getMapZoomControls().setShowMapZoomControls(false);
			// create a tile cache of suitable size
			tileCache = AndroidUtil.createTileCache(getActivity(), "mapcache", mapView.getModel().displayModel.getTileSize(), 1f, mapView
					.getModel().frameBufferModel.getOverdrawFactor());
			// On finger lift, the picked point becomes the map centre after panning, not the
			// touched spot. Returning true on ACTION_UP keeps the map view from handling that
			// event; every other action returns false and reaches the map, so dragging still pans.
			mapView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					final int actionType = ev.getAction();
					switch (actionType) {
					case MotionEvent.ACTION_UP:
						final LatLong midPoint = mapView.getModel().mapViewPosition.getMapPosition().latLong;
						longtitude = midPoint.longitude;
						latitude = midPoint.latitude;

						// The labels are assigned further down in cartMap, before any touch can
						// arrive.
						txt_latitude.setText("Latitude : " + latitude);
						txt_longtitude.setText("Longtitude : " + longtitude);
						// The old green marker is removed before the new one is added, so exactly
						// one picked-point marker remains.
						if (markergreen == null) {

							markergreen = new Marker(new LatLong(latitude, longtitude), bitmap_green, 0, 0);

							mapView.getLayerManager().getLayers().add(markergreen);

						} else {
							mapView.getLayerManager().getLayers().remove(markergreen);
							markergreen = new Marker(new LatLong(latitude, longtitude), bitmap_green, 0, 0);

							mapView.getLayerManager().getLayers().add(markergreen);
						}
						return true;

					}
					return false;
				}
			});

			txt_latitude = (TextView) viewMap.findViewById(R.id.latitude);
			txt_longtitude = (TextView) viewMap.findViewById(R.id.longtitude);
			buttonLocation = (ImageButton) viewMap.findViewById(R.id.location);
			buttonLocationmoi = (ImageButton) viewMap.findViewById(R.id.locationmoi);
			// Same result as lifting a finger: the current map centre becomes the saved
			// coordinates.
			buttonLocation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					longtitude = mapView.getModel().mapViewPosition.getCenter().longitude;
					latitude = mapView.getModel().mapViewPosition.getCenter().latitude;
					txt_latitude.setText("Latitude : " + latitude);
					txt_longtitude.setText("Longtitude : " + longtitude);
					if (markergreen == null) {

						markergreen = new Marker(new LatLong(latitude, longtitude), bitmap_green, 0, 0);

						mapView.getLayerManager().getLayers().add(markergreen);

					} else {
						mapView.getLayerManager().getLayers().remove(markergreen);
						markergreen = new Marker(new LatLong(latitude, longtitude), bitmap_green, 0, 0);
						mapView.getLayerManager().getLayers().add(markergreen);
					}
				}
			});

			// Shows and centres on the device position from gpsTracker. latitude and longtitude
			// are not changed, so the saved point still comes only from the map centre or the
			// constructor.
			buttonLocationmoi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (marker == null) {
						marker = new Marker(new LatLong(gpsTracker.getLatitude(), gpsTracker.getLongitude()), bitmap, 0, 0);
						mapView.getLayerManager().getLayers().add(marker);
						mapView.getModel().mapViewPosition.setCenter(new LatLong(gpsTracker.getLatitude(), gpsTracker.getLongitude()));
					} else {

						mapView.getLayerManager().getLayers().remove(marker);
						marker = new Marker(new LatLong(gpsTracker.getLatitude(), gpsTracker.getLongitude()), bitmap, 0, 0);
						mapView.getLayerManager().getLayers().add(marker);

						mapView.getModel().mapViewPosition.setCenter(new LatLong(gpsTracker.getLatitude(), gpsTracker.getLongitude()));

					}
					// Zooms to level 17 with animation after centring.
					mapView.getModel().mapViewPosition.setZoomLevel((byte) 17, true);
				}
			});
		}
	}

	/**
	 * Converts both marker drawables on every start. Context.getDrawable is used from API 21 on,
	 * and Resources.getDrawable on older levels.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void onStart() {
		super.onStart();
		Drawable dr, drgreen;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			dr = getActivity().getDrawable(R.drawable.ic_maps_place_red_36dp);
		} else {
			dr = getResources().getDrawable(R.drawable.ic_maps_place_red_36dp);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			drgreen = getActivity().getDrawable(R.drawable.ic_maps_place_vert_36dp);
		} else {
			drgreen = getResources().getDrawable(R.drawable.ic_maps_place_vert_36dp);
		}

		// convertToBitmap relies on the factory created in onCreateView.
		bitmap = AndroidGraphicFactory.convertToBitmap(dr);
		bitmap_green = AndroidGraphicFactory.convertToBitmap(drgreen);
		// The tracker, task and tile layer are created once per view; onDestroyView resets the layer.
		if (getMapFile().exists() && tileRendererLayer == null) {
			gpsTracker = new GPSTracker(getActivity());
			if (!gpsTracker.canGetLocation()) {
				gpsTracker.showSettingsAlert();
			}

			// Starts GetLocationTask with the map view, passing the activity as its execute
			// argument.
			GetLocationTask task = new GetLocationTask(mapView);
			task.execute(getActivity());

			// The initial zoom of 10 is set before the tile layer is attached, so rendering starts
			// at that level.
			mapView.getModel().mapViewPosition.setZoomLevel((byte) 10);
			// tile renderer layer using internal render theme
			MapDataStore mapDataStore = new MapFile(getMapFile());
			// The tile layer reads the map file, draws into the tile cache made in cartMap, and
			// follows the map view's position.
			tileRendererLayer = new TileRendererLayer(tileCache, mapDataStore, mapView.getModel().mapViewPosition, false, true,
					AndroidGraphicFactory.INSTANCE);
			// Uses the OSMARENDER theme bundled with mapsforge to style the tiles.
			tileRendererLayer.setXmlRenderTheme(InternalRenderTheme.OSMARENDER);

			// only once a layer is associated with a mapView the rendering starts
			mapView.getLayerManager().getLayers().add(tileRendererLayer);
		}
	}

	// Creating menu in header
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first removes items added by the activity or by earlier fragments, so only this
		// screen's menu shows.
		menu.clear();
		inflater.inflate(R.menu.menu_activity_add_client, menu);
		// The listener is set on the item itself, so the click reaches onMenuItemClick, which
		// calls saveClient.
		MenuItem item = menu.findItem(R.id.idsaveclient);
		item.setOnMenuItemClickListener(this);
	}

	// integration click to save in database
	private void saveClient() {
		TypeTier typeTier = new TypeTier();
		// Every client saved here gets type id 1, and the same 1 is passed to verificationTier and
		// lastTier below.
		typeTier.setIdType(1);
		Tier tier = new Tier();

		// Only an exactly empty string counts as missing, so a name of spaces passes. Building
		// goes on after an error so the balance check still runs.
		if (!"".equals(nom.getText().toString())) {
			tier.setNom_prenom(nom.getText().toString());
		} else {
			erreurs.put(txtnom, getString(R.string.messagenom));
		}

		// Flags for a newly created client: zero invoice balance, active, new, not modified.
		tier.setSoldefacture(0);
		tier.setSelected(false);
		tier.setNouveau(true);
		tier.setActivate(true);
		tier.setModifier(false);
		tier.setAdresse(adresse.getText().toString());
		tier.setArticleImposition(na.getText().toString());
		tier.setCivilite("");
		tier.setCode_postale(cp.getText().toString());
		tier.setCodeBarre("");
		tier.setEmail(email.getText().toString());
		tier.setFax(fax.getText().toString());
		tier.setNumero_compte(nc.getText().toString());
		tier.setNumeroFiscale(nidf.getText().toString());
		tier.setNumeroRegistre("");
		tier.setNumeroStatistique(ns.getText().toString());
		tier.setPays("");
		tier.setPointFidelite(5767);
		tier.setPortable(portable.getText().toString());
		tier.setRaison_sociale(rs.getText().toString());
		tier.setTelephone(telephone.getText().toString());
		tier.setVille(ville.getText().toString());
		tier.setCode(SequenceUtiles.getInctance(getActivity()).codeClient());
		tier.setUniquecode(SequenceUtiles.getInctance(getActivity()).uniqueCode());
		tier.setTypeTier(typeTier);
		// Left at 0, 0 when no point was picked and no coordinates were passed in.
		tier.setLatitude(latitude);
		tier.setLongtitude(longtitude);
		tier.setCreance(0);
		// An empty balance means 0. Double.parseDouble accepts "12.5" and "1e3", which gives
		// 1000.0, but "12,5" throws. That case marks the balance field and returns when it is the
		// only error; otherwise it falls through to show the other errors, and nothing is saved.
		if (!"".equals(solde.getText().toString())) {

			try {
				tier.setSoldeinitial(Double.parseDouble(solde.getText().toString()));
			} catch (NumberFormatException e) {
				// Nothing is saved; the other field errors, if any, are shown below.
				solde.setError(getString(R.string.MessageMonatnt));
				if (erreurs.size() == 0) {
					return;
				}
			}
		} else {
			tier.setSoldeinitial(0);
		}
		// Empty lists leave multiprix and secteur unset; otherwise the current spinner positions
		// pick the items.
		if (multiprices.size() > 0) {
			tier.setMultiprix(adapter.getItem(spinner.getSelectedItemPosition()));
		}
		if (secteurs.size() > 0) {
			tier.setSecteur(secteurAdapter.getItem(spinnersecteur.getSelectedItemPosition()));
		}
		if (erreurs.size() == 0) {

			// verificationTier checks the name and telephone with type 1, and a false result shows
			// the client-exists message. When licenceExsiste returns false, the client is saved
			// only if clientLimite returns true; otherwise the demo message shows. When it returns
			// true, the client is always saved.
			if (VerificationObject.verificationTier(getActivity(), tier.getNom_prenom(), tier.getTelephone(), 1)) {
				if (!VerificationObject.licenceExsiste(getActivity())) {
					if (VerificationObject.clientLimite(getActivity())) {
						try {
							FactoryService.getInstance().getTierService(getActivity()).save(tier);
							// Runs only after a successful save, because saveIMG names the copied
							// file after lastTier(1).
							saveIMG();
						} catch (ServiceException e) {
							e.printStackTrace();
							// Returning here skips navigation, so the form stays open with its
							// contents.
							PresentationUtils.missageDialoge(getActivity(), "Enregistrement impossible", R.color.ab_cl);
							return;
						}
					} else {
						PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo), R.color.ab_cl);
					}
				} else {
					try {
						FactoryService.getInstance().getTierService(getActivity()).save(tier);
						saveIMG();
					} catch (ServiceException e) {
						e.printStackTrace();
						PresentationUtils.missageDialoge(getActivity(), "Enregistrement impossible", R.color.ab_cl);
						return;
					}
				}

				// This step also runs when no save happened above because the demo limit was
				// reached. The tier handed to navigation is whatever lastTier(1) points
				// to, or null if findById throws.
				Tier t = null;
				try {
					t = FactoryService.getInstance().getTierService(getActivity())
							.findById(LastAndNextObject.getObject(getActivity()).lastTier(1));
				} catch (ServiceException error) {
					error.printStackTrace();
				}
				navigation(t);

			} else {
				PresentationUtils.missageDialoge(getActivity(), getString(R.string.clientexiste), R.color.ab_cl);
			}
		} else {
			// Each error is set on its own layout. Clearing the map afterwards lets the next
			// attempt start with no stale entries.
			for (Map.Entry<TextInputLayout, String> mapentry : erreurs.entrySet()) {
				TextInputLayout e = mapentry.getKey();
				String msg = mapentry.getValue();
				e.setError(msg);
			}
			erreurs.clear();
		}
	}

	/**
	 * The file name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_". createTempFile adds a
	 * generated number before ".jpg", so two shots in the same second still get separate files in
	 * the external storage root.
	 */
	private File createImageFile() throws IOException {

		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment.getExternalStorageDirectory();
		return File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				storageDir /* directory */
				);
	}

	/**
	 * True only when the file is non-empty and smaller than the free space. With 500 MB free, a 3
	 * MB photo passes; a 0-byte file, which a cancelled camera leaves behind, fails.
	 */
	private boolean verefierEspace(long taille_file) {
		long space = Environment.getExternalStorageDirectory().getUsableSpace();
		return (space > taille_file && taille_file > 0);

	}

	/**
	 * Does nothing when no photo was chosen. Otherwise it copies the image to cache/client/img
	 * under the id from lastTier(1), then updates a Tier carrying only that id and the new photo
	 * path. An IOException skips the update.
	 */
	private void saveIMG() {
		if (path != null) {
			File file = new File(path);
			File Pro = new File(getActivity().getCacheDir(), "client/img");
			if (!Pro.exists()) {
				Pro.mkdirs();
			}
			File img = new File(Pro, "" + LastAndNextObject.getObject(getActivity()).lastTier(1));

			if (file.exists()) {
				try {
					copyFile(file, img);
					img.createNewFile();
					Tier tier = new Tier();
					tier.setIdTier(LastAndNextObject.getObject(getActivity()).lastTier(1));
					tier.setPhotopath(img.getPath());
					try {
						FactoryService.getInstance().getTierService(getActivity()).update(tier);
					} catch (ServiceException errorimg) {
						errorimg.printStackTrace();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. The destination is created or overwritten
	 * by FileOutputStream.
	 */
	private static void copyFile(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	// Integration image
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// resultCode is not read. The branches rely on imageUri, the size check or data being null
		// instead.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PICTURE:
			if (imageUri != null) {
				// If the camera wrote nothing, the length is 0, so the empty file is deleted and
				// the storage message is shown.
				if (verefierEspace(photo.length())) {
					path = imageUri.getPath();
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					// path takes the camera file's path from its file URI. The preview is decoded
					// to match the image view's current width.
					img.setImageBitmap(PresentationUtils.decodeImage(path, img.getWidth(), 199));
				} else {
					photo.delete();
					PresentationUtils.missageDialoge(getActivity(), getString(R.string.sovgardephoto), R.color.ab_cl);
				}

			}
			break;

		case SELECT_PICTURE:
			if (data != null) {

				// Below API 19 the gallery URI is resolved to a file path through the MediaStore
				// DATA column. API 19 and newer levels decode the stream and write a JPEG copy at
				// quality 100. Either way, path ends up as a plain file path for saveIMG.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					Uri selectedImageUri = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String filePath = cursor.getString(columnIndex);
					cursor.close();
					path = filePath;
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					img.setImageBitmap(PresentationUtils.decodeImage(path, img.getWidth(), 199));
				} else {
					// A stream that cannot be decoded gives a null bitmap, and the break leaves
					// path unchanged.
					android.graphics.Bitmap bitmap = null;
					try {
						InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
						if (bitmap == null) break;

						File cacheDir = null;

						// With external storage mounted, the copy goes to a folder named after the
						// library's app_name string; otherwise it goes to the public Pictures
						// directory.
						if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
							cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), getResources().getString(
									com.pitt.library.fresh.R.string.app_name));
						} else {
							cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

						}

						if (!cacheDir.exists()) {
							cacheDir.mkdirs();
						}

						// Named by the current time in milliseconds, so successive picks do not
						// overwrite each other.
						String filename = System.currentTimeMillis() + ".jpg";

						File file = new File(cacheDir, filename);
						if (!file.exists()) {
							try {
								file.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						FileOutputStream out = new FileOutputStream(file);
						// Re-encodes as JPEG at quality 100, whatever format the picked image had.
						bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
						out.close();

						path = file.getAbsolutePath();
						img.setScaleType(ImageView.ScaleType.FIT_XY);
						img.setImageBitmap(PresentationUtils.decodeImage(path, img.getWidth(), 199));

					} catch (IOException e) {
						e.printStackTrace();
					}

				}

			}

			break;
		}

	}

	/**
	 * The dialog offers the camera and the gallery, and both results come back through
	 * onActivityResult. The dialog is not dismissed here when a choice is tapped.
	 */
	private void dialogePhoto() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(resourcedialoge);
		TextView hd = (TextView) dialog.findViewById(R.id.hd);
		hd.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_cl)));

		LinearLayout camira = (LinearLayout) dialog.findViewById(R.id.camira);
		LinearLayout galerie = (LinearLayout) dialog.findViewById(R.id.galerie);
		camira.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The output file is created before the camera starts. If that fails, the method
				// returns without launching, and imageUri keeps its previous value.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					photo = createImageFile();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
				imageUri = Uri.fromFile(photo);
				startActivityForResult(intent, TAKE_PICTURE);
			}
		});
		galerie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
			}
		});
		dialog.show();

	}

	/**
	 * Returns false for every item, including after a save.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.idsaveclient:
			saveClient();
			break;

		}
		return false;
	}

	/**
	 * Target of both navigation and navigationBack when sourceType is null; it also hides the
	 * keyboard.
	 */
	public void navigationToListClients() {
		fragment = new ClientFragment();
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}

	/**
	 * Like the other navigationToListClients_ methods, this rebuilds the tier list with the
	 * caller's lines and document, stores the code in the "pc" argument and replaces
	 * frame_container.
	 */
	public void navigationToListClients_fc(List<LigneFacture> list, Facture facture) {
		fragment = new ListDesTiers<>(list, facture);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "fc");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	public void navigationToListClients_dv(List<LigneDevis> list, Devis devis) {
		fragment = new ListDesTiers<>(list, devis);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "dv");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	public void navigationToListClients_fca(List<LigneFactureAvoir> list, FactureAvoir factureAvoir) {
		fragment = new ListDesTiers<>(list, factureAvoir);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "fca");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Same arguments as navigationToListClients_fca; only the "pc" code differs ("fcaa" rather
	 * than "fca").
	 */
	public void navigationToListClients_fcaa(List<LigneFactureAvoir> list, FactureAvoir factureAvoir) {
		fragment = new ListDesTiers<>(list, factureAvoir);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "fcaa");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	public void navigationToListClients_bc(List<LigneBonCommande> list, BonCommande bonCommande) {
		fragment = new ListDesTiers<>(list, bonCommande);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "bc");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	public void navigationToListClients_brt(List<LigneBonRetour> list, BonRetour bonRetour) {
		fragment = new ListDesTiers<>(list, bonRetour);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "brt");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Same arguments as navigationToListClients_brt; only the "pc" code differs ("brta").
	 */
	public void navigationToListClients_brta(List<LigneBonRetour> list, BonRetour bonRetour) {
		fragment = new ListDesTiers<>(list, bonRetour);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "brta");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	public void navigationToListClients_br(List<LigneBonReception> list, BonReception bonReception) {
		fragment = new ListDesTiers<>(list, bonReception);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "br");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	public void navigationToListClients_bl(List<LigneBonLivraison> list, BonLivraison bonLivraison) {
		fragment = new ListDesTiers<>(list, bonLivraison);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "bl");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Uses Listdesclients rather than ListDesTiers. The cast requires list to be an ArrayList at
	 * runtime.
	 */
	private void navigationToListClients_Tournee() {
		fragment = new Listdesclients<>((ArrayList) list, tournee);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "tr");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Rebuilds the tier list from the task alone, with code "tk".
	 */
	private void navigationToListClients_Task() {
		fragment = new ListDesTiers<>(task);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "tk");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Opens the client list with code "p" and no list or document; navigation also uses it after a
	 * save with that code.
	 */
	public void navigationToListClients_p() {
		fragment = new Listdesclients<>();
		Bundle bundle = new Bundle();
		bundle.putString("pc", "p");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Same arguments as navigationToListClients_fc, but with code "fcac".
	 */
	public void navigationToListClients_fcac(List<LigneFacture> list, Facture facture) {
		fragment = new ListDesTiers<>(list, facture);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "fcac");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	// Création commande
	private void navigationToAddBondecommande(Tier tier) {
		fragment = new AddBondecommandeFragment((ArrayList) list, tier, bonCommande);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "addbc");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in,
						R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Same pattern as the order screen, but no "pc" argument is set.
	 */
	private void navigationToAddDevis(Tier tier) {
		fragment = new AddDevis((ArrayList) list, tier, devis);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in,
						R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
	}

	// AddBon de livraison
	private void navigationToAddBondelivraison(Tier tier) {
		fragment = new AddBondeLivraison((ArrayList) list, tier, bonLivraison);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "addbl");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in,
						R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Both invoice targets build AddFacture with the same arguments; only the "pc" code ("addfc"
	 * here, "addfcac" below) tells them apart.
	 */
	private void navigationToAddFacture(Tier tier) {
		fragment = new AddFacture((ArrayList) list, tier, facture);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "addfc");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in,
						R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
	}

	private void navigationToAddFactureAchat(Tier tier) {
		fragment = new AddFacture((ArrayList) list, tier, facture);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "addfcac");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in,
						R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * type comes from navigation: 1 for "fca" and 2 for "fcaa". The "pc" code is "addfca" in both
	 * cases.
	 */
	private void navigationToAddFactureAvoir(Tier tier, int type) {
		fragment = new AddFactureAvoir((ArrayList) list, tier, factureAvoir, type);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "addfca");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in,
						R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * type is 1 for "brt" and 2 for "brta"; no "pc" argument is set.
	 */
	private void navigationToAddBondeRetour(Tier tier, int type) {
		fragment = new AddBondeRetour((ArrayList) list, tier, bonRetour, type);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in,
						R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
	}

	private void navigationToAddBonderiception(Tier tier) {
		fragment = new AddBondereception((ArrayList) list, tier, bonReception);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "addbr");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in,
						R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * navigation calls this before addLigneTourne, which then appends to the same list object
	 * passed here.
	 */
	private void navigationToAddTournee() {
		fragment = new AddTournee(tournee, (ArrayList) list);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in,
						R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Wraps the new tier in a tour line with Etat id 1. A tier already in the list, matched by
	 * getIdTier, is not added again. A new line is stored in the database only when the tour
	 * itself exists there.
	 */
	private void addLigneTourne(Tier tier) {
		LigneTierTournee l = new LigneTierTournee();
		l.setTier(tier);
		Etat e = new Etat();
		e.setIdEtat(1);
		l.setEtat(e);
		boolean etat = false;
		// Every element is cast to LigneTierTournee, so in tour mode list must hold only such
		// lines.
		for (Object object : list) {
			if (((LigneTierTournee) object).getTier().getIdTier() == l.getTier().getIdTier()) {
				list.indexOf(object);
				etat = true;

			}
		}
		if (!etat) {
			list.add(l);

			if (existe()) {
				l.setTournee(tournee);
				// Numero is incremented and nonvisite recomputed from the grown list. With numero
				// 3 and a list of 6 after the add, numero becomes 4 and nonvisite 2.
				tournee.setNumero(tournee.getNumero() + 1);
				tournee.setNonvisite(list.size() - tournee.getNumero());
				l.setNouveau(true);
				try {
					// The tour is updated before the line is saved. A ServiceException on either
					// call is only printed, and the line stays in list.
					FactoryService.getInstance().getTourneeService(getActivity()).update(tournee);
					FactoryService.getInstance().getLigneTierTourneeService(getActivity()).save(l);
				} catch (ServiceException ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	/**
	 * True only when tournee is non-null and findById returns a record; a lookup failure counts as
	 * absent.
	 */
	private boolean existe() {

		boolean z = false;
		if (tournee != null) {
			Tournee t = getTourneeById(tournee.getIdTournee());
			if (t != null) {
				z = true;
			}
		}
		return z;
	}

	/**
	 * Returns null when the service throws. The local variable shadows the tournee field.
	 */
	private Tournee getTourneeById(int id) {
		Tournee tournee = null;
		try {
			tournee = FactoryService.getInstance().getTourneeService(getActivity()).findById(id);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		return tournee;
	}

	/**
	 * Opens AddTask with the caller's task and the new tier.
	 */
	private void navigationToAddTask(Tier tier) {
		fragment = new AddTask(task, tier);
		fm = getFragmentManager();
		fm.beginTransaction()
				.setCustomAnimations(R.anim.card_flip_left_in, R.anim.card_flip_left_out, R.anim.card_flip_right_in,
						R.anim.card_flip_right_out).replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Called only for the four payment codes, so sourceType is non-null here. The "pc" value is
	 * the code without its final r; for example "rbfrr" gives "rbfr". navigationBack passes a null
	 * tier.
	 */
	private void navigationToPaimentAvance(Tier tier) {
		fragment = new PaiementAvance(tier);
		Bundle bundle = new Bundle();
		switch (sourceType) {
		case "pmclr":
			bundle.putString("pc", "pmcl");
			break;
		case "pmfrr":
			bundle.putString("pc", "pmfr");
			break;
		case "rbclr":
			bundle.putString("pc", "rbcl");
			break;
		case "rbfrr":
			bundle.putString("pc", "rbfr");
			break;
		}
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Always uses the "pmlivraison" code; navigationBack calls it with a null tier.
	 */
	private void navigationToPaimentSemple(Tier tier) {
		fragment = new AddPaiementSemple(tier);
		Bundle bundle = new Bundle();
		bundle.putString("pc", "pmlivraison");
		fragment.setArguments(bundle);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
	}

	/**
	 * Chooses the screen to open after a save from sourceType. Most codes open a creation screen
	 * with the new tier, "p" opens the client list and ignores the tier, and null opens
	 * ClientFragment. A code not listed opens nothing, so the form stays.
	 */
	private void navigation(Tier tier) {
		if (sourceType != null) {
			if (sourceType.equals("bc")) {
				navigationToAddBondecommande(tier);
			} else if (sourceType.equals("bl")) {
				navigationToAddBondelivraison(tier);

			} else if (sourceType.equals("br")) {
				navigationToAddBonderiception(tier);
			} else if (sourceType.equals("fc")) {

				navigationToAddFacture(tier);
			} else if (sourceType.equals("fcac")) {

				navigationToAddFactureAchat(tier);
			}

			else if (sourceType.equals("p")) {
				navigationToListClients_p();
			} else if (sourceType.equals("fca")) {
				navigationToAddFactureAvoir(tier, 1);
			} else if (sourceType.equals("brt")) {
				navigationToAddBondeRetour(tier, 1);
			} else if (sourceType.equals("dv")) {
				navigationToAddDevis(tier);
			} else if (sourceType.equals("tr")) {
				// The screen change comes first, then the new client is appended to the tour list.
				navigationToAddTournee();
				addLigneTourne(tier);
			} else if (sourceType.equals("tk")) {
				navigationToAddTask(tier);
			} else if (sourceType.equals("fcaa")) {
				navigationToAddFactureAvoir(tier, 2);
			} else if (sourceType.equals("brta")) {
				navigationToAddBondeRetour(tier, 2);
			} else if (sourceType.equals("pmclr")) {
				navigationToPaimentAvance(tier);
			} else if (sourceType.equals("pmfrr")) {
				navigationToPaimentAvance(tier);
			} else if (sourceType.equals("rbclr")) {
				navigationToPaimentAvance(tier);
			} else if (sourceType.equals("rbfrr")) {
				navigationToPaimentAvance(tier);
			} else if (sourceType.equals("pmlivraison")) {
				navigationToPaimentSemple(tier);
			}
		}

		else {
			navigationToListClients();
		}
	}

	/**
	 * Back-key counterpart of navigation: list codes rebuild the tier list with the caller's list
	 * and document, and payment codes reopen their payment screen with a null tier.
	 */
	private void navigationBack() {
		if (sourceType != null) {
			if (sourceType.equals("bc")) {
				navigationToListClients_bc(list, bonCommande);
			} else if (sourceType.equals("bl")) {
				navigationToListClients_bl(list, bonLivraison);

			} else if (sourceType.equals("br")) {
				navigationToListClients_br(list, bonReception);
			} else if (sourceType.equals("fc")) {
				navigationToListClients_fc(list, facture);
			} else if (sourceType.equals("p")) {
				navigationToListClients_p();
			} else if (sourceType.equals("fca")) {
				navigationToListClients_fca(list, factureAvoir);
			} else if (sourceType.equals("brt")) {
				navigationToListClients_brt(list, bonRetour);
			} else if (sourceType.equals("dv")) {
				navigationToListClients_dv(list, devis);
			} else if (sourceType.equals("tr")) {
				navigationToListClients_Tournee();
			} else if (sourceType.equals("tk")) {
				navigationToListClients_Task();
			} else if (sourceType.equals("fcac")) {
				navigationToListClients_fcac(list, facture);
			} else if (sourceType.equals("fcaa")) {
				navigationToListClients_fcaa(list, factureAvoir);
			} else if (sourceType.equals("brta")) {
				navigationToListClients_brta(list, bonRetour);
			} else if (sourceType.equals("pmclr")) {
				navigationToPaimentAvance(null);
			} else if (sourceType.equals("pmfrr")) {
				navigationToPaimentAvance(null);
			} else if (sourceType.equals("rbclr")) {
				navigationToPaimentAvance(null);
			} else if (sourceType.equals("rbfrr")) {
				navigationToPaimentAvance(null);
			} else if (sourceType.equals("pmlivraison")) {
				navigationToPaimentSemple(null);
			}
		}

		else {
			navigationToListClients();
		}
	}

	/**
	 * Opens MapCarte with the current code and list, then hides the keyboard.
	 */
	private void navigationToMapCatre() {
		fragment = new MapCarte(sourceType, list);
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}

	/**
	 * Opens a fresh form through the no-argument constructor, so its sourceType is null.
	 */
	private void navigationToAddClient() {
		fragment = new AddClientFragment();
		fm = getFragmentManager();
		fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
		PresentationUtils.hideKeyBoard(getActivity());

	}

	/**
	 * Each onCreateView registers for location updates, so they are removed here on every view
	 * teardown. With tileRendererLayer null, the next onStart builds the layer again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		locationManager.removeUpdates(this);
		tileRendererLayer = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The map view is torn down only when the map file exists, as cartMap created it then.
		if (getMapFile().exists()) {
			mapView.getLayerManager().getLayers().clear();
			mapView.destroyAll();

		}

	}

	/**
	 * Resolves to cartemap/Algeria.map under external storage. cartMap, onStart and onDestroy all
	 * test this file before using the map.
	 */
	private File getMapFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "cartemap");
		return new File(dir, MAPFILE);
	}

	/**
	 * Same folder as getMapFile, but with the file name Map.map.
	 */
	private File getNonMapFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "cartemap");
		return new File(dir, "Map.map");
	}

	/**
	 * Left empty: the saved coordinates come from the map and GPSTracker, not from these updates.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * Back is handled by key listeners on the name field and on the root view, because only the
	 * focused view receives key events. The listeners are set again on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();

		nom.setFocusableInTouchMode(true);
		nom.requestFocus();
		nom.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Acting only on ACTION_UP means one key press triggers one navigation; the down
				// event returns false.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					navigationBack();
					return true;

				}
				return false;
			}
		});

		// getView() is the rootView returned by onCreateView. It is made focusable so it can take
		// Back presses when the name field lacks focus.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					navigationBack();
					return true;

				}
				return false;
			}
		});

	}

}
