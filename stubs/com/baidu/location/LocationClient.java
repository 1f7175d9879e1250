package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (not served on Maven Central; the real one locates through
 * Baidu's servers): reads Android's LocationManager. start() asks every provider but the passive
 * one for updates on the main looper and posts the newest last-known location, if any; each fix
 * reaches the registered listeners on the main thread until stop(). Without the location
 * permission nothing arrives.
 */
public final class LocationClient {

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<LocationListener> requests = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** See {@link LocationClientOption}: nothing to set. */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        Location last = null;
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            // One listener per provider: registering a listener again replaces its request.
            LocationListener request = this::deliver;
            try {
                manager.requestLocationUpdates(provider, 0, 0, request, Looper.getMainLooper());
                requests.add(request);
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for this provider, or it is gone
            }
        }
        if (last != null) {
            Location fix = last;
            handler.post(() -> deliver(fix));
        }
    }

    public void stop() {
        started = false;
        for (LocationListener request : requests) {
            manager.removeUpdates(request);
        }
        requests.clear();
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        String city = "";
        String address = "";
        if (Geocoder.isPresent()) {
            try {
                List<android.location.Address> found =
                        new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    city = a.getLocality() != null ? a.getLocality() : "";
                    address = a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null ? a.getAddressLine(0) : "";
                }
            } catch (IOException | IllegalArgumentException e) {
                // no geocoder answer: city and address stay empty
            }
        }
        BDLocation fix = new BDLocation(location, city, address);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
