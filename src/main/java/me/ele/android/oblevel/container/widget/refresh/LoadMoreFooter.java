/*
 * Builds the bottom pull-up footer for the swipe refresh layout. Its offsets are negative because
 * the drag goes upward. createRefreshView sets the drag limits and the status text view. The pull,
 * release and offset callbacks then move that text and change its message. On release, the footer
 * always springs back. If the drag went further than triggerOffset, it posts a load-more event on
 * the page's event bus.
 */
package me.ele.android.oblevel.container.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.event.Message2;
import app.log6.ObleVelLogger;
import app.log6.ViewUtil;

public class LoadMoreFooter extends EMSwipeRefreshLayout.RefreshManager {

    /**
     * Used only as the release threshold in onRelease. createRefreshView uses its own local value,
     * so setTriggerOffset does not change the drag distances set there.
     */
    int triggerOffset = ViewUtil.dpToPxInt(150);// load more offset
    TextView statusText;

    public LoadMoreFooter(Context context) {
        super(context);
    }

    @Override
    protected View createRefreshView(ViewGroup container) {
        FrameLayout layout = new FrameLayout(container.getContext());
        statusText = new TextView(container.getContext());
        statusText.setText("继续上拉开始加载更多...");
        statusText.setGravity(Gravity.CENTER);
        int triggerOffset = ViewUtil.dpToPxInt(150);
        setFinalOffset(-ViewUtil.dpToPxInt(90));
        setTotalDragDistance(-triggerOffset);
        // The product is cast to an int, which truncates toward zero, so the slingshot is a fifth
        // of the trigger distance with the fraction dropped.
        setSlingshotDistance((int) (-triggerOffset * 0.2));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewUtil
                .dpToPxInt(180));
        params.gravity = Gravity.BOTTOM;
        // Together with bottom gravity on a 180 dp tall view, this margin places the text relative
        // to the pull distance.
        params.topMargin = triggerOffset;
        layout.addView(statusText, params);

        return layout;
    }

    @Override
    protected void onPullProgress(float percent, float pullDistance, int offset, int distanceY) {
        ObleVelLogger.debugLog(EMSwipeRefreshLayout.TAG, "LoadMore onSwiping offset = " + offset + ", distanceY = " + distanceY);
        setTargetOffset(offset);
        statusText.setText("松开加载更多");

        // Moves the text by the raw vertical distance, so it follows the finger.
        statusText.setTranslationY(distanceY);
    }

    @Override
    protected void markRefreshStarted() {
        super.markRefreshStarted();
        statusText.setText("加载更多中...");
    }

    @Override
    protected void onReset() {
        statusText.setText("继续上拉开始加载更多...");
    }

    @Override
    protected void onRelease(float dragDistance) {
        ObleVelLogger.debugLog(EMSwipeRefreshLayout.TAG, "LoadMore onEndSwipe dragDistance = " + dragDistance);
        // The view springs back on every release, even when a load is triggered, because loading
        // is signalled by the event and not by holding the footer open.
        animateToStart();
        // dragDistance is negative when pulling up. For example, with triggerOffset at 450, a drag
        // of -500 passes the test, while -400 does not. The null check skips posting when no page
        // context is attached.
        if (dragDistance < -triggerOffset && getPageContext() != null) {
            getPageContext().getEventBus().post(Message2.ofSelf("on-load-more-nomore-pullup"));
        }
    }

    @Override
    protected void onRefreshStarted() {
        animateToFinalOffset();
        statusText.setText("加载更多中...");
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
    protected void dispatchPageScroll(int deltaTop) {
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

    public void setTriggerOffset(int triggerOffset) {
        // Negative and zero inputs both store 0. With 0, any upward drag at all, that is any
        // dragDistance below 0, posts the event.
        if (triggerOffset < 0) {
            this.triggerOffset = 0;
            return;
        }
        if (triggerOffset == 0) {
            this.triggerOffset = 0;
        } else {
            this.triggerOffset = triggerOffset;
        }
    }
}
