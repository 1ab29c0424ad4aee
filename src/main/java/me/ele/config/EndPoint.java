/*
 * Builds the config-fetch URL for an environment constant: getUrl puts the app key, code version,
 * this constant's domain and a fixed SDK version into one query string, then chooses the base host
 * from the domain.
 */
package me.ele.config;

import android.text.TextUtils;

@Deprecated
public enum EndPoint {
    ALPHA("alpha"),
    ALTA("alta"),
    ALTB("altb"),
    ALTC("altc"),
    PPE("ppe"),
    PRODUCTION("prod");

    private static final String BASE_URL = "https://config-service.example/";
    private static final String ALPHA_BASE_URL = "https://config-test.example/crystal_push/";
    /**
     * setDomain can change this, and each constant is a single shared instance, so the change is
     * seen by every caller.
     */
    private String domain;

    public String getUrl(String appKey, String appCodeVersion) {
        String cackcall = String.format("getLastestCrystalConfig?appKey=%s&appCodeVersion=%s&env=%s&sdkVersion=%s&platform=Android", appKey, appCodeVersion, domain, "1.1.9");
        String url;
        // An empty domain, or one equal to PPE's or PRODUCTION's current domain, uses BASE_URL;
        // any other, such as ALTA's "alta", uses ALPHA_BASE_URL.
        if (TextUtils.isEmpty(domain) || PPE.domain.equals(domain) || PRODUCTION.domain.equals(domain)) {
            url = BASE_URL + cackcall;
        } else {
            url = ALPHA_BASE_URL + cackcall;
        }
        return url;
    }

    EndPoint(String domain) {
        setDomain(domain);
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
