/*
 * Holds a captcha's url, token and loaded bitmap; getCaptchaUrl joins url and token into a request
 * address.
 */
package me.ele.shopcenter.model.lib;

import android.graphics.Bitmap;

import com.baidu.waimai.rider.base.utils.Util;

public class CaptchaModel {
    private String url;
    private String token;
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

    public String getCaptchaUrl() {
        // Returns "" unless both parts are non-empty; url "u" and token "t" give "u?token=t".
        return !Util.isEmpty(url) && !Util.isEmpty(token) ? url + "?token=" + token : "";
    }
}
