/*
 * Gets the newest last-known fix from the enabled location providers and turns it into a city,
 * state and country with the platform Geocoder. The most recent result is kept in a static field
 * and reused while the coordinates stay the same. The lock guards only reading and writing that
 * field.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/** The device's last known position, with city/state/country looked up by the platform Geocoder. */
public class GPSLocation {
    /**
     * Shared by all callers; read and written only inside synchronized blocks on
     * GPSLocation.class.
     */
    private static GPSLocation last;

    /**
     * Holds the longitude.
     */
    private double log;
    private double lat;
    private String city = "";
    private String state = "";
    private String country = "";

    /** Returns null when no provider has a last known location (or permission is missing). */
    public static GPSLocation getGPSLocation(Context context) {
        Location location = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Among the enabled providers, the fix with the latest time wins. For example, a
            // network fix from 10 s ago beats a GPS fix from 5 min ago.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) {
                    location = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (location == null) {
            return null;
        }
        // The address lookup is repeated only when the position changed.
        synchronized (GPSLocation.class) {
            // The coordinates are compared for exact equality, so any change in either value
            // triggers a new lookup.
            if (last != null && last.lat == location.getLatitude() && last.log == location.getLongitude()) {
                return last;
            }
        }
        GPSLocation gps = new GPSLocation();
        gps.lat = location.getLatitude();
        gps.log = location.getLongitude();
        try {
            // The lookup happens outside the lock and is a blocking call. Two callers may both
            // geocode, and the later assignment to last wins.
            List<Address> addresses = new Geocoder(context, Locale.US).getFromLocation(gps.lat, gps.log, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                gps.city = address.getLocality() == null ? "" : address.getLocality();
                gps.state = address.getAdminArea() == null ? "" : address.getAdminArea();
                // Missing address parts stay "", and so do all three when the lookup fails or
                // finds nothing.
                gps.country = address.getCountryName() == null ? "" : address.getCountryName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (GPSLocation.class) {
            last = gps;
        }
        return gps;
    }

    public double getLog() {
        return log;
    }

    public double getLat() {
        return lat;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }
}
