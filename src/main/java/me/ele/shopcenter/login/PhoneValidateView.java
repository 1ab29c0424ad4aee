/*
 * Phone and SMS-code form built as a LinearLayout that inflates its layout into itself. It keeps
 * the send-SMS and next buttons enabled only while the inputs pass the PassUtil checks, and routes
 * clicks through onClick, invokeClick and handleClick. The optional protocol row stays hidden
 * until showProtocol supplies both text and a link. Its icon and text get
 * ProtocolIconClickListener and ProtocolLinkClickListener, which read this view's package-private
 * context and protocolIcon fields. Pressing next needs valid input and, while the row is shown, a
 * selected icon; it then opens a loading dialog.
 */
package me.ele.shopcenter.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.pass.ui.PassUIManager;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;
import com.baidu.waimai.pass.ui.widget.CountDownButton;

import me.ele.shopcenter.R;

public class PhoneValidateView extends LinearLayout implements View.OnClickListener {

    public void setOnPhoneValidateSuccessListener(PhoneValidateListener listener)
    {
        this.validateListener = listener;
    }

    /**
     * Package-private so that ProtocolLinkClickListener can use it as the Activity for the web
     * page.
     */
    Context context;
    private View rootView;

    private EditText etPhone;

    private Button btnNext;

    private EditText etSmsCode;

    private CountDownButton btnSendSms;

    private RelativeLayout otherLayout;

    /**
     * Package-private so that ProtocolIconClickListener can toggle its selected state, which
     * checkProtocol reads.
     */
    ImageView protocolIcon;

    private TextView protocolText;

    private PhoneValidateListener validateListener;



    public PhoneValidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initView runs after the field initializers, so phoneWatcher and smsWatcher already exist
        // when bindListeners registers them.
        initView();
    }

    public PhoneValidateView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView() {
        // With this view as root, the layout is attached to it and inflate returns this view, so
        // rootView is the view itself.
        rootView = View.inflate(context, R.layout.wmpass_layout_phone_validate_view, this);
        findViews();
        bindListeners();
        applyUiStyle();
    }

    private void applyUiStyle()
    {
        // Each style is applied only when PassUIManager supplies a non-null value. The
        // SMS-specific background is applied last, so it overrides the shared button background on
        // btnSendSms.
        if (PassUIManager.getInstance().getButtonBackground() != null) {
            btnNext.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
            btnSendSms.setBackgroundDrawable(PassUIManager.getInstance().getButtonBackground());
        }
        if (PassUIManager.getInstance().getButtonTextColor() != null) {
            btnNext.setTextColor(PassUIManager.getInstance().getButtonTextColor());
            btnSendSms.setTextColor(PassUIManager.getInstance().getButtonTextColor());
        }
        if (PassUIManager.getInstance().getEditTextBackground() != null) {
            etSmsCode.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
            etPhone.setBackgroundDrawable(PassUIManager.getInstance().getEditTextBackground());
        }
        if (PassUIManager.getInstance().getSmsButtonBackground() != null) {
            btnSendSms.setBackgroundDrawable(PassUIManager.getInstance().getSmsButtonBackground());
        }
    }

    private void findViews() {
        etPhone = (EditText) rootView.findViewById(R.id.et_phone);
        btnNext = (Button) rootView.findViewById(R.id.btn_next);
        etSmsCode = (EditText) rootView.findViewById(R.id.et_sms_code);
        btnSendSms = (CountDownButton) rootView.findViewById(R.id.btn_send_sms);

        otherLayout = (RelativeLayout) rootView.findViewById(R.id.rl_other);
        protocolIcon = (ImageView) rootView.findViewById(R.id.iv_protocol);
        // Looked up inside otherLayout, so the protocol text has to sit in that row for the lookup
        // to find it.
        protocolText = (TextView) otherLayout.findViewById(R.id.tv_protocol);

    }

    private void bindListeners()
    {
        btnNext.setOnClickListener(this);
        btnSendSms.setOnClickListener(this);
        etPhone.addTextChangedListener(phoneWatcher);
        etSmsCode.addTextChangedListener(smsWatcher);
        // Both buttons start disabled; the text watchers enable them once the inputs pass.
        btnSendSms.setPublicEnableFlag(false);
        btnNext.setEnabled(false);
        protocolIcon.setOnClickListener(new ProtocolIconClickListener(this));
    }


    @Override
    public void onClick(View v) {
        try {
            // A throwable from the handler is rethrown unchecked and unwrapped, so its original
            // type reaches the caller.
            invokeClick(this, v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static void invokeClick(PhoneValidateView view, View v) throws Throwable {
        view.handleClick(v);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void handleClick(View v) {
        if (v.getId() == R.id.btn_send_sms) {
            // The account check shows its toast on failure here, and only a valid phone number
            // leads to the loading dialog.
            if (!PassUtil.isAccountNull(context, etPhone, true)) {//这个应该是触发发送短信，所以此处应该验证账号的合法性
                DialogUtil.createLoadingDialog(context);
            }
        } else if (v.getId() == R.id.btn_next) {
            if (checkInput(true)) {
                // The protocol must be accepted only when its row is shown; with the row
                // hidden, loading starts directly.
                if (!otherLayout.isShown() || checkProtocol(true)) {
                    showLoading();
                }
            }
        }
    }

    private TextWatcher phoneWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // These checks run without toasts, so typing does not pop messages. The SMS button
            // follows the phone field alone, while next needs both fields.
            btnSendSms.setPublicEnableFlag(!PassUtil.isAccountNull(context, etPhone, false));
            btnNext.setEnabled(checkInput(false));
        }
    };

    private TextWatcher smsWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            btnNext.setEnabled(checkInput(false));
        }

    };

    private boolean checkProtocol(boolean argIsToast) {
        // Fails only when the protocol text is non-empty and the icon is not selected. The toast
        // includes the protocol text.
        if (!TextUtils.isEmpty(protocolText.getText()) && !protocolIcon.isSelected()) {
            if (argIsToast) {
                PassUtil.showToast(context,
                        context.getString(R.string.please_select_user_protocol, protocolText.getText()));
            }
            return false;
        }
        return true;
    }

    private boolean checkInput(boolean argIsToast)
    {
        // The && short-circuits, so when the phone check fails the code check is skipped and at
        // most one toast appears.
        if (!PassUtil.isAccountNull(context, etPhone, argIsToast) && !PassUtil.isVcodeNull(context, etSmsCode, argIsToast))
        {
            return true;
        }
        return false;
    }


    private void showLoading() {
        DialogUtil.createLoadingDialog(context);
    }



    public void resumeCountDown() {
        // Guards against a button missing from the layout.
        if (btnSendSms != null) {
            btnSendSms.resumeCountDown();
        }
    }

    public void stopCountDown() {
        if (btnSendSms != null) {
            btnSendSms.stopCountDown();
        }
    }

    public void showProtocol(String protocol, final String protocolUrl)
    {
        // Does nothing unless both values are non-empty. This method only shows the row and never
        // hides it again.
        if (!TextUtils.isEmpty(protocol)
                && !TextUtils.isEmpty(protocolUrl)) {
            otherLayout.setVisibility(View.VISIBLE);
            protocolText.setText(protocol);
            protocolText.setOnClickListener(new ProtocolLinkClickListener(this, protocolUrl, protocol));
        }
    }

    public interface PhoneValidateListener
    {
        void onValidateFailed(int errNo, String errMsg);

        void onValidateSuccess(String username, String smsCode);
    }

    /**
     * Returns the phone field, which serves as the username.
     */
    public EditText getEtUsername() {
        return etPhone;
    }

    public Button getBtnLogin() {
        return btnNext;
    }

    public EditText getEtSmsCode() {
        return etSmsCode;
    }

    public CountDownButton getBtnSendSms() {
        return btnSendSms;
    }

}
