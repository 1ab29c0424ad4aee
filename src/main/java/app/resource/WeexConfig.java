package app.resource;

import androidx.annotation.RestrictTo;

import com.taobao.android.weex_framework.FrameworkConfig;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WeexConfig {
    @Deprecated
    public static boolean legacyDisabled = !FrameworkConfig.isEnabled();

    private WeexConfig() {
        // instantiation is not allowed
    }

    public static WeexConfig getInstance() {
        // Android object initialization lock guarantee thread safe
        return InstanceHolder.INSTANCE;
    }

    public void logMessage(String message) {
        //note: this record nothing
    }

    /**
     * Loaded on the first getInstance call, so the instance is created lazily and only once.
     */
    private static final class InstanceHolder {
        private static final WeexConfig INSTANCE = new WeexConfig();
    }
}
