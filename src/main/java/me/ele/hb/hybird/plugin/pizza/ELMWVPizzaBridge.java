/*
 * Routes two web-page actions to PizzaBridge: "sendPizza" sends a request with the current page
 * URL, and "cancelRequest" cancels the request named by "requestId" in the JSON params. Ids
 * returned by sends are kept in callIds, and onDestroy either cancels or forgets all ids still
 * listed, depending on a setting read in initialize. Each override first asks InstrumentAPI about
 * its key; when that key is supported, the call goes to $surgeonFlag and the body is skipped.
 */
package me.ele.hb.hybird.plugin.pizza;

import webview.JsWebView;

import android.content.Context;
import android.taobao.windvane.jsbridge.i_2;
import android.taobao.windvane.jsbridge.l_2;
import android.taobao.windvane.jsbridge.w_2;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.util.OnlineConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于js和native 通信
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ELMWVPizzaBridge extends i_2  {
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG = "PizzaBridge";
    private final List<String> callIds = new ArrayList<>();
    /**
     * Stays false if initialize never ran, so onDestroy then forgets the tracked ids rather than
     * cancelling them.
     */
    private boolean autoCancel = false;

    @Override
    public void initialize(Context context, JsWebView webView) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, webView});
            return;
        }
        super.initialize(context, webView);
        this.autoCancel = OnlineConfig.isSendPizzaAutoCancelEnabled();
    }

    @Override
    protected boolean execute(String action, String params, l_2 callback) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, action, params, callback});
        }
        // Both handled actions return true, even when the cancel params fail to parse; any other
        // action returns false.
        if (TextUtils.equals(action, "sendPizza")) {
            String callId = PizzaBridge.sendRequest(this.mWebView.getUrl(), params, callback);
            // A null call id is not tracked, so onDestroy never passes it on.
            if (callId != null) {
                callIds.add(callId);
            }
            return true;
        } else if (TextUtils.equals(action, "cancelRequest")) {
            try {
                // Any exception while parsing or reading the id lands in the catch and gets the
                // same callback answer as an empty id.
                String requestId = JSON.parseObject(params).getString("requestId");
                if (!TextUtils.isEmpty(requestId)) {
                    PizzaBridge.cancel(requestId, callback);
                    callIds.remove(requestId);
                } else {
                    callback.e(w_2.f);
                }
            } catch (Exception e) {
                callback.e(w_2.f);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onDestroy();
        if (autoCancel) {
            PizzaBridge.cancelRequests(callIds);
        } else {
            PizzaBridge.forgetRequests(callIds);
        }
        // Cleared after the list is handed to PizzaBridge, so a repeated onDestroy passes an empty
        // list.
        callIds.clear();
    }

}
