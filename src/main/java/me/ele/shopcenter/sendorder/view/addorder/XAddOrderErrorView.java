/*
 * A FrameLayout that shows an error or empty panel with a retry button, and switches between that
 * panel and the content views of an owning XAddOrderViewFullPage. The constructor casts the
 * context to BaseActivity2, inflates its layout into itself, binds the annotated fields through
 * ButterKnife and then wires the retry button. A retry click calls refreshAll on the full page.
 * setAddViewFullPage must be called before showError, showContent or any retry click, because all
 * three reach the page through that reference.
 */
package me.ele.shopcenter.sendorder.view.addorder;

import android.content.Context;
import me.ele.shopcenter.R;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.lifecycle2.BaseActivity2;

import app.resources.LayoutIds;

public class XAddOrderErrorView extends FrameLayout {

    @BindView(R.id.btn_addorder_retry_view)
    Button mRetryButton;
    @BindView(R.id.add_order_empty_view)
    ViewGroup mErrorView;
    @BindView(R.id.fl_loading_view)
    ViewGroup mLoadingView;
    @BindView(R.id.empty_error_layout_view)
    ViewGroup mEmptyErrorLayout;
    @BindView(R.id.tv_add_order_empty_textview)
    TextView errorTextView;

    private BaseActivity2 activity;

    private XAddOrderViewFullPage addOrderFullPage;

    public XAddOrderErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XAddOrderErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws ClassCastException if the view is inflated with any context that is not
        // a BaseActivity2, such as a wrapped context.
        activity = (BaseActivity2) context;
        bindViews();
    }


    private void bindViews() {
        // Inflating with this as the root attaches the layout to this frame, so ButterKnife finds
        // the ids among its children; binding before inflating would fail the required-view
        // lookups.
        ButterKnife.bind(View.inflate(activity, LayoutIds.sor_add_order_error_view, this));
        setRetryListener();
    }

    private void setRetryListener() {
        mRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If addOrderFullPage has not been set yet, a click here throws
                // NullPointerException.
                addOrderFullPage.refreshAll();
            }
        });
    }

    public void setAddViewFullPage(XAddOrderViewFullPage addOrderFullPage) {
        this.addOrderFullPage = addOrderFullPage;
    }

    /**
     * A null or empty message falls back to a fixed placeholder text. Shows the panel and retry
     * button, and hides the page's scroll content, bottom bar and price list.
     */
    public void showError(String error) {
        if (TextUtils.isEmpty(error)) {
            errorTextView.setText("暂无数据");
        }else{
            errorTextView.setText(error);
        }
        mEmptyErrorLayout.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mRetryButton.setVisibility(View.VISIBLE);
        getScrollView().setVisibility(View.GONE);
        getAddOrderBottomLayout().setVisibility(View.GONE);
        getPtDialogPriceListView().setVisibility(View.GONE);
    }

    private View getAddOrderBottomLayout() {
        return addOrderFullPage.getAddOrderBottomLayout();
    }

    private View getPtDialogPriceListView() {
        return addOrderFullPage.getPTDialogPriceListView();
    }

    private View getScrollView() {
        return addOrderFullPage.getScrollView();
    }


    /**
     * Restores the scroll content and bottom bar, but leaves the price list hidden by showError
     * untouched and does not change the retry button's own visibility.
     */
    public void showContent() {
        mEmptyErrorLayout.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        getScrollView().setVisibility(View.VISIBLE);
        getAddOrderBottomLayout().setVisibility(View.VISIBLE);
    }
}
