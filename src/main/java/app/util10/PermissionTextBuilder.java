/*
 * Builds two Chinese prompt texts about location permission, showing the quoted key phrases in
 * blue #1971ff through ForegroundColorSpan. Each builder appends plain and colored pieces in
 * order. If anything throws while building, it returns an unstyled version of the prompt instead.
 */
package app.util10;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PermissionTextBuilder {
    // 插桩分发入口，支持时由其接管方法实现
    private static transient ISurgeon $surgeonFlag;

    private static void appendColoredText(@NonNull SpannableStringBuilder ssb, @NonNull String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{ssb, text});
			return;
		}
        // The span bounds come from the length before and after the append, so only the new text
        // is colored; EXCLUSIVE_EXCLUSIVE keeps text added later at either edge uncolored.
        int start = ssb.length();
        ssb.append(text);
        int end = ssb.length();
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1971ff")), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static SpannableStringBuilder buildLocationPermissionTip() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
			return (android.text.SpannableStringBuilder) surgeon.surgeon$dispatch("1", new Object[]{});
		}
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("请开启并\"");
            appendColoredText(ssb, "始终允许");
            ssb.append("\"使用精确位置权限");
            return ssb;
        } catch (Exception e) {
            // The wording of this fallback differs slightly from the styled text: it asks for
            // location permission without the word for precise.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("请开启并\"始终允许\"使用位置权限");
            return ssb;
        }
    }

    public static SpannableStringBuilder buildNearbyOrderTip() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
			return (android.text.SpannableStringBuilder) surgeon.surgeon$dispatch("2", new Object[]{});
		}
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("用于查看附近订单、地图以及App在后台时接受派单，未开启将影响您的接单。可在\"");
            appendColoredText(ssb, "权限管理");
            ssb.append("\"-\"");
            appendColoredText(ssb, "位置/定位");
            ssb.append("\"中更改设置");
            return ssb;
        } catch (Exception e) {
            // The same sentence as the styled version, without color.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("用于查看附近订单、地图以及App在后台时接受派单，未开启将影响您的接单。可在\"权限管理\"-\"位置/定位\"中更改设置");
            return ssb;
        }
    }
}
