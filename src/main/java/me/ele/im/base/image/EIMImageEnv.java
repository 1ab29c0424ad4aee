/*
 * Lists image-host environments, each bound to a base URL, and routes a chosen one to
 * EIMImageUrlManager so later image URLs use its host.
 */
package me.ele.im.base.image;

import java.util.HashMap;
import java.util.Map;

public enum EIMImageEnv {
    /**
     * 生产环境
     */
    PRODUCTION("https://images-cdn.example"),
    /**
     * PPE环境
     */
    PPE("https://images-cdn.example"),
    /**
     * alpha环境
     */
    ALPHA("https://images-alpha.example"),
    /**
     * alta环境
     */
    ALTA("https://images-ar.example"),
    /**
     * altb环境
     */
    ALTB("https://images-ar.example"),
    /**
     * altc环境
     */
    ALTC("https://images-ar.example"),
    /**
     * ar环境
     */
    AR("https://images-ar.example");

    private String url;

    EIMImageEnv(String url) {
        this.url = url;
    }

    public String getHost() {
        return url;
    }

    /**
     * Keyed by lower-case environment names. The static block fills it after the constants exist,
     * and "custom" resolves to PRODUCTION.
     */
    private static Map<String, EIMImageEnv> sEnvMap = new HashMap<String, EIMImageEnv>();

    static {
        sEnvMap.put("production", PRODUCTION);
        sEnvMap.put("ppe", PPE);
        sEnvMap.put("alpha", ALPHA);
        sEnvMap.put("alta", ALTA);
        sEnvMap.put("altb", ALTB);
        sEnvMap.put("altc", ALTC);
        sEnvMap.put("ar", AR);
        sEnvMap.put("custom", PRODUCTION);
    }

    public static void setImgEnv(EIMImageEnv env) {
        // Changes a process-wide setting: every URL built afterward by EIMImageUrlManager uses
        // this host.
        EIMImageUrlManager.setEnv(env);
    }
}
