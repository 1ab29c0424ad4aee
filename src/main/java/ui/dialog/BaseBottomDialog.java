/*
 * Bottom-anchored, full-width dialog base: subclasses supply a layout id, and on creation the
 * window is pinned to the bottom and the inflated layout is set as content at the display's pixel
 * width. Show and dismiss log any throwable instead of letting it reach the caller.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources.DialogStyles;

public abstract class BaseBottomDialog extends Dialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the platform setup, so the subclass layout id is first read here rather than
        // in the constructor.
        initContent();
    }

    protected abstract int getLayoutId();

    protected void initContent() {
        Window window = getWindow();
        if (null != window) {
            // 设置窗口位置
            window.setGravity(Gravity.BOTTOM);
        }
        // 布局大小设置
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 固定dialog宽度与屏幕宽度一致
        layoutParams.width = screenWidth;
        // With a null root the layout's own root size is not applied; the params passed here set
        // the size instead.
        setContentView(View.inflate(getContext(), getLayoutId(), null), layoutParams);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable t) {
            Log.e("BaseBottomDialog", "show", t);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable t) {
            Log.e("BaseBottomDialog", "dismiss", t);
        }
    }

    /**
     * @param context 上下文
     */
    public BaseBottomDialog(@NonNull Context context) {
        super(context, DialogStyles.bottom_dialog_corner);
    }
}
