package com.seldedor.mobile.commerciale.business.view.services;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

/**
 * Device position from the GPS or network provider. Screens create it with their activity and
 * read getLatitude/getLongitude/getLocation; canGetLocation is false when both providers are off,
 * and showSettingsAlert then offers the location settings. It keeps listening for updates (every
 * minute or 10 m) so the position stays current.
 */
public class GPSTracker extends Service implements LocationListener {

    private static final long MIN_TIME = 60 * 1000;
    private static final float MIN_DISTANCE = 10;

    private Context context;
    private LocationManager locationManager;
    private Location location = null;
    private boolean canGetLocation = false;

    /**
     * Used when started as a service.
     */
    public GPSTracker() {
    }

    public GPSTracker(Context context) {
        this.context = context;
        getLocation();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (context == null) {
            context = this;
            getLocation();
        }
    }

    /**
     * Asks the enabled providers for updates and returns the last known position, GPS first.
     * Returns null when no position is known yet.
     */
    public Location getLocation() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = gps || network;
        try {
            if (network) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (gps) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
                Location l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (l != null) {
                    location = l;
                }
            }
        } catch (SecurityException e) {
            // Location permission not granted: no position.
            canGetLocation = false;
        }
        return location;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * Stops the updates; called when the position is no longer needed.
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Offers to open the location settings.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS")
                .setMessage("La localisation est désactivée. Voulez-vous l'activer ?")
                .setPositiveButton("Paramètres", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopUsingGPS();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
