/*
 * Renders a configurable login form and submits it through PassManager's service. Depending on
 * LoginType, the form collects account, password and image captcha; account and SMS code; or
 * account, password and SMS code. The constructor reads XML attributes into flags and texts. init
 * then inflates the layout, wires the clickable children to onClick and applies PassUIManager
 * styling, and setLoginType toggles which rows show. Clicks pass through NormalLoginViewHook back
 * to handleClick, which validates the fields and the protocol checkbox before the matching login
 * call. Result callbacks close the loading dialog and notify the registered listeners. The captcha
 * token in mCaptchaToken is shared by login, captcha loading and token refresh, and the host is
 * expected to forward onResume and onPause so the SMS countdown and keyboard scrolling start and
 * stop with it.
 */
package com.baidu.waimai.pass.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.enums.LoginType;
import com.baidu.waimai.pass.http.CaptchaCallback;
import com.baidu.waimai.pass.http.CaptchaTokenCallback;
import com.baidu.waimai.pass.http.LoginCallback;
import com.baidu.waimai.pass.http.SmsCodeCallback;
import com.baidu.waimai.pass.model.PassAccount;
import com.baidu.waimai.pass.ui.PassUIManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.activity.PassWebviewActivity;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

/**
 * 普通登录控件：Login View
 */
public class NormalLoginView extends RelativeLayout implements View.OnClickListener {

    /**
     * Minimum change in view height, in pixels, that onSizeChanged treats as the soft keyboard
     * opening or closing; smaller changes are ignored.
     */
    private static final int CHANGE_SIZE = 100;
    /**
     * Captcha token sent with a captcha login and used to fetch the captcha image; it stays empty
     * until the server demands a captcha or a new token arrives, and refreshCaptcha requests a
     * token while it is empty.
     */
    private String mCaptchaToken = "";

    /**
     * Optional callbacks; each is checked for null before use, so leaving one unset just skips
     * that notification.
     */
    private OnProtocolClickListener mOnProtocolClickListener;
    private SoftKeyBoardListener mBoardListener;
    private OnNormalLoginSuccessListener mOnNormalLoginSuccessListener;
    private OnWeakPwdListener mOnWeakPwdListener;
    private OnWeakPwdWithPhoneListener mOnWeakPwdWithPhoneListener;

    private EditText mEtUsername;
    private EditText mEtPassword;
    private EditText mEtCaptcha;
    private Button mBtnLogin;
    private ImageView mIvCaptcha;
    private TextView mTvForgetPwd;

    private RelativeLayout mRlVCaptcha;
    private RelativeLayout mRlSmsCode;
    private RelativeLayout mRlOther;
    private TextView mTvRegister;
    private TextView mTvSmsLogin;
    private EditText mEtSmsCode;
    private CountDownButton mBtnSendSms;

    private ImageView mIvLogo;
    private LinearLayout mLlLogo;
    private TextView mTvVersion;
    private TextView mTvAppName;
    private String mAppName = "";

    private TextView mTvProtocol;
    private ImageView mIvProtocol;
    private TextView mTvVoiceCode;
    private LinearLayout mLlVoiceCode;

    private String mProtocolUrl;
    private String mProtocolText;

    /**
     * Decides which rows show and which login call handleClick makes; the initializer is replaced
     * from the login_type attribute in initAttrs and later by setLoginType.
     */
    private LoginType mCurrentLoginType = LoginType.PWD_CAPTCHA;

    private boolean mNeedSmsLogin = false;
    private boolean mNeedRegister = false;
    private boolean mNeedForgetPwd = false;
    private boolean mNeedVoiceCode = false;
    /**
     * When true, SMS sending and SMS login accept any non-empty account; when false, the username
     * must pass the phone-number check and, in SMS mode, the hint asks for a phone number.
     */
    private boolean mAccountSms = true;

    /**
     * Activities started from the forget-password, SMS-login and register links; while one is
     * null, tapping its link only shows a toast.
     */
    private Class<?> mForgetPwdActivityClazz;
    private Class<?> mSmsLoginActivityClazz;
    private Class<?> mRegisterActivityClazz;

    private Context mContext;

    /**
     * Logo drawable resource from attributes; -1 means none was given, which setLogo skips and
     * setAppName uses to hide the logo block when there is also no app name.
     */
    private int mLogo = -1;
    /**
     * Replaced in initAttrs by the app_name_color attribute, whose default there is opaque red
     * 0xFFFF0000.
     */
    private int mAppNameColor = 0xFF0000;
    private LinearLayout mLlProtocol;
    private ScrollView mScrollView;
    private TextView mTvCaptcha;
    private RelativeLayout mRlControlLink;

    private View mRootView;

    /**
     * Attributes must be read before init, because init ends in setLoginType, which applies the
     * flags, texts and login type that initAttrs stores.
     */
    public NormalLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initAttrs(attrs);
        init();
    }

    public void setSmsLoginActivity(Class<?> clazz) {
        mSmsLoginActivityClazz = clazz;
    }

    public void setRegisterActivity(Class<?> clazz) {
        mRegisterActivityClazz = clazz;
    }

    public void setForgetPwdActivity(Class<?> clazz) {
        mForgetPwdActivityClazz = clazz;
    }

    /**
     * Applies the drawable to both the send-SMS and login buttons through post, so it runs on the
     * UI thread after the current message and replaces whatever initStyle set, including the
     * separate SMS button background.
     */
    public void setButtonBackgrounds(final Drawable d) {
        if (d != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    mBtnSendSms.setBackgroundDrawable(d);
                    mBtnLogin.setBackgroundDrawable(d);
                }
            });
        }
    }

    /**
     * Copies the wmpass styleable attributes into fields; the flags default to false except
     * account_sms, which defaults to true. The TypedArray is recycled at the end, so every read
     * has to happen before that.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.wmpass);

        mNeedRegister = typedArray.getBoolean(R.styleable.wmpass_need_register, false);
        mNeedSmsLogin = typedArray.getBoolean(R.styleable.wmpass_need_sms_Login, false);
        mNeedForgetPwd = typedArray.getBoolean(R.styleable.wmpass_need_forget_pwd, false);
        mNeedVoiceCode = typedArray.getBoolean(R.styleable.wmpass_need_voice_code, false);
        mAccountSms = typedArray.getBoolean(R.styleable.wmpass_account_sms, true);

        mProtocolText = typedArray.getString(R.styleable.wmpass_user_protocol);
        mProtocolUrl = typedArray.getString(R.styleable.wmpass_user_protocol_url);
        mAppName = typedArray.getString(R.styleable.wmpass_app_name);
        mLogo = typedArray.getResourceId(R.styleable.wmpass_waimai_logo, -1);
        mAppNameColor = typedArray.getColor(R.styleable.wmpass_app_name_color, 0xFFFF0000);

        // The type from the attribute string replaces the PWD_CAPTCHA initializer of the field.
        mCurrentLoginType = LoginType.getType(typedArray.getString(R.styleable.wmpass_login_type));

        typedArray.recycle();
    }

    /**
     * 初始化
     */
    public void init() {
        // Inflating with this view as root attaches the layout's children to it, so mRootView is
        // this view and the lookups in initView search it.
        mRootView = View.inflate(mContext, R.layout.wmpass_layout_login, this);

        // Order matters: initAction and initStyle use the view references that initView looks up.
        initView();
        initAction();
        initStyle();

        setLoginType(mCurrentLoginType);
    }

    /**
     * 根据 PassUIManager 设置样式
     */
    private void initStyle() {
        // 背景处理
        if (PassUIManager.getInstance().getButtonBackground() != null) {
            // Each style is applied only when PassUIManager supplies it; otherwise the layout's
            // own look stays.
            mBtnLogin.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
            mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
        }

        // 按钮文字颜色设置
        if (PassUIManager.getInstance().getButtonTextColor() != null) {
            mBtnLogin.setTextColor(PassUIManager.getInstance().getButtonTextColor());
            mBtnSendSms.setTextColor(PassUIManager.getInstance().getButtonTextColor());
        }

        // 输入框背景处理
        if (PassUIManager.getInstance().getEditTextBackground() != null) {
            mEtCaptcha.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtPassword.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtSmsCode.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtUsername.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
        }

        // 短信按钮背景
        if (PassUIManager.getInstance().getSmsButtonBackground() != null) {
            // Runs after the shared button background, so a dedicated SMS button background wins
            // on the send-SMS button.
            mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance().getSmsButtonBackground());
        }

        // 协议复选框图标
        if (PassUIManager.getInstance().getProtocolDrawable() != null) {
            mIvProtocol.setImageDrawable(PassUIManager.getInstance().getProtocolDrawable());
        }
    }

    /**
     * 显示哪个登录类型
     */
    private void initLoginType() {
        // Hides the captcha, SMS code and password rows first, then shows only what the current
        // type needs; the captcha row is never shown here and appears only once getCaptcha runs.
        // Example: SMS shows the SMS code row and send button and hides the SMS-login link, since
        // the view is already in that mode.
        mRlVCaptcha.setVisibility(GONE);
        mRlSmsCode.setVisibility(GONE);
        mEtPassword.setVisibility(GONE);
        if (mCurrentLoginType == LoginType.PWD_CAPTCHA) {
            mEtPassword.setVisibility(VISIBLE);
            mBtnSendSms.setVisibility(GONE);
        } else if (mCurrentLoginType == LoginType.SMS) {
            mTvSmsLogin.setVisibility(GONE);
            mRlSmsCode.setVisibility(VISIBLE);
            mBtnSendSms.setVisibility(VISIBLE);

            if (!mAccountSms) {
                mEtUsername.setHint(R.string.please_input_phone);
            }
        } else if (mCurrentLoginType == LoginType.PWD_SMS) {
            // Password plus SMS code: both the password field and the SMS code row show, together
            // with the send button.
            mTvSmsLogin.setVisibility(GONE);
            mEtPassword.setVisibility(VISIBLE);
            mRlSmsCode.setVisibility(VISIBLE);
            mBtnSendSms.setVisibility(VISIBLE);
        }
    }

    /**
     * Switches the form variant at runtime, then re-applies the stored link flags, voice-code
     * flag, logo, app name, color and protocol so the rows match the stored settings again; the
     * version line is hidden here.
     */
    public void setLoginType(LoginType loginType) {
        this.mCurrentLoginType = loginType;
        initLoginType();

        setNeedForgetPwd(mNeedForgetPwd);
        setNeedRegister(mNeedRegister);
        setNeedSmsLogin(mNeedSmsLogin);
        setNeedVoiceCode(mNeedVoiceCode);
        setLogo(mLogo);
        setAppName(mAppName);
        setAppNameColor(mAppNameColor);
        setVersion("");
        setUserProtocol(mProtocolText, mProtocolUrl);
    }

    /**
     * Shows or hides the voice-code link and sets the SMS code field's right padding: 0 when the
     * link sits beside the field, otherwise dp2px(10), e.g. 30 px at density 3.0. The other sides
     * keep their current compound padding.
     */
    public void setNeedVoiceCode(boolean need) {
        mLlVoiceCode.setVisibility(need ? VISIBLE : GONE);
        if (need) {
            mEtSmsCode.setPadding(mEtSmsCode.getCompoundPaddingLeft(), mEtSmsCode.getCompoundPaddingTop(), 0, mEtSmsCode.getCompoundPaddingBottom());
        } else {
            mEtSmsCode.setPadding(mEtSmsCode.getCompoundPaddingLeft(), mEtSmsCode.
                    getCompoundPaddingTop(), dp2px(10), mEtSmsCode.getCompoundPaddingBottom());
        }
    }

    public void setNeedSmsLogin(boolean need) {
        // The link row hides only when SMS login, register and forget-password are all off; here
        // the argument stands for the SMS-login flag and the other two come from stored fields.
        // None of these three setters stores its argument.
        mRlControlLink.setVisibility(!need && !mNeedRegister && !mNeedForgetPwd ? GONE : VISIBLE);
        mTvSmsLogin.setVisibility(!need ? GONE : VISIBLE);
    }

    public void setAccountSms(boolean sms) {
        mAccountSms = sms;
    }

    public void setNeedRegister(boolean need) {
        // Same rule as setNeedSmsLogin, with the argument standing for the register flag and the
        // stored fields for the other two.
        mRlControlLink.setVisibility(!mNeedSmsLogin && !need && !mNeedForgetPwd ? GONE : VISIBLE);
        mTvRegister.setVisibility(!need ? GONE : VISIBLE);
    }

    public void setNeedForgetPwd(boolean need) {
        // Same rule again, with the argument standing for the forget-password flag.
        mRlControlLink.setVisibility(!mNeedSmsLogin && !mNeedRegister && !need ? GONE : VISIBLE);
        mTvForgetPwd.setVisibility(!need ? GONE : VISIBLE);
    }

    /**
     * Stores both values and shows the protocol row only when both are non-empty; e.g. text set
     * but URL null passes true to showUserProtocol, which hides the row.
     */
    public void setUserProtocol(String text, String url) {
        mProtocolText = text;
        mProtocolUrl = url;
        showUserProtocol(TextUtils.isEmpty(text) || TextUtils.isEmpty(url));
    }

    /**
     * A true argument hides both the outer container and the protocol block, and false shows them;
     * the link text falls back to a default title when no protocol text is stored.
     */
    public void showUserProtocol(boolean show) {
        mRlOther.setVisibility(show ? GONE : VISIBLE);
        mLlProtocol.setVisibility(show ? GONE : VISIBLE);

        mTvProtocol.setText(TextUtils.isEmpty(mProtocolText) ? "《用户协议》" : mProtocolText);
    }

    /**
     * Only positive resource ids are applied, so the -1 default keeps the layout's image; the
     * mLogo field is not changed here.
     */
    public void setLogo(int drawid) {
        if (drawid > 0) {
            mIvLogo.setImageResource(drawid);
        }
    }

    public void setAppNameColor(int color) {
        mTvAppName.setTextColor(color);
    }

    /**
     * The app name hides when empty; the logo block hides only when the name is empty and mLogo is
     * still negative.
     */
    public void setAppName(String name) {
        mTvAppName.setText(name);

        mTvAppName.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
        mLlLogo.setVisibility(TextUtils.isEmpty(name) && mLogo < 0 ? GONE : VISIBLE);
    }

    /**
     * Edits the logo's existing layout params in place; nothing here requests a new layout.
     */
    public void setLogoLayoutParams(int width, int height) {
        ViewGroup.LayoutParams lps = mIvLogo.getLayoutParams();
        lps.height = height;
        lps.width = width;
    }

    /**
     * A null or empty version hides the version line.
     */
    public void setVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            mTvVersion.setText(version);
            mTvVersion.setVisibility(VISIBLE);
        } else {
            mTvVersion.setVisibility(GONE);
        }
    }

    /**
     * 初始化组件引用
     */
    private void initView() {
        // The casts assume each id has this widget type in the inflated layout; btn_send_sms must
        // be a CountDownButton.
        mLlLogo = (LinearLayout) mRootView.findViewById(R.id.ll_logo);
        mEtUsername = (EditText) mRootView.findViewById(R.id.et_username);
        mEtPassword = (EditText) mRootView.findViewById(R.id.et_password);
        mEtCaptcha = (EditText) mRootView.findViewById(R.id.et_captcha);
        mIvCaptcha = (ImageView) mRootView.findViewById(R.id.iv_captcha);
        mBtnLogin = (Button) mRootView.findViewById(R.id.btn_login);
        mTvForgetPwd = (TextView) mRootView.findViewById(R.id.tv_forget_pwd);
        mRlVCaptcha = (RelativeLayout) mRootView.findViewById(R.id.rl_captcha);

        mRlSmsCode = (RelativeLayout) mRootView.findViewById(R.id.rl_sms_code);
        mTvRegister = (TextView) mRootView.findViewById(R.id.tv_register);
        mTvSmsLogin = (TextView) mRootView.findViewById(R.id.tv_sms_login);
        mEtSmsCode = (EditText) mRootView.findViewById(R.id.et_sms_code);
        mBtnSendSms = (CountDownButton) mRootView.findViewById(R.id.btn_send_sms);

        mIvLogo = (ImageView) mRootView.findViewById(R.id.iv_logo);
        mTvAppName = (TextView) mRootView.findViewById(R.id.tv_app_name);
        mTvVersion = (TextView) mRootView.findViewById(R.id.tv_version);

        mRlOther = (RelativeLayout) mRootView.findViewById(R.id.rl_other);
        mTvProtocol = (TextView) mRootView.findViewById(R.id.tv_protocol);
        mIvProtocol = (ImageView) mRootView.findViewById(R.id.iv_protocol);
        mTvVoiceCode = (TextView) mRootView.findViewById(R.id.tv_voice_code);

        mLlVoiceCode = (LinearLayout) mRootView.findViewById(R.id.ll_voice_code);
        mLlProtocol = (LinearLayout) mRootView.findViewById(R.id.ll_protocol);
        mScrollView = (ScrollView) mRootView.findViewById(R.id.sv_login_scroller);
        mTvCaptcha = (TextView) mRootView.findViewById(R.id.tv_captcha);
        mRlControlLink = (RelativeLayout) mRootView.findViewById(R.id.rl_control_link);
    }

    /**
     * 初始化组件事件
     */
    private void initAction() {
        // Each listed child reports to onClick, which ends in handleClick dispatching by id.
        mBtnLogin.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mIvCaptcha.setOnClickListener(this);
        mTvCaptcha.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvSmsLogin.setOnClickListener(this);
        mBtnSendSms.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
        mTvVoiceCode.setOnClickListener(this);
        mIvProtocol.setOnClickListener(this);

        // When the SMS countdown ends in either SMS mode, the voice-code link appears; the flag is
        // stored so later setLoginType calls keep it shown.
        mBtnSendSms.setOnCountDownFinishListener(new CountDownButton.OnCountDownFinishListener() {
            @Override
            public void onCountDownFinish() {
                if (LoginType.SMS == mCurrentLoginType || LoginType.PWD_SMS == mCurrentLoginType) {
                    mNeedVoiceCode = true;
                    setNeedVoiceCode(mNeedVoiceCode);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            // Delegates to NormalLoginViewHook.hookOnClick, which ends in handleClick; anything
            // thrown, checked or not, is rethrown unchanged instead of being wrapped.
            NormalLoginViewHook.hookOnClick(this, v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type is never produced and only lets callers write throw
        // rethrow(...) so the compiler sees that path end.
        throw (T) thrown;
    }

    /**
     * Dispatches by view id: links start their configured activity, btn_login validates the fields
     * for the current type and the protocol checkbox before logging in, and the captcha ids reload
     * the captcha image.
     */
    final void handleClick(View v) {
        if (v.getId() == R.id.btn_send_sms) {
            getLoginSms();
        } else if (v.getId() == R.id.tv_sms_login) {
            if (mSmsLoginActivityClazz == null) {
                PassUtil.showToast(mContext, "smsLoginActivityClazz must initialize");
            } else {
                Intent intent = new Intent(mContext, mSmsLoginActivityClazz);
                mContext.startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_forget_pwd) {
            if (mForgetPwdActivityClazz == null) {
                PassUtil.showToast(mContext, "forgetPwdClazz must initialize");
            } else {
                Intent intent = new Intent(mContext, mForgetPwdActivityClazz);
                mContext.startActivity(intent);
            }
        } else if (v.getId() == R.id.btn_login) {
            // The && chain stops at the first failing check, so the protocol check runs only after
            // the field checks pass.
            if (mCurrentLoginType == LoginType.PWD_CAPTCHA) {
                if (checkLoginCaptcha() && checkUserProtocol()) {
                    loginCaptcha();
                }
            } else if (mCurrentLoginType == LoginType.SMS) {
                if (checkLoginSms() && checkUserProtocol()) {
                    loginSms();
                }
            } else if (mCurrentLoginType == LoginType.PWD_SMS) {
                if (checkLoginPwdSms() && checkUserProtocol()) {
                    loginPwdSms();
                }
            }

        } else if (v.getId() == R.id.iv_captcha) {
            getCaptcha(mCaptchaToken);
        } else if (v.getId() == R.id.tv_register) {
            if (mRegisterActivityClazz == null) {
                PassUtil.showToast(mContext, "registerActivityClazz must initialize");
            } else {
                Intent intent = new Intent(mContext, mRegisterActivityClazz);
                mContext.startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_protocol) {
            if (mOnProtocolClickListener != null) {
                mOnProtocolClickListener.onProtocolClick();
            } else {
                // Without a listener the protocol page opens in PassWebviewActivity; the context
                // must be an Activity here or the cast throws ClassCastException.
                PassWebviewActivity.show((Activity) mContext, mProtocolUrl, mProtocolText);
            }
        } else if (v.getId() == R.id.tv_voice_code) {
            getVoiceCode();
        } else if (v.getId() == R.id.iv_protocol) {
            // Toggles the selected state that checkUserProtocol reads as the user's agreement.
            mIvProtocol.setSelected(!mIvProtocol.isSelected());
        } else if (v.getId() == R.id.tv_captcha) {
            // Reloads only when the label shows the load-failed or expired text, so taps while
            // loading do nothing; with the expired text the request uses whatever token
            // getCaptchaToken has stored by then.
            if ("加载失败".equals(mTvCaptcha.getText()) || "验证过期".equals(mTvCaptcha.getText())) {
                getCaptcha(mCaptchaToken);
            }
        }
    }

    private boolean checkUserProtocol() {
        // Login is blocked only when both protocol text and URL are set and the checkbox is not
        // selected; with either missing no agreement is required. The toast text embeds the
        // protocol title.
        if (!TextUtils.isEmpty(mProtocolText) && !TextUtils.isEmpty(mProtocolUrl) && !mIvProtocol.isSelected()) {
            PassUtil.showToast(mContext, mContext.getString(R.string.please_select_user_protocol, mProtocolText));
            return false;
        }
        return true;
    }

    private void getLoginSms() {
        // Returns before the loading dialog opens, so rejected input leaves no dialog to dismiss.
        if (mAccountSms ? PassUtil.isAccountNull(mContext, mEtUsername, true) : !PassUtil.isPhoneValid(mContext, mEtUsername, true)) {
            return;
        }

        // Both callbacks below dismiss this dialog before reporting.
        DialogUtil.createLoadingDialog(mContext);
        PassManager.getInstance().getService().getLoginSms(PassUtil.getValue(mEtUsername),
                new SmsCodeCallback() {
                    @Override
                    public void onFail(int i, String msg) {
                        DialogUtil.dismissLoadingDialog();
                        PassUtil.showToast(mContext, msg);
                    }

                    @Override
                    public void onCountdown(int second) {
                        DialogUtil.dismissLoadingDialog();
                        PassUtil.showToast(mContext, R.string.sms_vcode_send_success_tips);
                        // A countdown of 0 or less only shows the success toast; a positive value,
                        // e.g. 60 seconds, starts the button countdown and hides the voice-code
                        // link until it finishes.
                        if (second > 0) {
                            mBtnSendSms.startCountDown(second);
                            mNeedVoiceCode = false;
                            setNeedVoiceCode(mNeedVoiceCode);
                        }
                    }
                });
    }

    private void getVoiceCode() {
        // Requires a non-empty account but not the phone check, and asks for confirmation before
        // requesting the call. A success restarts the same send-SMS countdown, so voice and SMS
        // requests share one cooldown.
        if (PassUtil.isAccountNull(mContext, mEtUsername, true)) {
            return;
        }
        DialogManager.showConfirm(mContext, "您将会收到百度外卖的语音验证码来电", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DialogUtil.createLoadingDialog(mContext);
                PassManager.getInstance().getService().getVoiceCode(PassUtil.getValue(mEtUsername),
                        new SmsCodeCallback() {
                            @Override
                            public void onFail(int i, String msg) {
                                DialogUtil.dismissLoadingDialog();
                                PassUtil.showToast(mContext, msg);
                            }

                            @Override
                            public void onCountdown(int second) {
                                DialogUtil.dismissLoadingDialog();
                                PassUtil.showToast(mContext, R.string.voice_vcode_send_success_tips);
                                if (second > 0) {
                                    mBtnSendSms.startCountDown(second);
                                    mNeedVoiceCode = false;
                                    setNeedVoiceCode(mNeedVoiceCode);
                                }
                            }
                        });
            }
        });

    }

    private boolean checkLoginPwdSms() {
        // Account, password and SMS code must all be non-empty, checked in that order.
        return !PassUtil.isAccountNull(mContext, mEtUsername, true) && !PassUtil.isPasswordNull(mContext, mEtPassword, true)
                && !PassUtil.isVcodeNull(mContext, mEtSmsCode, true);
    }

    private boolean checkLoginSms() {
        // The account check follows mAccountSms as in getLoginSms, then the SMS code must be
        // non-empty.
        return (mAccountSms ? !PassUtil.isAccountNull(mContext, mEtUsername, true) : PassUtil.isPhoneValid(mContext, mEtUsername, true))

                && !PassUtil.isVcodeNull(mContext, mEtSmsCode, true);
    }

    private boolean checkLoginCaptcha() {
        // Only account and password are checked; the captcha field is sent as typed, even when
        // empty.
        return !PassUtil.isAccountNull(mContext, mEtUsername, true)
                && !PassUtil.isPasswordNull(mContext, mEtPassword, true);
    }

    private void loginSms() {
        // Every outcome dismisses the loading dialog. Weak-password results go to the
        // weak-password listeners or to a tips dialog, success goes to the normal-login listener,
        // and a missing listener is skipped.
        DialogUtil.createLoadingDialog(mContext);
        PassManager.getInstance().getService().loginSms(PassUtil.getValue(mEtUsername),
                PassUtil.getValue(mEtSmsCode), new LoginCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        DialogUtil.dismissLoadingDialog();
                        PassUtil.showToast(mContext, s);
                    }

                    @Override
                    public void onWeakPwdException(final String weakPassToken, final String bindPhone) {
                        DialogUtil.dismissLoadingDialog();
                        if (mOnWeakPwdListener != null) {
                            mOnWeakPwdListener.onWeakPwd(weakPassToken, bindPhone);
                        }
                    }

                    @Override
                    public void onWeakPwdNoPhoneException(String message) {
                        DialogUtil.dismissLoadingDialog();
                        // String.valueOf turns a null message into the text "null" instead of
                        // failing.
                        DialogManager.showTips(mContext, String.valueOf(message));
                    }

                    @Override
                    public void onWeakPwdWithPhoneException(final String weakPassToken, final String bindPhone, final String message) {
                        DialogUtil.dismissLoadingDialog();
                        // Only the confirm action forwards the token, bound phone and message to
                        // the with-phone listener.
                        DialogManager.showConfirm(mContext, String.valueOf(message), "立即修改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                if (mOnWeakPwdWithPhoneListener != null) {
                                    mOnWeakPwdWithPhoneListener.onWeakPwd(weakPassToken, bindPhone, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLogin(PassAccount passAccount) {
                        DialogUtil.dismissLoadingDialog();
                        if (mOnNormalLoginSuccessListener != null) {
                            mOnNormalLoginSuccessListener.onNormalLoginSuccess(passAccount);
                        }
                    }
                });
    }

    private void loginPwdSms() {
        // Same outcome handling as loginSms, with the password also sent.
        DialogUtil.createLoadingDialog(mContext);
        PassManager.getInstance().getService().loginPwdSms(PassUtil.getValue(mEtUsername),
                PassUtil.getValue(mEtPassword), PassUtil.getValue(mEtSmsCode), new LoginCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        DialogUtil.dismissLoadingDialog();
                        PassUtil.showToast(mContext, s);
                    }

                    @Override
                    public void onWeakPwdException(final String weakPassToken, final String bindPhone) {
                        DialogUtil.dismissLoadingDialog();
                        if (mOnWeakPwdListener != null) {
                            mOnWeakPwdListener.onWeakPwd(weakPassToken, bindPhone);
                        }
                    }

                    @Override
                    public void onWeakPwdNoPhoneException(String message) {
                        DialogUtil.dismissLoadingDialog();
                        DialogManager.showTips(mContext, String.valueOf(message));
                    }

                    @Override
                    public void onWeakPwdWithPhoneException(final String weakPassToken, final String bindPhone, final String message) {
                        DialogUtil.dismissLoadingDialog();
                        DialogManager.showConfirm(mContext, String.valueOf(message), "立即修改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                if (mOnWeakPwdWithPhoneListener != null) {
                                    mOnWeakPwdWithPhoneListener.onWeakPwd(weakPassToken, bindPhone, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLogin(PassAccount passAccount) {
                        DialogUtil.dismissLoadingDialog();
                        if (mOnNormalLoginSuccessListener != null) {
                            mOnNormalLoginSuccessListener.onNormalLoginSuccess(passAccount);
                        }
                    }
                });
    }

    private void loginCaptcha() {
        // Sends the stored mCaptchaToken with the typed captcha. A captcha demand loads a new
        // image with the server's token, and failures and weak-password outcomes refresh the
        // captcha so the next attempt uses a new one.
        DialogUtil.createLoadingDialog(mContext);
        PassManager.getInstance().getService().loginCaptcha(
                PassUtil.getValue(mEtUsername),
                PassUtil.getValue(mEtPassword),
                PassUtil.getValue(mEtCaptcha),
                mCaptchaToken,
                new LoginCallback() {
                    @Override
                    public void onCaptchaRequire(String captchaToken, String message) {
                        DialogUtil.dismissLoadingDialog();
                        PassUtil.showToast(mContext, message);
                        // getCaptcha stores this token and makes the captcha row visible, the only
                        // place that shows the row.
                        getCaptcha(captchaToken);
                    }

                    @Override
                    public void onWeakPwdException(final String weakPassToken, final String bindPhone) {
                        DialogUtil.dismissLoadingDialog();
                        refreshCaptcha();
                        if (mOnWeakPwdListener != null) {
                            mOnWeakPwdListener.onWeakPwd(weakPassToken, bindPhone);
                        }
                    }

                    @Override
                    public void onWeakPwdNoPhoneException(String message) {
                        DialogUtil.dismissLoadingDialog();
                        refreshCaptcha();
                        DialogManager.showTips(mContext, String.valueOf(message));
                    }

                    @Override
                    public void onWeakPwdWithPhoneException(final String weakPassToken, final String bindPhone, final String message) {
                        DialogUtil.dismissLoadingDialog();
                        refreshCaptcha();
                        DialogManager.showConfirm(mContext, String.valueOf(message), "立即修改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                if (mOnWeakPwdWithPhoneListener != null) {
                                    mOnWeakPwdWithPhoneListener.onWeakPwd(weakPassToken, bindPhone, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(int i, String s) {
                        DialogUtil.dismissLoadingDialog();
                        PassUtil.showToast(mContext, s);
                        refreshCaptcha();
                    }

                    @Override
                    public void onLogin(PassAccount passAccount) {
                        DialogUtil.dismissLoadingDialog();
                        if (mOnNormalLoginSuccessListener != null) {
                            mOnNormalLoginSuccessListener.onNormalLoginSuccess(passAccount);
                        }
                    }
                });
    }

    public void refreshCaptcha() {
        // Does nothing while the captcha row is hidden, so password logins that never hit a
        // captcha demand make no captcha requests. With no token only a new token is requested and
        // no image loads; otherwise the image reloads with the stored token.
        if (mRlVCaptcha.getVisibility() == VISIBLE) {
            if (TextUtils.isEmpty(mCaptchaToken)) {
                getCaptchaToken();
            } else {
                getCaptcha(mCaptchaToken);
            }
        }
    }

    private void getCaptcha(String captchaToken) {
        // Stores the token first so a later login or retry uses it, then shows the row with a
        // loading label that the success callback hides once the bitmap is set.
        mCaptchaToken = captchaToken;
        mRlVCaptcha.setVisibility(VISIBLE);
        mTvCaptcha.setVisibility(VISIBLE);
        mTvCaptcha.setText("加载中...");
        PassManager.getInstance().getService().getCaptcha(captchaToken,
                new CaptchaCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        mTvCaptcha.setVisibility(VISIBLE);
                        mTvCaptcha.setText("加载失败");
                        PassUtil.showToast(mContext, s);
                    }

                    @Override
                    public void onCaptchaExpire(String message) {
                        // An expired token triggers a token request; the image is loaded only
                        // after the user taps the label.
                        PassUtil.showToast(mContext, message);
                        getCaptchaToken();
                    }

                    @Override
                    public void onCaptchaSuccess(Bitmap bitmap) {
                        mIvCaptcha.setImageBitmap(bitmap);
                        mTvCaptcha.setVisibility(GONE);
                    }
                });
    }

    private void getCaptchaToken() {
        // Sets the expired label before the request, which makes the label tappable for a retry in
        // handleClick. On success only the token is stored and the label stays until a captcha
        // loads; on failure the old token remains.
        mTvCaptcha.setVisibility(VISIBLE);
        mTvCaptcha.setText("验证过期");
        PassManager.getInstance().getService().getCaptchaToken(
                new CaptchaTokenCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        PassUtil.showToast(mContext, s);
                    }

                    @Override
                    public void onGetToken(String captchaToken) {
                        mCaptchaToken = captchaToken;
                    }
                });
    }

    public void onResume() {
        // Resumes the send-SMS countdown, then installs a keyboard listener that scrolls the form
        // by the keyboard height.
        if (mBtnSendSms != null) {
            mBtnSendSms.resumeCountDown();
        }
        setSoftKeyBoardListener(new SoftKeyBoardListener() {
            @Override
            public void keyBoardVisable(int intValue) {
                if (mBtnLogin == null) {
                    return;
                }
                mBtnLogin.getScrollY();

                // The height change travels in a what-0 message; a delay of 0 still queues it, so
                // the scroll runs after the current layout pass.
                Message message = new Message();
                message.what = 0;
                message.obj = intValue;
                mHandler.sendMessageDelayed(message, 0);
            }

            @Override
            public void keyBoardInvisable(int intValue) {

            }
        });
    }

    public void onPause() {
        // Stops the countdown, drops the keyboard listener and clears pending scroll messages, so
        // no scroll runs while paused.
        if (mBtnSendSms != null) {
            mBtnSendSms.stopCountDown();
        }
        setSoftKeyBoardListener(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Scrolls the scroll view down by the pixel count in each what-0 message; returning false lets
     * the Handler's own handleMessage run as well.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int intValue = (Integer) msg.obj;
                    mScrollView.smoothScrollBy(0, intValue);
                    break;
            }
            return false;
        }
    });

    /**
     * Infers keyboard changes from height and skips the first layout, when the old size is 0. A
     * shrink of more than CHANGE_SIZE px reports the keyboard visible and a growth of more than
     * that reports it hidden, both with the absolute change. Example: 2000 to 1700 gives h - oldh
     * = -300 < -100, so keyBoardVisable(300).
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw != 0 && oldh != 0 && mBoardListener != null) {
            if (oldw != 0 && h - oldh < -CHANGE_SIZE) {
                mBoardListener.keyBoardVisable(Math.abs(h - oldh));
            }

            if (oldw != 0 && h - oldh > CHANGE_SIZE) {
                mBoardListener.keyBoardInvisable(Math.abs(h - oldh));
            }
        }
    }

    /**
     * Getters expose the inner widgets looked up in initView so the host can restyle them.
     */
    public EditText getEtUsername() {
        return mEtUsername;
    }

    public TextView getTvAppName() {
        return mTvAppName;
    }

    public EditText getEtPassword() {
        return mEtPassword;
    }

    public EditText getEtCaptcha() {
        return mEtCaptcha;
    }

    public Button getBtnLogin() {
        return mBtnLogin;
    }

    public ImageView getIvCaptcha() {
        return mIvCaptcha;
    }

    public TextView getTvForgetPwd() {
        return mTvForgetPwd;
    }

    public TextView getTvRegister() {
        return mTvRegister;
    }

    public TextView getTvSmsLogin() {
        return mTvSmsLogin;
    }

    public EditText getEtSmsCode() {
        return mEtSmsCode;
    }

    public CountDownButton getBtnSendSms() {
        return mBtnSendSms;
    }

    public ImageView getIvLogo() {
        return mIvLogo;
    }

    public TextView getTvVersion() {
        return mTvVersion;
    }

    public TextView getTvProtocol() {
        return mTvProtocol;
    }

    public ImageView getIvProtocol() {
        return mIvProtocol;
    }

    public TextView getTvVoiceCode() {
        return mTvVoiceCode;
    }

    /**
     * Replaced with a new listener on each onResume and cleared in onPause.
     */
    public void setSoftKeyBoardListener(SoftKeyBoardListener listener) {
        mBoardListener = listener;
    }

    public void setOnNormalLoginSuccessListener(OnNormalLoginSuccessListener onNormalLoginSuccessListener) {
        mOnNormalLoginSuccessListener = onNormalLoginSuccessListener;
    }

    public void setOnProtocolClickListener(OnProtocolClickListener onProtocolClickListener) {
        // Registering a listener also shows the protocol row, even when text or URL is empty, and
        // protocol taps then call the listener instead of opening the web page.
        showUserProtocol(false);
        mOnProtocolClickListener = onProtocolClickListener;
    }

    public void setOnWeakPwdListener(OnWeakPwdListener onWeakPwdListener) {
        this.mOnWeakPwdListener = onWeakPwdListener;
    }

    public void setOnWeakPwdWithPhoneListener(OnWeakPwdWithPhoneListener onWeakPwdWithPhoneListener) {
        this.mOnWeakPwdWithPhoneListener = onWeakPwdWithPhoneListener;
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * intValue is the absolute height change in pixels reported by onSizeChanged.
     */
    public interface SoftKeyBoardListener {
        void keyBoardVisable(int intValue);

        void keyBoardInvisable(int intValue);
    }

    public interface OnWMussExpireListener {
        void onWMussExpire(String msg);
    }

    public interface OnPwdSmsLoginClickListener {
        void onPwdSmsLogin();
    }

    public interface OnCaptchaLoginClickListener {
        void onCaptchaLogin();
    }

    public interface OnSmsLoginClickListener {
        void onSmsLogin();
    }

    public interface OnSmsSendClickListener {
        void onSmsSend();
    }

    public interface OnCheckLoginSmsListener {
        void onCheckLoginSms(String account);
    }

    /**
     * Receives the account from a successful login of any type.
     */
    public interface OnNormalLoginSuccessListener {
        void onNormalLoginSuccess(PassAccount passAccount);
    }

    public interface OnProtocolClickListener {
        void onProtocolClick();
    }

    /**
     * Receives the weak-password token and bound phone straight from the login callbacks, without
     * a dialog.
     */
    public interface OnWeakPwdListener {
        void onWeakPwd(String weakPassToken, String bindPhone);
    }

    /**
     * Called only after the user confirms the server's weak-password dialog.
     */
    public interface OnWeakPwdWithPhoneListener {
        void onWeakPwd(String weakPassToken, String bindPhone, String message);
    }
}
