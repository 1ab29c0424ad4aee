/*
 * A serializable builder for the values of a reminder, which getMap turns into a map with the keys
 * title, detail, replies and remind_id, the same keys ReminderMessage reads from a message's
 * extension. The constructor sets title, detail and replies, replacing an empty title with a
 * default. The fluent setters return this so they can be chained after construction. Each method
 * first offers its call to InstrumentAPI dispatch.
 */
package me.ele.im.uikit.message.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import me.ele.im.uikit.internal.Utils;

public class ReminderMessageBean implements Serializable {
    /**
     * Static, so it is outside the serialized state anyway; the transient marker adds nothing to
     * serialization.
     */
    private static transient ISurgeon $surgeonFlag;
    private final String defaultTitle = "催单";
    public String title = "";//标题，为空时使用默认标题
    public String detail;//催单内容
    /**
     * The initializer runs first, but the constructor always overwrites it with its argument, so
     * replies can end up null.
     */
    public String replies = "";//回复对象角色
    public boolean isRepled = false;//是否已回复
    /**
     * selfName, otherName and roleName are set only through setMessageTitle and are not part of
     * getMap.
     */
    public String selfName = "";
    public String otherName = "";
    public String roleName = "";
    /**
     * Sent under the key "remind_id", which ReminderMessage stores as reminderId.
     */
    public String reminderId = "";//催单id


    public ReminderMessageBean(String title,
                               String detail,
                               String replies) {

        // isEmpty treats null and "" alike, so both yield the default title.
        if (TextUtils.isEmpty(title)) {
            this.title = defaultTitle;
        } else {
            this.title = title;
        }
        this.detail = detail;
        this.replies = replies;
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        Map<String, String> map = new HashMap<>();
        // Each value is passed through Utils.checkNull before it is put in the map.
        map.put("title", Utils.checkNull(title));
        map.put("detail", Utils.checkNull(detail));
        map.put("replies", Utils.checkNull(replies));
        map.put("remind_id", Utils.checkNull(reminderId));
        return map;
    }

    public ReminderMessageBean setMessageTitle(String selfName,
                                               String otherName,
                                               String roleName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ReminderMessageBean) surgeon.surgeon$dispatch("1",
                    new Object[]{this, selfName, otherName, roleName});
        }
        // Stores the three names only; the title field itself is left unchanged.
        this.selfName = selfName;
        this.otherName = otherName;
        this.roleName = roleName;
        return this;
    }

    public ReminderMessageBean isRepled(boolean isRepled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ReminderMessageBean) surgeon.surgeon$dispatch("3", new Object[]{this, isRepled});
        }
        // Same fluent pattern as the other setters: it mutates this object and returns it for
        // chaining.
        this.isRepled = isRepled;
        return this;
    }

    public ReminderMessageBean setReminderId(String reminderId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ReminderMessageBean) surgeon.surgeon$dispatch("2", new Object[]{this, reminderId});
        }
        this.reminderId = reminderId;
        return this;
    }

}
