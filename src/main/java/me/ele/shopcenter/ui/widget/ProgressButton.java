/*
 * Button-like layout that shows a title and, while loading, a circular progress bar in its place.
 * Loading forces the button disabled and remembers whether it was enabled, so ending the load can
 * restore that state. setEnabled calls made during loading are ignored. The title is kept in a
 * field so it can be blanked while loading and put back afterwards.
 */
package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import me.ele.shopcenter.R;
import me.ele.shopcenter.util.ScreenUtil;

public class ProgressButton extends RelativeLayout {
    private TextView titleView;
    private CircleProgressBar loadingView;
    private boolean loading;

    public ProgressButton(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.view_progress_button, this);
        titleView = (TextView) findViewById(R.id.btn_click);
        loadingView = (CircleProgressBar) findViewById(R.id.pb_loading);
        // Starts disabled: loading is still false here, so this reaches setSuperEnabled and dims
        // the title.
        setEnabled(false);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.progressButton, defStyleAttr, 0);
        if (attrs != null && a != null) {
            int index;
            for (int i = 0, count = a.getIndexCount(); i < count; i++) {
                index = a.getIndex(i);
                // Cases are indexes into the progressButton styleable. Index 0 sets the title, and
                // index 1 sets its size in pixels, with 16sp as the default.
                switch (index) {
                    case 0: // text
                        text = a.getString(index);
                        titleView.setText(text);
                        break;
                    case 1: // text size
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(index, ScreenUtil.spToPx(context, 16)));
                        break;
                }
            }
            a.recycle();
        }

        // Hides the progress bar and shows the stored title; nothing was recorded as enabled
        // before loading, so the button stays disabled.
        setLoading(false);
    }

    public void setText(int resid) {
        setText(getContext().getString(resid));
    }

    private String text;
    public void setText(String txt) {
        text = txt;
        titleView.setText(txt);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!loading) {
            setSuperEnabled(enabled);
        }
    }

    private boolean enabledBeforeLoading;
    private void setSuperEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled titles are solid white, disabled ones a translucent white.
        titleView.setTextColor(enabled ? Color.WHITE : Color.parseColor("#55FFFFFF"));
    }


    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        titleView.setText(loading ? "" : text);
        if (loading) {
            // The enabled state is saved before disabling, so it reflects the caller's own flag.
            enabledBeforeLoading = isEnabled();
            setSuperEnabled(false);
        } else {
            if (enabledBeforeLoading) setSuperEnabled(true);
        }

        // While this is true, setEnabled does nothing until setLoading(false) is called.
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
