/*
 * Holds two static setup routines for the image stack plus a scene-keyed strategy store.
 * configureImageLibrary sets the log level, initialises the loader, disk cache and image module,
 * builds the loader, passes the scheduler's maximum thread count onward and then marks the loader
 * as configured. initImageLibrary is marked for a worker thread: it installs the strategy store,
 * prepares the image module and creates an image config instance. That instance is backed by a
 * provider that answers WebP support, network speed and config lookups, after which it is notified
 * of the change.
 */
package app.bootstrap;

import android.app.Application;

import androidx.annotation.WorkerThread;

import anet.channel.monitor.NetworkSpeed;

import anetwork.channel.monitor.Monitor;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

import app.config4.AppInfo2;
import imagecache.DiskCacheConfig;
import imagecache.ImageModule;
import imagecache.ImageSwitches;
import imageconfig.ImageStrategyConfig;
import imageconfig.ImageStrategyStore;
import imageformat.ImageFormats;
import imagelog.ImageLogger;
import imageload.ImageLoader;

public final class ImageLibrary {
    /**
     * @description 子线程进行配置初始化
     */
    @WorkerThread
    public static void initImageLibrary(final Application application) {
        // 添加自定义配置存储器
        ImageLoader.getInstance().setConfigStore(new ImageConfigStore());

        ImageModule.prepare();

        // 两种 WebP 格式都支持时才认为支持 WebP
        final boolean supportWebP = com.taobao.pexode.b_2.a(ImageFormats.WEBP)
                && com.taobao.pexode.b_2.a(ImageFormats.WEBP_ALPHA);
        com.taobao.tao.image.c_2.newInstance(application, new com.taobao.tao.image.b_2() {
            @Override
            public String getConfigString(String key, String value, String defaultValue) {
                // Ignores the key and the given value and always returns the default, so every
                // config lookup falls back to defaults.
                return defaultValue;
            }

            @Override
            public boolean isSupportWebP() {
                return supportWebP;
            }

            @Override
            public boolean isNetworkSlow() {
                // Checked on each call, so the answer follows the current measured network speed.
                return Monitor.getNetSpeed() == NetworkSpeed.Slow;
            }
        });
        com.taobao.tao.image.c_2.getInstance().notifyConfigsChange();
        TUrlImageView.m(application);
    }

    public static void configureImageLibrary(Application application) {
        // 调试日志级别
        ImageLogger.setLevel(AppInfo2.isDebug() ?
                2 : 6);
        ImageLoader config = ImageLoader.getInstance();        // 获取单例对象
        config.init(application);             // 图片库的Application级初始化
        // 磁盘缓存配置
        DiskCacheConfig.setup(null, null, 100 * 1024 * 1024, null, null);
        ImageModule.init(application);
        ImageSwitches.set(true, true);
        // Built only after init, the disk cache setup, module init and switches, so that it picks
        // up those settings.
        config.build();
        // Uses the scheduler of the loader that has just been built, so this call must come after
        // build.
        com.taobao.pexode.b_2.o(
                ImageLoader.getInstance().getScheduler().getMaxThreads()
        );

        com.taobao.pexode.b_2.f(true);
        // Set only after every earlier configuration step has run.
        ImageLoader.configured = true;

        com.taobao.pexode.b_2.l(application);
    }

    /**
     * Caches strategy configs per scene, creating one on demand only for the scene "Hybird".
     */
    public static class ImageConfigStore implements ImageStrategyStore {

        private final Map<String, ImageStrategyConfig> configs = new HashMap<>();

        private ImageConfigStore() {
        }

        /**
         * 仅为 "Hybird" 场景提供配置，其余场景返回 null
         */
        @Override
        public ImageStrategyConfig get(String scene) {
            // Returns a cached config on repeat calls; a scene other than "Hybird" is never
            // cached, so each call for it returns null again.
            ImageStrategyConfig configuration = configs.get(scene);
            if (configuration != null) {
                return configuration;
            }
            if ("Hybird".equals(scene)) {
                configuration = new ImageStrategyConfig("Hybird", 1, 17, 51, false, false);
            }
            if (configuration != null) {
                configs.put(scene, configuration);
            }
            return configuration;
        }
    }
}
