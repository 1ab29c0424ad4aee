/*
 * Holds a scheme URL with a lifetime measured from when the object is created; isInvalid reports
 * whether that lifetime has not yet run out.
 */
package com.alipay.mobile.transfer.model;

import com.alipay.android.phone.inside.log.api.LoggerFactory;

public class SsoTokenInfo {

    private static final String TAG = "SsoTokenInfo";
    private String schemeUrl = "";
    private long startTime;
    private long invalidTime;

    /**
     * invalidTime is unboxed here, so passing null throws NullPointerException; startTime is read
     * from the clock at construction.
     */
    public SsoTokenInfo(String schemeUrl, Long invalidTime) {
        this.invalidTime = invalidTime;
        this.schemeUrl = schemeUrl;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * 判断ssoToken是否仍在有效期内
     *
     * @return 未过期时为true
     */
    public boolean isInvalid() {
        // The comparison is strict. With invalidTime 60000 and startTime 1000, a check at 50000
        // gives elapsed 49000 and true, while a check at 61000 gives 60000 and false. A zero or
        // negative invalidTime gives false for any non-negative elapsed time.
        boolean res = (System.currentTimeMillis() - startTime < invalidTime);
        LoggerFactory.f().b(TAG, "transfer login ssoToken isInvalid:" + res);
        return res;
    }

    public long getInvalidTime() {
        return invalidTime;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SsoTokenInfo");
        builder.append(" scheme:");
        builder.append(schemeUrl);
        builder.append(" and startTime:");
        builder.append(startTime);
        builder.append(" and invalidTime:");
        builder.append(invalidTime);
        return builder.toString();
    }
}
