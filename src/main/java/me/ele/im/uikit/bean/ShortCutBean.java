package me.ele.im.uikit.bean;

import java.io.Serializable;

/**
 * 快捷入口：发一条消息（msgType 1）、打开链接（2）或调接口（4，见 ShortCutBeanType4）
 */
public class ShortCutBean implements Serializable {
    public int shortcutCode;
    public String desc;
    public int msgType;
    public String msgContent;
    public String extension;
    public String actionUrl;
    public String iconUrl;
    public String titleColor;
    public String bgColor;
    public String bgFrameColor;
    /** Whether the app sends the message itself rather than the server. */
    public boolean needClientSend;
}
