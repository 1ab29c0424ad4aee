/*
 * Looks up color and string resources through the Context returned by AppContext2.getContext(), so
 * callers need no Context of their own.
 */
package app.util10;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import app.config4.AppContext2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ResourceHelper {
    // 插桩分发入口，支持时由其接管方法实现
    private static transient ISurgeon $surgeonFlag;
	
	@ColorInt
	public static int getColor(@ColorRes int resId) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (java.lang.Integer) surgeon.surgeon$dispatch("3",new Object[]{resId});
		}
		
		// The one-argument Resources.getColor applies no theme, and an unknown id throws
		// Resources.NotFoundException.
		return AppContext2.getContext().getResources().getColor(resId);
	}
	
	public static String getString(@StringRes int resId) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (java.lang.String) surgeon.surgeon$dispatch("1",new Object[]{resId});
		}
		
		return AppContext2.getContext().getString(resId);
	}
	
}
