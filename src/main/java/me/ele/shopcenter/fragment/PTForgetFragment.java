/*
 * Drives a two-step password reset through the presenter. The account text enables or disables the
 * code button, which requests an SMS and starts a countdown once the server answers "true". The
 * verify text view sends the account and code and, on a "true" result, swaps the first-step layout
 * for the second. The submit text view sends the new password with the account and code stored
 * earlier and closes the activity when a token comes back. Each request is replaced by a
 * network-error toast when NetworkUtil2 reports no connection, and lifecycle callbacks forward to
 * BaseFragment through helper methods.
 */
package me.ele.shopcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.pass.ui.widget.CountDownButton;
import com.baidu.waimai.pass.ui.widget.QuickDelEditView;
import com.baidu.waimai.rider.base.utils.LogUtil;

import me.ele.shopcenter.BaseFragment;
import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.account.model.PTUpdateUserModel;

import okhttp3.Callback;

/**
 * Two-step password reset. Step one takes the account and an SMS code. Step two takes the new
 * password twice.
 */
public class PTForgetFragment extends BaseFragment {

    /**
     * The click listeners write these fields from the inputs; account and authCode survive the
     * step switch and are sent again with the new password.
     */
    String account;
    String authCode;
    /**
     * Both password fields are captured on submit and checked as a pair, but only newPassword is
     * sent.
     */
    String newPassword;
    String confirmPassword;

    private LinearLayout firstStepLayout;
    QuickDelEditView accountInput;
    QuickDelEditView authCodeInput;
    private CountDownButton authCodeButton;
    private TextView loginTextView;
    private LinearLayout secondStepLayout;
    QuickDelEditView newPasswordInput;
    QuickDelEditView confirmPasswordInput;
    private TextView registTextView;
    /**
     * Passed to startCountDown only after a confirmed send, so a failed request leaves the button
     * usable at once.
     */
    private final int countDownSeconds = 60;

    /**
     * Static bridges let the static nested click listeners reach the private request methods.
     */
    static void invokeVerifyAuthCode(PTForgetFragment fragment, String account, String authCode) {
        fragment.verifyAuthCode(account, authCode);
    }

    static void invokeResetPassword(PTForgetFragment fragment, String account, String authCode, String password) {
        fragment.resetPassword(account, authCode, password);
    }

    static void invokeRequestSendSms(PTForgetFragment fragment, String account) {
        fragment.requestSendSms(account);
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    private View createView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // bindViews must finish before the view is returned, because the listeners and the watcher
        // need every field set.
        final View view = inflater.inflate(R.layout.fragment_reset_pasword, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        firstStepLayout = (LinearLayout) view.findViewById(R.id.pt_reset_password_first_step_layout);
        accountInput = (QuickDelEditView) view.findViewById(R.id.pt_reset_password_input_account_edittext);
        authCodeInput = (QuickDelEditView) view.findViewById(R.id.pt_reset_password_input_auth_code_edittext);
        authCodeButton = (CountDownButton) view.findViewById(R.id.pt_reset_password_get_auth_code_button);
        loginTextView = (TextView) view.findViewById(R.id.pt_reset_password_button_login_textview);
        secondStepLayout = (LinearLayout) view.findViewById(R.id.pt_reset_password_second_step_layout);
        newPasswordInput = (QuickDelEditView) view.findViewById(R.id.pt_reset_password_input_new_password_edittext);
        confirmPasswordInput = (QuickDelEditView) view.findViewById(R.id.pt_reset_password_input_confim_password_edittext);
        registTextView = (TextView) view.findViewById(R.id.pt_reset_password_button_regist_textview);

        // Sets the code button's first state from the account text present at creation, before any
        // typing fires the watcher.
        PermissionUtil.updateCodeButtonState(accountInput.getText().toString(), authCodeButton);
        setListeners();
    }

    private void setListeners() {
        // loginTextView triggers code verification and registTextView submits the new password.
        authCodeButton.setOnClickListener(new AuthCodeClickListener(this));
        loginTextView.setOnClickListener(new VerifyCodeClickListener(this));
        registTextView.setOnClickListener(new ResetPasswordClickListener(this));
        // Only afterTextChanged acts, recomputing the button state from the whole account text
        // after each edit.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                PermissionUtil.updateCodeButtonState(accountInput.getText().toString(), authCodeButton);
            }
        });
    }

    private void requestSendSms(String account) {
        // With no connection nothing is sent; only the network-error string is shown.
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
        } else {
            // The callback is built with the host activity and runs the UI updates below on its
            // result.
            getPresenter().sendForgetSms(account, new ResponseCallback<PTUpdateUserModel>(getActivity()) {
                @Override
                public void onResultSuccess(final PTUpdateUserModel data) {
                    // The countdown needs a non-null model whose result equals "true"; a result of
                    // "false" or a missing one shows nothing and only logs.
                    if (data != null && !TextUtils.isEmpty(data.getResult()) && "true".equals(data.getResult())) {
                        ToastUtil.show("获取验证码成功");
                        authCodeButton.startCountDown(countDownSeconds);
                    }
                    LogUtil.i(" requestSendRegistSms onResultSuccess data : " + data);
                }

                @Override
                public void onResultFailure(final int code, final String message) {
                    // A failure logs and shows the server message, leaving the code button as it
                    // was.
                    LogUtil.i(" requestSendRegistSms onResultFailure message : " + message);
                    ToastUtil.show(message);
                }
            });
        }
    }

    private void verifyAuthCode(String account, String authCode) {
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
        } else {
            getPresenter().verifyForgetSms(account, authCode, (Callback) new ResponseCallback<PTUpdateUserModel>(getActivity()) {
                @Override
                public void onResultSuccess(final PTUpdateUserModel data) {
                    // Only a "true" result moves to step two; any other value keeps step one on
                    // screen with the entered values intact.
                    if (data != null && !TextUtils.isEmpty(data.getResult()) && "true".equals(data.getResult())) {
                        showSecondStep();
                    }
                    LogUtil.i(" requestSendRegistSms onResultSuccess data : " + data);
                }

                @Override
                public void onResultFailure(final int code, final String message) {
                    LogUtil.i(" requestSendRegistSms onResultFailure message : " + message);
                    ToastUtil.show(message);
                }
            });
        }
    }

    private void resetPassword(String account, String authCode, String password) {
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
        } else {
            // The presenter takes account, password, code, which differs from this method's own
            // order of account, code, password.
            getPresenter().resetPassword(account, password, authCode, new ResponseCallback<PTLoginResultModel>(getActivity()) {
                @Override
                public void onResultSuccess(final PTLoginResultModel data) {
                    // Success here is judged by a non-empty token, not a result flag; without a
                    // token nothing is shown and the screen stays open.
                    if (data != null && !TextUtils.isEmpty(data.getToken())) {
                        ToastUtil.show("重置密码成功");
                        // The response may arrive after the fragment is detached, when
                        // getActivity() returns null, so finish is called only with a live
                        // activity.
                        if (PTForgetFragment.this.getActivity() != null) {
                            PTForgetFragment.this.getActivity().finish();
                        }
                    }
                    LogUtil.i(" requestSendRegist onResultSuccess data : " + data);
                }

                @Override
                public void onResultFailure(final int code, final String message) {
                    LogUtil.i(" requestSendRegist onResultFailure message : " + message);
                    ToastUtil.show(message);
                }
            });
        }
    }

    private void showSecondStep() {
        // Step one is hidden entirely, so its inputs and buttons cannot change account or authCode
        // once step two shows.
        firstStepLayout.setVisibility(View.GONE);
        secondStepLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static bridges that reach the private createView and superOnCreate from package code.
     */
    static View invokeCreateView(PTForgetFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return fragment.createView(inflater, container, savedInstanceState);
    }

    static void invokeSuperOnCreate(PTForgetFragment fragment, Bundle savedInstanceState) {
        fragment.superOnCreate(savedInstanceState);
    }

    final void superOnStart() {
        super.onStart();
    }

    final void superOnHiddenChanged() {
        // Passes the fragment's current hidden state, so callers of dispatchHiddenChanged need not
        // supply it.
        super.onHiddenChanged(isHidden());
    }

    final void superOnPause() {
        super.onPause();
    }

    final void superOnStop() {
        super.onStop();
    }

    final void superOnResume() {
        super.onResume();
    }

    public void dispatchHiddenChanged() {
        superOnHiddenChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        superOnCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view setup happens in createView, which also binds views and attaches listeners.
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        superOnPause();
    }

    @Override
    public void onResume() {
        superOnResume();
    }

    @Override
    public void onStart() {
        superOnStart();
    }

    @Override
    public void onStop() {
        superOnStop();
    }

    /**
     * Static nested listeners hold the fragment through an explicit field instead of an implicit
     * outer reference.
     */
    static class AuthCodeClickListener implements View.OnClickListener {
        final PTForgetFragment fragment;

        AuthCodeClickListener(PTForgetFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Stores the current account text, then requests an SMS only if PermissionUtil accepts it;
         * an invalid account does nothing and shows no message.
         */
        final void onNextClick(final View v) {
            fragment.account = fragment.accountInput.getText().toString();
            if (PermissionUtil.isValidAccount(fragment.account)) {
                PTForgetFragment.invokeRequestSendSms(fragment, fragment.account);
            }
        }

        @Override
        public void onClick(View view) {
            onNextClick(view);
        }

        // Rethrows any throwable without wrapping it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast lets a checked exception pass through callers that declare none.
            throw (T) thrown;
        }
    }

    static class VerifyCodeClickListener implements View.OnClickListener {
        final PTForgetFragment fragment;

        VerifyCodeClickListener(PTForgetFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Both values are stored on the fragment before validation, so even a rejected pair
         * overwrites the earlier account and code.
         */
        final void onVerifyClick(final View v) {
            fragment.account = fragment.accountInput.getText().toString();
            fragment.authCode = fragment.authCodeInput.getText().toString();
            // The account and the code must both pass their checks before the verify request is
            // made.
            if (PermissionUtil.isValidAccount(fragment.account) && PermissionUtil.isValidAuthCode(fragment.authCode)) {
                PTForgetFragment.invokeVerifyAuthCode(fragment, fragment.account, fragment.authCode);
            }
        }

        @Override
        public void onClick(View view) {
            onVerifyClick(view);
        }

        // Rethrows any throwable without wrapping it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The declared RuntimeException return type only allows the form throw sneakyThrow(e);
            // the method itself never returns normally.
            throw (T) thrown;
        }
    }

    static class ResetPasswordClickListener implements View.OnClickListener {
        final PTForgetFragment fragment;

        ResetPasswordClickListener(PTForgetFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Only the password pair is validated; account and authCode come from the earlier
         * first-step clicks and are not checked again.
         */
        final void onRegisterClick(final View v) {
            fragment.newPassword = fragment.newPasswordInput.getText().toString();
            fragment.confirmPassword = fragment.confirmPasswordInput.getText().toString();
            if (PermissionUtil.isValidPasswordPair(fragment.newPassword, fragment.confirmPassword)) {
                // The account and code sent are the ones stored by the last verify click, not
                // re-read from the inputs.
                PTForgetFragment.invokeResetPassword(fragment, fragment.account, fragment.authCode, fragment.newPassword);
            }
        }

        @Override
        public void onClick(View view) {
            onRegisterClick(view);
        }

        // Rethrows any throwable without wrapping it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
