/*
 * Maps the codes "1" and "2" to two login pass modes; toString returns the code, so
 * getMode(m.toString()) yields m.
 */
package com.baidu.waimai.pass.enums;

public enum LoginPassMode {
    FIRST_MODE("1"), SECOND_MODE("2");

    private String mode;

    LoginPassMode(String mode) {
        this.mode = mode;
    }

    public static LoginPassMode getMode(String mode) {
        if ("1".equals(mode)) {
            return FIRST_MODE;
        } else if ("2".equals(mode)) {
            return SECOND_MODE;
        } else {
            // Unknown or null codes fall back to FIRST_MODE.
            return FIRST_MODE;
        }
    }

    @Override
    public String toString() {
        return String.valueOf(mode);
    }
}
