/*
 * Gets one device location fix through the AMap location SDK and reports it through a three-step
 * callback. locate checks the location permission, then either replays the cached lastLocation or
 * calls requestLocation. requestLocation builds a one-shot client with createClient and tears it
 * down after the first result. Early results (a missing permission, a cached fix or a client that
 * could not be built) are posted to the main looper, so callers always get them asynchronously.
 * The singleton keeps lastLocation between calls, so after one successful fix later locate calls
 * reuse it without starting a new request.
 */
package amap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import app.lifecycle2.ApplicationHolder;
import app.lifecycle2.ForegroundActivityTracker;

import me.ele.shopcenter.base.utils.PermissionHelper;
import me.ele.shopcenter.base.utils.AppInitUtil;
import me.ele.util.PermissionUtil;

public class AMapLocationHelper {
  private static AMapLocationHelper instance;
  public AMapLocation lastLocation = null;
  /**
   * Bound to the main looper, so results delivered through it run on the UI thread even when
   * locate is called from another thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public static AMapLocationHelper getInstance() {
    if (instance == null) {
      instance = new AMapLocationHelper();
    }
    return instance;
  }

  //请求定位
  public void requestLocation(final LocationCallback callback) {

    // createClient returns null when the SDK constructor throws, and the branch below turns that
    // into onFail with code -1 followed by onFinish.
    final AMapLocationClient locationClient = createClient(ApplicationHolder.getApplication());

    if (locationClient == null) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onFail(-1, "定位失败 mlocationClient == null");
            callback.onFinish();
          }
        }
      });
      return;
    }

    // The listener is set before startLocation so the first result cannot arrive before anyone is
    // listening.
    locationClient.setLocationListener(new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation amapLocation) {
        // A null location skips both onSuccess and onFail but still reaches onFinish. Only error
        // code 0 counts as success, and only a success replaces lastLocation.
        if (callback != null && amapLocation != null) {
          if (amapLocation.getErrorCode() == 0) {
            lastLocation = amapLocation;
            if(callback != null) {
              callback.onSuccess(amapLocation);
            }
          }
          else {
            callback.onFail(amapLocation.getErrorCode(), amapLocation.getErrorInfo());
          }
        }
        if (callback != null) {
          callback.onFinish();
        }
        // Stopping and destroying the client inside its own callback makes each client single-use,
        // so every requestLocation call builds a fresh one.
        locationClient.stopLocation();
        locationClient.onDestroy();
      }
    });
    locationClient.startLocation();
  }

  private AMapLocationClient createClient(Context context) {

    AMapLocationClient mLocationClient = null;

    try {
      mLocationClient = new AMapLocationClient(context);
    } catch (Throwable e) {
      Log.e("AMapClientManager", "generateLocationClient ", e);
    }
    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

    mLocationOption.setInterval(5000);
    mLocationOption.setOnceLocation(true);

    if (mLocationClient != null) {
      mLocationClient.setLocationOption(mLocationOption);
    }
    return mLocationClient;
  }

  public interface LocationCallback {
    void onSuccess(AMapLocation amapLocation);

    void onFail(int errCode, String errInfo);

    void onFinish();
  }

  public void locate(final LocationCallback callback) {

    // Below Android 6.0 the permission check is skipped entirely; above it, permissions are
    // checked against whichever activity is currently in the foreground.
    if (PermissionUtil.isAboveAndroid60() && !PermissionHelper.checkPermissions(ForegroundActivityTracker.getTopActivity(), PermissionHelper.LOCATION_PERMISSIONS)) {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onFail(-1, "没有定位权限");
          callback.onFinish();
        }
      });
      return;
    }

    // A cached fix is never refreshed here, so once lastLocation is set every later call is
    // answered from memory.
    if (lastLocation == null) {
      requestLocation(callback);
    } else {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          callback.onSuccess(lastLocation);
          callback.onFinish();
        }
      });
    }
  }

  public void initialize(Context context) {
    AppInitUtil.updatePrivacy(true);
  }
}
