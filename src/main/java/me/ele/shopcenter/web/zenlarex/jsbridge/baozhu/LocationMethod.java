/*
 * Handles ptLocation: after a permission check it starts an AMap location request and answers the
 * page asynchronously. Results go back as WVResult maps carrying a status of SUCCESS or ERROR,
 * plus either the coordinates or an error text.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge.baozhu;

import android.taobao.windvane.jsbridge.WVResult;

import com.amap.api.location.AMapLocation;

import app.lifecycle2.ForegroundActivityTracker;

import amap.AMapLocationHelper;

import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.PermissionUtils2;
import me.ele.util.PermissionUtil;

public class LocationMethod extends BaseMethod {

    private void requestLocation(final JsCallback callback) {
        // On Android 6.0 and later, missing location permissions produce an error reply and no
        // location request is started. Earlier versions skip the check entirely.
        if (PermissionUtil.isAboveAndroid60()
                && !PermissionUtils2.checkPermissions(ForegroundActivityTracker.getTopActivity(), PermissionUtils2.LOCATION_PERMISSIONS)) {
            WVResult result = new WVResult();
            result.addData("error", "获取权限失败");
            result.addData("status", "ERROR");
            callback.errorData(result);
            return;
        }

        AMapLocationHelper.getInstance().locate(new AMapLocationHelper.LocationCallback() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                WVResult result = new WVResult();
                // Each coordinate passes through CommonUtils.truncateDouble and is then sent as a
                // string built by concatenation, so the page receives text rather than numbers.
                final double latitude = CommonUtils.truncateDouble(aMapLocation.getLatitude());
                final double longitude = CommonUtils.truncateDouble(aMapLocation.getLongitude());
                result.addData("latitude", latitude + "");
                result.addData("longitude", longitude + "");
                result.addData("status", "SUCCESS");
                callback.successData(result);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // The locator's error code and message are not forwarded; the page only sees the
                // fixed error text.
                WVResult result = new WVResult();
                result.addData("error", "坐标获取失败");
                result.addData("status", "ERROR");
                callback.errorData(result);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Returns true at once, before any result exists. The callback fires later, from the
     * permission check or the location callback.
     */
    @Override
    public boolean handle(String data, JsCallback callback) {
        super.handle(data, callback);

        requestLocation(callback);
        return true;
    }

    @Override
    public String getName() {
        return "ptLocation";
    }
}
