package me.ele.shopcenter.widge.picker;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Sets up a PtTimePickerView: the date shown, the range, the wheels shown and the layout around them. */
public class PtTimePickerBuilder {

    final Context context;
    final OnTimeSelectListener listener;
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    int layoutRes;
    CustomListener customListener;
    boolean[] type = {true, true, true, false, false, false};
    String[] labels = {"", "", "", "", "", ""};
    boolean centerLabel = true;
    int centerTextColor;
    int dividerColor;
    boolean dialog;

    public PtTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PtTimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public PtTimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** The layout holding the wheels (in its view "timepicker"); the listener sets up its other views. */
    public PtTimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /** Which of year, month, day, hour, minute and second have a wheel. */
    public PtTimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public PtTimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** Whether a wheel's unit is shown on the selected row only (else after every row). */
    public PtTimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public PtTimePickerBuilder setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        return this;
    }

    public PtTimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public PtTimePickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public PtTimePickerView build() {
        return new PtTimePickerView(this);
    }
}
