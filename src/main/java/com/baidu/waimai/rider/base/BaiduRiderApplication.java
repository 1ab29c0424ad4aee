package com.baidu.waimai.rider.base;

import android.support.multidex.MultiDexApplication;

public class BaiduRiderApplication extends MultiDexApplication {

    /**
     * Set in onCreate; instance() returns null before that runs.
     */
    private static BaiduRiderApplication sApplication;

    public static BaiduRiderApplication instance() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }
}
