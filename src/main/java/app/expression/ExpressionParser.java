/*
 * Fills ${name} placeholders in a template string. extractKeys collects the distinct names, and
 * expand resolves each one, first from the static providers map and otherwise from the caller's nv
 * map, then replaces every occurrence with the resulting text. Missing or null values become empty
 * text, and values that parse as JSON objects or arrays are escaped before insertion. Both methods
 * first pass the call to the surgeon hook when InstrumentAPI.support reports it handles that
 * method's id.
 */
package app.expression;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.util.LinkedHashSet;
import app.log6.ObleVelLogger;
import app.providers.CityIdProvider;
import app.providers.DeviceIdProvider;
import app.providers.DistrictIdProvider;
import app.providers.GeoHashProvider;
import app.providers.GpsLatitudeProvider;
import app.providers.GpsLongitudeProvider;
import app.providers.LogicalLatitudeProvider;
import app.providers.LogicalLongitudeProvider;
import app.providers.PoiIdProvider;
import app.providers.PoiNameProvider;
import app.providers.PrefectureAdcodeProvider;
import app.providers.PrefectureIdProvider;
import app.providers.UserIdProvider;

public class ExpressionParser {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Filled once in the static block and only read afterwards. A name found here takes precedence
     * over the same name in nv.
     */
    private static final Map<String, ValueProvider> providers = new HashMap<>();

    static {
        providers.put("logicalLatitude", new LogicalLatitudeProvider());
        providers.put("logicalLongitude", new LogicalLongitudeProvider());
        providers.put("cityId", new CityIdProvider());
        providers.put("gpsLatitude", new GpsLatitudeProvider());
        providers.put("gpsLongitude", new GpsLongitudeProvider());
        providers.put("geoHash", new GeoHashProvider());
        providers.put("userId", new UserIdProvider());
        providers.put("deviceId", new DeviceIdProvider());
        providers.put("districtId", new DistrictIdProvider());
        providers.put("prefectureId", new PrefectureIdProvider());
        providers.put("prefectureAdcode", new PrefectureAdcodeProvider());
        providers.put("poiId", new PoiIdProvider());
        providers.put("poiName", new PoiNameProvider());
    }

    /**
     * Returns the template with each placeholder replaced, and a null nv is allowed. For example,
     * "c=${cityId}&u=${x}" with nv {x=7} gives the city provider's value for c and "7" for u.
     */
    public static String expand(String template, Map<String, Object> nv) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{template, nv});
        }
        final Set<String> keys = extractKeys(template);
        for (String key : keys) {

            ValueProvider provider = providers.get(key);
            String value = null;
            if (provider != null) {
                try {
                    // A provider that throws is logged and leaves value null, so its placeholder
                    // becomes empty and the rest of the expansion still runs.
                    value = provider.provideValue();
                } catch (Throwable e) {
                    ObleVelLogger.logError("ExpressionParser", "value provide error", e);
                }
            } else if (nv != null) {
                // A key that is absent from nv, or mapped to null, gives the text "null", which
                // the next check turns into empty text.
                value = String.valueOf(nv.get(key));
            }

            if (value == null || TextUtils.equals(value, "null")) {
                value = "";
            }

            // escape JSON values such as {"key2" : "val2"} before injecting them
            try {
                // Only text that starts with { or [ is tried as JSON. If parsing throws, the catch
                // below keeps the raw value.
                if (value.startsWith("{") || value.startsWith("[")) {
                    final Object oResult = JSON.parse(value);

                    // 代表是一种json格式的字符串
                    if (oResult instanceof JSON) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", ((JSON) oResult).toJSONString());
                        String escaped = jsonObject.toJSONString();

                        // Storing the compact JSON as the value of "key" makes fastjson escape it.
                        // Cutting off the {"key":" prefix and the "} suffix leaves the escaped
                        // body, so {"a":"b"} becomes {\"a\":\"b\"}.
                        escaped = escaped.substring("{\"key\":\"".length(), escaped.length() - "\"}".length());
                        String oldValue = value;
                        value = escaped;
                        ObleVelLogger.debugLog("ExpressionParser", "原值为 json 字符串，进行转义成功, value = " + escaped + ", oldValue = " + oldValue);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // String.replace is literal and replaces every occurrence of this placeholder at once,
            // which is why each key only needs to appear once in the set.
            template = template.replace(String.format("${%s}", key), value);
        }

        ObleVelLogger.debugLog("ExpressionParser", String.format("injected content is %s", template));

        return template;
    }

    private static Set<String> extractKeys(String raw) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Set<String>) surgeon.surgeon$dispatch("1", new Object[]{raw});
        }
        // Captures the text between ${ and the first following }, so ${} yields an empty key and
        // ${a{b}} yields the key a{b.
        Pattern p = Pattern.compile("\\$\\{([^}]*)\\}");
        Matcher matcher = p.matcher(raw);

        // LinkedHashSet drops repeated names and keeps the order in which they first appear, and
        // that is the order in which expand replaces them.
        final Set<String> keys = new LinkedHashSet<>();
        while (matcher.find()) {
            keys.add(matcher.group(1));
        }
        return keys;
    }


}
