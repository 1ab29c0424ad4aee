package jalvavel;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;
import app.resources.StringIds;
import compat.ContextColors;
import me.ele.shopcenter.base.utils.NumberFormatUtil;

public class TransportHintBuilder
{

    public TransportHintBuilder()
    {
    }

    /**
     * Returns the fixed set-text label in black_99 followed by s in color_00ABF5. s must be
     * non-null.
     */
    @NonNull
    public static SpannableStringBuilder buildHintText(Context context, String s)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "1")) return (SpannableStringBuilder)isurgeon.surgeon$dispatch("1", new Object[] {
    context, s
});
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();
        String s1 = NumberFormatUtil.getStringRes(StringIds.sor_one_click_transport_set_text);
        SpannableString spannablestring = new SpannableString(s1);
        // 33 is SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the end of the span takes its colour
        // too.
        spannablestring.setSpan(new ForegroundColorSpan(ContextColors.getColor(context, ColorIds.black_99)), 0, s1.length(), 33);
        spannablestringbuilder.append(spannablestring);
        SpannableString spannablestring1 = new SpannableString(s);
        spannablestring1.setSpan(new ForegroundColorSpan(ContextColors.getColor(context, ColorIds.color_00ABF5)), 0, s.length(), 33);
        spannablestringbuilder.append(spannablestring1);
        return spannablestringbuilder;
    }

    private static transient ISurgeon $surgeonFlag;
}
