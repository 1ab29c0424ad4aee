package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a content view and shows instead of it a loading spinner (state 0), an error or action
 * page (1) or an empty page (2); state 3 shows the content. The error and empty pages share one
 * image, title, hint and button.
 */
public class MultiStateView extends FrameLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_CONTENT = 3;

    private final ProgressBar loadingView;
    private final LinearLayout stateLayout;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView hintView;
    private final Button actionButton;
    private int state = STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        stateLayout = new LinearLayout(context);
        stateLayout.setOrientation(LinearLayout.VERTICAL);
        stateLayout.setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        actionButton = new Button(context);
        stateLayout.addView(imageView);
        stateLayout.addView(titleView);
        stateLayout.addView(hintView);
        stateLayout.addView(actionButton);
        hintView.setVisibility(GONE);
        actionButton.setVisibility(GONE);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(loadingView, center);
        addView(stateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        applyState();
    }

    public int getState() {
        return state;
    }

    public void setViewState(int state) {
        this.state = state;
        applyState();
    }

    private void applyState() {
        loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        stateLayout.setVisibility(state == STATE_ERROR || state == STATE_EMPTY ? VISIBLE : GONE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != stateLayout) {
                child.setVisibility(state == STATE_CONTENT ? VISIBLE : INVISIBLE);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != loadingView && child != stateLayout) {
            child.setVisibility(state == STATE_CONTENT ? VISIBLE : INVISIBLE);
            loadingView.bringToFront();
            stateLayout.bringToFront();
        }
    }

    public void setEmptyImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setEmptyTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setEmptyHint(CharSequence hint) {
        hintView.setText(hint);
        hintView.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
    }

    public void setRetryButton(CharSequence text, OnClickListener listener) {
        actionButton.setText(text);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(listener == null ? GONE : VISIBLE);
    }
}
