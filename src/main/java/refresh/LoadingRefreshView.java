/*
 * Pull-to-refresh header for EMSwipeRefreshLayout that moves an inflated layout with the drag
 * offset through translationY. It switches a title between pull, release and refreshing texts, and
 * cycles drawable frames every 80 ms while refreshing. The frame drawable ids are resolved once at
 * construction from a string array of drawable names. createRefreshView must run before the other
 * callbacks, because they use the views it looks up. markRefreshStarted starts the frame loop and
 * clearRefreshStarted ends it by clearing isAnimating, which each posted frame checks before
 * scheduling the next one.
 */
package refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.socks.library.KLog;

import app.config4.AppContext2;
import app.log6.ViewUtil;
import app.resources.LayoutIds;
import app.resources.TextResources;
import app.resources.ViewIds;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.android.oblevel.container.widget.refresh.EMSwipeRefreshLayout;

public class LoadingRefreshView extends EMSwipeRefreshLayout.RefreshManager {

    /**
     * Pixel sizes for the header: the content height serves as the final offset and the drag
     * threshold, and the icon height serves as the slingshot distance.
     */
    private static final int CONTENT_HEIGHT = ViewUtil.dpToPxInt(88);
    private static final int ICON_HEIGHT = ViewUtil.dpToPxInt(56);

    private ViewGroup rootLayout;
    private View backgroundView;
    private ViewGroup contentLayout;
    private TextView titleView;
    private ImageView loadingIcon;

    /**
     * Index of the next frame to show, and whether the frame loop should keep rescheduling itself.
     */
    private int frameIndex = 0;
    private float offset = 0;
    private boolean isAnimating;

    /**
     * Holds 25 frame ids, matching the wrap at 25 in scheduleNextFrame.
     */
    private int[] frameResIds = new int[25];

    public LoadingRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFrameIds();
    }

    // Resolves the drawable ids of the loading animation frames
    private void loadFrameIds() {
        String[] loadingIds = ResourceUtils.getResources().getStringArray(TextResources.icon_refresh_loading);
        for (int i = 0; i < loadingIds.length; i++) {
            String id = loadingIds[i];
            // getIdentifier returns 0 when no drawable has that name in the app package.
            frameResIds[i] = ResourceUtils.getResources().getIdentifier(id, "drawable", AppContext2.getApplication().getPackageName());
        }
    }

    @Override
    protected View createRefreshView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.pt_view_loading_refresh, parent, false);

        rootLayout = view.findViewById(ViewIds.layout_root);
        rootLayout.setTranslationY(offset);

        backgroundView = view.findViewById(ViewIds.v_background);

        contentLayout = view.findViewById(ViewIds.layout_content);
        titleView = contentLayout.findViewById(ViewIds.tv_title);
        loadingIcon = contentLayout.findViewById(ViewIds.v_loading);

        // Resting offset and release threshold are both CONTENT_HEIGHT, so a pull must pass 88dp
        // to start a refresh.
        int viewEndOffset = CONTENT_HEIGHT;
        setFinalOffset(viewEndOffset);
        setTotalDragDistance(viewEndOffset);
        setSlingshotDistance(ICON_HEIGHT);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // A negative top margin equal to the height hides the header above the parent's top edge;
        // with offset 0 both are 88dp + 56dp = 144dp, and translationY then pulls it into view.
        params.topMargin = -(int) (CONTENT_HEIGHT + ICON_HEIGHT + offset);
        params.height = (int) (CONTENT_HEIGHT + ICON_HEIGHT + offset);
        rootLayout.setLayoutParams(params);

        return view;
    }

    @Override
    public void setHintText(String text) {

    }

    @Override
    public void setPrimaryColor(int primaryColor) {

    }

    @Override
    public void setAccentColor(int accentColor) {

    }

    @Override
    protected void onReset() {
        // Returns the header to its idle text and the first animation frame.
        titleView.setText("下拉刷新");
        loadingIcon.setImageResource(frameResIds[0]);
    }

    @Override
    protected void onOffsetUpdated(int totalOffset) {
        KLog.i("HBLoadingRefreshManager", "onScroll... distance:" + totalOffset);
        rootLayout.setTranslationY(totalOffset);
    }

    @Override
    protected void onRefreshStarted() {
        KLog.i("HBLoadingRefreshManager", "onEnter...");
        animateToFinalOffset();
        titleView.setText("刷新中...");
    }

    @Override
    protected void onPullProgress(float percent, float totalDragPercent, int moveDistance, int totalOffset) {
        setTargetOffset(moveDistance);
        // Compares against 88dp, the same value as CONTENT_HEIGHT, so the release text appears
        // exactly when releasing would start a refresh.
        titleView.setText(ViewUtil.dpToPxInt(88) < totalOffset ? "松开刷新" : "下拉刷新");
        rootLayout.setTranslationY(totalOffset);
    }

    @Override
    protected void onRelease(float distance) {
        // When idle, a release past the drag distance starts refreshing and anything shorter snaps
        // back. While already refreshing, a long pull settles at the final offset and a short one
        // does nothing here.
        if (!isRefreshing()) {
            if (distance > getTotalDragDistance()) {
                setRefreshing(true, true);
            } else {
                animateToStart();
            }
        } else {
            // 正在刷新
            if (distance > getTotalDragDistance()) {
                animateToFinalOffset();
            }
        }
    }

    @Override
    protected void markRefreshStarted() {
        super.markRefreshStarted();
        titleView.setText("刷新中...");
        // Starts the frame loop that clearRefreshStarted later stops.
        startAnimation();
    }

    @Override
    protected void clearRefreshStarted() {
        super.clearRefreshStarted();
        // Hides the header and stops the loop; a frame already posted still shows once, then does
        // not reschedule.
        animateToStart();
        stopAnimation();
    }

    private void startAnimation() {
        isAnimating = true;
        // Restarting always begins from the first frame.
        frameIndex = 0;
        scheduleNextFrame();
    }

    private void scheduleNextFrame() {
        // Posting on titleView runs each frame on that view's thread; every run posts the next
        // while isAnimating stays true.
        titleView.postDelayed(() -> {
            // Wraps after the last slot, for example index 25 becomes 0, so frames 0 to 24 repeat.
            if (frameIndex >= 25) {
                frameIndex = 0;
            }

            loadingIcon.setImageResource(frameResIds[frameIndex]);
            frameIndex++;

            if (isAnimating) {
                scheduleNextFrame();
            }
        }, 80);
    }

    private void stopAnimation() {
        isAnimating = false;
    }
}
