/*
 * Answers two web calls about app permissions. "checkAppPermission" reads the current grant state,
 * and "applyAppPermission" asks the user for permissions. Both use parsePermission to turn the
 * JSON "type" field into Android permission names. Both finish in permissionCallback, which
 * reports {"permission": 1} or {"permission": 0}. When a location request is granted, the location
 * service is also started.
 */
package me.ele.hb.hybird.plugin;

import android.Manifest;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.qw.soul.permission.c_2;

import permission.model.Permission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.hybird.router.HyBirdGlobalConfig;

import app.util10.JsonUtils2;
import app.util10.PermissionManager;

public class AppPermissionBridge extends WVApiPlugin {
    private static final String PERMISSION_KEY_LOCATION = "location";
    private static final String ACTION_CHECK_PERMISSION = "checkAppPermission";
    private static final String ACTION_APPLY_PERMISSION = "applyAppPermission";

    /**
     * An empty list, from a missing "type" or a type other than "location", is reported as
     * permitted at once and no prompt is shown.
     */
    private boolean applyPermission(String params, WVCallBackContext callback) {
        List<String> list = parsePermission(params);
        if (list.isEmpty()) {
            permissionCallback(true, callback);
        } else {
            requestPermissions(list, callback);
        }
        // Returns true even though the answer may come later, from the permission callback.
        return true;
    }

    private boolean checkPermission(String params, WVCallBackContext callback) {
        List<String> list = parsePermission(params);
        // Stays true when the list is empty, so an unrecognised type checks as 1.
        boolean isAllPermitted = true;
        if (!list.isEmpty()) {
            // Every returned Permission must report isGranted. A single denied one, such as coarse
            // granted but fine denied, turns the result to 0.
            Permission[] permissions = c_2.l().g(list.toArray(new String[0]));
            for (Permission per : permissions) {
                if (!per.isGranted()) {
                    isAllPermitted = false;
                }
            }
        }
        permissionCallback(isAllPermitted, callback);
        return true;
    }

    private List<String> parsePermission(String params) {
        List<String> strings = new ArrayList<>();
        // params must be a JSON object. Gson throws on an array or primitive here, and null params
        // give a null object that fails at the has call.
        JsonObject paramObj = JsonUtils2.getGson().fromJson(params, JsonObject.class);

        if (!paramObj.has("type")) {
            return strings;
        }

        String type = paramObj.get("type").getAsString();

        // Only "location" is recognised, and it maps to both fine and coarse location, so
        // {"type":"location"} yields two entries.
        if (TextUtils.equals(type, AppPermissionBridge.PERMISSION_KEY_LOCATION)) {
            strings.add(Manifest.permission.ACCESS_FINE_LOCATION);
            strings.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        return strings;
    }

    private void permissionCallback(boolean isAllPermitted, WVCallBackContext callback) {
        WVResult pluginResult = new WVResult();
        JSONObject json = new JSONObject();
        try {
            // The outcome is encoded as 1 when everything was granted and 0 otherwise.
            json.put("permission", isAllPermitted ? 1 : 0);

            pluginResult.g(json);
            callback.u(pluginResult);
        } catch (Exception ex) {
            // A failure while building or sending the result takes the callback's other path
            // instead of escaping to the caller.
            callback.d();
        }
    }


    private void requestPermissions(List<String> permissions, final WVCallBackContext callback) {

        // The answer arrives asynchronously through this callback, with the plugin's mContext used
        // for the request.
        PermissionManager.getInstance().requestPermission(mContext, new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(Permission[] results) {
                // Location is started before the page is answered, and only when the request is
                // granted.
                startLocationIfNeeded(permissions);
                permissionCallback(true, callback);
            }

            @Override
            public void onDenied(Permission[] results) {
                permissionCallback(false, callback);
            }
        }, permissions.toArray(new String[0]));
    }

    private void startLocationIfNeeded(List<String> permissions) {
        // Fine location is the trigger, so a request for coarse location alone would not start it.
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            HyBirdGlobalConfig.getGlobalConfig().getLocationService().startLocation(null);
        }
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        // Any other action returns false and is left unhandled.
        if (TextUtils.equals(action, ACTION_CHECK_PERMISSION)) {
            return checkPermission(params, callback);
        } else if (TextUtils.equals(action, ACTION_APPLY_PERMISSION)) {
            return applyPermission(params, callback);
        }
        return false;
    }

}
