/*
 * Shows the result of one withdrawal. start puts a withdraw number and an entrance string into the
 * intent; initTitleView reads them back, turning missing or empty values into "", and
 * setupTitleBar sends both to requestWithdrawStatus. A non-null response is drawn by showStatus,
 * which picks the icon from the status code and shows the finish time only for status 3.
 */
package me.ele.shopcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.WithdrawStatusModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.ClickThrottleUtil;

public class PTWithDrawStatusActivity extends BaseTitleActivity {

    /**
     * Extra keys written by start and read in initTitleView.
     */
    public static final String EXTRA_WITHDRAW_NO = "key_withdrawno";
    public static final String EXTRA_FROM_PAGE = "key_withdraw_from_page";
    public static final String EXTRA_ENTRANCE = "entrance";
    @Bind(R.id.iv_status_icon)
    ImageView statusIcon;
    @Bind(R.id.tv_status_text)
    TextView statusText;
    @Bind(R.id.tv_status_tip)
    TextView statusTip;
    @Bind(R.id.withdraw_money)
    TextView money;
    @Bind(R.id.apply_time)
    TextView applyTime;
    @Bind(R.id.withdraw_time_section)
    View withdrawTimeSection;
    @Bind(R.id.withdraw_time)
    TextView withdrawTime;
    @Bind(R.id.withdraw_bank_info)
    TextView bank;
    @Bind(R.id.withdraw_reason)
    TextView reason;

    /**
     * Both default to "" and stay non-null, since they go straight into the status request.
     */
    String withdrawNo = "";
    String fromPage = "";

    @Override
    protected String getTitleText() {
        return "提现结果";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pt_withdraw_status);
        initTitleView();
        setupTitleBar();
    }


    void initTitleView() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra(EXTRA_WITHDRAW_NO)) {
                withdrawNo = intent.getStringExtra(EXTRA_WITHDRAW_NO);
            }
            // Turns a null extra into ""; for example, the apply screen passes "" for the number,
            // so the request is sent without one.
            if (TextUtils.isEmpty(withdrawNo)) {
                withdrawNo = "";
            }
            if (intent.hasExtra(EXTRA_FROM_PAGE)) {
                fromPage = intent.getStringExtra(EXTRA_FROM_PAGE);
            }
            if (TextUtils.isEmpty(fromPage)) {
                fromPage = "";
            }
        }
    }

    void setupTitleBar() {

        // Needs initTitleView to run first, or it sends the empty defaults. On failure the views
        // keep their layout values.
        getNetInterface().requestWithdrawStatus(fromPage, withdrawNo, new ResponseCallback<WithdrawStatusModel>(mActivity) {
            @Override
            public void onSuccess(WithdrawStatusModel responseData) {
                super.onSuccess(responseData);
                if (null != responseData) {
                    showStatus(responseData);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    void showStatus(WithdrawStatusModel model) {
        if (null != model) {
            statusIcon.setImageResource(getStatusIcon(model.getStatus()));
            statusText.setText(model.getStatusName());
            statusTip.setText(model.getTipMessage());
            money.setText(ClickThrottleUtil.formatWithdrawAmount(model.getWithdrawAmount()) + "元");
            applyTime.setText(model.getCreatedAt());
            // Status 3 is also the status that gets the success icon in getStatusIcon.
            if (3 == model.getStatus()) {
                withdrawTime.setText(model.getFinishAt());
                withdrawTimeSection.setVisibility(View.VISIBLE);
            } else {
                withdrawTimeSection.setVisibility(View.GONE);
            }
            // Fills the withdraw_status_bank string resource with the card tail first and the bank
            // name second.
            bank.setText(String.format(getResources().getString(R.string.withdraw_status_bank),
                    model.getCardEndNo(), model.getBankName()));
            reason.setText(model.getApplyReason());
        }
    }

    /**
     * Status 2 gets the fail icon and status 3 the success icon; every other value, including
     * unknown ones, keeps the in-progress icon.
     */
    int getStatusIcon(int status) {
        int icon = R.drawable.icon_withdraw_doing;
        switch (status) {
            case 2:
                icon = R.drawable.icon_withdraw_fail;
                break;
            case 3:
                icon = R.drawable.icon_withdraw_success;
                break;
            default:
                break;

        }
        return icon;
    }

    /**
     * The caller passes entrance before withdrawNo; they are stored under EXTRA_FROM_PAGE and
     * EXTRA_WITHDRAW_NO, and both callers shown pass "" as the entrance.
     */
    public static void start(Activity activity, String entrance, String withdrawNo) {
        Intent intent = new Intent(activity, PTWithDrawStatusActivity.class);
        intent.putExtra(EXTRA_WITHDRAW_NO, withdrawNo);
        intent.putExtra(EXTRA_FROM_PAGE, entrance);
        activity.startActivity(intent);
    }
}
