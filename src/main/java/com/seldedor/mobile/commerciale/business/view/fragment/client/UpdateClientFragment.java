/*
 * Edits an existing client record (Tier) on two swipeable pages, a form and an offline map, and
 * writes the result back through the tier service. onCreateView inflates both pages, loads the
 * price-list and sector spinners, fills the form from the tier, wires the map through cartMap and
 * attaches the pages to the tabs. onStart then builds the mapsforge tile layer and markers, and
 * onStop takes them down again. The latitude and longtitude fields are shared: initTier, a tap on
 * the map and the location button write them, and updateClient saves them. A new photo from the
 * camera or gallery is held in path until saving copies it into the app cache under the tier id.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.client;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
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
import com.seldedor.mobile.commerciale.business.model.bo.Multiprix;
import com.seldedor.mobile.commerciale.business.model.bo.Secteur;
import com.seldedor.mobile.commerciale.business.model.bo.Tier;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.adapter.MultePrixSpinnerAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.SecteurSpinnerAdapter;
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
import java.util.List;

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
 * Implements the menu listener for the save action, and LocationListener only so it can register
 * for GPS updates; its location callbacks are empty.
 */
public class UpdateClientFragment extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener, LocationListener{
	//variable globale
	private static final int SELECT_PICTURE = 1;
	/**
	 * Form inputs found on the form page in onCreateView, filled by initTier and read back by
	 * updateClient.
	 */
	private EditText                   na,ns,nidf,cp,nom,rs,telephone,email,fax,adresse,ville,portable,nc,solde;
	private ImageView                  img;
	/**
	 * Last fragment and manager used by the two navigation methods to replace the shared frame
	 * container.
	 */
	private Fragment                   fragment = null;
	private FragmentManager            fm       = null;
	/**
	 * Record being edited, set only by the one-argument constructor; initTier and onStart skip
	 * their tier-based setup when it is null.
	 */
	private Tier                       tier     = null;
	private FloatingActionButton       setting  = null;
	/**
	 * Temporary file the camera writes into; its length decides in onActivityResult whether the
	 * shot is kept or deleted.
	 */
	private File                       photo    = null;
	/**
	 * Local file path of the newly chosen image; saveIMG does nothing while it is null, so an
	 * unchanged photo is never copied.
	 */
	private String                     path     = null;
	private static final int           TAKE_PICTURE   = 2;
	/**
	 * File Uri of the camera target, set just before the camera starts; a non-null value is what
	 * lets the TAKE_PICTURE result be handled.
	 */
	private Uri                        imageUri;
	private View                       rootView;
	/**
	 * Form page, the first entry in viewList; tab 0 shows it.
	 */
	private View                       viewAddTier;
	private MapView                    mapView;
	/**
	 * Map page, the second entry in viewList; tab 1 shows it.
	 */
	private View                       viewMap;
	/*****************************
	 * IMAGE-LOCALISATION
	 ****************************/
	private Bitmap                     bitmap         = null;
	/**
	 * Green pin for the chosen client location; both pins are converted in onStart, so they are
	 * null before the first start.
	 */
	private Bitmap                     bitmap_green   = null;
	/*****location et point formation ****/
	private double                     longtitude     = 0, latitude = 0;
	/**
	 * Red pin for the device position, placed only by the "locate me" button.
	 */
	private Marker                     marker         = null;
	/**
	 * Green pin for the chosen location; every move removes the old one before adding a new one,
	 * so at most one is on the map.
	 */
	private Marker                     markergreen    = null;
	/**
	 * Tile cache created in cartMap and handed to the tile layer that onStart builds.
	 */
	private TileCache                  tileCache;
	/**
	 * Created in cartMap only when the map file exists; onStart and the "locate me" button read
	 * their coordinates from it.
	 */
	private GPSTracker                 gpsTracker     = null;
	private TextView                   txt_latitude,txt_longtitude;
	private ImageButton                buttonLocation, buttonLocationmoi;
	private LocationManager            locationManager;
	/**
	 * Pages in a fixed order: form, then map. setupIconeTab relies on indexes 0 and 1.
	 */
	private ArrayList<View>            viewList;
	private Spinner                    spinner,spinnersecteur;
	/**
	 * Data behind the two spinners; if loading fails they become empty lists, which makes the size
	 * checks in updateClient skip the selection.
	 */
	private List<Multiprix>            multiprices = null;
	private List<Secteur>              secteurs = null;
	private MultePrixSpinnerAdapter    adapter     = null;
	private SecteurSpinnerAdapter      secteurAdapter = null;
	
	private TabLayout                  tabLayout;
	private ViewPager                  viewPager;
	private static final String        URI_STAT = "uri";
	private static final String        FILE_STAT = "photo";
	private static final String        PATH_STAT = "path";
	/*****Resource*************/
	private int          resourcelayout;
	private int          resourcedialoge;
	private String       langue;
	/**
	 * Rendering layer added in onStart and removed and destroyed in onStop, so each start builds a
	 * fresh one.
	 */
	private TileRendererLayer         tileRendererLayer;
	/**
	 * File name under which the downloaded map is saved.
	 */
	private static final String  MAPFILE="Algeria.map";
	private TextInputLayout txtnom;
	
	
	
	/******************PAR DEFAUT*****************/
	public UpdateClientFragment() {
	
	}
	/**
	 * Stores the client to edit; initTier, onStart, updateClient and saveIMG all read this field.
	 */
	public UpdateClientFragment(Tier tier) {
		this.tier=tier;
	}
	
	
	/**
	 * Builds the tab container and both pages, registers for GPS updates and loads the spinners.
	 * The order matters: the adapters must be set before initTier selects positions through them,
	 * and cartMap must create mapView before onStart uses it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// "FR" selects the French layouts and any other value selects the Arabic ones; the
		// parameter lookup must return a non-null value.
		langue= PresentationUtils.getParametre(getActivity(),"langue").getValeur();
		if(langue.equals("FR")){
			resourcelayout=R.layout.add_client;
			resourcedialoge=R.layout.dialoge_image;
		}else
		{
			resourcelayout=R.layout.add_client_ar;
			resourcedialoge=R.layout.dialoge_image_ar;
		}
		// The mapsforge graphic factory has to exist before the MapView is used and before onStart
		// converts the pin drawables.
		AndroidGraphicFactory.createInstance(getActivity().getApplication());
		PresentationUtils.ActionBarFragment(getActivity(),getString(R.string.Client),R.color.ab_cl);

		rootView =inflater.inflate(R.layout.add_client_tab, container, false);
		locationManager = (LocationManager) this.getActivity()
		.getSystemService(Context.LOCATION_SERVICE);
		// Asks the GPS provider for updates at most every 2000 ms or 1 m of movement;
		// onDestroyView removes this registration.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				2000, 1, this);
		
		// Without this, onCreateOptionsMenu is not called and the save item never appears.
		setHasOptionsMenu(true);
		viewAddTier=new View(getActivity());
		viewMap=new View(getActivity());
		viewAddTier=inflater.inflate(resourcelayout,container,false);
	    viewMap=inflater.inflate(R.layout.carte_map,container,false);
		
		// Form fields are looked up on the form page. They are not on rootView, because the pager
		// adds that page only later.
		nom           = (EditText) viewAddTier.getRootView().findViewById(R.id.ednom);
		rs            = (EditText) viewAddTier.getRootView().findViewById(R.id.edrs);
		telephone     = (EditText) viewAddTier.getRootView().findViewById(R.id.edtelephone);
		email         = (EditText) viewAddTier.getRootView().findViewById(R.id.edemail);
		fax           = (EditText) viewAddTier.getRootView().findViewById(R.id.edfax);
		adresse       = (EditText) viewAddTier.getRootView().findViewById(R.id.edadresse);
		ville         = (EditText) viewAddTier.getRootView().findViewById(R.id.edville);
		ns            = (EditText) viewAddTier.getRootView().findViewById(R.id.edns);
		portable      = (EditText) viewAddTier.getRootView().findViewById(R.id.edportable);
		na            = (EditText) viewAddTier.getRootView().findViewById(R.id.ednr);
		nidf          = (EditText) viewAddTier.getRootView().findViewById(R.id.ednidf);
		nc            = (EditText) viewAddTier.getRootView().findViewById(R.id.ednc);
		cp            = (EditText) viewAddTier.getRootView().findViewById(R.id.edcp);
		solde         = (EditText) viewAddTier.getRootView().findViewById(R.id.solde);
		img           = (ImageView) viewAddTier.getRootView().findViewById(R.id.img);
		spinner       = (Spinner) viewAddTier.getRootView().findViewById(R.id.spinner);
		spinnersecteur= (Spinner) viewAddTier.getRootView().findViewById(R.id.spinnersecteur);
		// The coordinate labels live on the map page, which the map touch handler and the buttons
		// update.
		txt_latitude  = (TextView) viewMap.findViewById(R.id.latitude);
		txt_longtitude= (TextView) viewMap.findViewById(R.id.longtitude);
		setting       = (FloatingActionButton) viewAddTier.getRootView().findViewById(R.id.setting);
		setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogePhoto();
			}
		});
		
		/****Init Spinner**/
		try {
			// A ServiceException is only printed; the lists then stay null and are replaced by
			// empty lists just below.
			multiprices=FactoryService.getInstance().getMultiprixService(getActivity()).getAll();
			secteurs=FactoryService.getInstance().getSecteurService(getActivity()).getAll();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		if(multiprices==null) multiprices=new ArrayList<Multiprix>();
		if(secteurs==null) secteurs=new ArrayList<Secteur>();
		adapter=new MultePrixSpinnerAdapter(getActivity(),R.layout.multeprix_item_spinner,multiprices);
		spinner.setAdapter(adapter);
		
		secteurAdapter=new SecteurSpinnerAdapter(getActivity(),R.layout.multeprix_item_spinner,secteurs);
		spinnersecteur.setAdapter(secteurAdapter);
		 // Must follow the adapter setup and the label lookups, because it selects spinner
		 // positions and writes the coordinate labels.
		 initTier();
		 /*************Page And Cart Map******************/
		 cartMap();
		// The tab strip and pager live in rootView, unlike the form fields; pages() needs both
		// pages already inflated.
		tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		pages();

		
		AppBarLayout appBarLayout = (AppBarLayout) viewAddTier.findViewById(R.id.appbar);
		// Hides the photo button once the app bar is fully collapsed. For example, with a scroll
		// range of 300, an offset of -300 gives a sum of 0 and hides it; a later offset of -120
		// shows it again because isShow is true.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
		    boolean isShow = false;
		    int scrollRange = -1;
		    @Override
		    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		        // The range is captured on the first callback and kept from then on.
		        if (scrollRange == -1) {
		            scrollRange = appBarLayout.getTotalScrollRange();
		        }
		        if (scrollRange + verticalOffset == 0) {
		        	setting.setVisibility(View.INVISIBLE);
		            isShow = true;
		        } else if(isShow) {
		        	setting.setVisibility(View.VISIBLE);
		            isShow = false;
		        }
		    }
		});
		return rootView;
	}

	
	
	/**
	 * Offers camera or gallery. Each choice starts an activity with its own request code, and
	 * onActivityResult handles the result by that code.
	 */
	private void dialogePhoto(){
		    final Dialog dialog=new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(resourcedialoge);
			TextView          hd           =(TextView)dialog.findViewById(R.id.hd);
			hd.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ab_cl)));
			LinearLayout      camira = (LinearLayout) dialog.findViewById(R.id.camira);
			LinearLayout      galerie = (LinearLayout) dialog.findViewById(R.id.galerie);
			camira.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				    // The target file is created first; if creating it fails, the camera is not
				    // launched. EXTRA_OUTPUT makes the camera write the full image to that file.
				    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				    try {
						 photo  = createImageFile();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
				    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
				    // Kept so that the TAKE_PICTURE branch knows a capture was started and where
				    // it was written.
				    imageUri = Uri.fromFile(photo);
				    startActivityForResult(intent, TAKE_PICTURE);
				}
			});
	
			galerie.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// GET_CONTENT through a chooser accepts any image type; the result arrives
					// with SELECT_PICTURE.
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(intent,"Select Picture"), SELECT_PICTURE);
					
				}
			}	);
			dialog.show();
			
		}
	
	
	/**
	 * Copies the tier into the form. The latitude and longtitude fields are overwritten only when
	 * both tier values are present; otherwise they keep their current values, 0 at first, which
	 * updateClient then saves.
	 */
	private void initTier(){
		if(tier!=null){
			nom.setText(tier.getNom_prenom());
			rs.setText(tier.getRaison_sociale());
			telephone.setText(tier.getTelephone());
			email.setText(tier.getEmail());
			fax.setText(tier.getFax());
			adresse.setText(tier.getAdresse());
			ville.setText(tier.getVille());
			portable.setText(tier.getPortable());
			ns.setText(tier.getNumeroStatistique());
			na.setText(tier.getArticleImposition());
			nc.setText(tier.getNumero_compte());
			cp.setText(tier.getCode_postale());
			nidf.setText(tier.getNumeroFiscale());
			solde.setText(String.valueOf(tier.getSoldeinitial()));
			txt_latitude.setText("Latitude : "+tier.getLatitude());
			txt_longtitude.setText("Longtitude : "+tier.getLongtitude());
			if(tier.getLatitude()!=null && tier.getLongtitude()!=null){
				latitude   = tier.getLatitude();
				longtitude = tier.getLongtitude();
			}
			
			// Cached photos are named by tier id under cache/client/img, the same place saveIMG
			// writes to.
			File f = new File(getActivity().getCacheDir()+"/client/img",
					tier.getIdTier() + "");
	
			if (f.exists()) {
	
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setImageBitmap(PresentationUtils.decodeImage(f.getPath(), img.getWidth(), 199));
			}
			// The position comes from the adapter's getPosition, so the selection depends on how
			// Multiprix compares for equality.
			if(tier.getMultiprix()!=null)
			spinner.setSelection(adapter.getPosition(tier.getMultiprix()));
			
			if(tier.getSecteur()!=null)
			{
				// A sector labelled "NON" selects the last spinner entry (with 4 sectors, index
				// 3); any other sector is selected by its position.
				if(!"NON".equals(tier.getSecteur().getLibelle()))
				spinnersecteur.setSelection(secteurAdapter.getPosition(tier.getSecteur()));
				else
				spinnersecteur.setSelection(secteurAdapter.getCount()-1);
			}
		}
	}
	
	/**
	 * Creates a uniquely named JPEG in the root of external storage, named "JPEG_" plus a
	 * yyyyMMdd_HHmmss stamp plus "_", with the random suffix that createTempFile adds.
	 */
	private File createImageFile() throws IOException
	{
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    String imageFileName = "JPEG_" + timeStamp + "_";
	    File storageDir = Environment.getExternalStorageDirectory(); 
	    return File.createTempFile(imageFileName,".jpg", storageDir);
	}
	
	/**
	 * True only for a positive size below the usable space. For example, with 500 bytes free, 200
	 * passes, while 0 fails (the camera wrote nothing) and 600 fails.
	 */
	private boolean verefierEspace(long taille_file)
	{
		long space=Environment.getExternalStorageDirectory().getUsableSpace();
		return  (space>taille_file && taille_file >0);
	}
	
	/**
	 * Copies the new image over any earlier cached photo for this tier, stores that path on the
	 * tier and saves the tier a second time. It is skipped when no new image was chosen or the
	 * source file is gone.
	 */
	private void saveIMG()
	{
		if(path!=null)
		{
		File file = new File(path);
		File Pro=new File(getActivity().getCacheDir() + "/client/img");
			if(!Pro.exists())
			Pro.mkdirs();
		
		File img  = new File(Pro,tier.getIdTier()+"");
			if(file.exists()){
				try {
					copyFile(file, img);
					img.createNewFile();
					tier.setPhotopath(img.getPath());
					try {
						FactoryService.getInstance().getTierService(getActivity()).update(tier);
					} catch (ServiceException e) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Copies in 1 KB chunks until read returns no more bytes; dst is created or overwritten.
	 */
	private static void copyFile(File src, File dst) throws IOException {
	    InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst);

	    byte[] buf = new byte[1024];
	    int len;
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}
	
	/**
	 * Handles the result by request code alone: the gallery case needs data, and the camera case
	 * needs imageUri.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case SELECT_PICTURE:
			if(data!=null){
			// Below KitKat the MediaStore DATA column gives the image's file path directly, and
			// that path is used as is.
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
				// From KitKat on, the content Uri is read as a stream, decoded and written back as
				// a JPEG at quality 100, so that path always points to a real local file.
				try {
					InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
					android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// An image that cannot be decoded leaves path and the preview unchanged.
					if (bitmap == null) break;
					File f;
					// With external storage mounted, the copy goes into a folder named after the
					// app-name string; otherwise it goes into the public Pictures directory.
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					{
						f = new File(Environment.getExternalStorageDirectory() , getResources().getString(com.pitt.library.fresh.R.string.app_name));
					}
					else
					{
					   f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					}
				    if (!f.exists()) {
				    	f.mkdirs();
					}
				    // A millisecond timestamp name gives each pick its own file instead of
				    // overwriting the previous one.
				    String filename = System.currentTimeMillis() + ".jpg";
				    File    file     = new File(f,filename);
				    if (!file.exists()) {
				        try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
				    }
				    FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
				    path                 = file.getAbsolutePath();
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					img.setImageBitmap(PresentationUtils.decodeImage(path, img.getWidth(), 199));
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			}
			break;
		case TAKE_PICTURE :
			// A non-empty photo that fits in the free space becomes the pending image; otherwise
			// the temporary file is deleted and a message is shown.
			if(imageUri!=null){
				if(verefierEspace(photo.length()))
				{
				path                 = imageUri.getPath();
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setImageBitmap(PresentationUtils.decodeImage(path, img.getWidth(), 199));
				}else
				{
					photo.delete();
					PresentationUtils.missageDialoge(getActivity(),getString(R.string.sovgardephoto),R.color.ab_cl);
				}
			}
		    break;
		}
	}
	
	/**
	 * Replaces the default tab labels with icon views; pages() must already have linked the pager,
	 * so that tabs 0 and 1 exist.
	 */
	private void setupIconeTab() {
		TextView tabOne = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab2, null);
		tabOne.setText(getString(R.string.Infos));
		tabOne.setCompoundDrawablesWithIntrinsicBounds( 0, R.drawable.ic_info_white_24dp, 0, 0);
		tabLayout.getTabAt(0).setCustomView(tabOne);

		TextView tabTwo = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab2, null);
		tabTwo.setText(getString(R.string.MAP));
		tabTwo.setCompoundDrawablesWithIntrinsicBounds( 0,R.drawable.ic_map_white_24dp,0, 0);
		tabLayout.getTabAt(1).setCustomView(tabTwo);
	}
	/**
	 * The order here (form, then map) fixes which tab shows which page.
	 */
	private void pages() {

		viewList = new ArrayList<View>();
		viewList.add(viewAddTier);
		viewList.add(viewMap);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		setupIconeTab();
	}
	/**********************************************************************************************************************************/
	                                                /**Pages*****************/
	/**********************************************************************************************************************************/
	/*
	 * PageAdapter
	 */
	PagerAdapter pagerAdapter = new PagerAdapter() {

		// Each page's key object is its own View, so identity comparison is enough.
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// Always 2 pages, since pages() fills the list before the adapter is set.
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are only detached here; viewList keeps them, so the same views are added back
			// when the pager needs them again.
			container.removeView(viewList.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The custom tab views set in setupIconeTab cover this fixed title.
			return "title";
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}
	};
	
	/**
	 * Sets up the map page only when the map file exists; otherwise mapView, tileCache and
	 * gpsTracker stay null. It wires the touch handler and the two location buttons.
	 */
	private void cartMap() {
		File file = getMapFile();
		if (file.exists()) {
			gpsTracker = new GPSTracker(getActivity());
			if (!gpsTracker.canGetLocation()) {	
				gpsTracker.showSettingsAlert();
			} 
			
			mapView = (MapView)viewMap.findViewById(R.id.map);
			mapView.setClickable(true);
			mapView.getMapZoomControls().setShowMapZoomControls(false);
			tileCache = AndroidUtil.createTileCache(getActivity(), "mapcache",
					mapView.getModel().displayModel.getTileSize(), 1f,
					mapView.getModel().frameBufferModel.getOverdrawFactor());

			mapView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					// When the finger lifts, the current map center (not the touch point) becomes
					// the chosen location. Other events return false, so the MapView still handles
					// panning.
					final int actionType = ev.getAction();
					boolean action;
					switch (actionType) {
					case MotionEvent.ACTION_UP:
						LatLong latLong = mapView.getModel().mapViewPosition
								.getMapPosition().latLong;
						longtitude = latLong.longitude;
						latitude   = latLong.latitude;
						txt_latitude.setText("Latitude : "+latitude);
						txt_longtitude.setText("Longtitude : "+longtitude);
						
						if(markergreen==null){
							markergreen = new Marker(new LatLong(latitude, longtitude),bitmap_green, 0,0);
							mapView.getLayerManager().getLayers().add(markergreen);   
						}else{
							mapView.getLayerManager().getLayers().remove(markergreen);
							markergreen = new Marker(new LatLong(latitude, longtitude),bitmap_green, 0,0);
							mapView.getLayerManager().getLayers().add(markergreen);   
						}	
						action = true;
						break;
					default:
						action = false;
					}
					return action;
				}
			});
			// "Location" button: takes the map center as the chosen location, the same way a touch
			// does.
			buttonLocation = (ImageButton) viewMap.findViewById(R.id.location);
			buttonLocationmoi=(ImageButton)viewMap.findViewById(R.id.locationmoi);
			buttonLocation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					longtitude=mapView.getModel().mapViewPosition
							.getCenter().longitude;
					latitude  =mapView.getModel().mapViewPosition
							.getCenter().latitude;
					txt_latitude.setText("Latitude : "+latitude);
					txt_longtitude.setText("Longtitude : "+longtitude);
					if(markergreen==null){
					markergreen = new Marker(new LatLong(latitude, longtitude),bitmap_green, 0,0);
					mapView.getLayerManager().getLayers().add(markergreen);
					}else{
						mapView.getLayerManager().getLayers().remove(markergreen);
						markergreen = new Marker(new LatLong(latitude, longtitude),bitmap_green, 0,0);
						mapView.getLayerManager().getLayers().add(markergreen);   
					}
				}
			});
			
			// "Locate me" button: drops the red pin at the GPS position, centers the map there and
			// zooms to 17. It does not change latitude or longtitude, so the saved location is not
			// affected.
			buttonLocationmoi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (marker == null) {
						marker = new Marker(new LatLong(gpsTracker.getLatitude(),gpsTracker.getLongitude()), bitmap, 0, 0);
						mapView.getLayerManager().getLayers().add(marker);
						mapView.getModel().mapViewPosition.setCenter(new LatLong(gpsTracker.getLatitude(),gpsTracker.getLongitude()));
					}else
					{
						mapView.getLayerManager().getLayers().remove(marker);
						marker = new Marker(new LatLong(gpsTracker.getLatitude(),gpsTracker.getLongitude()), bitmap, 0, 0);
						mapView.getLayerManager().getLayers().add(marker);
						mapView.getModel().mapViewPosition.setCenter(new LatLong(gpsTracker.getLatitude(),gpsTracker.getLongitude()));
					}
					
					mapView.getModel().mapViewPosition.setZoomLevel((byte) 17, true);
				}
			});
		}
	}
	
	
	/**
	 * Builds the map layers on each start; onStop removes them. It uses mapView, tileCache and
	 * gpsTracker from cartMap, so it repeats the same map-file check. If the file is missing, it
	 * offers to download it.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void onStart() {
		super.onStart();
		File file = getMapFile();
		 if(file.exists()){
			 
				 Drawable drawable;
				 // Context.getDrawable(int) exists from Lollipop on; older versions use the
				 // Resources call.
				 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
					{
					 drawable =getActivity().getDrawable(R.drawable.ic_maps_place_red_36dp);
					}else
					{
					drawable = getResources().getDrawable(R.drawable.ic_maps_place_red_36dp);
					}
				 Drawable drgreen;
				 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
					{
					 drgreen =getActivity().getDrawable(R.drawable.ic_maps_place_vert_36dp);
					}else
					{
						drgreen = getResources().getDrawable(R.drawable.ic_maps_place_vert_36dp);
					}
			 
			 bitmap = AndroidGraphicFactory.convertToBitmap(drawable);
			 bitmap_green = AndroidGraphicFactory.convertToBitmap(drgreen);
			
			 
			 // The map centers on the client's stored coordinates when both are present. Only when
			 // there is no tier at all does it center on the GPS position.
			 if(tier !=null)
			 {
				 if(tier.getLatitude()!=null && tier.getLongtitude()!=null)
				 mapView.getModel().mapViewPosition.setCenter(new LatLong(tier.getLatitude(),tier.getLongtitude()));
			 }else
			 {
				mapView.getModel().mapViewPosition.setCenter(new LatLong(gpsTracker.getLatitude(),gpsTracker.getLongitude()));
			 }
			 mapView.getModel().mapViewPosition.setZoomLevel((byte) 10);
		     MapDataStore              mapDataStore      = new MapFile(file);
			 // OSMARENDER is mapsforge's built-in render theme; this layer draws the tiles from
			 // the map file through the cache created in cartMap.
			 tileRendererLayer = new TileRendererLayer(tileCache, mapDataStore,mapView.getModel().mapViewPosition, false, true,AndroidGraphicFactory.INSTANCE);
			 tileRendererLayer.setXmlRenderTheme(InternalRenderTheme.OSMARENDER);
			 mapView.getLayerManager().getLayers().add(tileRendererLayer);
			 if(tier!=null)
			 {
				 if(tier.getLatitude()!=null && tier.getLongtitude()!=null){
			       // Uses the latitude and longtitude fields, which initTier copied from the tier.
			       markergreen = new Marker(new LatLong(latitude,longtitude),bitmap_green, 0, 0);
			       mapView.getLayerManager().getLayers().add(markergreen);
				 }
			 }
		 }else{
			 showDialoge();
		 }
	 }
	/**
	 * OK downloads the map to MAPFILE from a base address read from the system property
	 * "carte.url", falling back to a default; Cancel just closes the dialog.
	 */
	public void showDialoge() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setTitle(getString(R.string.MAP));
		alertDialog.setMessage(getString(R.string.MessageMAP));
		alertDialog.setPositiveButton(getString(R.string.OK),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								PresentationUtils.downloadFile(getActivity(),System.getProperty("carte.url", "http://cartemap.example") + "/Algeria.map",MAPFILE);
							}
						});
		alertDialog.setNegativeButton(getString(R.string.Annuler),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.cancel();
							}
						});
		alertDialog.show();
}
	/**********************************************************************************************************************************/
	                                                /**Menu*****************/
	/**********************************************************************************************************************************/
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears the items already in the menu so that only this fragment's items appear, then
		// wires the save item to onMenuItemClick.
		menu.clear();
		inflater.inflate(R.menu.menu_activity_add_client, menu);

		MenuItem item = menu.findItem(R.id.idsaveclient);
		item.setOnMenuItemClickListener(this);
	}
	
	/**
	 * Writes the form back into the tier, marks it modified and saves it. On success it copies any
	 * new photo and returns to the client list. On a ServiceException it stays on the screen and
	 * shows a message.
	 */
	private void updateClient(){

		tier.setModifier(true);
		tier.setNom_prenom(nom.getText().toString());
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
		tier.setLatitude(latitude);
		tier.setLongtitude(longtitude);
		
		// Reading a selection from an empty spinner would fail, so the value is only taken when
		// the list has entries.
		if(multiprices.size()>0)
		tier.setMultiprix(adapter.getItem(spinner.getSelectedItemPosition()));
		if(secteurs.size()>0)
		tier.setSecteur(secteurAdapter.getItem(spinnersecteur.getSelectedItemPosition()));
		

		try {
			FactoryService.getInstance().getTierService(getActivity()).update(tier);
			// Runs after the first update; saveIMG sets the photo path and updates the tier again.
			saveIMG();
			navigationToListClients();
		} catch (ServiceException e) {
			e.printStackTrace();
			PresentationUtils.missageDialoge(getActivity(), "Enregistrement impossible", R.color.ab_cl);
		}
	}
	
	
	/**
	 * Returns false in every case. The back case is the last one, so it needs no break.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.idsaveclient: {
			
				updateClient();
			} break;
		case R.id.idback: {
			navigationToListClients();
		}
		}
		return false;
	}
	@Override
	public void onStop() {
		// Removing and destroying the layer here lets onStart add a fresh one without duplicates.
		// markergreen is reset so the handlers and onStart create a new one.
		if (tileRendererLayer != null) {
			mapView.getLayerManager().getLayers().remove(tileRendererLayer);
			tileRendererLayer.onDestroy();
			tileRendererLayer = null;
		}
		if (markergreen != null && mapView != null) {
			mapView.getLayerManager().getLayers().remove(markergreen);
			markergreen = null;
		}
		super.onStop();
	}
	@Override
	public void onDestroyView() {
		// Ends the GPS registration made in onCreateView.
		locationManager.removeUpdates(this);
		super.onDestroyView();
	}
	/**
	 * The root view has to be focusable and focused to receive key events. Back, on key release,
	 * goes to the client list instead of the default back behaviour.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					navigationToListClients();
					return true;
				}
				return false;
			}
		});
	}
	/**********************************************************************************************************************************/
	                                                /**Naviagation*****************/
	/**********************************************************************************************************************************/
	public void navicationToProfilClient(Tier tier) {
		// Replaces the shared frame container with the profile of the given client.
		fragment = new ProfileClient(tier);
		fm       = getFragmentManager();
				fm.beginTransaction().replace(R.id.frame_container, fragment)
				.commit();
	}
	/**
	 * Replaces this screen with the client list and hides the keyboard.
	 */
	public void navigationToListClients()
	{
		fragment=new ClientFragment();
		fm      = getFragmentManager();
				fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
				PresentationUtils.hideKeyBoard(getActivity());
		
	}
	/**********************************************************************************************************************************/
	                                                /**Localisation EVENT*****************/
	/**********************************************************************************************************************************/
	
	@Override
	public void onLocationChanged(Location location) {
		
	}
	/**
	 * Empty: the listener is registered only to keep GPS updates coming.
	 */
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
	 * Fixed location of the offline map under external storage; cartMap and onStart both check it.
	 */
	private File getMapFile() {
		File dir = new File(Environment.getExternalStorageDirectory(),
				"cartemap");
		return new File(dir, "Algeria.map");
	}
}
