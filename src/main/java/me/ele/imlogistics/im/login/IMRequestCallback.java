/*
 * Adapts the SDK's request callback to an optional IMLoginListener. Failures pass straight
 * through; on success it logs the user id and starts IM event listening before notifying the
 * listener.
 */
package me.ele.imlogistics.im.login;

import com.blankj.utilcode.util.LogUtils;

import me.ele.im.base.EIMRequestCallback;
import me.ele.imlogistics.helper.IMHelper;

public class IMRequestCallback implements EIMRequestCallback<String> {
    private static final String TAG = "IM_" + IMRequestCallback.class.getSimpleName();

    /**
     * May be null; each callback checks it before use.
     */
    private final IMLoginListener listener;

    public IMRequestCallback(final IMLoginListener listener){
        this.listener = listener;
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        if (listener != null) {
            listener.onFailed(errorCode, errorMsg);
        }
    }


    @Override
    public void onSuccess(String userId) {
        LogUtils.i(TAG, "IMRequestCallback success: %s", userId);
        // Event listening starts even when no listener was given, and before the listener hears of
        // success.
        IMHelper.listenEvent();
        if (listener != null) {
            listener.onSuccess(userId);
        }
    }
}
