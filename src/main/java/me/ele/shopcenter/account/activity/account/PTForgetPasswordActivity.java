/*
 * Collects a phone number or email to start password recovery from the login flow. The account
 * field can be prefilled from the "phone" extra that start puts on the intent. A text watcher
 * keeps the confirm button enabled and fully opaque only while the input is a valid email or
 * phone. Confirming calls the inherited doLogin with the account and no password. Success opens
 * PTLoginCodeVerifyActivity for that account and closes this screen; failure shows the message and
 * shakes the field.
 */
package me.ele.shopcenter.account.activity.account;

import app.toast.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.resources.AnimResources;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.model.PTBaseModel;
import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.base.widge.QuickDelEditView;

public class PTForgetPasswordActivity extends BaseLoginActivity {

    private QuickDelEditView accountInput;
    private TextView confirmButton;

    private void initViews() {
        // Views come from contentView, so initViews must run after setContentLayout in onCreate.
        accountInput = contentView.findViewById(ViewIds.tv_account);
        confirmButton = contentView.findViewById(ViewIds.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthCodeClick();
            }
        });

        accountInput.setOnSimpleTextWatcher(new QuickDelEditView.SimpleTextWatcher2() {
            @Override
            public void afterTextChanged(Editable s) {
                String account = accountInput.getText() == null
                        ? "" :
                        accountInput.getText().toString();

                // Any edit clears the selected state that shakeAccountInput sets after a failed
                // request.
                accountInput.setSelected(false);

                if (FormValidator.isEmailOrPhone(account)) {
                    confirmButton.setEnabled(true);
                    confirmButton.setAlpha(1f);
                } else {
                    // Half opacity marks the disabled state, and in this watcher alpha and the
                    // enabled flag change together.
                    confirmButton.setAlpha(0.5f);
                    confirmButton.setEnabled(false);
                }

            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            accountInput.setText(intent.getStringExtra("phone"));
        }
    }

    private void shakeAccountInput() {
        // The selected state stays on after the animation ends, until the next edit clears it.
        accountInput.setSelected(true);
        Animation shakeAnimation = AnimationUtils.loadAnimation(this,
                AnimResources.base_shake);
        accountInput.startAnimation(shakeAnimation);
    }

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, PTForgetPasswordActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    protected void getAuthCodeClick() {
        String accountValue = accountInput.getText() == null ?
                "" : accountInput.getText().toString();

        // A null or empty field is rejected with a toast before any request is made.
        if (TextUtils.isEmpty(accountValue)) {
            ToastHelper.showCentered("手机号码为空");
            return;
        }

        // Final copy captured by the success callback so the same account is passed on.
        final String account = accountValue;

        doLogin(accountValue, null, new LoginCallback() {
            @Override
            public void onError(int statusCode, String msg) {
                ToastHelper.showShort(msg);
                shakeAccountInput();
            }

            @Override
            public void onSuccess(PTBaseModel model) {
                PTLoginCodeVerifyActivity.start(PTForgetPasswordActivity.this, account, 1);
                // Finishing after the launch keeps this screen out of the back stack.
                PTForgetPasswordActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(LayoutIds.ac_activity_forget_password);
        initViews();
    }

    @Override
    protected String getMidText() {
        return "";
    }

    @Override
    protected void onLeftClick() {
        // The title's left action and the system back both just finish, with no extra state to
        // clear.
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
