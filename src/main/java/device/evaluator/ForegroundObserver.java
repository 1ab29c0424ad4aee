/*
 * Tracks foreground state by counting started activities. When the first one starts, it resumes
 * DeviceLevelManager sampling and notifies the DeviceSampler through onForeground. When the count
 * drops back to zero, it pauses sampling. register installs one observer per process, and later
 * calls only log an error and keep the first observer and its sampler.
 */
package device.evaluator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * 监听应用的前后台切换，控制采样的暂停与恢复
 */
class ForegroundObserver implements Application.ActivityLifecycleCallbacks {

    static void register(Application context, DeviceSampler listener) {
        // 如果当前Application有置空，那么直接返回，不进行执行了
        if (context == null) {
            return;
        }
        // 重复注册时打印日志并返回
        if (instance != null) {
            Log.e("DeviceEvaluator", "register twice!!");
            return;
        }
        // 设置全局监听器，注册生命周期监听事件
        instance = new ForegroundObserver(listener);
        // Callbacks only arrive for activity starts and stops after this point, so activities
        // already started are not counted.
        context.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Only the step from 0 to 1 acts, so starting further activities while one is visible changes
     * nothing but the count.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // 第一个Activity启动时，应用进入前台
        if (++startedCount == 1) {
            // 恢复采样
            DeviceLevelManager.getInstance().resumeSampling();
            // 通知采样器
            listener.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Pausing happens only when every started activity has stopped.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // 所有Activity都已停止，应用进入后台
        if (--startedCount == 0) {
            // 暂停采样
            DeviceLevelManager.getInstance().pauseSampling();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private ForegroundObserver(DeviceSampler listener) {
        this.listener = listener;
    }

    private DeviceSampler listener;
    /**
     * Static so that a second register call can be detected and rejected.
     */
    private static ForegroundObserver instance;

    /**
     * Number of activities started and not yet stopped.
     */
    private int startedCount = 0;
}
