/*
 * Base subscriber that sends each item or error to the onSuccess, onFailure and onFinally hooks
 * that subclasses override. onNext and onError are final, so this routing cannot be skipped. An
 * ErrorResponse keeps its status, a TimeoutException becomes status 900 and anything else becomes
 * 7000. When handle401 is set, a 401 goes to SessionManager instead of onFailure.
 */
package me.ele.lpdfoundation.network.rx;

import com.socks.library.KLog;

import java.util.concurrent.TimeoutException;

import app.network.ErrorMessages;
import me.ele.lpdfoundation.network.ErrorResponse;
import session.SessionManager;

import rx.Subscriber;

/**
 * 统一处理错误回调的 Subscriber
 **/
public class CommonSubscriber<T> extends Subscriber<T> {
	private boolean handle401 = true;

	public CommonSubscriber() {
		this(true);
	}

	public CommonSubscriber(boolean handle401) {
		this.handle401 = handle401;
	}

	@Override
	public void onStart() {
	}

	@Override
	public final void onError(Throwable e) {
		if (e instanceof ErrorResponse) {
			if (handle401 && ((ErrorResponse) e).getStatus() == 401) {
				KLog.d("CommonSubscriber", "401:CommonSubscriber");
				// onFailure is skipped for a handled 401, but onFinally still runs.
				SessionManager.onUnauthorized(null, e.getMessage());
			} else {
				onFailure((ErrorResponse) e);
			}
		} else if (e instanceof TimeoutException) {//rx.timer 在指定的时间内不触发,就会超时
			KLog.d("CommonSubscriber", "order operate timeout than 30 seconds");
			onFailure(new ErrorResponse(600 + 300, "网络连接超时"));
		} else {
			KLog.e("CommonSubscriber", e);
			onFailure(new ErrorResponse(7000, ErrorMessages.getServerErrorText()));
		}
		onFinally();
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public final void onNext(T response) {
		onSuccess(response);
		// onFinally runs after each item and after an error. It does not run on completion,
		// because onCompleted does nothing.
		onFinally();
	}

	public void onSuccess(T result) {

	}

	public void onFailure(ErrorResponse response) {
	}

	public void onFinally() {

	}
}
