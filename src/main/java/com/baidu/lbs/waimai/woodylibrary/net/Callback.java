/*
 * Receives a request outcome: the extracted "data" JSON on success, or otherwise the failed
 * ResultModel.
 */
package com.baidu.lbs.waimai.woodylibrary.net;

public interface Callback {
	void onSuccess(String json);

	void onFailure(ResultModel model);
}
