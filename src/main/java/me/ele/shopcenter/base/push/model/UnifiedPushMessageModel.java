/*
 * Data carrier for a unified push. UnifiedPushMessageOperate builds it from the push body with
 * JsonUtils2.fromJson and reads its getters to filter by store, post a notification, open the
 * order and drive TTS. Each accessor first asks the static surgeon hook whether it supports that
 * accessor's key; if so, the accessor returns or applies the hook's result instead of touching the
 * field. The keys pair up per field, with the getter odd and the setter the next even number:
 * show_title uses 1 and 2, order_no uses 21 and 22.
 */
package me.ele.shopcenter.base.push.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class UnifiedPushMessageModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Notification title; UnifiedPushMessageOperate treats either this or show_text being
     * non-empty as enough to try a notification.
     */
    private String show_title;
    /**
     * Notification body; NotificationService skips posting when it is null or empty, even if a
     * title is present.
     */
    private String show_text;
    private String bold_text;
    /**
     * Store id kept as text; the operator parses it with Long.parseLong to compare against the
     * selected store ids, so it must be a decimal number.
     */
    private String chainstore_id;
    private String chainstore_name;
    private String icon;
    /**
     * Passed together with tts_content into TtsUtil.PlayParams by the operator.
     */
    private String sound;
    /**
     * Number of times TtsUtil.play runs for one push; when it is never set it stays 0 and nothing
     * is played.
     */
    private int repeat_count;
    private String tts_content;
    private String high_light_text;
    /**
     * Handed to UserSession.getOrderIntent to build the intent opened when the notification is
     * tapped.
     */
    private String order_no;

    public String getBold_text() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.bold_text;
    }

    /**
     * Returns the raw string; any numeric comparison is left to the caller.
     */
    public String getChainstore_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.chainstore_id;
    }

    public String getChainstore_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.chainstore_name;
    }

    public String getHigh_light_text() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return this.high_light_text;
    }

    public String getIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.icon;
    }

    public String getOrder_no() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return this.order_no;
    }

    /**
     * The hook result is cast to Integer and unboxed, so a hook answering null here throws
     * NullPointerException.
     */
    public int getRepeat_count() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Integer) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.repeat_count;
    }

    public String getShow_text() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.show_text;
    }

    public String getShow_title() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.show_title;
    }

    public String getSound() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.sound;
    }

    public String getTts_content() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.tts_content;
    }

    /**
     * Like the getters, every setter skips the assignment entirely when the hook takes the call,
     * so the field keeps its previous value.
     */
    public void setBold_text(String boldText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, boldText});
            return;
        }
        this.bold_text = boldText;
    }

    public void setChainstore_id(String chainstoreId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, chainstoreId});
            return;
        }
        this.chainstore_id = chainstoreId;
    }

    public void setChainstore_name(String chainstoreName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, chainstoreName});
            return;
        }
        this.chainstore_name = chainstoreName;
    }

    public void setHigh_light_text(String highLightText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, highLightText});
            return;
        }
        this.high_light_text = highLightText;
    }

    public void setIcon(String icon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, icon});
            return;
        }
        this.icon = icon;
    }

    public void setOrder_no(String orderNo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, orderNo});
            return;
        }
        this.order_no = orderNo;
    }

    /**
     * Any int is stored unchecked; the operator's loop simply runs zero times for 0 or below.
     */
    public void setRepeat_count(int repeatCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, repeatCount});
            return;
        }
        this.repeat_count = repeatCount;
    }

    public void setShow_text(String showText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, showText});
            return;
        }
        this.show_text = showText;
    }

    public void setShow_title(String showTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, showTitle});
            return;
        }
        this.show_title = showTitle;
    }

    public void setSound(String sound) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, sound});
            return;
        }
        this.sound = sound;
    }

    public void setTts_content(String ttsContent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, ttsContent});
            return;
        }
        this.tts_content = ttsContent;
    }
}
