/*
 * Carries a captcha token, its base url and a loaded bitmap, and builds the full captcha address
 * from the url and token.
 */
package com.baidu.waimai.rider.base.model;

import android.graphics.Bitmap;

import com.baidu.waimai.rider.base.utils.Util;

public class CaptchaModel {
    private String token;
    private String url;
    private Bitmap chptcha;

    public Bitmap getChptcha() {
        return chptcha;
    }

    public void setChptcha(Bitmap chptcha) {
        this.chptcha = chptcha;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Both parts must be non-empty: url "u" with token "t" gives "u?token=t"; otherwise the result
     * is "".
     */
    public String getCaptchaUrl() {
        if (!Util.isEmpty(url) && !Util.isEmpty(token)) {
            return url + "?token=" + token;
        }
        return "";
    }
}
