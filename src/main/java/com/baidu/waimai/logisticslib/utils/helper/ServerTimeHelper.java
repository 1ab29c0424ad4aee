/*
 * Keeps one shared estimate of server time. synchronizeServerTime records a server timestamp
 * together with the device's monotonic elapsed clock, and getServerTime adds the time elapsed
 * since then, so changes to the phone's wall clock don't shift the result.
 */
package com.baidu.waimai.logisticslib.utils.helper;

import android.os.SystemClock;

/**
 * ServerTimeHelper：服务器时间辅助类
 */

public class ServerTimeHelper {

    private long mServerTime = 0;// 后台同步时间
    private long mElapsedRealtime = 0;// 同步后台时间时手机距离开机时间
    private long intervalTime = 0;//服务器当前时间与本地获取到服务器时间的差值

    private ServerTimeHelper(){}

    private static class SingletonHolder {
        private static final ServerTimeHelper INSTANCE = new ServerTimeHelper();
    }

    public static ServerTimeHelper getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void synchronizeServerTime(long serverTime){
        // Zero or negative timestamps are ignored, and the previous sync is kept.
        if (serverTime > 0) {
            mServerTime = serverTime;
            mElapsedRealtime = SystemClock.elapsedRealtime();
        }
    }

    public long getServerTime(){
        long time ;
        if (mServerTime > 0 && mElapsedRealtime > 0) {
            // Example: synced at 1,000,000 with elapsed 5,000; at elapsed 8,000 this stores 3,000
            // and returns 1,003,000. Before any sync the device clock is returned and the interval
            // stays 0.
            intervalTime = SystemClock.elapsedRealtime() - mElapsedRealtime;
            time = mServerTime + intervalTime;
        } else {
            time = System.currentTimeMillis();
        }
        return time;
    }

    public long getServerIntervalTime(){
       return intervalTime;
    }
}
