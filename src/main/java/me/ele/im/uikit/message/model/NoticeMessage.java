/*
 * Models a notice that the system sends into a chat and carries a display text and a NoticeType,
 * with the system member as sender and the code 4 passed to the base class. When a raw message is
 * given, the constructor reads its text or custom data as JSON into a throwaway NoticeMessage
 * through Gson. It then copies the card fields and the contact fields from that instance onto this
 * one. getContent later fills a "%s" placeholder in the copied content with contactContent. equals
 * uses base equality for reminder and backend-simple notices and compares notice, type and tag for
 * the others. Each method first asks InstrumentAPI whether its key is supported and, if so,
 * returns the dispatched result instead of running its own body.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.JsonSyntaxException;

import java.util.IllegalFormatException;

import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.message.BaseMessageViewHolder;
import me.ele.im.uikit.message.NoticeViewHolder;

public class NoticeMessage extends me.ele.im.uikit.message.model.CustomMessage {
    private static transient ISurgeon $surgeonFlag;
    public static final String ANONYMOUS = "isAnonymous";
    public static final String BUYER_PHONE = "buyerPhone";
    public static final String CALLED_PHONE = "calledPhone";
    public static final String CALLED_ROLE = "calledRole";
    public static final String CREATE_TIME = "createTime";
    public static final String ORDER_ID = "orderId";
    public static final String PHONE = "phone";
    /**
     * Template text copied from the JSON, kept raw; getContent substitutes contactContent for a
     * "%s" placeholder only when the text is read.
     */
    private String content;
    private String contactContent;
    private int isAnonymous;
    private String orderId;
    private String phone;
    private String calledPhone;
    private String buyerPhone;
    private int calledRole;
    /**
     * Display text given to the constructor. equals dereferences it for every type except REMINDER
     * and BACKEND_SIMPLE, so it must be non-null for those other types.
     */
    private final CharSequence notice;
    private final NoticeType noticeType;
    /**
     * Never set by either constructor, only through setTag. It is part of equality for the
     * non-reminder, non-backend-simple types.
     */
    private String tag;

    /**
     * Without a raw message nothing is parsed, so every JSON-derived field keeps its default (null
     * or 0).
     */
    public NoticeMessage(CharSequence notice, NoticeType type) {
        this(notice, type, null);
    }

    public NoticeMessage(CharSequence notice, NoticeType type, EIMMessage rawMessage) {
        super(MemberInfo.SYSTEM_INFO, rawMessage, 4);
        this.notice = notice;
        this.noticeType = type;
        if (rawMessage != null) {
            // The outer catch means a bad or odd payload never fails construction. Fields assigned
            // before the failure stay set and the rest keep their defaults.
            try {
                NoticeMessage noticeMessage = null;
                // Starts empty, so content that is neither text nor custom skips parsing through
                // the isEmpty check below.
                String noticeJsonString = "";
                EIMMessageContent content = rawMessage.getContent();
                if (content != null) {
                    if (content instanceof EIMMessageContent.EIMTextContent) {
                        noticeJsonString = ((EIMMessageContent.EIMTextContent) content).getContent();
                    } else if (content instanceof EIMCustomContentImpl) {
                        noticeJsonString = ((EIMCustomContentImpl) content).getData();
                    }
                }
                if (!TextUtils.isEmpty(noticeJsonString)) {
                    try {
                        // The parsed instance only carries values; just the fields copied below
                        // are read from it, so its own notice and noticeType never reach this
                        // object.
                        noticeMessage = GsonUtils.singleton().fromJson(noticeJsonString,
                                NoticeMessage.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (noticeMessage != null) {
                        // Card fields inherited from CustomMessage are copied first, then this
                        // class's contact fields.
                        this.title = noticeMessage.title;
                        this.subTitle = noticeMessage.subTitle;
                        this.icon = noticeMessage.icon;
                        this.bgColor = noticeMessage.bgColor;
                        this.ext = noticeMessage.ext;
                        this.targetUrls = noticeMessage.targetUrls;
                        this.urlDispatchModels = noticeMessage.urlDispatchModels;

                        this.content = noticeMessage.content;

                        this.contactContent = noticeMessage.contactContent;
                        this.isAnonymous = noticeMessage.isAnonymous;
                        this.orderId = noticeMessage.orderId;
                        this.phone = noticeMessage.phone;
                        this.calledPhone = noticeMessage.calledPhone;
                        this.buyerPhone = noticeMessage.buyerPhone;
                        this.calledRole = noticeMessage.calledRole;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public BaseMessageViewHolder createViewHolder(ViewGroup parent) {
        // Reads the static flag once into a local. When InstrumentAPI.support accepts the key, the
        // call is handed to surgeon$dispatch with this and the arguments, and its result is
        // returned as is.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (BaseMessageViewHolder) surgeon.surgeon$dispatch("2", new Object[]{this, parent});
        }
        return me.ele.im.uikit.message.NoticeViewHolder.create(parent);
    }

    public String getBuyerPhone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return buyerPhone;
    }

    public String getCalledPhone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (String) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return calledPhone;
    }

    public int getCalledRole() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return calledRole;
    }

    public String getContactContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        // Null is mapped to "" so getContent substitutes an empty string rather than the text
        // "null".
        return contactContent == null ? "" : contactContent;
    }

    public int getIsAnonymous() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Integer) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return isAnonymous;
    }

    public CharSequence getNotice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (CharSequence) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return notice;
    }

    public String getOrderId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return orderId;
    }

    public String getPhone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return phone;
    }

    public String getTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return tag;
    }

    public boolean isBackendSimpleNotice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // noticeType is compared by identity. If it is null, every is*Notice predicate returns
        // false, and TIP has no predicate of its own.
        return NoticeType.BACKEND_SIMPLE == noticeType;
    }

    public boolean isIllegalNotice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return NoticeType.ILLEGAL == noticeType;
    }

    public boolean isNoReplayNotice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return NoticeType.NO_REPLAY == noticeType;
    }

    public boolean isNoSendNotice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return NoticeType.NO_SEND == noticeType;
    }

    public boolean isRecallNotice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return NoticeType.RECALL == noticeType;
    }

    public boolean isReminderNotice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return NoticeType.REMINDER == noticeType;
    }

    public void setAnonymous(int anonymous) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, anonymous});
            return;
        }
        isAnonymous = anonymous;
    }

    public void setCalledPhone(String calledPhone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, calledPhone});
            return;
        }
        this.calledPhone = calledPhone;
    }

    public void setCalledRole(int calledRole) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, calledRole});
            return;
        }
        this.calledRole = calledRole;
    }

    public void setContactContent(String contactContent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, contactContent});
            return;
        }
        this.contactContent = contactContent;
    }

    public void setOrderId(String orderId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, orderId});
            return;
        }
        this.orderId = orderId;
    }

    public void setPhone(String phone) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, phone});
            return;
        }
        this.phone = phone;
    }

    public void setTag(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, tag});
            return;
        }
        this.tag = tag;
    }

    public String getContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        // A missing template reads as "", never null.
        if (content == null) {
            return "";
        }
        /* 用联系内容填充 content 中的占位符 */
        if (content.contains("%s")) {
            try {
                // Only one argument is supplied. For example, "Call %s" with contactContent "138"
                // gives "Call 138".
                return String.format(content, getContactContent());
            } catch (IllegalFormatException e) {
                // Reached when the template does not fit a single String argument, such as "%s or
                // %s" (missing argument) or a stray "%d" or trailing "%". Every literal "%s" is
                // then replaced, so "%s or %s" with "x" gives "x or x", and other '%' text stays
                // as it is.
                return content.replace("%s", getContactContent());
            }
        } else {
            return content;
        }
    }

    public void setContent(String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, content});
            return;
        }
        this.content = content;
    }

    @Override
    public boolean equals(Object object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, object});
        }
        // Reminder and backend-simple notices defer entirely to the base class equality; tag,
        // notice and type are not compared for them.
        if (isReminderNotice() || isBackendSimpleNotice()) {
            return super.equals(object);
        } else if (object instanceof NoticeMessage) {
            NoticeMessage nm = (NoticeMessage) object;
            // When both tags are null, only the display text and the type have to match.
            if (this.tag == null && nm.tag == null) {
                return notice.equals(nm.notice) && noticeType == nm.noticeType;
            } else if (tag != null) {
                // When this tag is set, the other's tag must be equal too, so a null tag on the
                // other side gives false.
                return notice.equals(nm.notice) && noticeType == nm.noticeType &&
                        this.tag.equals(nm.tag);
            } else {
                // This tag is null while the other's is set.
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Drives the is*Notice predicates and the branch in equals; TIP has no predicate of its own.
     */
    public enum NoticeType {
        TIP, REMINDER, BACKEND_SIMPLE, ILLEGAL, RECALL, NO_REPLAY, NO_SEND
    }
}
