package me.ele.shopcenter.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.context.AppApplication;

/**
 * The device's location through the AMap location client: keeps the last fix and its city, and
 * tells the registered listeners of each fix or failure.
 */
public final class LocationManager implements AMapLocationListener {
    private static final LocationManager INSTANCE = new LocationManager();
    private final List<Listener> listeners = new ArrayList<>();
    private AMapLocationClient client;
    private AMapLocation lastLocation;

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /** Asks for one fix; the listener, when given, hears of it together with the registered ones. */
    public void requestLocation(Listener listener) {
        if (listener != null) {
            addListener(listener);
        }
        try {
            if (client == null) {
                client = new AMapLocationClient(AppApplication.getAppContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setOnceLocation(true);
                client.setLocationOption(option);
                client.setLocationListener(this);
            }
            client.startLocation();
        } catch (Exception e) {
            onLocationChanged(null);
        }
    }

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    public String getCity() {
        return lastLocation == null ? null : lastLocation.getCity();
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        List<Listener> current = new ArrayList<>(listeners);
        if (location != null && location.getErrorCode() == 0) {
            lastLocation = location;
            for (Listener listener : current) {
                listener.onLocationChanged(location);
            }
        } else {
            int code = location == null ? -1 : location.getErrorCode();
            String message = location == null ? "location unavailable" : location.getErrorInfo();
            for (Listener listener : current) {
                listener.onLocationError(code, message);
            }
        }
    }

    /** Tells the user why no location is available (the message given) and how to allow it. */
    public static void showHint(Activity activity, int messageRes) {
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public interface Listener {
        void onLocationChanged(AMapLocation location);

        void onLocationError(int errorCode, String errorMessage);
    }
}
