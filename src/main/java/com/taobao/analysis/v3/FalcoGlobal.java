/*
 * Holds one process-wide Android Context. On first use it is fetched lazily by reflection:
 * ActivityThread.currentActivityThread() and then getApplication(), both called through
 * PrivacyApi.invoke. setContext overwrites the value at any time.
 */
package com.taobao.analysis.v3;

import android.content.Context;

import p.r.o.x.y.PrivacyApi;

public class FalcoGlobal {
    /**
     * volatile lets the unlocked fast-path read see a fully published Context.
     */
    private static volatile Context context;

    public static Context retrieveContext(){
        if(context != null){
            return context;
        }

        synchronized (FalcoGlobal.class){ 
            // Re-checks under the lock because another thread may have filled the field while this
            // one waited.
            if(context!=null){
                return context;
            }
            try {
                Class<?> activityThreadClass = Class
                        .forName("android.app.ActivityThread");
                Object activityThread = PrivacyApi.invoke(activityThreadClass.getMethod("currentActivityThread"),activityThreadClass);

                context =  (Context) PrivacyApi.invoke(activityThread.getClass().getMethod("getApplication"), activityThread);
            } catch (Exception e) {
                // On failure the field stays null and null is returned, so the next call retries
                // the reflection.
                e.printStackTrace();
            }
            return context;
        }
    }

    public static void setContext(Context context){
        //如果设置了 context最强
        FalcoGlobal.context = context;
    }
}
