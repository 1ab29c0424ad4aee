// Stand-in for React Native's date-picker dialog helper (no React Native host here): builds the
// platform date picker at the date the arguments hold (milliseconds under "date"), else today.
package com.facebook.react.modules.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import java.util.Calendar;

public class DatePickerDialogFragment {
    static Dialog createDialog(Bundle args, Context activity,
                               DatePickerDialog.OnDateSetListener onDateSetListener) {
        Calendar date = Calendar.getInstance();
        if (args != null && args.containsKey("date")) {
            date.setTimeInMillis(args.getLong("date"));
        }
        return new DatePickerDialog(activity, onDateSetListener, date.get(Calendar.YEAR),
                date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }
}
