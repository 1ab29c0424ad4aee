/*
 * Turns network callback events into deliverSuccess or deliverError calls for subclasses.
 * onFailure routes on the exception's error type to network, service or business handling, each
 * building an ErrorResponse. onResponse checks a ProxyModel result by its errno and passes any
 * other entity straight through. onFailure always ends with onRequestComplete, and so does
 * onResponse once metrics are logged. Whether a result counts as a ProxyModel depends on
 * getModelName reading the subclass's generic type argument.
 */
package net.melsatia;

import androidx.annotation.Nullable;

import com.socks.library.KLog;

import app.envparams.NetworkInitializer;
import app.metrics.NetworkMetricsRecorder;
import app.network.ErrorMessages;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.ele.android.network.entity.Request;
import me.ele.android.network.exception.NetworkException;
import me.ele.zb.common.api.model.response.ErrorResponse;
import me.ele.zb.common.network.data.ProxyModel;

import net.eltaria.Call2;
import net.eltaria.Callback2;

import app.listener.ErrorHandler;

@SuppressWarnings("unchecked")
public abstract class ApiCallback<T> implements Callback2<T> {

    public void onRequestComplete() {
    }


    private void handleNetworkError(Call2 call, NetworkException e) {
        KLog.d("HBNetwork", call.request().url().toString() + "#*" + "onFailure");

        ErrorResponse errorResponse = new ErrorResponse(e, call);
        // The exception's own text is replaced by the message ErrorMessages derives for network
        // failures.
        errorResponse.setMessage(ErrorMessages.getNetErrorMessage(e));
        deliverError(errorResponse);
    }

    private boolean isTooFrequent(NetworkException e) {
        return e.getCode() == 403;
    }

    private void handleServiceError(Call2 call, NetworkException e) {
        int code = e.getCode();
        // A code of -204 skips every branch, so nothing is shown or delivered for it.
        if (code != -204) {
            // A 401 only calls showMessage, which does nothing here, and deliverError is not
            // called; a subclass must override showMessage to react.
            if (code == 401) {

                showMessage("您的登录已过期，请重新登录");
            } else if (isTooFrequent(e)) {
                deliverError(new ErrorResponse(call, e.getCode(), "操作过于频繁"));
            } else {
                deliverError(new ErrorResponse(call, e.getCode(), ErrorMessages.getServerErrorMessage(e)));
            }
        }
    }

    protected void handleAuthError(@Nullable Request request, String message) {
        showMessage(message);
    }

    protected void showMessage(String message) {
    }

    public abstract void deliverError(ErrorResponse error);

    @Override
    public void onFailure(Call2 call, NetworkException e) {
        KLog.d("HBNetwork", call.request().url().toString() + "#*" + (e != null ? e.toString() : "Throwable null") + "#*" + "onFailure");

        // Each error category has two constants handled alike; a type not listed delivers nothing,
        // but onRequestComplete below still runs.
        switch (e.getErrorType()) {
            case NETWORK_ERROR:
            case NET:
                handleNetworkError(call, e);
                break;
            case SERVICE_ERROR:
            case SERVICE:
                handleServiceError(call, e);
                break;
            case BUSINESS_ERROR:
            case BUSINESS:
                deliverError(new ErrorResponse(e, call));
                break;
        }
        onRequestComplete();
    }

    @Override
    public void onStart(Call2 call) {
    }

    @Override
    public void onResponse(Call2 call, int statusCode, T entity) {
        String requestId = null;
        // The request id stays null unless call, request and headers are all present and the
        // header is set.
        if (call != null && call.request() != null && call.request().headers() != null) {
            requestId = call.request().headers().get("X-Eleme-RequestID");
        }

        // True when the callback's type argument has raw type ProxyModel, e.g. new
        // ApiCallback<ProxyModel<User>>() {} gives "ProxyModel"; a raw ApiCallback<ProxyModel>
        // gives "" and so takes the plain path.
        boolean isProxy = ProxyModel.class.getSimpleName().equals(getModelName());
        if (isProxy) {
            ProxyModel proxyModel = (ProxyModel) entity;
            // An existing requestId on the model is kept when the header was absent.
            if (requestId != null) {
                proxyModel.requestId = requestId;
            }
            // errno 0 is success, 401 goes to handleAuthError with the server message, 2024 goes
            // to the handleSpecialError hook, and any other value notifies the global ErrorHandler
            // and then delivers a service error.
            if (proxyModel.errno == 0) {
                deliverSuccess(entity, statusCode);
            } else if (proxyModel.errno == 401) {
                handleAuthError(call != null ? call.request() : null, proxyModel.errmsg);
            } else if (proxyModel.errno == 2024) {
                handleSpecialError(proxyModel);
            } else {
                ErrorHandler errorHandler = NetworkInitializer.getConfig().getServices().getCallback();
                if (errorHandler != null) {
                    errorHandler.onError();
                }

                String errmsg = ErrorMessages.filterSensitiveMessage(proxyModel.errmsg);
                deliverError(new ErrorResponse(NetworkException.serviceError(errmsg, proxyModel.errno),
                        call));
            }

        } else {
            deliverSuccess(entity, statusCode);
        }
        // Runs for proxy and plain results alike, after the success or error callback.
        NetworkMetricsRecorder.logResponse(call, requestId, entity, statusCode);
        onRequestComplete();
    }

    protected void handleSpecialError(ProxyModel<?> model) {

    }

    /**
     * Reads only the direct generic superclass: for new ApiCallback<ProxyModel<User>>() {} the
     * first argument is ProxyModel<User>, whose raw class gives "ProxyModel". A non-parameterized
     * argument such as String, or a subclass of a subclass that declares no type argument, returns
     * "".
     */
    protected String getModelName() {
        Type superType = this.getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            return "";
        }
        Type[] types = ((ParameterizedType) superType).getActualTypeArguments();
        if (types == null || types.length < 1) {
            return "";
        }

        Type type = types[0];
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            return rawType instanceof Class ? ((Class<?>) rawType).getSimpleName() : "";
        }
        return "";
    }


    public abstract void deliverSuccess(T data, int statusCode);
}
