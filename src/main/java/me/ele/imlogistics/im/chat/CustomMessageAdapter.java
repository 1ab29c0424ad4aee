/*
 * Supplies the notice texts that the chat UI kit asks an EIMessageAdapter for: a default prompt, a
 * no-reply notice and a not-sent notice. Each method first asks the class-wide ISurgeon dispatcher
 * whether it supports that method's id string. If it does, the method returns whatever the
 * dispatcher produces instead of its built-in text.
 */
package me.ele.imlogistics.im.chat;

import android.os.Bundle;
import android.text.SpannableStringBuilder;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.uikit.EIMessageAdapter;
import me.ele.im.uikit.message.handler.UnreplyMessageInfo;

public class CustomMessageAdapter implements EIMessageAdapter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public CharSequence defaultNotice(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (CharSequence) surgeon.surgeon$dispatch("1", new Object[]{this, bundle});
        }
        // Wrapped in a SpannableStringBuilder so the result is a CharSequence that callers can
        // style; the text is a fixed Chinese reminder to answer customers promptly.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("请及时回复顾客信息，提供优质的服务");
        return spannableStringBuilder;
    }

    @Override
    public CharSequence noReplyNotice(Bundle bundle, UnreplyMessageInfo unreplyMessageInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (CharSequence) surgeon.surgeon$dispatch("2", new Object[]{this, bundle, unreplyMessageInfo});
        }
        // With no dispatcher, the no-reply notice is an empty string, not null, and the
        // UnreplyMessageInfo is not read.
        return "";
    }

    @Override
    public CharSequence noSendNotice(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (CharSequence) surgeon.surgeon$dispatch("3", new Object[]{this, bundle});
        }
        // The fixed text mentions five minutes without a reply; no time is measured here, and the
        // bundle is ignored.
        return "已超过5分钟未回复，请尽快回复消息，保障商家信誉度";
    }
}
