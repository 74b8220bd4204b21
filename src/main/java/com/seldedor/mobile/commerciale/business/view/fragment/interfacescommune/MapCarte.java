/*
 * Shows the offline map read from the external storage file, centred on the GPS position. marquer
 * is the one place that sets the coordinate fields, the labels and the single marker. The menu's
 * OK item passes those fields to AddClientFragment, while back opens AddClientFragment with only
 * sourceType. When the map file is missing, onCreateView returns before creating the MapView, so
 * mapView stays null and no buttons get listeners.
 */
package com.seldedor.mobile.commerciale.business.view.fragment.interfacescommune;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yahia.menunavigation.R;
import com.seldedor.mobile.commerciale.business.view.Utiles.FragmentPrefsNOSENSOR;
import com.seldedor.mobile.commerciale.business.view.Utiles.PresentationUtils;
import com.seldedor.mobile.commerciale.business.view.fragment.client.AddClientFragment;
import com.seldedor.mobile.commerciale.business.view.services.GPSTracker;

import org.mapsforge.core.graphics.Bitmap;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.overlay.Marker;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.InternalRenderTheme;

import java.io.File;
import java.util.List;

/**
 * Full-screen offline map (cartemap/Algeria.map) to place a new client: it opens on the device
 * position, the user pans to the client's place and marks it ("location" takes the map centre,
 * "locationmoi" the device position); validating returns to AddClientFragment with those
 * coordinates and the same sourceType.
 */
public class MapCarte extends FragmentPrefsNOSENSOR implements MenuItem.OnMenuItemClickListener {

    /**
     * Passed on unchanged to AddClientFragment on both the OK and the back paths.
     */
    private String sourceType = null;
    private MapView mapView = null;
    private Marker marker = null;
    private Bitmap bitmap;
    private TextView txt_latitude, txt_longtitude;
    /**
     * Both stay 0 until marquer runs, so pressing OK without marking a point sends 0, 0.
     */
    private double latitude = 0, longtitude = 0;

    public MapCarte() {
    }

    public MapCarte(String sourceType, List list) {
        this.sourceType = sourceType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        PresentationUtils.ActionBarFragment(getActivity(), getString(R.string.MAP), R.color.ab_cl);
        // The graphic factory must exist before the layout holding the MapView is inflated.
        AndroidGraphicFactory.createInstance(getActivity().getApplication());
        View rootView = inflater.inflate(R.layout.carte_map, container, false);
        txt_latitude = (TextView) rootView.findViewById(R.id.latitude);
        txt_longtitude = (TextView) rootView.findViewById(R.id.longtitude);
        File mapFile = new File(new File(Environment.getExternalStorageDirectory(), "cartemap"), "Algeria.map");
        // On this early return mapView stays null, so onDestroy skips destroyAll and the location
        // buttons stay inactive.
        if (!mapFile.exists()) {
            PresentationUtils.missageDialoge(getActivity(), getString(R.string.MessageMAP), R.color.ab_cl);
            return rootView;
        }
        // Context.getDrawable(int) exists from Lollipop onward. Older devices use the Resources
        // form instead.
        bitmap = AndroidGraphicFactory.convertToBitmap(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? getActivity().getDrawable(R.drawable.ic_maps_place_vert_36dp)
                : getResources().getDrawable(R.drawable.ic_maps_place_vert_36dp));
        mapView = (MapView) rootView.findViewById(R.id.map);
        mapView.setClickable(true);
        mapView.setBuiltInZoomControls(true);
        // The tile cache named "mapcache" is sized from the model's tile size and overdraw factor,
        // with a screen ratio of 1.
        TileCache tileCache = AndroidUtil.createTileCache(getActivity(), "mapcache", mapView.getModel().displayModel.getTileSize(), 1f,
                mapView.getModel().frameBufferModel.getOverdrawFactor());
        final GPSTracker gpsTracker = new GPSTracker(getActivity());
        // When no location is available, the settings prompt is shown, but the map is still
        // centred on whatever the tracker returns.
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
        }
        mapView.getModel().mapViewPosition.setCenter(new LatLong(gpsTracker.getLatitude(), gpsTracker.getLongitude()));
        // Zoom 12 gives a wide starting view. Jumping to the device position later uses zoom 17.
        mapView.getModel().mapViewPosition.setZoomLevel((byte) 12);
        TileRendererLayer tileRendererLayer = new TileRendererLayer(tileCache, new MapFile(mapFile),
                mapView.getModel().mapViewPosition, false, true, AndroidGraphicFactory.INSTANCE);
        tileRendererLayer.setXmlRenderTheme(InternalRenderTheme.OSMARENDER);
        mapView.getLayerManager().getLayers().add(tileRendererLayer);
        rootView.findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The centre of the viewport is the point the user has panned to.
                marquer(mapView.getModel().mapViewPosition.getCenter());
            }
        });
        rootView.findViewById(R.id.locationmoi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLong moi = new LatLong(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                mapView.getModel().mapViewPosition.setCenter(moi);
                mapView.getModel().mapViewPosition.setZoomLevel((byte) 17);
                marquer(moi);
            }
        });
        return rootView;
    }

    /**
     * Keeps one marker, at the chosen position.
     */
    private void marquer(LatLong position) {
        latitude = position.latitude;
        longtitude = position.longitude;
        txt_latitude.setText("Latitude : " + latitude);
        txt_longtitude.setText("Longtitude : " + longtitude);
        // The previous marker is removed first, so at most one marker is ever on the map.
        if (marker != null) {
            mapView.getLayerManager().getLayers().remove(marker);
        }
        // Offsets of 0, 0 centre the pin image on the chosen point.
        marker = new Marker(position, bitmap, 0, 0);
        mapView.getLayerManager().getLayers().add(marker);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_modifier_info, menu);
        menu.findItem(R.id.ok).setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // AddClientFragment takes longitude before latitude.
        navigationToAddClient(new AddClientFragment(longtitude, latitude, sourceType));
        return false;
    }

    private void navigationToAddClient(AddClientFragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // destroyAll releases the map view's layers and resources when the fragment ends.
            mapView.destroyAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back returns without coordinates and carries only sourceType.
                    navigationToAddClient(new AddClientFragment(sourceType));
                    return true;
                }
                return false;
            }
        });
    }
}
