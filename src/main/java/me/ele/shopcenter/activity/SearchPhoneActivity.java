/*
 * Phone-entry screen that suggests matching phone records as the user types. ButterKnife.bind must
 * come first in onCreate, because both setup methods use the bound fields. Text edits are
 * debounced through the shared handler into searchRunnable, which refreshes the suggestion list.
 * Picking a suggestion returns its phone, coordinates and place. Submitting returns only the typed
 * phone. The back button and back key cancel without a result.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.waimai.rider.base.utils.UIUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.listview.PhoneSugListview;
import me.ele.shopcenter.model.addorder.PhoneSugModel;

public class SearchPhoneActivity extends BaseActivity{
    /**
     * Shared by the text watcher and searchRunnable, so that each edit can cancel a search that is
     * still pending.
     */
    private Handler handler = new Handler();

    @Bind(R.id.shopsearch_actionbar_back)
    ImageButton mShopsearchActionbarBack;
    @Bind(R.id.et_search)
    QuickDelEditView mSearchEt;
    @Bind(R.id.lv_address_search)
    PhoneSugListview mLvAddressSearch;
    @Bind(R.id.shopsearch_actionbar_submit)
    TextView mShopsearchActionbarSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_sug);
        ButterKnife.bind(this);

        // Runs before the text watcher is attached, so a phone number passed in does not start a
        // search until the user edits it.
        fillPhoneFromIntent();
        setupListeners();
    }

    private void setupListeners() {
        // After 500ms, focuses the field, opens the keyboard and places the cursor. It uses a
        // separate Handler, so removeCallbacks does not cancel it.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                mSearchEt.requestFocus();
                UIUtil.showSoftInput(mActivity);
                UIUtil.setSelection(mSearchEt);
            }

        }, 500);
        mShopsearchActionbarSubmit.setVisibility(View.VISIBLE);
        mLvAddressSearch.getListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhoneSugModel.PhoneSugItem phoneSugItem = (PhoneSugModel.PhoneSugItem) mLvAddressSearch.getListView().getRefreshableView().getAdapter().getItem(position);
                // A suggestion is returned only if it has a phone number; otherwise a toast is
                // shown and the screen stays open.
                if (phoneSugItem != null && !TextUtils.isEmpty(phoneSugItem.getPhone())) {
                    returnResult(phoneSugItem.getPhone(), phoneSugItem.getLatitude(), phoneSugItem.getLongitude(), phoneSugItem.getPoi_name(), phoneSugItem.getAddress());
                } else {
                    Util.showLongToast("服务数据不完整，请正常输入手机号后返回");
                }
            }
        });

        // The keyboard's next action acts like submit; returning true consumes the event.
        mSearchEt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean flag = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        back();
                        flag = true;
                        break;
                }
                return flag;
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending search and schedules a new one only when the text
                // is longer than 4 characters. For example, typing 13800 schedules a search, and
                // each further keystroke within 500ms restarts the wait.
                handler.removeCallbacks(searchRunnable);
                if (mSearchEt.getText().toString() != "" && mSearchEt.getText().toString().length() > 4) {
                    handler.postDelayed(searchRunnable, 500);
                }
            }
        });
        mSearchEt.setHint("请输入电话");
        mSearchEt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Refreshes the suggestions using the trimmed text, then makes the list visible.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSearchEt.getText().toString() != "") {
                mLvAddressSearch.setDataAndRefresh(mSearchEt.getText().toString().trim());
            }
            if (mLvAddressSearch != null) {
                mLvAddressSearch.setVisibility(View.VISIBLE);
            }
        }
    };

    private void fillPhoneFromIntent() {
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mSearchEt.setText(phone);
        }
    }

    /**
     * Returns the typed text untrimmed, with coordinates 0 and 0 and an empty place name and
     * address.
     */
    @OnClick(R.id.shopsearch_actionbar_submit)
    void back() {
        returnResult(mSearchEt.getText().toString(), 0, 0, "", "");
    }

    /**
     * Every result carries isSelect true along with all five values. setResult comes before finish
     * so that the caller receives it, and the fade transition is applied after finish.
     */
    private void returnResult(String phone, double lat, double lng, String poiName, String poiAddress) {
        Intent intent = new Intent();
        intent.putExtra("isSelect", true);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("poi_address", poiAddress);
        intent.putExtra("poiName", poiName);
        intent.putExtra("phone", phone);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Finishes without setting a result, so the caller gets the default cancelled result.
     */
    @OnClick(R.id.shopsearch_actionbar_back)
    void cancel() {
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through cancel so it uses the same fade transition; returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
