/*
 * Runs the login screen, which offers two routes into the app: phone and password, or
 * authorization through the napos app, which returns via a URI. The password route goes login,
 * fetchShops, handleShopList, fetchAuthToken. The napos route goes getNaposAuthInfo, external
 * launch, handleIntent, loginByNaposToken or onAuthResultEvent, handleShopList, loadShopDetail.
 * With several shops, either route detours through ChooseShopActivity and resumes in
 * onActivityResult, where verifyMode picks the branch. Success ends in enterHome; failures reset
 * the progress UI and report through trackLogin using the shared loginParams map.
 */
package me.ele.shopcenter.ui.login;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import me.ele.push.PushMessageDispatcher;
import me.ele.router.RouteRequest;
import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.components.LoadingDialog;
import me.ele.shopcenter.context.AppApplication;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.context.AuthInfoStore;
import me.ele.shopcenter.db.OrderSet;
import me.ele.shopcenter.db.PhoneSet;
import me.ele.shopcenter.event.AuthResultEvent;
import me.ele.shopcenter.event.PhoneChangedEvent;
import me.ele.shopcenter.model.AuthInfo;
import me.ele.shopcenter.model.AuthLoginResult;
import me.ele.shopcenter.model.LoginResult;
import me.ele.shopcenter.model.Shop;
import me.ele.shopcenter.model.Store;
import me.ele.shopcenter.model.db.Phone;
import me.ele.shopcenter.network.api.AccountApi;
import me.ele.shopcenter.network.api.ExceptionReporter;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.network.request.ErrorResponse;
import me.ele.shopcenter.service.SyncService;
import me.ele.shopcenter.ui.home.DebugModeActivity;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.ui.widget.PhoneHistoryPopup;
import me.ele.shopcenter.ui.widget.ProgressButton;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;
import me.ele.shopcenter.ui.widget.materialedittext.validation.Validator;
import me.ele.shopcenter.util.AnalyticsUtils;
import me.ele.shopcenter.util.AppUtils;
import me.ele.shopcenter.util.DialerUtil;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.KeyboardUtil;
import me.ele.shopcenter.util.LoadingUtil;
import me.ele.shopcenter.util.LocationManager;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ScreenUtil;
import me.ele.shopcenter.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.plugins.RxJavaSchedulersHook;

@ActivityLayout(R.layout.activity_login_main)
public class LoginActivity extends BaseActivity {

    /**
     * Request code for ChooseShopActivity. onActivityResult matches on it to resume the login once
     * a shop is picked.
     */
    public static final int REQUEST_CHOOSE_SHOP = 0x65;

    /**
     * Intent extra keys, written by the static start helpers at the bottom and read back in
     * onCreate.
     */
    private static final String EXTRA_PHONE = "key_phone";
    private static final String EXTRA_PWD = "key_pwd";
    private static final String EXTRA_ACTION = "key_action";

    /**
     * Values for EXTRA_ACTION that choose what onCreate does on launch: fill in and submit
     * credentials, start the napos flow, or prefill the phone.
     */
    private static final int ACTION_LOGIN_WITH_PWD = 1001;
    private static final int ACTION_LOGIN_NAPOS = 1002;
    private static final int ACTION_INPUT_PHONE = 1003;

    private ExceptionReporter networkManager = ExceptionReporter.getInstance();
    private AccountApi loginService = AccountApi.getInstance();
    private AuthInfoStore authInfoStore = AuthInfoStore.getInstance();
    private PhoneSet phoneSet = PhoneSet.getInstance();

    @Bind(R.id.et_phone)
    MaterialEditText etPhone;

    @Bind(R.id.et_pwd)
    MaterialEditText etPwd;

    @Bind(R.id.ib_clear_phone)
    ImageButton ibClearPhone;

    @Bind(R.id.ib_tip_phone)
    ImageButton ibTipPhone;

    @Bind(R.id.iv_logo)
    ImageView ivLogo;

    @Bind(R.id.ll_tip_napos)
    LinearLayout llTipNapos;

    @Bind(R.id.btn_login)
    ProgressButton btnLogin;

    private PhoneHistoryPopup phonePopup;
    LoadingDialog loadingDialog;

    /**
     * logoVisible records whether the logo is at full height. animateLogo uses it to avoid
     * collapsing twice or expanding a logo that is already shown. keyboardVisible is refreshed on
     * every layout pass.
     */
    private boolean logoVisible = true;
    private boolean keyboardVisible;
    /**
     * Counts taps on the tip row while the phone field holds the debug code. It resets only when
     * the seventh tap opens DebugModeActivity.
     */
    private int debugClickCount;

    @Bind(R.id.tv_login_by_napos)
    TextView tvLoginByNapos;

    private ValueAnimator logoAnimator;
    /**
     * pendingPhone is the phone that enterHome saves as the last one used; the napos path sets it
     * empty, so nothing is saved there. verifyMode records whether the shop chooser was opened
     * from the password path.
     */
    private String pendingPhone;
    private boolean verifyMode;
    /**
     * Time the phone history popup last closed. showPhoneTip ignores taps within 500 ms of it, so
     * a tap arriving right after the popup closed does not reopen it at once.
     */
    private long lastPhoneTipTime;

    /**
     * Analytics payload for one login attempt. Each login entry clears it and sets phase, the
     * password path adds pw_success, and trackLogin adds the outcome keys before sending.
     * Insertion order is kept.
     */
    private LinkedHashMap<String, Object> loginParams = new LinkedHashMap<>();

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener
            () {
        @Override
        public void onGlobalLayout() {
            // Compares the visible window frame with the screen height on each layout pass.
            // Example: on a 1920 px screen, a 1100 px frame hides 820 px, more than 640, so the
            // keyboard counts as shown; an 1800 px frame hides only 120 and does not.
            int displayHeight = ScreenUtil.getScreenHeight(LoginActivity.this);
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // 可见区域减少超过三分之一，视为软键盘弹出
            keyboardVisible = displayHeight - (rect.bottom - rect.top) > displayHeight / 3;
            // While the keyboard is up the tip row is removed and the logo collapses. When it goes
            // down, the history popup is dismissed as well, and the tip row and logo come back.
            if (keyboardVisible) {
                llTipNapos.setVisibility(View.GONE);
                animateLogo(true);
            } else {
                phonePopup.dismiss();
                llTipNapos.setVisibility(View.VISIBLE);
                animateLogo(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first: it creates loadingDialog and installs the listeners and
        // validator that the action branches and handleIntent rely on.
        initViews();

        Intent intent = getIntent();
        // Only the static start helpers set this extra. A launch without it, such as one from
        // start, skips the switch.
        if (intent.hasExtra(EXTRA_ACTION)) {
            int action = intent.getIntExtra(EXTRA_ACTION, -1);
            switch (action) {
                case ACTION_LOGIN_WITH_PWD:
                    String phone = intent.getStringExtra(EXTRA_PHONE);
                    String pwd = intent.getStringExtra(EXTRA_PWD);
                    etPhone.setText(phone);
                    etPwd.setText(pwd);
                    // performClick fires the bound click listener, which runs loginByPwd on the
                    // text just set, so the login starts without user input.
                    btnLogin.performClick();
                    break;
                case ACTION_LOGIN_NAPOS:
                    loginByNapos();
                    break;
                case ACTION_INPUT_PHONE:
                    phone = intent.getStringExtra(EXTRA_PHONE);
                    etPhone.setText(phone);
                    // Prefills the phone and moves focus, with the keyboard open, straight to the
                    // password field.
                    KeyboardUtil.showKeyboard(this, etPwd);
                    break;
            }
        }
        LocationManager.getInstance().requestLocation(null);
        // Runs after the action switch, so a launch that carries the napos callback URI continues
        // that login.
        handleIntent(intent);
    }

    /**
     * Acts only on a URI whose host matches the redirect given to napos in handleAuthInfo; other
     * data, or none, is ignored. A token that is empty or is the literal text null counts as a
     * failed authorization. The token is only checked here, since loginByNaposToken takes no
     * argument.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            if (TextUtils.equals(uri.getHost(), "oauth.from.napos")) {
                String token = uri.getQueryParameter("token");
                if (!TextUtils.isEmpty(token) && !TextUtils.equals(token, "null")) {
                    loginByNaposToken();
                } else {
                    trackLogin(false, false);
                    loadingDialog.dismiss();
                    ToastUtil.show(R.string.toast_auth_fail);
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        new EventTracker(this).setPageId("474").send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initViews, so layout passes after destroy no longer touch
        // this activity's views.
        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
    }

    private void initViews() {
        // With both flags false, DigitsKeyListener accepts only the digits 0 to 9 from the
        // keyboard, with no sign or decimal point.
        etPhone.setKeyListener(new DigitsKeyListener(false, false));
        // Starts the password field in its masked input type, matching an unchecked show-password
        // box.
        onPasswordChecked(false);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        loadingDialog = LoadingDialog.newInstance();

        phonePopup = new PhoneHistoryPopup(this, etPhone);
        phonePopup.setListener(new PhoneHistoryPopup.PhoneHistoryListener() {
            @Override
            public void onPhoneSelected(String phone) {
                etPhone.setText(phone);
                KeyboardUtil.showKeyboard(LoginActivity.this, etPwd);

            }

            @Override
            public void onHistoryAvailable(boolean showTip) {
                // The arrow button is shown only when the popup reports saved phones to offer.
                ibTipPhone.setVisibility(showTip ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onShowingChanged(boolean showing) {
                if (!showing) {
                    lastPhoneTipTime = System.currentTimeMillis();
                }
                // The arrow points up while the list is open and down when it is closed.
                ibTipPhone.setImageResource(showing ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
            }
        });

        etPhone.setAutoValidate(true);
        // Spaces are stripped and only exactly 11 digits are checked, so shorter or longer input
        // passes and the error appears only for a complete but invalid number. Raw text of 11 or
        // 12 characters means the digits with no space or with one space, for example after a
        // deletion in the middle. Such text is rewritten with PhoneUtils.formatPhone and the
        // cursor moved to the end.
        etPhone.addValidator(new Validator(getString(R.string.toast_phone_not_right)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                String justPhone = text.toString().replace(" ", "");

                boolean isValid = true;
                if (justPhone.length() == 11) {
                    if (text.length() == 11 || text.length() == 12) {
                        //用户输入手机号状态下或从中间删除号码
                        String phone = PhoneUtils.formatPhone(justPhone);
                        etPhone.setText(phone);
                        etPhone.setSelection(phone.length());
                    }
                    isValid = PhoneUtils.isValidPhone(justPhone);
                }
                return isValid;

            }
        });


        // Prefills the phone most recently saved by saveLastPhone, if there is one.
        Phone lastPhone = phoneSet.queryLastPhone();
        if (lastPhone != null) {
            etPhone.setText(lastPhone.getPhone());
        }
    }

    @OnClick(R.id.ll_tip_napos)
    public void debugModeClick() {
        // Taps count only while the phone field holds exactly this code. From the fourth tap, a
        // toast shows 7 minus the count: 3 at the fourth tap, 0 at the seventh. The seventh tap
        // also resets the counter and opens the debug screen.
        String phone = etPhone.getText().toString().trim();
        if ("517517".equals(phone)) {
            debugClickCount++;
            if (debugClickCount > 3) {
                ToastUtil.show(String.format(getResources().getString(R.string.click_to_debug_tip),
                        String.valueOf(7 - debugClickCount)));
            }

            if (debugClickCount == 7) {
                debugClickCount = 0;
                Intent intent = new Intent();
                intent.setClass(this, DebugModeActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.ib_clear_phone)
    public void clearPhone() {
        // Like the other handlers, this does nothing while the login button shows progress, so the
        // fields and navigation stay fixed during a password login.
        if (!btnLogin.isLoading()) {
            etPhone.setText("");
        }
    }

    @OnClick(R.id.ib_tip_phone)
    public void showPhoneTip() {
        if (!btnLogin.isLoading()) {
            // A tap while the popup is open closes it. A tap when it is closed reopens it only if
            // more than 500 ms have passed since it last closed.
            if (phonePopup.isShowing()) {
                phonePopup.dismiss();
            } else if (System.currentTimeMillis() - lastPhoneTipTime > 500) {
                phonePopup.show();
            }
        }
    }

    @OnClick(R.id.tv_register)
    public void register() {
        if (!btnLogin.isLoading()) {
            new EventTracker(this).setPageId("474").setEventId("2231").send();
            InputPhoneActivity.startRegister(this);
        }
    }

    @OnClick(R.id.tv_find_pwd)
    public void findPassword() {
        if (!btnLogin.isLoading()) {
            new EventTracker(this).setPageId("474").setEventId("2232").send();
            InputPhoneActivity.startResetPassword(this);
        }
    }

    @OnTextChanged(R.id.et_phone)
    void onPhoneTextChanged(CharSequence text) {
        // The clear button appears only for non-empty text. Each change in either field
        // re-evaluates whether login is allowed.
        ibClearPhone.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        updateLoginButton();
    }

    @OnTextChanged(R.id.et_pwd)
    void onPasswordTextChanged(CharSequence text) {
        updateLoginButton();
    }

    @OnCheckedChanged(R.id.cb_show_pwd)
    void onPasswordChecked(boolean checked) {
        if (checked) {
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // After the input type changes, the cursor is put back at the end of the password.
        etPwd.setSelection(etPwd.length());
    }

    private void updateLoginButton() {
        String tempPhone = etPhone.getText().toString();
        String tempPwd = etPwd.getText().toString();
        String realPhone = tempPhone.replace(" ", "");
        // Enabled only when the phone, with spaces removed, passes PhoneUtils.isValidPhone and the
        // password has at least 6 characters. For example, a valid phone with a 5-character
        // password leaves the button disabled.
        boolean enabled = PhoneUtils.isValidPhone(realPhone) && tempPwd.length() >= 6;

        btnLogin.setEnabled(enabled);
    }

    @OnClick(R.id.tv_login_by_napos)
    public void loginByNapos() {
        // Starts the external-app route: fetch the auth info, save it, and open a napos URL whose
        // redirect returns to handleIntent. pendingPhone is cleared because no typed phone applies
        // to this route.
        if (!btnLogin.isLoading()) {
            loginParams.clear();
            loginParams.put("phase", "FNM_LOGIN_ANDROID");
            new EventTracker(this).setPageId("474").setEventId("2234").send();
            pendingPhone = "";
            loginService.getNaposAuthInfo().subscribe(new CustomSubscriber() {
                @Override
                @SuppressWarnings("unchecked")
                public void onNext(Object data) {
                    handleAuthInfo((AuthInfo) data);
                }

                @Override
                public void onStart() {
                    loadingDialog.show(getSupportFragmentManager());
                }

                @Override
                public void onError(Throwable e) {
                    loadingDialog.dismiss();
                    trackLogin(false, false);
                    ToastUtil.show(e.getMessage());
                    LoadingUtil.hide();
                }

                public void handleAuthInfo(final AuthInfo authInfo) {
                    authInfoStore.saveAuthInfo(authInfo);

                    // The arguments are positional. The redirect's host, oauth.from.napos, is the
                    // one handleIntent checks on the way back.
                    String url = String.format("napos://oauth?appCode=%1$s&token=%2$s&redirectUrl=%3$s",
                            authInfo.getAppCode(), authInfo.getToken(), "me.ele.LPDBusiness://oauth.from.napos");

                    // On a successful launch this screen finishes. If no app handles the napos
                    // scheme, the dialog closes, an install hint is shown and this screen stays
                    // usable.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        finish();
                    } catch (ActivityNotFoundException e) {
                        loadingDialog.dismiss();
                        ToastUtil.show(R.string.toast_install_napos);
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_login)
    public void loginByPwd() {
        // Order of steps: login, fetchShops, handleShopList with pwdLogin true, then
        // fetchAuthToken or the shop chooser. The loading state set in onStart blocks a second
        // start. Each failure branch clears it, and on success handleAuthToken does.
        if (!btnLogin.isLoading()) {
            loginParams.clear();
            loginParams.put("phase", "FNM_LOGIN_ANDROID");
            new EventTracker(this).setPageId("474").setEventId("2233").send();
            // Removes the spaces the phone formatter inserted before sending. pendingPhone keeps
            // the bare digits for saveLastPhone.
            String phone = etPhone.getText().toString().trim().replace(" ", "");
            final String pwd = etPwd.getText().toString().trim();
            pendingPhone = phone;
            loginService.login(phone, pwd).subscribe(new CustomSubscriber() {

                @Override
                @SuppressWarnings("unchecked")
                public void onNext(Object data) {
                    handleLoginResult((LoginResult) data);
                }

                @Override
                public void onStart() {
                    btnLogin.setLoading(true);
                }

                @Override
                public void onError(Throwable e) {
                    btnLogin.setLoading(false);
                    // Errors are read as ErrorResponse. ERR_MULTIPLE_LOGIN opens a dialog offering
                    // a password reset; any other code just shows the server's message.
                    ErrorResponse response = (ErrorResponse) e;
                    if (TextUtils.equals(response.code, "ERR_MULTIPLE_LOGIN")) {
                        loginParams.put("pw_success", false);
                        new ConfirmDialog.Builder(LoginActivity.this)
                                .setTitle(R.string.dialog_pwd_reject)
                                .setMessage(R.string.msg_please_try_find_pwd)
                                .setNegativeButton(R.string.text_input_again, null)
                                .setPositiveButton(R.string.text_find_pwd, new ConfirmDialog.ClickListener() {
                                    @Override
                                    public void onClick(ConfirmDialog dialog) {
                                        InputPhoneActivity.startResetPassword(LoginActivity.this);
                                    }
                                })
                                .show();
                    } else {
                        ToastUtil.show(response.msg);
                    }
                    trackLogin(false, true);
                    LoadingUtil.hide();
                }

                public void handleLoginResult(LoginResult result) {
                    // Adds the returned token to the stored AuthInfo, then saves a fresh Store
                    // carrying only the account type. Shops are fetched after that.
                    loginParams.put("pw_success", true);
                    AuthInfo authInfo = authInfoStore.getAuthInfo();
                    authInfo.setSargerasToken(result.getSargerasToken());
                    authInfoStore.saveAuthInfo(authInfo);

                    Store store = new Store();
                    store.setAccountType(result.getAccountType());
                    AppSession.saveStore(store);

                    fetchShops();
                }
            });
        }
    }

    private void fetchShops() {
        loginService.getShops().subscribe(new CustomSubscriber() {
            @Override
            @SuppressWarnings("unchecked")
            public void onNext(Object data) {
                handleShops((ArrayList<Shop>) data);
            }

            @Override
            public void onError(Throwable e) {
                btnLogin.setLoading(false);
                ToastUtil.show(e.getMessage());
                LoadingUtil.hide();
                trackLogin(false, true);
            }

            public void handleShops(ArrayList<Shop> shops) {
                handleShopList(shops, true);
            }
        });
    }

    /**
     * Shared by both routes; pwdLogin picks the next step and which progress UI to reset. Exactly
     * one shop: it is saved to the session, and on the napos route its verify status is first set
     * to 20. More than one: verifyMode remembers the route and the chooser opens. Null or empty:
     * the attempt ends with a no-shop toast.
     */
    private void handleShopList(ArrayList<Shop> shops, boolean pwdLogin) {
        if (shops != null && shops.size() == 1) {
            Shop shop = shops.get(0);
            if (!pwdLogin) {
                shop.setVerifyStatus(20);
            }
            AppSession.saveShop(shop);
            if (pwdLogin) {
                fetchAuthToken();
            } else {
                loadShopDetail();
            }
        } else if (shops != null && shops.size() > 1) {
            verifyMode = pwdLogin;
            ChooseShopActivity.start(this, REQUEST_CHOOSE_SHOP, shops);
        } else {
            if (!pwdLogin) {
                loadingDialog.dismiss();
            } else {
                btnLogin.setLoading(false);
            }
            trackLogin(false, pwdLogin);
            LoadingUtil.hide();
            ToastUtil.show(R.string.toast_no_shop);
        }
    }

    private void loadShopDetail() {
        // Final napos step. It copies the detail onto the shop already held by AppSession, so a
        // shop must be saved there before this runs.
        loginService.getShopDetail().subscribe(new CustomSubscriber() {
            @Override
            @SuppressWarnings("unchecked")
            public void onNext(Object data) {
                handleShopDetail((Shop) data);
            }

            @Override
            public void onStart() {
                loadingDialog.show(getSupportFragmentManager());
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                trackLogin(false, false);
                LoadingUtil.hide();
                ToastUtil.show(e.getMessage());
            }

            // Stores the new token, a Store with account type 2 and the binding phone, and status
            // 202, then enters home.
            public void handleShopDetail(Shop data) {
                new EventTracker(LoginActivity.this).setPageId("474").setEventId("2236").send();
                loadingDialog.dismiss();
                AuthInfo authInfo = AuthInfoStore.getInstance().getAuthInfo();
                authInfo.setSargerasToken(data.getSargerasToken());
                AuthInfoStore.getInstance().saveAuthInfo(authInfo);

                Shop shop = AppSession.getShop();
                shop.copyValues(data);
                AppSession.saveShop(shop);

                Store store = new Store();
                store.setAccountType(2);
                store.setMobile(data.getBindingPhone());
                AppSession.saveStore(store);

                trackLogin(true, false);
                AppSession.saveStatus(202);
                enterHome();
            }
        });
    }

    private void fetchAuthToken() {
        // Final password step. The returned token is not stored here: success only logs the event,
        // clears the loading state and enters home.
        loginService.getAuthToken().subscribe(new CustomSubscriber() {
            @Override
            @SuppressWarnings("unchecked")
            public void onNext(Object data) {
                handleAuthToken((String) data);
            }

            @Override
            public void onError(Throwable e) {
                btnLogin.setLoading(false);
                trackLogin(false, true);
                LoadingUtil.hide();
                ToastUtil.show(e.getMessage());
            }

            public void handleAuthToken(String sargerasToken) {
                new EventTracker(LoginActivity.this).setPageId("474").setEventId("2235").send();
                btnLogin.setLoading(false);
                enterHome();
                trackLogin(true, true);
            }
        });
    }

    /**
     * Saves the phone and opens the home route. It then starts sync, clears ignored orders, resets
     * and restarts the exception reporter, starts push dispatch and finishes this screen.
     */
    private void enterHome() {
        saveLastPhone();
        RouteRequest.newBuilder(this, "lpd://home_page").open();
        AppUtils.onLogin();
        SyncService.getInstance().start();
        OrderSet.getInstance().clearIgnoreOrder();
        networkManager.reset();
        networkManager.start();
        PushMessageDispatcher.start();
        finish();
    }

    private void loginByNaposToken() {
        loginService.loginWithNaposToken()
                .doOnSubscribe(() -> loadingDialog.show(getSupportFragmentManager()))
                .subscribe((AuthLoginResult result) -> {
                    // Code 0 carries the shop list and continues through handleShopList. Codes 1
                    // and 2 open AuthLoginActivity with the predicted phone and keeper id, passing
                    // the code along. Any other code does nothing.
                    switch (result.getOperationCode()) {
                        case 0:
                            handleShopList(result.getRetailers(), false);
                            break;
                        case 1:
                            AuthLoginActivity.start(this, 1, result.getPredictedPhone(), result.getUuidForKeeper());
                            break;
                        case 2:
                            AuthLoginActivity.start(this, 2, result.getPredictedPhone(), result.getUuidForKeeper());
                            break;
                        default:
                            break;
                    }
                }, e -> {
                    loadingDialog.dismiss();
                    trackLogin(false, false);
                    LoadingUtil.hide();
                    ToastUtil.show(e.getMessage());
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthResultEvent(AuthResultEvent event) {
        if (event.success) {
            handleShopList(event.shops, false);
        } else {
            loadingDialog.dismiss();
            trackLogin(false, false);
            LoadingUtil.hide();
        }
    }

    private void saveLastPhone() {
        // Skipped on the napos route, where pendingPhone is empty. Otherwise the session store's
        // mobile is set to the typed phone. The phone is also written to PhoneSet with the current
        // time, which is what queryLastPhone reads on the next launch.
        if (!TextUtils.isEmpty(pendingPhone)) {
            Store store = AppSession.getStore();
            store.setMobile(pendingPhone);
            AppSession.saveStore(store);

            rx.Observable.create(new rx.Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    phoneSet.saveOrUpdate(new Phone(pendingPhone, DialerUtil.currentTimeMillis()));
                }
            }).observeOn(RxJavaSchedulersHook.createIoScheduler()).subscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the chooser, ends the attempt.
        // Both the button and the dialog are reset because either route may have opened the
        // chooser.
        if (requestCode == REQUEST_CHOOSE_SHOP) {
            if (resultCode == RESULT_OK) {
                if (verifyMode) {
                    fetchAuthToken();
                } else {
                    loadShopDetail();
                }
            } else {
                trackLogin(false, verifyMode);
                btnLogin.setLoading(false);
                loadingDialog.dismiss();
                LoadingUtil.hide();
                ToastUtil.show(R.string.toast_cancel_choose_shop);
            }
        }
    }

    @Override
    public void onBackPressed() {
        AppApplication.pendingMessages.clear();
        super.onBackPressed();
    }

    private void animateLogo(boolean fromShow) {
        // The animator is built once, running from the logo's height at that first call down to 0.
        // Collapsing needs fromShow, a visible keyboard and a shown logo. Expanding plays the same
        // animator in reverse once the keyboard is gone and the logo hidden.
        if (logoAnimator == null) {
            logoAnimator = ValueAnimator.ofInt(ivLogo.getHeight(), 0);
            logoAnimator.setDuration(200);
            logoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            logoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (Integer) animation.getAnimatedValue();
                    // Each frame sets a new LayoutParams carrying only the height, with the width
                    // wrapping content. Height 0 is reached at the end of a collapse and at the
                    // start of a reverse; both show the napos link.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            height);
                    ivLogo.setLayoutParams(lp);
                    if (height == 0) {
                        tvLoginByNapos.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        if (fromShow && keyboardVisible && logoVisible) {
            // The napos link is hidden while the logo shrinks and reappears once the height
            // reaches 0.
            tvLoginByNapos.setVisibility(View.INVISIBLE);
            logoAnimator.start();
            logoVisible = false;
        } else if (!keyboardVisible && !logoVisible) {
            logoAnimator.reverse();
            logoVisible = true;
        }
    }

    private void trackLogin(boolean success, boolean withPwd) {
        // login_type is 1 for the password route and 2 for napos, and act_status and login_success
        // both carry the outcome. Keys added earlier in the attempt, such as pw_success, are sent
        // with them.
        loginParams.put("login_type", withPwd ? 1 : 2);
        loginParams.put("act_status", success);
        loginParams.put("login_success", success);
        AnalyticsUtils.trackEvent(loginParams);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalidEvent(PhoneChangedEvent event) {

    }

    /**
     * Each launch helper adds FLAG_ACTIVITY_CLEAR_TASK. Except for start, each also sets
     * EXTRA_ACTION for onCreate's switch.
     */
    public static void startWithPhone(Context context, String phone) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_ACTION, ACTION_INPUT_PHONE);
        intent.putExtra(EXTRA_PHONE, phone);
        context.startActivity(intent);
    }

    public static void startForNaposLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_ACTION, ACTION_LOGIN_NAPOS);
        context.startActivity(intent);
    }

    /**
     * onCreate fills both fields from these extras and clicks login right away.
     */
    public static void startWithCredentials(Context context, String phone, String pwd) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_ACTION, ACTION_LOGIN_WITH_PWD);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_PWD, pwd);
        context.startActivity(intent);
    }

    /**
     * With no action extra, onCreate only shows the screen, prefilled with the last saved phone if
     * any.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

}
