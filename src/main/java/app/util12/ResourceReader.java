/*
 * Process-wide singleton holding the application's AssetManager, plus a lookup of resource ids by
 * name and type in the app's own package.
 */
package app.util12;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;

import com.meizu.cloud.pushinternal.DebugLogger;

public class ResourceReader {
    private AssetManager assets;

    private static ResourceReader instance = null;

    /**
     * The first call's context creates the instance; later calls return it and ignore their
     * context.
     */
    public static ResourceReader getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceReader(context);
        }

        return instance;
    }

    private ResourceReader(Context context) {
        loadAssets(context);
    }

    private void loadAssets(Context context) {
        assets = context.getAssets();
    }

    /**
     * Resources.getIdentifier returns 0 when no resource matches name and type.
     */
    public int getResourceId(Context context, String name, String type) {
        DebugLogger.i("ResourceReader", "Get resource type " + type + " " + name);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return context.getResources().getIdentifier(name, type, applicationInfo.packageName);
    }
}
