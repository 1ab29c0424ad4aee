/*
 * Runs a Call2 synchronously on the calling thread and hands its outcome to a callback: the string
 * or JSON callback taken from an ApiRequest, or a Callback2 passed in directly. All three methods
 * share one shape: execute, then deliver onResponse (or handleResponse) on success or onFailure on
 * a NetworkException, then deliver onStart from the finally block. A flag picks delivery. When it
 * is set, each delivery becomes a task posted to MainThread that re-checks cancellation when it
 * runs. When it is clear, callbacks fire at once on the calling thread with no cancellation check.
 */
package api.request;

import android.util.Pair;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSONObject;

import app.util4.MainThread;
import me.ele.android.network.entity.Response;
import me.ele.android.network.exception.NetworkException;
import me.ele.hb.framework.network.platform.HBCommonResponse;
import net.eltaria.Call2;
import net.eltaria.Callback2;

/**
 * Every member is static, so the class keeps no state between calls.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RequestEnqueuer {

    /**
     * Waits for call.execute() to return, then delivers to the request's string callback, posting
     * to the main thread when request.isCacheResponse() is true. With a null callback the call
     * still executes and failures are still printed, but nothing is delivered.
     */
    public static void enqueueString(final Call2<String> call, final ApiRequest request) {
        try {
            final Pair<Response, String> result = call.execute();
            final PlatformCallback<String> callback = request.getStringCallback();
            if (callback != null) {
                if (request.isCacheResponse()) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // A call cancelled before delivery is reported as a failure
                            if (call.isCanceled()) {
                                callback.onFailure(call, NetworkException.serviceError("Cancel", -204));
                            } else {
                                // A PlatformResponseCallback receives the whole Response and the
                                // body through handleResponse. Any other callback gets only the
                                // status code from getCode() and the body.
                                if (callback instanceof PlatformResponseCallback) {
                                    ((PlatformResponseCallback) callback).handleResponse(call, result.first, result.second);
                                } else {
                                    callback.onResponse(call, result.first.getCode(), result.second);
                                }
                            }
                        }
                    });
                } else {
                    // Same split as the posted task, but with no cancellation check, so a call
                    // cancelled after execute returns still gets its response here.
                    if (callback instanceof PlatformResponseCallback) {
                        ((PlatformResponseCallback) callback).handleResponse(call, result.first, result.second);
                    } else {
                        callback.onResponse(call, result.first.getCode(), result.second);
                    }
                }
            }
        } catch (final NetworkException e) {
            // The trace is printed before the callback is looked up, so the failure is logged even
            // when no callback is set.
            e.printStackTrace();
            final PlatformCallback<String> callback = request.getStringCallback();
            if (callback != null) {
                if (request.isCacheResponse()) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (call.isCanceled()) {
                                // If the call has been cancelled by the time this task runs, the
                                // original exception e is never delivered and the Cancel service
                                // error takes its place.
                                callback.onFailure(call, NetworkException.serviceError("Cancel", -204));
                            } else {
                                callback.onFailure(call, e);
                            }
                        }
                    });
                } else {
                    callback.onFailure(call, e);
                }
            }
        } finally {
            // The finally block runs after the success or failure branch. In posted mode the
            // onStart task is therefore queued behind the result task and runs after it on the
            // main thread. It also runs when execute throws an unchecked exception, before that
            // exception leaves the method.
            final PlatformCallback<String> callback = request.getStringCallback();
            if (callback != null) {
                if (request.isCacheResponse()) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // A cancelled call gets its Cancel failure from the result's task, not again here.
                            if (!call.isCanceled()) {
                                callback.onStart(call);
                            }
                        }
                    });
                } else {
                    // In direct mode onStart fires after onResponse or onFailure has already
                    // returned on this thread.
                    callback.onStart(call);
                }
            }
        }
    }


    /**
     * Same flow as enqueueString, but for a JSON response envelope read through
     * request.getResponseCallback(). There is no handleResponse branch, so every success goes
     * through onResponse with the status code.
     */
    public static void enqueueJson(final Call2<HBCommonResponse<JSONObject>> call, final ApiRequest request) {
        try {
            final Pair<Response, HBCommonResponse<JSONObject>> result = call.execute();
            final PlatformCallback<HBCommonResponse<JSONObject>> callback = request.getResponseCallback();
            if (callback != null) {
                if (request.isCacheResponse()) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // A call cancelled before delivery is reported as a failure
                            if (call.isCanceled()) {
                                callback.onFailure(call, NetworkException.serviceError("Cancel", -204));
                            } else {
                                callback.onResponse(call, result.first.getCode(), result.second);
                            }
                        }
                    });
                } else {
                    // Direct delivery, with no cancellation check.
                    callback.onResponse(call, result.first.getCode(), result.second);
                }
            }
        } catch (final NetworkException e) {
            e.printStackTrace();
            final PlatformCallback<HBCommonResponse<JSONObject>> callback = request.getResponseCallback();
            if (callback != null) {
                if (request.isCacheResponse()) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (call.isCanceled()) {
                                callback.onFailure(call, NetworkException.serviceError("Cancel", -204));
                            } else {
                                callback.onFailure(call, e);
                            }
                        }
                    });
                } else {
                    // Failure is delivered on the calling thread, inside the catch block.
                    callback.onFailure(call, e);
                }
            }
        } finally {
            final PlatformCallback<HBCommonResponse<JSONObject>> callback = request.getResponseCallback();
            if (callback != null) {
                if (request.isCacheResponse()) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // A cancelled call gets its Cancel failure from the result's task, not again here.
                            if (!call.isCanceled()) {
                                callback.onStart(call);
                            }
                        }
                    });
                } else {
                    callback.onStart(call);
                }
            }
        }
    }


    /**
     * Generic variant that takes the callback and the threading choice as arguments instead of
     * reading them from an ApiRequest. For example, with onMainThread true and the call cancelled
     * after execute returns but before the main thread runs the tasks, the first task reports the
     * Cancel failure and the onStart task does nothing.
     */
    public static <T> void enqueueWithCallback(final Call2<T> call, final Callback2<T> callback, final boolean onMainThread) {
        try {
            final Pair<Response, T> result = call.execute();
            if (callback != null) {
                if (onMainThread) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // A call cancelled before delivery is reported as a failure
                            if (call.isCanceled()) {
                                callback.onFailure(call, NetworkException.serviceError("Cancel", -204));
                            } else {
                                callback.onResponse(call, result.first.getCode(), result.second);
                            }
                        }
                    });
                } else {
                    // With onMainThread false, the callback runs on whatever thread called this
                    // method.
                    callback.onResponse(call, result.first.getCode(), result.second);
                }
            }
        } catch (final NetworkException e) {
            e.printStackTrace();
            if (callback != null) {
                if (onMainThread) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (call.isCanceled()) {
                                callback.onFailure(call, NetworkException.serviceError("Cancel", -204));
                            } else {
                                callback.onFailure(call, e);
                            }
                        }
                    });
                } else {
                    // Any exception other than NetworkException skips this handler and propagates
                    // after the finally block.
                    callback.onFailure(call, e);
                }
            }
        } finally {
            if (callback != null) {
                if (onMainThread) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // A cancelled call gets its Cancel failure from the result's task, not again here.
                            if (!call.isCanceled()) {
                                callback.onStart(call);
                            }
                        }
                    });
                } else {
                    // Reached on every path where the callback is non-null, including after an
                    // unchecked exception from execute.
                    callback.onStart(call);
                }
            }
        }
    }
}
