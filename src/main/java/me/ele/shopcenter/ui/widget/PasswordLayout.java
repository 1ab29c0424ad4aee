package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;
import me.ele.shopcenter.util.PhoneUtils;

/**
 * A password field with a clear button, for setting a new password: 6 to 20 characters that are
 * neither all the same nor a plain sequence.
 */
public class PasswordLayout extends LinearLayout {
    private final MaterialEditText etPassword;
    private final ImageButton ibClear;
    private PwdTextChangedListener textChangedListener;

    public PasswordLayout(Context context) {
        this(context, null);
    }

    public PasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        etPassword = new MaterialEditText(context);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setTextColor(Color.BLACK);
        addView(etPassword, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ibClear = new ImageButton(context);
        ibClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        ibClear.setBackgroundColor(Color.TRANSPARENT);
        ibClear.setVisibility(GONE);
        addView(ibClear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public String getPassword() {
        return etPassword.getText() == null ? "" : etPassword.getText().toString().trim();
    }

    public void setPassword(String password) {
        etPassword.setText(password);
    }

    public void setPwdHint(String hint) {
        etPassword.setHint(hint);
    }

    public void setPwdError(String error) {
        etPassword.setError(error);
    }

    public void requestInputFocus() {
        etPassword.requestFocus();
    }

    public void showClearButton() {
        ibClear.setVisibility(VISIBLE);
    }

    public void hideClearButton() {
        ibClear.setVisibility(GONE);
    }

    /** Checks the password and shows why it is refused. */
    public boolean checkPassword() {
        String password = getPassword();
        if (password.length() < 6 || password.length() > 20) {
            setPwdError("密码长度为6-20位");
            return false;
        }
        if (PhoneUtils.isWeakPassword(password) || PhoneUtils.isPatternPassword(password)) {
            setPwdError("密码过于简单");
            return false;
        }
        return true;
    }

    public void setOnPwdTextChangedListener(PwdTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public void setClearPwdOnclickListener(OnClickListener listener) {
        ibClear.setOnClickListener(listener);
    }

    public interface PwdTextChangedListener {
        void onTextChanged(CharSequence value);
    }
}
