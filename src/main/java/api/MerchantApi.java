/*
 * Static calls that each build a form POST through HttpWrapper and pass the response to the
 * caller's OkHttp Callback. The methods keep no state of their own and can be called in any order.
 * Each one first checks the shared static $surgeonFlag. When InstrumentAPI.support accepts that
 * method's key, the arguments go to surgeon$dispatch and the local request is skipped. The
 * blocked-knight calls add the merchant id, read from UserSession at call time.
 */
package api;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.http.FormParams;
import app.http.HttpWrapper;

import okhttp3.Callback;

import session.UserSession;

public class MerchantApi {
    /**
     * Each method copies this into a local before checking it, so the support test and the
     * dispatch use the same reference. Every method has its own string key, "1" to "6".
     */
    private static transient ISurgeon $surgeonFlag;

    public static void queryAlipayOrder(Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            // Arguments are packed in declared order. No instance is passed because the method is
            // static.
            surgeon.surgeon$dispatch("4", new Object[]{callback});
            return;
        }
        // buildPostParams supplies the base form. The Alipay calls send it without adding fields
        // of their own.
        FormParams params = HttpWrapper.buildPostParams();
        HttpWrapper.getInstance().sendRequestWithExtra("anubis/order/app/alipay/query", params, null, callback, false, false);
    }

    public static void closeAlipayOrder(Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{callback});
            return;
        }
        FormParams params = HttpWrapper.buildPostParams();
        HttpWrapper.getInstance().sendRequest("anubis/order/app/alipay/close", params, null, callback, false);
    }

    public static void blockKnight(String knightId, String knightName, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{knightId, knightName, callback});
            return;
        }
        FormParams params = HttpWrapper.buildPostParams();
        params.putString("knightId", knightId);
        params.putString("knightName", knightName);
        // The merchant id is read from the current session on each call, so it matches whoever is
        // signed in when the request is built.
        params.putString("merchantId", UserSession.getInstance().getMerchantId());
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchant/blockKnight", params, null, callback, false);
    }

    public static void listBlockedKnights(int index, String value, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{Integer.valueOf(index), value, callback});
            return;
        }
        FormParams params = HttpWrapper.buildPostParams();
        // The request body carries only the merchant id from the session.
        params.putString("merchantId", UserSession.getInstance().getMerchantId());
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchant/listBlockKnights", params, null, callback, false);
    }

    public static void unblockKnight(String knightId, Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{knightId, callback});
            return;
        }
        FormParams params = HttpWrapper.buildPostParams();
        params.putString("knightId", knightId);
        params.putString("merchantId", UserSession.getInstance().getMerchantId());
        HttpWrapper.getInstance().sendRequest("anubis/merchant/app/merchant/unBlockKnight", params, null, callback, false);
    }

    public static void signAlipayOrder(Callback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{callback});
            return;
        }
        FormParams params = HttpWrapper.buildPostParams();
        HttpWrapper.getInstance().sendRequest("anubis/order/app/alipay/sign", params, null, callback, false);
    }
}
