/*
 * Lists the transparent-title modes, each paired with the lowercase string it stands for.
 */
package me.ele.shopcenter.web.zenlarex.callback;

public enum  TransparentTitleType {
    AUTO("auto"),
    ALWAYS("always"),
    CUSTOM("custom"),
    NONE("none");

    private String type;

    TransparentTitleType(String type) {
        this.type = type;
    }
}
