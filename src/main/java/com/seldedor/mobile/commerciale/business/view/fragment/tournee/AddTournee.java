/*
 * Edits one tour (a Tournee with its list of LigneTierTournee client lines) on two pager pages: a
 * card list of the clients and an offline mapsforge map that shows them as coloured markers with
 * name bubbles. onCreateView reads the stored parameters, builds both pages and wires the list.
 * onStart makes the marker bitmaps and the tile layer, then draws; donnesMapStart redraws all
 * overlays from the shared ligneTierTournees list, again each time the map page is selected. The
 * OK menu item opens a label dialog that either saves a new tour with its lines, or updates the
 * stored one and replaces its lines. A delivery note handed to the constructor may be printed over
 * Bluetooth through the printer state held in SingletonPrint, after Bluetooth has been switched on
 * if needed.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.tournee;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.example.yahia.menunavigation.R;
import com.graphhopper.GraphHopper;
import com.seldedor.mobile.commerciale.business.model.bo.BonLivraison;
import com.seldedor.mobile.commerciale.business.model.bo.LigneTierTournee;
import com.seldedor.mobile.commerciale.business.model.bo.Parametre;
import com.seldedor.mobile.commerciale.business.model.bo.Tournee;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.LastAndNextObject;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.Utiles.ScannerSignatureClient;
import com.seldedor.mobile.commerciale.business.view.Utiles.SingletonPrint;
import com.seldedor.mobile.commerciale.business.view.Utiles.SwipeItem;
import com.seldedor.mobile.commerciale.business.view.Utiles.VerificationObject;
import com.seldedor.mobile.commerciale.business.view.adapter.Adapter;
import com.seldedor.mobile.commerciale.business.view.adapter.BTDeviceAdapter;
import com.seldedor.mobile.commerciale.business.view.adapter.LigneTierTourneeCardAdapter;
import com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune.Listdesclients;
import com.seldedor.mobile.commerciale.business.view.services.GPSTracker;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.graphics.Paint;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.input.MapZoomControls;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.datastore.MapDataStore;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.layer.overlay.Polyline;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.InternalRenderTheme;

/**
 * Handles three kinds of callback: menu item clicks, card clicks and long clicks from
 * LigneTierTourneeCardAdapter, and GPS updates. The location callbacks are empty, so the GPS
 * registration made in onCreateView only keeps updates flowing while the view exists.
 */
public class AddTournee extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener, LigneTierTourneeCardAdapter.LigneTTAdapterListner,
        LocationListener {
    /**
     * Bundle keys that onSaveInstanceState writes and onViewStateRestored reads, for the tour and
     * for its lines.
     */
    private static final String TOURNEE_STAT = "tournee";
    private static final String LIGNE_TOURNEE_STAT = "lignes";
    private static final String ARGS_SCROLL_STAT = "SCROLL";
    /**
     * Replaced in onCreateView by the localised string before the action bar is set.
     */
    private String TITLE_FRAGMENT = "Tournee";
    private Tournee tournee = null;
    /**
     * The client lines of the tour. The same list object is shared with the card adapter,
     * SwipeItem, the map drawing and every fragment opened from here. For that reason a restore
     * refills it in place instead of assigning a new list.
     */
    private ArrayList<LigneTierTournee> ligneTierTournees = new ArrayList<>();
    /**
     * The card row layout: the plain layout when langue is "FR", the _ar layout for any other
     * value.
     */
    private int resourcelayout;
    private LigneTierTourneeCardAdapter adapter = null;
    private RecyclerView listViewligne;
    private String langue;
    private FloatingActionButton addtier;
    /**
     * Coordinates of the clients that have a usable position, refilled by each donnesMapStart call
     * and used only to choose the map centre.
     */
    private ArrayList<Double> listLat = new ArrayList<>();
    private ArrayList<Double> listLong = new ArrayList<>();
    private MapView mapView;
    private TileCache tileCache;
    private TileRendererLayer tileRendererLayer;
    private GraphHopper hopper;
    private volatile boolean shortestPathRunning;
    private Drawable drawablered, drawablervert, drawablegree, drawablebubble;
    /**
     * Marker bitmaps converted in onStart from the drawables above. donnesMapStart needs them, so
     * it must not draw before onStart has run.
     */
    private Bitmap bubble, bitmapred, bitmapvert, bitmapgree;
    private Marker marker;
    /**
     * Every overlay layer that donnesMapStart adds, so that the next redraw can remove exactly
     * those and leave the tile renderer layer in place.
     */
    private List<Layer> mapOverlays = new ArrayList<>();
    private static final String MAPFILE = "Algeria.map";
    /**
     * The "imprimante" and "printautomatique" parameter values; printBonLivraison prints only when
     * both are "OUI".
     */
    private String print, printaut;
    private BluetoothAdapter mBluetoothAdapter;
    private Dialog dialogDevices = null;
    private BroadcastReceiver bluetoothReceiver = null;
    private String BTAdresse = "00:12:6F:33:4C:49";

    /**
     * The Bluetooth print driver shared through SingletonPrint. onCreateView takes whatever the
     * singleton holds, and setupChat creates and stores one when it holds none.
     */
    private BluetoothPrintDriver mChatService = null;
    private Fragment fragment = null;
    private FragmentManager fm = null;
    private GPSTracker gpsTracker = null;
    private Location location = null;
    private BonLivraison bonLivraison = null;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View rootView;
    private View cartemapView;
    private View tierView;
    private List<View> viewList;
    /**
     * The "menu" parameter: "livraison" hides the OK item and "livraisonlight" hides the
     * operations item.
     */
    private String menu = null;

    /**
     * Serves the two views already built in viewList. instantiateItem attaches the view and
     * returns that same view as the page key, which is why isViewFromObject can compare by
     * identity; destroyItem detaches it again.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        public CharSequence getPageTitle(int position) {
            return null;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };
    /**
     * Registered for GPS updates in onCreateView and unregistered in onDestroyView, so the two
     * calls stay paired with the view's life.
     */
    private LocationManager locationManager;

    /**
     * Used when the framework recreates the fragment. Then tournee is null and the list is empty
     * until onViewStateRestored puts back what onSaveInstanceState stored.
     */
    public AddTournee() {

    }

    /**
     * This and the other data constructors keep their values in fields, not in arguments. Only the
     * tour and its lines go into the saved state, so a delivery note passed here is not carried
     * over a recreation.
     */
    @SuppressLint("ValidFragment")
    public AddTournee(Tournee tournee) {
        this.tournee = tournee;
    }

    /**
     * The list is kept by reference, not copied, so removals made here also change the caller's
     * list.
     */
    @SuppressLint("ValidFragment")
    public AddTournee(Tournee tournee, ArrayList<LigneTierTournee> ligneTierTournees) {
        this.ligneTierTournees = ligneTierTournees;
        this.tournee = tournee;
    }

    /**
     * With a delivery note, onCreateView calls printBonLivraison once the views are built.
     */
    @SuppressLint("ValidFragment")
    public AddTournee(Tournee tournee, ArrayList<LigneTierTournee> ligneTierTournees, BonLivraison bonLivraison) {
        this.ligneTierTournees = ligneTierTournees;
        this.tournee = tournee;
        this.bonLivraison = bonLivraison;
    }

    /**
     * With no tour, existe() returns false, so OK in the label dialog saves a new tour.
     */
    @SuppressLint("ValidFragment")
    public AddTournee(ArrayList<LigneTierTournee> ligneTierTournees) {
        this.ligneTierTournees = ligneTierTournees;
    }

    /**
     * The order of steps matters. The parameters must be read before listdesTiers uses
     * resourcelayout. The graphic factory must exist before any mapsforge paint or bitmap is made.
     * Both page views must be inflated before setupViewPager. Tabs exist only after
     * setupWithViewPager, so setupTabIcons comes after it. cartMap must set mapView before
     * onStart, which otherwise skips the map.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SingletonPrint.getInstance().setContext(getActivity());
        mChatService = SingletonPrint.getInstance().getmChatService();
        setHasOptionsMenu(true);
        TITLE_FRAGMENT = getString(R.string.Tournée);
        // Each parameter is read once here; a value changed later is seen only when the view is
        // built again. The "FR" checks below call equals on langue, so the stored value must not
        // be null.
        langue = PresentationUtils.getParametre(getActivity(), "langue").getValeur();
        menu = PresentationUtils.getParametre(getActivity(), "menu").getValeur();
        printaut = PresentationUtils.getParametre(getActivity(), "printautomatique").getValeur();
        print = PresentationUtils.getParametre(getActivity(), "imprimante").getValeur();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (langue.equals("FR")) {
            resourcelayout = R.layout.lignetiertournee_item_row;
        } else {
            resourcelayout = R.layout.lignetiertournee_item_row_ar;
        }
        //Initialisation de la fabrique graphique de mapsforge
        org.mapsforge.map.android.graphics.AndroidGraphicFactory.createInstance(getActivity().getApplication());
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Requests GPS fixes at most every 2000 ms or every 1 metre of movement; onDestroyView
        // removes them.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1, this);


        rootView = inflater.inflate(R.layout.add_tournee, container, false);
        cartemapView = new View(getActivity());
        tierView = new View(getActivity());
        // Inflated with attachToRoot false, because the pager adapter adds and removes these views
        // itself.
        cartemapView = inflater.inflate(R.layout.mapcarte, container, false);
        tierView = inflater.inflate(R.layout.tiertournee, container, false);
        PresentationUtils.ActionBarFragment(getActivity(), TITLE_FRAGMENT, R.color.list_background_bluegray);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        setupViewPager(getActivity());
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
        listdesTiers();
        cartMap();

        // Printing is attempted only when a delivery note was passed in; printBonLivraison then
        // checks the print parameters.
        if (bonLivraison != null) {
            printBonLivraison(bonLivraison);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Index 1 is the map page, because setupViewPager adds tierView first and
                // cartemapView second. Selecting the map page redraws the markers and centre
                // from the current list.
                switch (position) {
                    case 1:
                        donnesMapStart();
                        break;

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }


    /**
     * The tab indexes 0 and 1 match the order of viewList, clients first and map second, which is
     * the same order that onPageSelected relies on.
     */
    private void setupTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
        tabOne.setText(getString(R.string.Clients));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_person_white_24dp, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabThree = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab6, null);
        tabThree.setText(getString(R.string.MAP));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_map_white_24dp, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabThree);

    }

    private void setupViewPager(Context context) {

        // The order of the views fixes the page indexes: tierView is page 0 and cartemapView is
        // page 1.
        viewList = new ArrayList<View>();
        viewList.add(tierView);
        viewList.add(cartemapView);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Sets up the map only when the offline map file exists. Otherwise mapView stays null, and
     * onStart and donnesMapStart return early. The zoom controls are limited to levels 10 to 20,
     * and the tile cache named "mapcache" takes its tile size and overdraw factor from the map
     * model.
     */
    private void cartMap() {
        if (getMapFile().exists()) {

            mapView = (MapView) cartemapView.findViewById(R.id.map);
            mapView.setClickable(true);
            mapView.getMapScaleBar().setVisible(true);
            mapView.setBuiltInZoomControls(true);
            // Enable zoom controls
           mapView.getMapZoomControls().setZoomControlsOrientation(MapZoomControls.Orientation.VERTICAL_IN_OUT);
            mapView.getMapZoomControls().setZoomInResource(R.drawable.zoom_control_in);
            mapView.getMapZoomControls().setZoomOutResource(R.drawable.zoom_control_out);
            mapView.getMapZoomControls().setMarginHorizontal(getResources().getDimensionPixelOffset(R.dimen.controls_margin));
            mapView.getMapZoomControls().setMarginVertical(getResources().getDimensionPixelOffset(R.dimen.controls_margin));
            mapView.getMapZoomControls().setZoomLevelMin((byte) 10);
            mapView.getMapZoomControls().setZoomLevelMax((byte) 20);
            tileCache = AndroidUtil.createTileCache(getActivity(), "mapcache", mapView.getModel().displayModel.getTileSize(), 1f, mapView.getModel().frameBufferModel.getOverdrawFactor());


        }
    }

    /**
     * Creates the print driver only when the singleton has none, so that every screen that starts
     * shares the driver and its handler.
     */
    private void setupChat() {
        if (SingletonPrint.getInstance().getmChatService() == null) {
            mChatService = new BluetoothPrintDriver(getActivity(), SingletonPrint.getInstance().getmHandler());
            SingletonPrint.getInstance().setmChatService(mChatService);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onStart() {
        super.onStart();
        // Initialize the BluetoothChatService to perform bluetooth connections
        setupChat();
        // getDrawable on the activity for API 21 and above, and the Resources variant for older
        // versions.
        drawablebubble = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getActivity().getDrawable(R.drawable.balloon_overlay_unfocused) : getResources().getDrawable(R.drawable.balloon_overlay_unfocused);
        drawablered = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getActivity().getDrawable(R.drawable.ic_cltr_red_36dp) : getResources().getDrawable(R.drawable.ic_cltr_red_36dp);
        bitmapred = AndroidGraphicFactory.convertToBitmap(drawablered);
        drawablervert = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getActivity().getDrawable(R.drawable.ic_cltr_vert_36dp) : getResources().getDrawable(R.drawable.ic_cltr_vert_36dp);
        bitmapvert = AndroidGraphicFactory.convertToBitmap(drawablervert);
        drawablegree = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getActivity().getDrawable(R.drawable.ic_cltr_gree_36dp) : getResources().getDrawable(R.drawable.ic_cltr_gree_36dp);
        bitmapgree = AndroidGraphicFactory.convertToBitmap(drawablegree);

        // Pas de carte hors ligne disponible
        if (mapView == null) {
            return;
        }
        // Zoom 13 is set before the tile layer and the overlays are added. The renderer layer
        // reads the offline file with the OSMARENDER theme and is placed in the layer list before
        // the overlays.
        mapView.getModel().mapViewPosition.setZoomLevel((byte) 13);
        MapDataStore mapDataStore = new MapFile(getMapFile());
        this.tileRendererLayer = new TileRendererLayer(tileCache, mapDataStore, this.mapView.getModel().mapViewPosition, false, true, org.mapsforge.map.android.graphics.AndroidGraphicFactory.INSTANCE);
        tileRendererLayer.setXmlRenderTheme(InternalRenderTheme.OSMARENDER);
        // add the tile renderer layer to the map UI
        this.mapView.getLayerManager().getLayers().add(this.tileRendererLayer);
        donnesMapStart();
    }

    /**
     * Redraws everything that depends on the lines. It clears the coordinate lists, removes the
     * overlays of the last draw, sets the centre, then adds a polyline through the located clients
     * in list order, and for each of them a coloured marker plus a bubble with the name. Only
     * clients whose tier is present and whose latitude and longitude are both non-null and
     * non-zero are used.
     */
    private void donnesMapStart() {
        // Pas de carte hors ligne disponible
        if (mapView == null) {
            return;
        }
        listLat.clear();
        listLong.clear();
        for (Layer layer : mapOverlays) {
            mapView.getLayerManager().getLayers().remove(layer);
        }
        mapOverlays.clear();
        //Ajout de position (lat long) des tiers
        if (ligneTierTournees.size() > 0) {
            for (LigneTierTournee l : ligneTierTournees) {
                if (l.getTier() != null) {
                    if (l.getTier().getLatitude() != null && l.getTier().getLongtitude() != null) {
                        if (l.getTier().getLatitude() != 0 && l.getTier().getLongtitude() != 0) {
                            listLat.add(l.getTier().getLatitude());
                            listLong.add(l.getTier().getLongtitude());
                        }
                    }
                }
            }
            if (listLat.size() > 0 && listLong.size() > 0) {
                mapView.getModel().mapViewPosition.setCenter(new LatLong(moyLat(listLat), moyLong(listLong)));
            } else {
                // The fixed fallback centre, used when the list is empty or no client has a usable
                // position.
                mapView.getModel().mapViewPosition.setCenter(new LatLong(36.755138, 3.478721));
            }
        } else {
            mapView.getModel().mapViewPosition.setCenter(new LatLong(36.755138, 3.478721));
        }
        final Paint paintStroke = AndroidGraphicFactory.INSTANCE.createPaint();
        paintStroke.setColor(org.mapsforge.core.graphics.Color.TRANSPARENT);
        paintStroke.setStyle(Style.STROKE);
        paintStroke.setStrokeWidth(6);
        Polyline line = new Polyline(paintStroke, AndroidGraphicFactory.INSTANCE);
        // Points are appended to the list that getLatLongs returns, in the same order as
        // ligneTierTournees.
        List<LatLong> geoPoints = line.getLatLongs();
        for (LigneTierTournee l : ligneTierTournees) {
            if (l.getTier() != null) {
                if (l.getTier().getLongtitude() != null && l.getTier().getLatitude() != null) {
                    if (l.getTier().getLongtitude() != 0 && l.getTier().getLatitude() != 0)
                        geoPoints.add(new LatLong(l.getTier().getLatitude(), l.getTier().getLongtitude()));
                }
            }
        }
        mapView.getLayerManager().getLayers().add(line);
        mapOverlays.add(line);
        for (LigneTierTournee l : ligneTierTournees) {
            if (l.getTier() != null) {
                if (l.getTier().getLongtitude() != null && l.getTier().getLatitude() != null) {
                    if (l.getTier().getLongtitude() != 0 && l.getTier().getLatitude() != 0) {
                        // The colour follows the state id: 1 uses the vert bitmap, 2 the red one,
                        // and any other id the gree one. getEtat() must be non-null for every
                        // located line.
                        if (l.getEtat().getIdEtat() == 1) {
                            marker = new Marker(new LatLong(l.getTier().getLatitude(), l.getTier().getLongtitude()), bitmapvert, 0, 0);
                        } else if (l.getEtat().getIdEtat() == 2) {
                            marker = new Marker(new LatLong(l.getTier().getLatitude(), l.getTier().getLongtitude()), bitmapred, 0, 0);
                        } else {
                            marker = new Marker(new LatLong(l.getTier().getLatitude(), l.getTier().getLongtitude()), bitmapgree, 0, 0);
                        }

                        mapView.getLayerManager().getLayers().add(marker);
                        mapOverlays.add(marker);
                        TextView bubbleView = new TextView(getActivity());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            bubbleView.setBackground(drawablebubble);
                        } else {
                            bubbleView.setBackgroundDrawable(drawablebubble);
                        }

                        bubbleView.setGravity(Gravity.CENTER);
                        bubbleView.setMaxEms(20);
                        bubbleView.setTextSize(15);
                        bubbleView.setTextColor(android.graphics.Color.BLACK);
                        if (l.getTier().getPortable() != null && !"".equals(l.getTier().getPortable())) {
                            bubbleView.setText(l.getTier().getNom_prenom() + "\n" + l.getTier().getPortable());
                        } else {
                            bubbleView.setText(l.getTier().getNom_prenom());
                        }
                        // The bubble bitmap is drawn from a TextView that shows the name, plus the
                        // mobile number when one is present. The vertical offset of minus half the
                        // height lifts the bubble so that its lower edge rests on the client
                        // point, above the marker.
                        bubble = PresentationUtils.viewToBitmap(getActivity(), bubbleView);
                        bubble.incrementRefCount();
                        Marker bubbleMarker = new Marker(new LatLong(l.getTier().getLatitude(), l.getTier().getLongtitude()), bubble, 0, -bubble.getHeight() / 2);
                        mapView.getLayerManager().getLayers().add(bubbleMarker);
                        mapOverlays.add(bubbleMarker);

                    }

                }
            }

        }
    }

    /**
     * Midpoint of the smallest and largest value. The list must not be empty, because the helpers
     * start from get(0); donnesMapStart calls them only when listLat has entries.
     */
    private double moyLat(ArrayList<Double> list) {
        return (maxLat(list) + minLat(list)) / 2;
    }

    private double moyLong(ArrayList<Double> list) {
        return (maxLong(list) + minLong(list)) / 2;
    }

    /**
     * The four extreme helpers use the same loop and differ only in the comparison. Each starts
     * from the first element, so a one-element list returns that element.
     */
    private double maxLong(ArrayList<Double> list) {
        double max = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) > max) {
                max = list.get(i);
            }
        }
        return max;
    }

    private double maxLat(ArrayList<Double> list) {
        double max = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) > max) {
                max = list.get(i);
            }
        }
        return max;
    }

    private double minLong(ArrayList<Double> list) {
        double min = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) < min) {
                min = list.get(i);
            }
        }
        return min;
    }

    private double minLat(ArrayList<Double> list) {
        double min = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) < min) {
                min = list.get(i);
            }
        }
        return min;
    }


    /**
     * Wires the client page. The add button opens the client picker unless the tour is closed;
     * with no tour it always opens it. The GPS position is read once here and handed to the card
     * adapter. SwipeItem gets the same list and adapter so that a swipe deletion changes the
     * shared list.
     */
    private void listdesTiers() {
        addtier = (FloatingActionButton) tierView.findViewById(R.id.add);
        addtier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tournee != null) {
                    if (!tournee.isCloturer()) {
                        navigationToListClients();
                    } else {
                        PresentationUtils.missageDialoge(getActivity(), getString(R.string.tourneeterminee), R.color.list_background_bluegray);
                    }
                } else {
                    navigationToListClients();
                }
            }
        });

        //Init Tier list
        listViewligne = (RecyclerView) tierView.findViewById(R.id.listtier);
        //La taille du RecyclerView ne dépend pas de son contenu
        listViewligne.setHasFixedSize(true);
        //LayoutManager pour mesurer et de position des éléments de vues
        RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity());
        listViewligne.setLayoutManager(llm);
        gpsTracker = new GPSTracker(getActivity());
        // When no location can be had, the settings prompt is shown, but the adapter is still
        // built with whatever getLocation returns.
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
        }

        adapter = new LigneTierTourneeCardAdapter(getActivity(), ligneTierTournees, resourcelayout, gpsTracker.getLocation());
        adapter.addListener(this);
        listViewligne.setAdapter(adapter);
        SwipeItem swipeItem = new SwipeItem<>(listViewligne, ligneTierTournees, adapter);
        swipeItem.swipeDeleteItem();
    }

    /**
     * Saves a new tour with its lines. numero counts the lines with state id 1, and nonvisite is
     * the rest: for 5 lines with 3 in state 1, numero is 3 and nonvisite is 2. The local Tournee
     * shadows the field, so the fragment's tournee stays unchanged. Each ServiceException is
     * printed and the following steps still run.
     */
    private void saveTournee(String libelle) {
        Tournee tournee = new Tournee();
        tournee.setDate(new Date());
        int visite = 0;
        if (ligneTierTournees.size() > 0) {
            for (LigneTierTournee l : ligneTierTournees) {
                if (l.getEtat().getIdEtat() == 1) {
                    visite++;
                }
            }
            tournee.setNumero(visite);
            tournee.setNonvisite(ligneTierTournees.size() - tournee.getNumero());
        } else {
            tournee.setNumero(0);
            tournee.setNonvisite(0);
        }
        tournee.setLibelle(libelle);
        // Without a licence the tour is stored only when tournneLimite allows it; otherwise a demo
        // message is shown and nothing is saved.
        if (!VerificationObject.licenceExsiste(getActivity())) {
            if (VerificationObject.tournneLimite(getActivity())) {
                try {
                    FactoryService.getInstance().getTourneeService(getActivity()).save(tournee);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                Tournee tr = null;

                try {
                    // The saved tour is read back through the id that lastTournee returns, and
                    // every line is then attached to that stored tour before it is saved.
                    tr = FactoryService.getInstance().getTourneeService(getActivity()).findById(LastAndNextObject.getObject(getActivity()).lastTournee());
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                for (LigneTierTournee l : ligneTierTournees) {
                    try {
                        l.setTournee(tr);
                        FactoryService.getInstance().getLigneTierTourneeService(getActivity()).save(l);
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                PresentationUtils.missageDialoge(getActivity(), getString(R.string.message_demo), R.color.ab_tr);
            }
        } else {
            try {
                FactoryService.getInstance().getTourneeService(getActivity()).save(tournee);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            Tournee tr = null;

            try {
                tr = FactoryService.getInstance().getTourneeService(getActivity()).findById(LastAndNextObject.getObject(getActivity()).lastTournee());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
            for (LigneTierTournee l : ligneTierTournees) {
                try {
                    l.setTournee(tr);
                    FactoryService.getInstance().getLigneTierTourneeService(getActivity()).save(l);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Updates the current tour: it sets the label and the same visited and not-visited counts,
     * writes the tour, then replaces the stored lines. It is called only when existe() is true, so
     * tournee is non-null here.
     */
    private void updateTournee(String libelle) {
        int visite = 0;
        tournee.setLibelle(libelle);
        if (ligneTierTournees.size() > 0) {
            for (LigneTierTournee l : ligneTierTournees) {
                if (l.getEtat().getIdEtat() == 1) {
                    visite++;
                }
            }
            tournee.setNumero(visite);
            tournee.setNonvisite(ligneTierTournees.size() - tournee.getNumero());
        } else {
            tournee.setNumero(0);
            tournee.setNonvisite(0);
        }
        try {
            FactoryService.getInstance().getTourneeService(getActivity()).update(tournee);
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Deleting all stored lines and saving the list again makes the store match the list
        // exactly, including lines removed on screen.
        deleteLigne();
        for (LigneTierTournee l : ligneTierTournees) {
            try {
                l.setTournee(tournee);
                FactoryService.getInstance().getLigneTierTourneeService(getActivity()).save(l);
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Selects every stored line whose tournee_id column equals this tour's id and deletes each one
     * by its own id.
     */
    private void deleteLigne() {
        List<LigneTierTournee> list = null;
        try {
            list = FactoryService.getInstance().getLigneTierTourneeService(getActivity()).getQueryBuilder().where().eq("tournee_id", tournee.getIdTournee()).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (LigneTierTournee l : list) {
            try {
                FactoryService.getInstance().getLigneTierTourneeService(getActivity()).delete(l.getIdLigneTierTournee());
            } catch (ServiceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for the tour label. The field is pre-filled when the tour is already stored. An empty
     * label shows a message and keeps the dialog open. Otherwise the tour is updated or saved.
     * With no line, the tours list opens next. With a line, the line takes the tour found by
     * lastTournee, and Operations opens for that client. The keyboard is shown on open and hidden
     * by both buttons.
     */
    private void dialogeTournee(final LigneTierTournee line) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (langue.equals("FR")) {
            dialog.setContentView(R.layout.dialogetournee);
        } else {
            dialog.setContentView(R.layout.dialogetournee_ar);
        }
        PresentationUtils.showClavier(getActivity());
        final EditText libelle = (EditText) dialog.findViewById(R.id.edlibelle);
        if (existe()) {
            libelle.setText(tournee.getLibelle());
        }
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button annuler = (Button) dialog.findViewById(R.id.annuler);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentationUtils.hideClavier(getActivity(), libelle);
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!libelle.getText().toString().equals("")) {
                    if (existe()) {
                        updateTournee(libelle.getText().toString());
                    } else {
                        saveTournee(libelle.getText().toString());
                    }
                    if (line == null) {
                        navigationToListTournee();
                    } else {
                        line.setTournee(getTourneeById(LastAndNextObject.getObject(getActivity()).lastTournee()));
                        fragment = new Operations(line.getTournee(), line.getTier(), ligneTierTournees);
                        fm = getFragmentManager();
                        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    }
                    PresentationUtils.hideClavier(getActivity(), libelle);
                    dialog.cancel();
                } else {
                    PresentationUtils.missageDialoge(getActivity(), getString(R.string.libelletournnedialoge), R.color.ab_tr);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // The existence of the map file stands for mapView having been set, since cartMap assigns
        // mapView only in that case.
        if (getMapFile().exists()) {
            mapView.getLayerManager().getLayers().clear();
            mapView.destroyAll();
        }
        // Unregisters the Bluetooth state receiver if it is still waiting for the adapter to turn
        // on.
        if (bluetoothReceiver != null) {
            getActivity().unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Pairs with requestLocationUpdates in onCreateView.
        locationManager.removeUpdates(this);
        super.onDestroyView();
    }

    private File getMapFile() {
        // The offline map is looked for in a "cartemap" folder at the root of external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "cartemap");
        return new File(dir, AddTournee.MAPFILE);
    }

    /**
     * Clears the menu before inflating the layout chosen by langue. OK and scanner both use this
     * fragment's onMenuItemClick. The operations item is an action view whose ImageView opens
     * ItemOperationstournee's popup with the current tour and list.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        int menuitemes;
        if ("FR".equals(langue)) {
            menuitemes = R.menu.menu_addtournee;
        } else {
            menuitemes = R.menu.menu_addtournee_ar;
        }

        inflater.inflate(menuitemes, menu);
        MenuItem item = menu.findItem(R.id.ok);
        item.setOnMenuItemClickListener(this);
        if ("livraison".equals(this.menu)) {
            item.setVisible(false);
        }
        MenuItem itemop = menu.findItem(R.id.avpr);
        final View view = itemop.getActionView();
        ImageView imageView = (ImageView) (((LinearLayout) view).findViewById(R.id.op));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemOperationstournee op = new ItemOperationstournee(getActivity(), tournee, ligneTierTournees);
                op.showPopupMenu(v);
            }
        });
        if ("livraisonlight".equals(this.menu)) {
            itemop.setVisible(false);
        }
        MenuItem scanner = menu.findItem(R.id.scanner);
        scanner.setOnMenuItemClickListener(this);

    }

    /**
     * Returns null when the lookup throws ServiceException, which existe() then treats as a tour
     * that is not stored.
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
     * les donnes de la tournee sont exists or no dans la base de donnes
     *
     * @return boolean
     */
    private boolean existe() {
        boolean z;
        z = false;
        // A tour passed to a constructor but not yet stored counts as absent. Each call queries
        // storage again.
        if (tournee != null) {
            Tournee t = getTourneeById(tournee.getIdTournee());
            if (t != null) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Returns false in every case, so the click is not reported as consumed.
        switch (item.getItemId()) {
            case R.id.ok:
                dialogeTournee(null);
                break;
            case R.id.scanner:
                navigationToScanner();
                break;

        }
        return false;
    }

    private void navigationToScanner() {
        // The scanner screen gets the same tour and the same list object.
        fragment = new ScannerSignatureClient(tournee, ligneTierTournees);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListClients() {

        // The picker receives the shared list and the tour, with the argument "pc" set to "tr".
        fragment = new Listdesclients(ligneTierTournees, tournee);
        Bundle bundle = new Bundle();
        bundle.putString("pc", "tr");
        fragment.setArguments(bundle);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void navigationToListTournee() {
        fragment = new TourneeFragmant();
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable in touch mode and hold focus to receive key events. Back, on
        // key up, then opens the tours list and consumes the event; every other key is passed on.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    navigationToListTournee();

                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * For a stored tour, Operations opens directly for the tapped client. Otherwise the label
     * dialog opens first: it saves the tour and then opens Operations for this line.
     */
    @Override
    public void onClickItem(final LigneTierTournee object, int postion) {
        if (existe()) {
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
            fragment = new Operations(tournee, object.getTier(), ligneTierTournees);
            fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        } else {
            dialogeTournee(object);
        }
    }

    @Override
    public void onLongClickItem(LigneTierTournee object, int postion) {
        // The line is removed by position from the shared list. The fragment is then rebuilt with
        // the tour and the shortened list but no delivery note, so the rebuild does not print
        // again.
        ligneTierTournees.remove(postion);
        adapter.notifyDataSetChanged();
        fragment = new AddTournee(tournee, ligneTierTournees);
        fm = getFragmentManager();
        fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores into the existing list with clear and addAll, so that the adapter created in
        // onCreateView keeps seeing the same list.
        if (savedInstanceState != null) {
            tournee = (Tournee) savedInstanceState.getSerializable(TOURNEE_STAT);
            ArrayList<LigneTierTournee> restored = new ArrayList<>((ArrayList<LigneTierTournee>) savedInstanceState.getSerializable(LIGNE_TOURNEE_STAT));
            ligneTierTournees.clear();
            ligneTierTournees.addAll(restored);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both the tour and the ArrayList are stored as Serializable values under the keys above.
        outState.putSerializable(TOURNEE_STAT, tournee);
        outState.putSerializable(LIGNE_TOURNEE_STAT, ligneTierTournees);
    }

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
     * Imprime le bon de livraison si l'impression automatique est activée
     *
     * @param object
     */
    private void printBonLivraison(final BonLivraison object) {
        // The note is stored in SingletonPrint first, so the printer code can reach it once a
        // connection is made.
        SingletonPrint.getInstance().setBonLivraison(object);
        final String adressePrinter = PresentationUtils.getParametre(getActivity(), "printadresse").getValeur();
        // Both parameters must be exactly "OUI". With Bluetooth on, the note goes straight to
        // connecterOuImprimer. With Bluetooth off, a confirmation dialog asks first.
        if (print.equals("OUI") && printaut.equals("OUI")) {
            if (mBluetoothAdapter.isEnabled()) {
                connecterOuImprimer(object, adressePrinter);
            } else {

                final Dialog dialog = new Dialog(getActivity());
                // Same decision as the branch above, run once the user has confirmed and
                // Bluetooth is on.
                PresentationUtils.confirmeDialoge(dialog, getActivity(), getString(R.string.MessageBluetooth), R.color.list_background_bluegray, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBluetoothAdapter.enable();
                        dialog.cancel();
                        bluetoothReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // Intermediate states such as turning on are ignored; only
                                // STATE_ON unregisters the receiver and continues.
                                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) != BluetoothAdapter.STATE_ON) {
                                    return;
                                }
                                getActivity().unregisterReceiver(this);
                                bluetoothReceiver = null;
                                connecterOuImprimer(object, adressePrinter);
                            }
                        };
                        getActivity().registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                    }
                });
            }
        }
    }

    /**
     * Prints the note on a connected printer; otherwise connects to the stored printer, or lets
     * the user pick one when none is stored.
     */
    private void connecterOuImprimer(BonLivraison object, String adressePrinter) {
        // Decision table. No stored device and an empty "printadresse" opens the device picker. No
        // stored device and a saved address connects to that address. A stored device whose driver
        // state equals 3 prints the note. A stored device in any other state reconnects by the
        // saved address.
        if (SingletonPrint.getInstance().getDevice() == null) {
            if ("".equals(adressePrinter)) {
                dialogeListDevices(object);
            } else {
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(adressePrinter);
                SingletonPrint.getInstance().setDevice(device);
                SingletonPrint.getInstance().connect();
            }
        } else {
            if (mChatService.getState() == 3) {
                SingletonPrint.getInstance().printBL(object);
            } else {
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(adressePrinter);
                SingletonPrint.getInstance().setDevice(device);
                SingletonPrint.getInstance().connect();
            }
        }
    }

    /**
     * Lists only the bonded devices, collected right after startDiscovery is called. Tapping one
     * stores it in SingletonPrint, connects, and saves its address in "printadresse", so the next
     * connecterOuImprimer call connects without this dialog. OK only closes the dialog.
     */
    private void dialogeListDevices(BonLivraison object) {

        dialogDevices = new Dialog(getActivity());
        dialogDevices.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (langue.equals("FR")) {
            dialogDevices.setContentView(R.layout.dialogelistdivices);
        } else {
            dialogDevices.setContentView(R.layout.dialogelistdivices_ar);
        }
        final ListView listView = (ListView) dialogDevices.findViewById(R.id.listdevices);
        List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
        mBluetoothAdapter.startDiscovery();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            bluetoothDevices.add(device);
        }
        BTDeviceAdapter adapter;
        if (langue.equals("FR")) {
            adapter = new BTDeviceAdapter(getActivity(), R.layout.device_item_row, bluetoothDevices);
        } else {
            adapter = new BTDeviceAdapter(getActivity(), R.layout.device_item_row_ar, bluetoothDevices);
        }

        listView.setAdapter(adapter);
        Adapter.AdapterListner<BluetoothDevice> adapterListner = new Adapter.AdapterListner<BluetoothDevice>() {
            @Override
            public void onClickItem(BluetoothDevice device, int postion) {
                SingletonPrint.getInstance().setDevice(device);
                SingletonPrint.getInstance().connect();
                Parametre p = PresentationUtils.getParametre(getActivity(), "printadresse");
                p.setValeur(device.getAddress());
                try {
                    FactoryService.getInstance().getParametreService(getActivity()).update(p);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                dialogDevices.dismiss();

            }

            @Override
            public void onLongClickItem(BluetoothDevice object, int postion) {

            }

            @Override
            public void onDeleteItem(BluetoothDevice object, int postion) {

            }

            @Override
            public void printItem(BluetoothDevice object, int postion) {

            }
        };
        adapter.addListener(adapterListner);
        Button ok = (Button) dialogDevices.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDevices.cancel();
            }
        });
        dialogDevices.show();
    }


}
