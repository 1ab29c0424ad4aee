/*
 * Update information kept as strings. Getters turn null into "", and the flag strings are parsed
 * so that exactly 1 means true. Parsing fails for null or non-numeric text, and the failure gives
 * false.
 */
package me.ele.shopcenter.model.lib;

import com.baidu.waimai.rider.base.utils.Util;

public class UpdateModel {
    private String version;
    private String need_update;
    private String force_update;
    private String url;
    private String size;
    private String tips;

    public String getNeed_update() {
        return need_update;
    }

    public String getDownloadUrl() {
        return url != null ? url : "";
    }

    public String getDownloadSize() {
        return size != null ? size : "";
    }

    public boolean needUpdate() {
        int result = 0;
        try {
            // Integer.valueOf throws for null or text such as " 1"; the catch leaves result at 0,
            // so needUpdate returns false.
            result = Integer.valueOf(need_update);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == 1 ? true : false;

    }

    public boolean fouceUpdate() {
        int result = 0;
        try {
            // Parsed the same way as need_update: only a value that parses to 1 gives true.
            result = Integer.valueOf(force_update);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == 1 ? true : false;

    }

    public String getVersion(){
        return version != null ? version : "";
    }
    public String getTips() {
        // An empty tips value is replaced by a fixed default prompt.
        return Util.isEmpty(tips) ? "有新版本啦，快去更新" : tips;
    }
}
