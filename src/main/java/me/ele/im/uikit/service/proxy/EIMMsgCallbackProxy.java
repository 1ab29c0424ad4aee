/*
 * Wraps a message-click callback so that a link carried in the click data is first offered to the
 * router. Only when routing does not handle the click does the wrapped callback receive it. The
 * router is fetched once, when the proxy is built. The callback can be swapped later through
 * setCallback.
 */
package me.ele.im.uikit.service.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.im.uikit.EIMServiceProvider;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.service.router.EIMRouterHandler;

public class EIMMsgCallbackProxy implements EIMMsgCallback {
    private static transient ISurgeon $surgeonFlag;

    private EIMMsgCallback mCallback;
    private EIMRouterHandler mRouterHandler;

    public EIMMsgCallbackProxy(EIMMsgCallback callback) {
        this.mCallback = callback;
        // Captured at construction; a router registered with EIMServiceProvider afterwards is not
        // seen by this proxy.
        this.mRouterHandler = EIMServiceProvider.getInstance().getEIMRouter();
    }

    @Override
    public void onMsgClick(Context context, int type, Map<String, String> data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, type, data});
            return;
        }
        // 路由优先处理，未处理时交给回调
        boolean result = false;
        if (mRouterHandler != null && data != null) {
            final String schema = data.get("url");
            if (!TextUtils.isEmpty(schema)) {
                result = mRouterHandler.route(context, schema);
            }
        }

        // With a null callback an unrouted click is silently dropped.
        if (!result && mCallback != null) {
            mCallback.onMsgClick(context, type, data);
        }
    }

    public void setCallback(EIMMsgCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, callback});
            return;
        }
        // Passing null disables the fallback without touching routing.
        this.mCallback = callback;
    }
}
