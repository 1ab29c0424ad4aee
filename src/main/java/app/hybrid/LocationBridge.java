/*
 * Supplies device location to the hybrid layer in two ways: load asks for fine location permission
 * from the top activity and, once it is granted, requests a fresh fix through AMapLocationHelper
 * and reports latitude and longitude as strings to the callback. getModel instead returns the
 * helper's last stored fix at once, with no permission check. Denial and location errors are
 * reported as failures, while permanent denial only shows a settings guide.
 */
package app.hybrid;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;

import java.util.List;

import amap.AMapLocationHelper;

import app.util10.ActivityStack;

import hybrid.ModelProvider;

import me.ele.hb.hybird.model.LocationModel;
import me.ele.shopcenter.base.utils.PermissionUtils2;

import permission.PermissionInfoHelper;
import permission.PermissionRequests;

/**
 * 提供地理位置的bridge
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LocationBridge implements ModelProvider {

    @Override
    public void load(@androidx.annotation.Nullable final ModelCallback callback) {
        // Permission requests need a FragmentActivity, so if the top activity is any other kind or
        // null, the method returns without ever calling the callback.
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity instanceof FragmentActivity) {
            PermissionRequests.with((FragmentActivity) ActivityStack.getInstance().getTopActivity())
                    .setPermissionInfo(PermissionInfoHelper.getPermissionInfo("android.permission.ACCESS_FINE_LOCATION"))
                    .permissions("android.permission.ACCESS_FINE_LOCATION").setListener(new PermissionRequests.CombinedListener() {
                        @Override
                        public void onGranted() {
                            // A live location request starts only once permission is granted; from
                            // then on the callback is answered from the location helper's results.
                            fetchLocationFromMap(callback);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> denyList) {
                            if (callback != null) {
                                // Denial is reported with code "-1", and the list of denied
                                // permissions is not passed on.
                                callback.onFailure("-1", "没有定位权限");
                            }
                        }

                        @Override
                        public void onForeverDenied(@NonNull List<String> doNotAskAgainList) {
                            // Permanent denial opens the settings guide on the activity captured
                            // at entry and never answers the callback, so a caller waiting on it
                            // gets no result.
                            PermissionUtils2.showSettingsGuide(activity, PermissionUtils2.LOCATION_GUIDE);
                        }
                    }).then().start();

        }
    }

    @Nullable
    @Override
    public LocationModel getModel() {
        // Reads the helper's cached last fix without asking for permission or a new fix, and
        // returns null when no fix has been stored yet. Coordinates become strings via
        // String.valueOf, so a latitude of 31.2304 becomes "31.2304".
        AMapLocation mapLocation = AMapLocationHelper.getInstance().lastLocation;
        if (mapLocation != null) {
            return new LocationModel(
                    String.valueOf(mapLocation.getLatitude()),
                    String.valueOf(mapLocation.getLongitude())
            );
        }
        return null;
    }

    /**
     * 从高德
     *
     * @param callback 回调
     */
    private void fetchLocationFromMap(@androidx.annotation.Nullable final ModelCallback callback) {
        // A null callback still starts the location request, but the result is then thrown away.
        AMapLocationHelper.getInstance().requestLocation(new AMapLocationHelper.LocationCallback() {
            @Override
            public void onSuccess(AMapLocation location) {
                if (callback != null) {
                    LocationModel model = new LocationModel(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())
                    );
                    callback.onSuccess(model);
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                if (callback != null) {
                    // The numeric error code is passed on as a string together with the helper's
                    // message, so 12 becomes "12".
                    callback.onFailure(String.valueOf(errorCode), errorInfo);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
