/*
 * Serves as the launch screen. On creation it may enter safe mode and finish. On each start it
 * shows the privacy dialog while consent is still needed, then routes onward. Routing opens the
 * guide when it is unseen or should be shown again, and otherwise updates the session token or
 * state; the splash then goes back in every case. Safe-mode recovery cleans the cache and
 * relaunches the app through its launcher intent.
 */
package me.ele.shopcenter.activity;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import storage.DebugFlags;

import lifecycle.BaseActivity;

import app.resources.LayoutIds;

import app.config4.AppContext2;
import app.config4.ServiceLocator;

import cache.CacheCleaner;

import safemodefix.FixCallback;

import privacy.PrivacyDialog;

import session.UserSession;

import storage.UserPreferences;

import me.ele.safemode.SafeModeManager2;
import me.ele.shopcenter.base.utils.WeakHandlerPoster;

import app.account.StatusBarDarkMode;

@Route(path = "/app/splash")
public class SplashActivity extends BaseActivity {

    private WeakHandlerPoster delayTask;
    private PrivacyDialog privacyDialog;

    /**
     * Returns true only when safe mode was entered. Both callbacks clean the cache and relaunch
     * the app, and only onFixed clears the privacy-needed flag first.
     */
    private static boolean checkSafeMode() {
        if (SafeModeManager2.getInstance().shouldEnterSafeMode()) {
            SafeModeManager2.getInstance().setPolicy(new FixCallback() {
                @Override
                public void onFixed(boolean recovered) {
                    DebugFlags.setPrivacyNeeded(false);

                    Application application = AppContext2.getApplication();

                    ServiceLocator.getService(CacheCleaner.class).clean();
                    restartApp(application);
                }

                @Override
                public void onSkipped() {
                    Application application = AppContext2.getApplication();

                    ServiceLocator.getService(CacheCleaner.class).clean();
                    restartApp(application);
                }
            });
            SafeModeManager2.getInstance().enterSafeMode();
            return true;
        }

        return false;
    }

    private static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
        // NEW_TASK is needed because the callers pass the Application context rather than an
        // activity; CLEAR_TOP closes any activities above an existing instance of the launch
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void startDelayedNavigation() {
        delayTask = new WeakHandlerPoster();
        // goBack runs after every routing branch, including after the guide has been opened.
        delayTask.post(new Runnable() {
            @Override
            public void run() {
                if (UserPreferences.getInstance().isGuideUnseen()) {
                    openActivity(GuideActivity.class);
                } else {
                    if (UserPreferences.getInstance().shouldShowGuide()) {
                        openActivity(GuideActivity.class);
                    } else {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            UserSession.getInstance().setToken("");
                        } else {
                            // Here a logged-in session is marked inactive, whereas
                            // GuideActivity.enterApp marks it active.
                            UserSession.getState().setActive(false);
                        }
                    }
                }
                goBack();
            }
        });
    }

    protected void showPrivacyDialog() {
        if (DebugFlags.needsPrivacy()) {
            // Prevents a second dialog while one is visible, because this method runs on every
            // onStart.
            if (privacyDialog != null && privacyDialog.isDialogVisible()) {
                return;
            }
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.show();
            privacyDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Navigation continues only if consent was given on dismissal; otherwise the
                    // splash stays until the next start shows the dialog again.
                    if (!DebugFlags.needsPrivacy()) {
                        ServiceLocator.getService(CacheCleaner.class).clean();
                        startDelayedNavigation();
                    }
                }
            });
        } else {
            startDelayedNavigation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarDarkMode.setStatusBarDarkMode(this, true);
        setContentView(LayoutIds.activity_splash);
        // Calling finish inside onCreate skips onStart, so no privacy dialog or navigation runs
        // once safe mode is entered.
        if (checkSafeMode()) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showPrivacyDialog();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
