package me.ele.shopcenter.ui.widget.oneclick;

import android.text.TextUtils;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.shopcenter.ui.widget.pull.refresh.RefreshHeaderView;

/**
 * The pull header of the one-click lists: the refresh spinner with a title line above it (for
 * example the time of the last update), which can stay in view for a moment after a pull.
 */
public class OneClickHeaderView extends LinearLayout implements
        me.ele.shopcenter.ui.widget.pull.refresh.JRefreshLayout.RefreshHeader {
    private final TextView titleView;
    private final RefreshHeaderView refreshView;

    public OneClickHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        titleView.setPadding(0, pad, 0, pad);
        titleView.setVisibility(GONE);
        refreshView = new RefreshHeaderView(context);
        addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isHeaderTitleVisible() {
        return titleView.getVisibility() == VISIBLE && !TextUtils.isEmpty(titleView.getText());
    }

    public void setHeaderTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public int getHeaderTitleHeight() {
        return titleView.getHeight();
    }

    public void setHeaderTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onPull(int offset, int triggerOffset) {
        refreshView.onPull(offset, triggerOffset);
    }

    @Override
    public void onStateChanged(int state) {
        refreshView.onStateChanged(state);
    }
}
