/*
 * Collects helpers for string checks, dp and px conversion, thread naming, click debouncing,
 * Unicode unescaping, the clipboard, temp files, map lookups, keyboard control and MD5 hashing.
 * The only shared state is lastShakeClickTime. antiShakeCheck reads and writes it under the Utils
 * class lock, so all callers in the process share one debounce window. Every method first offers
 * its call to surgeon$dispatch when InstrumentAPI.support accepts its key.
 */
package me.ele.im.uikit.internal;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Utils {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Null-safe equality: two nulls are equal, a single null is unequal to anything, and otherwise
     * String.equals decides.
     */
    public static boolean checkStringEq(String first, String second) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{first, second});
        }
        if (first == null && second == null) {
            return true;
        }
        return first != null && second != null && first.equals(second);
    }

    public static int dp2px(Context c, float dp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{c, dp});
        }
        // The cast truncates toward zero; for example, 1.5 dp at density 3.0 gives 4.5, which
        // becomes 4 px.
        return (int) dp2pxFloat(c, dp);
    }

    public static float dp2pxFloat(Context c, float dp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Float) surgeon.surgeon$dispatch("5", new Object[]{c, dp});
        }
        // density is pixels per dp, so 10 dp at density 2.75 gives 27.5 px.
        return dp * c.getResources().getDisplayMetrics().density;
    }

    public static ThreadFactory newThreadFactory(final String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (ThreadFactory) surgeon.surgeon$dispatch("10", new Object[]{name});
        }
        return new ThreadFactory() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Thread newThread(@NonNull Runnable r) {
                ISurgeon threadSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(threadSurgeon, "1")) {
                    return (Thread) threadSurgeon.surgeon$dispatch("1", new Object[]{this, r});
                }
                // Every thread made by this factory carries the same name, so threads are told
                // apart by id, not by name.
                Thread result = new Thread(r, name);
                result.setDaemon(false);
                return result;
            }
        };
    }

    public static float px2dp(Context c, float px) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Float) surgeon.surgeon$dispatch("6", new Object[]{c, px});
        }
        // Inverse of dp2pxFloat with no rounding; for example, 30 px at density 3.0 gives 10.0 dp.
        return px / c.getResources().getDisplayMetrics().density;
    }

    /**
     * Prevent against multiple clicks.
     */
    // 防止多次点击，一次有效的间隔时间
    public static final int SHAKE_CLICK_DELAY_TIME = 500;
    /**
     * Time in ms of the last accepted click. It starts at 0, so the first check passes.
     */
    private static long lastShakeClickTime;

    public static boolean antiShakeCheck() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[0]);
        }
        return antiShakeCheck(SHAKE_CLICK_DELAY_TIME);
    }

    /**
     * @param delaytime
     * @return true防抖，false 不需要防抖
     */
    public static boolean antiShakeCheck(long delaytime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Boolean) surgeon.surgeon$dispatch("16", new Object[]{delaytime});
        }
        synchronized (Utils.class) {
            Calendar cal = Calendar.getInstance();
            long curTime = cal.getTimeInMillis();
            // A result of true means the click should be ignored. With last 1000 and delay 500, a
            // call at 1400 or 1500 returns true and keeps last at 1000, while a call at 1600
            // returns false and moves last to 1600. A rejected call does not extend the window.
            if (curTime - lastShakeClickTime > delaytime) {
                lastShakeClickTime = curTime;
                return false;
            } else {
                return true;
            }
        }
    }

    public static String checkNull(String string) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{string});
        }
        // With "" as the default, a null or empty input yields "" and any other input is returned
        // as is.
        return checkNull(string, "");
    }

    public static String checkNull(String string, String defalt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{string, defalt});
        }
        // TextUtils.isEmpty treats null and "" alike, and an empty default also falls back to "",
        // so the result is never null; for example, checkNull(null, null) gives "".
        if (TextUtils.isEmpty(string)) {
            return TextUtils.isEmpty(defalt) ? "" : defalt;
        }
        return string;
    }

    /**
     * @param text
     * @return unicode解码
     * <p>
     * 将字符串中的Unicode编码转化为汉字， 在获取JSON格式数据时String格式的数据为Unicode格式， 可以通过此方法转化为汉字
     */
    public static String convertUnicode(CharSequence text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{text});
        }
        StringBuffer strResult = new StringBuffer();

        // Matches a backslash, the letter u and exactly four hex digits not followed by
        // another word character; each match becomes the single char with that hex code, e.g. code
        // 0041 gives "A". Other text is copied unchanged.
        Pattern p = Pattern.compile("\\\\u([0-9a-fA-F]{4,4})\\b");
        Matcher m = p.matcher(text);
        while (m.find()) {
            String strCode = m.group(1);
            // quoteReplacement keeps a decoded dollar sign or backslash from being read by
            // appendReplacement as a group reference or escape; for example, code 0024 yields a
            // literal $.
            m.appendReplacement(strResult, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(strCode, 16))));
        }
        m.appendTail(strResult);
        return strResult.toString();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyToClipboard(Context context, String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{context, text});
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text under the fixed label "label", and it replaces whatever primary
        // clip the clipboard held.
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
    }

    public static File createFile(Context context, String prefix, String suffix) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (File) surgeon.surgeon$dispatch("9", new Object[]{context, prefix, suffix});
        }
        File file = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            // The name is the prefix, a dash and a US-locale timestamp to the second, then digits
            // that File.createTempFile adds to keep it unique, then the suffix. The directory is
            // the app's external Pictures folder. Any exception is printed and null is returned,
            // so callers must handle null.
            file = File.createTempFile(prefix + "-" + timeStamp,
                    suffix,
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return file;
    }

    public static <T> T getMapValue(Map<String, T> map, String key, T defaultT) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (T) surgeon.surgeon$dispatch("13", new Object[]{map, key, defaultT});
        }
        T result = defaultT;
        // A null map or an empty key returns defaultT without a lookup. A key that maps to null
        // also yields defaultT, so a stored null looks the same as a missing key.
        if (map != null && !TextUtils.isEmpty(key)) {
            T value = map.get(key);
            if (value != null) {
                result = value;
            }
        }
        return result;
    }

    public static void hideKeyboard(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{v});
            return;
        }
        // Works on whatever window v is attached to, through its window token.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * @param value String
     * @return 一个value的算法结果
     * <p>
     * 产生一个String的32位md5值
     */
    public static String md5(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{value});
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(value.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // b & 0xFF turns the signed byte into 0..255 so negative bytes don't print as a
                // sign-extended int. For example, byte -1 gives ff, and byte 5 gives 5, padded to
                // 05. Sixteen digest bytes give 32 hex characters.
                String hex = Integer.toHexString(b & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached after any exception, including the one a null value throws inside the try.
        return null;
    }

    public static void showKeyboard(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{v});
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Targets v itself, unlike hideKeyboard, which works on v's window token.
            imm.showSoftInput(v, 0);
        }
    }

    private Utils() {

    }

}
