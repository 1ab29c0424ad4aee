/*
 * Builds StaticLayouts for text nodes. buildLayout and buildEllipsizedLayout are the entry points.
 * With break strategy 1, zero-width spaces are first inserted between code points so lines may
 * wrap anywhere. On API 23 and above StaticLayout.Builder does the work directly. Below that,
 * layouts come from LayoutCompat with a constructor fallback, are cut back to the line limit with
 * an added ellipsis, and then have out-of-order line records repaired by reflection through
 * fixLineOrder.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Field;

import textdirection.TextDirection;
import textdirection.TextDirectionModes;

public class TextLayoutUtils {
    /**
     * Inserts a zero-width space between code points so that a line can break between any two of them.
     */
    public static CharSequence insertBreakOpportunities(CharSequence text) {
        // Null, empty or one-character text has no gap to fill and is returned unchanged.
        if (text == null || text.length() <= 1) {
            return text;
        }
        if (!(text instanceof Spannable)) {
            return insertZeroWidthBetweenCodePoints(text.toString());
        }
        // Spannable input is copied into a SpannableStringBuilder so its spans survive the
        // insertions.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        insertZeroWidthSpans(stringBuilder);
        return stringBuilder;
    }

    /**
     * Returns false after swapping one out-of-order line, so the caller must call again until it
     * gets true. True means every line end is non-decreasing, or reflection failed.
     */
    public static boolean fixLineOrder(StaticLayout layout) {
        int lineStart = layout.getLineStart(0);
        for (int index = 0, size = layout.getLineCount(); index < size; index++) {
            int lineEnd = layout.getLineEnd(index);
            // Line ends are expected never to fall; the first line whose end drops below the
            // previous end is treated as misplaced.
            if (lineEnd >= lineStart) {
                lineStart = lineEnd;
                continue;
            }
            try {
                Field linesField = StaticLayout.class.getDeclaredField("mLines");
                linesField.setAccessible(true);
                Field columnField = StaticLayout.class.getDeclaredField("mColumns");
                columnField.setAccessible(true);
                // mLines stores mColumns ints per line, so a line's record starts at index *
                // columns. Each int is swapped with the matching int one row below.
                int[] lines = (int[]) linesField.get(layout);
                int columns = columnField.getInt(layout);
                for (int i = 0; i < columns; i++) {
                    int line1 = index * columns + i;
                    int line2 = line1 + columns;
                    swapInts(lines, line1, line2);
                }
                return false;
            } catch (Exception e) {
                return true;
            }
        }
        return true;
    }

    public static TextDirectionHeuristic toTextDirectionHeuristic(TextDirection textDirection) {
        // Modes are compared by identity; null or any unlisted mode falls back to FIRSTSTRONG_LTR.
        if (textDirection == TextDirectionModes.LTR) {
            return TextDirectionHeuristics.LTR;
        }
        if (textDirection == TextDirectionModes.RTL) {
            return TextDirectionHeuristics.RTL;
        }
        if (textDirection == TextDirectionModes.FIRSTSTRONG_LTR) {
            return TextDirectionHeuristics.FIRSTSTRONG_LTR;
        }
        if (textDirection == TextDirectionModes.FIRSTSTRONG_RTL) {
            return TextDirectionHeuristics.FIRSTSTRONG_RTL;
        }
        if (textDirection == TextDirectionModes.ANYRTL_LTR) {
            return TextDirectionHeuristics.ANYRTL_LTR;
        }
        if (textDirection == TextDirectionModes.LOCALE) {
            return TextDirectionHeuristics.LOCALE;
        }
        return TextDirectionHeuristics.FIRSTSTRONG_LTR;
    }

    private static StaticLayout createStaticLayoutSafe(CharSequence source, int bufStart,
                                                       int bufEnd,
                                                       TextPaint paint, int outerWidth,
                                                       Layout.Alignment align,
                                                       float spacingMult, float spacingAdd,
                                                       boolean includePad, TextUtils.TruncateAt ellipsize,
                                                       int ellipsisEnd, int maxLine, TextDirection textDirection) {
        // A LinkageError from LayoutCompat falls back to the public constructor, which takes
        // neither maxLine nor textDirection.
        try {
            return LayoutCompat.createStaticLayout(source, bufStart, bufEnd, paint, outerWidth, align, textDirection, spacingMult, spacingAdd,
                    includePad, ellipsize, ellipsisEnd, maxLine);
        } catch (LinkageError e) {
            return newStaticLayout(source, bufStart, bufEnd, paint, outerWidth, align, spacingMult, spacingAdd, includePad, ellipsize, ellipsisEnd);
        }
    }

    private static void insertZeroWidthSpans(SpannableStringBuilder spannableStringBuilder) {
        // Walks backward by code point so earlier offsets stay valid after each insert.
        // codePointBefore keeps surrogate pairs together. No space is inserted at offset 0.
        for (int len = spannableStringBuilder.length(); len > 0; ) {
            int c = Character.codePointBefore(spannableStringBuilder, len);
            int cc = Character.charCount(c);
            len = len - cc;
            if (len > 0) {
                spannableStringBuilder.insert(len, "\u200b");
            }
        }
    }

    private static String insertZeroWidthBetweenCodePoints(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0, len = text.length(); i < len; ) {
            int c = text.codePointAt(i);
            int cc = Character.charCount(c);
            if (i > 0) {
                stringBuilder.append("\u200b");
            }
            stringBuilder.appendCodePoint(c);
            i += cc;
        }
        return stringBuilder.toString();
    }

    public static StaticLayout buildEllipsizedLayout(CharSequence source, int bufStart, int bufEnd,
                                                     TextPaint paint, int outerWidth,
                                                     Layout.Alignment align,
                                                     float spacingMult, float spacingAdd,
                                                     boolean includePad, TextUtils.TruncateAt ellipsize,
                                                     int ellipsisEnd, int maxLine, TextDirection textDirection, int breakStrategy) {
        CharSequence charSequence = source;
        int layoutEnd = bufEnd;
        // With break strategy 1 the end becomes the length of the expanded text, replacing the
        // caller's bufEnd.
        if (breakStrategy == 1) {
            charSequence = insertBreakOpportunities(source);
            layoutEnd = charSequence.length();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API 23
            // On API 23+ the builder enforces maxLines itself and uses simple breaking without
            // hyphenation; this path returns without the trimming or line-order repair below.
            return StaticLayout.Builder.obtain(charSequence, bufStart, layoutEnd, paint, outerWidth).setAlignment(align)
                    .setLineSpacing(spacingAdd, spacingMult).setIncludePad(includePad).setEllipsize(ellipsize)
                    .setEllipsizedWidth(ellipsisEnd).setMaxLines(maxLine).setTextDirection(toTextDirectionHeuristic(textDirection))
                    .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE).setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                    .setIndents(null, null).build();
        }
        StaticLayout staticLayout = createStaticLayoutSafe(charSequence, bufStart, layoutEnd, paint, outerWidth, align,
                spacingMult, spacingAdd, includePad, ellipsize, ellipsisEnd, maxLine, textDirection);
        // Below API 23 the layout may exceed maxLine lines, so the text is cut at the start of
        // line maxLine and laid out again.
        if (maxLine > 0) {
            while (staticLayout.getLineCount() > maxLine) {
                int lineStart = staticLayout.getLineStart(maxLine);
                // Stops when the cut point is already at or past the current end, so the loop
                // cannot shrink the text forever.
                if (lineStart >= bufEnd) {
                    break;
                }
                while (lineStart > bufStart && Character.isSpace(source.charAt(lineStart - 1))) {
                    lineStart--;
                }
                staticLayout = createStaticLayoutSafe(charSequence, bufStart, lineStart, paint, outerWidth, align,
                        spacingMult, spacingAdd, includePad, ellipsize, ellipsisEnd, maxLine, textDirection);
                // bufEnd is advanced to the cut so the next pass compares against the shortened
                // text.
                bufEnd = lineStart;
                if (staticLayout.getLineCount() >= maxLine) {
                    if (staticLayout.getEllipsisCount(maxLine - 1) == 0) {
                        CharSequence newSource = source.subSequence(bufStart, bufEnd) + " \u2026";
                        staticLayout = createStaticLayoutSafe(newSource, 0, newSource.length(), paint, outerWidth, align,
                                spacingMult, spacingAdd, includePad, ellipsize, ellipsisEnd, maxLine, textDirection);
                    }
                }
            }
        }
        // Each false result means one swap was made, so the check runs again on the updated line
        // records.
        while (!fixLineOrder(staticLayout)) {
            // repeat until no out-of-order lines remain; a reflection failure ends the loop
        }
        return staticLayout;
    }

    private static void swapInts(int[] indexes, int line1, int line2) {
        int temp = indexes[line1];
        indexes[line1] = indexes[line2];
        indexes[line2] = temp;
    }

    /**
     * Uses the public constructor; maxLines and text direction cannot be passed here.
     */
    public static StaticLayout newStaticLayout(CharSequence source, int bufStart, int bufEnd, TextPaint paint, int outerWidth
            , Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad, TextUtils.TruncateAt ellipsize
            , int ellipsisEnd) {
        return new StaticLayout(source, bufStart, bufEnd, paint, outerWidth, align, spacingMult, spacingAdd, includePad, ellipsize, ellipsisEnd);
    }

    public static StaticLayout buildLayout(CharSequence charSequence, int start, int end, TextPaint paint, int width,
                                              Layout.Alignment alignment, float spacingMult, float spacingAdd, boolean includePad,
                                              TextUtils.TruncateAt ellipsize, int ellipsizedWidth, int maxLines,
                                              TextDirection textDirection) {
        // Break strategy 0 skips the zero-width-space insertion, so the text is laid out as given.
        return TextLayoutUtils.buildEllipsizedLayout(charSequence, start, end, paint, width, alignment, spacingMult,
                spacingAdd, includePad, ellipsize, ellipsizedWidth, maxLines, textDirection, 0);
    }
}
