/*
 * Initializes the privacy manager with the application and the login state read at that moment. It
 * then installs a data callback that the manager can query for the top screen's name, the web URL
 * shown on it, whether the app is in the background and whether privacy was agreed. Each callback
 * method reads live state each time it is called and falls back to a fixed value when the lookup
 * throws. Any failure during setup is logged and swallowed, so the startup step never throws.
 */
package app.startup2;

import android.app.Activity;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.config4.AppContext2;
import app.lifecycle2.LoginConfig;
import app.lifecycle3.ForegroundTracker;
import app.launch2.LaunchTask;
import app.util10.ActivityStack;
import me.ele.hb.hybird.ui.HBWebActivity;
import me.ele.privacycheck.PrivacyDataAdapter;
import me.ele.privacycheck.PrivacyManager;
import me.ele.shopcenter.base.utils.DeviceUtil2;

public class PrivacyInitTask extends LaunchTask {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    private boolean initialized = false;

    public PrivacyInitTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Log.d("InitPrivacyTask", "InitPrivacyTask");
        // If init throws, setDataCallback is skipped and no callback is installed.
        try {
            // The login state is sampled once, here, and is not updated later by this task.
            PrivacyManager.getInstance().init(AppContext2.getApplication(), DeviceUtil2.isLoggedIn());
            PrivacyManager.getInstance().setDataCallback(new PrivacyDataAdapter() {
                // The anonymous callback has its own $surgeonFlag with indexes "1" to "4", one per
                // method, separate from the task's hook.
                private static transient ISurgeon $surgeonFlag;

                @Override
                public String getCurrentWebUrl() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
                    }
                    // The URL stays empty when the top activity is not an HBWebActivity, when it
                    // is null (instanceof is false on null), or when the lookup throws.
                    String url = "";
                    try {
                        Activity activity = ActivityStack.getInstance().getTopActivity();
                        if (activity instanceof HBWebActivity) {
                            url = ((HBWebActivity) activity).getUrl();
                        }
                    } catch (Throwable e) {
                        Log.e("InitPrivacyTask", "run", e);
                    }
                    return url;
                }

                @Override
                public boolean isAppBackground() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
                    }
                    // The app counts as background whenever the foreground tracker reports it is
                    // not in the foreground.
                    return !ForegroundTracker.getInstance().isForeground();
                }

                @Override
                public boolean isAgreePrivacy() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
                    }
                    // Privacy agreement is read straight from the login flag: true only when that
                    // flag is set, otherwise false.
                    if (LoginConfig.isLoginFlag()) {
                        return true;
                    }
                    return false;
                }

                @Override
                public String getCurrentPageName() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
                    }
                    try {
                        // Any Throwable from this lookup, for example a null top activity, is
                        // logged and the method returns "default".
                        return ActivityStack.getInstance().getTopActivity().getLocalClassName();
                    } catch (Throwable e) {
                        Log.e("InitPrivacyTask", "run", e);
                        return "default";
                    }
                }
            });
        } catch (Throwable e) {
            Log.e("InitPrivacyTask", "run", e);
        }
    }
}
