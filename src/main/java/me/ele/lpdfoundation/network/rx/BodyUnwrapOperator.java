/*
 * Turns the CommonResponse stream from a call OnSubscribe into a stream of its data, and turns
 * every failure into an ErrorResponse with a numeric status. The upstream OnSubscribe is
 * subscribed with a BodySubscriber that wraps the real subscriber. BodySubscriber unwraps
 * successful bodies and maps business codes. It maps transport exceptions to fixed codes: 3000 for
 * an unknown host, 4000 for a connect timeout, 5000 for a socket timeout, 8000 for a refused
 * connection, 9000 for unparsable JSON, 401 for unauthorized and 7000 for the rest. A 401 body
 * also calls SessionManager.onUnauthorized before the error is passed on.
 */
package me.ele.lpdfoundation.network.rx;

import com.google.gson.JsonSyntaxException;
import com.socks.library.KLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.network.ErrorMessages;
import me.ele.android.network.exception.NetworkException;
import me.ele.lpdfoundation.network.CommonResponse;
import me.ele.lpdfoundation.network.ErrorResponse;
import session.SessionManager;

import org.apache.http.conn.ConnectTimeoutException;

import rx.Observable;
import rx.Subscriber;

/**
 * 将 CommonResponse 拆包为其 data，并把各类错误统一转换为 ErrorResponse
 */
public final class BodyUnwrapOperator<T> implements Observable.OnSubscribe<T> {

	public static class BodySubscriber<K> extends Subscriber<CommonResponse<K>> {
		private final Subscriber<K> downstream;

		BodySubscriber(Subscriber<K> downstream) {
			// Passing downstream to super shares its subscription list, so unsubscribing the outer
			// subscriber also releases upstream resources such as the call arbiter.
			super(downstream);
			this.downstream = downstream;
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onNext(CommonResponse<K> response) {
			try {
				handleResponse(response);//正常处理分以下三种情况
			} catch (Exception e) {
				downstream.onError(new ErrorResponse(7000, ErrorMessages.getServerErrorText()));
			}
		}

		private void handleResponse(CommonResponse<K> response) {
			// Only code 200 counts as success, and the body's data is emitted even if it is null.
			if (response.getCode() == 200) {
				K data = response.data;
				downstream.onNext(data);
			} else if (response.getCode() == 401) {
				KLog.d("401:BodyOnSubscribe");
				SessionManager.onUnauthorized(null, response
						.getMessage());
				downstream.onError(new ErrorResponse(401, response
						.getMessage()));
			} else {

				//脱敏处理
				String message = ErrorMessages.filterSensitiveMessage(response.getMessage());

				// Other codes keep the server's code after sensitive text is filtered out. For
				// example, a body with code 500 becomes ErrorResponse(500, filtered message).
				downstream.onError(new ErrorResponse(response.getCode(), message));
			}
		}

		@Override
		public void onError(Throwable e) {
			String errorMessage = ErrorMessages.getNetErrorText();
			if (e != null) {
				// For the transport cases the ErrorResponse keeps the original cause, not e
				// itself.
				Throwable cause = e.getCause();
				KLog.e("HBNetwork", "BodyOnSubscribe:" + e.getMessage());
				if (e instanceof ConnectTimeoutException) {
					downstream.onError(new ErrorResponse(cause, 4000, errorMessage));
				} else if (e instanceof SocketTimeoutException) {
					downstream.onError(new ErrorResponse(cause, 5000, errorMessage));
				} else if (e instanceof UnknownHostException) {
					downstream.onError(new ErrorResponse(cause, 3000, errorMessage));
				} else if (isConnectionRefused(e)) {
					downstream.onError(new ErrorResponse(cause, 8000, errorMessage));
				} else {
					// Only a NetworkException gets a tailored message. Any other throwable falls
					// through to 7000 with the generic network text.
					if (e instanceof NetworkException) {
						NetworkException exception = (NetworkException) e;
						// A JSON parse failure underneath means the server answered but its body
						// could not be read. It is reported as 9000 without a cause.
						if (cause instanceof JsonSyntaxException) {
							downstream.onError(new ErrorResponse(9000, ErrorMessages.getServerExceptionText()));
							return;
						}

						int errorCode = exception.getCode();
						if (errorCode == 401) {
							downstream.onError(new ErrorResponse(cause, 401, ErrorMessages
									.getServerErrorMessage(exception)));
							return;
						} else if (errorCode > 0) {//服务器端定义的错误
							errorMessage = ErrorMessages.getServerErrorMessage(exception);
						} else {
							//解析网络错误信息
							errorMessage = ErrorMessages.getNetErrorMessage(exception);
						}
					}
					downstream.onError(new ErrorResponse(cause, 7000, errorMessage));
				}
			} else {
				downstream.onError(new ErrorResponse(7000, errorMessage));
			}
		}

		/**
		 * 判断是否为 Connection refused 错误
		 */
		private boolean isConnectionRefused(Throwable t) {
			// A refused connection is recognised only by the text of the ConnectException's cause.
			// A cause without that text falls to the generic branch.
			return t instanceof ConnectException && t.getCause() != null &&
					t.getCause().getMessage() != null &&
					t.getCause().getMessage().contains("Connection refused");
		}

		@Override
		public void onCompleted() {
			downstream.onCompleted();
		}
	}

	private final Observable.OnSubscribe<T> upstream;

    public BodyUnwrapOperator(Observable.OnSubscribe<T> upstream) {
        this.upstream = upstream;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void call(Subscriber<? super T> subscriber) {
        // Raw types bridge the wildcard subscriber to BodySubscriber's type parameter. The
        // upstream is treated as emitting CommonResponse values whatever its declared type.
        upstream.call(new BodySubscriber((Subscriber) subscriber));
    }
}
