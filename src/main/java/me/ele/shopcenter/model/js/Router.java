/*
 * Turns a page route into the address a page is opened with, and is Parcelable so it can be passed
 * between Android components. getPath leaves routes that start with "native" unchanged. Otherwise
 * it puts AppConfig.getWebHost() in front of the path unless fullUrl is set. It then adds the
 * current longitude and latitude as query parameters through appendLocation.
 */
package me.ele.shopcenter.model.js;

import android.os.Parcel;
import android.os.Parcelable;

import me.ele.location.LocationHelper;
import me.ele.shopcenter.config.AppConfig;

public class Router implements Parcelable {
    /**
     * Must be non-null before getPath is called, because getPath calls startsWith on it first.
     */
    private String path;
    private String title;
    private String titleBgColor;
    /**
     * When true, the path is used as it is, with no web host in front of it; query location
     * parameters are still added.
     */
    private boolean fullUrl;

    public boolean isFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(boolean fullUrl) {
        this.fullUrl = fullUrl;
    }

    public Router() {
    }

    public Router(String path, String title) {
        this.path = path;
        this.title = title;
    }

    public String getPath() {


        /**
         native:/cashier/learn/index   //native原生页面，不需要url前缀
         //在webview打开的页面，且需要做如下处理
         path:/cashier/learn/index         //相对环境路径，需要添加考虑好环境$WEB_HOST
         path:文件在线路径                 //绝对路径，不需要添加环境
         fullUrl:true（如果是预览模式时，需要把参数fullUrl设为true，不能把环境$WEB_HOST补充到path前面）
         */

        if (path.startsWith("native")) {
            return path;
        }

        if (fullUrl) {
            return appendLocation(path);
        }

        // With host H and path "/a/b", the result is H + "/a/b?longitude=X&latitude=Y", or
        // "&longitude=..." if the path already has a query.
        return appendLocation(AppConfig.getWebHost() + path);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleBgColor() {
        return titleBgColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order path, title, titleBgColor, fullUrl, and the Parcel
        // constructor must read them back in the same order.
        dest.writeString(this.path);
        dest.writeString(this.title);
        dest.writeString(this.titleBgColor);
        // The boolean is stored as one byte, 1 or 0, because it is read back as a byte compared
        // with zero.
        dest.writeByte(this.fullUrl ? (byte) 1 : (byte) 0);
    }

    protected Router(Parcel in) {
        this.path = in.readString();
        this.title = in.readString();
        this.titleBgColor = in.readString();
        this.fullUrl = in.readByte() != 0;
    }

    public static final Creator<Router> CREATOR = new Creator<Router>() {
        @Override
        public Router createFromParcel(Parcel source) {
            return new Router(source);
        }

        @Override
        public Router[] newArray(int size) {
            return new Router[size];
        }
    };

    private static String appendLocation(String url) {
        String location = getLocation();
        // Skips adding parameters when the URL already contains "&latitude=", so a URL that
        // already has them is not extended twice.
        if (location != null && !url.contains("&latitude=")) {
            // Uses "&" if the URL already has a query string and "?" otherwise.
            if (url.contains("?")) {
                url += "&" + location;
            } else {
                url += "?" + location;
            }
        }
        return url;
    }

    private static String getLocation() {
        // Builds "longitude=<lng>&latitude=<lat>" from LocationHelper values read at the moment of
        // the call.
        return "longitude=" + LocationHelper.getLongitude() + "&latitude=" + LocationHelper.getLatitude();
    }
}
