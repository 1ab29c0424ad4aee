/*
 * A bridge plugin, registered as requestMyOrderStoreList, that fetches one page of chain stores
 * from the merchant API. It reports the outcome to the action callback as a JSON string.
 */
package app.bridge.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import app.merchant.api.MerchantApi;
import app.http.HttpCallBack;
import me.ele.android.oblevel.PageHost;
import me.ele.shopcenter.accountservice.model.ChainstoreListModel;

import bridge.BridgePlugin;

public class MyOrderStoreListAction implements BridgePlugin {

	@Override
	public String getName() {
		return "requestMyOrderStoreList";
	}

	@Override
	public Object execute(final PageHost host, Object params, Map apiProps, final ActionCallback callback) {
		if (params instanceof Map) {
			Map map = (Map) params;
			// page and type are parsed from their string form, so a missing or non-integer value
			// such as "1.0" throws NumberFormatException out of execute.
			int page = Integer.parseInt(map.get("page") + "");
			int pageSize = 100;
			Object pageSizeObj = map.get("pageSize");
			// pageSize accepts a Double, which is rounded (20.0 becomes 20), or any integer text.
			// Anything else keeps the default of 100.
			if (pageSizeObj instanceof Double) {
				pageSize = (int) Math.round((Double) pageSizeObj);
			} else {
				try {
					pageSize = Integer.parseInt(pageSizeObj + "");
				} catch (Throwable ignore) {
				}
			}
			int type = Integer.parseInt(map.get("type") + "");
			MerchantApi.listChainstoresSimple(page, pageSize, type, new HttpCallBack<ChainstoreListModel>() {
				@Override
				public void handleError(int i, String s) {
					super.handleError(i, s);
					if (callback != null) {
						JSONObject json = new JSONObject();
						json.put("msg", s);
						json.put("code", i);
						// Errors are sent as a JSON string with msg and code; success sends the
						// whole model serialized to a JSON string.
						callback.onError(host, json.toJSONString(), null);
					}
				}

				@Override
				public void onSuccess(ChainstoreListModel response) {
					super.onSuccess(response);
					if (callback != null) {
						callback.onSuccess(host, JSON.toJSONString(response), null);
					}
				}

				@Override
				public void finishRequest() {
					super.finishRequest();
				}
			});
		}
		// execute always returns null. Results arrive only through the callback, and params that
		// are not a map produce no callback at all.
		return null;
	}

}
