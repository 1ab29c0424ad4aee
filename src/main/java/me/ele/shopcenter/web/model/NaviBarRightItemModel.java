/*
 * Read-only holder for a navigation bar right-side item: title, icon, icon font, a fromNative
 * string and an autoReset flag, with no setters or constructor.
 */
package me.ele.shopcenter.web.model;

public class NaviBarRightItemModel {

    private String title;

    private String icon;

    private String iconFont;

    private String fromNative;

    private boolean autoReset;

    public String getFromNative() {
        return fromNative;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconFont() {
        return iconFont;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAutoReset() {
        return autoReset;
    }
}
