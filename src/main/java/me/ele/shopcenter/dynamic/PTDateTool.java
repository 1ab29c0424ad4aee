/*
 * Builds a month-by-month day grid for a date filter. buildFilterDate moves one Calendar back
 * through the requested number of earlier months and turns each into a DateFilterMonthModel
 * through buildMonthModel. It then steps forward to the current month, which stops at today. Each
 * month opens with blank placeholder days so that its 1st sits under its weekday in a Sunday-first
 * week. Both methods move the same Calendar, so the order of calls matters.
 */
package me.ele.shopcenter.dynamic;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PTDateTool {
    private static transient ISurgeon $surgeonFlag;

    /**
     * fastjson writes these under their JSONField names. Placeholder entries keep currentDate and
     * dayDesc null and both flags false.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    private static class DateFilterDayModel implements Serializable {
        @JSONField(name = "currentDate")
        public String currentDate;

        @JSONField(name = "dayDesc")
        public String dayDesc;

        @JSONField(name = "isToday")
        public boolean isToday;

        @JSONField(name = "isWeekend")
        public boolean isWeekend;

        @JSONField(name = "placeholder")
        public boolean placeholder;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    private static class DateFilterMonthModel implements Serializable {
        @JSONField(name = "days")
        public List<DateFilterDayModel> days;

        @JSONField(name = "monthDec")
        public String monthDec;
    }

    /**
     * The array holds preMonthCount + 1 months, oldest first, and 0 gives only the current month.
     * Example: on March 15 with 2, the result is all of January, all of February, then March 1 to
     * 15.
     */
    public static JSONObject buildFilterDate(int preMonthCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (JSONObject) surgeon.surgeon$dispatch("1", new Object[]{preMonthCount});
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Read before the calendar moves. Only the current month receives it; earlier months get
        // 0, so they list every day.
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        JSONArray dateArray = new JSONArray();
        List monthList = new ArrayList();
        for (int i = 0; i < preMonthCount; i++) {
            // buildMonthModel leaves the calendar on the last day it listed. Calendar clamps the
            // day when the month is shorter (31 March becomes 28 or 29 February), so each step
            // still lands in the previous month.
            calendar.add(Calendar.MONTH, -1);
            monthList.add(buildMonthModel(calendar, 0, monthFormat, dayFormat));
        }
        // previous months were collected newest first, emit them oldest first
        for (int index = monthList.size() - 1; index >= 0; index--) {
            dateArray.add(monthList.get(index));
        }
        // Walks forward again to the current month. A clamped day does no harm because
        // buildMonthModel resets the day to the 1st.
        calendar.add(Calendar.MONTH, preMonthCount);
        dateArray.add(buildMonthModel(calendar, today, monthFormat, dayFormat));
        JSONObject result = new JSONObject();
        result.put("date", dateArray);
        return result;
    }

    /**
     * Moves the passed calendar to the 1st, then to each listed day, and leaves it on the last
     * one. A today of 0 or less lists the whole month.
     */
    private static DateFilterMonthModel buildMonthModel(Calendar calendar, int today, SimpleDateFormat monthFormat, SimpleDateFormat dayFormat) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (DateFilterMonthModel) surgeon.surgeon$dispatch("2", new Object[]{calendar, today, monthFormat, dayFormat});
        }
        DateFilterMonthModel monthModel = new DateFilterMonthModel();
        monthModel.monthDec = monthFormat.format(new Date(calendar.getTimeInMillis()));
        List dayList = new ArrayList();
        monthModel.days = dayList;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // pad the first week so the 1st lands on its weekday column
        if (firstDayOfWeek > Calendar.SUNDAY) {
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so a month starting on a Wednesday
            // (4) gets 3 placeholders, for Sunday to Tuesday.
            for (int j = 0; j < firstDayOfWeek - 1; j++) {
                DateFilterDayModel placeholderModel = new DateFilterDayModel();
                placeholderModel.placeholder = true;
                dayList.add(placeholderModel);
            }
        }
        // for the current month only days up to today are listed
        int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (today >= 1) {
            actualMaximum = Math.min(today, actualMaximum);
        }
        Date date = new Date();
        for (int day = 1; day <= actualMaximum; day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            DateFilterDayModel dayModel = new DateFilterDayModel();
            boolean isWeekend = true;
            // With today 0 no day matches, so earlier months mark no day as today.
            dayModel.isToday = day == today;
            dayModel.dayDesc = String.valueOf(day);
            date.setTime(calendar.getTimeInMillis());
            dayModel.currentDate = dayFormat.format(date);
            if (!(dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY)) {
                isWeekend = false;
            }
            dayModel.isWeekend = isWeekend;
            dayModel.placeholder = false;
            dayList.add(dayModel);
        }
        return monthModel;
    }
}
