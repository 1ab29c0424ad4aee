/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. initEditView installs its own text and focus listeners,
 * which refresh the icon through setQuickDelDrawable and then forward each event to the optional
 * OnTextWatcher and OnFocusListener. mQuickDelEnable, set by setEnabled or setQuickDelEnable,
 * decides whether the icon may appear at all, and the left compound drawable is carried over on
 * each refresh.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.waimai.rider.base.R;

public class QuickDelEditView extends EditText {

    private Context mContext;
    private Drawable mQuickDelDrawable;
    /**
     * When false, every refresh strips the right drawable whatever the focus or text.
     */
    private boolean mQuickDelEnable = true;
    public OnFocusListener mOnFocusListener;
    public OnTextWatcher mOnTextWatcher;

    public QuickDelEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initEditView();
    }
    public QuickDelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEditView();
    }

    public QuickDelEditView(Context context) {
        super(context);
        mContext = context;
        initEditView();
    }

    private void initEditView() {
        mQuickDelDrawable = ContextCompat.getDrawable(mContext, R.drawable.search_del);

        // The view keeps these listeners and forwards to mOnTextWatcher and mOnFocusListener;
        // calling setOnFocusChangeListener from outside would replace the focus listener below and
        // the icon would stop following focus.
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
                // Passes true rather than the real focus, so any edit that leaves text shows the
                // icon; setText hides it again right after.
                setQuickDelDrawable(true);
                if (mOnTextWatcher != null) {
                    mOnTextWatcher.afterTextChanged(s);
                }
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setQuickDelDrawable(hasFocus);
                if (mOnFocusListener != null) {
                    mOnFocusListener.onFocusChange(v,hasFocus);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        mQuickDelEnable = enabled;
        super.setEnabled(enabled);
    }

    public void setQuickDelEnable(boolean enable){
        mQuickDelEnable = enable;
    }


    public void setQuickDelDrawable(boolean hasFocus) {
        if (mQuickDelEnable) {
            if (this.length() > 0 && hasFocus) {
                // Top and bottom drawables are set to null in every branch; only the left one at
                // index 0 is kept.
                setCompoundDrawablesWithIntrinsicBounds(this.getCompoundDrawables()[0], null, mQuickDelDrawable, null);
            } else {
                hideQuickDelDrawable(true);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(this.getCompoundDrawables()[0], null, null, null);
        }
    }

    public void hideQuickDelDrawable(boolean hide) {
        // Passing false does nothing; only true removes the icon.
        if (hide) {
            setCompoundDrawablesWithIntrinsicBounds(this.getCompoundDrawables()[0], null, null, null);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Runs after super.setText has already fired afterTextChanged, which may have shown the
        // icon, so text set in code, including the clear tap, ends with the icon hidden.
        setQuickDelDrawable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawableRight = this.getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (drawableRight != null) {
                // The hit area is the strip between the text area's right edge and the plain right
                // padding, where the drawable sits: with width 500, total right padding 60 and
                // right padding 10, an up event at x between 440 and 490 clears the text.
                boolean isInnerWidth = (event.getX() > (this.getWidth() - this.getTotalPaddingRight()))
                        && (event.getX() < ((this.getWidth() - this.getPaddingRight())));
                if (isInnerWidth) {
                    setText(null);
                }
            }
        }

        // The event still goes to EditText after clearing, so its own touch handling runs as well.
        return super.onTouchEvent(event);
    }


    public void setOnFocusListener(OnFocusListener onFocusListener) {
        mOnFocusListener = onFocusListener;
    }

    public void setOnTextWatcher(OnTextWatcher onTextWatcher) {
        mOnTextWatcher = onTextWatcher;
    }

    public interface OnFocusListener {
        void onFocusChange(View v, boolean hasFocus);

    }

    public interface OnTextWatcher {

        void onTextChanged(CharSequence s, int start, int before, int count);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void afterTextChanged(Editable s);
    }
}
