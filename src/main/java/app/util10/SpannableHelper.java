/*
 * Appends text to a SpannableStringBuilder and colors only the appended range blue #1971ff, using
 * the same steps as the private helper in PermissionTextBuilder.
 */
package app.util10;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SpannableHelper {
	// 插桩分发入口，支持时由其接管方法实现
    private static transient ISurgeon $surgeonFlag;
	
	public static void appendColoredText(@NonNull SpannableStringBuilder ssb, @NonNull String text) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1",new Object[]{ssb,text});
			return;
		}
		// Start and end are read around the append; EXCLUSIVE_EXCLUSIVE keeps text inserted later
		// at either edge from taking the color.
		int start = ssb.length();
		ssb.append(text);
		int end = ssb.length();
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1971ff")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
}
