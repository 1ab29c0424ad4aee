package config;

import android.app.Application;
import android.os.Handler;

/**
 * What the device evaluator was started with: the application and the handler its sampling
 * runs on.
 */
public class GlobalConfig {
    public static Application application;
    public static Handler handler;
}
