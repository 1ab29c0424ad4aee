/*
 * Defines click events as string-coded constants; ONCE_CLICK, code "01", is the only one, and no
 * lookup from a code is provided.
 */
package me.ele.aiot.kernel.constants;

/**
 * desc   : 按钮点击事件
 */

public enum ClickEventEnum {

    ONCE_CLICK("01", "单击");

    private String clickCode;
    private String clickDesc;

    ClickEventEnum(String clickCode, String clickDesc) {
        this.clickCode = clickCode;
        this.clickDesc = clickDesc;
    }

    public String getClickCode() {
        return clickCode;
    }

    public String getClickDesc() {
        return clickDesc;
    }

    @Override
    public String toString() {
        // Prints both fields quoted, e.g. clickCode='01'.
        return "ClickEventEnum{" +
                "clickCode='" + clickCode + '\'' +
                ", clickDesc='" + clickDesc + '\'' +
                '}';
    }
}
