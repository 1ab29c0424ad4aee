/*
 * Maps each payment environment to its base URL; DEBUG and PRODUCTION share one address, as do
 * BETA and AR.
 */
package me.ele.pay;

public enum PayEnv {

    DEBUG("https://pay.example"),

    ALPHA("https://pay.alpha.example"),

    BETA("https://pay.ar.example"),

    AR("https://pay.ar.example"),

    ALTA("https://pay.alta.example"),

    ALTB("https://pay.altb.example"),

    ALTC("https://pay.altc.example"),

    DAILY("https://pay.daily.example"),

    PPE("https://ppe-pay.example"),

    PRODUCTION("https://pay.example");

    private String url;

    PayEnv(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
