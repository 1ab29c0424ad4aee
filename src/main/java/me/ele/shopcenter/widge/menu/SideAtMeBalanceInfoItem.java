/*
 * Shows balance, coupon, black list and charge hint views inside its inflated layout. ButterKnife
 * fills the fields after inflation; setters update text while ignoring empty input, and getters
 * hand the layouts and hint view to callers.
 */
package me.ele.shopcenter.widge.menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;

public class SideAtMeBalanceInfoItem extends LinearLayout {
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.tv_coupon)
    TextView mTvCoupon;
    @Bind(R.id.ll_black_list)
    LinearLayout mLlBlackList;
    @Bind(R.id.tv_balance_layout)
    LinearLayout mBalanceLayout;
    @Bind(R.id.tv_coupon_layout)
    LinearLayout mCouponLayout;
    @Bind(R.id.tv_blacklist)
    TextView mTvBlackList;
    @Bind(R.id.tv_charge_hint)
    public TextView mTvChargeHint;
    private Context context;
    /**
     * Last balance accepted by setBalance; null until a non-empty value arrives.
     */
    private String balance;

    public SideAtMeBalanceInfoItem(Context context) {
        this(context, null);
    }

    public SideAtMeBalanceInfoItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideAtMeBalanceInfoItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        this.context = context;
    }

    private void initViews(Context context) {
        // Binding must follow inflation, because the binder looks up views that exist only once
        // the layout is inflated into this view.
        inflate(context, R.layout.layout_at_me_header_balance_info, this);
        ButterKnife.bind(this);
    }

    /**
     * When false, the whole black list row is hidden and its text is left unchanged.
     */
    public void setBlackList(boolean isVisibility, String blackList) {
        if (isVisibility) {
            mLlBlackList.setVisibility(VISIBLE);
            mTvBlackList.setText(blackList);
        } else {
            mLlBlackList.setVisibility(GONE);
        }
    }

    public LinearLayout getBalanceLayout() {
        return mBalanceLayout;
    }

    public LinearLayout getCouponLayout() {
        return mCouponLayout;
    }

    public TextView getChargeHint() {
        return mTvChargeHint;
    }

    public void setBalance(String balance) {
        // Values Util.isEmpty reports as empty are ignored, keeping the previous text and stored
        // balance.
        if (!Util.isEmpty(balance)) {
            mTvBalance.setText(balance);
            this.balance = balance;
        }
    }

    public String getBalance() {
        return balance;
    }

    public void setTvCoupon(String tvCoupon) {
        // Same empty check as setBalance, but the coupon text is not kept in a field.
        if (!Util.isEmpty(tvCoupon)) {
            mTvCoupon.setText(tvCoupon);
        }
    }
}
