/*
 * Renders a load-more footer in one of four states. Loading shows a spinning wheel and text;
 * no-more, retry and error stop and hide the wheel. Text setters only store strings, which take
 * effect at the next show call, while the text color is applied at once. The content is shown when
 * the view is attached to a window and hidden when it is detached.
 */
package app.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.render.impl.card.loadmore.ProgressWheel;

public class LoadMoreView extends FrameLayout {
    /**
     * Background target found inside the inflated layout; it is null until initView has run.
     */
    private View rootView;
    /**
     * View.inflate with a non-null root returns that root, so this field refers to this view
     * itself.
     */
    private View loadMoreView;
    private TextView loadMoreText;
    private PageHost engine;

    private String noMoreText;
    private String retryText;
    private String loadingText;
    private String errorText;
    /**
     * Kept alongside the color that setTextColor applies directly to the text view.
     */
    private int textColor;

    private ProgressWheel progressWheel;

    public LoadMoreView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Called before inflation, so rootView is still null and only the frame gets the color;
        // the override below guards that case.
        setBackgroundColor(Color.parseColor("#F5F5F5"));

        loadMoreView = View.inflate(getContext(), LayoutIds.layout_oblevel_loadmore, this);
        rootView = findViewById(ViewIds.layout_root);
        progressWheel = (ProgressWheel) findViewById(ViewIds.pbLoadMore);
        loadMoreText = (TextView) findViewById(ViewIds.tvLoadMore);
    }

    public void showNoMore(boolean canLoadMore) {
        loadMoreText.setText(noMoreText);
        // When canLoadMore is true, the text is hidden; when it is false, the no-more text is
        // shown.
        loadMoreText.setVisibility(canLoadMore ? GONE : VISIBLE);
        progressWheel.stopSpinning();
        progressWheel.setVisibility(GONE);
        // The click listener is cleared in every state except retry, so a tap only does something
        // while retry is showing.
        setOnClickListener(null);
    }

    public void showRetry(boolean canLoadMore, View.OnClickListener l) {
        loadMoreText.setText(retryText);
        loadMoreText.setVisibility(canLoadMore ? GONE : VISIBLE);
        progressWheel.stopSpinning();
        progressWheel.setVisibility(GONE);
        // The listener is set on the whole footer, not only on the text.
        setOnClickListener(l);
    }

    public void showLoading() {
        loadMoreText.setText(loadingText);
        loadMoreText.setVisibility(VISIBLE);
        progressWheel.spin();
        progressWheel.setVisibility(VISIBLE);
        setOnClickListener(null);
    }

    public void showError(boolean canLoadMore) {
        loadMoreText.setText(errorText);
        loadMoreText.setVisibility(canLoadMore ? GONE : VISIBLE);
        progressWheel.stopSpinning();
        progressWheel.setVisibility(GONE);
        setOnClickListener(null);
    }

    public void hideLoadMore() {
        loadMoreView.setVisibility(GONE);
    }

    public void showLoadMore() {
        loadMoreView.setVisibility(VISIBLE);
    }

    /**
     * This and the other text setters do not refresh the visible text; the next show call uses the
     * new value.
     */
    public LoadMoreView setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
        return this;
    }

    public LoadMoreView setRetryText(String retryText) {
        this.retryText = retryText;
        return this;
    }

    public LoadMoreView setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        return this;
    }

    public LoadMoreView setErrorText(String errorText) {
        this.errorText = errorText;
        return this;
    }

    public LoadMoreView setTextColor(int color) {
        textColor = color;
        loadMoreText.setTextColor(color);
        return this;
    }

    public LoadMoreView setEngine(PageHost engine) {
        this.engine = engine;
        return this;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Null until initView locates it, which happens during the constructor's own call above.
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Makes the content visible again when a view that was previously detached is attached
        // once more.
        showLoadMore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        hideLoadMore();
    }
}
