/*
 * Lets the user pick a feedback category and type up to 200 characters, then submits both. On
 * creation the category list is fetched from the server and turned into wheel items. selectType
 * shows these in a WheelPopWindow, whose OK button stores the chosen key in selectedType and
 * displays its value. submit checks that a type and non-blank text exist before sending, and
 * finishes the screen on success.
 */
package me.ele.shopcenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.waimai.balance.ui.model.WheelItemModel;
import com.baidu.waimai.balance.ui.widge.WheelPopWindow;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.FeedbackModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.ToastUtil;

public class FeedbackActivity extends BaseTitleActivity {

    @Bind(R.id.tv_feedback_type)
    TextView mTvFeedbackType;
    @Bind(R.id.et_feedback_text)
    EditText mEtFeedbackText;
    @Bind(R.id.tv_text_count)
    TextView mTvTextCount;
    @Bind(R.id.bt_submit)
    Button mBtSubmit;

    /**
     * Empty until a wheel choice is confirmed; submit refuses to send while it is empty.
     */
    String selectedType = "";

    WheelPopWindow wheelPopWindow;
    private List<WheelItemModel> wheelItems;
    /**
     * One above the 200 shown in the counter, so the toast fires when the text reaches 201
     * characters.
     */
    private int maxLength = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_feedback);
        initTitleView();
        setupTitleBar();
    }

    private void initTitleView(){
        // The retry action on the error view fetches the category list again.
        setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupTitleBar();
            }
        });

        wheelPopWindow = new WheelPopWindow(mActivity, getContentView(), 1);
        wheelPopWindow.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = wheelPopWindow.getOneWheelItemModel().getValue();
                // The key is sent to the server in submit, while the value is only displayed.
                selectedType = wheelPopWindow.getOneWheelItemModel().getKey();
                mTvFeedbackType.setText(value);
                wheelPopWindow.dismiss();
            }
        });

        mEtFeedbackText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Only an exact length of 201 shows the toast and leaves the counter
                    // unchanged; e.g. 120 characters show "120/200", and every other length
                    // updates the counter.
                    if (s.length() == maxLength) {
                        ToastUtil.show("最多输入200字！");
                    } else {
                        mTvTextCount.setText(s.length() + "/200");
                    }

                }
            }
        });
    }

    final void setupTitleBar() {
        getNetInterface()
                .getFeedbackTypes(new ResponseCallback<FeedbackModel>(mActivity) {
                    @Override
                    public void onResultSuccess(FeedbackModel data) {
                        super.onResultSuccess(data);
                        if (data != null && data.getFeedback_type_list() != null && data.getFeedback_type_list().size() > 0) {
                            List<FeedbackModel.FeedbackType> items = data.getFeedback_type_list();
                            // Builds a new list on each response, indexed by position, from each
                            // type's category number and name; a null or empty list shows the
                            // error view instead.
                            wheelItems = new ArrayList<>();
                            for (int i = 0; i < items.size(); i++) {
                                WheelItemModel wheelItem = new WheelItemModel(i, items.get(i).getCategory_num(), items.get(i).getCategory_name());
                                wheelItems.add(wheelItem);
                            }


                        } else {
                            showErrorView();
                        }
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @OnClick(R.id.bt_submit)
    void submit() {
        // Text is trimmed before both the check and the send, so input made only of whitespace
        // counts as empty.
        if (TextUtils.isEmpty(selectedType)) {
            Util.showToast("请选择反馈类型");
        } else if (TextUtils.isEmpty(mEtFeedbackText.getText().toString().trim())) {
            Util.showToast("请选择反馈信息");
        } else {
            getNetInterface(true).submitFeedback(selectedType, mEtFeedbackText.getText().toString().trim(), new ResponseCallback<Void>(mActivity) {
                @Override
                public void onResultSuccess(Void data) {
                    super.onResultSuccess(data);
                    Util.showToast("提交成功！");
                    // The screen closes only from onResultSuccess, after the success toast.
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.tv_feedback_type)
    void selectType() {
        // Does nothing until setupTitleBar has loaded at least one type, so tapping before the
        // response arrives opens no picker.
        if (wheelItems != null && wheelItems.size() > 0) {
            wheelPopWindow.setData(wheelItems);
            wheelPopWindow.show();
        }
    }
}
