package me.ele.hb.alsc_universal_cep;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 规则匹配的公共工具：属性读取、query 解析、SPM 切片与计时日志
 */
public class RuleUtils {

    private static final Map<String, Long> timers = new ConcurrentHashMap<>();

    /** 正则非法时返回 null */
    public static Pattern compilePattern(String regex) {
        try {
            return Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            Log.e("wm.RuleUtils", "compilePattern: " + e.getMessage());
            return null;
        }
    }

    /** 先取事件自身字段，再取 properties，最后取 gokeyProperties */
    public static Object getEventProperty(TrackEvent event, String key) {
        if (event == null || key == null) return null;
        switch (key) {
            case "eventId": return event.eventId;
            case "uefBiz": return event.uefBiz;
            case "uefPhase": return event.uefPhase;
            case "arg1": return event.arg1;
            case "spm": return event.spm;
            default: break;
        }
        Map<String, Object> props = event.properties;
        if (props == null) return null;
        Object value = props.get(key);
        if (value == null && props.get("gokeyProperties") instanceof Map) {
            value = ((Map<?, ?>) props.get("gokeyProperties")).get(key);
        }
        return value;
    }

    /** 与 getEventProperty 相同，另支持 properties 内 "a.b" 形式的路径 */
    public static Object getPropertyValue(TrackEvent event, String path) {
        Object value = getEventProperty(event, path);
        if (value == null && event != null && event.properties != null) {
            value = getDeepProperty(event.properties, path);
        }
        return value;
    }

    /** 按 "." 逐层读取嵌套 Map，任一层缺失返回 null */
    public static Object getDeepProperty(Map<String, Object> map, String path) {
        if (map == null || path == null) return null;
        if (map.containsKey(path)) return map.get(path);
        Object current = map;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map)) return null;
            current = ((Map<?, ?>) current).get(part);
        }
        return current;
    }

    /** 非数字返回 null */
    public static Float parseFloatOrNull(String value) {
        if (value == null) return null;
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "a=1&b=2" 解析为 Map，没有 "=" 的项值为空串 */
    public static Map<String, String> parseQueryString(String query) {
        Map<String, String> result = new HashMap<>();
        if (query == null || query.isEmpty()) return result;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) {
                result.put(pair, "");
            } else {
                result.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return result;
    }

    /** 取 SPM 的前两段（a.b），不足两段返回 null */
    public static String sliceSpm(String spm) {
        if (spm == null) return null;
        String[] parts = spm.split("\\.");
        if (parts.length < 2 || parts[0].isEmpty() || parts[1].isEmpty()) return null;
        return parts[0] + "." + parts[1];
    }

    /** 计时开始 */
    public static void logPrimary(String name) {
        timers.put(name, SystemClock.elapsedRealtime());
    }

    /** 计时结束，输出耗时 */
    public static void logSecondary(String name) {
        Long start = timers.remove(name);
        if (start != null) {
            Log.d("wm.RuleUtils", name + ": " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
