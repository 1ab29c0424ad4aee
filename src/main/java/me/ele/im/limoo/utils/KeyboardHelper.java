/*
 * Tracks the soft keyboard through a KeyboardStatePopupWindow on the root layout and forwards open
 * and close events to the bound RichInputBar, recording panel heights in static fields shared by
 * every instance. bindRichInputBar must run before the keyboard first opens or closes, because the
 * listener calls the bar directly.
 */
package me.ele.im.limoo.utils;

import android.content.Context;
import android.view.ViewGroup;

import me.ele.im.uikit.internal.Utils;
import me.ele.im.uikit.widget.RichInputBar;

/**
 * it's used for opening and closing keyboard when edit content if needed.
 */
public class KeyboardHelper {

    private Context context;
    private RichInputBar richInputBar;

    private KeyboardStatePopupWindow mPopWindow;

    public static int inputPanelHeight = 0;
    public static int emoticonPanelHeight = 0;
    public static int phrasePanelHeight = 0;
    public static int extensionPanelHeight = 0;

    public KeyboardHelper(Context ctx) {
        this.context = ctx;
    }

    public void bindRootLayout(ViewGroup rootlayout) {
        // A second bind is ignored, so only the first root layout is watched.
        if (mPopWindow != null) {
            return;
        }
        mPopWindow = new KeyboardStatePopupWindow(context, rootlayout);
        mPopWindow.setOnKeyboardStateListener(new KeyboardStatePopupWindow.OnKeyboardStateListener() {
            @Override
            public void onOpened(int height) {
                inputPanelHeight = height;
                // The phrase panel is fixed at 240 dp converted to pixels, whatever the keyboard
                // height.
                phrasePanelHeight = Utils.dp2px(context, 240.0F);
                richInputBar.onKeyboardOpened();
            }

            @Override
            public void onClosed() {
                richInputBar.onKeyboardClosed();
            }
        });
    }

    public void bindRichInputBar(RichInputBar richInputBar) {
        this.richInputBar = richInputBar;
    }

    public void close() {
        if (mPopWindow != null) {
            mPopWindow.release();
            mPopWindow.dismiss();
        }
    }
}
