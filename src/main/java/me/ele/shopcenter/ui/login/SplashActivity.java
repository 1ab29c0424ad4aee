/*
 * Launch screen that either runs the full start-up or goes straight to routing. The full start-up
 * covers analytics config, app init, the permission check, the error reporter level and an open
 * event. It is skipped when the app is started from a URI scheme or with EXTRA_IGNORE_SPLASH.
 * Routing clears the session if the saved phone differs from the session phone. It then opens
 * HomeActivity with its services for a logged-in user, or LoginActivity otherwise, and finishes.
 * When permissions are missing, checkPermissionsThenRoute shows a PermissionDialog instead. The
 * permission result and onActivityResult both call it again, so routing waits until the check
 * passes.
 */
package me.ele.shopcenter.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

import me.ele.common.PermissionSwitch;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.context.AuthInfoStore;
import me.ele.shopcenter.network.api.ExceptionReporter;
import me.ele.push.PushMessageDispatcher;
import me.ele.shopcenter.event.PhoneChangedEvent;
import me.ele.shopcenter.service.FloatWindowService;
import me.ele.shopcenter.service.SyncService;
import me.ele.shopcenter.ui.permission.PermissionDialog;
import me.ele.shopcenter.ui.permission.PermissionUtils;
import me.ele.shopcenter.ui.home.HomeActivity;
import me.ele.shopcenter.util.AnalyticsUtils;
import me.ele.shopcenter.util.AppUtils;
import me.ele.shopcenter.util.DialerUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {
    /**
     * The extra's presence alone, whatever its value, skips the full start-up.
     */
    public static final String EXTRA_IGNORE_SPLASH = "ignore_splash";

    private PermissionDialog permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every launch path, before the branch.
        DialerUtil.init();

        Intent intent = getIntent();
        // 非 scheme 启动且未要求跳过闪屏时，走完整启动流程
        if (intent == null || (TextUtils.isEmpty(intent.getScheme()) && !intent.hasExtra(EXTRA_IGNORE_SPLASH))) {
            MobclickAgent.updateOnlineConfig(getApplicationContext());
            AppUtils.init();
            // This may route and call finish right away, but finish does not stop this method, so
            // the reporter level and open event below still run.
            checkPermissionsThenRoute();
            ExceptionReporter.getInstance().setLevel(1);


            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("phase", "FNM_OPEN_ANDROID");
            AnalyticsUtils.trackEvent(map);
        } else {
            routeToNextScreen();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the array is empty, as Android passes for an interrupted request, or when all
        // permissions are granted, the check runs again; otherwise the screen waits.
        if (permissions.length == 0 || PermissionUtils.allGranted(this, permissions)) {
            checkPermissionsThenRoute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result, whatever its codes, runs the check again.
        checkPermissionsThenRoute();
    }

    /**
     * The body is empty; the annotation subscribes it to PhoneChangedEvent on the main thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalidEvent(PhoneChangedEvent event) {
    }

    private void routeToNextScreen() {
        String lastPrefPhone = AppUtils.getSavedPhone();
        String phone = AppSession.getPhone();
        // TextUtils.equals treats two nulls as equal, so the session is cleared only when the two
        // phones differ.
        if (!TextUtils.equals(lastPrefPhone, phone)) {
            AppSession.clear();
        }
        if (AuthInfoStore.getInstance().isLoggedIn()) {
            SyncService.getInstance().start();
            FloatWindowService.start(getApplicationContext());
            openActivity(HomeActivity.class);
            int pushType = AppSession.getUserInfo().getPushType();

            // Only push type 0 uploads exceptions and registers for push, while flush runs for
            // every logged-in user.
            if (pushType == 0) {
                ExceptionReporter.getInstance().upload();
                PushMessageDispatcher.register();
            }
            ExceptionReporter.getInstance().flush();
        } else {
            openActivity(LoginActivity.class);
        }
        // Finishing in both branches removes the splash from the back stack.
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK lets a context that is not an activity start it, and REORDER_TO_FRONT brings an
        // existing instance forward instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    private void checkPermissionsThenRoute() {
        // The dialog is skipped when the switch is off or every required permission is already
        // held.
        if (PermissionSwitch.isEnabled() && !PermissionUtils.hasPermissions((Context) this)) {
            // The dialog is created once and reused on later checks, with the required list
            // refreshed each time.
            if (permissionDialog == null) {
                permissionDialog = new PermissionDialog(this);
            }
            permissionDialog
                    .setPermissions(PermissionUtils.getRequiredPermissions(this))
                    .show();
        } else {
            routeToNextScreen();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PermissionUtils.release();
    }
}
