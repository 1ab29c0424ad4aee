/*
 * Fetches the list of allowed URL prefixes for UrlWhiteListManager through CarrierDomainApi,
 * wrapping a nested request body with XTopUtils and returning the data list from the response. One
 * lazily created instance is shared through getInstance.
 */
package app.hybrid;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

import me.ele.hb.framework.network.platform.HBCommonResponse;
import me.ele.hb.framework.network.xtop.XTopResponse;
import me.ele.lpdfoundation.network.BaseHttpService;

import xtop.XTopUtils;

public class UrlWhiteListRepository extends BaseHttpService<CarrierDomainApi> {

    private static final String logTag = "b";

    /**
     * The holder class is loaded on the first call, so the instance is created once, lazily, with
     * JVM class initialization guarding concurrent first calls.
     */
    public static UrlWhiteListRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Blocks the calling thread on a synchronous execute. Any missing layer in the response, or
     * any thrown error, yields an empty list, so this method never returns null.
     */
    public List<String> fetchWhiteList() {
        Log.d(logTag, "requestUrlWhiteList");
        try {
            JSONObject req = new JSONObject();
            req.put("carrierGoodsId", "");
            JSONObject params = new JSONObject();
            params.put("req", req);
            // The parsed response is taken from the second element of the execute result.
            XTopResponse<HBCommonResponse<List<String>>> topResponse = mService.queryCarrierDomainList(XTopUtils.wrapParams(params)).execute().second;
            return topResponse != null && topResponse.getResult() != null && topResponse.getResult().data != null
                    ? topResponse.getResult().data
                    : Collections.emptyList();
        } catch (Throwable e) {
            return Collections.emptyList();
        }
    }

    @Override
    protected String getUrlKey() {
        return "PIZZA";
    }

    private static final class InstanceHolder {
        static final UrlWhiteListRepository INSTANCE = new UrlWhiteListRepository();
    }
}
