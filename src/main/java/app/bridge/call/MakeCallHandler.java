/*
 * Bridge plugin named makeCall that opens the phone dialer with a number taken from the page's
 * JSON params. Params that are not a fastjson JSONObject are answered through callback.onError
 * with ERROR_PARAMS. Otherwise an ACTION_DIAL intent is started from the host's context, and null
 * is returned without calling the callback.
 */
package app.bridge.call;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.android.oblevel.PageHost;

import bridge.BridgePlugin;

/**
 * 注册一个扩展
 */
public class MakeCallHandler implements BridgePlugin<Object> {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "makeCall";
    }

    @Override
    public Object execute(PageHost host,
            Object params,
            Map<String, Object> meta,
            ActionCallback callback
    ) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this, host, params, meta, callback});
        }
        if (!(params instanceof JSONObject)) {
            callback.onError(host, "ERROR_PARAMS", null);
            return null;
        }
        String phoneNumber = ((JSONObject) params).getString("phoneNumber");
        // ACTION_DIAL only shows the dialer, and a missing phoneNumber key produces the URI
        // tel:null.
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phoneNumber));
        host.getContext().startActivity(intent);
        return null;
    }
}
