/*
 * Turns chat text into a SpannableString in which each bracketed tag whose map value names an icon
 * is drawn as a centered, scaled bitmap loaded through the EmojiMananger singleton. The same
 * bracket pattern also classifies text as "word", "Emoji" or "mix" by how many characters the tags
 * cover. Icon size comes from 16sp plus 20 pixels, enlarged when the whole text is one short tag.
 */
package me.ele.im.base.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonConverter {

    /**
     * Each call scans from the start of the text and skips matches before start. At the first tag
     * at or after start that has a non-empty map value, it sets one span, recurses from the tag's
     * end, then breaks, so every recursion level adds one span. For example, "a[x]b[y]" with both
     * tags mapped spans [x] (1 to 4), then recurses with start 4 and spans [y] (5 to 8); 8 equals
     * the length, so it stops. Unmapped tags stay as text. Any exception is printed and ends that
     * pass.
     */
    private static void dealPattern(Context context, SpannableString spannableString,
                                    Pattern patten, int start, Map<String, String> mFaceMap, int iconSize) {

        try {
            Matcher matcher = patten.matcher(spannableString);
            while (matcher.find()) {
                String key = matcher.group();
                // Matches before start were already handled by an outer call.
                if (matcher.start() < start) {
                    continue;
                }
                String keyTemem = "";
                if (null != mFaceMap.get(key)) {
                    keyTemem = mFaceMap.get(key);

                }
                if (!TextUtils.isEmpty(keyTemem)) {
                    Bitmap icon = getBotMapInfo(keyTemem);
                    Bitmap bitmap = Bitmap.createScaledBitmap(icon, iconSize, iconSize, true);
                    CenteredImageSpan imageSpan = new CenteredImageSpan(bitmap);
                    int end = matcher.start() + key.length();
                    spannableString.setSpan(imageSpan, matcher.start(), end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Recurses only when text remains after this tag.
                    if (end < spannableString.length()) {
                        dealPattern(context, spannableString, patten, end, mFaceMap, iconSize);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Length under 6 allows at most three characters between the brackets: "[ok]" gives 1.5,
     * "[smile]" gives 1.0.
     */
    private static float getScale(String mTextView) {
        if (TextUtils.isEmpty(mTextView)) {
            return 1.0F;
        }
        // a text made of a single short [name] tag is drawn larger
        if (mTextView.startsWith("[") && mTextView.endsWith("]") && mTextView.length() < 6) {
            return 1.5F;
        }
        return 1.0F;
    }

    public static SpannableString getSpannableString(Context context, String mTextView,
                                                     Map<String, String> mFaceMap) {
        SpannableString spannableString = new SpannableString(mTextView);
        if (mFaceMap == null || mFaceMap.size() == 0) {
            return spannableString;
        }
        // One opening bracket, one or more non-closing-bracket characters, then a closing bracket.
        // The pattern has no letters, so CASE_INSENSITIVE changes nothing.
        final String regex = "\\[[^\\]]+\\]";
        Pattern sinaPatten = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        dealPattern(context, spannableString, sinaPatten, 0, mFaceMap, sp2px(context, 16, getScale(mTextView)));
        return spannableString;
    }

    /**
     * @param sequence
     * @return "word", "Emoji" or "mix"; "" for empty input
     */
    public static String getTextEmojiType(CharSequence sequence) {
        if (TextUtils.isEmpty(sequence)) {
            return "";
        }
        int emojiLength = 0;
        String regex = "\\[[^\\]]+\\]";
        Pattern sinaPatten = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = sinaPatten.matcher(sequence);
        // Sums the lengths of all tags, whether or not they map to an icon: "[a]" gives 3 of 3, so
        // "Emoji"; "hi[a]" gives 3 of 5, so "mix".
        while (matcher.find()) {
            emojiLength = emojiLength + (matcher.end() - matcher.start());
        }
        if (emojiLength == 0) {
            return "word";
        } else if (emojiLength >= sequence.length()) {
            return "Emoji";
        } else {
            return "mix";
        }
    }

    /**
     * applyDimension already scales by the display's density and font scale. 20 is then added
     * and the total is scaled. Example: density 2, font scale 1, 16sp, scale 1.5 gives
     * (32 + 20) * 1.5 = 78.
     */
    public static int sp2px(Context context, int spValue, float scale) {
        return (int) ((TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics()) + (float) 20) * scale);
    }

    public static Bitmap getBotMapInfo(String key) {
        return EmojiMananger.INT().getBitmap(key);
    }
}
