/*
 * Unwraps Retrofit responses whose body is an HttpResponse envelope into just the data payload,
 * and turns every other outcome into an ErrorResponse sent through onError. The operator wraps the
 * downstream subscriber. onStart reports an error when no network is available. onNext records the
 * server clock, then checks the HTTP status and then the envelope code. onError passes transport
 * failures through operateThrowable to pick a client-side code. The forced-upgrade and
 * invalid-token codes also post app-wide events on the EventBus before erroring. One shared
 * instance is cast to whatever type each caller needs.
 */
package me.ele.shopcenter.network.converter.rxjava;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.waimai.rider.base.utils.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import me.ele.shopcenter.R;
import me.ele.shopcenter.context.AppApplication;
import me.ele.shopcenter.event.ConnectExceptionEvent;
import me.ele.shopcenter.event.SecurityCheckErrorEvent;
import me.ele.shopcenter.event.AppUpgradeRequiredEvent;
import me.ele.shopcenter.util.EventBus;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.network.request.HttpResponse;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

final class OperatorMapResponseToBodyOrError<T>
    implements Observable.Operator<T, Response<HttpResponse<T>>> {

  private final String TAG = "OperatorMapResponseToBodyOrError";

  /**
   * Initialised when the shared INSTANCE is constructed during class loading, so the application
   * context must already exist by the first use of this class.
   */
  private Context mContext = AppApplication.getAppContext();
  /**
   * Generics are erased at runtime, so one Object-typed instance serves every T; the payload is
   * only cast to T when it is emitted.
   */
  @SuppressWarnings("unchecked")
  static <R> OperatorMapResponseToBodyOrError<R> instance() {
    return (OperatorMapResponseToBodyOrError<R>) INSTANCE;
  }
  private static final OperatorMapResponseToBodyOrError<Object> INSTANCE = new OperatorMapResponseToBodyOrError<>();

  @Override
  public Subscriber<? super Response<HttpResponse<T>>> call(final Subscriber<? super T> subscriber) {
    return new Subscriber<Response<HttpResponse<T>>>() {
      @Override
      public void onStart() {
        subscriber.onStart();

        // The downstream gets onError right after onStart with code HTTP_HAVE_NOT_NETWORK ("0x1")
        // and the connect-timeout text.
        if (!NetworkUtil2.isNetworkAvailable(AppApplication.getAppContext())) {
          subscriber.onError(
              new ErrorResponse(HttpResponse.HTTP_HAVE_NOT_NETWORK, AppApplication.getAppContext().getString(R.string.error_server_connect_time_out)));
        }
      }

      @Override
      public void onCompleted() {
        subscriber.onCompleted();
      }

      @Override
      public void onError(Throwable e) {
        subscriber.onError(operateThrowable(e));
      }

      @SuppressWarnings("unchecked")
      @Override
      public void onNext(Response<HttpResponse<T>> response) {
        try {
          // The server's Date header paired with the local clock at receipt lets other code
          // estimate clock skew; if the header is absent, getDate returns null, the exception is
          // swallowed, and the previous values stay.
          AppApplication.lastServerDate = response.headers().getDate("Date")
                  .getTime();
          AppApplication.lastLocalTime = System.currentTimeMillis();
        } catch (Exception e) {
          e.printStackTrace();
        }

        // isSuccessful covers HTTP 2xx only; the envelope code is checked separately below, so a
        // 200 reply can still end in onError.
        if (response.isSuccessful()) {
          HttpResponse result = response.body();
          if (result != null) {
            // Only an envelope code of exactly "200" emits data; for example {code:"200",
            // data:{...}} calls onNext with data, while any other code ends in onError.
            if (TextUtils.equals(result.code, HttpResponse.CODE_SUCCESS)) {
              subscriber.onNext((T) result.data);
            } else if (TextUtils.equals(result.code, HttpResponse.ERROR_VERSION_TOO_OLD)) {
              EventBus.getInstance().post(new AppUpgradeRequiredEvent());
              subscriber.onError(new ErrorResponse(result.code, mContext.getString(R.string.error_update_force)));
            } else if (TextUtils.equals(result.code, HttpResponse.TOKEN_INVALID)){
              EventBus.getInstance().post(new SecurityCheckErrorEvent());
              subscriber.onError(new ErrorResponse(result.code, mContext.getString(R.string.error_token_invalid)));
            } else if (TextUtils.isEmpty(result.msg)) {
              subscriber.onError(new ErrorResponse(result.code, mContext.getString(R.string.error_system_exception)));
            } else {
                subscriber.onError(new ErrorResponse(result.code, result.msg));
            }

          } else {
            // A successful status with an empty or unparsed body has no code to report, so
            // operateThrowable(null) yields HTTP_SYSTEM_EXCEPTION.
            subscriber.onError(operateThrowable(null));
          }
        } else {
            String errorMsg =  mContext.getString(R.string.error_server_connect_time_out);
            // Traced: an HTTP 500 builds ErrorResponse("-1"), which matches none of the exception
            // types in operateThrowable, so the subscriber receives code "0x5" rather than "-1".
            subscriber.onError(operateThrowable(new ErrorResponse("-1", errorMsg)));
        }

      }
    };
  }

  /**
   * Maps a transport Throwable to an ErrorResponse code by its type. Every branch uses the same
   * connect-timeout message, so callers must look at code, not msg, to tell the cases apart.
   */
  private Throwable operateThrowable(Throwable e) {
    ErrorResponse errorResponse;
    if (e != null) {
      LogUtil.e(TAG, e.getMessage());
      String errorMsg = AppApplication.getAppContext().getString(R.string.error_server_connect_time_out);

      if (e instanceof ConnectTimeoutException) {
          errorResponse = new ErrorResponse(HttpResponse.HTTP_REQUEST_TIMEOUT, errorMsg);
      } else if (e instanceof ConnectException) {
        // Only a refused or failed connection posts ConnectExceptionEvent; timeouts and other
        // errors do not.
        EventBus.getInstance().post(new ConnectExceptionEvent());
        errorResponse = new ErrorResponse(HttpResponse.HTTP_SYSTEM_EXCEPTION, errorMsg);
      } else if ((e instanceof SocketTimeoutException)) {
        errorResponse = new ErrorResponse(HttpResponse.HTTP_RESPONSE_TIMEOUT, errorMsg);
      }else {
          errorResponse = new ErrorResponse(HttpResponse.HTTP_SYSTEM_EXCEPTION, errorMsg);
      }
    } else {
      errorResponse = new ErrorResponse(HttpResponse.HTTP_SYSTEM_EXCEPTION, AppApplication.getAppContext().getString(R.string.error_server_connect_time_out));
    }

    return errorResponse;
  }
}
