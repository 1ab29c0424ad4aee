/*
 * Connects the views of an AddOrderViewFullPage to its fields and click handlers through
 * ButterKnife's ViewBinder interface. bind looks up each view by resource ID through the supplied
 * Finder, casts it to the field's type and stores it on the target. For clickable IDs, bind also
 * installs a debouncing listener that calls one no-argument method on the target. unbind is meant
 * to follow bind and drops every stored reference again. Because the target's fields and handler
 * methods are read and written directly, they must stay non-private and keep names and types that
 * match the layout.
 */
package me.ele.shopcenter.widge.addorder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.waimai.logisticslib.view.TitleView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.widge.PTDialogPriceListView;

/**
 * The type parameter lets one binder serve AddOrderViewFullPage and any subclass of it, since
 * every access goes through fields and methods that T inherits.
 */
public class AddOrderViewFullPage$$ViewBinder<T extends AddOrderViewFullPage> implements ButterKnife.ViewBinder<T> {

    /**
     * Nothing is cached between calls: each call repeats every lookup against source and reassigns
     * every field. source is whatever root the Finder knows how to search, and the Finder, not
     * this code, decides how an ID is resolved within it.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every ID that needs both a field and a listener, so each lookup must
        // stay directly before its own setOnClickListener call, or a handler would land on the
        // view found for a different ID.
        View view;
        // findRequiredView throws with the quoted description when the ID is absent, and castView
        // throws the same way when the view is not a CustomScrollView, so a mismatched layout
        // fails at bind time rather than leaving a null field. Fields are set one by one, so a
        // failure part-way leaves the earlier fields assigned and the later ones untouched.
        target.mScrollview = ((CustomScrollView) (finder.castView((View) finder.findRequiredView(source,
                R.id.scrollview, "field 'mScrollview'"), R.id.scrollview, "field 'mScrollview'")));
        target.mAddOrderReceiverView = ((AddressInfoView) (finder.castView((View) finder.findRequiredView(source,
                R.id.add_order_receiver_layout, "field 'mAddOrderReceiverView'"), R.id.add_order_receiver_layout,
                "field 'mAddOrderReceiverView'")));
        target.mAddOrderProductView = ((AddOrderProductTypeView) (finder.castView((View) finder.findRequiredView(
                source, R.id.add_order_produce_type_recyclerview, "field 'mAddOrderProductView'"),
                R.id.add_order_produce_type_recyclerview, "field 'mAddOrderProductView'")));
        // For clickable IDs the description names both the field and the handler, so a missing
        // view reports everything that depends on it.
        view = (View) finder.findRequiredView(source, R.id.bt_addorder_submit,
                "field 'mBtAddorderSubmit' and method 'pushOrder'");
        // The cast reuses the same view instance the listener is set on next, so the field and the
        // click source are always one view.
        target.mBtAddorderSubmit = ((TextView) (finder.castView(view, R.id.bt_addorder_submit,
                "field 'mBtAddorderSubmit'")));
        // target is declared final so this anonymous listener can capture it, and the listener
        // keeps the target reachable for as long as the view holds the listener.
        // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap on submit
        // is not passed on as two pushOrder calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.pushOrder();
            }
        });
        // Same field-plus-handler pattern as submit. ButterKnife's debounce state is shared by all
        // DebouncingOnClickListeners, so a tap here that comes right after a tap on another bound
        // view can be dropped.
        view = (View) finder.findRequiredView(source, R.id.bt_addorder_recharge,
                "field 'mBtAddorderRecharge' and method 'gotoRecharge'");
        target.mBtAddorderRecharge = ((TextView) (finder.castView(view, R.id.bt_addorder_recharge,
                "field 'mBtAddorderRecharge'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.gotoRecharge();
            }
        });
        target.mTvTimeStatus = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.tv_addorder_time_status, "field 'mTvTimeStatus'"), R.id.tv_addorder_time_status,
                "field 'mTvTimeStatus'")));
        // Divider views are stored as plain View, so castView is skipped and only their presence
        // is checked.
        target.mAddOrderTimeStatusDivider = finder.findRequiredView(source, R.id.tv_addorder_time_status_divider,
                "field 'mAddOrderTimeStatusDivider'");
        // selectTime is reached from three views: this text, the tv_addorder_time_total_layout row
        // and the iv_addorder_time icon. Each has its own listener, so a change to selectTime
        // affects taps on all three.
        view = (View) finder.findRequiredView(source, R.id.tv_addorder_time,
                "field 'mTvAddorderTime' and method 'selectTime'");
        target.mTvAddorderTime = ((TextView) (finder.castView(view, R.id.tv_addorder_time, "field 'mTvAddorderTime'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.selectTime();
            }
        });
        target.mTvRemark = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_remark,
                "field 'mTvRemark'"), R.id.tv_remark, "field 'mTvRemark'")));
        target.mLlRootView = ((RelativeLayout) (finder.castView((View) finder.findRequiredView(source, R.id.ll_addorder,
                "field 'mLlRootView'"), R.id.ll_addorder, "field 'mLlRootView'")));
        // Second entry point to selectTime; the description names the method so that a missing row
        // is reported against it.
        view = (View) finder.findRequiredView(source, R.id.tv_addorder_time_total_layout,
                "field 'mTvAddOrderTimeTotalLayout' and method 'selectTime'");
        target.mTvAddOrderTimeTotalLayout = ((RelativeLayout) (finder.castView(view, R.id.tv_addorder_time_total_layout,
                "field 'mTvAddOrderTimeTotalLayout'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.selectTime();
            }
        });
        target.mTvPaytypeDetail = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.tv_paytype_detail, "field 'mTvPaytypeDetail'"), R.id.tv_paytype_detail, "field 'mTvPaytypeDetail'")));
        target.mTvPayTypeDivider = finder.findRequiredView(source, R.id.tv_paytype_divider, "field 'mTvPayTypeDivider'");
        // setPay is wired to both tv_paytype here and the ll_paytype row below, so a tap on either
        // runs the same handler.
        view = (View) finder.findRequiredView(source, R.id.tv_paytype, "field 'mTvPaytype' and method 'setPay'");
        target.mTvPaytype = ((TextView) (finder.castView(view, R.id.tv_paytype, "field 'mTvPaytype'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.setPay();
            }
        });
        target.mLlAddorderDelivery = ((LinearLayout) (finder.castView((View) finder.findRequiredView(source,
                R.id.ll_addorder_delivery, "field 'mLlAddorderDelivery'"), R.id.ll_addorder_delivery,
                "field 'mLlAddorderDelivery'")));
        view = (View) finder.findRequiredView(source, R.id.ll_paytype, "field 'mLlPaytype' and method 'setPay'");
        target.mLlPaytype = ((RelativeLayout) (finder.castView(view, R.id.ll_paytype, "field 'mLlPaytype'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.setPay();
            }
        });
        // The description string only feeds error messages and is not checked against the field.
        // Renaming ll_coupon_layout on the target therefore means changing this assignment and its
        // strings together to keep the messages accurate.
        view = (View) finder.findRequiredView(source, R.id.ll_coupon_layout,
                "field 'll_coupon_layout' and method 'setOnCouponClick'");
        target.ll_coupon_layout = ((RelativeLayout) (finder.castView(view, R.id.ll_coupon_layout,
                "field 'll_coupon_layout'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.setOnCouponClick();
            }
        });
        target.mTvGoodsWeightVaule = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.tv_goods_weight_value, "field 'mTvGoodsWeightVaule'"), R.id.tv_goods_weight_value,
                "field 'mTvGoodsWeightVaule'")));
        target.mTvGoodsWeightSource = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.tv_goods_weight_source, "field 'mTvGoodsWeightSource'"), R.id.tv_goods_weight_source,
                "field 'mTvGoodsWeightSource'")));
        view = (View) finder.findRequiredView(source, R.id.ll_goods_weight,
                "field 'mLlGoodsWeight' and method 'setOnGoodsWeight'");
        target.mLlGoodsWeight = ((RelativeLayout) (finder.castView(view, R.id.ll_goods_weight, "field 'mLlGoodsWeight'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.setOnGoodsWeight();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_remark, "field 'mLlRemark' and method 'toRemark'");
        target.mLlRemark = ((RelativeLayout) (finder.castView(view, R.id.ll_remark, "field 'mLlRemark'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.toRemark();
            }
        });
        target.mTvAddorderDiscount = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.tv_addorder_discount, "field 'mTvAddorderDiscount'"), R.id.tv_addorder_discount,
                "field 'mTvAddorderDiscount'")));
        // Third selectTime entry point; the time text, the total row and this icon each go through
        // a separate debouncing listener.
        view = (View) finder.findRequiredView(source, R.id.iv_addorder_time,
                "field 'mIvAddorderTime' and method 'selectTime'");
        target.mIvAddorderTime = ((ImageView) (finder.castView(view, R.id.iv_addorder_time, "field 'mIvAddorderTime'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.selectTime();
            }
        });
        // The switch image is bound without a listener. Only add_order_bottom_switch_layout, bound
        // next, has one, and it calls setOnSwitchPrice.
        target.mAddOrderSwitchImageView = ((ImageView) (finder.castView((View) finder.findRequiredView(source,
                R.id.add_order_bottom_switch_imageview, "field 'mAddOrderSwitchImageView'"),
                R.id.add_order_bottom_switch_imageview, "field 'mAddOrderSwitchImageView'")));
        // The two literals join into one description of the same form as the other
        // field-and-method strings.
        view = (View) finder.findRequiredView(source, R.id.add_order_bottom_switch_layout,
                "field 'mAddOrderSwitchLayout' and method " + "'setOnSwitchPrice'");
        target.mAddOrderSwitchLayout = ((LinearLayout) (finder.castView(view, R.id.add_order_bottom_switch_layout,
                "field 'mAddOrderSwitchLayout'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.setOnSwitchPrice();
            }
        });
        target.mLlAddorderContent = ((LinearLayout) (finder.castView((View) finder.findRequiredView(source,
                R.id.ll_addorder_content, "field 'mLlAddorderContent'"), R.id.ll_addorder_content,
                "field 'mLlAddorderContent'")));
        target.mTvTipMoney = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_tip_money,
                "field 'mTvTipMoney'"), R.id.tv_tip_money, "field 'mTvTipMoney'")));
        target.mTvSendExpenseDistance = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.tv_send_expense_distance, "field 'mTvSendExpenseDistance'"), R.id.tv_send_expense_distance,
                "field 'mTvSendExpenseDistance'")));
        target.mTvSendExpenseDivider = finder.findRequiredView(source, R.id.tv_send_expense_divider,
                "field 'mTvSendExpenseDivider'");
        target.mSendExpenseValue = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.tv_send_expense_value, "field 'mSendExpenseValue'"), R.id.tv_send_expense_value,
                "field 'mSendExpenseValue'")));
        // The tip icon bound right after this has no listener, so within this binder only the
        // ll_tip view triggers showTipList.
        view = (View) finder.findRequiredView(source, R.id.ll_tip, "field 'mLlTip' and method 'showTipList'");
        target.mLlTip = ((RelativeLayout) (finder.castView(view, R.id.ll_tip, "field 'mLlTip'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.showTipList();
            }
        });
        target.mIvAddorderTip = ((ImageView) (finder.castView((View) finder.findRequiredView(source, R.id.iv_addorder_tip,
                "field 'mIvAddorderTip'"), R.id.iv_addorder_tip, "field 'mIvAddorderTip'")));
        // The send-expense tips icon has its own handler, while the distance and value texts bound
        // above it have none.
        view = (View) finder.findRequiredView(source, R.id.tv_send_expense_tips_icon,
                "field 'tvSendExpenseTipsIcon' and method 'setOnSendExpenseTipsIcon'");
        target.tvSendExpenseTipsIcon = ((ImageView) (finder.castView(view, R.id.tv_send_expense_tips_icon,
                "field 'tvSendExpenseTipsIcon'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.setOnSendExpenseTipsIcon();
            }
        });
        target.mTvAddorderPrice = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.tv_addorder_price, "field 'mTvAddorderPrice'"), R.id.tv_addorder_price, "field 'mTvAddorderPrice'")));
        target.mTvCouponText = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.tv_coupon_text_hint, "field 'mTvCouponText'"), R.id.tv_coupon_text_hint, "field 'mTvCouponText'")));
        target.tv_coupon_count_text = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.tv_coupon_count_text, "field 'tv_coupon_count_text'"), R.id.tv_coupon_count_text,
                "field 'tv_coupon_count_text'")));
        target.mAnonymousSection = ((LinearLayout) (finder.castView((View) finder.findRequiredView(source,
                R.id.switch_anonymous_linearylayout, "field 'mAnonymousSection'"), R.id.switch_anonymous_linearylayout,
                "field 'mAnonymousSection'")));
        // The anonymous radio button gets no listener here. Its checked state is set by
        // toggleAnonymousSwitch in AddOrderViewFullPage$1, which reads and writes this field
        // together with anonymousOn.
        target.mSwitchAnonymousRadioButton = ((RadioButton) (finder.castView((View) finder.findRequiredView(source,
                R.id.switch_anonymous_radiobutton, "field 'mSwitchAnonymousRadioButton'"),
                R.id.switch_anonymous_radiobutton, "field 'mSwitchAnonymousRadioButton'")));
        target.mAddOrderBottomRelativelayout = ((RelativeLayout) (finder.castView((View) finder.findRequiredView(
                source, R.id.add_order_bottom_relativelayout, "field 'mAddOrderBottomRelativelayout'"),
                R.id.add_order_bottom_relativelayout, "field 'mAddOrderBottomRelativelayout'")));
        target.mAddOrderTotalPriceTextView = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.add_order_bottom_total_price_textview, "field 'mAddOrderTotalPriceTextView'"),
                R.id.add_order_bottom_total_price_textview, "field 'mAddOrderTotalPriceTextView'")));
        target.mAddOrderDistanceextView = ((TextView) (finder.castView((View) finder.findRequiredView(source,
                R.id.add_order_bottom_distance_textview, "field 'mAddOrderDistanceextView'"),
                R.id.add_order_bottom_distance_textview, "field 'mAddOrderDistanceextView'")));
        // The phone-protect text is one of the few TextViews here that also takes clicks, which go
        // to gotoPhonProtectWebPage.
        view = (View) finder.findRequiredView(source, R.id.phone_protect_info_textview,
                "field 'mPhonePtotectInfoTextView' and method 'gotoPhonProtectWebPage'");
        target.mPhonePtotectInfoTextView = ((TextView) (finder.castView(view, R.id.phone_protect_info_textview,
                "field 'mPhonePtotectInfoTextView'")));
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.gotoPhonProtectWebPage();
            }
        });
        target.mAddOrderPriceContentLayout = ((LinearLayout) (finder.castView((View) finder.findRequiredView(source,
                R.id.add_order_bottom_price_content_layout, "field 'mAddOrderPriceContentLayout'"),
                R.id.add_order_bottom_price_content_layout, "field 'mAddOrderPriceContentLayout'")));
        // PTDialogPriceListView comes from the me.ele.shopcenter.widge package and TitleView from
        // an external library. castView checks them like the local types, so the layout must use
        // these classes or subclasses of them.
        target.mPTDialogPriceListView = ((PTDialogPriceListView) (finder.castView((View) finder.findRequiredView(
                source, R.id.dialog_price_listview, "field 'mPTDialogPriceListView'"), R.id.dialog_price_listview,
                "field 'mPTDialogPriceListView'")));
        target.mAddOrderTitleView = ((TitleView) (finder.castView((View) finder.findRequiredView(source,
                R.id.add_order_title_view, "field 'mAddOrderTitleView'"), R.id.add_order_title_view,
                "field 'mAddOrderTitleView'")));
        // The retry button and the error, loading and empty containers below are bound without
        // listeners, so any click handling for them is set outside this binder.
        target.mRetryButton = ((Button) (finder.castView((View) finder.findRequiredView(source, R.id.btn_retry,
                "field 'mRetryButton'"), R.id.btn_retry, "field 'mRetryButton'")));
        // These containers only need to be ViewGroups, so any layout container type at these IDs
        // passes the cast.
        target.mErrorView = ((ViewGroup) (finder.castView((View) finder.findRequiredView(source, R.id.rl_empty_view,
                "field 'mErrorView'"), R.id.rl_empty_view, "field 'mErrorView'")));
        target.mLoadingView = ((ViewGroup) (finder.castView((View) finder.findRequiredView(source, R.id.fl_loading_view,
                "field 'mLoadingView'"), R.id.fl_loading_view, "field 'mLoadingView'")));
        target.mEmptyErrorLayout = ((ViewGroup) (finder.castView((View) finder.findRequiredView(source,
                R.id.empty_error_layout, "field 'mEmptyErrorLayout'"), R.id.empty_error_layout,
                "field 'mEmptyErrorLayout'")));
        // Last lookup: reaching the end of bind means every required view was found and cast, and
        // every field on the target is set.
        target.mTipDividerLine = finder.findRequiredView(source, R.id.ll_tip_divider_line, "field 'mTipDividerLine'");
    }

    /**
     * Clears each field that bind assigns, in the same order, so the target no longer references
     * the views. The views themselves are not touched, so the listeners set in bind stay attached
     * to them. Code on the target that reads these fields must not run again until bind is called
     * again.
     */
    public void unbind(T target) {
        target.mScrollview = null;
        target.mAddOrderReceiverView = null;
        target.mAddOrderProductView = null;
        target.mBtAddorderSubmit = null;
        target.mBtAddorderRecharge = null;
        target.mTvTimeStatus = null;
        target.mAddOrderTimeStatusDivider = null;
        target.mTvAddorderTime = null;
        target.mTvRemark = null;
        target.mLlRootView = null;
        target.mTvAddOrderTimeTotalLayout = null;
        target.mTvPaytypeDetail = null;
        target.mTvPayTypeDivider = null;
        target.mTvPaytype = null;
        target.mLlAddorderDelivery = null;
        target.mLlPaytype = null;
        target.ll_coupon_layout = null;
        target.mTvGoodsWeightVaule = null;
        target.mTvGoodsWeightSource = null;
        target.mLlGoodsWeight = null;
        target.mLlRemark = null;
        target.mTvAddorderDiscount = null;
        target.mIvAddorderTime = null;
        target.mAddOrderSwitchImageView = null;
        target.mAddOrderSwitchLayout = null;
        target.mLlAddorderContent = null;
        target.mTvTipMoney = null;
        target.mTvSendExpenseDistance = null;
        target.mTvSendExpenseDivider = null;
        target.mSendExpenseValue = null;
        target.mLlTip = null;
        target.mIvAddorderTip = null;
        target.tvSendExpenseTipsIcon = null;
        target.mTvAddorderPrice = null;
        target.mTvCouponText = null;
        target.tv_coupon_count_text = null;
        target.mAnonymousSection = null;
        target.mSwitchAnonymousRadioButton = null;
        target.mAddOrderBottomRelativelayout = null;
        target.mAddOrderTotalPriceTextView = null;
        target.mAddOrderDistanceextView = null;
        target.mPhonePtotectInfoTextView = null;
        target.mAddOrderPriceContentLayout = null;
        target.mPTDialogPriceListView = null;
        target.mAddOrderTitleView = null;
        target.mRetryButton = null;
        target.mErrorView = null;
        target.mLoadingView = null;
        target.mEmptyErrorLayout = null;
        target.mTipDividerLine = null;
    }
}
