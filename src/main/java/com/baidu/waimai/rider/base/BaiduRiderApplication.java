package com.baidu.waimai.rider.base;

import android.support.multidex.MultiDexApplication;

import com.baidu.waimai.rider.base.net.RiderNetInterface;

import app.config4.AppContext2;

public class BaiduRiderApplication extends MultiDexApplication {

    /**
     * Set in onCreate; instance() returns null before that runs. Where the process's Application
     * is another one, the rider libraries get one over the app's context.
     */
    private static BaiduRiderApplication sApplication;

    public static BaiduRiderApplication instance() {
        if (sApplication == null && AppContext2.getApplication() != null) {
            BaiduRiderApplication application = new BaiduRiderApplication();
            application.attachBaseContext(AppContext2.getApplication());
            sApplication = application;
        }
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }

    /** The rider network layer the libraries' screens send their requests through. */
    public RiderNetInterface getNetInterface() {
        return RiderNetInterface.getInstance();
    }
}
