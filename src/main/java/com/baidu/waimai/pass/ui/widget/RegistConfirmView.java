/*
 * A registration-confirmation form with two password fields, a register button and an optional
 * user-protocol row. The caller supplies the phone and SMS code through setPhoneAndSmscode. A
 * register tap needs matching passwords and, when protocol text is set, a selected protocol image.
 * Only then is the request sent to the PassManager service, behind a loading dialog, and success
 * is reported through OnRegisterSuccessListener. Clicks pass through RegistConfirmViewLancet into
 * the twin method.
 */
package com.baidu.waimai.pass.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.http.RegisterCallback;
import com.baidu.waimai.pass.model.PassAccount;
import com.baidu.waimai.pass.ui.PassUIManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

public class RegistConfirmView extends LinearLayout implements View.OnClickListener {

    private EditText mEtNewPwd;
    private EditText mEtConfirmNewPwd;
    private Button mBtnRegister;

    /**
     * Package-private so ProtocolSelectListener can toggle it; its selected state counts as
     * acceptance of the protocol.
     */
    ImageView mIvProtocol;
    private TextView mTvProtocol;
    private LinearLayout mLlProtocol;
    private RelativeLayout mRlOther;

    /**
     * Package-private because ProtocolOpenListener casts it to Activity to open the protocol page.
     */
    Context mContext;
    private View mRootView;

    /**
     * When this is null or empty, checkUserProtocol requires no acceptance.
     */
    String mProtocolText;
    String mProtocolUrl;
    /**
     * When non-null, a tap on the protocol text calls this instead of opening mProtocolUrl.
     */
    OnProtocolClickListener mOnProtocolClickListener;
    private OnRegisterSuccessListener mOnRegisterSuccessListener;
    /**
     * register() passes these two values unchecked, so setPhoneAndSmscode must be called before
     * the button is tapped.
     */
    private String mPhoneStr;
    private String mSmsCodeStr;

    public interface OnRegisterSuccessListener {
        void onRegisterSuccess(PassAccount passAccount);
    }
    public void setPhoneAndSmscode(String phone, String smsCode) {
        mPhoneStr = phone;
        mSmsCodeStr = smsCode;
    }

    public interface OnProtocolClickListener {
        void onProtocolClick();
    }

    public RegistConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RegistConfirmView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void init() {
        // Inflating with this as the parent attaches the layout here and returns this view, so
        // mRootView is this LinearLayout.
        mRootView = View.inflate(mContext, R.layout.wmpass_layout_register_confirm_view, this);

        // Order matters: initAction and initStyle use the child views that initView looks up.
        initView();
        initAction();
        initStyle();
    }

    private void initStyle() {
        // Each PassUIManager override is applied only when non-null; otherwise the layout's own
        // look stays.
        if (PassUIManager.getInstance().getButtonBackground() != null) {
            mBtnRegister.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
        }
        if (PassUIManager.getInstance().getButtonTextColor() != null) {
            mBtnRegister.setTextColor(PassUIManager.getInstance().getButtonTextColor());
        }
        if (PassUIManager.getInstance().getEditTextBackground() != null) {
            mEtNewPwd.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            mEtConfirmNewPwd.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
        }
    }

    private void initView() {
        mEtNewPwd = (EditText) mRootView.findViewById(R.id.et_new_pwd);
        mEtConfirmNewPwd = (EditText) mRootView.findViewById(R.id.et_confirm_new_pwd);
        mBtnRegister = (Button) mRootView.findViewById(R.id.btn_register);
        mRlOther = (RelativeLayout) mRootView.findViewById(R.id.rl_other);
        mLlProtocol = (LinearLayout) mRootView.findViewById(R.id.ll_protocol);
        mTvProtocol = (TextView) mRootView.findViewById(R.id.tv_protocol);

        mIvProtocol = (ImageView) mRootView.findViewById(R.id.iv_protocol);
    }

    private boolean checkUserProtocol(boolean shouldAlert) {
        boolean flag = true;
        // Only a set protocol text with an unselected image gives false. For example, empty text
        // returns true whatever the image state. With shouldAlert, a toast naming the protocol is
        // shown as well.
        if (!TextUtils.isEmpty(mProtocolText) && !mIvProtocol.isSelected()) {
            flag = false;
            if (shouldAlert) {
                PassUtil.showToast(mContext, mContext.getString(R.string.please_select_user_protocol, mProtocolText));
            }
        }
        return flag;
    }

    public void setUserProtocol(String text, String url) {
        mProtocolText = text;
        mProtocolUrl = url;
        // Null or empty text hides the row and also turns off the acceptance check.
        showUserProtocol(!TextUtils.isEmpty(text));
    }

    public void showUserProtocol(boolean isShow) {
        mRlOther.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLlProtocol.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTvProtocol.setText(TextUtils.isEmpty(mProtocolText) ? "《用户协议》" : mProtocolText);
    }

    private void initAction() {
        mBtnRegister.setOnClickListener(this);

        mIvProtocol.setOnClickListener(new ProtocolSelectListener(this));

        mTvProtocol.setOnClickListener(new ProtocolOpenListener(this));
    }

    final void onClick$___twin___(View v) {
        // The checks short-circuit: if the password check fails, checkUserProtocol never runs, so
        // its toast cannot follow a password failure.
        if (v.getId() == R.id.btn_register && checkRegister(true) && checkUserProtocol(true)) {
            register();
        }
    }

    private void register() {
        DialogUtil.createLoadingDialog(mContext);
        // Only the first password field is sent; checkRegister has already required the
        // confirmation to match.
        PassManager.getInstance().getService().register(mPhoneStr, PassUtil.getValue(mEtNewPwd), mSmsCodeStr, new RegisterCallback() {
            @Override
            public void onFail(int resultCode, String msg) {
                DialogUtil.dismissLoadingDialog();

                PassUtil.showToast(mContext, msg);
            }

            @Override
            public void onRegister(PassAccount passAccount) {
                DialogUtil.dismissLoadingDialog();
                if(mOnRegisterSuccessListener != null){
                    mOnRegisterSuccessListener.onRegisterSuccess(passAccount);
                }
            }
        });
    }

    private boolean checkRegister(boolean shouldAlert) {
        // shouldAlert is forwarded to PassUtil to decide whether a mismatch is reported.
        return PassUtil.isPasswordEquals(mContext, mEtNewPwd, mEtConfirmNewPwd, shouldAlert);
    }

    public void setOnRegisterSuccessListener(OnRegisterSuccessListener listener){
        mOnRegisterSuccessListener = listener;
    }
    public void setOnProtocolClickListener(OnProtocolClickListener onProtocolClickListener) {
        // This shows the row even without protocol text; the default label appears, yet
        // checkUserProtocol still requires nothing while mProtocolText is empty.
        showUserProtocol(true);
        mOnProtocolClickListener = onProtocolClickListener;
    }

    public EditText getEtNewPwd() {
        return mEtNewPwd;
    }

    public EditText getEtConfirmNewPwd() {
        return mEtConfirmNewPwd;
    }

    public Button getBtnRegister() {
        return mBtnRegister;
    }

    public RelativeLayout getRlOther() {
        return mRlOther;
    }

    public LinearLayout getLlProtocol() {
        return mLlProtocol;
    }

    public TextView getTvProtocol() {
        return mTvProtocol;
    }

    public ImageView getIvProtocol() {
        return mIvProtocol;
    }

    @Override
    public void onClick(View v) {
        try {
            // The hook calls a.b and then onClick$___twin___; any throwable is rethrown as is.
            RegistConfirmViewLancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased and never checked, so the same throwable escapes unchanged. The
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) throwable;
    }
}
