/*
 * Configures and starts the app-update flow when the launch framework calls initMtlAppUpdate. It
 * resolves a city id from the account cache and fills an UpdateConfig from environment and app
 * data. It then registers a patch callback and initializes UpdateManager and then
 * AppUpgradeManager, using the inherited application field.
 */
package app.delegate;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.socks.library.KLog;

import app.bootstrap.PatchCleaner;
import app.init.component.MtlAppUpdateComponent;
import app.config4.AppContext2;
import app.config4.EnvConfig;
import app.launch2.DefaultLaunchTask;
import app.update.UpdateConfig;
import app.update.UpdateManager;
import app.upgrade2.AppUpgradeManager;
import merchant.account.AccountCache;

public class MtlAppUpdateDelegate extends DefaultLaunchTask implements MtlAppUpdateComponent {

    private final String logTag = "MtlAppUpdateDelegateX";
    private final String channel = "crowdsource_android";

    public MtlAppUpdateDelegate(@NonNull Application application) {
    }

    @Override
    public void initMtlAppUpdate() {
        KLog.d(logTag, "initMtlAppUpdate");
        initUpdate(application);
    }

    private void initUpdate(Context context) {
        // The Mtop initialized state is only logged here, and the result has no effect on the
        // update setup.
        KLog.e(logTag, "mtop init " + mtopsdk.mtop.intf.Mtop.instance("", context.getApplicationContext()).isInited());
        KLog.d(logTag, "update call");
        KLog.e(logTag, "MtlAppUpdateTask 开始初始化");

        String cityId = AccountCache.getInstance().getCityIdText();
        long cityId2 = AccountCache.getInstance().getCityId();
        // Falls back from the text city id to the numeric one. Empty text with a numeric id of 42
        // gives "42". Empty text with 0 or a negative id gives an empty string. Non-empty text is
        // kept unchanged.
        cityId = TextUtils.isEmpty(cityId) ? cityId2 > 0 ? String.valueOf(cityId2) : "" : cityId;
        KLog.d(logTag, "城市 id 是：" + cityId);

        UpdateConfig config = new UpdateConfig(AppContext2.getApplication());
        config.group = EnvConfig.getDeviceType();
        config.appName = me.ele.foundation.Application.getAppName();
        config.logoResourceId = context.getApplicationInfo().logo;
        config.foregroundRequest = true;
        config.popDialogBeforeInstall = true;
        config.ttid = EnvConfig.getEndpoint();
        config.cityId = cityId;
        config.autoStart = false;

        // The callback returns the negation of PatchCleaner.checkCleanPatch for this context. It
        // is registered before UpdateManager.init, so it is already set when init runs.
        UpdateManager.getInstance().registerPatchCallBack(() -> !PatchCleaner.checkCleanPatch(context));
        UpdateManager.getInstance().init(config, true);
        AppUpgradeManager.getInstance().init(application);
    }

}
