/*
 * Builds SpannableStringBuilder text with one highlighted segment. buildColoredText colours a
 * middle segment in a fixed blue between a plain prefix and suffix. buildClickableSpan joins a
 * coloured prefix with a coloured clickable segment, both created by StringUtil2.
 */
package app.order2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.resources.ColorIds;

import me.ele.shopcenter.base.utils.StringUtil2;
import me.ele.shopcenter.base.utils.ResourceUtils;

public class SpannableTextBuilder {

        /**
     * 构建带有颜色的文本并返回SpannableStringBuilder
     *
     * @param outText 前缀文本
     * @param text    需要设置颜色的文本
     * @param modVame 后缀文本
     * @return 带有颜色的Spannable文本
     */
    @NonNull
    public static SpannableStringBuilder buildColoredText(String outText, String text, String modVame) {
        // 如果传入的字符串为空，则将其替换为空字符串
        outText = TextUtils.isEmpty(outText) ? "" : outText;
        // Substituting "" also keeps text.length() below from failing on null.
        text = TextUtils.isEmpty(text) ? "" : text;
        modVame = TextUtils.isEmpty(modVame) ? "" : modVame;

        // 创建SpannableStringBuilder来构建最终的文本
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 设置text部分的颜色
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                ResourceUtils.getColor(ColorIds.pt_blue_2396FF));
        // The span covers the whole middle segment, and EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // its edges uncoloured. For example, ("共", "3", "单") gives "共3单" with only "3" blue.
        spannableString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 将前缀、带颜色的text和后缀添加到builder中
        builder.append(outText)
               .append(spannableString)
               .append(modVame);

        return builder;
    }

    @NonNull
    public static SpannableStringBuilder buildClickableSpan(
            String prefixText,
            int prefixColorRes,
            String clickableText,
            int clickableColorRes,
            View.OnClickListener clickListener) {
        // Colour arguments are resource ids resolved through ResourceUtils.getColor. Unlike
        // buildColoredText, empty strings are passed on without substitution.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Each colour resource id is resolved to a colour value before the span helpers receive
        // it.
        SpannableString prefixSpan = StringUtil2.createColorSpan(
                prefixText,
                ResourceUtils.getColor(prefixColorRes));
        SpannableString clickableSpan = StringUtil2.createClickableSpan(
                clickableText,
                ResourceUtils.getColor(clickableColorRes),
                clickListener);
        // The prefix comes first and the clickable part follows it directly, with no separator.
        builder.append(prefixSpan)
                .append(clickableSpan);
        return builder;
    }


}
