/*
 * Compound phone-number input that inflates a text field and a clear button, binds them with
 * ButterKnife, and attaches a validator that reformats and checks the number as it is typed. Text
 * changes and clear-button taps are only relayed to listeners the owner sets; the layout itself
 * never empties the field. getPhone returns the digits with all spaces removed.
 */
package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import me.ele.shopcenter.R;
import me.ele.shopcenter.ui.widget.materialedittext.MaterialEditText;
import me.ele.shopcenter.ui.widget.materialedittext.validation.Validator;
import me.ele.shopcenter.util.KeyboardUtil;
import me.ele.shopcenter.util.PhoneUtils;

public class PhoneLayout extends RelativeLayout {

    @Bind(R.id.et_phone)
    MaterialEditText etPhone;
    @Bind(R.id.ib_clear_phone)
    ImageButton ibClear;

    private OnClearClickListener clearClickListener;
    private OnPhoneTextChangedListener textChangedListener;

    public PhoneLayout(Context context) {
        this(context, null);
    }

    public PhoneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_phone, this);
        // Binding has to follow inflation so that etPhone and ibClear exist before the validator
        // is attached below.
        ButterKnife.bind(this);

        etPhone.setAutoValidate(true);
        etPhone.addValidator(new Validator(getResources().getString(R.string.toast_phone_not_right)) {

            //validate phone number here
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                boolean isValid = true;
                // Spaces are dropped before counting, so a number is judged only once it has
                // exactly 11 digits and any other length counts as valid. For example, "138 1234"
                // has 7 digits and passes, so no error shows while typing.
                String phone = text.toString().replace(" ", "");
                if (phone.length() == 11) {
                    // 11 digits typed with at most one space get formatted
                    if (text.length() == 11 || text.length() == 12) {
                        String newPhone = PhoneUtils.formatPhone(phone);
                        // setText moves the caret away from the end, so setSelection puts it back
                        // after the reformatted text.
                        etPhone.setText(newPhone);
                        etPhone.setSelection(newPhone.length());
                    }

                    isValid = PhoneUtils.isValidPhone(phone);
                }

                return isValid;
            }
        });

    }

    public String getPhone() {
        // Trims and strips inner spaces, e.g. " 138 1234 5678 " becomes "13812345678".
        return etPhone.getText().toString().trim().replace(" ", "");
    }

    public void setPhone(String phone) {
        etPhone.setText(phone);
    }

    public void showClearButton() {
        ibClear.setVisibility(View.VISIBLE);
    }

    public void hideClearButton() {
        ibClear.setVisibility(View.GONE);
    }

    /**
     * Sets the phone error
     *
     * @param phoneError error message
     */
    public void setPhoneError(String phoneError) {
        etPhone.setError(phoneError);
        // Each error display also hides the soft keyboard.
        hideKeyboard();
    }

    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(getContext(), etPhone);
    }

    @OnTextChanged(R.id.et_phone)
    public void onPhoneTextChanged(CharSequence text) {
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(text);
        }
    }

    public void setOnPhoneTextChangedListener(OnPhoneTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    @OnClick(R.id.ib_clear_phone)
    public void clearPhoneOnclick() {
        if (clearClickListener != null) {
            clearClickListener.onClear();
        }
    }

    public void setClearPhoneOnclickListener(OnClearClickListener listener) {
        this.clearClickListener = listener;
    }

    public interface OnClearClickListener {
        void onClear();
    }

    public interface OnPhoneTextChangedListener {
        void onTextChanged(CharSequence text);
    }
}
