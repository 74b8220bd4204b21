/*
 * Keeps a started, unbound service listening to the GPS provider from onCreate to onDestroy, and
 * turns each location callback into one saved GpsCoordonne. onCreate registers this object as the
 * listener, onLocationChanged builds the row and stores it through FactoryService, and onDestroy
 * unregisters the same listener.
 */
package com.seldedor.mobile.commerciale.business.view.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.seldedor.mobile.commerciale.business.model.bo.GpsCoordonne;
import com.seldedor.mobile.commerciale.business.service.exception.ServiceException;
import com.seldedor.mobile.commerciale.business.service.laoder.FactoryService;

import java.util.Date;

/**
 * Records the device track: each GPS fix (at most one a minute, after 10 m) is saved as a
 * GpsCoordonne row, which the synchronisation posts (listGPS) and then deletes.
 */
public class GpsService extends Service implements LocationListener {

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept in a field so that onDestroy removes the updates from the same manager the listener
        // was registered on.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // 60 * 1000 is the minimum time between updates in milliseconds (60000 ms) and 10 is
            // the minimum distance in metres.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60 * 1000, 10, this);
        } catch (SecurityException e) {
            // No location permission: nothing is recorded.
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so recording
        // resumes without a new start.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        GpsCoordonne gps = new GpsCoordonne();
        gps.setLatitude(location.getLatitude());
        gps.setLongitude(location.getLongitude());
        // The stored date is the moment the callback runs, not the fix time carried by location.
        gps.setDate(new Date());
        try {
            FactoryService.getInstance().getGpsCoordonneService(this).save(gps);
        } catch (ServiceException e) {
            // A failed save is only printed: that position is lost and listening goes on.
            e.printStackTrace();
        }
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
        locationManager.removeUpdates(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
