package me.ele.shopcenter.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import me.ele.shopcenter.context.AppApplication;

/**
 * Text helpers of the components version: phone numbers (check, group, mask), money, dates and
 * string resources.
 */
public final class PhoneUtils {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern ID_NUMBER = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private PhoneUtils() {
    }

    public static String getString(int resId) {
        return AppApplication.getAppContext().getString(resId);
    }

    // ---- phone numbers ----

    /** A mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** A landline number, with or without area code and extension. */
    public static boolean isTelephone(String phone) {
        return phone != null && TELEPHONE.matcher(phone.replace(" ", "")).matches();
    }

    /** A resident id number: 18 characters (last may be X) or the old 15 digits. */
    public static boolean isValidIdNumber(String id) {
        return id != null && ID_NUMBER.matcher(id).matches();
    }

    /** Groups a mobile number as 3-4-4: 13812345678 becomes "138 1234 5678". */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replace(" ", "");
        if (digits.length() != 11 || !TextUtils.isDigitsOnly(digits)) {
            return phone;
        }
        return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
    }

    /** Keeps the first head and last tail characters and stars the rest. */
    public static String mask(int head, int tail, String text) {
        if (text == null || text.length() <= head + tail) {
            return text == null ? "" : text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }

    /** Same characters throughout, or shorter than six. */
    public static boolean isWeakPassword(String password) {
        if (password == null || password.length() < 6) {
            return true;
        }
        for (int i = 1; i < password.length(); i++) {
            if (password.charAt(i) != password.charAt(0)) {
                return false;
            }
        }
        return true;
    }

    /** Each character one above (or each one below) the one before it, as in 123456 or abcdef. */
    public static boolean isPatternPassword(String password) {
        if (password == null || password.length() < 2) {
            return false;
        }
        int step = password.charAt(1) - password.charAt(0);
        if (step != 1 && step != -1) {
            return false;
        }
        for (int i = 2; i < password.length(); i++) {
            if (password.charAt(i) - password.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }

    public static SpannableString colorSpan(int color, int start, int end, String text) {
        SpannableString span = new SpannableString(text);
        if (start >= 0 && end <= text.length() && start < end) {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    // ---- money ----

    /** Yuan with at most two decimals and no trailing zeros: 12.5, 3, 0.05. */
    public static String formatMoney(double yuan) {
        return new DecimalFormat("0.##").format(yuan);
    }

    /** A fee the server sends as text, shown as {@link #formatMoney}. */
    public static String formatTotalFee(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return "0";
        }
        try {
            return formatMoney(Double.parseDouble(yuan));
        } catch (NumberFormatException e) {
            return yuan;
        }
    }

    // ---- dates ----

    public static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** Elapsed time as text: under a minute in seconds, else in minutes. */
    public static String formatElapsed(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return seconds < 60 ? seconds + "秒" : (seconds / 60) + "分钟";
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(long first, long second) {
        return startOfDay(first) == startOfDay(second);
    }

    /** Whether time falls on the day before today (server time). */
    public static boolean isYesterday(long time) {
        long today = startOfDay(DialerUtil.currentTimeMillis());
        return time >= today - DAY && time < today;
    }

    public static boolean isEarlierThanYesterday(long time) {
        return time < startOfDay(DialerUtil.currentTimeMillis()) - DAY;
    }

    /** Whole calendar days from the first time to the second. */
    public static int daysBetween(long from, long to) {
        return (int) ((startOfDay(to) - startOfDay(from)) / DAY);
    }
}
