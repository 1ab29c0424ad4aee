/*
 * Screen for entering a collected amount and returning it to the caller. loadExtras prefills the
 * input from the "price" extra and reads an upper limit from "priceMax". A text watcher trims the
 * input to two decimals, turns a lone point into "0." and collapses leading zeros. save returns
 * the entered value only when it lies between 0 and the limit, and cancelUse returns 0.00.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;

public class PriceActivity extends BaseTitleActivity {
    @Bind(R.id.tv_price_save)
    Button mTvPriceSave;
    @Bind(R.id.et_price)
    QuickDelEditView mEtPrice;
    @Bind(R.id.bt_price_cancel)
    Button mBtPriceCalcel;

    private Double price;
    private Double priceMax;


    @Override
    protected String getTitleText() {
        return "代收货款";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_price);
        loadExtras();
        mEtPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!Util.isEmpty(s)) {

                    //如果长度大于2 就删除小数点后面的数值
                    if (s.toString().contains(".")) {
                        // Example: for "3.999" the check gives 5-1-1 = 3 > 2, so the text is cut
                        // to "3.99".
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            //删除
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            mEtPrice.setText(s);
                            mEtPrice.setSelection(s.length());
                        }
                    }
                    //只输入小数点时前面补零
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mEtPrice.setText(s);
                        mEtPrice.setSelection(2);
                    }
                    //防止第一位不能是零的判断
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                        mEtPrice.setText(s.subSequence(0, 1));
                        mEtPrice.setSelection(1);
                    }
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void loadExtras() {
        price = getIntent().getDoubleExtra("price", 0.00);
        priceMax = getIntent().getDoubleExtra("priceMax", 500.00);
        // Non-positive values, including the 0.00 default, leave the field blank.
        if (price>0.00){
            mEtPrice.setText(String.format("%s",price));
        }

    }


    @OnClick(R.id.tv_price_save)
    protected void save() {
        // The parsed value is checked against 0 and priceMax inclusive. With the 500.0 default,
        // 500 is accepted, while 500.01 shows the toast and stays on the screen.
        double price = Util.parseDouble(mEtPrice.getText().toString().trim());
        if (price > priceMax || price < 0.00) {
            Util.showToast("请输入 0 到" + priceMax + "之间的数字！");
        } else {
            Intent data = new Intent();
            data.putExtra("price", price);
            this.setResult(Activity.RESULT_OK, data);
            UIUtil.hideSoftInput(this);
            this.finish();
        }
    }

    @OnClick(R.id.bt_price_cancel)
    protected void cancelUse() {
        Intent data = new Intent();
        data.putExtra("price", 0.00);
        this.setResult(Activity.RESULT_OK, data);
        UIUtil.hideSoftInput(this);
        this.finish();
    }
}
