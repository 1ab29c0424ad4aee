/*
 * Holds a two-part route ID and renders it as text in the form major.minor.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.IRouteID;

final class RouteIdImpl implements IRouteID {
    int major;
    int minor;

    public RouteIdImpl(int major, int minor) {
        super();
        this.major = major;
        this.minor = minor;
    }

    /**
     * For example, major 3 and minor 12 give "3.12".
     */
    public final String getID() {
        return String.valueOf(major) + "." + String.valueOf(minor);
    }
}
