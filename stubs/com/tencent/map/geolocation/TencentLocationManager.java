// Stand-in for Tencent location (com.tencent.map.geolocation.TencentLocationManager): hands on to
// Android's LocationManager (under Robolectric a test sets the fix through ShadowLocationManager).
// requestSingleFreshLocation delivers the newest last-known fix of the GPS, network and passive
// providers, or else asks an enabled provider (GPS first) for one update; requestLocationUpdates
// asks GPS (when the request allows it) and network, every request.getInterval() ms. Fixes reach
// the listener as onLocationChanged(fix, ERROR_OK, "") on the given looper (else the caller's, else
// the main one). A request that cannot start (no context, no location permission, no enabled
// provider) returns 1 and calls nothing back; 0 = started. The privacy and foreground-service calls
// do nothing here.
package com.tencent.map.geolocation;

import android.app.Notification;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TencentLocationManager {

    private static final int OK = 0;
    private static final int CANNOT_START = 1;

    private static TencentLocationManager instance;

    private final Context context;
    private final Map<TencentLocationListener, List<ProviderListener>> registered = new IdentityHashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static void setUserAgreePrivacy(boolean agree) {
    }

    /** One manager per application context; a null context returns the current one. */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = null;
        if (context != null) {
            app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (instance == null || (app != null && instance.context != app)) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        LocationManager lm = locationManager();
        if (lm == null || listener == null) {
            return CANNOT_START;
        }
        Looper target = looperOr(looper);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            Location last;
            try {
                last = lm.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                last = null;
            }
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null) {
            final Location fix = best;
            final TencentLocationListener l = listener;
            new Handler(target).post(new Runnable() {
                @Override
                public void run() {
                    l.onLocationChanged(new Fix(context, fix), TencentLocation.ERROR_OK, "");
                }
            });
            return OK;
        }
        boolean allowGps = request == null || request.isAllowGPS();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if ((allowGps || !LocationManager.GPS_PROVIDER.equals(provider))
                    && register(lm, provider, 0L, listener, target, true)) {
                return OK;
            }
        }
        return CANNOT_START;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        LocationManager lm = locationManager();
        if (lm == null || listener == null) {
            return CANNOT_START;
        }
        Looper target = looperOr(null);
        long interval = request == null ? 10000L : request.getInterval();
        boolean started = false;
        if (request == null || request.isAllowGPS()) {
            started = register(lm, LocationManager.GPS_PROVIDER, interval, listener, target, false);
        }
        started |= register(lm, LocationManager.NETWORK_PROVIDER, interval, listener, target, false);
        return started ? OK : CANNOT_START;
    }

    /** Stops every request of this listener (null: of every listener). */
    public synchronized void removeUpdates(TencentLocationListener listener) {
        LocationManager lm = locationManager();
        List<TencentLocationListener> keys = new ArrayList<>();
        if (listener == null) {
            keys.addAll(registered.keySet());
        } else {
            keys.add(listener);
        }
        for (TencentLocationListener key : keys) {
            List<ProviderListener> list = registered.remove(key);
            if (list == null || lm == null) {
                continue;
            }
            for (ProviderListener pl : list) {
                lm.removeUpdates(pl);
            }
        }
    }

    public void enableForegroundLocation(int notificationId, Notification notification) {
    }

    public void disableForegroundLocation(boolean removeNotification) {
    }

    private LocationManager locationManager() {
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Looper looperOr(Looper looper) {
        if (looper != null) {
            return looper;
        }
        return Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    }

    private synchronized boolean register(LocationManager lm, String provider, long interval,
                                          TencentLocationListener listener, Looper looper, boolean once) {
        boolean enabled;
        try {
            enabled = lm.isProviderEnabled(provider);
        } catch (RuntimeException e) {
            enabled = false;
        }
        if (!enabled) {
            return false;
        }
        ProviderListener pl = new ProviderListener(lm, listener, once);
        try {
            lm.requestLocationUpdates(provider, interval, 0f, pl, looper);
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
        List<ProviderListener> list = registered.get(listener);
        if (list == null) {
            list = new ArrayList<>();
            registered.put(listener, list);
        }
        list.add(pl);
        return true;
    }

    private synchronized void unregister(ProviderListener pl) {
        List<ProviderListener> list = registered.get(pl.listener);
        if (list != null) {
            list.remove(pl);
            if (list.isEmpty()) {
                registered.remove(pl.listener);
            }
        }
    }

    /** Android's listener for one provider, passing fixes and provider state on. */
    private final class ProviderListener implements LocationListener {
        final LocationManager lm;
        final TencentLocationListener listener;
        final boolean once;

        ProviderListener(LocationManager lm, TencentLocationListener listener, boolean once) {
            this.lm = lm;
            this.listener = listener;
            this.once = once;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (once) {
                lm.removeUpdates(this);
                unregister(this);
            }
            listener.onLocationChanged(new Fix(context, location), TencentLocation.ERROR_OK, "");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            listener.onStatusUpdate(provider, 1, provider + " enabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            listener.onStatusUpdate(provider, 0, provider + " disabled");
        }
    }

    /** A fix: an android.location.Location, its place names looked up once through Geocoder. */
    private static final class Fix implements TencentLocation {
        private final Context context;
        private final Location location;
        private Address address;
        private boolean looked;

        Fix(Context context, Location location) {
            this.context = context;
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public String getAddress() {
            Address a = address();
            return a == null || a.getMaxAddressLineIndex() < 0 ? "" : orEmpty(a.getAddressLine(0));
        }

        @Override
        public String getProvince() {
            Address a = address();
            return a == null ? "" : orEmpty(a.getAdminArea());
        }

        @Override
        public String getCity() {
            Address a = address();
            if (a == null) {
                return "";
            }
            return a.getLocality() != null ? a.getLocality() : orEmpty(a.getSubAdminArea());
        }

        @Override
        public String getDistrict() {
            Address a = address();
            return a == null ? "" : orEmpty(a.getSubLocality());
        }

        /**
         * Place names come from Android's Geocoder, looked up once on first use, whatever level
         * the request set. The Tencent SDK takes them from its own service, and only when the
         * request level asks for names or administrative areas. So here even a request for
         * coordinates alone can get an address, and where no Geocoder is present every name reads
         * as an empty string.
         */
        @SuppressWarnings("deprecation")
        private synchronized Address address() {
            if (!looked) {
                looked = true;
                if (context != null && Geocoder.isPresent()) {
                    try {
                        List<Address> found = new Geocoder(context, Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (found != null && !found.isEmpty()) {
                            address = found.get(0);
                        }
                    } catch (Exception e) {
                        address = null;
                    }
                }
            }
            return address;
        }

        private static String orEmpty(String s) {
            return s == null ? "" : s;
        }
    }
}
