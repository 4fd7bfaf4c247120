package com.brinofen.dapi.server;

import android.content.Context;
import android.location.LocationManager;

/**
 * The app's location service, over the framework's LocationManager.
 */
public class LocationService {

    private final LocationManager locationManager;

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
