/*
 * Lets the user pick a bank branch by typing its name. Each typed change that did not come from
 * picking a list item queries getBranchBankList with the province, city and bank code from the
 * launching intent plus the current text. The results are shown in a suggestion list. Tapping an
 * item fills the field, remembers the item and hides the list, and the mIsChoose flag stops that
 * fill from starting a new query. Confirm returns the branch name and id as the activity result,
 * while Cancel just closes the screen.
 */
package com.baidu.waimai.balance.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.adapter.BranchBankNameSugAdapter;
import com.baidu.waimai.balance.ui.model.BranchBankItemModel;
import com.baidu.waimai.balance.ui.model.BranchBankListModel;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

/**
 * 功能描述：支行名称选择
 */
public class BranchBankNameSugActivity extends BaseTitleActivity {
    /**
     * mActivity, mBranchBankSugEv and mBranchBankItemModel are package-private because the
     * listener classes ConfirmClickListener and CancelClickListener read them directly.
     */
    Activity mActivity;
    /**
     * 输入的支行名称
     */
    QuickDelEditView mBranchBankSugEv;
    /**
     * 地点信息
     */
    private TextView mBranchBankLocalTv;
    /**
     * 联想支行列表
     */
    private ListView mBranchBankSugLv;

    /**
     * 银行编码
     */
    private String mBankCodeStr;
    /**
     * 银行名称
     */
    private String mBankNameStr;
    /**
     * 城市 ID
     */
    private String mCityIdStr;
    /**
     * 城市名称
     */
    private String mCityNameStr;
    /**
     * 省份名称
     */
    private String mProvinceNameStr;
    /**
     * 省份 ID
     */
    private String mProvinceIdStr;
    /**
     * 软键盘管理
     */
    private InputMethodManager mInputManager;

    private BranchBankNameSugAdapter mAdapter;
    /**
     * Holds the latest lookup response. A null value means the last request failed, and the list
     * is then hidden.
     */
    private BranchBankListModel mBranchBankListModel;

    /**
     * 选择的支行信息
     */
    BranchBankItemModel mBranchBankItemModel;
    /**
     * 是否是选择而输入
     */
    private boolean mIsChoose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set first because the item-click handler and both title listeners pass mActivity
        // to UIUtil.hideSoftInput.
        mActivity = this;
        initContentView(R.layout.activity_branch_bank_name_sug);
        // initData must come before initView, which builds the location label from the extras.
        // With bank "A", province "B" and city "C" the label reads "A>B>C", and a missing extra
        // shows as "null" in that string.
        initData();
        initView();
        initAction();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mBankCodeStr = intent.getStringExtra("no");
            mBankNameStr = intent.getStringExtra("name");
            mCityIdStr = intent.getStringExtra("city_id");
            mCityNameStr = intent.getStringExtra("city_name");
            mProvinceNameStr = intent.getStringExtra("province_name");
            mProvinceIdStr = intent.getStringExtra("province_id");
        }
    }

    private void initView() {

        mBranchBankLocalTv = (TextView) $(R.id.tv_branch_bank_local);
        mBranchBankSugEv = (QuickDelEditView) $(R.id.et_branch_bank_name);
        mBranchBankSugLv = (ListView) $(R.id.lv_sug_branch_bank_name);
        mBranchBankLocalTv.setText(mBankNameStr + ">" + mProvinceNameStr + ">" + mCityNameStr);
        getTitleView().setRightTextColor(Util.getColor(R.color.red));
        getTitleView().setLeftTextColor(Util.getColor(R.color.red));
    }

    private void initAction() {
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mAdapter = new BranchBankNameSugAdapter(this);
        mBranchBankSugLv.setAdapter(mAdapter);
        mBranchBankSugLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's object is cast to BranchBankItemModel and becomes the
                // remembered choice that Confirm reports.
                if (mAdapter != null) {
                    Object item = parent.getItemAtPosition(position);
                    if (item != null) {
                        UIUtil.hideSoftInput(mActivity);//隐藏键盘
                        // The flag is set before setText, so the text change that setText causes
                        // is skipped by the watcher instead of starting a new lookup.
                        mIsChoose = true;
                        mBranchBankItemModel = (BranchBankItemModel) item;
                        mBranchBankSugEv.setText(mBranchBankItemModel.getBranchBankName());
                        // This moves the cursor to the end of the chosen branch name.
                        mBranchBankSugEv.setSelection(Util.getValue(mBranchBankSugEv).length());
                        hideSug();
                    }
                }
            }
        });
        // 滑动列表隐藏软键盘
        mBranchBankSugLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden only when the user starts dragging the list, not on fling
                // or idle.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    mInputManager.hideSoftInputFromWindow(mBranchBankSugEv.getWindowToken(), 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mBranchBankSugEv.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 防止选择完成后自动联想
                if (mIsChoose) {
                    // The flag is cleared after skipping exactly one change, so the user's next
                    // edit queries again.
                    mIsChoose = false;
                    return;
                }
                // Empty text hides the list without a request. Each non-empty change sends one
                // request with the full current text.
                if (Util.isEditTextEmpty(mBranchBankSugEv)) {
                    hideSug();
                } else {
                    getBranchBankList(Util.getValue(mBranchBankSugEv));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getBranchBankList(String bankNameStr) {
        getNetInterface().getBranchBankList(mProvinceIdStr, mCityIdStr, mBankCodeStr, bankNameStr,
                new RiderCallBack<BranchBankListModel>(this) {
                    @Override
                    public void onResultSuccess(BranchBankListModel model) {
                        mBranchBankListModel = model;
                        updateBranchBankList();
                    }

                    @Override
                    public void onResultFailure(int errorCode, String errMsg) {
                        // A failure clears the old result, so stale suggestions are hidden rather
                        // than shown.
                        mBranchBankListModel = null;
                        updateBranchBankList();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
    }

    /**
     * A null model hides the list. Otherwise the list is shown and its items go to the adapter.
     */
    private void updateBranchBankList() {
        if (mBranchBankListModel == null) {
            hideSug();
        } else {
            showSug();
            mAdapter.setGroup(mBranchBankListModel.getList());
        }
    }

    private void hideSug() {
        Util.hideView(mBranchBankSugLv);
    }

    private void showSug() {
        Util.showView(mBranchBankSugLv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 显示软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mBranchBankSugEv, 0);
            }
        }, 500);
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        // The base title bar takes its right (confirm) and left (cancel) click behavior from these
        // two overrides.
        return new ConfirmClickListener(this);
    }

    @Override
    protected View.OnClickListener getLeftClickListener() {
        return new CancelClickListener(this);
    }

    @Override
    protected String getTitleName() {
        return "支行名称";
    }

    @Override
    protected int getLeftIconResId() {
        return -1;
    }

    @Override
    protected String getRightTitleText() {
        return "确定";
    }

    @Override
    protected String getLeftTitleText() {
        return "取消";
    }

    @Override
    protected String getLogTag() {
        return "BranchBankNameSugActivity";
    }

    static class ConfirmClickListener implements View.OnClickListener {
        final BranchBankNameSugActivity activity;

        ConfirmClickListener(BranchBankNameSugActivity activity) {
            this.activity = activity;
        }

        /**
         * An empty field shows a toast and keeps the screen open. Otherwise the result always
         * carries the typed text as "branch_bank_name". "branch_bank_no" is the picked item's id,
         * or "" if no item was ever picked.
         */
        final void onClick$___twin___(View v) {
            if (Util.isEditTextEmpty(this.activity.mBranchBankSugEv)) {
                Util.showToast("请填写支行名称");
                return;
            }
            UIUtil.hideSoftInput(this.activity.mActivity);
            Intent intent = new Intent();
            intent.putExtra("branch_bank_name", Util.getValue(this.activity.mBranchBankSugEv));
            if (this.activity.mBranchBankItemModel != null) {
                intent.putExtra("branch_bank_no", this.activity.mBranchBankItemModel.getBranchBankId());
            } else {
                intent.putExtra("branch_bank_no", "");
            }
            // RESULT_OK with these extras is returned to the caller before the screen finishes.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.doFinish();
        }

        @Override
        public void onClick(View v) {
            try {
                BranchBankNameSugActivity$ConfirmClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
            throw (T) e;
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        final BranchBankNameSugActivity activity;

        CancelClickListener(BranchBankNameSugActivity activity) {
            this.activity = activity;
        }

        /**
         * This hides the keyboard and finishes. No setResult call is made here.
         */
        final void onClick$___twin___(View v) {
            UIUtil.hideSoftInput(this.activity.mActivity);
            this.activity.doFinish();
        }

        @Override
        public void onClick(View v) {
            try {
                BranchBankNameSugActivity$CancelClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        /**
         * T is inferred as RuntimeException at the call site and the cast is erased, so any
         * Throwable, checked or not, propagates unchanged.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
            throw (T) e;
        }
    }
}
