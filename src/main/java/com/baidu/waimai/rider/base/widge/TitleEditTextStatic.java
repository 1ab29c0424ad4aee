/*
 * A labelled input like TitleEditText, but its title TextView is never shown or hidden by code: it
 * inflates widget_title_edittext_static, applies the static_title and static_hint attributes, and
 * warns by toast once the input passes 36 characters. getEt, getText and setText give callers
 * access to the inner QuickDelEditView.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.utils.Util;

public class TitleEditTextStatic extends RelativeLayout {

    public TitleEditTextStatic(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initLayout();
        setXMLValue(attrs);
    }

    QuickDelEditView mQuickdelevInput;
    TextView mTvTitle;
    private Context mContext;

    public TitleEditTextStatic(Context context) {
        super(context);
        this.mContext = context;
        initLayout();
    }

    private void setXMLValue(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.TitleEditTextStatic);
        String title = a.getString(R.styleable.TitleEditTextStatic_static_title);
        if (title != null) {
            mTvTitle.setText(title);
            // The title doubles as the hint until static_hint, applied next, overrides it.
            mQuickdelevInput.setHint(title);
        }
        String hint = a.getString(R.styleable.TitleEditTextStatic_static_hint);
        if (hint != null) {
            mQuickdelevInput.setHint(hint);
        }
        a.recycle();
    }

    private void initLayout() {
        LayoutInflater.from(mContext).inflate(R.layout.widget_title_edittext_static, this);
        mQuickdelevInput = (QuickDelEditView) findViewById(R.id.quickdelev_input);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mQuickdelevInput.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns and leaves the text as typed; the toast repeats on every change while
                // the length is above 36, so typing a 37th and then a 38th character shows it
                // twice.
                if (s != null && s.length() > 36)
                    Util.showToast("输入不能超过36个字");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public EditText getEt() {
        return mQuickdelevInput;
    }

    public String getText() {
        // Returns the input as a String; an empty field gives an empty string.
        return mQuickdelevInput.getText().toString();
    }

    public void setText(String text) {
        // Null is ignored and the current text stays; pass an empty string to clear.
        if (text != null) {
            mQuickdelevInput.setText(text);
        }
    }
}
