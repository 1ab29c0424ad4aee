/*
 * Enumerates three action states, each with an integer key and two label texts. A static map,
 * filled once when the class loads, resolves a key back to its state.
 */
package me.ele.shopcenter.account.model.local;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public enum ActionStatus {
    ACTION_STATUS_NO(1, "", ""), ACTION_STATUS_CHECK(2, "编辑", "重新编辑"), ACTION_STATUS_EDIT(3, "保存", "提交审核");

    private static final Map<Integer, ActionStatus> LOOKUP = new HashMap<>();

    static {
        for (ActionStatus s : ActionStatus.values()) {
            LOOKUP.put(s.getKey(), s);
        }
    }

    private int key;
    private String text;
    private String specialText;

    ActionStatus(int key, String text, String specialText) {
        this.key = key;
        this.text = text;
        this.specialText = specialText;
    }

    /**
     * Null or unknown keys fall back to ACTION_STATUS_NO: getByValue(3) gives ACTION_STATUS_EDIT,
     * while getByValue(7) gives ACTION_STATUS_NO.
     */
    public static ActionStatus getByValue(Integer integer) {
        return LOOKUP.get(integer) == null ? ActionStatus.ACTION_STATUS_NO : LOOKUP.get(integer);
    }

}
