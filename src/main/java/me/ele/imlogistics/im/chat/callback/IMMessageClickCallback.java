/*
 * Receives message clicks from the chat UI and, for any non-empty parameter map, hands the context
 * and map to dealUrl.
 */
package me.ele.imlogistics.im.chat.callback;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.im.uikit.message.callback.EIMMsgCallback;

public class IMMessageClickCallback implements EIMMsgCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override  // me.ele.im.uikit.message.callback.EIMMsgCallback
    public void onMsgClick(Context context, int i, Map<String, String> map) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, i, map});
            return;
        }
        // A null or empty map ends the click here, so dealUrl never sees an empty map.
        if(map == null || map.size() <= 0) {
            return;
        }
        // Types 6, 12 and 15, and every other value, all reach dealUrl with the same arguments, so
        // the type changes no behaviour here.
        switch(i) {
            case 6: {
                this.dealUrl(context, map);
                return;
            }
            case 12: {
                this.dealUrl(context, map);
                return;
            }
            case 15: {
                this.dealUrl(context, map);
                return;
            }
        }
        this.dealUrl(context, map);
    }

    /**
     * Forwards the context and map to the ISurgeon under key 2 when it is supported.
     */
    private void dealUrl(Context context, Map<String, String> map) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, map});
        }
    }
}
