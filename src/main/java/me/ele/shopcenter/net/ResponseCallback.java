package me.ele.shopcenter.net;

import android.app.Activity;

import com.baidu.waimai.rider.base.net.RiderCallBack;

import java.util.List;

import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.activity.BaseFragmentActivity;

/**
 * Callback of a BD server call: the rider callback, read as onSuccess / onFailure / onFinish. A
 * callback made for a BD screen lets the screen's InterceptListener take over failures and closes
 * the screen's loading dialog when the call ends.
 */
public abstract class ResponseCallback<T> extends RiderCallBack<T> {
    private final Activity activity;

    public ResponseCallback() {
        super((OnInterceptListener) null);
        activity = null;
    }

    public ResponseCallback(InterceptListener listener) {
        super(listener);
        activity = null;
    }

    public ResponseCallback(Activity activity) {
        super(listenerOf(activity));
        this.activity = activity;
    }

    private static OnInterceptListener listenerOf(Activity activity) {
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getInterceptListener();
        }
        if (activity instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) activity).getInterceptListener();
        }
        return null;
    }

    @Override
    public void onResultSuccess(T data) {
        onSuccess(data);
    }

    @Override
    public void onResultFailure(int errno, String errmsg) {
        onFailure(errno, errmsg);
    }

    @Override
    public void onFinished() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        } else if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).dismissLoadingDialog();
        }
        onFinish();
        onComplete();
    }

    /** Runs when the call is sent. */
    public void onStart() {
    }

    /** The call answered errno 0; data is the envelope's "data". */
    public void onSuccess(T data) {
    }

    /** The call failed: the rider callback's toast unless a screen overrides it. */
    public void onFailure(int errno, String errmsg) {
        super.onResultFailure(errno, errmsg);
    }

    /** Runs once after onSuccess or onFailure. */
    public void onFinish() {
    }

    /** Runs once after onFinish: the call is over either way. */
    public void onComplete() {
    }

    @Override
    public void onResultSuccessList(List<T> data) {
        onListSuccess(data);
    }

    /** The call answered errno 0 with a list as its "data". */
    public void onListSuccess(List<T> data) {
    }

    /** Takes over a failed request (returns true) or lets the callback report it. */
    public interface InterceptListener extends RiderCallBack.OnInterceptListener {
    }
}
