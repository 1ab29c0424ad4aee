/*
 * Builds styled text for TextViews and trims decimal strings. Each span builder applies
 * SPAN_EXCLUSIVE_EXCLUSIVE spans, so text inserted later at a span's edge stays unstyled.
 * createTriColorSpan looks its colors up through ResourceUtils.getColor, while the other builders
 * use the color value they receive. truncateDecimals and hasDecimalsOver both split at the dot and
 * measure the digits right after the first one.
 */
package me.ele.shopcenter.base.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class StringUtil2 {

    /**
     * Cuts digits without rounding: ("3.14159", 2) gives "3.14", and ("3.1", 2) comes back
     * unchanged. Text that Double.valueOf rejects is returned as its string form.
     */
    public static String truncateDecimals(String numberText, int precision) {
        try {
            Double.valueOf(numberText);
        } catch (Throwable e) {
            return "" + numberText;
        }

        try {
            if (numberText.contains(".")) {
                String[] split = numberText.split("\\.");
                // split drops trailing empty parts, so "5." yields one element and is returned
                // untouched.
                if (split != null && split.length > 1 && !TextUtils.isEmpty(split[1])) {
                    if (split[1].length() > precision) {
                        String sub1 = numberText.substring(0, numberText.indexOf(".")); // 小数点前面的
                        // Keeps the dot plus precision digits, so with precision 0 "3.7" becomes
                        // "3.".
                        String sub2 = numberText.substring(numberText.indexOf("."), numberText.indexOf(".") + precision + 1);
                        numberText = sub1 + sub2;
                    }
                }
            }
        } catch (Throwable e) {
            return "" + numberText;
        }
        return numberText;
    }

    /**
     * Color, optional bold, and a size in dp (the true flag of AbsoluteSizeSpan) all cover the
     * full text. content must not be null.
     */
    public static SpannableString createColoredSpan(String content, int color, int textSize, boolean isBold) {
        SpannableString spannable = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannable.setSpan(colorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isBold) {
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannable.setSpan(boldSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, true);
        spannable.setSpan(absoluteSizeSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @NonNull
    public static SpannableStringBuilder createTriColorSpan(String preText, String highlight, String postText, int color, int highlightColor) {
        // Null or empty parts become "" so every length below is defined. For "Total ", "3", "
        // items", the spans cover [0,6), [6,7) and [7,13).
        String pre = TextUtils.isEmpty(preText) ? "" : preText;
        String high = TextUtils.isEmpty(highlight) ? "" : highlight;
        String post = TextUtils.isEmpty(postText) ? "" : postText;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(pre + high + post);
        // The first and last spans use color, and only the middle part gets highlightColor. Both
        // are passed through ResourceUtils.getColor before use.
        spannableString.setSpan(
            new ForegroundColorSpan(ResourceUtils.getColor(color)),
            0,
            pre.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
            new ForegroundColorSpan(ResourceUtils.getColor(highlightColor)),
            pre.length(),
            pre.length() + high.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
            new ForegroundColorSpan(ResourceUtils.getColor(color)),
            pre.length() + high.length(), pre.length() + high.length() + post.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    public static SpannableString createColorSpan(String content, int color) {
        SpannableString sp = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        sp.setSpan(colorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * A ClickableSpan only receives clicks when the TextView has a movement method such as
     * LinkMovementMethod. mClickListener is called with the clicked widget.
     */
    public static SpannableString createClickableSpan(String content, int color, final View.OnClickListener mClickListener) {
        SpannableString spanStr = new SpannableString(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Paints the link in the given color and removes the underline ClickableSpan draws
                // by default.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                mClickListener.onClick(widget);
            }
        };
        spanStr.setSpan(clickableSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A second span repeats the same color over the whole text, on top of the color set in
        // updateDrawState.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color) {
        };
        spanStr.setSpan(colorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    // 判断小数位是否超过digits位
    public static boolean hasDecimalsOver(String numberText, int digits) {
        // numberText must not be null. For example, "1.234" with digits 2 gives true, while "12"
        // and "1." give false.
        if (numberText.contains(".")) {
            String[] split = numberText.split("\\.");
            if (split != null && split.length > 1 && !TextUtils.isEmpty(split[1])) {
                if (split[1].length() > digits) {
                    return true;
                }
            }
        }
        return false;
    }
}
