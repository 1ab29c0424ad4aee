/*
 * Form where the user adds extra order information, a note and an optional price, and returns them
 * to the caller. loadExtras prefills both fields and reads the price cap and whether the payment
 * row is shown. A text watcher keeps the price to at most two decimals and without a leading zero.
 * Saving checks the price against the cap and sends content and price back with RESULT_OK.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;

public class OrderExtraInfoActivity extends BaseTitleActivity {

    @Bind(R.id.et_price)
    QuickDelEditView mEtPrice;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.ll_orderextrainfo_payment)
    LinearLayout mLlPayment;


    private Double price;
    private Double priceMax;

    /**
     * Static, so the flag is shared by all instances. loadExtras overwrites it on every create and
     * defaults to true when the extra is absent.
     */
    private static boolean paymentEnabled = true;

    @Override
    protected String getTitleText() {
        return "补充信息";
    }


    @Override
    protected int getLeftTextBgRes() {
        return R.drawable.close;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_extra_info);
        loadExtras();
        mEtPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!Util.isEmpty(s)) {

                    //如果长度大于2 就删除小数点后面的数值
                    if (s.toString().contains(".")) {
                        // Counts the digits after the point. For "12.345" the length is 6 and the
                        // point is at 2, so 6-1-2 = 3 > 2 and the text is cut to indexOf+3, giving
                        // "12.34" with the cursor at the end.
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
                        // A lone "." becomes "0." and the cursor goes after the point, at index 2.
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
        mEtPrice.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        mEtPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Runs after loadExtras, so the flag reflects this intent.
        if (!paymentEnabled) {
            mLlPayment.setVisibility(View.GONE);
        }
    }

    private void loadExtras() {
        paymentEnabled = getIntent().getBooleanExtra("enable_payment", true);
        price = getIntent().getDoubleExtra("price", 0.00);
        priceMax = getIntent().getDoubleExtra("priceMax", 500.00);
        String content = getIntent().getStringExtra("content");
        // A price of 0 or less, including the 0.00 default, leaves the field empty. A price of
        // 12.5 is shown as "12.5".
        if (price > 0.00) {
            mEtPrice.setText(String.format("%s", price));
        }
        if (!TextUtils.isEmpty(content)) {
            mEtContent.setText(content);
        }
    }


    @Override
    protected String getRightText() {
        return "保存";
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        return new SaveClickListener(this);
    }

    final void saveAndReturn() {
        Intent data = new Intent();
        // Newlines are removed so the note comes back as a single line.
        data.putExtra("content", mEtContent.getText().toString().trim().replace("\n", ""));
        // An empty price skips validation, and the result carries only the content.
        if (!Util.isEmpty(mEtPrice.getText().toString().trim())) {
            double price = Util.parseDouble(mEtPrice.getText().toString().trim());
            // The range is inclusive. With the default cap of 500.0, 500 passes, while 500.01
            // shows the toast and keeps the screen open without setting a result.
            if (price > priceMax || price < 0.00) {
                Util.showToast("请输入 0 到" + priceMax + "之间的数字！");
                return;
            } else {
                data.putExtra("price", price);
                this.setResult(Activity.RESULT_OK, data);
                UIUtil.hideSoftInput(OrderExtraInfoActivity.this);
            }
        }
        this.setResult(Activity.RESULT_OK, data);
        this.finish();
    }

    /**
     * Save button listener. onSaveClick calls saveAndReturn.
     */
    static class SaveClickListener implements View.OnClickListener {

        final OrderExtraInfoActivity activity;

        SaveClickListener(OrderExtraInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            onSaveClick(view);
        }

        final void onSaveClick(View view) {
            activity.saveAndReturn();
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
