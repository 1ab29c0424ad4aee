package updateimpl;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import app.lifecycle2.ForegroundActivityTracker;
import app.upgrade2.AppUpgradeManager;
import app.valvinix.ValviNixHelper;
import me.ele.omniknight.annotation.Implementation;
import me.ele.shopcenter.biz.router.WeexRouter;
import me.ele.shopcenter.spi.model.ValviNixParams;
import update.AppUpdateService;
import upgrade.AppUpdateCallback;

/**
 * The shop app's home services (bound in RouteTable): update checks through AppUpgradeManager,
 * Weex pages through WeexRouter, self-delivery through its confirmation dialog.
 */
@Singleton
@Implementation
public class AppUpdateServiceImpl implements AppUpdateService {

    @Override
    public void checkUpdate() {
        checkUpdate(null);
    }

    @Override
    public void checkUpdate(AppUpdateCallback callback) {
        AppUpgradeManager.getInstance().checkUpgradeWithCallback(ForegroundActivityTracker.getTopActivity(), callback);
    }

    @Override
    public void navigate(Context context, String path, Map<String, String> params) {
        openPage(context, path, params == null ? null : new HashMap<String, Object>(params));
    }

    @Override
    public void openPage(Context context, String page, Map<String, Object> params) {
        WeexRouter.openWeexUrl(context, WeexRouter.buildWeexUrl(page, params));
    }

    @Override
    public void startValviNix(Activity activity, ValviNixParams params) {
        ValviNixHelper.showSecondConfirmDialog(activity, params, 0);
    }
}
