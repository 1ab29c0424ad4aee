package me.ele.pay.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The six-digit payment password field: reports the password once all six digits are typed.
 */
public class PasswordView extends EditText {
    private static final int LENGTH = 6;

    private OnPasswordTypedListener listener;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && listener != null) {
                    listener.onPasswordTyped(s.toString());
                }
            }
        });
    }

    public void setOnPasswordTypedListener(OnPasswordTypedListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordTypedListener {
        void onPasswordTyped(String password);
    }
}
