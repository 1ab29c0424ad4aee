package me.ele.im.uikit.constants;

/**
 * 界面层常量与会话内的提示状态
 */
public class UIConstants {
    public static final String SCHEME_FILE = "file://";
    /** Whether the next message sent is the first one of this chat screen. */
    public static boolean FIRST_SEND_MSG = true;
    /** Whether the read-status hint is still to be shown. */
    public static boolean SHOULD_READ_STAUS_HINT = true;

    private UIConstants() {
    }
}
