/*
 * Base screen whose lifecycle wiring every subclass inherits. onCreate registers the activity with
 * the event bus, the subscription manager and two activity stacks, creates the loading-dialog
 * controller and styles the status bar; onDestroy undoes each of those before calling super.
 * Subclasses change the look by overriding getStatusBarStyle and isImmersiveEnabled. In immersive
 * mode the status bar turns transparent and both setContentView overloads pad the root by the
 * status and navigation bar heights. Every start and finish here suppresses the transition
 * animation, and the intent-taking overloads also apply ActivityIntentHelper launch flags.
 */
package app.lifecycle2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Method;

import app.resources.ColorIds;
import session.UserSession;
import app.toast.CustomToast;
import app.touch.ActivityIntentHelper;
import app.tracking3.TitleProvider;
import app.util10.ActivityStack;
import app.util10.SystemUtils;
import me.ele.lpdfoundation.network.SubscriptionManager2;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.InputViewUtils;

import org.greenrobot.eventbus.Subscribe;

import p.r.o.x.y.PrivacyApi;

import permission.PermissionDialogManager;

import rx.Subscription;

/**
 * activity 基类
 */
public abstract class BaseActivity2 extends FragmentActivity implements TitleProvider {

    private final String tag = "BaseActivity";
    /**
     * Holds the most recent push popup so its click listener can hide it; each showPushPopup call
     * replaces it.
     */
    private CustomToast pushPopup;
    /**
     * Loading-dialog controller built in onCreate; getDelegate rebuilds it lazily while it is
     * still null.
     */
    private LoadingDialogController delegate;

    /**
     * activity 是否已调用 onResume
     */
    private boolean resumed;

    /**
     * Hook checked at the top of most methods: when InstrumentAPI.support accepts the method's
     * string id, the call is forwarded with this and its arguments, any result is returned, and
     * the rest of the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    protected BaseActivity2 activity = this;

    /**
     * 标题
     */
    private String title;

    /**
     * 返回键点击
     */
    public final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Goes through goBack, so a subclass that overrides goBack also changes what this
            // listener does.
            goBack();
        }
    };

    /**
     * Starts from the framework bool config_showNavigationBar. getIdentifier returns 0 when that
     * resource is absent, which leaves the result false. The system property qemu.hw.mainkeys then
     * overrides it: "1" forces false, "0" forces true, and any other value keeps the config
     * result.
     */
    private boolean hasSoftNavigationBar(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return ((java.lang.Boolean) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, context})).booleanValue();
        }
        Resources res = context.getResources();
        int hasSoftNavigationBar = res.getIdentifier("config_showNavigationBar", "bool", "android");
        int hasMenuKey = 0;
        if (hasSoftNavigationBar > 0) {
            hasMenuKey = res.getBoolean(hasSoftNavigationBar) ? 1 : 0;
        }
        try {

            // The property is read by reflection through PrivacyApi.invoke. Any failure, including
            // a missing class or method, is swallowed and the config-based value stands.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) PrivacyApi.invoke(getMethod,systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasMenuKey = 0;
            } else if ("0".equals(navBarOverride)) {
                hasMenuKey = 1;
            }
        } catch (Throwable e) {
            // ignore
        }

        return hasMenuKey == 1;
    }

    /**
     * Settings are consulted only when hasSoftNavigationBar is true; otherwise the result is
     * false. The Settings.Global key depends on Build.BRAND, compared case-insensitively: two
     * listed brands keep navigation_gesture_on, one uses force_fsg_nav_bar, and every other brand
     * uses navigationbar_is_min.
     */
    public boolean isGestureNavigation(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return ((java.lang.Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, context})).booleanValue();
        }
        boolean gestureNavigation = false;

        if (this.hasSoftNavigationBar(context)) {
            String name = "navigation_gesture_on";
            String brand = Build.BRAND;
            if (brand.equalsIgnoreCase("HUAWEI")) {
                name = "navigationbar_is_min";
            } else if (brand.equalsIgnoreCase("XIAOMI")) {
                name = "force_fsg_nav_bar";
            } else if (!brand.equalsIgnoreCase("VIVO") && !brand.equalsIgnoreCase("OPPO")) {
                name = "navigationbar_is_min";
            }

            // A missing setting reads as the default 0 and so counts as gesture navigation. For
            // example, an unlisted brand with no navigationbar_is_min entry returns true.
            if (Settings.Global.getInt(context.getContentResolver(), name, 0) == 0) {
                gestureNavigation = true;
            }
        }

        return gestureNavigation;
    }

    /**
     * 透明效果
     */
    public void makeStatusBarTransparent(Window window) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, window});
            return ;
        }
        if (window == null) {
            return;
        }
        // The window must draw system bar backgrounds, with the translucent flag cleared, before a
        // status bar color takes effect. The layout flags then extend content under both the
        // status and navigation bars, which is why setContentView adds padding in immersive mode.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // This colors the activity's own window rather than the window argument, because
        // setStatusBarColor always reads activity.getWindow().
        setStatusBarColor(ColorIds.transparent);
    }

    public void setStatusBarColor(int colorId) {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            $surgeonFlag.surgeon$dispatch("30", new Object[]{this, colorId});
            return ;
        }
        // colorId is a color resource id resolved against the activity's resources. Any failure,
        // such as an unknown id, is logged and leaves the bar unchanged.
        try {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        } catch (Throwable e) {
            Log.e("BaseActivity", "setWindowStatusBarColor", e);
        }
    }


    public void showPushPopup(PushMessage pushMessage) {
        if (InstrumentAPI.support($surgeonFlag, "34")) {
            $surgeonFlag.surgeon$dispatch("34", new Object[]{this, pushMessage});
            return ;
        }
        // A null message is ignored. Otherwise a new CustomToast replaces pushPopup and shows the
        // title and text with 3000 as its duration argument.
        if (pushMessage != null) {
            Log.d("BaseActivity", "showPushStatusPopWindow: " + pushMessage.title + " " + pushMessage.text);
            pushPopup = new CustomToast();

            pushPopup.show(pushMessage.getTitle(),
                    pushMessage.getText(), null, null, 3000);
            // The listener reads pushPopup at click time, so after UserSession handles the click
            // it hides whichever popup was created last.
            pushPopup.setClickListener(new CustomToast.ClickListener() {
                @Override
                public void onclick(View view) {
                    UserSession.getInstance().handlePushClick();

                    if (pushPopup != null) {
                        pushPopup.hide();
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        if (InstrumentAPI.support($surgeonFlag, "41")) {
            $surgeonFlag.surgeon$dispatch("41", new Object[]{this});
            return ;
        }
        super.finish();
        // Called after super.finish so the closing transition is replaced by none.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return ;
        }
        SystemUtils.fixOrientation(this);
        super.onCreate(savedInstanceState);

        // Each registration below is undone in onDestroy, so keep the two lists paired when adding
        // one.
        EventPoster.getInstance().register(this);

        delegate = new LoadingDialogController(this);
        SubscriptionManager2.getInstance().register(this);

        ActivityStack.getInstance().push(this);

        ActivityStackManager.getInstance().pushActivity(activity);


        // The base getStatusBarStyle returns 1, so a subclass that overrides nothing gets the
        // plain blue bar with no extra visibility flags.
        switch (getStatusBarStyle()) {
            case 0:
                break;
            case 1:
                setStatusBarColor(ColorIds.bule_1971FF);
                break;
            case 2:
                setStatusBarColor(ColorIds.white);
                getWindow().getDecorView().setSystemUiVisibility(8192);//状态栏亮色，黑色字体
                break;
            default:
                setStatusBarColor(ColorIds.bule_1971FF);
                getWindow().getDecorView().setSystemUiVisibility(4096);
                break;

        }
        // Runs after the style switch, so in immersive mode the transparent color overwrites
        // whatever the style chose.
        if (isImmersiveEnabled()) {
            makeStatusBarTransparent(getWindow());

        }
    }

    @Override
    protected void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this});
            return ;
        }
        // Dismissal and cleanup all happen before super.onDestroy. getDelegate rebuilds a
        // controller if none exists, so these calls never see a null delegate.
        cleanupDelegate();
        PermissionDialogManager.getInstance().dismissFor(this);
        getDelegate().cancelPendingCallbacks();
        SubscriptionManager2.getInstance().unregister(this); //取消订阅
        EventPoster.getInstance().unregister(this);
        ActivityStack.getInstance().remove(this);

        ActivityStackManager.getInstance().removeActivity(this);

        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventMessage event) {

        if (InstrumentAPI.support($surgeonFlag, "31")) {
            $surgeonFlag.surgeon$dispatch("31", new Object[]{this, event});
            return ;
        }
        // Only bus events with code 666 are handled; a null event or any other code is ignored.
        if (event != null&&event.getCode()==666) {
            // An activity implementing ReadyCallback gets onReady before the popup is considered.
            if (this instanceof ReadyCallback) {
                ((ReadyCallback) this).onReady();
            }
            // A non-null payload must be a PushMessage, or the cast throws ClassCastException.
            if (event.getData() != null) {
                showPushPopup((PushMessage) event.getData());
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, intent});
            return ;
        }
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first launched the
        // activity.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
            return ;
        }
        super.onPause();
        // resumed is true only between onResume and onPause. It is cleared after super.onPause and
        // set after super.onResume.
        resumed = false;
    }

    @Override
    protected void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
            return ;
        }
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, savedInstanceState});
            return ;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, outState});
            return ;
        }
        super.onSaveInstanceState(outState);


    }

    @Override
    protected void onStart() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
            return ;
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
            return ;
        }
        // Hides the keyboard before super.onStop, while the activity's views are still attached.
        InputViewUtils.hideSoftInput(this);
        super.onStop();

    }


    /**
     * 加入自动取消订阅
     */
    public void addSubscription(Subscription cleaner) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, cleaner});
            return ;
        }
        // Files the subscription under this activity, the same key onDestroy passes to unregister.
        SubscriptionManager2.getInstance().addSubscription(this, cleaner);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, layoutResID});
            return ;
        }
        // In immersive mode the layout is inflated here without a parent so its root can be
        // padded. The top padding is the status bar height and the bottom padding is the
        // navigation bar height, which is 0 unless gesture navigation is detected.
        if (isImmersiveEnabled()) {
            View root = LayoutInflater.from(this).inflate(layoutResID, null, false);
            root.setPadding(0, getStatusBarHeight(this), 0, getNavigationBarHeight(this));
            super.setContentView(root);
        } else {
            super.setContentView(layoutResID);
        }

    }

    protected int getNavigationBarHeight(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((java.lang.Integer) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, context})).intValue();
        }
        // Devices without gesture navigation get 0, so only gesture navigation adds bottom
        // padding.
        if (!isGestureNavigation(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 if the dimen is missing, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    protected int getStatusBarHeight(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((java.lang.Integer) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, context})).intValue();
        }
        Resources resources = context.getResources();
        // Same lookup pattern as the navigation bar: a missing dimen throws NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @Override
    public void startActivity(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "37")) {
            $surgeonFlag.surgeon$dispatch("37", new Object[]{this, intent});
            return ;
        }
        // Activity.startActivity(Intent) forwards to the two-argument overload below, so launch
        // flags are applied there too before this clears the transition again.
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (InstrumentAPI.support($surgeonFlag, "39")) {
            $surgeonFlag.surgeon$dispatch("39", new Object[]{this, intent, requestCode});
            return ;
        }
        // The framework's two-argument version forwards to the three-argument overload below,
        // where launch flags are applied.
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }

    @Override
    public void setContentView(View view) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, view});
            return ;
        }
        if (isImmersiveEnabled()) {
            // setPadding replaces all four sides, so any left or right padding the view had is
            // reset to 0.
            view.setPadding(0, getStatusBarHeight(this), 0, getNavigationBarHeight(this));
            super.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    public void goBack() {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            $surgeonFlag.surgeon$dispatch("28", new Object[]{this});
            return ;
        }
        // The keyboard is hidden first; finish then also suppresses the closing animation.
        InputViewUtils.hideSoftInput(activity);
        finish();

    }

    public void openIntent(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "33")) {
            $surgeonFlag.surgeon$dispatch("33", new Object[]{this, intent});
            return ;
        }
        // Goes through this class's startActivity, so the launch flags and the no-animation rule
        // apply.
        startActivity(intent);
    }

    public void openActivity(Class<?> clazz) {
        if (InstrumentAPI.support($surgeonFlag, "32")) {
            $surgeonFlag.surgeon$dispatch("32", new Object[]{this, clazz});
            return ;
        }
        // Builds an explicit intent for clazz and starts it through the same overridden
        // startActivity.
        Intent intent = new Intent(BaseActivity2.this, clazz);
        startActivity(intent);
    }

    /**
     * 状态栏的风格：0 不处理，1 蓝色，2 白色亮色状态栏，其他 蓝色
     */
    protected int getStatusBarStyle() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((java.lang.Integer) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).intValue();
        }
        return 1;
    }

    protected boolean isImmersiveEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return ((java.lang.Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this})).booleanValue();
        }
        // Off by default. A subclass returning true gets a transparent status bar from onCreate
        // and padded content from both setContentView overloads.
        return false;
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        if (InstrumentAPI.support($surgeonFlag, "38")) {
            $surgeonFlag.surgeon$dispatch("38", new Object[]{this, intent, options});
            return ;
        }
        ActivityIntentHelper.applyLaunchFlags(intent);
        super.startActivity(intent, options);
        // 更改跳转动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (InstrumentAPI.support($surgeonFlag, "40")) {
            $surgeonFlag.surgeon$dispatch("40", new Object[]{this, intent, requestCode, options});
            return ;
        }
        ActivityIntentHelper.applyLaunchFlags(intent);
        super.startActivityForResult(intent, requestCode, options);
        // 更改跳转动画
        overridePendingTransition(0, 0);
    }

    @Override
    public String getPageName() {
        if (InstrumentAPI.support($surgeonFlag, "35")) {
            return (java.lang.String) $surgeonFlag.surgeon$dispatch("35", new Object[]{this});
        }
        // When title is null or empty, falls back to the class's simple name with every "Activity"
        // removed; for example, OrderListActivity yields OrderList.
        return TextUtils.isEmpty(title) ? this.getClass().getSimpleName().replace("Activity", "") : title;
    }

    public LoadingDialogController getDelegate() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return (LoadingDialogController) $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
        }
        // Builds the controller on first use if onCreate has not, so this never returns null
        // outside the hook path.
        if (delegate == null) {
            delegate = new LoadingDialogController(this);
        }
        return delegate;
    }

    public void resetDelegate() {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this});
            return ;
        }
        getDelegate().showDialog();
    }

    public boolean isDelegateReady() {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            return ((java.lang.Boolean) $surgeonFlag.surgeon$dispatch("26", new Object[]{this})).booleanValue();
        }
        // Returns whatever the controller's showLoading reports.
        return getDelegate().showLoading();
    }

    public void cleanupDelegate() {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            $surgeonFlag.surgeon$dispatch("25", new Object[]{this});
            return ;
        }
        // Also called first in onDestroy, so the dialog is dismissed whenever the activity is
        // destroyed.
        getDelegate().dismissDialog();
    }

    /** The loading dialog, as the screens name it (resetDelegate). */
    public void showLoading() {
        resetDelegate();
    }

    /** Closes the loading dialog (cleanupDelegate). */
    public void hideLoading() {
        cleanupDelegate();
    }
}
