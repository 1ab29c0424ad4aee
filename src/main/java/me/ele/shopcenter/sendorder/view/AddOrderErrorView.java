/*
 * A frame layout that switches the add-order page between its normal content and an error or empty
 * state. It inflates its own layout into itself, lets ButterKnife fill its view fields, and wires
 * the retry button to ask the owning AddOrderViewFullPage to reload shop data. showContent and
 * showError toggle this view's panels and also views fetched from that full page.
 * setAddViewFullPage must be called before either show method or a retry click, since all three go
 * through that reference. The context must be a BaseActivity2, because the constructor casts it.
 */
package me.ele.shopcenter.sendorder.view;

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

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.lifecycle2.BaseActivity2;

import app.resources.LayoutIds;

public class AddOrderErrorView extends FrameLayout {
    // Hot-patch hook; when a patch supports a method, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set by casting the constructor's context; any other context type throws ClassCastException
     * during construction.
     */
    private BaseActivity2 hostActivity;
    /**
     * Null until setAddViewFullPage runs; the retry handler and the private view getters
     * dereference it.
     */
    private AddOrderViewFullPage addViewFullPage;

    /**
     * These fields are filled by AddOrderErrorView_ViewBinding when initView calls
     * ButterKnife.bind, and are reset to null by its unbind.
     */
    @BindView(R.id.add_order_empty_view)
    ViewGroup mErrorView;
    @BindView(R.id.fl_loading_view)
    ViewGroup mLoadingView;
    @BindView(R.id.empty_error_layout_view)
    ViewGroup mEmptyErrorLayout;
    @BindView(R.id.tv_add_order_empty_textview)
    TextView errorTextView;
    @BindView(R.id.btn_addorder_retry_view)
    Button mRetryButton;

    public AddOrderErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddOrderErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostActivity = (BaseActivity2) context;
        initView();
    }

    /**
     * Each method checks its own key string, so a patch can replace initView without touching the
     * other methods.
     */
    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Passing this as the root attaches the inflated children to this view and returns this,
        // so the bind call below binds this instance.
        View contentView = View.inflate(hostActivity, LayoutIds.sor_add_order_error_view, this);
        ButterKnife.bind(contentView);

        // Must run after binding, because mRetryButton is null until ButterKnife has filled it.
        setRetryListener();
    }

    private void setRetryListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // The binding class declares no handler for this button, so it is attached here as a plain
        // listener rather than the debouncing kind used in the filter layout binding.
        mRetryButton.setOnClickListener(new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Throws NullPointerException if no full page has been set yet.
                addViewFullPage.refreshShopData();
            }
        });
    }

    private View getAddOrderBottomLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (View) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return addViewFullPage.getAddOrderBottomLayout();
    }

    private View getPtDialogPriceListView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (View) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return addViewFullPage.getPTDialogPriceListView();
    }

    private View getScrollView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (View) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return addViewFullPage.getScrollView();
    }

    /**
     * Hides the error layers and reveals the scroll view and bottom layout; the price list view
     * hidden by showError is left hidden.
     */
    public void showContent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        mEmptyErrorLayout.setVisibility(GONE);
        mErrorView.setVisibility(View.GONE);
        AddOrderErrorView.this.getScrollView().setVisibility(VISIBLE);
        getAddOrderBottomLayout().setVisibility(VISIBLE);
    }

    public void showError(String errorMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, errorMessage});
            return;
        }

        // A null or empty message falls back to the fixed text "暂无数据" ("no data").
        if (TextUtils.isEmpty(errorMessage)) {
            errorTextView.setText("暂无数据");
        } else {
            errorTextView.setText(errorMessage);
        }
        mEmptyErrorLayout.setVisibility(VISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        // The retry button is made visible on every call, even if something hid it earlier.
        mRetryButton.setVisibility(View.VISIBLE);

        // The page's own content is hidden so that only the error panel stays visible.
        AddOrderErrorView.this.getScrollView().setVisibility(GONE);
        getAddOrderBottomLayout().setVisibility(GONE);
        getPtDialogPriceListView().setVisibility(GONE);
    }

    public void setAddViewFullPage(AddOrderViewFullPage addViewFullPage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, addViewFullPage});
            return;
        }
        this.addViewFullPage = addViewFullPage;
    }
}
