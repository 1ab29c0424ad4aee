package me.ele.im.limoo.activity.extension;

/**
 * 扩展面板里的一个按钮：标题、图标与点击后的动作（位置、相册、拍照、优惠券或接入方的 scheme）
 */
public class PanelBtnItem {
    public final String title;
    public final String icon;
    public final String action;

    public PanelBtnItem(String title, String icon, String action) {
        this.title = title;
        this.icon = icon;
        this.action = action;
    }
}
