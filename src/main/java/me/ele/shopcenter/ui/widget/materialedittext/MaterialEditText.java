package me.ele.shopcenter.ui.widget.materialedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.ui.widget.materialedittext.validation.Validator;

/**
 * An edit text that checks its content with validators and shows the first failing message as
 * its error; with auto-validate on, it checks on every change.
 */
public class MaterialEditText extends AppCompatEditText {
    private final List<Validator> validators = new ArrayList<>();
    private boolean autoValidate;

    public MaterialEditText(Context context) {
        super(context);
        init();
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (autoValidate) {
                    validate();
                } else {
                    setError(null);
                }
            }
        });
    }

    public void setAutoValidate(boolean autoValidate) {
        this.autoValidate = autoValidate;
        if (autoValidate) {
            validate();
        }
    }

    public MaterialEditText addValidator(Validator validator) {
        validators.add(validator);
        return this;
    }

    /** Runs the validators in order; the first that fails sets the error. */
    public boolean validate() {
        CharSequence text = getText() == null ? "" : getText();
        boolean isEmpty = text.length() == 0;
        for (Validator validator : validators) {
            if (!validator.isValid(text, isEmpty)) {
                setError(validator.getErrorMessage());
                return false;
            }
        }
        setError(null);
        return true;
    }

    /** Shows the state of the current text again, as after a change (e.g. text set from code). */
    public void refreshState() {
        if (autoValidate) {
            validate();
        } else {
            setError(null);
        }
    }
}
