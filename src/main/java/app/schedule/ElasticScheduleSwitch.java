/*
 * Resolves a feature switch once per process and caches the answer in a volatile field, using
 * double-checked locking.
 */
package app.schedule;

import android.content.Context;

import com.taobao.themis.kernel.manager.ManagerRegistry;

import feature.FeatureSwitch;

public class ElasticScheduleSwitch {

    // 缓存的值
    private static volatile Boolean cachedEnabled;

    /**
     * 判断弹性调度功能是否启用
     *
     * @param context Android 上下文
     * @return true 表示功能启用，false 表示禁用
     */
    public static boolean isEnabled(Context context) {
        if (cachedEnabled != null) {
            return cachedEnabled;
        }

        synchronized (ElasticScheduleSwitch.class) {
            // The second check inside the lock keeps concurrent first callers from repeating the
            // lookup.
            if (cachedEnabled != null) {
                return cachedEnabled;
            }
            try {
                // A null context, a missing FeatureSwitch or any thrown error caches false
                // permanently, so later calls with a valid context still return false.
                if (context == null) {
                    cachedEnabled = false;
                    return cachedEnabled;
                }

                FeatureSwitch featureSwitch = ManagerRegistry.get(FeatureSwitch.class);
                if (featureSwitch == null) {
                    cachedEnabled = false;
                    return cachedEnabled;
                }

                cachedEnabled = featureSwitch.isEnabled(context, "elastic_schedule_tms_init_task");
            } catch (Throwable t) {
                cachedEnabled = false;
            }
            return cachedEnabled;
        }
    }
}
