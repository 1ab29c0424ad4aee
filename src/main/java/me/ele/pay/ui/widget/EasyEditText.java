/*
 * Wraps an inflated EditText with a clear button, an optional show-password checkbox and optional
 * phone-number grouping, all configured from XML attributes in the constructor. The frame
 * registers itself as the EditText's text watcher and focus listener, then forwards those events
 * to the textWatcher field and to a listener stored by setOnFocusChangeListener. Its own handlers
 * show the clear button only while the field has both text and focus. In phone mode spaces are
 * inserted while typing, and getTextString strips them again.
 */
package me.ele.pay.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StyleableRes2;
import app.resources.ViewIds;

import app.timer.DensityUtil;

import me.ele.pay.PayTracker;

import java.util.HashMap;
import java.util.Map;

public class EasyEditText extends FrameLayout implements TextWatcher, TextView.OnEditorActionListener,
    View.OnFocusChangeListener {

    private EditText editText;

    private View clearButton;

    private int imeOptions;

    private TextWatcher textWatcher;

    private boolean phoneSegmentation;

    private boolean clearOnFocus = true;

    private OnImeActionClickedListener imeActionListener;

    private View.OnFocusChangeListener focusChangeListener;

    public EasyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }

        // Groups phone numbers as 3-4-4 digits separated by spaces.
        if (isPhoneNumberMode() && s != null && count > 0) {
            // Only insertions (count > 0) are grouped, so a deleted space is not put back. Typing
            // the 3rd or 8th digit appends a space, e.g. "138" becomes "138 "; that setText
            // re-enters this method with length 4 ending in a space, so nothing more happens.
            if (s.length() == 3 || s.length() == 8) {
                editText.setText(s + " ");
                // Puts the cursor after the rebuilt text so typing continues at the end.
                editText.setSelection(editText.getText().length());
            } else if (s.length() == 4 || s.length() == 9) {
                if (' ' != s.charAt(s.length() - 1)) {
                    editText.setText(s.subSequence(0, s.length() - 1) + " " + s.charAt(s.length() - 1));
                    editText.setSelection(editText.getText().length());
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Showing the button also needs focus, so it stays hidden with text present until then.
        if (s != null && s.length() > 0) {
            showClearButton();
        } else {
            hideClearButton();
        }
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
    }

    /**
     * inflateLayout must run first, because initAttributes reads editText's hint color and looks
     * up the clear button and checkbox inside the inflated layout.
     */
    public EasyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout();
        editText = (EditText) findViewById(ViewIds.easy_edit_text);

        initAttributes(context, attrs);
    }

    /**
     * A subclass may inflate another layout, but it must contain the easy_edit_text,
     * easy_edit_text_clear and easy_edit_text_password_open views that are looked up later.
     */
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.password_edit_text_layout, this, true);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableRes2.EasyEditText);
        float textSize = attributes.getDimension(StyleableRes2.EasyEditText_android_textSize,
            DensityUtil.dpToPx(getContext(), 16.0F));
        int textColor = attributes.getColor(StyleableRes2.EasyEditText_android_textColor,
            getResources().getColor(ColorIds.pay_color_4));
        String text = attributes.getString(StyleableRes2.EasyEditText_android_text);
        String hint = attributes.getString(StyleableRes2.EasyEditText_android_hint);
        int inputType = attributes.getInt(StyleableRes2.EasyEditText_android_inputType, InputType.TYPE_CLASS_TEXT);
        // Kept in a field because the editor-action handler compares the action id to it; the
        // default IME_NULL is 0.
        imeOptions = attributes.getInt(StyleableRes2.EasyEditText_android_imeOptions, EditorInfo.IME_NULL);
        int hintColor = attributes.getColor(StyleableRes2.EasyEditText_android_textColorHint,
            editText.getCurrentHintTextColor());
        phoneSegmentation = attributes.getBoolean(StyleableRes2.EasyEditText_inputTypePhoneSegmentation, false);
        attributes.recycle();

        if (getBackground() == null) {
            setBackgroundResource(DrawableIds.pay_text_password_background);
        }

        editText.setInputType(inputType);
        if (inputType == InputType.TYPE_CLASS_PHONE) {
            // Space and hyphen are accepted besides digits, so the spaces inserted by phone
            // grouping are not rejected.
            editText.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return "0123456789 -".toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }
            });
        }
        editText.setOnEditorActionListener(this);
        editText.addTextChangedListener(this);
        // Runs after the watcher is attached, so afterTextChanged fires here before clearButton is
        // looked up; the null checks in showClearButton and hideClearButton cover that.
        editText.setText(text);
        editText.setHint(hint);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);
        editText.setImeOptions(imeOptions);
        editText.setOnFocusChangeListener(this);
        // Replaces the listener set just above. An action calls the callback only when its id
        // equals the configured imeOptions; otherwise returning false leaves the default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == imeOptions && imeActionListener != null) {
                    imeActionListener.onImeActionClicked();
                    return true;
                }

                return false;
            }
        });

        clearButton = findViewById(ViewIds.easy_edit_text_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });

        CheckBox passwordCheckBox = (CheckBox) findViewById(ViewIds.easy_edit_text_password_open);
        // The toggle is made visible only for this exact input type; for any other it keeps the
        // layout's own visibility.
        if (inputType == 129) {
            passwordCheckBox.setVisibility(View.VISIBLE);
            passwordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Logs the new checked state under "status" before switching.
                    Map<String, Object> data = new HashMap<>();
                    data.put("status", isChecked);
                    PayTracker.logEvent("1486", data);
                    // The cursor is saved and restored around setInputType, which switches between
                    // the visible and hidden password variations.
                    int selectionStart = editText.getSelectionStart();

                    if (isChecked) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    editText.setSelection(selectionStart);
                }
            });
        }
    }

    public void setText(String text) {
        // null is ignored rather than clearing the field, and the cursor goes after the new text.
        if (text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public String getTextString() {
        if (isPhoneNumberMode()) {
            // Removes only spaces, e.g. "138 1234 5678" gives "13812345678"; hyphens typed by the
            // user stay.
            return editText.getText().toString().replace(" ", "");
        }
        return editText.getText().toString();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    private void showClearButton() {
        // clearOnFocus starts true and nothing here changes it, so focus and non-empty text
        // decide.
        if (clearButton != null && editText.isFocused() && clearOnFocus) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideClearButton() {
        if (clearButton != null) {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        this.focusChangeListener = l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The stored listener is called only when focus is gained; losing focus just hides the
        // clear button.
        if (!hasFocus) {
            hideClearButton();
        } else {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                showClearButton();
            }
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setOnImeActionClickedListener(OnImeActionClickedListener imeActionListener) {
        this.imeActionListener = imeActionListener;
    }

    private boolean isPhoneNumberMode() {
        // Reads the live input type, so a later setInputType through getEditText() turns grouping
        // off even when the attribute is set.
        return editText.getInputType() == InputType.TYPE_CLASS_PHONE && phoneSegmentation;
    }

    public interface OnImeActionClickedListener {
        void onImeActionClicked();
    }
}
