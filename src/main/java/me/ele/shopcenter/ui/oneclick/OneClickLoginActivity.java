/*
 * Shows a login form for a linked account, chosen by the ACCOUNT_TYPE extra, alongside a hidden
 * React Native root view. onCreate builds the presenter with this activity as its view, hands it
 * the launching intent, prepares the views and mounts the React app. Every text change and click
 * is forwarded to the presenter, which can then drive the button, captcha and error text through
 * the view methods here. Login requests go out through ReactEventManager, and MeituanLoginEvent
 * and BaiduLoginEvent results come back on the main thread and are passed to the presenter.
 * Lifecycle, back, menu, new-intent and permission callbacks are routed to the shared React
 * instance manager.
 */
package me.ele.shopcenter.ui.oneclick;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

import me.ele.shopcenter.R;
import me.ele.shopcenter.event.login.BaiduLoginEvent;
import me.ele.shopcenter.event.login.MeituanLoginEvent;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.components.BasePageActivity;
import me.ele.shopcenter.service.react.NativeShopManager;
import me.ele.shopcenter.service.react.ReactEventManager;
import me.ele.shopcenter.ui.oneclick.mvp.contract.OneClickLoginPresenter;
import me.ele.shopcenter.ui.oneclick.mvp.contract.OneClickLoginView;
import me.ele.shopcenter.ui.oneclick.presenter.OneClickLoginPresenterImpl;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.ui.widget.ProgressButton;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;
import me.ele.shopcenter.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityLayout(R.layout.activity_one_click_login)
public class OneClickLoginActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, OneClickLoginView {
    @Bind(R.id.ll_one_click_login_container)
    LinearLayout llLoginContainer;

    @Bind(R.id.et_one_click_account)
    MaterialEditText etOneClickAccount;
    @Bind(R.id.ib_one_click_clear_account)
    ImageButton ibOneClickAccountClear;

    @Bind(R.id.et_one_click_password)
    MaterialEditText etOneClickPassword;
    @Bind(R.id.cb_one_click_password_switch)
    CheckBox cbOneClickPasswordSwitch;

    @Bind(R.id.ll_one_click_captcha_container)
    LinearLayout llOneClickCaptchaContainer;
    @Bind(R.id.et_one_click_captcha)
    MaterialEditText etOneClickCaptcha;
    @Bind(R.id.iv_one_click_captcha_image)
    ImageView ivOneClickCaptchaImage;
    @Bind(R.id.iv_one_click_captcha_refresh_button)
    ImageView ivOneClickCaptchaRefreshButton;
    @Bind(R.id.v_split_line)
    View vSplitLine;

    @Bind(R.id.tv_one_click_login_error)
    TextView tvOneClickErrorMessage;

    @Bind(R.id.btn_one_click_login)
    ProgressButton btnOneClickLogin;

    @Nullable
    private ReactInstanceManager reactInstanceManager;
    /**
     * Set in initReactView and cleared in onDestroy right after unmounting, so the null check
     * there unmounts at most once.
     */
    @Nullable
    private ReactRootView reactRootView;
    /**
     * Holds the listener for the pending React permission request; a newer request overwrites it,
     * and it is dropped once the listener reports the result as handled.
     */
    @Nullable
    private PermissionListener permissionListener;

    /**
     * Loaded once in initAnimation and reused for every spin of the captcha refresh button.
     */
    private Animation rotateAnimation;

    /**
     * Only the most recent verify dialog; kept so it can be dismissed before another is shown and
     * when the activity is destroyed.
     */
    private ConfirmDialog dialog;

    /**
     * Created first in onCreate because initViews and every listener call into it.
     */
    OneClickLoginPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist and have read the intent before initViews, which asks it for
        // the title.
        presenter = new OneClickLoginPresenterImpl(this);
        presenter.handleIntent(getIntent());
        initViews();

        // Runs after initViews, by which point llLoginContainer, the parent of the React view, is
        // already bound.
        initReactView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only forwards to React when the host already has an instance, so resuming does not
        // create one.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostResume(this, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostPause(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and the React app unmounted before the instance manager is told
        // this host is gone.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        getReactNativeHost().getReactInstanceManager().onHostDestroy(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setLoginResult(int result, boolean success) {
        switch (result) {
            case 101:
                Intent returnValue = new Intent();
                returnValue.putExtra("LOGIN_MEITUAN_RESULT_KEY", success);
                setResult(RESULT_OK, returnValue);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the activity without asking for a result, so anything set through setLoginResult
     * reaches no caller.
     */
    public static void start(Context context, int whichAccount) {
        Intent starter = new Intent(context, OneClickLoginActivity.class);
        starter.putExtra("ACCOUNT_TYPE", whichAccount);
        context.startActivity(starter);
    }

    /**
     * Builds the same intent as start, but the caller receives the setLoginResult outcome under
     * requestCode.
     */
    public static void startForResult(BaseActivity context, int whichAccount, int requestCode) {
        Intent starter = new Intent(context, OneClickLoginActivity.class);
        starter.putExtra("ACCOUNT_TYPE", whichAccount);
        context.startActivityForResult(starter, requestCode);
    }

    private void initViews() {
        setTitle(presenter.getTitle());
        // The clear button, captcha row and split line start hidden and the login button disabled;
        // only setClearButtonVisibility, showCaptcha and setLoginEnabled change them later.
        ibOneClickAccountClear.setVisibility(View.GONE);
        llOneClickCaptchaContainer.setVisibility(View.GONE);
        vSplitLine.setVisibility(View.GONE);
        btnOneClickLogin.setEnabled(false);
        // The animation is loaded before listeners are attached, because startRefreshAnimation
        // uses it.
        initAnimation();
        bindListeners();
    }

    private void initAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.infinite_rotate);
    }

    private void bindListeners() {
        etOneClickAccount.addTextChangedListener(new AccountTextWatcher());
        ibOneClickAccountClear.setOnClickListener(new ClearAccountListener());
        etOneClickPassword.addTextChangedListener(new PasswordTextWatcher());
        cbOneClickPasswordSwitch.setOnCheckedChangeListener(new PasswordSwitchListener());
        ivOneClickCaptchaRefreshButton.setOnClickListener(new CaptchaRefreshListener());
        etOneClickCaptcha.addTextChangedListener(new CaptchaTextWatcher());
        etOneClickCaptcha.setOnFocusChangeListener(new SplitLineFocusListener());
        btnOneClickLogin.setOnClickListener(new LoginClickListener());
    }

    private void initReactView() {
        // Records the current page name with NativeShopManager before the React app starts.
        NativeShopManager.setCurrentPage(getLoginModuleName());
        reactRootView = createReactRootView();
        // Starts the app on the shared instance manager with no initial properties.
        reactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(), getReactAppName(), null);
        llLoginContainer.addView(reactRootView);
        // The root view is added but kept INVISIBLE, so it still takes layout space, unlike GONE.
        reactRootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setClearButtonVisibility(int visibility) {
        ibOneClickAccountClear.setVisibility(visibility);
    }

    @Override
    public void showCaptcha(Bitmap captcha) {
        // Posted to the UI thread so callers off that thread are handled. The captcha field and
        // the presenter's captcha are emptied and input is rechecked against the new image.
        runOnUiThread(() -> {
            llOneClickCaptchaContainer.setVisibility(View.VISIBLE);
            vSplitLine.setVisibility(View.VISIBLE);
            ivOneClickCaptchaImage.setImageBitmap(captcha);
            etOneClickCaptcha.setText("");
            presenter.setCaptcha("");
            presenter.checkInput();
        });
    }

    @Override
    public void showVerifyDialog() {
        // Any earlier dialog is dismissed first, so only one is on screen and the field always
        // tracks that one.
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new ConfirmDialog.Builder(this)
                .setMessage(R.string.close_device_verify_dialog_message)
                .setPositiveButton(R.string.text_got_it, null)
                .show();
    }

    @Override
    public void setErrorMessage(String message) {
        tvOneClickErrorMessage.setText(message);
    }

    @Override
    public void logMessage(String message) {
        // Shown to the user as a toast, not written to a log.
        ToastUtil.show(message);
    }

    @Override
    public void setLoginEnabled(boolean enabled) {
        btnOneClickLogin.setEnabled(enabled);
    }

    @Override
    public void setLoading(boolean loading) {
        btnOneClickLogin.setLoading(loading);
    }

    @Override
    public void loginMeituan(String account, String password, String captchaCode) {
        // The outcome is not returned here; onLoginMeituan later hands a MeituanLoginEvent result
        // to the presenter.
        ReactEventManager.loginMeituan(getBaseContext(), account, password, captchaCode);
    }

    @Override
    public void loginBaidu(String account, String password, String captchaCode) {
        ReactEventManager.loginBaidu(getBaseContext(), account, password, captchaCode);
    }

    @Override
    public void startRefreshAnimation() {
        ivOneClickCaptchaRefreshButton.startAnimation(rotateAnimation);
    }

    @Override
    public void refreshCaptcha() {
        // Only stops the refresh spin, on the UI thread; the new image is set by showCaptcha.
        runOnUiThread(() -> ivOneClickCaptchaRefreshButton.clearAnimation());
    }

    @Override
    public int getCaptchaVisibility() {
        // Returns View.GONE until showCaptcha has run and View.VISIBLE after it, since nothing
        // here hides the row again.
        return llOneClickCaptchaContainer.getVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMeituan(MeituanLoginEvent event) {
        presenter.onMeituanLoginResult(event.getResult());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginBaidu(BaiduLoginEvent event) {
        presenter.onBaiduLoginResult(event.getResult());
    }

    protected ReactNativeHost getReactNativeHost() {
        // Uses the host held for the application, so every React call in this class goes to the
        // same instance manager.
        return BasePageActivity.reactNativeHostOf(getApplication());
    }

    protected ReactRootView createReactRootView() {
        return new ReactRootView(this);
    }

    protected boolean useReact() {
        return true;
    }

    protected String getLoginModuleName() {
        return "Login";
    }

    protected String getReactAppName() {
        return "ShopCenterReact";
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // useReact is always true here, so the menu key opens React developer options whenever an
        // instance exists; other keys, or no instance, fall through to the default handling.
        if (getReactNativeHost().hasInstance() && useReact() && (keyCode == KeyEvent.KEYCODE_MENU)) {
            getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With an instance, back goes to React first, and React calls invokeDefaultOnBackPressed
        // when nothing there handles it.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the superclass directly, because calling onBackPressed here would route back into
        // React again.
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // When React is running, the intent goes only to React and super.onNewIntent is skipped.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(
            String[] permissions,
            int requestCode,
            PermissionListener listener) {

        // The listener is stored before asking Android, since the answer arrives later in
        // onRequestPermissionsResult.
        permissionListener = listener;
        // Resolves to the platform two-argument Activity.requestPermissions (API 23 and up), not
        // back into this method.
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        // A listener that returns false is kept, so it can also receive a later result; super is
        // not called.
        if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }

    private class ClearAccountListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clears the field, the error text and the presenter's account, then rechecks input so
            // the login button updates at once.
            etOneClickAccount.setText("");
            tvOneClickErrorMessage.setText("");
            presenter.setAccount("");
            presenter.checkInput();
        }
    }

    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit clears the previous error before the new password is passed on and input
            // rechecked.
            tvOneClickErrorMessage.setText("");
            presenter.setPassword(s.toString());
            presenter.checkInput();
        }
    }

    private class PasswordSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Switching between the visible-password and password variations toggles masking; both
            // keep TYPE_CLASS_TEXT, so the text stays the same.
            if (isChecked) {
                etOneClickPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etOneClickPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // change position of cursor
            int pos = etOneClickPassword.getText().length();
            // Selecting at the text length, for example 8 for an eight-character password, puts
            // the cursor after the last character once the type has changed.
            etOneClickPassword.setSelection(pos);
        }
    }

    private class CaptchaRefreshListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // All refresh logic lives in the presenter; this only passes the click on.
            presenter.refreshCaptcha();
        }
    }

    private class CaptchaTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unlike the other watchers, an emptied captcha keeps the error. showCaptcha clears
            // this field, so an error shown alongside a new captcha survives that reset.
            if (s.length() > 0) {
                tvOneClickErrorMessage.setText("");
            }
            presenter.setCaptcha(s.toString());
            presenter.checkInput();
        }
    }

    private class SplitLineFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Colors the split line under the captcha row blue while the captcha field has focus,
            // and the underline color otherwise.
            if (hasFocus) {
                vSplitLine.setBackgroundColor(ContextCompat.getColor(OneClickLoginActivity.this, R.color.blue));
            } else {
                vSplitLine.setBackgroundColor(ContextCompat.getColor(OneClickLoginActivity.this, R.color.one_click_edit_text_underline));
            }
        }
    }

    private class AccountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            tvOneClickErrorMessage.setText("");
            presenter.setAccount(s.toString());
            // Only account edits call onAccountChanged, and they do so before checkInput.
            presenter.onAccountChanged();
            presenter.checkInput();
        }
    }

    private class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Taps are ignored while the button shows loading, so a second login cannot start
            // until setLoading(false).
            if (!btnOneClickLogin.isLoading()) {
                presenter.login();
            }
        }
    }
}
