/*
 * Singleton that remembers one menu title and, when a Bundle maps KEY to SHOW, makes the first
 * toolbar item with that title visible. setMenuTitle must be called before showMenu for anything
 * to match, and an empty title matches nothing.
 */
package me.ele.im.limoo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public class PhoneMenuManager {

    /**
     * The class's fully qualified name, used as the Bundle key read by showMenu.
     */
    public static String KEY = PhoneMenuManager.class.getName();
    public static String SHOW = "SHOW";

    public static class Holder {
        private static final PhoneMenuManager INSTANCE = new PhoneMenuManager();
    }

    private String mMenuTitle = "";

    public static PhoneMenuManager getInstance() {
        return PhoneMenuManager.Holder.INSTANCE;
    }

    public void setMenuTitle(String title) {
        mMenuTitle = title;
    }

    public boolean isMenu(String title) {
        if (TextUtils.isEmpty(mMenuTitle)) {
            return false;
        }
        return mMenuTitle.equals(title);
    }

    /**
     * Only shows items, never hides them; the loop stops after the first match, so duplicate
     * titles leave later items unchanged.
     */
    public void showMenu(Bundle bundle, Toolbar toolbar) {
        if (bundle == null) {
            return;
        }
        String show = bundle.getString(KEY);
        if (!SHOW.equals(show)) {
            return;
        }
        if (toolbar == null || toolbar.getMenu() == null || toolbar.getMenu().size() == 0) {
            return;
        }
        for (int i = 0, count = toolbar.getMenu().size(); i < count; i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            if (item != null) {
                CharSequence title = item.getTitle();
                if (title != null && title.length() != 0) {
                    String menu = (String) title;
                    if (isMenu(menu)) {
                        item.setVisible(true);
                        break;
                    }
                }
            }
        }
    }

}
