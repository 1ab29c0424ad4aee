/*
 * Turns security-component flow-control verdicts on a network response into outcomes for a thread
 * blocked on a SyncWaiter. processFc copies the response headers into a map, asks IFCComponent
 * whether processing is needed and, if so, passes it a callback from createCallback. The component
 * reports through onAction, which routes each main action and sub-action to a BaseFcCallback
 * method. The createCallback subclass has the base class log the outcome, sets the waiter's
 * exception, resend headers or finished flag as the case needs, and signals the waiter.
 */
package app.verify;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.fc.FCAction;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log8.Logger2;

import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.LoginHandler;
import me.ele.android.network.entity.LoginOptions;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;
import me.ele.android.network.gateway.SyncWaiter;

import net.eltaria.AppContextHolder;

public class FcActionCallback implements IFCActionCallback {

    /**
     * Sent as the e_wua header when the component asks for a WUA resend; an empty value turns that
     * request into a failure.
     */
    private final String wua;
    private final BaseFcCallback callback;

    public FcActionCallback(String wua, BaseFcCallback callback) {
        this.wua = wua;
        this.callback = callback;
    }

    /**
     * Builds the callback for one request: each outcome is logged by the base class, then the
     * SyncWaiter is signalled after the field that tells the waiting side what happened has been
     * set.
     */
    public static IFCActionCallback createCallback(Request request, Response response,
                                                   SyncWaiter waiter, String wua) {
        BaseFcCallback callback = new BaseFcCallback(request) {
            @Override
            public void onSuccess(int actionId) {
                super.onSuccess(actionId);
                waiter.signal();
            }

            @Override
            public void onFailure(int actionId, long subCode, String errorMessage) {
                super.onFailure(actionId, subCode, errorMessage);
                Logger2.error("DefaultIFCActionCallback", "onFailure: " + errorMessage);
                // The waiter gets an exception rebuilt from the original response.
                waiter.exception = NetworkException.rebuildException(response);
                waiter.signal();
            }

            @Override
            public void onRetryDelay(int actionId, long subCode, long retryTime) {
                super.onRetryDelay(actionId, subCode, retryTime);
                // A positive delay is recorded against the request URL; zero, the default when no
                // delay was supplied, is not recorded.
                if (retryTime > 0) {
                    TimeCostTracker.getInstance().record(request.url().toString(), retryTime);
                }
                waiter.signal();
            }

            @Override
            public void onResend(int actionId, long subCode, @NonNull List<Pair<String, String>> headers) {
                super.onResend(actionId, subCode, headers);
                // Headers and finished are set before signal so they are in place when the waiter
                // wakes.
                waiter.headerFields = headers;
                waiter.finished = true;
                waiter.signal();
            }

            @Override
            public void onForceLogin(int actionId, long subCode) {
                super.onForceLogin(actionId, subCode);
                // The login handler comes from the request's invoke context. When it exists, the
                // waiter is signalled only after login finishes, and the return skips the failure
                // path below.
                LoginOptions mtopContext = request.getInvokeContext().getLoginOptions();
                if (mtopContext != null) {
                    LoginHandler mtopInstance = mtopContext.loginHandler;
                    if (mtopInstance != null) {
                        mtopInstance.login(new LoginHandler.Callback() {
                            @Override
                            public void onFinished() {
                                waiter.finished = true;
                                waiter.signal();
                            }
                        });
                        return;
                    }
                }
                Logger2.error("DefaultIFCActionCallback", "forceLogin: force login but with callback");
                // Without a login handler the request ends as a failure built from the response.
                waiter.exception = NetworkException.rebuildException(response);
                waiter.signal();
            }
        };
        return new FcActionCallback(wua, callback);
    }

    /**
     * For FAIL outcomes, the LOGIN sub-action goes to force login and FL is treated as a retry
     * after a delay. Any other sub-action is a failure whose message names it.
     */
    private void handleFail(FCAction.FCMainAction mainAction, long action, HashMap actionInfo) {
        if (action == FCAction.FCSubAction.LOGIN.getValue()) {
            callback.onForceLogin(mainAction.ordinal(), action);
        } else if (action == FCAction.FCSubAction.FL.getValue()) {
            handleRetry(mainAction, action, actionInfo);
        } else {
            callback.onFailure(mainAction.ordinal(), action,
                    "handle sig fail with action  " + action);
        }
    }

    /**
     * The delay comes from the "bx-sleep" entry of actionInfo, read as a Long; a missing entry
     * means 0, and a missing actionInfo is a failure.
     */
    private void handleRetry(FCAction.FCMainAction mainAction, long action, HashMap actionInfo) {
        if (actionInfo == null) {
            callback.onFailure(mainAction.ordinal(), action,
                    "actionInfo is null when handle sgmid retry");
            return;
        }
        Long retryDelay = (Long) actionInfo.get("bx-sleep");
        if (retryDelay == null) {
            retryDelay = 0L;
        }
        callback.onRetryDelay(mainAction.ordinal(), action, retryDelay);
    }

    /**
     * For RETRY outcomes, LOGIN goes to force login. Otherwise the request is resent with the
     * "x-bx-resend" value echoed back when present, plus e_wua for the WUA sub-action; other
     * sub-actions may resend with an empty header list.
     */
    private void handleResend(FCAction.FCMainAction mainAction, long action, HashMap actionInfo) {
        if (action == FCAction.FCSubAction.LOGIN.getValue()) {
            callback.onForceLogin(mainAction.ordinal(), action);
        } else {
            List<Pair<String, String>> headers = new ArrayList<>();
            String x_bx_resend = actionInfo == null ? null : (String) actionInfo.get("x-bx-resend");
            if (!TextUtils.isEmpty(x_bx_resend)) {
                headers.add(new Pair<>("x-bx-resend", x_bx_resend));
            }
            if (action == FCAction.FCSubAction.WUA.getValue()) {
                if (!TextUtils.isEmpty(wua)) {
                    headers.add(new Pair<>("e_wua", wua));
                    callback.onResend(mainAction.ordinal(), action, headers);
                } else {
                    callback.onFailure(mainAction.ordinal(), action, "retrieve wua failed");
                }
            } else {
                callback.onResend(mainAction.ordinal(), action, headers);
            }
        }
    }

    /**
     * Returns true when the response needs no FC processing or the component is unavailable.
     */
    public static boolean processFc(Request request, Response response,
                                    SyncWaiter waiter, String wua) {
        try {
            IFCComponent fcComponent = SecurityGuardManager
                    .getInstance(AppContextHolder.getContext()).getInterface(IFCComponent.class);
            // get headfiles map
            HashMap<String, String> map = new HashMap<String, String>(2);
            int responseCode = response.getCode();
            Headers headerFields = response.getHeaders();
            // Headers are flattened into a map; a name repeated in the response keeps only its
            // last value.
            for (int i = 0; i < headerFields.size(); i++) {
                String key = headerFields.name(i);
                String value = headerFields.value(i);
                map.put(key, value);
            }

            IFCComponent.ResponseHeaderType responseHeaderType = IFCComponent.ResponseHeaderType.KVO;
            // A false return means the component has taken over and will report through the
            // callback, which signals the waiter.
            if (!fcComponent.needFCProcessOrNot(responseCode, map, responseHeaderType)) {
                return true;
            }
            fcComponent.processFCContent(responseCode, map, createCallback(
                    request, response, waiter, wua), responseHeaderType);
            return false;
        } catch (SecException e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void onPreAction(long actionId, boolean preTodo) {
    }


    @Override
    public void onAction(long actionId, FCAction.FCMainAction mainAction, long subAction, HashMap actionInfo) {
        Logger2.info("IFCAction", "mainCode=" + mainAction + " subCode=" + subAction);
        switch (mainAction) {
            case SUCCESS: {
                callback.onSuccess(mainAction.ordinal());
                break;
            }
            case FAIL: {
                handleFail(mainAction, subAction, actionInfo);
                break;
            }
            case RETRY: {
                handleResend(mainAction, subAction, actionInfo);
                break;
            }
            case TIMEOUT: {
                callback.onFailure(mainAction.ordinal(), subAction, "handle sig mid timeout");
                break;
            }
            case CANCEL: {
                callback.onFailure(mainAction.ordinal(), subAction, "user cancel verification");
                break;
            }
        }
    }

    public abstract static class BaseFcCallback {
        private final Request request;

        public BaseFcCallback(Request request) {
            this.request = request;
        }

        /**
         * Logs one record per outcome with main code, sub code and message, tagged "sgmid" and
         * carrying the API name from Request.getApiOrDefault.
         */
        private void reportError(int mainCode, long subCode, String message) {
            Map<String, Object> args = new HashMap<>();
            args.put("mainCode", mainCode);
            args.put("subCode", subCode);
            args.put("error_msg", message);
            Map<String, String> tags = new HashMap<>();
            tags.put("tag", "sgmid");
            tags.put("api", Request.getApiOrDefault(request));
            Logger2.logMap("DefaultIFCActionCallback", args, tags);
        }

        @CallSuper
        public void onRetryDelay(int actionId, long subCode, long retryTime) {
            reportError(actionId, subCode, "");
            Logger2.info("IFCAction", "retryTime=" + retryTime);
        }

        @CallSuper
        public void onFailure(int actionId, long subCode, String errorMessage) {
            reportError(actionId, subCode, errorMessage);
        }

        @CallSuper
        public void onForceLogin(int actionId, long subCode) {
            reportError(actionId, subCode, "");
        }

        @CallSuper
        public void onResend(int actionId, long subCode, @NonNull List<Pair<String, String>> headers) {
            reportError(actionId, subCode, "");
        }

        @CallSuper
        public void onSuccess(int actionId) {
            // Success uses -1 as the sub code because no sub-action comes with it.
            reportError(actionId, -1, "");
        }
    }
}
