package me.ele.im.base;

import java.util.List;
import me.ele.im.base.message.EIMMessage;

public interface EIMMessageListener {
    void onMessageSending(List<EIMMessage> messages);

    void onMessageSendFailed(List<EIMMessage> messages);

    void onMessageSendSuccess(List<EIMMessage> messages);

    void onMessageReceive(List<EIMMessage> messages);

    void onMessageDelete(List<EIMMessage> messages);

    void onContentChanged(List<EIMMessage> messages);

    void onMessageBeRead(List<EIMMessage> messages);

    void onMessageBeRecalled(List<EIMMessage> messages);

    void onMessageRemoteExtChanged(List<EIMMessage> messages);

    void onMessageRemotePrivateExtChanged(List<EIMMessage> messages);

    void onMessageLocalExtChanged(List<EIMMessage> messages);

    String getEimUserId();
}
