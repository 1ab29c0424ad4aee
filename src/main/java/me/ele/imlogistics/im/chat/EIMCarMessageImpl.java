/*
 * Provides the card behaviour for reminder messages: a fixed system tip and the bean returned when
 * the card is clicked. Either method is replaced by the ISurgeon dispatcher when it supports that
 * method's id.
 */
package me.ele.imlogistics.im.chat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.uikit.EIMCardMessage;
import me.ele.im.uikit.message.model.ReminderMessage;
import me.ele.im.uikit.message.model.ReminderMessageBean;

public class EIMCarMessageImpl implements EIMCardMessage {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public String systemTips(ReminderMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this, message});
        }
        // The same tip is returned for every ReminderMessage; the message is not read.
        return "用户正在催单，请及时处理";
    }

    @Override
    public ReminderMessageBean responseClick(ReminderMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ReminderMessageBean) surgeon.surgeon$dispatch("2", new Object[]{this, message});
        }
        // A click yields null unless the dispatcher handles id "2".
        return null;
    }
}
