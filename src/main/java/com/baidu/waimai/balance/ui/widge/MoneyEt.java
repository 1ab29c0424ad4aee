/*
 * Formats money typed into an EditText while the user types. Each addTextChangedListener call
 * first registers a formatting watcher and then the caller's watcher, so the formatter runs before
 * the caller's watcher. On each change, onTextChanged cuts the text to two decimals, turns a lone
 * "." into "0.", and stops a leading zero from being followed by anything but a dot.
 */
package com.baidu.waimai.balance.ui.widge;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.baidu.waimai.rider.base.utils.Util;

/**
 * 金额输入框
 */
public class MoneyEt extends EditText {

    /**
     * A reference to this view, used by the anonymous watcher to call setText and setSelection.
     */
    private MoneyEt mEtRechargeMoney = this;

    public MoneyEt(Context context) {
        super(context);
    }

    public MoneyEt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyEt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 注册金额格式化监听，并注册传入的 watcher
    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Registers a new formatter on every call. Its setText calls fire the registered watchers
        // again with the corrected text, which then passes the checks unchanged.
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                if (!Util.isEmpty(charSequence)) {
                    // 最多保留两位小数
                    if (charSequence.toString().contains(".")) {
                        // Counts the digits after the first dot. For "12.345", 6 - 1 - 2 = 3 > 2,
                        // so the text is cut.
                        if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                            // Keeps everything up to two places past the dot. "12.345" becomes
                            // "12.34", and the local charSequence is replaced so the checks below
                            // see the shortened text.
                            charSequence = charSequence.toString().subSequence(0,
                                    charSequence.toString().indexOf(".") + 3);
                            // Moves the cursor to the end, because setText would otherwise leave
                            // it at the start.
                            mEtRechargeMoney.setText(charSequence);
                            mEtRechargeMoney.setSelection(charSequence.length());
                        }
                    }
                    // 以小数点开头时补 0
                    if (charSequence.toString().trim().substring(0).equals(".")) {
                        // This branch runs only when the whole trimmed text is ".", so the result
                        // is "0." with the cursor placed after the dot at index 2.
                        charSequence = "0" + charSequence;
                        mEtRechargeMoney.setText(charSequence);
                        mEtRechargeMoney.setSelection(2);
                    }

                    // 以 0 开头时后面只能跟小数点
                    if (charSequence.toString().startsWith("0")
                            && charSequence.toString().trim().length() > 1) {
                        // Checks the second character. For "05" it is '5', so the field falls back
                        // to "0"; for "0.5" it is '.', so the text is kept.
                        if (!charSequence.toString().substring(1, 2).equals(".")) {
                            mEtRechargeMoney.setText(charSequence.subSequence(0, 1));
                            mEtRechargeMoney.setSelection(1);
                        }
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // With a null watcher, only the formatter is added.
        if (watcher != null) {
            super.addTextChangedListener(watcher);
        }
    }

}
