/*
 * Maps complaint status codes to a label and a result-drawable number, with lookup by code through
 * a map built once when the enum loads.
 */
package me.ele.shopcenter.accountservice.model.rider;

import java.util.HashMap;
import java.util.Map;

public enum RiderStatusEnum {
    DEFAULT(0, "发起投诉", 1),
    PT_COMPLAINT_STATUS_HANDLING(10, "处理中", 1),
    PT_COMPLAINT_STATUS_SUCCESS(20, "投诉成功", 2),
    PT_COMPLAINT_STATUS_FAIL(40, "投诉失败", 3);

    private static final Map<Integer, RiderStatusEnum> LOOKUP = new HashMap<Integer, RiderStatusEnum>();

    static {
        for (RiderStatusEnum s : values()) {
            LOOKUP.put(s.getKey(), s);
        }
    }

    private int key;
    private String name;
    /**
     * 1 for DEFAULT and handling, 2 for success, 3 for failure.
     */
    private int resultDrawable;

    RiderStatusEnum(int key, String name, int resultDrawable) {
        this.key = key;
        this.name = name;
        this.resultDrawable = resultDrawable;
    }

    /**
     * Unknown or null codes fall back to DEFAULT: 30 gives DEFAULT, and 20 gives
     * PT_COMPLAINT_STATUS_SUCCESS.
     */
    public static RiderStatusEnum getByValue(Integer key) {
        if (LOOKUP.get(key) == null) {
            return DEFAULT;
        }
        return LOOKUP.get(key);
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getResultDrawable() {
        return resultDrawable;
    }
}
