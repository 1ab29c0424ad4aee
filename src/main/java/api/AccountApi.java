package api;

import app.http.FormParams;
import app.http.HttpCallBack;
import app.http.HttpWrapper;
import app.merchant.api.MerchantApi;

/**
 * The account module's requests. Those the merchant API already sends go through it.
 */
public class AccountApi {

    /** The account with its merchant and chain store; the answer is also cached. */
    public static void getAccountInfo(boolean showDialog, boolean isGhostMode, HttpCallBack callBack) {
        MerchantApi.getAccountInfo(callBack);
    }

    public static void requestAccountDetail(HttpCallBack callBack) {
        MerchantApi.getAccountInfo(callBack);
    }

    public static void requestAccountState(HttpCallBack callBack) {
        MerchantApi.getAccountInfo(callBack);
    }

    public static void requestAccountConfig(HttpCallBack callBack) {
        MerchantApi.getSettlementMode(callBack);
    }

    /** The number of unread messages. */
    public static void getMsgRedDot(HttpCallBack callBack) {
        MerchantApi.getUnreadMessageCount(callBack);
    }

    public static void getLoginReward(HttpCallBack callBack) {
        MerchantApi.getLoginReward(callBack);
    }

    public static void getChainstoreInfo(String chainstoreId, HttpCallBack callBack) {
        MerchantApi.getChainstoreInfo(chainstoreId, callBack);
    }

    /** A recharge order of the amount in cents for the merchant's chain store. */
    public static void createRecharge(String amount, long merchantId, String chainstoreId, HttpCallBack callBack) {
        FormParams params = HttpWrapper.buildPostParams();
        params.putString("amount", amount);
        params.putLong("merchantId", merchantId);
        params.putString("chainstoreId", chainstoreId);
        HttpWrapper.getInstance().sendRequest("anubis/order/app/balance/recharge", params, null, callBack, false);
    }

    public static void switchBusinessType(int fromBusinessType, int targetBusinessType, int citySuccessCode, HttpCallBack callBack) {
        FormParams params = HttpWrapper.buildPostParams();
        params.putInt("fromBusinessType", fromBusinessType);
        params.putInt("targetBusinessType", targetBusinessType);
        params.putInt("citySuccessCode", citySuccessCode);
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/account/switchBusinessType", params, null, callBack, false);
    }

    /** A request of the web pages: its type and the record's id. */
    public static void request(String type, int id, HttpCallBack callBack) {
        FormParams params = HttpWrapper.buildPostParams();
        params.putInt("id", id);
        HttpWrapper.getInstance().sendRequest(type, params, null, callBack, false);
    }

    /** A request of the web pages to the given path with its parameters as one JSON text. */
    public static void requestWithParams(String url, String paramsJson, HttpCallBack callBack) {
        FormParams params = HttpWrapper.buildPostParams();
        params.putString("params", paramsJson);
        HttpWrapper.getInstance().sendRequest(url, params, null, callBack, false);
    }
}
