/*
 * A full-screen loading dialog with a progress bar and a title. The constructor must drop the
 * title feature before inflating content. onCreate then makes the window fill the screen with a
 * transparent, undimmed, unanimated background and lets it draw behind the system bars.
 * show(state, title) updates the title only for the loading state and then shows the dialog.
 */
package me.ele.im.uikit.voice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.uikit.internal.SystemUIUtils;

public class PageStateDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView numberView;
    private TextView tvTitle;

    public PageStateDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            // requestFeature has to come before setContentView on the next lines, because Android
            // rejects feature requests once content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            SystemUIUtils.setLightStatusBar(window, true);
        }
        setContentView(LayoutIds.im_view_page_state);
        progressBar = findViewById(ViewIds.v_progress);
        tvTitle = findViewById(ViewIds.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // -1 is MATCH_PARENT for both width and height, so the dialog covers the whole screen.
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setWindowAnimations(0);
        }
    }

    public void show(STATE state, String title) {
        switch (state) {
            case STATE_LOADING:
                // A null title keeps the text from the layout or from an earlier call.
                if (title != null) {
                    tvTitle.setText(title);
                }
                break;
            default:
                break;
        }
        show();
    }

    /**
     * The dialog reads only the constant, never its numeric value.
     */
    public enum STATE {
        STATE_LOADING(1000);
        int value;

        STATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
