/*
 * Static conversion entry points: a shared ConversationConverter used by the listeners, a copy of
 * a string map into a Bundle, and a pass-through from a map to IMConversation. Both methods defer
 * to the surgeon dispatch when it supports their key.
 */
package me.ele.imlogistics.im.converter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.im.base.conversation.EIMConversation;
import me.ele.imlogistics.im.model.IMConversation;

public class ConverterHelper {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Single shared instance; ConversationListener calls fromNative on it for every conversation
     * it notifies about.
     */
    public static final IMDataConverter<EIMConversation, Map<String, Object>, Map<String, Object>, IMConversation> convConverter = new ConversationConverter();

    public static Bundle convertMap(Map<String, String> source) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Bundle) surgeon.surgeon$dispatch("2", new Object[]{source});
        }
        Bundle bundle = new Bundle();
        // Each entry becomes a string value under the same key.
        for (Map.Entry<String, String> entry : source.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    @Nullable
    public static IMConversation toRNConversation(Map<String, Object> conv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (IMConversation) surgeon.surgeon$dispatch("1", new Object[]{conv});
        }
        return convConverter.fromReact(conv);
    }
}
