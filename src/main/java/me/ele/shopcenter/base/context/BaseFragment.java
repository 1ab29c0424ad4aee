/*
 * Base fragment for pages hosted by BaseActivity. onCreate caches the host, its Application and a
 * WeakHandler, and registers on the event bus; onDestroy unregisters. onCreateView inflates the
 * layout named by a ContentLayout annotation and binds views with ButterKnife. Helpers open
 * activities, set the host's title, throttle repeated clicks and reach an AppCompat action bar.
 * activity is only set in onCreate, so helpers that use it must run after that.
 */
package me.ele.shopcenter.base.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.lang.ref.WeakReference;

import me.ele.shopcenter.base.utils.EventBusUtils;
import me.ele.shopcenter.base.utils.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    private final static String TAG = BaseFragment.class.getSimpleName();

    protected Application application;
    protected BaseActivity activity;
    protected PageWrapper wrapper;
    /**
     * Holds the host activity only through a weak reference, so it does not keep the activity
     * alive.
     */
    public WeakHandler handler;
    /**
     * 0 means no click has been accepted yet. It is updated only by isThrottlePassed.
     */
    public long lastClickTime = 0;

    /**
     * 从类注解中读取布局id，没有则返回0
     */
    protected int getLayoutId() {
        // Walks up the superclass chain until it reaches null or Context, so the nearest annotated
        // class wins.
        Class cls = this.getClass();
        PageAnnotations.ContentLayout contentLayout;
        while (cls != null && cls != Context.class) {
            if ((contentLayout = (PageAnnotations.ContentLayout) cls.getAnnotation(PageAnnotations.ContentLayout.class)) != null) {
                return contentLayout.value();
            }
            cls = cls.getSuperclass();
        }
        return 0;
    }

    /**
     * fragment中记录pageTrace
     */
    protected final String getPageTrace() {
        // Example output: "BaseFragment:|page-trace:order.OrderActivity#ListFragment". The host
        // part is dropped when the fragment is detached.
        if (getActivity() != null) {
            return TAG + ":|" + "page-trace:" + getActivity().getLocalClassName() + "#" + this.getClass().getSimpleName();
        } else {
            return TAG + ":|" + "page-trace:" + this.getClass().getSimpleName();
        }
    }

    /**
     * @throws RuntimeException
     */
    public ActionBar getActionBar() {
        // Throws RuntimeException when the fragment is detached or the host is not an
        // AppCompatActivity.
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        } else {
            if (activity == null) {
                throw new RuntimeException("activity is null");
            } else {
                throw new RuntimeException("activity is not instanceof AppCompatActivity " + activity.toString());
            }
        }
    }

    /**
     * @throws RuntimeException
     */
    public MenuInflater getMenuInflaterCompat() {
        Activity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            return activity.getMenuInflater();
        } else {
            if (activity == null) {
                throw new RuntimeException("activity is null");
            } else {
                throw new RuntimeException("activity is not instanceof AppCompatActivity " + activity.toString());
            }
        }

    }

    public PageWrapper getWrapper() {
        // Builds the wrapper from the cached activity, so calling this before onCreate creates a
        // wrapper with a null activity.
        if (this.wrapper == null) {
            this.wrapper = new PageWrapper(this.activity);
        }

        return this.wrapper;
    }

    public void intentToForResult(Intent i, int requestCode) {
        this.startActivityForResult(i, requestCode);
    }

    public void startIntent(Intent intent) {
        this.startActivity(intent);
    }

    public void intentTo(Class<?> cls) {
        Intent i = new Intent(this.activity, cls);
        this.startActivity(i);
    }

    /**
     * 点击事件是否合法
     *
     * @param window 点击间隔
     */
    public boolean isThrottlePassed(long window) {
        // A click is rejected only when an earlier click was accepted less than window ms ago.
        // Rejections do not move the timestamp. Example with window 500: the first call passes; a
        // call 200 ms later fails; a call 600 ms after the first passes.
        long lastUpdateTime = lastClickTime;
        long now = System.currentTimeMillis();
        if (lastUpdateTime > 0 && now - lastUpdateTime < window) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public void setTitleRes(int resId) {
        String title = this.getString(resId);
        this.setTitle(title);
    }

    public void setTitle(CharSequence title) {
        // Requires activity, which is set in onCreate.
        this.activity.setTitle(title);
    }

    protected void startPage(Class<? extends Activity> page) {
        Intent i = new Intent(activity, page);
        this.startActivity(i);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host is not a BaseActivity.
        this.activity = (BaseActivity) this.getActivity();
        this.application = this.activity.getApplication();
        this.handler = new WeakHandler(this.activity);
        EventBusUtils.getInstance().register(this);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A return of 0 means no annotation was found. The fragment then falls back to Fragment's
        // default, which produces no view unless a subclass overrides this.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            View view = inflater.inflate(getLayoutId(), container, false);
            // Binds the fragment's annotated fields to views inside the freshly inflated layout.
            ButterKnife.bind(this, view);
            return view;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Empty handlers that give every registered fragment at least one subscriber method, which
     * EventBus requires for registration; subclasses override them to react to messages.
     */
    @Subscribe
    public void onEvent(EventMessage message) {

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onString(String str) {

    }

    public static class WeakHandler extends Handler {

        private final WeakReference<Activity> activityRef;

        public WeakHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }
}
