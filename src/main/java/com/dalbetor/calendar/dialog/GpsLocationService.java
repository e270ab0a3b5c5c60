/*
 * Gets a device position from the network and GPS providers and keeps it current by registering
 * itself as their LocationListener. The constructor calls requestLocation at once. That call
 * registers for updates every 60 seconds or 10 metres and seeds the stored Location from a
 * last-known fix, which onLocationChanged then replaces. The getters read that stored Location.
 * stopUpdates must be called to unregister, since registration lasts until removeUpdates.
 */
package com.dalbetor.calendar.dialog;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class GpsLocationService extends Service implements LocationListener {

    protected LocationManager locationManager;
    /**
     * True once either provider was found enabled; nothing sets it back to false.
     */
    private boolean canGetLocation;
    private boolean isGPSEnabled;
    private boolean isNetworkEnabled;
    private double latitude;
    private double longitude;
    private Location location = null;

    public GpsLocationService(Context context) {
        requestLocation(context);

    }

    /**
     * Returns the last-known fix it found, or null when neither provider is enabled or neither has
     * a stored fix. Exceptions are printed, and the current location is returned as is.
     */
    public Location requestLocation(Context context) {

        Location loc = null;

        try {

            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            Log.i("isGPSEnabled", String.valueOf(isGPSEnabled));
            Log.i("isNetworkEnabled", String.valueOf(isNetworkEnabled));

            if (isGPSEnabled || isNetworkEnabled) {

                this.canGetLocation = true;
                Log.i("canGetLocation", String.valueOf(this.canGetLocation));

                // The network provider is tried first; GPS is registered below only when the
                // network step left no location.
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, this);
                    Log.d("Network", "Network Enabled");

                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }

                } else {

                    latitude = 0;
                    longitude = 0;
                }

                if (isGPSEnabled) {

                    if (location == null) {

                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
                        Log.d("GPS", "GPS Enabled");

                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }

                    }

                } else {

                    // When GPS is off, the latitude and longitude fields are set to 0 even after a
                    // network fix, but location keeps that fix and the getters read from it.
                    latitude = 0;
                    longitude = 0;
                }

            }

            Log.i("latitude", String.valueOf(latitude));
            Log.i("longitude", String.valueOf(longitude));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        loc = location;
        return loc;

    }

    public void stopUpdates() {
        if (locationManager != null) {
            // Unregisters this listener from every provider it was registered with.
            locationManager.removeUpdates(GpsLocationService.this);
        }
    }

    /**
     * Reads from the stored Location, which onLocationChanged keeps current; returns 0 when
     * none.
     */
    public double getLatitude() {

        try {

            if (location != null) {
                latitude = location.getLatitude();
            } else {
                latitude = 0;
            }

        } catch (Exception ex) {
            latitude = 0;
            ex.printStackTrace();
        }

        return latitude;
    }

    /**
     * Same rule as getLatitude: returns the stored Location's longitude, or 0 when there is none.
     */
    public double getLongitude() {

        try {

            if (location != null) {
                longitude = location.getLongitude();
            } else {
                longitude = 0;
            }

        } catch (Exception ex) {
            longitude = 0;
            ex.printStackTrace();
        }

        return longitude;
    }

    /**
     * Tells whether requestLocation found at least one provider enabled, not whether a fix was
     * obtained.
     */
    public boolean isCanGetLocation() {
        return this.canGetLocation;
    }

    @Override
    public void onLocationChanged(Location location) {

        // Updates the fields and the Location used by the getters.
        this.location = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();

    }

    /**
     * Provider changes are ignored; a provider enabled later is not registered until
     * requestLocation runs again.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not a bound service, so binding returns null.
        return null;
    }

}
