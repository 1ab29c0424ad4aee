package me.ele.im.uikit.message.callback;

import me.ele.im.uikit.message.model.Message;

public interface EIMMsgTransmitCallback {
    void onTransmit(Message message);
}
