/*
 * Finds the registered IApp through ServiceLocator and throws a RuntimeException if none is
 * registered, so callers never get null.
 */
package lifecycle2;

import androidx.annotation.NonNull;

import app.config4.ServiceLocator;

public class AppProvider {
    @NonNull
    public static IApp getApp() {
        IApp app = ServiceLocator.getService(IApp.class);
        if (app == null) {
            throw new RuntimeException("IApp的实例不存在，请创建~");
        }
        return app;
    }
}
