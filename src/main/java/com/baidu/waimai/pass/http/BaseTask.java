/*
 * Performs one NetRequest off the main thread and routes the outcome to a CallBack. doInBackground
 * calls produce, which repeats the HTTP call until the response is non-empty or the retry limit is
 * reached. onPostExecute then reads errno and errmsg through BaseModel and calls onSuccess or
 * onFailure with the response's data field. The static produce overloads also serve synchronous
 * calls.
 */
package com.baidu.waimai.pass.http;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.model.BaseModel;
import com.baidu.waimai.pass.model.NetRequest;
import android.os.AsyncTask;
import com.baidu.waimai.pass.util.JSONUtil;
import com.baidu.waimai.pass.util.NetworkUtil;
import com.baidu.waimai.pass.util.Util;

import java.util.Map;

class BaseTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "NetInterface";

    private final NetRequest mRequest;
    private final CallBack mCallback;
    private final int mRetryLimit;

    /**
     * Optional request properties passed to every HTTP attempt; may be null.
     */
    private Map<String, String> mPropertis;

    public BaseTask(NetRequest request, CallBack callback) {
        this(request, callback, PassManager.getInstance().getConfiguration().getRetryLimit());
    }

    public BaseTask(NetRequest request, CallBack callback, int retryLimit) {
        this(request, callback, retryLimit, null);
    }

    public BaseTask(NetRequest request, CallBack callback, int retryLimit, Map<String, String> propertis) {
        this.mRequest = request;
        this.mCallback = callback;
        this.mRetryLimit = retryLimit;
        this.mPropertis = propertis;
    }

    @Override
    protected String doInBackground(Void... params) {
        Log.i(TAG, "request: " + mRequest);
        // A null request skips the network and yields an empty string.
        return mRequest == null ? "" : produce(mRequest, mRetryLimit, mPropertis);
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        Log.i(TAG, "response empty: " + TextUtils.isEmpty(response));
        // 解析responseJson成BaseModel类型: 即{errno, errmsg, data}
        // 由BaseModel的errno, errmsg决定调用mCallback的哪个方法
        // 其中data字符串在BaseCallback中的onSuccess(String data)方法中被解析成具体类型
        BaseModel baseModel = BaseModel.fromJson(response);
        if (mCallback != null) {
            if (baseModel != null && baseModel.isSuccessful()) {
                mCallback.onSuccess(extractData(response));
            } else if(baseModel != null){
                // The data field is passed as subInfo, so callbacks such as LoginCallback can read
                // tokens out of a failed reply.
                mCallback.onFailure(baseModel.getErrorNo(), baseModel.getErrorMsg(), extractData(response));
            } else {
                // 响应无法解析成BaseModel时回调错误
                mCallback.onFailure(-1, TextUtils.isEmpty(response)? "网络请求失败" : response,
                        TextUtils.isEmpty(response)? "网络请求失败" : extractData(response));
            }
        }
    }

    // 解析返回数据中的data属性
    public static String extractData(String responseJson) {
        return JSONUtil.extractValue(responseJson, "data");
    }

    /* 具体的请求执行过程, 当响应为空字符串且循环次数小于循环限制时, 会一直访问 */
    public static String produce(NetRequest request, int retryLimit, Map<String, String> propertis) {

        int retryTime = 0;
        String response = "";
        // With retryLimit 3 and two empty replies before a filled one, doHttp runs three times; a
        // limit of 0 or less makes no call and returns the empty string.
        while (Util.isEmpty(response) && retryTime < retryLimit) {
            response = NetworkUtil.doHttp(request.getMethod(), request.getUrl(), request.getBody(), propertis);
            retryTime++;
            Log.e(TAG, "time: " + retryTime + ", empty: " + Util.isEmpty(response));
        }

        return response;
    }

    // 带重试
    public static String produce(NetRequest request, int retryLimit) {
        return produce(request, retryLimit, null);
    }

    // 默认重试
    public static String produce(NetRequest request) {
        return produce(request, PassManager.getInstance().getConfiguration().getRetryLimit());
    }
}
