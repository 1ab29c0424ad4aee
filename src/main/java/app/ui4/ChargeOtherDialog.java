/*
 * Bottom popup for entering a custom charge amount. A text watcher limits the amount's digits and
 * enables confirm only for non-empty text. Showing the dialog taps the input region after a delay
 * so the keyboard opens. Confirming parses the text with BigDecimal and passes it to
 * OnChargeListener only when it is greater than zero. Cancel, and clicks on the root view, dismiss
 * the dialog and report onCancel.
 */
package app.ui4;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.toast.ToastHelper;

import java.math.BigDecimal;

import me.ele.shopcenter.base.utils.UiThreadUtil;
import me.ele.shopcenter.base.utils.SoftKeyboardAdjuster;
import me.ele.shopcenter.base.widge.QuickDelEditView;

/**
 * 充值其他价格弹窗
 *
 */
public class ChargeOtherDialog extends BaseBottomPopupWindow implements View.OnClickListener {

    QuickDelEditView amountInput;
    View cancelButton, inputRegion, confirmButton;

    public ChargeOtherDialog(Activity activity, View anchorView) {
        super(activity, anchorView);
    }

    /**
     * Called from the base constructor, before this class's field initializers run: amount becomes
     * "0" only after this returns, and listener is still null here.
     */
    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);

        inputRegion = view.findViewById(ViewIds.rl_input_region);
        cancelButton = view.findViewById(ViewIds.iv_cancel);
        confirmButton = view.findViewById(ViewIds.btn_confirm);
        amountInput = view.findViewById(ViewIds.tv_charge_value);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Clicks on the whole content view also reach onClick, where an id of rl_root dismisses
        // the dialog as a cancel.
        view.setOnClickListener(this);
        bindListeners();
        // resetAmount calls setText after the watcher is registered, so afterTextChanged runs and
        // disables the confirm button for the empty text.
        resetAmount();
        // The activity window gets the same soft-input mode as the popup: hidden on entry, and
        // resized when the keyboard appears.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final View contentView = popupWindow.getContentView();
        final View emptyContainer = contentView.findViewById(ViewIds.ll_empty_container);
        final View bottomLine = contentView.findViewById(ViewIds.v_bottom_line);
        SoftKeyboardAdjuster.attach(activity, contentView, emptyContainer, bottomLine);
    }

    @Override
    public void show() {
        super.show();

        // After 200 ms the input region is clicked programmatically, and onClick maps that click
        // to showKeyboard on the amount field, so the keyboard opens without a user tap.
        UiThreadUtil.postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                inputRegion.performClick();
            }
        }, 200L);
    }

    void bindListeners() {
        inputRegion.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));
        // Both gaining focus and a direct tap on the field open the keyboard, so it comes up
        // whichever way the field is reached.
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(activity, v);
                }
            }

        });
        amountInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showKeyboard(activity, v);

            }
        });
    }

    public static void showKeyboard(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // requestFocus comes first so that the view the keyboard is shown for is the focused one.
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    public class AmountTextWatcher implements TextWatcher {

        private EditText editText;

        public AmountTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * Allows at most 7 integer digits and 2 decimals by deleting the character before the
         * cursor, or the last character when the cursor is at the start. Examples: "12345678" is
         * cut to 7 digits, and "1.234" becomes "1.23".
         */
        public void filterAmount(Editable s, EditText editText) {
            String inputStr = s.toString();
            int dotPosition = inputStr.indexOf(".");

            int index = editText.getSelectionStart();
            // getSelectionStart gives -1 when there is no selection; with that or a cursor at 0,
            // the last character is the one removed, so index - 1 stays inside the text.
            if (index <= 0) {
                index = s.length();
            }
            if (dotPosition < 0) {
                if (inputStr.length() > 7) {
                    // Each delete changes the Editable and fires afterTextChanged again, so an
                    // over-long paste is trimmed one character per pass until it fits.
                    s.delete(index - 1, index);
                }
            } else {
                // dotPosition equals the number of integer digits. With the cursor at the end,
                // "12345678.5" loses "5", then ".", then "8" across passes and ends as "1234567".
                if (dotPosition > 7) {
                    s.delete(index - 1, index);//删除光标之前的最后一格字符
                } else {
                    // Decimals are the characters after the dot: "12.3456" gives 7 - 2 - 1 = 4 and
                    // loses one character, then "12.345" gives 3 and loses another, and "12.34"
                    // stops.
                    if (inputStr.length() - dotPosition - 1 > 2) {
                        s.delete(index - 1, index);//删除光标之前的最后一格字符
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            filterAmount(s, editText);
            // This runs after filtering, so the button reflects the trimmed text; any non-empty
            // text enables it, including a lone dot, which onClick then rejects.
            if (TextUtils.isEmpty(s)) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    }

    /**
     * Non-empty input must parse as a BigDecimal or the constructor throws NumberFormatException.
     * Zero or negative values are shown as an empty field, and setText then fires the watcher,
     * whose empty check sets the confirm button's final state.
     */
    public void setAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            this.amount = "";
            amountInput.setText("");
        } else {
            if (amount.equals("0")) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }

            if (new BigDecimal(amount).floatValue() <= 0) {
                amount = "";
            }

            this.amount = amount;
            amountInput.setText(amount);
            // The cursor moves to the end, so filterAmount's deletions remove trailing characters.
            amountInput.setSelection(amountInput.getText().length());
        }

    }

    private String amount = "0";

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.iv_cancel) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == ViewIds.btn_confirm) {
            String amountText = amountInput.getText().toString();
            // Empty text shows a toast and returns without dismissing, so the user can enter a
            // value again.
            if (TextUtils.isEmpty(amountText)) {
                ToastHelper.showShort("\u5145\u503c\u91d1\u989d\u5fc5\u987b\u5927\u4e8e0");
                return;
            }
            try {
                BigDecimal tmp = new BigDecimal(amountText);
                // Values such as "0.00" or "-5" parse but are refused here with the same toast as
                // empty text.
                if (tmp.floatValue() <= 0) {
                    ToastHelper.showShort("\u5145\u503c\u91d1\u989d\u5fc5\u987b\u5927\u4e8e0");
                    return;
                }
                if (listener != null) {
                    // BigDecimal.toString keeps the typed scale, so "12.50" is passed on as
                    // "12.50". The listener is notified before dismiss, and dismiss is reached
                    // only on this path.
                    listener.onAmountConfirmed(tmp.toString());
                }
            } catch (Throwable e) {
                ToastHelper.showShort("\u5145\u503c\u91d1\u989d\u4e0d\u5408\u6cd5\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                return;
            }
            dismiss();
        } else if (id == ViewIds.rl_root) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == ViewIds.rl_input_region) {
            showKeyboard(activity, amountInput);
        }
    }

    private void resetAmount() {
        amountInput.setText("");
    }

    @Override
    protected View createContentView() {
        return View.inflate(activity, LayoutIds.ac_layout_charge_other_dialog, null);
    }

    private OnChargeListener listener;

    public void setListener(OnChargeListener listener) {
        this.listener = listener;
    }

    public interface OnChargeListener {
        void onAmountConfirmed(String amount);

        void onCancel();
    }
}
