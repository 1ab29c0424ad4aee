/*
 * An EditText that takes its hint away from the platform and draws it itself, right-aligned
 * against the right padding, so the cursor does not sit beside the hint. It shows a clear icon as
 * the right compound drawable while the field has text and focus, and clears the text when that
 * icon's area is tapped. Internal text and focus listeners update the icon and then forward each
 * event to the optional focusListener and textListener.
 */
package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.ele.shopcenter.base.AppResources;

/**
 * 描述：能够解决在编辑框中显示 hint 文字，光标紧挨着hint文字的问题
 */
public class FixedCursorEditText extends EditText {

    /**
     * Called from the internal focus listener after the clear icon has been updated for the new
     * focus state.
     */
    public interface FocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    /**
     * Mirrors TextWatcher. All three calls are forwarded, and afterTextChanged arrives after the
     * clear icon has been updated.
     */
    public interface TextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * Captured once from the constructor's hint. A hint set later goes to the platform and is
     * drawn normally instead.
     */
    private CharSequence hintText;
    private Paint hintPaint;
    /**
     * Last color given to hintPaint, so setColor runs only when the state color changes.
     */
    private int hintColor;
    /**
     * Turned off by setEnabled(false), so a disabled field shows no clear icon.
     */
    private boolean clearable = true;
    private Drawable clearIcon;

    private Context context;
    public FocusChangeListener focusListener;
    public TextChangeListener textListener;

    public FixedCursorEditText(Context context) {
        super(context);
        this.context = context;
        initListeners();
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initListeners();
    }

    public FixedCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initListeners();
    }


    private void initListeners() {
        clearIcon = ContextCompat.getDrawable(context, AppResources.DrawableIds.ic_edit_clear);
        // 设置监听
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textListener != null) {
                    textListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textListener != null) {
                    textListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes true as the focus state, so any edit that leaves text shows the icon, and
                // an edit that empties the field hides it.
                updateClearIcon(true);
                if (textListener != null) {
                    textListener.afterTextChanged(s);
                }
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearIcon(hasFocus);
                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }
            }
        });
        initHintPaint();
    }

    private void initHintPaint() {
        hintText = getHint();
        // Clearing the platform hint stops the default left-aligned hint from being drawn next to
        // the cursor. The paint copies the field's text size.
        setHint("");

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        hintPaint.setTextSize(getTextSize());
        // With RIGHT alignment, the x given to drawText is where the hint ends.
        hintPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void hideClearIcon(boolean isHide){
        if(isHide) {
            // Keeps the left drawable and drops the others. Passing false does nothing.
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
        }
    }

    public void setFocusListener(FocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setTextListener(TextChangeListener textListener) {
        this.textListener = textListener;
    }

    public void updateClearIcon(boolean hasFocus) {
        if (clearable) {
            // The icon needs both text and focus. setText always passes false, so text set in code
            // hides the icon until the next edit or focus change.
            if (length() > 0 && hasFocus) {
                setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, clearIcon, null);
            } else {
                hideClearIcon(true);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
        }
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 如果文字为空，且设置了 hint 文字，则把 hint 文字绘制到编辑框的右边
        if (!TextUtils.isEmpty(hintText) && TextUtils.isEmpty(getText())) {
            canvas.save();
            ColorStateList hintTextCols = getHintTextColors();
            if (hintTextCols != null) {
                // Picks the hint color for the current drawable state, falling back to 0 when no
                // color matches.
                int color = hintTextCols.getColorForState(getDrawableState(), 0);
                if (color != hintColor) {
                    hintColor = color;
                    hintPaint.setColor(color);
                }
            }

            Paint.FontMetricsInt metrics = hintPaint.getFontMetricsInt();
            // Vertically centers the text box. For height 100, top -28 and bottom 8: (100 - 8 -
            // 28) / 2 = 32, and 32 + 28 gives a baseline of 60, so the text spans 32 to 68,
            // centered at 50.
            int hintCenterY = (getHeight() - metrics.bottom + metrics.top) / 2 - metrics.top;

            // Adding scrollX keeps the hint at the visible right edge when the content is
            // scrolled.
            int hintRightX = getWidth() - getPaddingRight() + getScrollX();
            canvas.drawText(hintText, 0, hintText.length(), hintRightX, hintCenterY, hintPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawable = getCompoundDrawables()[2];

        if (event.getAction() == MotionEvent.ACTION_UP && drawable != null) {
            // A tap counts when x lies between the start of the total right padding, which
            // includes the drawable, and the plain right padding. With width 400, total right
            // padding 60 and right padding 10, x must be between 340 and 390.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                // The overridden setText then hides the icon. The event still goes on to the base
                // class.
                setText(null); // 清空
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Re-enabling sets clearable back to true, overriding an earlier setClearable(false).
        clearable = enabled;
        super.setEnabled(enabled);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Passes false as the focus state, so every setText, including a clear, hides the icon.
        updateClearIcon(false);
    }
}
