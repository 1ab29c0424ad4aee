/*
 * A ConstraintLayout bar that shows a batch total price, a message line, a submit button labelled
 * with an order count and a cancel button. setData with a model fills the texts and shows the bar,
 * and a null model hides it as GONE. The hidden, invisible and show methods pass each visibility
 * they set to an optional VisibilityObserver. A submit click hands the hosting Activity to
 * JalvaVelServiceProxy and records a tracking event, and a cancel click goes to an optional
 * Listener. Construction inflates the layout into this view, binds the four TextViews, then wires
 * the clicks.
 */
package me.ele.shopcenter.order.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tracking.UtTracker;

import butterknife.BindView;
import me.ele.shopcenter.order.R2;
import butterknife.ButterKnife;

import app.resources.LayoutIds;

import me.ele.shopcenter.order.util.JalvaVelServiceProxy;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IJalvaVelBottomLayout;
import me.ele.shopcenter.sendorderservice.api.jalvavel.model.JalvaVelTotalPriceInfoModel;

public class HomeJalvaVelBottomLayout extends ConstraintLayout implements IJalvaVelBottomLayout, View
        .OnClickListener {
    @BindView(R2.id.tv_total_price)
    TextView mJalvaVelTotalPriceTextView;
    @BindView(R2.id.tv_total_price_content)
    TextView mJalvaVelTotalPriceContentView;
    @BindView(R2.id.tv_cancel)
    TextView mBtCancel;
    @BindView(R2.id.tv_submit)
    TextView mBtJalvaVelTotalPriceSubmit;

    /**
     * The last model given to setData(model), where null means the bar is hidden; setData(int)
     * leaves it unchanged.
     */
    private JalvaVelTotalPriceInfoModel totalPriceInfo;

    /**
     * Optional, and told only of visibility set through the hidden, invisible and show methods,
     * not the direct setVisibility in updateTotalPriceViews.
     */
    private HomeJalvaVelBottomLayout.VisibilityObserver visibilityObserver;
    private Listener bottomLayoutListener;

    public HomeJalvaVelBottomLayout(Context context, @Nullable AttributeSet attrs) {
        // Delegates with a defStyleAttr of 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public HomeJalvaVelBottomLayout(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With this as the root, the inflated children attach directly to this bar and the call
        // returns this, so the next line binds this view's own fields.
        View view = View.inflate(getContext(), LayoutIds.or_bulk_invoice_order_bottom_layout, this);
        ButterKnife.bind(view);
        // Must follow binding, because the button fields are null until then and
        // setOnClickListener would throw a NullPointerException.
        bindClickListeners();
    }

    private void notifyVisibilityChanged(int visibility) {
        if (visibilityObserver != null) {
            visibilityObserver.onVisibilityChanged(visibility);
        }
    }

    private void bindClickListeners() {
        mBtJalvaVelTotalPriceSubmit.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);
    }

    // 更新价格的若干视图
    private void updateTotalPriceViews() {
        // A null model leaves every text as it was.
        if (totalPriceInfo != null) {
            setVisibility(VISIBLE);
            // setData(model) has already called this, so observers hear VISIBLE twice for each
            // non-null model.
            showTotalPriceLayout();
            mJalvaVelTotalPriceTextView.setText(totalPriceInfo.getShow_batch_pay_price());
            mJalvaVelTotalPriceContentView.setText(totalPriceInfo.getShow_message());
            // For example, an order_num of 3 gives the label 批量发单(3).
            mBtJalvaVelTotalPriceSubmit.setText("批量发单(" + totalPriceInfo.getOrder_num() + ")");
        }
    }

    /**
     * 隐藏包括价格信息在内的若干布局
     */
    @Override
    public void hiddenTotalPriceLayout() {
        // The bar is already GONE when the observer is told.
        setVisibility(GONE);
        notifyVisibilityChanged(GONE);
    }

    /**
     * 不显示
     */
    @Override
    public void invisibleTotalPriceLayout() {
        setVisibility(INVISIBLE);
        notifyVisibilityChanged(INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == mBtJalvaVelTotalPriceSubmit) {
            // Needs an Activity as the view's context, or the cast throws a ClassCastException;
            // the tracking event is recorded after the submit call returns.
            JalvaVelServiceProxy.getInstance().submitOrders((Activity) getContext());
            UtTracker.trackPageEvent("pg_orderlist", "batchbutton_click");
        } else if (view == mBtCancel) {
            // Without a listener a cancel click does nothing, and the bar never hides itself here.
            if (bottomLayoutListener != null) {
                bottomLayoutListener.onCancel();
            }
        }
    }

    @Override
    public void setData(JalvaVelTotalPriceInfoModel data) {
        totalPriceInfo = data;
        // Storing null first means a later updateTotalPriceViews also leaves the texts alone.
        if (totalPriceInfo == null) {
            hiddenTotalPriceLayout();
        } else {
            showTotalPriceLayout();
            updateTotalPriceViews();
        }
    }

    @Override
    public void showTotalPriceLayout() {
        setVisibility(VISIBLE);
        notifyVisibilityChanged(VISIBLE);
    }

    @Override
    public void setData(int orderCount) {
        // Observers hear GONE and then VISIBLE, matching the bar, and the price texts keep
        // whatever they showed before.
        hiddenTotalPriceLayout();
        showTotalPriceLayout();
        mBtJalvaVelTotalPriceSubmit.setText("批量发单(" + orderCount + ")");
    }

    public interface Listener {
        void onCancel();
    }

    public interface VisibilityObserver {
        void onVisibilityChanged(int visibility);
    }

    public void setHomeBottomLayoutVisibilityObserver(HomeJalvaVelBottomLayout.VisibilityObserver
                                                              visibilityObserver) {
        // Replaces any earlier observer; passing null stops notifications.
        this.visibilityObserver = visibilityObserver;
    }


    public void setOnHomeBottomLayoutListener(Listener l) {
        // Holds one listener only; a new one replaces the old.
        this.bottomLayoutListener = l;
    }
}
