/*
 * Binds a phone number to a login session: the caller passes an access token and a flag that picks
 * one of two bind endpoints. The user fetches a verification code for the typed phone, then
 * submits the phone and the code. launch guards the token and sends it as intent extras, which
 * readIntentExtras copies into accessToken and isEleBind during onCreate. Listeners set up in
 * initListeners drive the rest, and a bind that returns a non-empty token leads through
 * onLoginSuccess and handleBindSuccess, which finishes the screen. Every method and callback first
 * reads its $surgeonFlag; when InstrumentAPI.support reports true for that method's key, it hands
 * the call and its arguments to the ISurgeon and skips its own body.
 */
package me.ele.shopcenter.sendorder.activity;

import app.toast.ToastHelper;
import me.ele.shopcenter.R;
import app.orderapi.OrderApi;
import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.session2.SessionManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.router.RouteRequest;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.FormValidator;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.view.CountDownButton;
import me.ele.shopcenter.base.widge.QuickDelEditView;
import me.ele.shopcenter.sendorderservice.model.EBaiBindPhoneCodeModel;

import session.UserSession;

public class EBaiBindPhoneActivity extends BaseTitleActivity {
    /**
     * Hook read at the top of every method. The string keys passed with it ("1" to "16") are
     * distinct per method in this class, and each anonymous class below keeps its own flag, with
     * keys counted from "1".
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * These four view fields are assigned by EBaiBindPhoneActivity_ViewBinding, which finds each
     * one by id and sets it back to null in unbind.
     */
    @BindView(R.id.bind_phone_input)
    QuickDelEditView phoneInput;

    @BindView(R.id.verification_code_input)
    QuickDelEditView verificationInput;

    @BindView(R.id.verification_code_fetch)
    CountDownButton verificationFetch;

    @BindView(R.id.bind_submit)
    TextView bindSubmit;

    /**
     * Holds the last phone text read by a click handler. It is overwritten on every fetch or
     * submit click and is read only right after it is set.
     */
    private String phoneNumber;
    /**
     * The countdown length passed to CountDownButton.startCountDown, but only after a code request
     * succeeds.
     */
    private final int countDownSeconds = 60;
    private String verificationCode;
    /**
     * Starts as the empty string, but readIntentExtras replaces it with the extra, which is null
     * when the intent lacks that key. It is sent unchanged to both bind endpoints.
     */
    private String accessToken = "";
    /**
     * On submit, true selects OrderApi.bindElemePhone and false selects OrderApi.bindEbaiPhone. It
     * also picks the wording of the empty-token toast.
     */
    private boolean isEleBind;

    /**
     * Entry point for other screens. A null or empty token only shows a toast and starts no
     * activity, so callers cannot assume the screen opened.
     */
    public static void launch(Activity activity, String accessToken, boolean isEleBind) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{activity, accessToken, isEleBind});
            return;
        }

        // 检测token的合法性
        if (TextUtils.isEmpty(accessToken)) {
            showTokenEmptyError(isEleBind);
            return;
        }
        // 开始跳转activity
        Intent intent = new Intent(activity, EBaiBindPhoneActivity.class);
        // These two keys must match the ones readIntentExtras reads back.
        intent.putExtra("key_access_token", accessToken);
        intent.putExtra("is_ele_bind", isEleBind);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, savedInstanceState});
            return;
        }

        // The order matters. The layout is attached before initView and initListeners use the
        // views, and readIntentExtras runs first so isEleBind is set before any click.
        // initListeners runs last, so its setButtonEnabled(false) overrides the state initView
        // just set.
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.sor_activity_ebai_bind_phone);
        readIntentExtras();
        initView();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }

        // The field is null once the binding's unbind has run. Otherwise any running countdown is
        // cancelled before the screen is torn down.
        if (verificationFetch != null) {
            verificationFetch.cancelCountDown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this});
            return;
        }

        // Defers to the default behavior. The title bar's left button is also routed here through
        // getLeftClickListener.
        super.onBackPressed();
    }

    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }

        // This uses updateButtonStateByPhone, while the listeners use updateButtonState. The
        // enabled state set here is forced off by initListeners right after.
        FormValidator.updateButtonStateByPhone(phoneInput.getText().toString(), verificationFetch);
    }

    private void readIntentExtras() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }

        // With no intent, accessToken keeps its empty default and isEleBind stays false.
        if (getIntent() == null) {
            return;
        }

        accessToken = getIntent().getStringExtra("key_access_token");
        isEleBind = getIntent().getBooleanExtra("is_ele_bind", false);
        // Unlike launch, an empty token here only warns: the screen stays open, and a later bind
        // sends the empty or null token.
        if (TextUtils.isEmpty(accessToken)) {
            showTokenEmptyError(isEleBind);
        }
    }

    /**
     * Static so that launch can call it before any instance exists. The two toast texts differ
     * only in which account's login token they report as empty.
     */
    private static void showTokenEmptyError(boolean isEleBind) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{isEleBind});
            return;
        }

        if (isEleBind) {
            ToastHelper.showCentered("饿了么登录token不能为空");
        } else {
            ToastHelper.showCentered("饿百登录token不能为空");
        }
    }

    private void initListeners() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }

        // The fetch button starts disabled. Only the phone text watcher or the end of a countdown
        // re-evaluates it.
        FormValidator.setButtonEnabled(verificationFetch, false);

        phoneInput.setOnSimpleTextWatcher(new QuickDelEditView.SimpleTextWatcher2() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void afterTextChanged(Editable s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, s});
                    return;
                }

                // Runs after every edit, so the fetch button follows the current phone text.
                FormValidator.updateButtonState(phoneInput.getText().toString(), verificationFetch);
            }
        });

        verificationFetch.setOnCountDownFinishListener(new CountDownButton.OnCountDownFinishListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                // When a countdown ends, the button state is recomputed from the current phone
                // text, so a number edited during the countdown is checked again.
                FormValidator.updateButtonState(phoneInput.getText().toString(), verificationFetch);
            }
        });

        verificationFetch.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }

                // Only a number that FormValidator.isValidPhone accepts triggers a request.
                // Otherwise this click does nothing further here.
                phoneNumber = phoneInput.getText().toString();
                if (FormValidator.isValidPhone(phoneNumber)) {
                    requestVerificationCode(phoneNumber);
                }
            }
        });

        bindSubmit.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }

                phoneNumber = phoneInput.getText().toString();
                verificationCode = verificationInput.getText().toString();
                // Both checks must pass before any network call; then isEleBind picks the
                // endpoint. For example, a valid phone with an empty code sends no request at all.
                if (FormValidator.isValidPhone(phoneNumber) && FormValidator.checkCodeNotEmpty(verificationCode)) {
                    if (isEleBind) {
                        bindEleWithCode(phoneNumber, verificationCode);
                    } else {
                        bindPhoneWithCode(phoneNumber, verificationCode);
                    }
                }
            }
        });
    }

    private void requestVerificationCode(String phoneNumber) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, phoneNumber});
            return;
        }

        // Offline attempts stop here with a toast, so no request is made and no countdown starts.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }

        // The second argument, 1, is passed through as is. The countdown starts only in onSuccess,
        // so a failed request leaves the fetch button ready for another try.
        UserSession.getInstance().sendBindPhoneCode(phoneNumber, 1, new HttpCallBack<EBaiBindPhoneCodeModel>(activity) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int code, String message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, code, message});
                    return;
                }

                super.handleError(code, message);
                // The server's message is toasted after the base class has handled the error.
                ToastHelper.showCenteredLong(message);
            }

            @Override
            public void onSuccess(EBaiBindPhoneCodeModel ebaiBindPhoneCodeModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, ebaiBindPhoneCodeModel});
                    return;
                }

                ToastHelper.showShort("获取验证码成功");
                verificationFetch.startCountDown(countDownSeconds);
            }
        });
    }

    private void bindPhoneWithCode(String phone, String code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, phone, code});
            return;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }

        // Sends the typed phone, the token from the intent and the typed code. Only a success
        // whose body carries a token moves the flow on to onLoginSuccess.
        OrderApi.bindEbaiPhone(phone, accessToken, code, new HttpCallBack<PTLoginResultModel>(activity) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int code, String message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, code, message});
                    return;
                }

                super.handleError(code, message);
                // Code 200906 opens a bind-failure dialog whose button also clears the code field,
                // so a fresh code can be typed. Code 200904 opens a login-failure dialog that only
                // dismisses. These are separate checks, and the message toast below appears for
                // every error code, with or without a dialog.
                if (code == 200906) {
                    new OneButtonDialog(activity)
                            .setTitle("绑定失败")
                            .setContent(message)
                            .setButton(ResourceUtils.getString(StringIds.base_i_know), new OneButtonDialog.OneButtonListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onButtonClick(BaseDialog dialog) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                                        return;
                                    }

                                    dialog.dismiss();
                                    // Clearing the code here means the next submit fails the
                                    // non-empty check until a new code is entered.
                                    verificationInput.setText("");
                                }
                            })
                            .show();
                }
                if (code == 200904) {
                    new OneButtonDialog(activity)
                            .setTitle("登录失败")
                            .setContent(message)
                            .setButton(ResourceUtils.getString(StringIds.base_i_know), new OneButtonDialog.OneButtonListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onButtonClick(BaseDialog dialog) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                ToastHelper.showCenteredLong(message);
            }

            @Override
            public void onSuccess(PTLoginResultModel loginModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, loginModel});
                    return;
                }

                // A success body with a null model or an empty token is dropped without a toast.
                // The screen stays open and nothing is navigated.
                if (loginModel != null && !TextUtils.isEmpty(loginModel.getToken())) {
                    onLoginSuccess(loginModel);
                }
            }
        });
    }

    /**
     * Follows bindPhoneWithCode step for step, with the same offline check, error codes, dialogs
     * and token guard; only the endpoint differs. The two error handlers are identical copies.
     */
    private void bindEleWithCode(String phone, String code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, phone, code});
            return;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ResourceUtils.getString(StringIds.base_net_work_error));
            return;
        }

        OrderApi.bindElemePhone(phone, accessToken, code, new HttpCallBack<PTLoginResultModel>(activity) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int code, String message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, code, message});
                    return;
                }

                super.handleError(code, message);
                // As in bindPhoneWithCode, 200906 clears the code field on dismiss and 200904 only
                // dismisses, and the toast below follows in every case.
                if (code == 200906) {
                    new OneButtonDialog(activity)
                            .setTitle("绑定失败")
                            .setContent(message)
                            .setButton(ResourceUtils.getString(StringIds.base_i_know), new OneButtonDialog.OneButtonListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onButtonClick(BaseDialog dialog) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                                        return;
                                    }

                                    dialog.dismiss();
                                    verificationInput.setText("");
                                }
                            })
                            .show();
                }
                if (code == 200904) {
                    new OneButtonDialog(activity)
                            .setTitle("登录失败")
                            .setContent(message)
                            .setButton(ResourceUtils.getString(StringIds.base_i_know), new OneButtonDialog.OneButtonListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onButtonClick(BaseDialog dialog) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                                        return;
                                    }

                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                ToastHelper.showCenteredLong(message);
            }

            @Override
            public void onSuccess(PTLoginResultModel loginModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, loginModel});
                    return;
                }

                // Uses the same token guard as bindPhoneWithCode before moving on.
                if (loginModel != null && !TextUtils.isEmpty(loginModel.getToken())) {
                    onLoginSuccess(loginModel);
                }
            }
        });
    }

    /**
     * Public, but in this class it is reached only from the two bind callbacks. The loginModel is
     * captured by the callback and used only once the account info arrives. If the account fetch
     * fails, the message is toasted and the screen stays open, even though the bind response was a
     * success.
     */
    public void onLoginSuccess(final PTLoginResultModel loginModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, loginModel});
            return;
        }

        MerchantApi.getAccountInfo(new HttpCallBack<UserInfoModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int code, String message) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, code, message});
                    return;
                }

                super.handleError(code, message);
                ToastHelper.showShort(message);
            }

            @Override
            public void onSuccess(UserInfoModel userInfoModel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, userInfoModel});
                    return;
                }

                super.onSuccess(userInfoModel);
                // The order matters: the session is refreshed first, then handleBindSuccess
                // requests finish and routes onward, and onUserInfoUpdated runs last.
                SessionManager.getInstance().refresh(EBaiBindPhoneActivity.this);
                handleBindSuccess(loginModel);
                UserSession.getInstance().onUserInfoUpdated();
            }
        });
    }

    private void handleBindSuccess(PTLoginResultModel loginModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, loginModel});
            return;
        }

        ToastHelper.showShort("绑定成功");
        // Posts event code 54 as is, before any navigation.
        EventPoster.getInstance().postCode(54);

        // A model flagged as auto-created goes to UserSession.onAutoCreateSuccess. A null model or
        // any other result opens the store login route instead.
        if (loginModel != null && loginModel.isAutoCreateResult()) {
            UserSession.getInstance().onAutoCreateSuccess();
        } else {
            RouteRequest.newBuilder(this, "lpd://login_merchant_store").open();
        }
        // Finish is called through the inherited activity reference in both branches, after the
        // next step has been started.
        activity.finish();
    }

    @Override
    protected String getTitleText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // When the hook handles this call, its return value becomes the title. Otherwise the
            // fixed text, meaning "bind phone", is used.
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }

        return "绑定手机";
    }

    @Override
    protected TitleStyle getDefaultTitleStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            // Same pattern as getTitleText: a hook result is cast and returned in place of the
            // deep-background style.
            return (TitleStyle) surgeon.surgeon$dispatch("4", new Object[]{this});
        }

        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    @Override
    protected View.OnClickListener getLeftClickListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (View.OnClickListener) surgeon.surgeon$dispatch("16", new Object[]{this});
        }

        // The title bar's back button goes through onBackPressed, so any change made there applies
        // to this button too.
        return new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onBackPressed();
            }
        };
    }
}
