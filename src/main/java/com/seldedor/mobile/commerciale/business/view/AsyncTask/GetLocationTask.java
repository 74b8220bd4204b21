/*
 * Centres a mapsforge MapView on the device's last known GPS position, or on a fixed default point
 * when none is available. The lookup runs off the UI thread using the Context passed to execute.
 * The listener writes into the shared location field. onPostExecute then moves the map on the UI
 * thread.
 */
package com.seldedor.mobile.commerciale.business.view.AsyncTask;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.view.MapView;

public class GetLocationTask extends AsyncTask<Context, Void, Location> {
    private MapView mapView=null;

    public GetLocationTask(MapView mapView) {
        this.mapView = mapView;
    }

    private Location location;

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Location doInBackground(Context... args)

    {
        // execute must be given at least one Context; only the first is used.
        LocationManager locationManager = (LocationManager) args[0].getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is consulted, so a position known only to other providers is not
        // used.
        String LOCATION_PROVIDER = LocationManager.GPS_PROVIDER;
        // Returns null when the GPS provider has no cached fix, which leads to the fallback branch
        // below. The call also requires location permission.
        location = locationManager.getLastKnownLocation(LOCATION_PROVIDER);

        if (location == null) {
            // The worker thread normally has no looper. The check prepares one only when it is
            // missing, because Looper.prepare throws on a thread that already has one.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
             // Asks for updates every 1000 ms or 1 m of movement, and withdraws the request before
             // returning because this thread's looper does not run. The value returned below is
             // still the one from getLastKnownLocation.
             locationManager.requestLocationUpdates(LOCATION_PROVIDER, 1000, 1, locationListener, Looper.myLooper());
             locationManager.removeUpdates(locationListener);
        }

        return location;
    }

    @Override
    protected void onPostExecute(Location location) {
        if(location!=null){
           // This parameter shadows the field; it is the value returned by doInBackground.
           mapView.getModel().mapViewPosition.setCenter(new LatLong(location.getLatitude(),location.getLongitude()));
        }else{
            // default centre when no position is known
            mapView.getModel().mapViewPosition.setCenter(new LatLong(36.755138,3.478721));
        }
    }

    /**
     * Shared with doInBackground through the location field; only onLocationChanged does anything.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location lo) {
            // Any callback delivered overwrites the field that doInBackground returns.
            location = lo;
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
    };

}
