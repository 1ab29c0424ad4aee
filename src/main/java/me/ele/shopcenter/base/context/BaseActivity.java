/*
 * Base screen for the app's pages. onCreate registers the page on the event bus, builds its
 * PageWrapper and adds it to ActivityStack, then applies the status-bar style chosen by
 * statusBarStyle(). onDestroy undoes these steps in reverse. Loading dialogs, the handler and the
 * request intercept listener are all delegated to the wrapper. The subscribed onEvent reacts to
 * push, logout and re-login events. When transparentStatusBar() is true, the window is drawn under
 * the system bars and both setContentView overloads pad the content by the bar heights, so content
 * stays out from under them.
 */
package me.ele.shopcenter.base.context;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import me.ele.shopcenter.base.AppResources;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.utils.ActivityHelper;
import me.ele.shopcenter.base.utils.EventBusUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.toast.CustomToast;
import me.ele.shopcenter.base.utils.toast.ToastUtils;
import me.ele.update.UpdateManager;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends FragmentActivity {
    private final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Assigned in onCreate. getWrapper also creates it lazily if it is read before onCreate has
     * run.
     */
    private PageWrapper mWrapper;
    /**
     * activity是否在前台
     */
    private boolean mIsFront;
    /**
     * Holds the push toast most recently shown by showPushStatusPopWindow, so its click listener
     * can dismiss it.
     */
    private CustomToast baseCustomToast;

    /**
     * Always this activity, kept so subclasses and anonymous classes can use it without qualifying
     * this.
     */
    protected BaseActivity mActivity = this;

    /**
     * Shared back-button listener; it routes through doFinish so ActivityHelper is told before the
     * page finishes.
     */
    public final View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BaseActivity.this.doFinish();
        }
    };

    /**
     * Walks from the runtime class up the superclass chain until it reaches Context, and uses the
     * first ContentLayout annotation found, so a subclass annotation wins over its parent's. If no
     * class is annotated, no content view is set.
     */
    private void setView() {
        Class cls = this.getClass();
        Object layoutResID;
        while (cls != Context.class) {
            if ((layoutResID = cls.getAnnotation(PageAnnotations.ContentLayout.class)) != null) {
                setContentView(((PageAnnotations.ContentLayout) layoutResID).value());
                return;
            }
            cls = cls.getSuperclass();
        }
    }

    /**
     * The cast is unchecked, so a wrong type argument only fails with ClassCastException where the
     * caller assigns the result.
     */
    protected <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    /**
     * Selects the onCreate switch: 0 leaves the window untouched, 1 uses the default color, 2 uses
     * the light color with dark status icons, and any other value uses the default color with
     * immersive-sticky flags.
     */
    protected int statusBarStyle() {
        return 1;
    }

    /**
     * When true, onCreate applies setActivityWindowStyle and setContentView adds bar-height
     * padding.
     */
    protected boolean transparentStatusBar() {
        return false;
    }

    /**
     * gps是否正确打开
     */
    public boolean checkGps() {
        return this.getWrapper().checkGps();
    }

    public void checkUpdate() {
        UpdateManager.getInstance().checkUpdate();
    }

    public void dismissLoadingDialog() {
        this.getWrapper().dismissLoadingDialog();
    }

    public void doFinish() {
        ActivityHelper.onActivityLeave(this.mActivity);
        this.finish();
    }

    public Handler getHandler() {
        return this.getWrapper().getHandler();
    }

    /**
     * 获取网络请求监听接口
     */
    public ResponseCallback.InterceptListener getInterceptListener() {
        return this.getWrapper().getInterceptListener();
    }

    /**
     * Returns 0 unless isNavigationBarShowing says the bar is visible; otherwise it reads the
     * framework's navigation_bar_height dimension in pixels.
     */
    protected int getNavigationBarHeight(Context context) {
        if (this.isNavigationBarShowing(context)) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height",
                    "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    /**
     * 获取状态栏高度
     */
    protected int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    /**
     * onCreate assigns a fresh wrapper unconditionally, so this lazy branch only creates one when
     * the wrapper is requested before onCreate.
     */
    public PageWrapper getWrapper() {
        if (this.mWrapper == null) {
            this.mWrapper = new PageWrapper(this);
        }

        return this.mWrapper;
    }

    public void intentTo(Class<?> cls) {
        Intent i = new Intent(BaseActivity.this, cls);
        this.startActivity(i);
    }

    public boolean isFront() {
        return this.mIsFront;
    }

    /**
     * Requires both a navigation bar on the device and API 17 or later. It then reads a
     * brand-specific global setting, where a value of 0 (also the default when the setting is
     * absent) means the bar is shown. For example, a XIAOMI device with force_fsg_nav_bar set to 1
     * returns false. Unrecognised brands use the same key as HUAWEI.
     */
    public boolean isNavigationBarShowing(Context context) {
        if (checkDeviceHasNavigationBar(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String nav;
            String brand = android.os.Build.BRAND;
            if (brand.equalsIgnoreCase("HUAWEI")) {
                nav = "navigationbar_is_min";
            } else if (brand.equalsIgnoreCase("XIAOMI")) {
                nav = "force_fsg_nav_bar";
            } else if (brand.equalsIgnoreCase("VIVO")) {
                nav = "navigation_gesture_on";
            } else if (brand.equalsIgnoreCase("OPPO")) {
                nav = "navigation_gesture_on";
            } else {
                nav = "navigationbar_is_min";
            }

            return Settings.Global.getInt(context.getContentResolver(), nav, 0) == 0;
        } else {
            return false;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens once per creation and is paired with the unregister and stack
        // removal in onDestroy.
        EventBusUtils.getInstance().register(this);
        this.mWrapper = new PageWrapper(this);
        ActivityStack.getInstance().add(this.mActivity);

        // Example: a subclass returning 2 gets statusBarLight plus
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        switch (statusBarStyle()) {
            case 0:
                break;
            case 1:
                setWindowStatusBarColor(AppResources.ColorRes.statusBarDefault);
                break;
            case 2:
                setWindowStatusBarColor(AppResources.ColorRes.statusBarLight);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                break;
            default:
                setWindowStatusBarColor(AppResources.ColorRes.statusBarDefault);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                break;
        }

        // This runs after the switch, so its transparent color overrides the one just set. Its
        // setSystemUiVisibility call also replaces, rather than adds to, the flags set in case 2
        // or the default case.
        if (transparentStatusBar()) {
            setActivityWindowStyle(getWindow());
        }
    }

    protected void onDestroy() {
        // The dialog and wrapper are torn down before the page leaves the event bus and
        // ActivityStack, and before super.onDestroy.
        this.dismissLoadingDialog();
        this.getWrapper().destroy();
        EventBusUtils.getInstance().unregister(this);
        ActivityStack.getInstance().remove(this);

        super.onDestroy();
    }

    /**
     * Every live BaseActivity is registered, so each one receives every event. Null messages and
     * types other than 666, 3 and 57 are ignored.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        if (message != null) {
            switch (message.getType()) {
                // 推送消息
                case 666:
                    // Pages implementing Refreshable reload before the push popup is shown.
                    if (this instanceof Refreshable) {
                        ((Refreshable) this).refresh();
                    }

                    // The payload must be a PushMessage or null, otherwise this cast throws.
                    PushMessage pushMessage = (PushMessage) message.getData();
                    if (pushMessage != null) {
                        showPushStatusPopWindow(pushMessage);
                    }

                    break;
                // 未登录或登录过期
                case 3:
                    // Only the foreground page shows a toast, but logout runs in every receiving
                    // page. getMessage() must be non-null here because trim is called on it.
                    // Non-blank text shows the not-logged-in toast; blank text shows the
                    // login-expired toast.
                    if (mIsFront) {
                        if (!TextUtils.isEmpty(message.getMessage().trim())) {
                            ToastUtils.show("用户未登录");
                        } else {
                            ToastUtils.show("登录过期，请重新登录");
                        }
                    }
                    ModuleManager.getLoginModule().logout(false);
                    break;
                case 57:
                    ModuleManager.getLoginModule().reLogin();
                    break;
            }
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one.
        this.setIntent(intent);
    }

    protected void onPause() {
        super.onPause();
        // mIsFront is true only between onResume and onPause; onEvent uses it to decide whether to
        // toast.
        this.mIsFront = false;
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        this.mIsFront = true;
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        // A page closed through doFinish reports leaving once there and again here when it stops.
        ActivityHelper.onActivityLeave(this);
        super.onStop();
    }

    /**
     * A null window is ignored. The flags let the app paint the bar backgrounds and lay content
     * out full screen beneath both the status and navigation bars, and the status bar is then
     * colored transparent.
     */
    public void setActivityWindowStyle(Window window) {
        if (null == window) {
            return;
        }

        // 透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 内容延伸到状态栏和导航栏下方
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        window.getDecorView().setSystemUiVisibility(uiOptions);
        setWindowStatusBarColor(AppResources.ColorRes.statusBarTransparent);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's layout_* attributes. The padding replaces
        // any padding already set on the root. Example: with a 72px status bar and a hidden
        // navigation bar, the padding becomes (0, 72, 0, 0).
        if (transparentStatusBar()) {
            View layout = LayoutInflater.from(this).inflate(layoutResID, null, false);
            layout.setPadding(0, getStatusBarHeight(this), 0, getNavigationBarHeight(this));

            super.setContentView(layout);
            return;
        }

        super.setContentView(layoutResID);
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色资源id
     */
    public void setWindowStatusBarColor(int color) {
        // color is a resource id resolved through getResources().getColor, and it is only applied
        // on API 21 and later. Any exception, such as an unknown id, is printed and leaves the
        // color unchanged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Window window = mActivity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(mActivity.getResources().getColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingDialog() {
        this.getWrapper().showLoadingDialog();
    }

    /**
     * 显示PushStatusPopWindow
     */
    public void showPushStatusPopWindow(PushMessage pushMessage) {
        // A new toast is created on each call and replaces the field. The title and text come from
        // the message, and 3000 is passed to show. Tapping opens the message list and then
        // dismisses the toast.
        if (pushMessage != null) {
            baseCustomToast = new CustomToast();
            baseCustomToast.show(pushMessage.getTitle(), pushMessage.getText(), 3000);
            baseCustomToast.setOnClickListener(new CustomToast.ToastClickListener() {
                @Override
                public void onclick(View v) {
                    ModuleManager.getMessageModule().openMessageList();
                    if (baseCustomToast != null) {
                        baseCustomToast.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 判断当前设备是否有虚拟导航按键
     */
    private boolean checkDeviceHasNavigationBar(Context context) {

        boolean hasNavigationBar = false;
        Resources rs = context.getResources();

        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");

        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);

        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");

            Method m = systemPropertiesClass.getMethod("get", String.class);

            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;

            } else {
                if ("0".equals(navBarOverride)) {

                    hasNavigationBar = true;

                }

            }

        } catch (Exception e) {


        }

        return hasNavigationBar;


    }

    public void intentTo(Intent intent) {
        this.startActivity(intent);
    }

    @Override
    public void setContentView(View view) {
        // Same padding rule as the layout-id overload, applied directly to the given view, which
        // overwrites its existing padding.
        if (transparentStatusBar()) {
            view.setPadding(0, getStatusBarHeight(this), 0, getNavigationBarHeight(this));
            super.setContentView(view);
            return;
        }

        super.setContentView(view);
    }
}
