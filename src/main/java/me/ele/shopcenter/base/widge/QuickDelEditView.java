/*
 * Edit field that shows a clear icon on the right while it is enabled and holds text, after an
 * edit or on gaining focus, and empties itself when that icon is tapped. init, run from the
 * constructor, caches the icon and installs one text watcher and one focus listener. Both refresh
 * the icon through setQuickDelDrawable and then pass events to the optional callbacks set through
 * the public setters. setEnabled keeps its own flag because setQuickDelDrawable reads it.
 */
package me.ele.shopcenter.base.widge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;

import androidx.core.content.ContextCompat;

/**
 * 自定义删除输入框
 */
public class QuickDelEditView extends AppCompatEditText {
    /**
     * Static hook checked first in each method. When it supports that method's key, the call and
     * any return value come from it and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = QuickDelEditView.class.getSimpleName();
    /**
     * Copy of the enabled state kept by setEnabled. It is true until that is called, and while it
     * is false the right icon is always removed.
     */
    private boolean enabled = true;
    /**
     * These four callback fields stay null until their setters run, and each is checked for null
     * before use.
     */
    public TextWatcherCallback textWatcher;
    public SimpleTextWatcher2 simpleTextWatcher;
    public DelTextCallback delTextCallback;
    public FocusListener focusListener;
    private Drawable clearDrawable;
    private Context context;

    public QuickDelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before init so that getDrawableRight can load the icon through it.
        this.context = context;
        init();
    }

    /**
     * Receives all three text events. afterTextChanged arrives only after the icon has been
     * refreshed.
     */
    public interface TextWatcherCallback {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * 清除输入的回调
     */
    public interface DelTextCallback {
        /**
         * Runs after a tap on the icon has emptied the field, once the text watchers have already
         * seen the change.
         */
        void onClear();
    }

    /**
     * Carries only the after-change event, delivered after textWatcher's; PasswordEditView uses
     * the same type.
     */
    public interface SimpleTextWatcher2 {
        void afterTextChanged(Editable s);
    }

    public interface FocusListener {
        /**
         * Called after the icon has been refreshed for the new focus state.
         */
        void onFocusChange(View v, boolean hasFocus);
    }

    private void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Loads and caches the icon now instead of at its first display.
        clearDrawable = getDrawableRight();
        addTextChangedListener(new TextWatcher() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, s, start, count, after});
                    return;
                }
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, s, start, before, count});
                    return;
                }

                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, s});
                    return;
                }
                // Passes true regardless of focus. Any change, including setText while unfocused,
                // therefore shows the icon when text remains and removes it when the text becomes
                // empty.
                setQuickDelDrawable(true);
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
                if (simpleTextWatcher != null) {
                    simpleTextWatcher.afterTextChanged(s);
                }
            }
        });

        // Replaces any focus listener set before. A later setOnFocusChangeListener on this view
        // would drop the icon handling, so callers get focus events through setOnFocusListener.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v, hasFocus});
                    return;
                }
                // Gaining focus shows the icon if there is text; losing focus always hides it.
                setQuickDelDrawable(hasFocus);
                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }

            }
        });

    }

    /**
     * Returns the cached icon, loading it on the first call.
     */
    public Drawable getDrawableRight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Drawable) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        if (clearDrawable == null)
            clearDrawable = ContextCompat.getDrawable(context, DrawableIds.base_search_del);
        return clearDrawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, event});
        }
        Drawable drawable = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (drawable != null) {
                // The hit zone is the icon strip: for example, 520 < x < 580 for width 600,
                // padding 20 and total right padding 80. setText(null) empties the field, which
                // runs the text watcher and removes the icon before onClear fires.
                if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
                    setText(null);
                    if (delTextCallback != null) {
                        delTextCallback.onClear();
                    }
                }
            }
        }
        try {
            // The touch still reaches the base class after a clear. A Throwable there is logged
            // under TAG and the event reported as unhandled.
            return super.onTouchEvent(event);
        } catch (Throwable t) {
            Log.e(TAG, "onTouchEvent", t);
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, enabled});
            return;
        }
        // Stored before the base call so later icon refreshes see the new state. This method does
        // not refresh the icon, so it changes only at the next text or focus event.
        this.enabled = enabled;
        super.setEnabled(enabled);
    }

    /**
     * There are three outcomes, each keeping the left drawable. A disabled field loses its right
     * icon; an enabled field with text and show true gets the icon; any other case clears it. For
     * example, enabled with text "ab" and show false removes it.
     */
    public void setQuickDelDrawable(boolean show) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, show});
            return;
        }
        if (enabled) {
            if (length() > 0 && show) {
                setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, getDrawableRight(), null);
            } else {
                clearRightDrawable(true);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
        }
    }

    /**
     * Removes the right icon, keeping the left one, only when needClear is true; false does
     * nothing.
     */
    public void clearRightDrawable(boolean needClear) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, needClear});
            return;
        }
        if (needClear)
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
    }

    /**
     * Stores the callback run after an icon tap empties the field, replacing any earlier one.
     */
    public void setOnDelTextCallback(DelTextCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, callback});
            return;
        }
        this.delTextCallback = callback;
    }

    /**
     * Stores the listener told of each focus change after the icon refresh.
     */
    public void setOnFocusListener(FocusListener callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, callback});
            return;
        }
        this.focusListener = callback;
    }

    /**
     * Stores the watcher that receives afterTextChanged after textWatcher.
     */
    public void setOnSimpleTextWatcher(SimpleTextWatcher2 simpleTextWatcher) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, simpleTextWatcher});
            return;
        }
        this.simpleTextWatcher = simpleTextWatcher;
    }

    /**
     * Stores the watcher that receives all three text events.
     */
    public void setOnTextWatcher(TextWatcherCallback textWatcher) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, textWatcher});
            return;
        }
        this.textWatcher = textWatcher;
    }
}
