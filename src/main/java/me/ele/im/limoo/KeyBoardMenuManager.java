/*
 * Process-wide singleton that toggles two toolbar items, one titled for the forbid action ("1")
 * and one for the open action ("0"). initTitle must run first so the titles are known; refreshMenu
 * then matches items by title and shows the forbid item when the type is open and the open item
 * otherwise. setHideMenu(true) overrides this and hides both.
 */
package me.ele.im.limoo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class KeyBoardMenuManager {

    public static class Holder {
        /**
         * Holder class gives lazy, thread-safe creation of the single instance.
         */
        private static final KeyBoardMenuManager INSTANCE = new KeyBoardMenuManager();
    }

    private static String FORBID_TYPE = "1";

    private static String OPEN_TYPE = "0";

    private String forbidTitle = "";
    private String openTitle = "";


    private boolean beHideMenu = false;

    public void setHideMenu(boolean beHideMenu) {
        this.beHideMenu = beHideMenu;
    }

    /**
     * Both titles are cleared first so titles from an earlier call do not survive; when several
     * bundles carry the same code the last one wins, and a missing title leaves null, which
     * refreshMenu treats as empty.
     */
    public void initTitle(ArrayList<Bundle> extras) {
        forbidTitle = "";
        openTitle = "";
        if (extras == null || extras.isEmpty()) {
            return;
        }
        for (int i = 0, count = extras.size(); i < count; i++) {
            Bundle extra = extras.get(i);
            String oprate = extra.getString("me.ele.im.action.keyboard.oprate");
            String title = extra.getString("me.ele.im.action.TITLE");
            if (!TextUtils.isEmpty(oprate)) {
                if (FORBID_TYPE.equals(oprate)) {
                    forbidTitle = title;
                } else if (OPEN_TYPE.equals(oprate)) {
                    openTitle = title;
                }
            }
        }
    }

    public void refreshMenu(Toolbar toolbar, String type) {
        if (toolbar == null || toolbar.getMenu() == null || toolbar.getMenu().size() == 0) {
            return;
        }
        // Any type other than "0", null included, is treated as not open.
        boolean isOpen = OPEN_TYPE.equals(type);
        for (int i = 0, count = toolbar.getMenu().size(); i < count; i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            if (!TextUtils.isEmpty(forbidTitle) && forbidTitle.equals(item.getTitle())) {
                if (beHideMenu) {
                    item.setVisible(false);
                } else {
                    item.setVisible(isOpen);
                }
            }
            if (!TextUtils.isEmpty(openTitle) && openTitle.equals(item.getTitle())) {
                if (beHideMenu) {
                    item.setVisible(false);
                } else {
                    item.setVisible(!isOpen);
                }
            }
        }
    }

    public static KeyBoardMenuManager getInstance() {
        return KeyBoardMenuManager.Holder.INSTANCE;
    }
}
