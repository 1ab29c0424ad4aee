/*
 * Serializable holder for one image's url, hasCode string and problem flag, with plain accessors.
 */
package me.ele.shopcenter.account.model.local;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    String hasCode;
    String url;
    boolean hasProblem;

    public String getHasCode() {
        return hasCode;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasProblem() {
        return hasProblem;
    }

    /**
     * True only when both url and hasCode are non-empty; TextUtils.isEmpty counts null as empty,
     * so a newly created instance is invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getUrl()) && !TextUtils.isEmpty(getHasCode());
    }

    public void setHasCode(String hasCode) {
        this.hasCode = hasCode;
    }

    public void setHasProblem(boolean hasProblem) {
        this.hasProblem = hasProblem;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
