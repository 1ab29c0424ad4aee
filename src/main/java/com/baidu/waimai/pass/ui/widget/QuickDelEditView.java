/*
 * An EditText that shows a clear icon at its right edge while it has focus and text, and empties
 * itself when that icon is tapped. Its internal text and focus listeners update the icon and then
 * forward each event to the optional OnTextWatcher and OnFocusListener. Whenever the icon changes,
 * the left compound drawable is kept and the top and bottom drawables are set to null.
 */
package com.baidu.waimai.pass.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.waimai.pass.ui.R;

/**
 * 快捷编辑框
 */
public class QuickDelEditView extends EditText {

    private Context mContext;
    private Drawable mQuickDelDrawable;
    /**
     * Starts true. Both setEnabled and setQuickDelEnable write this flag, so enabling the view
     * turns the icon back on.
     */
    private boolean mQuickDelEnable = true;
    public OnTextWatcher mOnTextWatcher;
    public OnFocusListener mOnFocusListener;

    public QuickDelEditView(Context context) {
        super(context);
        mContext = context;
        initEditView();
    }

    public QuickDelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEditView();
    }

    public QuickDelEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initEditView();
    }

    /**
     * 初始化
     */
    private void initEditView() {
        mQuickDelDrawable = mContext.getResources().getDrawable(R.drawable.wmpass_edit_del_selector);
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnTextWatcher != null) {
                    mOnTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mOnTextWatcher != null) {
                    mOnTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes true whatever the real focus is, so typing shows the icon as soon as the
                // length is non-zero.
                setQuickDelDrawable(true);
                if (mOnTextWatcher != null) {
                    mOnTextWatcher.afterTextChanged(s);
                }
            }
        });

        // This takes the view's single focus-listener slot. Outside code should use
        // setOnFocusListener, because replacing this handler stops the icon from following focus.
        setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setQuickDelDrawable(hasFocus);
                if (mOnFocusListener != null) {
                    mOnFocusListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        mQuickDelEnable = enabled;
        super.setEnabled(enabled);
    }

    public void setQuickDelEnable(boolean isEnable) {
        mQuickDelEnable = isEnable;
    }

    /**
     * 设置清除图标的显示与隐藏，通过setCompoundDrawablesWithIntrinsicBounds绘制到EditText右侧
     */
    public void setQuickDelDrawable(boolean hasFocus) {
        // Example: enabled, with text "ab" and focus, the icon shows. An empty or unfocused field
        // hides it, and a disabled one always hides it.
        if (mQuickDelEnable) {
            if (length() > 0 && hasFocus) {
                // Index 0 is the left drawable, passed back in so that a left icon from the layout
                // survives.
                setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null,
                        mQuickDelDrawable, null);
            } else {
                hideQuickDelDrawable(true);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null,
                    null, null);
        }
    }

    /**
     * 隐藏删除的x图标
     */
    public void hideQuickDelDrawable(boolean isHide) {
        if (isHide) {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null,
                    null, null);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);

        // Passing false hides the icon after any programmatic setText, including the clear done by
        // onTouchEvent, until the next edit or focus change.
        setQuickDelDrawable(false);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables得到一个长度为4的数组，依次表示左上右下四张图片
        Drawable quickDelDrawable = getCompoundDrawables()[2];

        //如果右边没有图片，不再处理
        if (event.getAction() == MotionEvent.ACTION_UP && quickDelDrawable != null) {
            //触摸点落在右侧清除图标区域内
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));

            // The hit area lies between width minus total right padding and width minus plain
            // right padding. For example, width 300, total right padding 60 and padding 10 give x
            // between 240 and 290.
            if (touchable) {
                // Setting null empties the field, and the setText override then hides the icon.
                this.setText(null);
            }
        }
        // The event still goes to EditText, so its usual cursor and focus handling also runs for
        // taps on the icon.
        return super.onTouchEvent(event);
    }


    public void setOnFocusListener(OnFocusListener onFocusListener) {
        mOnFocusListener = onFocusListener;
    }

    public void setOnTextWatcher(OnTextWatcher onTextWatcher) {
        mOnTextWatcher = onTextWatcher;
    }

    /**
     * Only one watcher can be set, and its afterTextChanged runs after the icon has been updated.
     */
    public interface OnTextWatcher {

        public void onTextChanged(CharSequence s, int start, int before, int count);

        public void beforeTextChanged(CharSequence s, int start, int count, int after);

        public void afterTextChanged(Editable s);

    }

    public interface OnFocusListener {

        public void onFocusChange(View v, boolean hasFocus);

    }
}
