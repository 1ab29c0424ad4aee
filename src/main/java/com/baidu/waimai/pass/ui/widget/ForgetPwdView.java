/*
 * Forgot-password form that takes an account or phone plus an image captcha and asks the pass
 * service whether the account exists. Construction inflates the layout, finds the views and wires
 * the clicks. It then requests a captcha token right away, and the token callback loads the
 * captcha image. mCaptchaToken carries the token between image loads, refreshes and the account
 * check. mTvCaptcha serves as a status label over the image, and its text decides whether a tap on
 * it retries. Results go out through two optional listeners: one for an existing account with a
 * phone, one for an account without a bound phone.
 */
package com.baidu.waimai.pass.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.http.AccountExistCallback;
import com.baidu.waimai.pass.http.CaptchaCallback;
import com.baidu.waimai.pass.http.CaptchaTokenCallback;
import com.baidu.waimai.pass.model.AccountExistModel;
import com.baidu.waimai.pass.ui.PassUIManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

/**
 * Description: 忘记密码输入View
 */
public class ForgetPwdView extends LinearLayout implements View.OnClickListener {
    Context mContext;
    private EditText mEtCaptcha;
    private EditText mEtUsername;
    private ImageView mIvCaptcha;
    private Button mBtnValidateAccount;

    /**
     * Empty until a token callback arrives. refreshCaptcha uses this emptiness to choose between
     * fetching a new token and reloading the image.
     */
    private String mCaptchaToken = "";
    /**
     * Status overlay for the captcha. It shows loading, failed or expired text and is hidden once
     * an image loads. The click handler matches its exact text.
     */
    private TextView mTvCaptcha;

    private View mRootView;

    public ForgetPwdView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ForgetPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Order matters here. initView must fill the fields before initAction attaches listeners and
     * initStyle restyles them. Both constructors call this method.
     */
    public void init() {
        mRootView = View.inflate(mContext, R.layout.wmpass_layout_forget_pwd, this);
        initView();
        initAction();
        initStyle();
    }

    /**
     * Applies optional global styling from PassUIManager. Any getter that returns null leaves the
     * layout's own drawable or color in place.
     */
    private void initStyle() {
        if (PassUIManager.getInstance().getButtonBackground() != null) {
            mBtnValidateAccount.setBackgroundDrawable(PassUIManager.getInstance()
                    .getButtonBackground());
        }
        if (PassUIManager.getInstance().getButtonTextColor() != null) {
            mBtnValidateAccount.setTextColor(PassUIManager.getInstance().getButtonTextColor());
        }
        if (PassUIManager.getInstance().getEditTextBackground() != null) {
            mEtCaptcha.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtUsername.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
        }
    }

    private void initView() {
        mEtCaptcha = (EditText) mRootView.findViewById(R.id.et_captcha);
        mIvCaptcha = (ImageView) mRootView.findViewById(R.id.iv_captcha);
        mEtUsername = (EditText) mRootView.findViewById(R.id.et_phone);
        mTvCaptcha = (TextView) mRootView.findViewById(R.id.tv_captcha);
        mBtnValidateAccount = (Button) mRootView.findViewById(R.id.btn_validate_account);
    }

    /**
     * Starts the first captcha load as soon as the view is built. If the token request fails, the
     * label shows "加载失败", which makes it tappable to retry.
     */
    private void initAction() {
        mIvCaptcha.setOnClickListener(this);
        mTvCaptcha.setOnClickListener(this);
        mBtnValidateAccount.setOnClickListener(this);

        mTvCaptcha.setVisibility(VISIBLE);
        mTvCaptcha.setText("加载中...");

        PassManager.getInstance().getService().getCaptchaToken(new CaptchaTokenCallback() {
            @Override
            public void onFail(int i, String errorMsg) {
                mTvCaptcha.setVisibility(VISIBLE);
                mTvCaptcha.setText("加载失败");
                PassUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onGetToken(String captchaToken) {
                getCaptcha(captchaToken);
            }
        });
    }

    /**
     * Holds the real click logic; onClick reaches it through the Lancet hook class.
     */
    final void onClick$___twin___(View v) {
        if (v.getId() == R.id.tv_captcha) {
            // 获取验证码
            if ("加载失败".equals(mTvCaptcha.getText())
                    || "验证过期".equals(mTvCaptcha.getText())) {
                refreshCaptcha();
            }
        } else if (v.getId() == R.id.iv_captcha) {
            // Tapping the image reloads with the stored token, or fetches a token if it is empty.
            refreshCaptcha();
        } else if (v.getId() == R.id.btn_validate_account) {
            // 检查账户
            if (checkValidate()) {
                // checkValidate stops here before any request when a field is empty. Every
                // callback branch below dismisses the loading dialog opened here.
                DialogUtil.createLoadingDialog(mContext);
                PassManager.getInstance().getService()
                        .getExistUser(PassUtil.getValue(mEtUsername),
                                PassUtil.getValue(mEtCaptcha), mCaptchaToken,
                                new AccountExistCallback() {

                                    @Override
                                    public void onFail(int i, String errorMsg) {
                                        DialogUtil.dismissLoadingDialog();
                                        // Loads a fresh captcha after a failed check so the next
                                        // attempt uses a new image.
                                        refreshCaptcha();
                                        PassUtil.showToast(mContext, errorMsg);
                                    }

                                    @Override
                                    public void onPhoneNoBind(final String phone) {
                                        DialogUtil.dismissLoadingDialog();
                                        refreshCaptcha();
                                        // The phone string becomes the tips message. showTips
                                        // defaults to non-cancelable, so the user must tap ok, and
                                        // that tap is the only place the no-phone listener is
                                        // called.
                                        DialogManager.showTips(mContext, String.valueOf(phone),
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialogInterface, int i) {
                                                        if (mOnValidateNoPhoneFailListener != null) {
                                                            mOnValidateNoPhoneFailListener
                                                                    .OnValidateNoPhoneFail(phone);
                                                        }
                                                    }
                                                });

                                    }

                                    @Override
                                    public void onAccountExist(AccountExistModel response) {
                                        DialogUtil.dismissLoadingDialog();
                                        // A response without a phone counts as a failure and only
                                        // shows a toast. The success listener receives the phone
                                        // only when it is non-empty.
                                        if (response == null
                                                || TextUtils.isEmpty(response.getPhone())) {
                                            PassUtil.showToast(mContext, "获取token失败");
                                        } else {
                                            if (mOnValidateAccountSuccessListener != null) {
                                                mOnValidateAccountSuccessListener
                                                        .onValidateAccountSuccess(response
                                                                .getPhone());
                                            }
                                        }
                                    }
                                });
            }
        }
    }

    /**
     * Stores the token first so later refreshes and the account check use it. It then shows the
     * loading label until the image callback arrives. On expiry, getCaptchaToken requests a
     * replacement token.
     */
    private void getCaptcha(String captchaToken) {
        mCaptchaToken = captchaToken;
        mTvCaptcha.setVisibility(VISIBLE);
        mTvCaptcha.setText("加载中...");
        PassManager.getInstance().getService().getCaptcha(captchaToken, new CaptchaCallback() {

            @Override
            public void onFail(int i, String errorMsg) {
                mTvCaptcha.setVisibility(VISIBLE);
                mTvCaptcha.setText("加载失败");
                PassUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onCaptchaSuccess(Bitmap bitmap) {
                mIvCaptcha.setImageBitmap(bitmap);
                mTvCaptcha.setVisibility(GONE);
            }

            @Override
            public void onCaptchaExpire(String expireMsg) {
                PassUtil.showToast(mContext, expireMsg);
                getCaptchaToken();
            }
        });
    }

    /**
     * Stores a new token but loads no image. The label stays on "验证过期", so the next tap on it or
     * on the image calls refreshCaptcha. That call now finds a token and loads the image. If the
     * token request fails, the old token stays and only a toast appears.
     */
    private void getCaptchaToken() {
        mTvCaptcha.setVisibility(VISIBLE);
        mTvCaptcha.setText("验证过期");
        PassManager.getInstance().getService().getCaptchaToken(new CaptchaTokenCallback() {
            @Override
            public void onFail(int i, String errorMsg) {
                PassUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onGetToken(String captchaToken) {
                mCaptchaToken = captchaToken;
            }
        });
    }

    /**
     * Example: if the first token request failed, mCaptchaToken is still "", so a tap requests a
     * token. Once a token is stored, the same call reloads the image with it.
     */
    public void refreshCaptcha() {
        if (TextUtils.isEmpty(mCaptchaToken)) {
            getCaptchaToken();
        } else {
            getCaptcha(mCaptchaToken);
        }
    }

    /**
     * The captcha field is checked only when the username passes, so an empty username alone stops
     * the submission.
     */
    private boolean checkValidate() {
        return !PassUtil.isEditTextNull(mContext, mEtUsername, R.string.account_or_phone_null_tips)
                && !PassUtil.isEditTextNull(mContext, mEtCaptcha, R.string.please_input_vcode);
    }

    /**
     * Both listeners are optional. When one is null, that outcome only closes the loading dialog,
     * plus the tips dialog in the no-phone case.
     */
    OnValidateAccountSuccessListener mOnValidateAccountSuccessListener;
    OnValidateNoPhoneFailListener mOnValidateNoPhoneFailListener;

    public void setOnValidateAccountSuccessListener(
            OnValidateAccountSuccessListener onValidateAccountSuccessListener) {
        mOnValidateAccountSuccessListener = onValidateAccountSuccessListener;
    }

    public void setOnValidateNoPhoneFailListener(
            OnValidateNoPhoneFailListener onValidateNoPhoneFailListener) {
        mOnValidateNoPhoneFailListener = onValidateNoPhoneFailListener;
    }

    public EditText getEtUsername() {
        return mEtUsername;
    }

    public Button getBtnValidateAccount() {
        return mBtnValidateAccount;
    }

    // Clicks are routed through the Lancet hook, which then calls onClick$___twin___.
    @Override
    public void onClick(View v) {
        try {
            ForgetPwdView$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * The generic cast lets any Throwable, checked ones included, leave onClick without being
     * wrapped or declared. The RuntimeException return type exists only so callers can write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives the phone from a successful account check; the value is never empty.
     */
    public interface OnValidateAccountSuccessListener {
        void onValidateAccountSuccess(String phone);
    }

    /**
     * Receives the phone string from the no-phone response after the user taps ok on the tips
     * dialog.
     */
    public interface OnValidateNoPhoneFailListener {
        void OnValidateNoPhoneFail(String phone);
    }
}
