/*
 * Lazily created singleton over the platform location service. It takes ApplicationManager's
 * context when first created, so ApplicationManager.init must run before it. It reports provider
 * states, returns a last known location without requesting updates, and turns coordinates into an
 * address with Geocoder.
 */
package com.welmevo.library.control.managers;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;

import com.welmevo.library.model.entities.Country;

import java.util.List;
import java.util.Locale;

public class LocationManager
{
    private android.location.LocationManager locationManager;
    private Country country = null;
    private Context context;
    private static LocationManager instance;

    public static LocationManager getManager()
    {
        if (instance == null)
            instance = new LocationManager();
        return instance;
    }

    private LocationManager()
    {
        context = ApplicationManager.getContext();
        locationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isGPSEnabled()
    {
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    public Location getLocation()
    {
        Criteria crit = new Criteria();
        // An empty Criteria with enabledOnly false may pick a disabled provider; its last known
        // fix may then be null, which triggers the fallback below.
        String provider = locationManager.getBestProvider(crit, false);
        Location location = null;
        if (provider != null)
            location = locationManager.getLastKnownLocation(provider);
        if(location == null) {
            // Fall back to the most accurate last known location of all enabled providers
            List<String> providers = locationManager.getProviders(true);
            Location bestLocation = null;
            for (String p : providers) {
                Location l = locationManager.getLastKnownLocation(p);
                // Accuracy is a radius in meters, so smaller wins: a 20 m fix replaces a 100 m
                // one. The result stays null when no enabled provider has a fix.
                if (l != null
                        && (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()))
                    bestLocation = l;
            }
            location = bestLocation;
        }
        return location;
    }

    /**
     * Checks the network location provider, not the Wi-Fi radio.
     */
    public boolean isWifiEnabled()
    {
        return locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
    }

    public Address getAddress(double latitude, double longitude)
    {
        Address address = null;
        try
        {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());

            List<Address> addressList = geocoder.getFromLocation(
                    latitude, longitude, 1);
            // An empty result list throws here and, like any geocoder error, is swallowed, so null
            // is returned.
            address = addressList.get(0);
        } catch (Exception e) {
        }
        return address;
    }
    public Address getAddress(Location location)
    {
        // A null location throws NullPointerException.
        return getAddress(location.getLatitude(), location.getLongitude());
    }
}
