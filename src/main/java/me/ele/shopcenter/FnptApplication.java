/*
 * Sets up the app process when it starts: it initialises ARouter, registers AppInitTask with
 * AppInitializer, starts the initializer only when CacheChecker reports the cache is invalid, and
 * then marks the CacheManager ready.
 */
package me.ele.shopcenter;

import com.alibaba.android.arouter.launcher.ARouter;

import me.ele.shopcenter.base.cache.CacheChecker;
import me.ele.shopcenter.base.cache.CacheManager;
import me.ele.shopcenter.base.context.BaseApplication;
import me.ele.shopcenter.base.init.AppInitializer;

public class FnptApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initArouter();
        AppInitializer.addTask(new AppInitTask());
        // With a valid cache the initializer is not started, but the cache manager is still marked
        // ready below.
        if (!CacheChecker.isCacheValid()) {
            AppInitializer.start();
        }
        CacheManager.getInstance().setReady(true);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    private void initArouter() {
        ARouter.init(this);
    }
}
