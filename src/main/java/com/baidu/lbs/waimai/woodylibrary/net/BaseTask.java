/*
 * Runs one NetRequest off the main thread and retries until the response is non-empty or the retry
 * limit is reached. It then parses the body as a BaseModel status envelope. An error number of
 * zero hands the "data" field to onSuccess. Anything else merges the server's error number and
 * message into the ResultModel and calls onFailure. The static produce methods do the same work
 * synchronously on the calling thread.
 */
package com.baidu.lbs.waimai.woodylibrary.net;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

public class BaseTask extends AsyncTask<Void, Void, ResultModel> {

	private static final String TAG = "BaseTask";

	private final com.baidu.lbs.waimai.woodylibrary.net.Callback mCallback;

	private final NetRequest mRequest;

	private static final int RETRY_LIMIT = 3;
	private final int mRetryLimit;
	private Context mContext;

	public BaseTask(Context context, NetRequest request, com.baidu.lbs.waimai.woodylibrary.net.Callback callback) {
		this(context, request, callback, RETRY_LIMIT);
	}

	public BaseTask(Context context, NetRequest request,
			com.baidu.lbs.waimai.woodylibrary.net.Callback callback, int retryLimit) {
		this.mContext = context;
		mRequest = request;
		mCallback = callback;
		mRetryLimit = retryLimit;
	}

	@Override
	protected ResultModel doInBackground(Void... params) {
		// A missing request or an empty URL yields a null result, and then no callback method is
		// called.
		if (mRequest == null || TextUtils.isEmpty(mRequest.getUrl())) {
			return null;
		}
		return produce(mContext, mRequest, mRetryLimit);
	}

	@Override
	protected void onPostExecute(ResultModel result) {
		super.onPostExecute(result);
		if (result != null) {
			// Runs on the main thread. A body that cannot be parsed makes fromJson return null,
			// which leads to onFailure with the result left unchanged.
			BaseModel baseModel = BaseModel.fromJson(result.getResponse());
			if (mCallback != null) {
				if (baseModel != null && baseModel.isSuccessful()) {
					mCallback.onSuccess(extractData(result.getResponse()));
				} else {
					if (baseModel != null) {
						result.setErrno(baseModel.getErrorNo()
								+ result.getErrno());
						result.setReason(baseModel.getErrorMsg());
					}
					mCallback.onFailure(result);
				}
			}
		}
	}

	public static String extractData(String response) {
		return JSONUtil.extractValue(response, "data");
	}

	/**
	 * Each attempt replaces model, so the last attempt's result is returned. For example, with a
	 * limit of 3 and three empty responses, three requests are made and the third model is
	 * returned. A limit of zero makes no request and returns null.
	 */
	public static ResultModel produce(Context context, NetRequest request, int retryLimit) {
		String response = "";
		ResultModel model = null;
		// retry until a non-empty response arrives or the limit is reached
		for (int count = 0; TextUtils.isEmpty(response) && count < retryLimit; count++) {
			if (request.getIsUpload() == 0) {
				model = new HttpTaskExecutor().doHttpUpload(request);
			} else {
				model = NetworkUtil.doHttp(context, request.getMethod(),
						request.getUrl(), request.getBody(), null);
			}
			if (model != null) {
				response = model.getResponse();
			}
		}
		return model;
	}

    /**
     * Blocking counterpart of execute for callers already off the main thread.
     */
    public static void produce(Context context, NetRequest request, com.baidu.lbs.waimai.woodylibrary.net.Callback callback) {
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            return;
        }
        ResultModel result = produce(context, request, RETRY_LIMIT);
        if (result == null) {
            return;
        }
        BaseModel baseModel = BaseModel.fromJson(result.getResponse());
        if (callback != null) {
            if (baseModel != null && baseModel.isSuccessful()) {
                callback.onSuccess(extractData(result.getResponse()));
            } else {
                if (baseModel != null) {
                	result.setErrno(baseModel.getErrorNo() + result.getErrno());
                	result.setReason(baseModel.getErrorMsg());
                }
                callback.onFailure(result);
            }
        }
    }

}
