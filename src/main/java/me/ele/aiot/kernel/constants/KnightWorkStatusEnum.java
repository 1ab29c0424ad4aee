/*
 * Enumerates a rider's work states with two-digit string codes, and from() converts a code back to
 * a constant.
 */
package me.ele.aiot.kernel.constants;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * desc   : 骑手恢复工作状态的枚举
 */

public enum KnightWorkStatusEnum {

    OFFWORK("00", "未开工"),

    WORK("01", "开工"),

    RESTING("02", "小休"),

    UNKNOWN("03", "未知");

    /**
     * Final, so a constant's code and description cannot change at run time.
     */
    private final String statusCode;
    private final String statusDesc;

    KnightWorkStatusEnum(String statusCode, String statusDesc) {
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
    }

    /**
     * TextUtils.equals compares by content and tolerates null. So from(null) and unmatched codes
     * like "05" return OFFWORK, not UNKNOWN, while from("02") returns RESTING.
     */
    public static KnightWorkStatusEnum from(String kwsCode){
        for (KnightWorkStatusEnum kwse : KnightWorkStatusEnum.values()) {
            if(TextUtils.equals(kwse.statusCode, kwsCode)){
                return kwse;
            }
        }
        return OFFWORK;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    @NonNull
    @Override
    public String toString() {
        return "KnightWorkStatusEnum{" +
                "statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                '}';
    }
}
