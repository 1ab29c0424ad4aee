package com.lorrezo.android.mist.flex.node.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.lorrezo.android.mist.flex.node.image.ImageDrawable;

import java.util.List;

/**
 * The wheel of a picker node in the core-rendered tree: one row per value, reporting the row the
 * user settles on.
 */
public class PickerView extends NumberPicker implements ImageDrawable.ImageLoadCallback {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private OnItemSelectedListener listener;

    public PickerView(Context context) {
        super(context);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onItemSelected(newVal);
                }
            }
        });
    }

    public void setContentWidth(int width) {
        setMinimumWidth(width);
    }

    /**
     * Three rows are visible.
     */
    public void setItemHeight(int height) {
        setMinimumHeight(height * 3);
    }

    public void setTextSize(int unit, float size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        }
    }

    /**
     * Rows are single lines; 0 asks for as many lines as a row needs, which the wheel cannot show.
     */
    public void setTextLines(int lines) {
    }

    public void setValues(List<CharSequence> values) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(values.size() - 1, 0));
        if (!values.isEmpty()) {
            String[] rows = new String[values.size()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = String.valueOf(values.get(i));
            }
            setDisplayedValues(rows);
        }
    }

    public void setCurrentSelectedIndex(int index) {
        setValue(Math.max(getMinValue(), Math.min(index, getMaxValue())));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLoaded(String url, Drawable drawable) {
        invalidate();
        return false;
    }

    @Override
    public void onError(String reason) {
    }
}
