package sdk;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;

import settings.UcInitParams;

/**
 * The hybrid web core's settings: the server environment and the start parameters it was set up
 * with.
 */
public class UcSettings {

    private static EnvEnum env = EnvEnum.ONLINE;
    private static UcInitParams params;
    private static Context context;

    public static void setEnv(EnvEnum value) {
        if (value != null) {
            env = value;
        }
    }

    public static EnvEnum getEnv() {
        return env;
    }

    public static synchronized void init(Context ctx, UcInitParams initParams) {
        context = ctx == null ? null : ctx.getApplicationContext();
        params = initParams;
    }

    public static synchronized UcInitParams getParams() {
        return params;
    }

    public static synchronized boolean isInitialized() {
        return params != null;
    }
}
