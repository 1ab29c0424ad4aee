/*
 * Bottom bar for a batch goods screen, showing a pay total, a struck-through original price, a
 * discount title and a call button with the valid order count. Construction inflates the layout
 * into the view itself and binds the four text views. setData then fills or hides those views from
 * an XBasicGoodsInfo and keeps that object for the submit tap. Tapping submit passes the stored
 * info to the listener set through setBottomLayoutListener, or shows a toast when none is stored.
 */
package me.ele.shopcenter.sendorder.dialog.layout;

import app.toast.ToastHelper;
import me.ele.shopcenter.R;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;

import me.ele.shopcenter.sendorder.model.XBasicGoodsInfo;

public class BatchProductBottomLayout extends ConstraintLayout implements View.OnClickListener {

    private static transient ISurgeon $surgeonFlag;

    @BindView(R.id.tv_total_pay_price)
    TextView tv_total_pay_price;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_total_price_content)
    TextView tv_total_price_content;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    public BatchProductBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both constructors end here, so the views are bound before any setData call can touch them.
     */
    public BatchProductBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // inflate with this as the root attaches the layout and returns this, so ButterKnife binds
        // the fields to the layout's own children.
        ButterKnife.bind(inflate(getContext(), LayoutIds.sor_choose_product_price_bottom_layout, this));
        // The strike-through marks this view as the price before the discount.
        tv_total_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, v});
            return;
        }

        if (v == tv_submit) {

            // A null goodsInfo, whether never set or cleared by setData(null), blocks submission
            // with a toast; a missing listener makes the tap silent.
            if (goodsInfo != null) {
                if (null != bottomLayoutListener) {
                    bottomLayoutListener.onSubmit(goodsInfo);
                }
            } else {
                ToastHelper.showShort("请选择运力");
            }


        }
    }


    public void setData(XBasicGoodsInfo goodsInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, goodsInfo});
            return;
        }


        // Stored before the null check, so a null argument also clears what onClick would submit.
        this.goodsInfo = goodsInfo;
        // Null input resets the button to its plain label and hides all three price views.
        if (goodsInfo == null) {
            tv_submit.setText("立即呼叫");
            tv_total_pay_price.setVisibility(View.GONE);
            tv_total_price.setVisibility(View.GONE);
            tv_total_price_content.setVisibility(View.GONE);
            return;
        } else {
            tv_total_pay_price.setVisibility(View.VISIBLE);
            tv_total_price.setVisibility(View.VISIBLE);
            tv_total_price_content.setVisibility(View.VISIBLE);
        }

        tv_total_pay_price.setText(String.format("¥%1$s", goodsInfo.getTotalPayPrice()));


        // Matching is by exact string: empty, "0" or "0.00" means no discount, while for example
        // "1.50" shows the original price.
        boolean isExistDiscountPrice = TextUtils.isEmpty(goodsInfo.getDiscountPrice())
                || "0".equals(goodsInfo.getDiscountPrice())
                || "0.00".equals(goodsInfo.getDiscountPrice()) ? false : true;


        if (isExistDiscountPrice) {
            tv_total_price.setText(String.format("原价¥%1$s", goodsInfo.getTotalPrice()));
            tv_total_price.setVisibility(View.VISIBLE);
        } else {
            tv_total_price.setVisibility(View.GONE);
        }

        // The discount title is set whether or not a discount exists.
        tv_total_price_content.setText(goodsInfo.getShowDiscountPriceTitle());
        // The label carries the valid order count; for example, a count of 3 appends (3).
        tv_submit.setText(String.format("立即呼叫(%1$s)", goodsInfo.getValidOrderNum() + ""));
    }


    /**
     * May stay null; onClick then just skips the callback.
     */
    private OnSubmitListener bottomLayoutListener;
    private XBasicGoodsInfo goodsInfo;

    public void setBottomLayoutListener(OnSubmitListener bottomLayoutListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, bottomLayoutListener});
            return;
        }


        this.bottomLayoutListener = bottomLayoutListener;

    }

    /**
     * onSubmit receives the object last given to setData, and it is called only when that object
     * is non-null.
     */
    public interface OnSubmitListener {

        void onSubmit(XBasicGoodsInfo goodsInfo);
    }
}
