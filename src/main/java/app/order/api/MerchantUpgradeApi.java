/*
 * Builds the merchant upgrade check as a form POST and sends it through the shared HTTP wrapper,
 * whose OkHttp callback gets the reply.
 */
package app.order.api;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.http.FormParams;

import app.http.HttpWrapper;

import okhttp3.Callback;

public class MerchantUpgradeApi {
    private static transient ISurgeon $surgeonFlag;

    public static void checkMerchantUpgrade(String chainStoreId, String cityId, boolean extra, Callback callback) {
        ISurgeon iSurgeon = $surgeonFlag;
        // If the hook on the flag supports this id, it receives the boxed arguments and no request
        // is sent.
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{chainStoreId, cityId, Boolean.valueOf(extra), callback});
            return;
        }
        FormParams buildPostParams = HttpWrapper.buildPostParams();
        buildPostParams.putText("chainStoreId", chainStoreId);
        buildPostParams.putText("cityId", cityId + "");
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/product/app/merchant/merchantCanUpgradeV2", buildPostParams, null, callback, false, extra);
    }
}
