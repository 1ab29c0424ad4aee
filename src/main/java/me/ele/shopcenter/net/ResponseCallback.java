package me.ele.shopcenter.net;

import android.app.Activity;

import com.baidu.waimai.rider.base.net.RiderCallBack;

/**
 * Callback of a BD server call: the rider callback, whose failures a screen's InterceptListener may
 * take over.
 */
public abstract class ResponseCallback<T> extends RiderCallBack<T> {
    public ResponseCallback(InterceptListener listener) {
        super(listener);
    }

    public ResponseCallback(Activity activity) {
        super(activity);
    }

    /** Takes over a failed request (returns true) or lets the callback report it. */
    public interface InterceptListener extends RiderCallBack.OnInterceptListener {
    }
}
