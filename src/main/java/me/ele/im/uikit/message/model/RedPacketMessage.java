/*
 * Models a red-packet card whose fields come from the JSON data of a custom-content raw message,
 * passing the code 7 to the base class. The constructor first fixes the icon size to a 40dp square
 * and then, when a raw message is given, parses its data with Gson into a throwaway
 * RedPacketMessage. It copies the card fields and the red-packet fields from that instance. Each
 * getter first offers its call to InstrumentAPI dispatch and otherwise returns the copied value.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonSyntaxException;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.internal.Utils;

public class RedPacketMessage extends me.ele.im.uikit.message.model.CustomMessage {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Amounts and limits are kept as the strings found in the JSON, without parsing or validation.
     */
    private String redPacketAmount;
    private String redPacketAmountLimit;
    private String redPacketTimeLimit;
    private String redPacketType;
    private long redPacketId;

    public RedPacketMessage(MemberInfo sender, EIMMessage rawMessage) {
        super(sender, rawMessage, 7);

        // Converts 40dp to pixels for the current screen density, so at density 3.0 this is about
        // 120 px.
        int size = Utils.dp2px(AppContext.singleton().getContext(), 40.0F);
        // Set before the null check, so even a card without a raw message gets the square icon
        // size.
        iconQuality = new EIMImageLoaderAdapter.Quality(size, size);
        if (rawMessage != null) {

            // The raw content must be a non-null EIMCustomContentImpl. The cast and getData are
            // unguarded, and nothing outside the JSON parse is caught, so other content makes the
            // constructor throw.
            EIMCustomContentImpl content = (EIMCustomContentImpl) rawMessage.getContent();
            String contentData = content.getData();

            if (!TextUtils.isEmpty(contentData)) {
                RedPacketMessage m = null;
                try {
                    m = GsonUtils.singleton().fromJson(contentData, RedPacketMessage.class);
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only logged; m stays null and every field keeps its
                    // default.
                    e.printStackTrace();
                }
                if (m != null) {
                    this.title = m.title;
                    this.subTitle = m.subTitle;
                    this.icon = m.icon;
                    this.bgColor = m.bgColor;
                    this.ext = m.ext;

                    this.redPacketAmount = m.redPacketAmount;
                    this.redPacketAmountLimit = m.redPacketAmountLimit;
                    this.redPacketTimeLimit = m.redPacketTimeLimit;
                    this.redPacketType = m.redPacketType;
                    // A primitive long, so a payload without this key leaves it 0.
                    this.redPacketId = m.redPacketId;
                    this.targetUrls = m.targetUrls;
                    this.urlDispatchModels = m.urlDispatchModels;
                }
            }
        }
    }

    public String getRedPacketAmount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return redPacketAmount;
    }

    public String getRedPacketAmountLimit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return redPacketAmountLimit;
    }

    /**
     * Boxes the primitive field, so the direct path never returns null; an absent id reads as 0.
     */
    public Long getRedPacketId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Long) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return redPacketId;
    }

    public String getRedPacketTimeLimit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return redPacketTimeLimit;
    }

    public String getRedPacketType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return redPacketType;
    }

}
