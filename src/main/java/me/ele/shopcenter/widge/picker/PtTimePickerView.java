package me.ele.shopcenter.widge.picker;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

import me.ele.shopcenter.R;

/**
 * A date picker of up to six wheels (year, month, day, hour, minute, second) in the builder's
 * layout, shown as a dialog at the bottom of the screen or in the window's content. returnData
 * hands the wheels' date, kept within the range, to the builder's listener.
 */
public class PtTimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] BOUNDS = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final PtTimePickerBuilder builder;
    private final View layout;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final ViewGroup[] groups = new ViewGroup[FIELDS.length];
    private Dialog dialog;
    private boolean[] type;

    PtTimePickerView(PtTimePickerBuilder builder) {
        this.builder = builder;
        layout = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        ViewGroup container = (ViewGroup) layout.findViewById(R.id.timepicker);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(builder.context);
            wheel.setMinValue(BOUNDS[i][0]);
            wheel.setMaxValue(BOUNDS[i][1]);
            if (builder.centerTextColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(builder.centerTextColor);
            }
            final int index = i;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (index < 2) {
                        fitDays();
                    }
                }
            });
            LinearLayout group = new LinearLayout(builder.context);
            group.setGravity(Gravity.CENTER);
            group.addView(wheel);
            container.addView(group, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            wheels[i] = wheel;
            groups[i] = group;
        }
        if (builder.startDate != null && builder.endDate != null) {
            wheels[0].setMinValue(builder.startDate.get(Calendar.YEAR));
            wheels[0].setMaxValue(builder.endDate.get(Calendar.YEAR));
        }
        setType(builder.type);
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
        if (builder.customListener != null) {
            builder.customListener.customLayout(layout);
        }
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < FIELDS.length; i++) {
            int value = date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            wheels[i].setValue(Math.max(wheels[i].getMinValue(), Math.min(wheels[i].getMaxValue(), value)));
            if (i == 1) {
                fitDays();
            }
        }
        fitDays();
    }

    /** Shows the wheels whose flag is set (year, month, day, hour, minute, second). */
    public void setType(boolean[] type) {
        this.type = type;
        for (int i = 0; i < FIELDS.length; i++) {
            groups[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(builder.context);
            if (layout.getParent() == null) {
                dialog.setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
                dialog.getWindow().setGravity(builder.dialog ? Gravity.CENTER : Gravity.BOTTOM);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Hands the wheels' date to the listener; a wheel not shown counts as its first value, the date stays in the range. */
    public void returnData() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            int value = type[i] ? wheels[i].getValue() : BOUNDS[i][0];
            picked.set(FIELDS[i], value - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
        if (builder.startDate != null && picked.before(builder.startDate)) {
            picked = (Calendar) builder.startDate.clone();
        }
        if (builder.endDate != null && picked.after(builder.endDate)) {
            picked = (Calendar) builder.endDate.clone();
        }
        Date date = picked.getTime();
        if (builder.listener != null) {
            builder.listener.onTimeSelect(date, layout);
        }
    }

    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
