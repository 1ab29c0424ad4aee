/*
 * Password field with a right-side icon that switches between masked and readable text when
 * tapped. The constructor stores the context and runs init, which applies the masked state, adds a
 * text watcher that passes each edit to simpleTextWatcher, and installs a focus listener with no
 * local action. Each switch goes through setPasswordVisible, which swaps the cached icon, notifies
 * visibilityListener and changes the transformation method. onTouchEvent decides when a tap hits
 * the icon.
 */
package me.ele.shopcenter.base.widge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;

import androidx.core.content.ContextCompat;

/**
 * 自定义密码输入框
 */
public class PasswordEditView extends EditText {
    /**
     * Static hook checked first in each method. When it supports that method's key, the call and
     * any return value come from it and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Current state, where false means masked; because it starts false, a new view shows the hide
     * icon and dots.
     */
    private boolean passwordVisible = false;
    public PasswordVisibilityListener visibilityListener;
    public QuickDelEditView.SimpleTextWatcher2 simpleTextWatcher;
    private Context context;
    private Drawable showDrawable;
    private Drawable hideDrawable;

    public PasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before init, because init draws the first icon through
        // getDrawableRightDismiss, which loads it using this field.
        this.context = context;
        init();
    }

    /**
     * Rebuilds the compound drawables, keeping the left one, dropping top and bottom, and putting
     * the show or hide icon on the right. The listener is told before the transformation method
     * changes, so it runs while the previous masking is still applied.
     */
    private void setPasswordVisible(boolean visible) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, visible});
            return;
        }
        passwordVisible = visible;
        if (visible) {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, getDrawableRightDisplay(), null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, getDrawableRightDismiss(), null);
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visible);
        }
        if (visible) {
            // HideReturnsTransformationMethod shows the text unmasked, while the password method
            // draws each character as a dot.
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // 初始化显示状态
        setPasswordVisible(passwordVisible);
        // Only afterTextChanged does local work; the other two callbacks do nothing beyond the
        // hook check.
        this.addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, s, start, count, after});
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, s, start, before, count});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, s});
                    return;
                }
                // The field is read at every change, so a watcher set after init still receives
                // later edits; null skips it.
                if (simpleTextWatcher != null) {
                    simpleTextWatcher.afterTextChanged(s);
                }
            }
        });

        // Replaces any focus listener set earlier on the view; beyond the hook check this callback
        // does nothing.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v, hasFocus});
                }
            }
        });

    }

    /**
     * Loads the hide icon on first use and returns the same instance afterwards; it is shown while
     * the text is masked.
     */
    public Drawable getDrawableRightDismiss() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Drawable) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        if (hideDrawable == null)
            hideDrawable = ContextCompat.getDrawable(context, DrawableIds.base_password_hide);
        return hideDrawable;
    }


    /**
     * Same lazy caching for the show icon, which is shown while the text is readable.
     */
    public Drawable getDrawableRightDisplay() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Drawable) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        if (showDrawable == null)
            showDrawable = ContextCompat.getDrawable(context, DrawableIds.base_password_show);
        return showDrawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, event});
        }
        // Index 2 of getCompoundDrawables is the right drawable; without one, taps never toggle.
        Drawable drawable = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (drawable != null) {
                // The hit zone is the strip between the total right padding and the plain right
                // padding. For example, width 600, padding 20 and total right padding 80 give 520
                // < x < 580, so x 550 toggles and x 500 does not. Only ACTION_UP counts, so one
                // tap toggles once.
                if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
                    setPasswordVisible(!passwordVisible);
                }
            }
        }
        // The event still reaches EditText after a toggle, so cursor and focus handling keep
        // working. A Throwable from it is logged and the touch reported as not handled.
        try {
            return super.onTouchEvent(event);
        } catch (Throwable t) {
            Log.e("PasswordEditView", "onTouchEvent", t);
        }
        return false;
    }

    /**
     * Stores the listener that setPasswordVisible calls on every change; null stops notifications.
     */
    public void setOnDelTextCallback(PasswordVisibilityListener callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, callback});
            return;
        }
        this.visibilityListener = callback;
    }

    /**
     * Stores the watcher that receives afterTextChanged for each edit.
     */
    public void setOnSimpleTextWatcher(QuickDelEditView.SimpleTextWatcher2 simpleTextWatcher) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, simpleTextWatcher});
            return;
        }
        this.simpleTextWatcher = simpleTextWatcher;
    }

    /**
     * Called from setPasswordVisible with true for readable and false for masked. The first call,
     * made by init inside the constructor, happens before any listener can be assigned.
     */
    public interface PasswordVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

}
