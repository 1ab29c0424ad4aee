/*
 * Holds one mention target: a user id, the nickname shown by default, and whether it mentions
 * everyone. EIMStructAtContentImpl builds these from AIM at-elements.
 */
package me.ele.im.base.message.content;

import me.ele.im.base.user.EIMUserId;

public class EIMMsgStructElement {
    public EIMUserId uid;
    public String defaultNick;
    private boolean isAtAll;

    public EIMMsgStructElement(EIMUserId uid, String defaultNick,boolean isAtAll) {
        this.uid = uid;
        this.defaultNick = defaultNick;
        this.isAtAll = isAtAll;
    }

    /**
     * Leaves every field unset, so uid and defaultNick start as null and isAtAll as false.
     */
    public EIMMsgStructElement() {
    }

    public EIMUserId getUid() {
        // Never returns null: a missing uid yields a new EIMUserId on each call.
        if (uid == null) {
            return new EIMUserId();
        }
        return uid;
    }

    public String getDefaultNick() {
        return defaultNick;
    }

    public boolean isAtAll() {
        return isAtAll;
    }

    @Override
    public String toString() {
        return "EIMMsgStructElement{" +
                "uid=" + uid +
                ", defaultNick='" + defaultNick + '\'' +
                ", isAtAll=" + isAtAll +
                '}';
    }
}
