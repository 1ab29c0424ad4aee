/*
 * Lets the user edit an order remark, optionally appending quick-remark phrases fetched from the
 * server, and hands the text back to the caller. onCreate sets the layout, starts the quick-remark
 * request, reads the incoming "content" extra, fills the input and attaches a length watcher,
 * styles the title bar, and wires the save button. The request callback either builds one radio
 * button per phrase or hides the quick-remark section. Saving returns the input text under
 * "content" with RESULT_OK and finishes.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.addorder.QuickRemarkModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.AppLogger;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.widge.CustomRadioGroup;

/**
 * 备注页面
 */
public class PTRemarkActivity extends BaseTitleActivity {

    @Bind(R.id.pt_remark_input_editview)
    EditText mEtContent;
    @Bind(R.id.pt_remark_text_count_view)
    TextView mTvCount;
    @Bind(R.id.pt_remark_source_text_radiogroup)
    CustomRadioGroup mRgSource;
    @Bind(R.id.pt_remark_save_textview)
    TextView mRemarkSaveTextView;
    @Bind(R.id.pt_remark_source_quick_input_textview)
    TextView mRemarkSourceQuickInputTextview;

    private String pendingText = "";
    private String pendingHint = "";
    private int selectedIndex;
    private String initialContent = "";
    private final String defaultFlag = "5";
    private List<QuickRemarkModel.QuickSubModel> quickRemarks;
    /**
     * Any length at or above this counts as the limit in updateTitleVisibility; typing the 47th
     * character shows the toast and sets the counter to "47/50个字".
     */
    private final int maxLength = 47;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 备注页面埋点
        Analytics.track("105779", "buy");
        setContentLayout(R.layout.activity_pt_remark);

        fetchQuickRemarks();
        // Must run before applyTitleStyle, which copies initialContent into the input.
        initTitleView();
        applyTitleStyle();
        setupTitleBar();
        applyLightBgStyle();
    }

    @Override
    protected String getTitleText() {
        return "备注";
    }

    /**
     * 读取传入的备注内容
     */
    private void initTitleView() {
        if (getIntent() == null) {
            return;
        }
        // When the extra is absent this is null; setText treats null as empty and the save button
        // starts disabled.
        initialContent = getIntent().getStringExtra("content");
    }

    /**
     * 设置 title 自定义风格
     */
    private void setupTitleBar() {
        getTitleView().setBackground(getResources().getDrawable(R.drawable.shape_pt_blue_add_order_top_bg));
        getTitleView().getmLeftView().getmBgView().setImageResource(R.drawable.add_order_top_back_icon);
        getTitleView().getmMidView().setTextColor(getResources().getColor(R.color.white));
        getTitleView().getmRightView().setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 当备注内容长度达到 maxLength 时进行提示
     *
     * @return 是否达到最长字数
     */
    private boolean updateTitleVisibility() {
        boolean isOverMaxLength = false;
        // Called from all three watcher callbacks, so beforeTextChanged checks the old text while
        // the other two check the new text. At the limit it moves the cursor to the end and
        // refreshes the counter before returning true.
        if (mEtContent.getText().length() >= maxLength) {
            Util.showToast("输入不能超过50个字");
            isOverMaxLength = true;
            mEtContent.setSelection(mEtContent.getText().toString().length());
            mTvCount.setText(mEtContent.getText().length() + "/50个字");
            return true;
        }
        return isOverMaxLength;
    }

    /**
     * 初始化输入框内容及字数统计
     */
    private void applyTitleStyle() {

        mEtContent.setText(initialContent);
        mTvCount.setText(mEtContent.getText().length() + "/50个字");

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppLogger.log("onTextChanged");
                if (updateTitleVisibility()) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                AppLogger.log("beforeTextChanged");
                if (updateTitleVisibility()) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Under the limit the counter, cursor and save-button state follow the new text;
                // at the limit the counter is refreshed inside updateTitleVisibility and the save
                // button keeps its previous state.
                boolean isOverMaxLength = updateTitleVisibility();
                if (isOverMaxLength) {
                    // 字数越界不做处理
                } else {
                    mTvCount.setText(mEtContent.getText().length() + "/50个字");
                    mEtContent.setSelection(mEtContent.getText().length());
                    updateSaveButtonState(mEtContent.getText().toString());
                }
            }
        });
        // Sets the starting enabled state from the incoming text, since the watcher only fires on
        // later edits.
        updateSaveButtonState(initialContent);
    }

    /**
     * 展示快捷备注按钮
     */
    private void applyDeepBgStyle() {
        setQuickSectionVisible(true);
        RadioGroup.LayoutParams rg_params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);

        // Margins and the padding below are in pixels, while setTextSize(14) is in scaled pixels.
        rg_params.setMargins(15, 15, 15, 15);

        if (quickRemarks != null && quickRemarks.size() > 0) {

            for (int i = 0; i < quickRemarks.size(); i++) {
                RadioButton btn = new RadioButton(mActivity);
                btn.setText(quickRemarks.get(i).getName());
                // Replaces the radio indicator with a transparent resource so only the background
                // shape shows.
                btn.setButtonDrawable(R.color.transparent);
                btn.setTextColor(getResources().getColor(R.color.black_66));
                btn.setTextSize(14);
                btn.setPadding(30, 25, 30, 25);
                btn.setGravity(Gravity.CENTER);
                btn.setBackground(getResources().getDrawable(R.drawable.shape_pt_remark_radio_button_normal));
                // The tag holds the button's position in quickRemarks.
                btn.setTag(i);


                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLogger.log("");
                        final RadioButton radio = (RadioButton) v;
                        appendQuickRemark(radio);
                    }
                });

                mRgSource.addView(btn, rg_params);
            }

        }


    }

    /**
     * 设置 快捷备注点击 样式
     */
    private void highlightQuickButton(RadioButton radio) {
        // A null radio leaves every button's styling untouched.
        if (radio == null) {
            return;
        }
        radio.setTextColor(getResources().getColor(R.color.pt_blue_0076FF));
        radio.setBackground(getResources().getDrawable(R.drawable.shape_pt_remark_radio_button_checked));
        radio.setChecked(true);
    }

    /**
     * 把快捷备注加上
     */
    private void appendQuickRemark(RadioButton radio) {
        // An empty input is replaced by the phrase. A non-empty one gets a comma and the phrase,
        // e.g. "A" plus "B" gives "A,B", unless it is already longer than 47 characters. Each
        // setText fires the watcher, which updates the counter and save button.
        if (TextUtils.isEmpty(Util.getValue(mEtContent))) {
            mEtContent.setText(radio.getText().toString());
        } else {
            if (mEtContent.getText().toString().length() > 47) {
                Util.showToast("输入不能超过50个字");
                mEtContent.setSelection(mEtContent.getText().toString().length());
            } else {
                String text = mEtContent.getText().toString();
                mEtContent.setText(text + "," + radio.getText());
            }
        }
    }

    private void updateSaveButtonState(String text) {
        // Null or empty text disables saving, so an empty remark cannot be returned.
        if (!TextUtils.isEmpty(text)) {
            mRemarkSaveTextView.setEnabled(true);
        } else {
            mRemarkSaveTextView.setEnabled(false);
        }
    }

    private void setQuickSectionVisible(boolean visible) {
        // The label and the button group are always shown or hidden together.
        if (visible) {
            mRemarkSourceQuickInputTextview.setVisibility(View.VISIBLE);
            mRgSource.setVisibility(View.VISIBLE);
        } else {
            mRemarkSourceQuickInputTextview.setVisibility(View.GONE);
            mRgSource.setVisibility(View.GONE);
        }
    }

    /**
     * 保存备注并返回
     */
    private void applyLightBgStyle() {
        mRemarkSaveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = Util.getValue(mEtContent);
                Intent intent = new Intent();
                // Uses the same "content" key that initTitleView reads, so the caller sends and
                // receives the remark under one key.
                intent.putExtra("content", value);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void fetchQuickRemarks() {

        mActivity.getNetInterface().getQuickRemarks(new ResponseCallback<QuickRemarkModel>(mActivity) {
            @Override
            public void onSuccess(QuickRemarkModel data) {
                super.onSuccess(data);
                LogUtil.i("" + data);

                // Only a non-empty phrase list builds buttons; a null response or an empty list
                // hides the section.
                if (data != null && data.getMsg_list().size() > 0) {
                    quickRemarks = data.getMsg_list();
                    // Adds one button per phrase to mRgSource; it runs only from this callback,
                    // once for each request.
                    applyDeepBgStyle();
                } else {
                    setQuickSectionVisible(false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                LogUtil.i("message : " + msg);
                // On a failed request the section stays hidden, and free-text entry and saving
                // still work.
                setQuickSectionVisible(false);
            }

        });

    }
}
