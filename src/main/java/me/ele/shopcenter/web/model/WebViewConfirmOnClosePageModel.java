/*
 * Read-only description of a confirm dialog for closing a page: title, content, two button labels
 * and an integer flag saying whether to show it.
 */
package me.ele.shopcenter.web.model;

public class WebViewConfirmOnClosePageModel {
    private String content;

    public static final int SHOW_ALERT_TRUE = 1;

    public static final int SHOW_ALERT_FALSE = 0;

    private String title;

    private String leftButtonText;

    private String rightButtonText;

    private int isShowAlert;

    public String getContent() {
        return content;
    }

    public int getIsShowAlert() {
        return isShowAlert;
    }

    /**
     * Only 1 counts as true; 0, the int default when the field is never set, and any other number
     * read as false.
     */
    public boolean isShowAlter() {
        return getIsShowAlert() == SHOW_ALERT_TRUE;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public String getTitle() {
        return title;
    }
}
