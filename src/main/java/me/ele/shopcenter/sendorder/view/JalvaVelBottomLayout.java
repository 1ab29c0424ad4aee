/*
 * Bottom bar for a batch order that shows the total price, a message and a submit button labelled
 * with the order count. A tap on submit logs an event and opens a dialog list, passing the host
 * activity. setData with a price model stores the model, makes the two total sections visible and
 * refreshes the texts from it. The remaining interface methods switch both total sections together
 * between visible, invisible and gone.
 */
package me.ele.shopcenter.sendorder.view;

import me.ele.shopcenter.R;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import tracking.UtTracker;

import jalvavel.SendOrderDialogs;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources.LayoutIds;

import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IJalvaVelBottomLayout;
import me.ele.shopcenter.sendorderservice.api.jalvavel.model.JalvaVelTotalPriceInfoModel;

/**
 * The interface methods are what outside code uses to drive the bar. The bound views below are
 * filled by ButterKnife.
 */
@Deprecated
public class JalvaVelBottomLayout extends LinearLayout implements IJalvaVelBottomLayout {

    public JalvaVelBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @BindView(R.id.bulk_invoice_bottom_total_layout)
    LinearLayout mJalvaVelBottomTotalLayout;
    @BindView(R.id.bulk_invoice_total_price_bottom_relativelayout)
    RelativeLayout mJalvaVelTotalPriceBottomRelativelayout;
    @BindView(R.id.bulk_invoice_total_price_textview)
    TextView mJalvaVelTotalPriceTextView;
    @BindView(R.id.bulk_invoice_total_price_content_textview)
    TextView mJalvaVelTotalPriceContentView;
    @BindView(R.id.bt_bulk_invoice_total_price_submit)
    TextView mBtJalvaVelTotalPriceSubmit;
    private Activity activity;
    private JalvaVelTotalPriceInfoModel totalPriceInfo;

    public JalvaVelBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast requires the view to be created with an Activity context; any other context
        // throws ClassCastException here.
        activity = (Activity) context;
        initView();
    }

    /**
     * 页面控件初始化
     */
    private void initView() {
        View rootView = View.inflate(activity, LayoutIds.sor_bulk_invoice_order_bottom_layout, this);
        ButterKnife.bind(rootView);
        initClickListener();
    }

    private void initClickListener() {
        mBtJalvaVelTotalPriceSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackPageEvent("pg_onekey", "batch_submit_ck");
                // The stored activity serves as the dialog host.
                SendOrderDialogs.showJalvaVelList(activity);
            }
        });
    }

    private void refreshTotalPrice() {
        // With a null model nothing changes. Otherwise the whole bar is made visible as well as
        // its two inner sections.
        if (totalPriceInfo != null) {
            setVisibility(View.VISIBLE);
            showTotalPriceLayout();
            mJalvaVelTotalPriceTextView.setText(totalPriceInfo.getShow_batch_pay_price());
            mJalvaVelTotalPriceContentView.setText(totalPriceInfo.getShow_message());
            // The count is wrapped in the label, for example an order_num of 3 gives "提交订单(3)".
            mBtJalvaVelTotalPriceSubmit.setText("提交订单(" + totalPriceInfo.getOrder_num() + ")");
        }
    }

    @Override
    public void hiddenTotalPriceLayout() {
        // GONE removes both sections from layout, while the INVISIBLE variant below keeps their
        // space.
        mJalvaVelBottomTotalLayout.setVisibility(View.GONE);
        mJalvaVelTotalPriceBottomRelativelayout.setVisibility(View.GONE);
    }

    @Override
    public void invisibleTotalPriceLayout() {
        mJalvaVelBottomTotalLayout.setVisibility(View.INVISIBLE);
        mJalvaVelTotalPriceBottomRelativelayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTotalPriceLayout() {
        mJalvaVelBottomTotalLayout.setVisibility(View.VISIBLE);
        mJalvaVelTotalPriceBottomRelativelayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(int jalvaVelCount) {

    }

    @Override
    public void setData(JalvaVelTotalPriceInfoModel totalPriceModel) {
        // Both sections are shown even when the model is null. The texts and the bar's own
        // visibility change only for a non-null model in refreshTotalPrice.
        totalPriceInfo = totalPriceModel;
        showTotalPriceLayout();
        refreshTotalPrice();
    }
}
