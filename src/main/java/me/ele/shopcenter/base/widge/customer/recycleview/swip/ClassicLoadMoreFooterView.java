/*
 * Footer for a load-more list that switches between a text label, a success icon and a progress
 * bar. onFinishInflate binds the three child views by id, and the other callbacks only change
 * their visibility, so they depend on inflation having finished first. showLoading swaps the label
 * for the spinner; setState, onComplete and the hide methods only turn pieces off, and onComplete
 * also hides the footer itself. Nothing here makes the label or the icon visible. Each method
 * first offers its call to $surgeonFlag, as in the other classes.
 */
package me.ele.shopcenter.base.widge.customer.recycleview.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.Dimens;
import app.resources.ViewIds;

import loadmore.LoadMoreFooterView;

public class ClassicLoadMoreFooterView extends LoadMoreFooterView {
    private static transient ISurgeon $surgeonFlag;

    private TextView loadMoreText;

    private ImageView successIcon;

    private ProgressBar progressBar;

    /**
     * Pixel offset read from a dimension resource while the instance is being constructed.
     */
    private int footerHeight = getResources().getDimensionPixelOffset(Dimens.load_more_footer_height_classic);

    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showLoading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        loadMoreText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSuccessIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        successIcon.setVisibility(View.GONE);
    }

    /**
     * Has no local work; only the dispatch check runs.
     */
    @Override
    public void onLoadStarted() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
        }
    }

    @Override
    public void hideIconOnReset() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        successIcon.setVisibility(View.GONE);
    }

    @Override
    public void setState(int state, boolean isFullData, boolean isRefresh) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, state, isFullData, isRefresh});
            return;
        }
        // Acts only when the data is not full, hiding all three children; with isFullData true
        // nothing changes, and state and isRefresh are not read.
        if (!isFullData) {
            this.successIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        progressBar.setVisibility(View.GONE);
        successIcon.setVisibility(View.GONE);
        loadMoreText.setVisibility(View.GONE);
        // Hides the whole footer after its children, so it stays gone until other code shows it
        // again.
        setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The superclass runs first; findViewById returns null for any id missing from the layout,
        // leaving that field null.
        super.onFinishInflate();
        loadMoreText = findViewById(ViewIds.tvLoadMore);
        successIcon = findViewById(ViewIds.ivSuccess);
        progressBar = findViewById(ViewIds.progressbar);
    }

}
