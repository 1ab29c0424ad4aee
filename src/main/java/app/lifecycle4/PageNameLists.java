/*
 * Holds static page-name lists that ActivityLifecycleRouter checks. The getters return the live
 * lists themselves, so callers fill them in place, and the lists are shared process-wide.
 */
package app.lifecycle4;

import java.util.ArrayList;
import java.util.List;

public class PageNameLists {

    //进入一级页面
    private static List<String> primaryPages = new ArrayList<>();

    //二级页面打点，不触发退出一级页面、进入当前页面逻辑
    private static List<String> secondaryPages = new ArrayList<>();

    //忽略的页面
    private static List<String> ignoredPages = new ArrayList<>();

    private static List<String> extraPages = new ArrayList<>();

    public static List<String> getSecondaryPages() {
        return secondaryPages;
    }

    public static List<String> getPrimaryPages() {
        return primaryPages;
    }

    public static List<String> getIgnoredPages() {
        return ignoredPages;
    }
}
