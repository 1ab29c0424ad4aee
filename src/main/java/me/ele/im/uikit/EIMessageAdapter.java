package me.ele.im.uikit;

import android.os.Bundle;
import me.ele.im.uikit.message.handler.UnreplyMessageInfo;

public interface EIMessageAdapter {
    CharSequence defaultNotice(Bundle customData);

    CharSequence noReplyNotice(Bundle customData, UnreplyMessageInfo message);

    CharSequence noSendNotice(Bundle customData);
}
