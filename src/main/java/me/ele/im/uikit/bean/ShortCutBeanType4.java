package me.ele.im.uikit.bean;

/**
 * 调接口的快捷入口：先弹确认框，再请求 requestUri
 */
public class ShortCutBeanType4 extends ShortCutBean {
    public String requestUri;
    public String paramExtension;
    public Integer requestType;
    public String dialogTitle;
    public String dialogContent;
    public String dialogCancel;
    public String dialogConfirm;
}
