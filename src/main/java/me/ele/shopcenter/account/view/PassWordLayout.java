package me.ele.shopcenter.account.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input of an SMS code: the digits typed so far, reported on each change and once all of them
 * are in. A tap on the layout focuses the input and opens the keyboard.
 */
public class PassWordLayout extends LinearLayout {
    /** The SMS codes have six digits. */
    public static final int CODE_LENGTH = 6;

    private final EditText input;
    private PwdChangeListener changeListener;

    public interface PwdChangeListener {
        void onChange(String pwd);

        void onInputFinish(String pwd);

        void onClear();
    }

    public PassWordLayout(Context context) {
        this(context, null);
    }

    public PassWordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassWordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setGravity(Gravity.CENTER);
        input.setLetterSpacing(0.8f);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    void onCodeChanged(String code) {
        if (changeListener == null) {
            return;
        }
        changeListener.onChange(code);
        if (code.isEmpty()) {
            changeListener.onClear();
        } else if (code.length() == CODE_LENGTH) {
            changeListener.onInputFinish(code);
        }
    }

    public void setPwdChangeListener(PwdChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public String getPassString() {
        return input.getText().toString();
    }

    /** Clears the digits typed. */
    public void reset() {
        input.setText("");
    }
}
