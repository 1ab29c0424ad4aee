/*
 * A labelled input that inflates widget_title_edittext, holding a QuickDelEditView and a title
 * TextView, and shows the title only while the input is unfocused and holds text. The focus
 * listener and the afterTextChanged callback apply the same rule, so the title follows both focus
 * moves and text set in code. The XML title also serves as the input's hint unless a hint
 * attribute overrides it.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.rider.base.R;

public class TitleEditText extends RelativeLayout{

    public TitleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview nothing is inflated, so the fields stay null there.
        if(isInEditMode()){
            return;
        }
        this.mContext = context;
        initLayout();
        setXMLValue(attrs);
    }

    QuickDelEditView mQuickdelevInput;
    TextView mTvTitle;
    private Context mContext;

    public TitleEditText(Context context) {
        super(context);
        if(isInEditMode()){
            return;
        }
        this.mContext = context;
        // This constructor reads no XML attributes, so title and hint stay as the layout file sets
        // them.
        initLayout();
    }

    private void setXMLValue(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.TitleEditText);
        String title = a.getString(R.styleable.TitleEditText_my_title);
        if (title != null) {
            mTvTitle.setText(title);
            // The hint applied next replaces this one when both attributes are given.
            mQuickdelevInput.setHint(title);
        }
        String hint= a.getString(R.styleable.TitleEditText_hint);
        if (hint != null) {
            mQuickdelevInput.setHint(hint);
        }
        a.recycle();
    }

    private void initLayout() {
        LayoutInflater.from(mContext).inflate(R.layout.widget_title_edittext,this);
        mQuickdelevInput = (QuickDelEditView) findViewById(R.id.quickdelev_input);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mQuickdelevInput.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focused: title hidden. Unfocused: shown for text such as "abc", hidden for an
                // empty field.
                if (hasFocus) {
                    mTvTitle.setVisibility(View.GONE);
                }else {
                    if(!mQuickdelevInput.getText().toString().isEmpty()){
                        mTvTitle.setVisibility(View.VISIBLE);
                    }else{
                        mTvTitle.setVisibility(View.GONE);
                    }
                }
            }
        });
        mQuickdelevInput.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                    // Same rule as the focus listener; while the user types the input has focus,
                    // so edits keep the title hidden.
                    if(mQuickdelevInput.hasFocus()){
                        mTvTitle.setVisibility(View.GONE);
                    }else{
                        if(!mQuickdelevInput.getText().toString().isEmpty()){
                        mTvTitle.setVisibility(View.VISIBLE);
                    }else{
                        mTvTitle.setVisibility(View.GONE);
                    }
                }
            }

        });

    }
}
