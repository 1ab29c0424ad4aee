/*
 * Premium-price detail panel that swaps places with a card. showPremium fills the price and a
 * NameValueAdapter-backed list, shows this panel and hides the card, and close reverses the swap.
 */
package me.ele.shopcenter.widge.addorder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.waimai.rider.base.utils.Util;

import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.adapter.NameValueAdapter;
import me.ele.shopcenter.model.NameValue;

public class PrimiumView extends LinearLayout {
    @Bind(R.id.tv_price) TextView mTvPrice;
    @Bind(R.id.lv_primium) ListView mLvPrimium;
    @Bind(R.id.iv_close) ImageView mIvClose;

    /**
     * Created once in initView and reused; showPremium replaces its contents through setGroup.
     */
    private NameValueAdapter adapter;
    private final Context context;
    private CardView card;

    public PrimiumView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PrimiumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    public PrimiumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView(){
        View view = View.inflate(context, R.layout.view_primium_tip, this);
        ButterKnife.bind(view);

        adapter = new NameValueAdapter(context);
        mLvPrimium.setAdapter(adapter);



    }

    /**
     * Invalid input (an empty price, or a null or empty list) only shows an error toast and
     * changes no visibility. The card is stored even then, and close uses it, so showPremium must
     * run before close.
     */
    public void showPremium(String premiumPrice, List<NameValue> premiumDetailList,CardView card){
        this.card = card;
        if(TextUtils.isEmpty(premiumPrice) || premiumDetailList == null || premiumDetailList.size() <=0 ){
            Util.showToast("溢价详细数据错误");
        }else{
            mTvPrice.setText(premiumPrice);
            adapter.setGroup(premiumDetailList);
            setVisibility(View.VISIBLE);
            this.card.setVisibility(GONE);
        }
    }

    /**
     * Hides this panel and shows the stored card again.
     */
    @OnClick(R.id.iv_close)
    public void close(){
        this.setVisibility(GONE);
        this.card.setVisibility(VISIBLE);

    }
}
