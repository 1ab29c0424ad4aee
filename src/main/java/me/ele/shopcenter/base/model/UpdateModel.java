/*
 * Turns update-check fields, held as strings, into decisions and display values. needUpdate and
 * fouceUpdate read "1" as true, and the getters swap missing text for a default.
 */
package me.ele.shopcenter.base.model;

import android.util.Log;

import me.ele.shopcenter.base.utils.CommonUtils;

public class UpdateModel {

    private static final String TAG ="UpdateModel";
    //指明是否需要更新，1需要，0不需要
    private String need_update;
    //指明是否强制更新，1需要，0不需要
    private String force_update;
    //升级提示
    private String tips;
    private String size;
    private String url;
    private String version;

    public boolean fouceUpdate(){
        // Stays 0 when force_update is null or not a whole number, because Integer.valueOf throws
        // and the catch only logs. So "2", "true" and null all give false.
        int fUpdate = 0;
        try {
            fUpdate = Integer.valueOf(force_update);
        } catch (Throwable e) {
            Log.e(TAG,"fouceUpdate",e);
        }
        return fUpdate == 1;
    }

    public String getTips(){
        // Falls back to a fixed prompt whenever CommonUtils.isTextEmpty reports tips as empty.
        if (!CommonUtils.isTextEmpty(tips)) {
            return tips;
        }
        return "有新版本啦，快去更新";
    }

    public boolean needUpdate(){
        int nUpdate = 0;
        try {
            nUpdate = Integer.valueOf(need_update);
        } catch (Throwable e) {
            Log.e(TAG,"needUpdate",e);
        }

        return nUpdate == 1;
    }

    /**
     * Size, URL and version give "" in place of null, while getNeed_update returns the raw string
     * unchanged.
     */
    public String getDownloadSize() {
        return size == null ? "" : size;
    }

    public String getDownloadUrl() {
        return url == null ? "" : url;
    }

    public String getNeed_update() {
        return need_update;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }
}
