/*
 * Builds the rendering library's configuration. create() fills whichever of the client-info,
 * resource, encrypt, monitor and logger fields inherited from Config are still null with the
 * nested defaults, so providers set earlier are kept. The logger turns numeric levels into android
 * Log calls under one tag. The resource provider sends each request to a per-type provider looked
 * up by the resource type string. The client-info provider hands back the application context that
 * MistInitManager stored.
 */
package me.ele.imlogistics.im.mist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.Env;

import java.util.HashMap;
import java.util.Map;

import me.ele.imlogistics.im.mist.action.MistImageResProvider;

public class MistConfig extends Config {

    @Override
    public boolean isDebug() {
        return true;
    }

    /**
     * Must run before the config reaches MistCore.init, as MistInitManager.init does. Calling it
     * again changes nothing, because each field that is already set is skipped.
     */
    public void create() {

        if (clientInfoProvider == null) {
            clientInfoProvider = new MistClientInfoProvider();
        }
        if (resProvider == null) {
            resProvider = new MistResProvider();
        }
        if (encryptProvider == null) {
            encryptProvider = new MistEncryptProvider();
        }
        if (monitor == null) {
            monitor = new MistMonitor();
        }
        if (logger == null) {
            logger = new MistLogger();
        }
    }

    public static class MistMonitor implements Config.Monitor2 {

        @Override
        public void monitor(String refer, String key, Object value, Map map, String... strings) {
        }

    }

    public static class MistLogger implements Config.Logger2 {
        private static final String TAG = "ObleVel.MistSDK";

        @Override
        public void log(int level, String msg, Throwable throwable) {
            // A call is dropped only when both parts are missing. A call with a throwable and a
            // null msg still gets through, and then prints as "log: null" because string
            // concatenation renders null that way.
            if (TextUtils.isEmpty(msg) && throwable == null) {
                return;
            }

            // The level values match the android.util.Log constants: 6 ERROR, 5 WARN, 4 INFO, 3
            // DEBUG, 2 VERBOSE. Any other level, for example 7 (ASSERT), falls to default and is
            // not logged.
            switch (level) {
                case 6:
                    Log.e(TAG, "log: " + msg);
                    break;
                case 5:
                    //过滤 可以关闭掉渲染库的warn
                    if (msg != null && msg.contains("There's no action define")) {
                        return;
                    }
                    Log.w(TAG, "log: " + msg);
                    break;
                case 4:
                    Log.i(TAG, "log: " + msg);
                    break;
                case 3:
                    Log.d(TAG, "log: " + msg);
                    break;
                case 2:
                    Log.v(TAG, "log: " + msg);
                    break;
                default:
                    break;
            }
        }
    }

    public static class MistEncryptProvider implements Config.EncryptProvider {
        @Override
        public String encryptToText(String text, String key) {
            return null;
        }
    }

    public static class MistResProvider implements ResProvider {
        /**
         * The map is keyed by resource type. Only "image" is registered, so every other type finds
         * no provider.
         */
        final Map<String, ResProvider> providers = new HashMap<String, ResProvider>();

        public MistResProvider() {
            providers.put("image", new MistImageResProvider());
        }

        @Override
        public void obtainLocal(final String type, final ResParam param, final ResProvider.ResCallback callback, final boolean childThread) {
            // For an unregistered type, nothing happens and the callback is not invoked.
            final ResProvider provider = providers.get(type);
            if (provider != null) {
                provider.obtainLocal(type, param, callback, childThread);
            }
        }

        @Override
        public void obtainRemote(final String type, final ResParam param, final ResProvider.ResCallback callback, final boolean childThread) {
            // Uses the same type lookup as obtainLocal, and an unknown type is likewise a no-op.
            final ResProvider provider = providers.get(type);
            if (provider != null) {
                provider.obtainRemote(type, param, callback, childThread);
            }
        }

        @Override
        public HashMap<String, Object> queryCacheInfo(String type, ResParam param) {
            final ResProvider provider = providers.get(type);
            // Returns null for an unregistered type; otherwise it returns whatever the image
            // provider reports.
            if (provider == null) {
                return null;
            }
            return provider.queryCacheInfo(type, param);
        }

        @Override
        public void saveResource(String type, ResParam param, ResProvider.ResCallback callback, boolean childThread) {

        }

        public int[] obtainCdnSize(int width, int height) {
            return new int[]{};
        }
    }

    public static class MistClientInfoProvider implements Config.ClientInfoProvider {
        @Override
        public Context getApplicationContext() {
            // Returns the context stored by MistInitManager.init, which is null until that method
            // has finished.
            return MistInitManager.getAppContext();
        }
        @Override
        public Context getCurrentActivity() {
            return null;
        }

        @Override
        public Context getTopActivity() {
            return null;
        }

        @Override
        public ClassLoader getClassLoader(Env api) {
            return null;
        }

        @Override
        public String getClientVersion() {
            return null;
        }
        @Override
        public com.lorrezo.android.mist.api.BundleLoader getMistDexOptimizer() {
            return null;
        }

        public boolean executeUrl(Context activity, String url) {
            return false;
        }


        @Override
        public void openPage(Context activity, String url, Map data, Object source) {

        }

        @Override
        public Object readConfigByKey(String key) {
            return null;
        }

        @Override
        public Boolean isSystemAnimationEnable() {
                return true;
        }
    }
}
