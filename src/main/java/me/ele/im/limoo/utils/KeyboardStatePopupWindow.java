package me.ele.im.limoo.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 测软键盘的弹出与收起：一个铺满高度、零宽的透明弹窗随键盘改变可见高度
 */
public class KeyboardStatePopupWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardStateListener {
        void onOpened(int height);

        void onClosed();
    }

    private final View anchor;
    private final View content;
    private OnKeyboardStateListener listener;
    private int maxHeight;
    private boolean opened;

    public KeyboardStatePopupWindow(Context context, final View anchor) {
        super(context);
        this.anchor = anchor;
        content = new View(context);
        setContentView(content);
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (anchor.getWindowToken() != null) {
                    showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        content.getWindowVisibleDisplayFrame(rect);
        maxHeight = Math.max(maxHeight, rect.bottom);
        int keyboardHeight = maxHeight - rect.bottom;
        boolean nowOpen = keyboardHeight > maxHeight / 5;
        if (listener != null && nowOpen != opened) {
            if (nowOpen) {
                listener.onOpened(keyboardHeight);
            } else {
                listener.onClosed();
            }
        }
        opened = nowOpen;
    }

    /** Stops listening; the window still has to be dismissed. */
    public void release() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }
}
