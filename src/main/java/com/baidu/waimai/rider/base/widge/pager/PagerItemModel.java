/*
 * Holds one pager page: its content view, an optional title, a count and two icon resource ids,
 * each a plain mutable field with a getter and setter.
 */
package com.baidu.waimai.rider.base.widge.pager;

import android.view.View;

public class PagerItemModel {
    private View dataView;
    
    private String title;
    
    /**
     * Starts at -1, not 0, until setCount is called.
     */
    private int count = -1;
    
    /**
     * 0 is never a valid Android resource id, so it marks an icon that has not been set.
     */
    private int iconResidN = 0;
    private int iconResidS = 0;
    
    public PagerItemModel(final View dataView) {
        this.dataView = dataView;
    }
    
    /**
     * The super call is Object's empty constructor; with the one-argument constructor the title
     * stays null.
     */
    public PagerItemModel(View dataView, String title) {
        super();
        this.dataView = dataView;
        this.title = title;
    }

    public View getDataView() {
        return dataView;
    }

    public void setDataView(View dataView) {
        this.dataView = dataView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIconResidN() {
        return iconResidN;
    }

    public void setIconResidN(int iconResidN) {
        this.iconResidN = iconResidN;
    }

    public int getIconResidS() {
        return iconResidS;
    }

    public void setIconResidS(int iconResidS) {
        this.iconResidS = iconResidS;
    }
}
