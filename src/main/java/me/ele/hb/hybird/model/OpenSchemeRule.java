package me.ele.hb.hybird.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * One entry of the list of other apps a page may open: the app's scheme, and where to get the app
 * when it is missing.
 */
public class OpenSchemeRule {

    private String scheme;
    private String packageName;
    private String appName;
    private String url;

    /** The rule in a config entry, or null when the entry has no scheme. */
    public static OpenSchemeRule parse(JSONObject json) {
        if (json == null || TextUtils.isEmpty(json.getString("scheme"))) {
            return null;
        }
        OpenSchemeRule rule = new OpenSchemeRule();
        rule.scheme = json.getString("scheme");
        rule.packageName = json.getString("packageName");
        rule.appName = json.getString("appName");
        rule.url = json.getString("url");
        return rule;
    }

    public String getScheme() {
        return scheme;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getUrl() {
        return url;
    }
}
