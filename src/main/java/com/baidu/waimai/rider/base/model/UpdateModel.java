/*
 * Describes an app update check as strings and exposes them with fallbacks: empty strings for a
 * missing url, size or version, a default prompt for missing tips, and booleans parsed from the
 * need and force flags.
 */
package com.baidu.waimai.rider.base.model;

import com.baidu.waimai.rider.base.utils.Util;

public class UpdateModel {

    private String need_update;
    private String force_update;
    private String size;
    private String url;
    private String tips;
    private String version;

    public String getNeed_update() {
        return need_update;
    }

    public UpdateModel() {

    }

    public String getDownloadUrl() {
        if (url != null) {
            return url;
        }
        return "";
    }

    public String getDownloadSize() {
        if (size != null) {
            return size;
        }
        return "";
    }

    public boolean needUpdate() {
        int needFlag = 0;
        try {
            // Only the exact integer 1 means true; null or non-numeric text throws
            // NumberFormatException, which is caught and treated as 0, so "yes" gives false.
            needFlag = Integer.valueOf(need_update);
        } catch (Exception e) {
            needFlag = 0;
            e.printStackTrace();
        }

        return needFlag == 1;
    }

    public boolean fouceUpdate() {
        int forceFlag = 0;
        try {
            // Same parsing as needUpdate, applied to force_update.
            forceFlag = Integer.valueOf(force_update);
        } catch (Exception e) {
            forceFlag = 0;
            e.printStackTrace();
        }

        return forceFlag == 1;
    }

    public String getVersion() {
        return (version != null) ? version : "";
    }


    public String getTips() {
        if (!Util.isEmpty(tips)) {
            return tips;
        }
        return "有新版本啦，快去更新";
    }

}
