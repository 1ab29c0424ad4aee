/*
 * Builds the top pull-down refresh header for the swipe refresh layout. It uses a trigger distance
 * of 110 dp and holds at a final offset of 90 dp while refreshing. createRefreshView sets these
 * limits and the status text. The pull and offset callbacks move the text, and onRelease decides
 * whether to start a refresh, hold the header open, or spring back.
 */
package me.ele.android.oblevel.container.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.log6.ViewUtil;

public class RefreshHeader extends EMSwipeRefreshLayout.RefreshManager {

    TextView statusText;

    public RefreshHeader(Context context) {
        super(context);
    }

    @Override
    protected View createRefreshView(ViewGroup container) {
        FrameLayout layout = new FrameLayout(container.getContext());
        statusText = new TextView(container.getContext());
        statusText.setText("继续下拉开始刷新...");
        statusText.setGravity(Gravity.CENTER);
        int triggerOffset = ViewUtil.dpToPxInt(110);
        setFinalOffset(ViewUtil.dpToPxInt(90));
        setTotalDragDistance(triggerOffset);
        // Cast to an int, so this is 22 dp in pixels with any fraction truncated.
        setSlingshotDistance((int) (triggerOffset * 0.2));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewUtil
                .dpToPxInt(130));
        // A negative margin moves the 130 dp text view up, above the top of the container, until
        // the drag brings it into view.
        params.topMargin = -triggerOffset;
        layout.addView(statusText, params);

        return layout;
    }

    @Override
    protected void onPullProgress(float percent, float pullDistance, int offset, int distanceY) {
        setTargetOffset(offset);
        statusText.setText("松开刷新");

        statusText.setTranslationY(distanceY);
    }

    @Override
    protected void markRefreshStarted() {
        super.markRefreshStarted();
        statusText.setText("刷新中...");
    }

    @Override
    protected void onReset() {
        statusText.setText("继续下拉开始刷新...");
    }

    @Override
    protected void onRelease(float dragDistance) {
        // While a refresh is already running, a deep enough pull snaps the header back to the
        // final offset. A shorter pull leaves the offset where it is.
        if (isRefreshing()) {
            if (dragDistance > getTotalDragDistance()) {
                animateToFinalOffset();
            }
        } else {
            if (dragDistance > getTotalDragDistance()) {
                // Passing the trigger distance starts a refresh. The second argument is handed to
                // the base class, which decides how it is used.
                setRefreshing(true, true);
            } else {
                animateToStart();
            }
        }

    }

    @Override
    protected void onRefreshStarted() {
        animateToFinalOffset();
        statusText.setText("刷新中...");
    }

    @Override
    protected void clearRefreshStarted() {
        super.clearRefreshStarted();
        animateToStart();
    }

    @Override
    protected void onOffsetUpdated(int currentOffset) {
        statusText.setTranslationY(currentOffset);
    }

    @Override
    public void setPrimaryColor(int primaryColor) {
    }

    @Override
    public void setHintText(String completeText) {

    }

    @Override
    public void setAccentColor(int accentColor) {

    }
}
