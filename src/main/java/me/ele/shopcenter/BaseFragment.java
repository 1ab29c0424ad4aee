/*
 * Base class for the app's fragments that wires up shared lifecycle behaviour. It caches the
 * hosting BaseActivity and its Application, and registers with the app EventBus from onCreate
 * until onDestroy. It inflates the layout named by an ActivityLayout annotation, binds that
 * layout's views with ButterKnife, and logs each lifecycle step under a page-trace tag. Resume and
 * pause are reported to Umeng analytics. It also offers helpers to launch activities and to reach
 * the action bar and menu inflater of an AppCompatActivity host. Other helpers are a lazily built
 * LoginNetHelper and a time-based click throttle.
 */
package me.ele.shopcenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.umeng.analytics.MobclickAgent;

import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.activity.LoginNetHelper;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.util.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getSimpleName();
    public BaseActivity activity;
    protected Application application;
    protected EventBus eventBus;
    protected LoginNetHelper activityHelper;
    /**
     * Created on the thread that constructs the fragment, so posted work runs on that thread's
     * looper, normally the main thread.
     */
    public Handler handler = new Handler();
    /**
     * Time of the last accepted click in milliseconds; 0 means no click has been accepted yet.
     */
    public long lastActionTime = 0l;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(getTraceTag(), "onCreate");
        // The cast throws ClassCastException if the host is not a BaseActivity; activity and
        // application are kept for the fragment's lifetime.
        activity = (BaseActivity) getActivity();
        application = activity.getApplication();
        eventBus = EventBus.getInstance();
        // Registered once per fragment instance; the matching unregister is in onDestroy.
        eventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (getLayoutId() == 0) {
            // Without an annotation, the Fragment default runs, which returns null, so the
            // fragment has no view and no ButterKnife binding.
            view = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(getTraceTag(), "onStart");
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(getTraceTag(), "onResume");

        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(getTraceTag(), "onPause");

        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(getTraceTag(), "onStop");
    }

    public void setTitleRes(@StringRes int resId) {
        setTitle(getString(resId));
    }

    public void setTitle(CharSequence title) {
        activity.setTitle(title);
    }

    /**
     * Reads the layout id from the class annotation, walking up the class hierarchy; 0 if none.
     */
    @LayoutRes
    protected int getLayoutId() {
        Class cls = getClass();
        // The walk ends at Context or when the superclass becomes null; the first annotated class
        // wins, so a subclass's annotation overrides its parent's.
        while (cls != null && cls != Context.class) {
            ActivityLayout annotation = (ActivityLayout) cls.getAnnotation(ActivityLayout.class);
            if (annotation != null) {
                return annotation.value();
            }
            cls = cls.getSuperclass();
        }
        return 0;
    }


    public void launchForResult(Intent intent, int requestCodePersonalShopManage) {
        startActivityForResult(intent, requestCodePersonalShopManage);
    }

    public MenuInflater obtainMenuInflater() {
        Activity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            // Both helpers throw rather than return null, so callers get a clear error when the
            // host is missing or not an AppCompatActivity.
            return activity.getMenuInflater();
        } else if (activity == null) {
            throw new RuntimeException("activity is null");
        } else {
            throw new RuntimeException("activity is not instanceof AppCompatActivity " + activity.toString());
        }
    }

    public ActionBar getActionBarCompat() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        } else if (activity == null) {
            throw new RuntimeException("activity is null");
        } else {
            throw new RuntimeException("activity is not instanceof AppCompatActivity " + activity.toString());
        }
    }

    protected void launchActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(activity, clazz));
    }

    /**
     * Empty handlers that subclasses can override; POSTING delivers a String event on the thread
     * that posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onString(String message) {

    }


    public LoginNetHelper getActivityHelper() {
        // Built on first use with the cached activity and reused afterwards, so getPresenter
        // always goes through the same helper.
        if (activityHelper == null) {
            activityHelper = new LoginNetHelper(activity);
        }
        return activityHelper;
    }

    public ApiClient getPresenter() {
        return getActivityHelper().getNetInterface();
    }

    @Subscribe
    public void onEvent(Message message) {

    }

    public void launchActivityOf(Class<?> activityClass) {
        startActivity(new Intent(activity, activityClass));
    }

    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    protected final String getTraceTag() {
        // For example, this gives "BaseFragment:|page-trace:MainActivity#OrderFragment", or the
        // same tag without the activity part when the fragment is detached.
        return getActivity() != null ?
                TAG + ":|page-trace:" + getActivity().getLocalClassName() + "#" + getClass().getSimpleName() :
                TAG + ":|page-trace:" + getClass().getSimpleName();
    }

    public boolean isClickAllowed(long delayTime) {
        long currentTime = System.currentTimeMillis();
        // With delayTime 500, a click at 1000 is accepted and stored, and one at 1300 is rejected
        // because 300 < 500. Rejected clicks do not update lastActionTime, so the window runs from
        // the last accepted click.
        if (lastActionTime > 0 && (currentTime - lastActionTime) < delayTime) {
            return false;
        } else {
            lastActionTime = currentTime;
            return true;
        }
    }

}
