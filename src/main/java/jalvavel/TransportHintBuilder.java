/*
 * Builds a two-colour hint line: a fixed label from a string resource, followed by caller-supplied
 * transport text. Each part gets its own foreground colour span before being appended to one
 * SpannableStringBuilder. As elsewhere, a handled surgeon id replaces the body.
 */
package jalvavel;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
     * Returns the fixed set-text label in black_99 followed by transportInfo in color_00ABF5.
     * transportInfo must be non-null.
     */
    @NonNull
    public static SpannableStringBuilder buildHintText(Context context, String transportInfo)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "1")) return (SpannableStringBuilder)isurgeon.surgeon$dispatch("1", new Object[] {
    context, transportInfo
});
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The label comes from NumberFormatUtil.getStringRes with a resource id, not from the
        // passed context.
        String label = NumberFormatUtil.getStringRes(StringIds.sor_one_click_transport_set_text);
        SpannableString labelSpan = new SpannableString(label);
        // Exclusive at both ends, so text inserted at either end of the span does not take its
        // colour.
        labelSpan.setSpan(new ForegroundColorSpan(ContextColors.getColor(context, ColorIds.black_99)), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(labelSpan);
        // A null transportInfo would throw here, because SpannableString needs text.
        SpannableString infoSpan = new SpannableString(transportInfo);
        infoSpan.setSpan(new ForegroundColorSpan(ContextColors.getColor(context, ColorIds.color_00ABF5)), 0, transportInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending copies each span with its text, so the info colour starts where the label
        // ends; e.g. a 5-character label puts the info span from index 5 to the end.
        builder.append(infoSpan);
        return builder;
    }

    private static transient ISurgeon $surgeonFlag;
}
