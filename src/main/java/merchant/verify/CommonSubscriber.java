/*
 * Adapts an RxJava Subscriber so callers override onSuccess, onFailure and onFinally instead of
 * the raw callbacks. onNext and onError are final: each item goes to onSuccess, and each error is
 * turned into an ErrorResponse for onFailure, except a 401 that ends the session. onFinally runs
 * after either path, but onCompleted does nothing, so a stream that completes without items never
 * reaches onFinally.
 */
package merchant.verify;

import android.text.TextUtils;

import com.socks.library.KLog;

import java.util.concurrent.TimeoutException;

import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.shopcenter.account.activity.api.base.SimpleXTopCallback;

import app.network.ErrorMessages;
import app.toast.ToastHelper;
import session.UserSession;
import rx.Subscriber;

/**
 * 增加的有正确的失败回调
 *
 * @param <T>
 */
public class CommonSubscriber<T> extends Subscriber<T> {
    /**
     * 是否自动清除session
     */
    private boolean handleTokenInValid = true;

    public CommonSubscriber() {
    }

    /**
     * Passing false sends 401 errors to onFailure like any other ErrorResponse, without logging
     * out.
     */
    public CommonSubscriber(boolean handleToken) {
        handleTokenInValid = handleToken;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
    }

    /**
     * 统一处理的失败
     */
    public final void onError(Throwable throwable) {
        if (throwable instanceof ErrorResponse) {
            // With the flag on, a 401 shows its message if it has one and logs out; onFailure is
            // skipped, but onFinally below still runs.
            if (handleTokenInValid && ((ErrorResponse) throwable).getStatus() == 401) {
                KLog.d("CommonSubscriber", "401:CommonSubscriber");
                // The session ends: its state is cleared and the login screen opens.
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    ToastHelper.showShort(throwable.getMessage());
                }
                UserSession.getInstance().logout();
            } else {
                onFailure((ErrorResponse) throwable);
            }
        } else if (throwable instanceof SimpleXTopCallback.NetworkBizException) {
            SimpleXTopCallback.NetworkBizException bizException = (SimpleXTopCallback.NetworkBizException) throwable;
            int code = bizException.getCode();
            String message = bizException.getMessage();
            onFailure(new ErrorResponse(code, message));
        } else if (throwable instanceof TimeoutException) {
            KLog.d("CommonSubscriber", "order operate timeout than 30 seconds");
            // Timeouts map to code 900, which differs from the 7000 used for unclassified errors
            // below.
            onFailure(new ErrorResponse(900, "网络连接超时"));
        } else {
            KLog.e("CommonSubscriber", throwable);
            // Falls back to the server error text when the throwable's message is null or empty,
            // so a bare RuntimeException becomes ErrorResponse(7000, server text).
            String message = ErrorMessages.getServerErrorText();
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                message = throwable.getMessage();
            }
            onFailure(new ErrorResponse(7000, message));
        }
        onFinally();
    }

    public void onFailure(ErrorResponse errorResponse) {
        // 接管错误回调处理
    }

    /**
     * 每次处理失败or成功的回调时, 都会调用
     */
    public void onFinally() {

    }

    @Override
    public final void onNext(T t) {
        onSuccess(t);
        // Runs once per item, so a stream that emits three items calls onFinally three times.
        onFinally();
    }

    public void onSuccess(T t) {

    }
}
