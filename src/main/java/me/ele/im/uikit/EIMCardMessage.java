package me.ele.im.uikit;

import me.ele.im.uikit.message.model.ReminderMessage;
import me.ele.im.uikit.message.model.ReminderMessageBean;

public interface EIMCardMessage {
    String systemTips(ReminderMessage message);

    ReminderMessageBean responseClick(ReminderMessage message);
}
