/*
 * Decides whether the home screen may show or must first send the user elsewhere. intercept runs a
 * fixed chain of checks (privacy consent, safe mode, new-user guide, upgrade guide, login,
 * duplicate home screens) and stops at the first that fires; that check has already acted, by
 * starting another screen or entering safe mode, and intercept returns true. The guide and privacy
 * checks redirect to the splash screen, and a missing session redirects to login. Safe mode
 * relaunches the whole app once its policy callback runs. All state is read from shared
 * singletons; the class holds none of its own.
 */
package app.home.guard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.socks.library.KLog;

import app.config4.AppContext2;
import app.config4.ServiceLocator;
import app.session2.SessionManager;
import app.util10.ActivityStack;
import storage.DebugFlags;
import storage.UserPreferences;

import java.util.Stack;

import cache.CacheCleaner;

import me.ele.safemode.SafeModeManager2;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.activity.SplashActivity;
import me.ele.shopcenter.biz.HomeActivity;
import me.ele.wp.apfanswers.VelveTro;

import safemodefix.FixCallback;

public class HomeEntryInterceptor {

    public static boolean interceptUpgradeGuide(HomeActivity context) {
        if (UserPreferences.getInstance().shouldShowGuide()) {
            KLog.e("HomeActivity", "升级用户引导拦截了");
            goSplash(context);
            return true;
        }
        return false;
    }

    /**
     * Counts HomeActivity instances in the app's activity stack; a stack of splash, home, home
     * gives 2. With more than one, it reports the event, finishes this instance and starts
     * HomeActivity with CLEAR_TOP and NEW_TASK. A null stack counts as zero and never intercepts.
     */
    private static boolean interceptMultiHome(HomeActivity context) {
        Stack<Activity> activityStack = ActivityStack.getInstance().getActivities();
        int count = 0;
        if (activityStack != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                Activity activity = activityStack.get(i);
                if (activity.getClass().equals(HomeActivity.class)) {
                    count++;
                }
            }
        }
        if (count > 1) {
            KLog.d("HomeActivity", " activityStack:" + activityStack);
            reportMultiHome();
            context.finish();
            Intent intent = new Intent(context, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean interceptNewUserGuide(HomeActivity context) {
        if (UserPreferences.getInstance().isGuideUnseen()) {
            KLog.e("HomeActivity", "新用户引导拦截了");
            goSplash(context);
            return true;
        }
        return false;
    }

    private static boolean interceptSafeMode() {
        // The policy is set before enterSafeMode is called. Both outcomes clear the cache and then
        // relaunch from the application context.
        if (me.ele.safemode.SafeModeManager2.getInstance().shouldEnterSafeMode()) {
            me.ele.safemode.SafeModeManager2.getInstance().setPolicy(new FixCallback() {


                @Override
                public void onFixed(boolean reConfig) {
                    // Only the fixed path also sets the privacy-needed debug flag to false before
                    // relaunching.
                    DebugFlags.setPrivacyNeeded(false);
                    final Application app = AppContext2.getApplication();
                    ServiceLocator.getService(CacheCleaner.class).clean();
                    relaunch(app);
                }

                @Override
                public void onSkipped() {
                    final Application app = AppContext2.getApplication();
                    ServiceLocator.getService(CacheCleaner.class).clean();
                    relaunch(app);
                }
            });

            me.ele.safemode.SafeModeManager2.getInstance().enterSafeMode();
            return true;
        }

        return false;
    }

    public static boolean intercept(HomeActivity context, Intent data) {

        // Order matters: privacy runs before every other check, and login is checked only after
        // both guides, so a logged-out user who still needs a guide goes to splash rather than to
        // login.
        if (interceptPrivacy(context)) {
            return true;
        }

        if (interceptSafeMode()) {
            KLog.e("HomeActivity", "安全模式拦截了");
            return true;
        }

        if (interceptNewUserGuide(context)) {
            return true;
        }

        if (interceptUpgradeGuide(context)) {
            return true;
        }


        if (isNotLoggedIn()) {
            KLog.e("HomeActivity", "未登录拦截了");
            goLogin(context);
            return true;
        }

        // The duplicate-home check runs last, only once the user is known to be logged in.
        if (interceptMultiHome(context)) {
            KLog.e("HomeActivity", "多个首页创建");
            return true;
        }

        return false;
    }

    public static boolean interceptPrivacy(HomeActivity context) {
        if (isPrivacyRequired()) {
            KLog.e("HomeActivity", "隐私拦截了");
            goSplash(context);
            return true;
        }

        return false;
    }




    /**
     * NEW_TASK is needed because relaunch is called with the Application context, which cannot
     * start an activity without it. CLEAR_TOP closes activities above the launcher activity if it
     * is already in the task.
     */
    private static void relaunchApp(Context context) {
        final PackageManager pm = context.getPackageManager();
        final Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }



    /**
     * 跳转到登录界面
     */
    private static void goLogin(Context context) {
        Intent intent = new Intent(context, PTLoginTypeSelectActivity.class);
        context.startActivity(intent);
    }

    /**
     * 返回到欢迎页面
     */
    private static void goSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    static void relaunch(Context context) {
        relaunchApp(context);
    }

    private static void reportMultiHome() {
        try {
            // Any Throwable from tracking is swallowed, so a reporting failure cannot stop the
            // duplicate-home redirect.
            VelveTro.getInstance().trackEvent("MULTI_HOME");
        } catch (Throwable e) {
            // reporting is best effort
        }
    }

    /**
     * 验证是否需要经过隐私协议才能进入app
     */
    private static boolean isPrivacyRequired() {
        return DebugFlags.needsPrivacy();
    }

    /**
     * 判断用户是否没有登陆
     */
    private static boolean isNotLoggedIn() {
        return !SessionManager.getInstance().isLoggedIn();
    }
}
