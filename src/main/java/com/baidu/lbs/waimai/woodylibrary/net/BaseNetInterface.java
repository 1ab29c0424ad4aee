/*
 * Base class for network interfaces. It builds POST request builders aimed at the upload host and
 * port taken from metadata over plain http. It runs each request asynchronously as a BaseTask on
 * one shared thread pool.
 */
package com.baidu.lbs.waimai.woodylibrary.net;

import android.content.Context;

import com.baidu.lbs.waimai.woodylibrary.utils.MetaDataUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BaseNetInterface {

	protected final Context mContext;

	public BaseNetInterface(Context context) {
		mContext = context;
	}

	protected NetRequest.Builder createLogPostBuilder(String uri) {
		return new NetRequest.Builder(
				MetaDataUtil.getUploadHost(), uri)
				.protocol("http", MetaDataUtil.getUploadPort()).method("POST");
	}

	/**
	 * Shared by every execute call. A cached pool adds threads on demand, so concurrent requests
	 * do not wait behind each other.
	 */
	static final Executor EXECUTOR = Executors
			.newCachedThreadPool();

	static void execute(Context context, NetRequest request,
			Callback callback) {
		BaseTask baseTask = new BaseTask(context, request, callback);
		baseTask.executeOnExecutor(EXECUTOR);
	}

}
