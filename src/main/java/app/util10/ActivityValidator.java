/*
 * Tells whether an Activity, or the Activity reached from a Context, can still be used for UI
 * work: it must be non-null, not finishing and not destroyed.
 */
package app.util10;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * <p>
 * Activity验证工具类
 */
public final class ActivityValidator {
    // 插桩分发入口，支持时由其接管方法实现
    private static transient ISurgeon $surgeonFlag;

    /**
     * 检查Activity是否有效（可用于UI操作）
     *
     * @param activity Activity实例
     * @return 是否有效
     */
	public static boolean isActivityValid(@Nullable Activity activity) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (java.lang.Boolean) surgeon.surgeon$dispatch("1", new Object[]{activity});
		}
		return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	}
	
	/**
	 * 检查Context是否关联有效Activity
	 *
	 * @param context Context实例
	 * @return 是否有效
	 */
	public static boolean isContextValid(@Nullable Context context) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (java.lang.Boolean) surgeon.surgeon$dispatch("2", new Object[]{context});
		}
		// The Context is resolved through ActivityFinder.getActivity; when that lookup yields
		// null, the result is false.
		return isActivityValid(ActivityFinder.getActivity(context));
	}
}
