package me.ele.shopcenter.ui.oneclick;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.util.PhoneUtils;

/**
 * The one-click tabs: one per platform switched on, in the order Eleme, Meituan, Baidu. The tab
 * mode holds which are on (Eleme 1, Meituan 2, Baidu 4).
 */
final class TabIndexHelper {
    private static final int ELEME = 1;
    private static final int MEITUAN = 2;
    private static final int BAIDU = 4;

    private TabIndexHelper() {
    }

    static int getTabMode(boolean elemeEnabled, boolean meituanEnabled, boolean baiduEnabled) {
        return (elemeEnabled ? ELEME : 0) | (meituanEnabled ? MEITUAN : 0) | (baiduEnabled ? BAIDU : 0);
    }

    private static List<String> labels(int tabMode) {
        List<String> labels = new ArrayList<>();
        if ((tabMode & ELEME) != 0) {
            labels.add(PhoneUtils.getString(R.string.eleme));
        }
        if ((tabMode & MEITUAN) != 0) {
            labels.add(PhoneUtils.getString(R.string.meituan));
        }
        if ((tabMode & BAIDU) != 0) {
            labels.add(PhoneUtils.getString(R.string.baidu));
        }
        return labels;
    }

    /** The tab at that position, kept within the tabs there are. */
    static int getTabIndex(int index, int tabMode) {
        int count = labels(tabMode).size();
        return count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
    }

    static int getFirstTabIndex(int tabMode) {
        return 0;
    }

    /** The platform name of the tab at that position, or "" past the last tab. */
    static String getTabLabel(int index, int tabMode) {
        List<String> labels = labels(tabMode);
        return index < labels.size() ? labels.get(index) : "";
    }
}
