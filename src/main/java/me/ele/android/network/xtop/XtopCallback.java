package me.ele.android.network.xtop;

/**
 * The outcome of an xtop request: its result, or the error the gateway or the network gave;
 * onFinish follows either.
 */
public interface XtopCallback<T> {

    void onSuccess(XtopRequest request, XtopResponse<T> response, T data);

    void onFailed(XtopRequest request, XtopResponse<T> response, XtopResponse.ResponseError error);

    void onFinish();
}
