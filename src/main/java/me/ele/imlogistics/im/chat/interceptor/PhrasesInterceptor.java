/*
 * Supplies the fixed quick-reply phrases for a chat being opened. It turns off the "Phrase_switch"
 * flag, reads a string array from the app resources, and sets that array on the launch builder. It
 * picks the group array when the OpenParams report a group chat, and its own body always returns
 * false.
 */
package me.ele.imlogistics.im.chat.interceptor;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.TextResources;

import java.util.ArrayList;
import java.util.Collections;

import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.limoo.activity.LIMLaunchIntent;
import me.ele.imlogistics.helper.IMLoginUtils;
import me.ele.imlogistics.im.chat.launcher.OpenParams;

public class PhrasesInterceptor implements IMLaunchInterceptor {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean intercept(@NonNull LIMLaunchIntent.Builder builder, @NonNull OpenParams open) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, builder, open});
        }
        // Runs before the phrases are loaded, so "Phrase_switch" is false after any launch that
        // reaches this body.
        LimooSwitchManager.getInstance().setSwitchValue("Phrase_switch", false);
        String[] fastTexts;
        if (open.isGroupChat()) {
            fastTexts = IMLoginUtils.getInstance().getApplicationContext().getResources().getStringArray(TextResources.im_system_fast_reply_array_group);
        } else {
            fastTexts = IMLoginUtils.getInstance().getApplicationContext().getResources().getStringArray(TextResources.im_system_fast_reply_array);
        }
        ArrayList<String> fixedPhrases = new ArrayList<>();
        // Copies the resource array into a new ArrayList, which is what setFixedPhrases receives;
        // an empty array yields an empty list.
        Collections.addAll(fixedPhrases,fastTexts);
        builder.setFixedPhrases(fixedPhrases);
        return false;
    }
}
