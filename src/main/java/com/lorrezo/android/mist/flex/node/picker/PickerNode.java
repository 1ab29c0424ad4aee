package com.lorrezo.android.mist.flex.node.picker;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "picker" node: a wheel of the "items" strings starting at "selected-index"; a user
 * selection fires "on-change" with the new selectedIndex.
 */
public class PickerNode extends DisplayNode {
    private String[] items = new String[0];
    private int selectedIndex = 0;

    public PickerNode(MistContext context) {
        super(context);
    }

    @Override
    public void putValue(String key, Object value) {
        if ("items".equals(key) && value instanceof List) {
            List<?> list = (List<?>) value;
            items = new String[list.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = String.valueOf(list.get(i));
            }
        } else if ("selected-index".equals(key) && value instanceof Number) {
            selectedIndex = ((Number) value).intValue();
        } else {
            super.putValue(key, value);
        }
    }

    @Override
    protected View createDefaultView(Context context) {
        return new NumberPicker(context);
    }

    @Override
    public void onViewCreated(View view, boolean updateView) {
        super.onViewCreated(view, updateView);
        if (!(view instanceof NumberPicker)) {
            return;
        }
        final NumberPicker picker = (NumberPicker) view;
        picker.setOnValueChangedListener(null);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(items.length - 1, 0));
        if (items.length > 0) {
            picker.setDisplayedValues(items);
        }
        picker.setValue(Math.max(0, Math.min(selectedIndex, items.length - 1)));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                selectedIndex = newVal;
                Map<String, Object> detail = new HashMap<>();
                detail.put("selectedIndex", newVal);
                dispatchEvent(p, "on-change", detail);
            }
        });
    }
}
