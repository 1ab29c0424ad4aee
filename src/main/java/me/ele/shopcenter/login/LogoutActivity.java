/*
 * Runs the account-deletion screen: it shows the user's masked phone number and requires the
 * agreement checkbox before anything else happens. Tapping the SMS or password button asks the
 * server for the account status, which either blocks with a tips dialog, asks for confirmation, or
 * goes straight to a verification dialog. The SMS path refreshes the user, then opens a countdown
 * dialog for a code. The other path opens a dialog that takes a phone number and can fall back to
 * the SMS dialog. Both paths end in submitLogout, which on success opens LogoutSuccessActivity
 * after a short delay.
 */
package me.ele.shopcenter.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.utils.DialogUtil;
import com.baidu.waimai.pass.ui.widget.QuickDelEditView;
import com.baidu.waimai.rider.base.utils.LogUtil;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.activity.BaseTitleActivity;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.CityNameFormatter;
import me.ele.shopcenter.util.DialogHelper;
import me.ele.shopcenter.util.DialogHelper.DialogCallback;
import me.ele.shopcenter.util.DialogHelper.DialogCountdownCallback;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.model.AccountDisableModel;
import me.ele.shopcenter.model.AccountValidModel;
import me.ele.shopcenter.model.PTUpdateUserModel;
import me.ele.shopcenter.widge.CountDownButton;
import me.ele.shopcenter.widge.PassWordLayout;

public class LogoutActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView titleView3;
    private ImageView firstIcon;
    private TextView firstText;
    private ImageView secondIcon;
    private TextView secondText;
    private ImageView thirdIcon;
    private TextView thirdText;
    private Button pwdButton;
    private Button smsButton;
    private CheckBox protocolCheckBox;
    private TextView protocolText;
    private TextView bindPhoneText;
    private TextView bindPhoneView;
    /**
     * After setupTitleBar this holds the masked number, and applyDeepBgStyle passes that masked
     * value to the countdown dialog.
     */
    String phoneNumber = "";
    /**
     * Created during field initialization, so it uses the looper of the thread that constructs the
     * activity; the delayed result runnables in submitLogout are posted here.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_logout);

        // setupTitleBar must run before initTitleView because it assigns protocolCheckBox and
        // protocolText; the other order would pass and dereference null.
        setupTitleBar();
        initTitleView();
        applyTitleStyle();
    }

    private void initTitleView() {
        // formatProtocol builds the agreement text from the checkbox, so this depends on
        // setupTitleBar having found the checkbox.
        SpannableStringBuilder builder = CityNameFormatter.formatProtocol(protocolCheckBox, this);
        setProtocolText(builder);
    }

    private void setProtocolText(SpannableStringBuilder builder) {
        protocolText.setText(builder);
        // LinkMovementMethod makes clickable spans in the text react to taps, and the transparent
        // highlight hides the pressed-link color.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
    }

    private void setupTitleBar() {
        titleView3 = (TextView) findViewById(R.id.tv_title);
        firstIcon = (ImageView) findViewById(R.id.iv_first);
        firstText = (TextView) findViewById(R.id.tv_first);
        secondIcon = (ImageView) findViewById(R.id.iv_second);
        secondText = (TextView) findViewById(R.id.tv_second);
        thirdIcon = (ImageView) findViewById(R.id.iv_third);
        thirdText = (TextView) findViewById(R.id.tv_third);

        bindPhoneText = findViewById(R.id.tv_bind_phone);
        smsButton = findViewById(R.id.btn_sms);
        smsButton.setOnClickListener(this);
        pwdButton = findViewById(R.id.btn_pwd);
        pwdButton.setOnClickListener(this);
        // If getPhone() returns null or empty, the masking is skipped and string concatenation
        // later prints "null" or nothing in the label.
        phoneNumber = AccountManager.getInstance().getUser().getPhone();
        // Masks digits 4–7: "13812345678" (length 11) becomes "138" + "****" + "5678"; numbers of
        // 7 characters or fewer are shown unmasked.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 7) {
            phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
        }
        bindPhoneText.setText("将" + phoneNumber + "所绑定的账号注销");
        bindPhoneView = findViewById(R.id.tv_bind_phone);
        titleView3.setOnClickListener(this);
        firstIcon.setOnClickListener(this);
        firstText.setOnClickListener(this);
        secondIcon.setOnClickListener(this);
        secondText.setOnClickListener(this);
        thirdIcon.setOnClickListener(this);
        thirdText.setOnClickListener(this);
        protocolCheckBox = findViewById(R.id.cb_protocal);
        protocolText = findViewById(R.id.tv_protocal);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.logout_account);
    }

    private void applyTitleStyle() {
    }

    private void handleClick(View v) {
        // Only the two action buttons do anything here; the title and icon views also registered
        // as listeners fall through with no action.
        switch (v.getId()) {
            case R.id.btn_sms:
                validateAccount(true);
                break;
            case R.id.btn_pwd:
                validateAccount(false);
                break;
        }
    }

    private void validateAccount(final boolean isSms) {
        // Nothing is sent to the server until the agreement box is ticked; otherwise only a hint
        // toast appears.
        if (!protocolCheckBox.isChecked()) {
            ToastUtil.show((Object) getString(R.string.read_protocol_hint));
            return;
        }
        // isSms is sent with the status request and kept for the later startVerification call.
        getNetInterface().requestAccountStatus(isSms, new ResponseCallback<AccountValidModel>(this) {

            @Override
            public void onFailure(int errCode, String msg) {
                LogUtil.i(" requestSendRegistSms onResultFailure message : " + msg);
                ToastUtil.show((Object) msg);
            }

            @Override
            public void onSuccess(AccountValidModel data) {
                LogUtil.i(" requestSendRegistSms onResultSuccess data : " + data);
                // Status 0 goes straight to verification, 1–4 block with a server-supplied
                // message, and 5 asks for confirmation first.
                switch (data.getAccount_status()) {
                    case 0:
                        startVerification(isSms);
                        break;
                    case 1:
                        // Statuses 1 through 4 show the same dismiss-only tips dialog with the
                        // server's title and content, and the flow stops there.
                        DialogUtil.showTips(LogoutActivity.this.mActivity, data.getTitle(), data.getContent(),
                                getString(R.string.i_know), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, true, true).show();
                        break;
                    case 2:
                        DialogUtil.showTips(LogoutActivity.this.mActivity, data.getTitle(), data.getContent(),
                                getString(R.string.i_know), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, true, true).show();
                        break;
                    case 3:
                        DialogUtil.showTips(LogoutActivity.this.mActivity, data.getTitle(), data.getContent(),
                                getString(R.string.i_know), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, true, true).show();
                        break;
                    case 4:
                        DialogUtil.showTips(LogoutActivity.this.mActivity, data.getTitle(), data.getContent(),
                                getString(R.string.i_know), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, true, true).show();
                        break;
                    case 5:
                        // Status 5 continues only through the second (still log out) button; the
                        // first button has a null listener and leaves the flow ended.
                        DialogHelper.showConfirm(LogoutActivity.this,
                                data.getTitle(), data.getContent(),
                                getString(R.string.not_logout),
                                getString(R.string.still_logout), null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startVerification(isSms);
                                    }
                                },
                                true, true);
                        break;
                    // Unknown statuses are ignored with no feedback to the user.
                    default:

                        break;
                }

            }
        });

    }

    private void startVerification(final boolean isSms) {
        // true leads to the SMS-code dialog through a user refresh; false leads to the
        // phone-number dialog.
        if (isSms) {
            //更新数据，弹出短信输入弹窗
            updateTitleVisibility();
        } else {
            applyLightBgStyle();
        }
    }

    private void updateTitleVisibility() {
        // The countdown dialog opens only after requestUpdateUser succeeds; on failure the message
        // is toasted and the flow stops.
        getNetInterface().requestUpdateUser(new ResponseCallback<PTUpdateUserModel>(this) {
            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtil.i(" requestSendRegistSms onResultFailure message : " + msg);
                ToastUtil.show((Object) msg);
            }

            @Override
            public void onSuccess(PTUpdateUserModel responseData) {
                LogUtil.i(" requestSendRegistSms onResultSuccess data : " + responseData);
                applyDeepBgStyle();
            }
        });
    }


    private void applyDeepBgStyle() {
        // The masked phoneNumber is handed to the dialog for display; onConfirm issues another
        // requestUpdateUser whose success result is only logged.
        DialogHelper.showCountdown(this, phoneNumber, new DialogCountdownCallback() {
            @Override
            public void onConfirm() {
                getNetInterface().requestUpdateUser(new ResponseCallback<PTUpdateUserModel>(LogoutActivity.this) {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        LogUtil.i(" requestSendRegistSms onResultFailure message : " + msg);
                        ToastUtil.show((Object) msg);
                    }

                    @Override
                    public void onSuccess(PTUpdateUserModel responseData) {
                        LogUtil.i(" requestSendRegistSms onResultSuccess data : " + responseData);

                    }
                });
            }

            @Override
            public void onVerify(final Dialog mDialog, String smsCode, final ProgressBar pbLoadVerify, final ImageView ivVerifyResult, final TextView tvVerifyResult, final ImageView btnVerify, final RelativeLayout relVerify, CountDownButton btn,
                                 PassWordLayout mPassWordLayout) {
                // Disabled so the code cannot be submitted twice while the request is in flight;
                // submitLogout re-enables it on failure.
                btnVerify.setEnabled(false);

                // The SMS path passes an empty phone, the countdown button and the password
                // layout, and no phone field.
                submitLogout("", smsCode, mDialog, pbLoadVerify, ivVerifyResult, tvVerifyResult, btnVerify, relVerify, btn, null, mPassWordLayout);
            }
        });

    }

    /**
     * Shared by both verification dialogs: the unused one of phone and smsCode is "", and widgets
     * that a dialog lacks arrive as null.
     */
    private void submitLogout(String phone, final String smsCode, final Dialog dialog, final ProgressBar pbLoadVerify, final ImageView ivVerifyResult, final TextView tvVerifyResult, final ImageView btnVerify, final RelativeLayout relVerify,
                              final CountDownButton button, final QuickDelEditView phoneView, final PassWordLayout passWordLayout) {
        // Shows the validating text and spinner right away, before the network call returns.
        tvVerifyResult.setVisibility(View.VISIBLE);
        tvVerifyResult.setText(getString(R.string.validing));
        pbLoadVerify.setVisibility(View.VISIBLE);
        getNetInterface().requestDisable(phone, smsCode, new ResponseCallback<AccountDisableModel>(this) {

            @Override
            public void onFailure(int errCode, String msg) {
                LogUtil.i(" requestSendRegistSms onResultFailure message : " + msg);
                // On a request failure the dialog is closed entirely rather than reset for another
                // try.
                btnVerify.setEnabled(true);
                pbLoadVerify.setVisibility(View.GONE);
                dialog.dismiss();
                ToastUtil.show((Object) msg);
            }

            @Override
            public void onSuccess(final AccountDisableModel data) {
                LogUtil.i(" requestSendRegistSms onResultSuccess data : " + data);
                pbLoadVerify.setVisibility(View.GONE);
                ivVerifyResult.setVisibility(View.VISIBLE);
                // Only success == 1 counts as deleted; any other value takes the retry path below.
                if (data.getSuccess() == 1) {
                    ivVerifyResult.setImageResource(R.drawable.ic_logout_success);

                    // The 1500 ms delay keeps the success icon visible; finishing afterwards keeps
                    // back navigation from returning to this screen.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Intent intent = new Intent(LogoutActivity.this, LogoutSuccessActivity.class);
                            LogoutActivity.this.startActivity(intent);
                            LogoutActivity.this.finish();
                        }
                    }, 1500);
                } else {
                    // After 1500 ms the failure icon and text are hidden and the input area is
                    // restored, so the user can try again in the same dialog.
                    ivVerifyResult.setImageResource(R.drawable.ic_logout_fail);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnVerify.setEnabled(true);
                            relVerify.setVisibility(View.VISIBLE);
                            ivVerifyResult.setVisibility(View.INVISIBLE);
                            tvVerifyResult.setVisibility(View.INVISIBLE);
                            // Each null check matches one path: the SMS path supplies button and
                            // passWordLayout, the phone path supplies phoneView.
                            if (button != null) {
                                button.stopCountDown();
                            }
                            if (phoneView != null) {
                                InputMethodManager imm = (InputMethodManager) LogoutActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(phoneView, 0);
                            }
                            if (passWordLayout != null) {
                                passWordLayout.performClick();
                            }

                            // An extra of "1" closes the dialog instead of leaving it open for a
                            // retry.
                            if ("1".equals(data.getExtra())) {
                                dialog.dismiss();
                            }

                        }
                    }, 1500);

                }
                // Runs immediately, before either delayed runnable, so the server message is
                // visible during the 1500 ms pause.
                tvVerifyResult.setText(data.getMsg());
            }
        });
    }

    private void applyLightBgStyle() {
        // onVerify submits the typed number with an empty SMS code; onCancel closes this dialog
        // and opens the SMS countdown dialog directly, without the requestUpdateUser call that
        // updateTitleVisibility makes first.
        DialogHelper.showDialog(this, new DialogCallback() {
            @Override
            public void onVerify(final Dialog mDialog, String phoneNum, final ProgressBar pbLoadVerify, final ImageView ivVerifyResult, final TextView tvVerifyResult, final ImageView btnVerify, final RelativeLayout relVerify,
                                 QuickDelEditView phoneView) {
                btnVerify.setEnabled(false);
                submitLogout(phoneNum, "", mDialog, pbLoadVerify, ivVerifyResult, tvVerifyResult, btnVerify, relVerify, null, phoneView, null);

            }

            @Override
            public void onCancel(final Dialog mDialog) {
                mDialog.dismiss();
                applyDeepBgStyle();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 1500 ms runnables so they do not dismiss dialogs or start activities
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static entry that lets code outside the class reach the private handleClick.
     */
    static void invokeHandleClick(LogoutActivity activity, View view) throws Throwable {
        activity.handleClick(view);
    }

    @Override
    public void onClick(View view) {
        // Clicks go through LogoutClickDispatcher.dispatch; anything it throws is rethrown
        // unchanged.
        try {
            LogoutClickDispatcher.dispatch(this, view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so any checked exception passes
        // through undeclared; the RuntimeException return type lets callers write throw
        // rethrow(...) so the compiler sees the branch ends.
        throw (T) thrown;
    }
}
