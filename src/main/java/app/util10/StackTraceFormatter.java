/*
 * Turns stack frames into text, one "at" line per frame, after dropping frames from the platform,
 * from libraries and from a few listed tool classes. If more than ten frames remain and the app
 * package name is known, frames that do not name that package are removed from the bottom up until
 * ten remain. formatThrowable sends a Throwable's frames through the same path, and null input
 * gives an empty string.
 */
package app.util10;

import android.text.TextUtils;

import app.config4.AppContext2;
import app.config4.AppInfo2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 堆栈信息格式化工具类
 */
public class StackTraceFormatter {
    // 插桩分发入口，支持时由其接管方法实现
    private static transient ISurgeon $surgeonFlag;

    /**
     * 获得过滤掉系统与框架类之后的业务调用栈
     *
     * @param stackTraces 堆栈列表
     */
    public static String formatStackTrace(StackTraceElement[] stackTraces) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
			return (java.lang.String) surgeon.surgeon$dispatch("1", new Object[]{stackTraces});
		}
        if (stackTraces == null) {
            return "";
        }

        final List<StackTraceElement> showTraces = new ArrayList<>(stackTraces.length);
        for (StackTraceElement traceElement : stackTraces) {
            final String className = traceElement.getClassName();
            // Names that start with "android" are dropped unless they start with "android.taobao";
            // the java.lang, dalvik.system and $Proxy2 tests match anywhere in the name, not only
            // at the start.
            if ((!className.startsWith("android") || className.startsWith("android.taobao"))
                    && !className.startsWith("androidx")
                    && !className.contains("java.lang")
                    && !className.contains("dalvik.system")
                    && !className.contains("$Proxy2")
                    && !className.startsWith("com.android.internal")
                    && !className.startsWith("me.ele.hunter.battery")
                    && !className.startsWith("me.ele.privacycheck.PrivacyApi")) {
                showTraces.add(traceElement);
            }
        }

        // If this name is empty, no trimming happens and more than ten frames can be printed.
        final String packageName = AppInfo2.getPackageName(AppContext2.getApplication());

        // 超过10条时，从末尾开始移除不属于应用包名的堆栈，直到剩余10条
        if (showTraces.size() > 10 && !TextUtils.isEmpty(packageName)) {
            // Frames that contain the package name are never removed, so with more than ten of
            // them the list stays longer than ten. Example: twelve frames whose last two are
            // foreign lose both and stop at ten.
            ListIterator<StackTraceElement> iterator = showTraces.listIterator(showTraces.size());
            while (iterator.hasPrevious()) {
                StackTraceElement traceElement = iterator.previous();
                final String className = traceElement.getClassName();
                if (!className.contains(packageName)) {
                    iterator.remove();
                }
                if (showTraces.size() <= 10) {
                    break;
                }
            }
        }

        final StringBuilder buffer = new StringBuilder();
        for (StackTraceElement traceElement : showTraces) {
            // Each frame line starts with a newline, so any non-empty output begins with one.
            buffer.append("\n");
            buffer.append("at ");
            buffer.append(traceElement);
        }
        return buffer.length() > 0 ? buffer.toString() : "";
    }

    public static String formatThrowable(Throwable throwable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
			return (java.lang.String) surgeon.surgeon$dispatch("2", new Object[]{throwable});
		}
        if (throwable == null) {
            return "";
        }

        return formatStackTrace(throwable.getStackTrace());
    }
}
