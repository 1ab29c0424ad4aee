/*
 * Lets the user write an order remark, pick a goods source and enter an order number, then returns
 * them to the calling screen. onCreate first runs initViews, which builds one radio button per
 * configured source name and reads the prefilled id, order number and text from the intent. It
 * then runs initData, which selects a button from that id. The checked-change listener keeps
 * goodsSourcePosition equal to the chosen button's tag. The title bar's save button packs the
 * text, source name, order number and that position into the result intent.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import androidx.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.content.Intent;

import butterknife.Bind;

import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.sendorderservice.model.PTGoodsInfoConfig;
import me.ele.shopcenter.widge.CustomRadioGroup;

/**
 * Task:订单备注
 */
public class RemarkActivity extends BaseTitleActivity {

    /**
     * Used only as the threshold for the over-length toast; nothing here cuts the text, and the
     * counter suffix is written as the literal /50.
     */
    public static final int MAX_CONTENT_LENGTH = 50;

    @Bind(R.id.et_content)
    QuickDelEditView mEtContent;
    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.rg_source_custom)
    CustomRadioGroup mRgSource;
    @Bind(R.id.et_order_num)
    QuickDelEditView mEtOrderNum;
    @Bind(R.id.ll_orderid)
    LinearLayout mLlOrderId;

    /**
     * Display names of the configured goods sources, in config order; a button's tag is its index
     * in this list.
     */
    private List<String> goodsSourceNames;
    /**
     * goodsSourceId, orderId and content are overwritten from the intent in initViews, and
     * getStringExtra gives null for a missing extra.
     */
    private String goodsSourceId = "";
    private String orderId = "";
    private String content = "";
    // 货源类型选择的 position
    int goodsSourcePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent("105779","buy");
        setContentLayout(R.layout.activity_remark);
        // initViews must run before initData, because it reads goods_source_id from the intent and
        // selectSourceByCode then uses that value.
        initViews();
        initData();
    }

    @Override
    protected String getRightText() {
        return "保存";
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(v);
            }

            // Reads the current views rather than the fields loaded from the intent; the source
            // name is the checked button's text and is empty when no button is checked.
            void submit(View v) {
                String content = Util.getValue(mEtContent);
                RadioButton button = (RadioButton) mRgSource
                        .findViewById(mRgSource.getCheckedRadioButtonId());
                String sourcename = "";
                if (button != null) {
                    sourcename = button.getText().toString();
                }
                String orderid = Util.getValue(mEtOrderNum);
                // The 其它 source has no order number, so any text left in the hidden field is
                // dropped from the result.
                if ("其它".equals(sourcename)) {
                    orderid = "";
                }

                Intent intent = new Intent();
                intent.putExtra("content", content);
                intent.putExtra("remarkSourceName", sourcename);
                intent.putExtra("order_id", orderid);
                intent.putExtra("goods_source_position", goodsSourcePosition);
                // The caller reads content, remarkSourceName, order_id and goods_source_position
                // from this intent.
                setResult(RESULT_OK, intent);
                finish();
            }
        };
    }

    private void initData() {
        // Rebuilds goodsSourceNames, which initSourceButtons already filled; the selection below
        // does not read the list.
        loadGoodsSources();
        selectSourceByCode(goodsSourceId);
    }

    private void selectSourceByCode(String goodsSourceId) {
        // Maps a source code to a child index of the radio group: 6→0, 3→1, 2→2, 4→3, and 5, an
        // empty id or any other code → 4. For example, goods_source_id "2" selects the third
        // button. If the group has no child at that index, getChildAt returns null and
        // selectSourceButton does nothing.
        int i = 4;
        if (!Util.isEmpty(goodsSourceId)) {
            switch (goodsSourceId) {
                case "4":
                    i = 3;
                    break;
                case "2":
                    i = 2;
                    break;
                case "3":
                    i = 1;
                    break;
                case "6":
                    i = 0;
                    break;
                case "5":
                default:
                    break;
            }
        }
        selectSourceButton((RadioButton) mRgSource.getChildAt(i));
    }

    private void loadGoodsSources() {
        goodsSourceNames = new ArrayList<String>();
        // With no config or an empty source list the names stay empty, so no buttons are built.
        if (AppConfig.goodsInfoConfig != null && AppConfig.goodsInfoConfig.getGoods_source() != null &&
                AppConfig.goodsInfoConfig.getGoods_source().size() > 0) {
            for (int i = 0; i < AppConfig.goodsInfoConfig.getGoods_source().size(); i++) {
                goodsSourceNames.add(((PTGoodsInfoConfig.GoodsSource) AppConfig.goodsInfoConfig.getGoods_source().get(i)).getName());
            }
        }
    }

    @Override
    protected int getLeftTextBgRes() {
        return R.drawable.close;
    }

    private void initViews() {
        setTitleBackgroundResource(R.color.pt_blue_8AFF);
        initSourceButtons();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // The toast fires at 50 or more characters, and only while the field has
                    // focus, so text set from code does not trigger it. For example, typing the
                    // 50th character shows the toast and the counter reads 50/50.
                    if (mEtContent.getText().length() >= MAX_CONTENT_LENGTH && mEtContent
                            .isFocused()) {
                        Util.showToast("输入不能超过50个字");
                    }

                }
                mTvCount.setText(mEtContent.getText().length() + "/50");
            }
        });
        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reports an Enter key event as handled and any other editor action as not
                // handled.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        if (getIntent() != null) {
            goodsSourceId = getIntent().getStringExtra("goods_source_id");
            orderId = getIntent().getStringExtra("order_id");
            content = getIntent().getStringExtra("content");
        }
        mEtContent.setText(content);
        mEtOrderNum.setText(orderId);

    }

    private void initSourceButtons() {
        loadGoodsSources();
        // Sizes are raw pixel values: each button is 280 px wide with 25 px margins on every side.
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(280, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(25, 25, 25, 25);
        for (int i = 0; i < goodsSourceNames.size(); i++) {
            RadioButton button = new RadioButton(mActivity);
            button.setText(goodsSourceNames.get(i));
            // A transparent button drawable hides the radio circle, so only the background and
            // text colour show the selection.
            button.setButtonDrawable(R.color.transparent);
            button.setTextColor(getResources().getColor(R.color.wmpass_333333));
            button.setTextSize(14);
            button.setPadding(30, 25, 30, 25);
            button.setGravity(Gravity.CENTER);
            button.setBackground(getResources().getDrawable(R.drawable.shape_gray_border_rectangle));
            button.setText(goodsSourceNames.get(i));
            // The tag is the index into goodsSourceNames and becomes goodsSourcePosition when the
            // button is checked.
            button.setTag(i);

            mRgSource.addView(button, lp);
        }
        mRgSource.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton button = (RadioButton) group.findViewById(checkedId);
                // Resets every button to the unselected look and the unchecked state before
                // styling the new one, so only one button looks selected.
                for (int j = 0; j < mRgSource.getChildCount(); j++) {
                    RadioButton radioButton = (RadioButton) mRgSource.getChildAt(j);
                    radioButton.setBackground(getResources().getDrawable(R.drawable.shape_gray_border_rectangle));
                    radioButton.setTextColor(getResources().getColor(R.color.black_33));
                    radioButton.setChecked(false);
                }
                selectSourceButton(button);
                // goodsSourcePosition is written only here, so it stays 0 until the user changes
                // the selection.
                goodsSourcePosition = (int) button.getTag();
            }
        });
    }

    private void selectSourceButton(RadioButton button) {
        if (button != null) {
            button.setTextColor(getResources().getColor(R.color.pt_blue_8AFF));
            button.setBackground(getResources().getDrawable(R.drawable.shape_red_border_rectangle));
            button.setChecked(true);
            // The 其它 source hides the order number row; any other name shows it.
            if ("其它".equals(button.getText())) {
                mLlOrderId.setVisibility(View.GONE);
            } else {
                mLlOrderId.setVisibility(View.VISIBLE);
            }
        }
    }

}
