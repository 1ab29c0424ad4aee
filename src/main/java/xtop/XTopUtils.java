/*
 * Helpers for XTop requests: wrapping request parameters and metadata into one JSON body, and
 * telling whether an API name is an XTop path.
 */
package xtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class XTopUtils {
    /**
     * On Android this is "/", so paths that start with a slash are accepted.
     */
    private static final String fileSeparator = File.separator;

    public static JSONObject wrapParams(com.alibaba.fastjson.JSONObject params) {
        JSONObject metas = new JSONObject();
        // The metadata is always an empty object here, so the body holds both keys.
        return wrapParamsAndMetas(params, metas);
    }

    public static JSONObject wrapParamsAndMetas(com.alibaba.fastjson.JSONObject params, com.alibaba.fastjson.JSONObject metas) {
        JSONObject result = new JSONObject();
        // A null argument leaves its key out of the body instead of storing a null.
        if (params!=null) {
            result.put("params", params);
        }
        if (metas!=null) {
            result.put("metas", metas);
        }
        return result;
    }

    public static boolean isXTopApi(String apiName) {
        if (TextUtils.isEmpty(apiName)) {
            return false;
        }
        boolean headerXtop;
        // The check is case-sensitive. "/xtop.order" and "xtop.order" both match, while
        // "/api/xtop" and "XTOP" do not.
        if (apiName.startsWith(fileSeparator)) {
            headerXtop = apiName.startsWith("xtop", 1);
        } else {
            headerXtop = apiName.startsWith("xtop");
        }
        return headerXtop;
    }
}
