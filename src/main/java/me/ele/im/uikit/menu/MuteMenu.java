/*
 * Builds the Bundle for a mute toggle menu item and handles clicks on it. createMenuItem fills in
 * the ID, icon, title and overflow flag. onMenuClick reads the item's current title to choose
 * whether to mute or unmute. setMute then asks LIMManager to change the current conversation's
 * mute state, and swaps the item's title and icon only when the callback reports true. The
 * suffixed title is the only state: it is both what the user sees and what decides the next
 * action.
 */
package me.ele.im.uikit.menu;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;

import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.limoo.LIMManager;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.EIMCallback;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.internal.Utils;

public class MuteMenu {
    private static transient ISurgeon $surgeonFlag;

    public static final String OPEN_MUTE = "开启提醒";
    public static final String CLOSE_MUTE = "关闭提醒";
    // Invisible space appended to titles so this menu's item can be recognised
    public static final String TEXT_END_FLAG = Utils.convertUnicode("\\u2004");
    public static final int OPEN_RES_ID = DrawableIds.im_ic_menu_bell;
    public static final int CLOSE_RES_ID = DrawableIds.im_ic_menu_unbell;
    /**
     * Written into every bundle from createMenuItem under the action ID key.
     */
    public static int MUTE_ID = 111001;

    public static Bundle createMenuItem(Resources resources, boolean isOpen) {
        ISurgeon surgeon = $surgeonFlag;
        // As in every method here, a supported key hands the call to surgeon$dispatch and skips
        // the local body.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Bundle) surgeon.surgeon$dispatch("1", new Object[]{resources, isOpen});
        }
        Bundle item = new Bundle();
        String title = "";
        int resId = 0;
        // A true isOpen gives the OPEN_MUTE title, and a later click on that title unmutes,
        // because onMenuClick passes false for it.
        if (isOpen) {
            resId = OPEN_RES_ID;
            title = OPEN_MUTE;
        } else {
            resId = CLOSE_RES_ID;
            title = CLOSE_MUTE;
        }
        item.putInt("me.ele.im.action.ID", MUTE_ID);
        item.putParcelable("me.ele.im.action.ICON", BitmapFactory.decodeResource(resources, resId));
        // The suffix is added after the title is chosen so that it matches onMenuClick's
        // comparison with OPEN_MUTE + TEXT_END_FLAG.
        title = title + TEXT_END_FLAG;
        item.putString("me.ele.im.action.TITLE", title);
        item.putBoolean("me.ele.im.action.OVERFLOW", true);
        return item;
    }

    public static void onMenuClick(final MenuItem item, CharSequence title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{item, title});
            return;
        }
        // A null title does nothing, so no mute request is sent.
        if (title == null) {
            return;
        }
        String titles = title.toString();
        final String currentUserId = EIMUserManager.INT().getCurrentUserId();
        // Only an exact match with OPEN_MUTE plus the suffix unmutes. Every other title mutes,
        // including CLOSE_MUTE plus the suffix or an OPEN_MUTE title without the suffix.
        if ((OPEN_MUTE + TEXT_END_FLAG).equals(titles)) {
            setMute(currentUserId, item, false);
        } else {
            setMute(currentUserId, item, true);
        }
    }

    private static void setMute(String userId, final MenuItem item, final boolean isMute) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{userId, item, isMute});
            return;
        }
        // The conversation id is read from EIMConvManager when the click happens, not stored with
        // the item.
        LIMManager.setConversationMute(userId, EIMConvManager.getInstance().getCid(), isMute, new EIMCallback<Boolean>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onResult(Boolean result) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, result});
                    return;
                }
                // A false result leaves the title and icon as they were and shows no toast, so the
                // next click repeats the same request.
                if (result) {
                    UI.runOnUi(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "1")) {
                                surgeon2.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // After muting, the item shows OPEN_MUTE, so the next click unmutes.
                            // After unmuting, it shows CLOSE_MUTE. The suffix is kept so the
                            // onMenuClick comparison still matches.
                            if (isMute) {
                                item.setTitle(OPEN_MUTE + TEXT_END_FLAG);
                                item.setIcon(OPEN_RES_ID);
                            } else {
                                item.setTitle(CLOSE_MUTE + TEXT_END_FLAG);
                                item.setIcon(CLOSE_RES_ID);
                            }
                            Toast.makeText(AppUtils.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


}
