/*
 * Runs a phone verification screen. On creation it shows the masked phone number in a header,
 * focuses the code entry, asks the server to send a code and opens the soft keyboard after a
 * delay. When the entry layout reports a complete code, it is checked against the server for the
 * cached account; on success the screen closes and the main page opens. The countdown button asks
 * for a new code, and its 60-second countdown starts only after a send succeeds. Keyboard show and
 * hide callbacks switch whether the entry layout can hold focus.
 */
package me.ele.shopcenter.account.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.merchant.api.MerchantApi;
import merchant.account.AccountCache;
import app.http.HttpCallBack;
import app.ui4.KeyboardObserver;
import me.ele.shopcenter.account.R2;
import me.ele.shopcenter.account.view.NewPassWordLayout;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.model.PTBaseModel;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.WeakHandlerPoster;
import me.ele.shopcenter.base.view.CountDownButton;
import app.resources.LayoutIds;
import app.resources.StringIds;
import session.UserSession;
import app.toast.ToastHelper;

/**
 * Registered with the router under this path so other modules can open the screen by path.
 */
@Route(path = "/account/account/checkphone")
public class PTCheckPhoneActivity extends BaseTitleActivity {
    @BindView(R2.id.pt_check_phone_content_textview)
    TextView ptCheckPhoneContentTextView;
    @BindView(R2.id.pt_check_phone_password_layout)
    NewPassWordLayout ptCheckPhonePasswordLayout;
    @BindView(R2.id.pt_check_phone_countdown_button)
    CountDownButton ptCheckPhoneCountDownButton;

    /**
     * Number of seconds passed to the countdown button after each successful send.
     */
    private final int countdownSeconds = 60;
    /**
     * Holds the last complete code from the entry layout; it starts empty and is replaced on each
     * completion.
     */
    private String verifyCode = "";
    private WeakHandlerPoster handler = new WeakHandlerPoster();
    /**
     * Cleared by the first keyboard-hidden callback.
     */
    private boolean firstResume = true;


    /**
     * Lets the entry layout release focus when the keyboard hides; focusPasswordLayout undoes
     * this.
     */
    private void disableFocus() {
        ptCheckPhonePasswordLayout.setFocusable(false);
        ptCheckPhonePasswordLayout.setFocusableInTouchMode(false);
        ptCheckPhonePasswordLayout.clearFocus();
    }

    /**
     * When offline, it shows the network error toast and sends nothing. Otherwise it posts the
     * cached account name with the code. On error the server message is shown and the screen stays
     * open, so the user can enter the code again.
     */
    private void verifyPhone(String verifyCode) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }
        MerchantApi.checkCode(AccountCache.getInstance().getAccountName(), verifyCode,
                new HttpCallBack<PTBaseModel>(activity) {
                    @Override
                    public void onSuccess(PTBaseModel ptBaseModel) {
                        ToastHelper.showShort("验证成功");
                        finishAfterVerify();
                    }

                    @Override
                    public void handleError(int code, String msg) {
                        ToastHelper.showShort(msg);
                    }
                });

    }

    /**
     * The countdown starts only inside onSuccess, so a failed or offline request leaves the button
     * free to be pressed again.
     */
    private void sendVerifyCode() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(activity.getString(StringIds.base_net_work_error));
            return;
        }
        MerchantApi.sendCode(AccountCache.getInstance().getAccountName(),
                AccountCache.getInstance().getUserType(),
                new HttpCallBack<PTBaseModel>(activity) {
                    @Override
                    public void onSuccess(PTBaseModel ptBaseModel) {
                        ToastHelper.showShort("获取验证码成功");
                        ptCheckPhoneCountDownButton.startCountDown(countdownSeconds);
                    }

                    @Override
                    public void handleError(int code, String msg) {
                        ToastHelper.showShort(msg);
                    }
                });
    }

    private void initViews() {

        //set phone number text
        String shouMsgHead = "<font color='#FF831A'>";
        String phoneNum = AccountCache.getInstance().getMaskPhone();
        String showMsgEnd = "</font>";
        // Wrapping the masked number in a font tag makes Html.fromHtml draw it in orange inside
        // the formatted header string.
        String showMsgContent = shouMsgHead + phoneNum + showMsgEnd;
        String text = String.format(activity.getResources().getString(StringIds.ac_check_phone_top_content),
                showMsgContent);
        ptCheckPhoneContentTextView.setText(Html.fromHtml(text));
        ptCheckPhoneCountDownButton.setRestartStr("重新发送");

        ptCheckPhonePasswordLayout.setPwdChangeListener(new NewPassWordLayout.PasswordChangeListener() {
            @Override
            public void onPasswordComplete(String password) {
                // Only a complete code triggers a server check; partial edits and clears do
                // nothing.
                verifyCode = password;
                verifyPhone(verifyCode);
            }

            @Override
            public void onPasswordCleared() {
            }

            @Override
            public void onChange(String password) {

            }
        });

        ptCheckPhoneCountDownButton.setOnCountDownFinishListener(new CountDownButton.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
            }
        });

        KeyboardObserver.attach(this)
                .setListener(new KeyboardObserver.KeyboardListener() {
                    @Override
                    public void onKeyboardShown() {
                        // Showing the keyboard makes the entry layout focusable again and requests
                        // focus for it.
                        focusPasswordLayout();
                    }

                    @Override
                    public void onKeyboardHidden() {
                        // the first callback after start must not drop the focus
                        if (!firstResume) {
                            disableFocus();
                        }
                        firstResume = false;
                    }
                });
    }

    private void focusPasswordLayout() {
        ptCheckPhonePasswordLayout.setFocusableInTouchMode(true);
        ptCheckPhonePasswordLayout.setFocusable(true);
        ptCheckPhonePasswordLayout.requestFocus();
    }

    /**
     * Closes this screen first, then asks the navigator to open the main page.
     */
    public void finishAfterVerify() {
        finish();
        UserSession.getNavigator().openMainPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        attachContentLayout(LayoutIds.ac_activity_pt_check_phone);
        initViews();
        // Focus is made possible before the delayed keyboard request, because that request calls
        // requestFocus on the same layout.
        focusPasswordLayout();
        sendVerifyCode();
        // Runs 500 ms later through the handler, after the layout has been attached and focused.
        showSoftInputDelayed(ptCheckPhonePasswordLayout);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent key) {
        if (key.getAction() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keycode, key);
    }

    @Override
    protected String getTitleText() {
        return "手机验证";
    }

    /**
     * Pressing the countdown button sends a new code; the countdown restarts only if that request
     * succeeds.
     */
    @OnClick(R2.id.pt_check_phone_countdown_button)
    protected void checkPhoneCountDownEvent() {
        sendVerifyCode();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling the superclass back handling.
        finish();
    }

    /**
     * Posts a task that runs after 500 ms, focuses v and asks the input method manager to show the
     * keyboard for it, with no flags.
     */
    public void showSoftInputDelayed(final View v) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(v, 0);
            }
        }, 500L);
    }
}
