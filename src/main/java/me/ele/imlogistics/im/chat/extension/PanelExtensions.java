/*
 * Public static strings naming the video and recommend entries of the extension panel, each paired
 * with the remote icon image shown for that entry.
 */
package me.ele.imlogistics.im.chat.extension;

public class PanelExtensions {

    public static String VIDEO = "ExtensionPanelViewPager_VIDEO";
    public static String RECOMMEND = "ExtensionPanelViewPager_recommend";
    // 推荐
    public static String RECOMMEND_ICON = "https://gw.alicdn.com/imgextra/i4/O1CN012oJrh21pXyFkquJHv_!!6000000005371-2-tps-232-232.png";

    // 视频
    public static String VIDEO_ICON
            = "https://img.alicdn.com/imgextra/i4/O1CN01LL7EKZ1O7rwE8fwWO_!!6000000001659-2-tps-240-240.png";

}
