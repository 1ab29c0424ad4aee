package me.ele.shopcenter.account.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The SMS code input of the new-device check: the same input, reporting completion and clearing.
 */
public class NewPassWordLayout extends PassWordLayout {
    private PasswordChangeListener passwordListener;

    public interface PasswordChangeListener {
        void onPasswordComplete(String password);

        void onPasswordCleared();

        void onChange(String password);
    }

    public NewPassWordLayout(Context context) {
        super(context);
    }

    public NewPassWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPwdChangeListener(PasswordChangeListener listener) {
        this.passwordListener = listener;
    }

    @Override
    void onCodeChanged(String code) {
        super.onCodeChanged(code);
        if (passwordListener == null) {
            return;
        }
        passwordListener.onChange(code);
        if (code.isEmpty()) {
            passwordListener.onPasswordCleared();
        } else if (code.length() == CODE_LENGTH) {
            passwordListener.onPasswordComplete(code);
        }
    }
}
