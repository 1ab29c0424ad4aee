package update;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import me.ele.shopcenter.spi.model.ValviNixParams;
import upgrade.AppUpdateCallback;

/**
 * The app's home services for the shared modules, found through ServiceProvider: the update
 * check, the app's Weex pages and self-delivery.
 */
public interface AppUpdateService {

    void checkUpdate();

    void checkUpdate(AppUpdateCallback callback);

    /**
     * Opens the app's Weex page at path (as "user-center/app-version-check") with params.
     */
    void navigate(Context context, String path, Map<String, String> params);

    void openPage(Context context, String page, Map<String, Object> params);

    void startValviNix(Activity activity, ValviNixParams params);
}
