/*
 * Handles the showImagepreview bridge action by parsing a JSON params string, collecting its
 * images array into a list of strings and opening a multi-image preview screen with them. execute
 * routes by action name, and showImagePreview does the parsing and chooses which callback method
 * ends the call. Each method defers entirely to the static surgeon hook when it supports that
 * method's key.
 */
package me.ele.hb.hybird.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.util.HybridLog;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;

import me.ele.lpdfoundation.ui.image.MutiImagePreviewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WVUIImagepreview extends WVApiPlugin {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "WVUIImagepreview";

    public WVUIImagepreview() {
    }

    /**
     * Ends in one of three ways: callback.t() after starting the preview, callback.e(WVResult.f)
     * when images is missing or empty, and callback.d() when params is empty or is not valid JSON.
     * For example {"images":["a","b"]} opens the preview with two entries, while {"images":[]} or
     * {} takes the e branch.
     */
    private void showImagePreview(WVCallBackContext callback, String params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, callback, params});
            return;
        }
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject paramObj = new JSONObject(params);
                JSONArray imagesArray = paramObj.optJSONArray("images");
                if (imagesArray != null && imagesArray.length() != 0) {
                    ArrayList<String> imageList = new ArrayList<>();

                    for (int i = 0; i < imagesArray.length(); ++i) {
                        // Non-string elements are added in their string form rather than rejected,
                        // so the list keeps one entry per array element.
                        imageList.add(imagesArray.optString(i));
                    }

                    // The preview uses the plugin's stored context and is started before the
                    // callback is invoked.
                    MutiImagePreviewActivity.start(this.mContext, imageList);
                    callback.t();
                } else {
                    callback.e(WVResult.f);
                }
            } catch (JSONException e) {
                HybridLog.logThrowable(TAG, e);
                callback.d();
            }

        } else {
            callback.d();
        }
    }

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, action, params, callback});
        }
        if ("showImagepreview".equals(action)) {
            this.showImagePreview(callback, params);
            return true;
        } else {
            return false;
        }
    }
}
