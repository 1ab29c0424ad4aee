/*
 * Represents one "{…}" placeholder of a URL template and evaluates it against a params map. The
 * constructor classifies the text into one of four forms: an "optional:" group whose inner text is
 * parsed into parts through ImageUrlManager.parseTemplate, a "name[start:end]" substring range, a
 * "name=default" variable with a fallback, or a plain name. evaluate sends groups with parts to
 * evaluateParts and everything else to evaluateSingle. Because group parts are themselves
 * UrlExpressions, groups can nest.
 */
package app.imageurl;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlExpression {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Starts as the full expression text and is narrowed to the bare variable name by parseRange
     * or parseKeyValue. For optional groups it keeps the "optional:…" text.
     */
    private String name = "";
    private String defaultValue = "";

    /**
     * Non-empty only for optional groups. hasParts relies on this to choose how to evaluate.
     */
    private List<Object> parts = new ArrayList<>();

    /**
     * Integer.MIN_VALUE means no range was given. Only parseRange sets these fields.
     */
    private int start = Integer.MIN_VALUE;
    private int end = Integer.MIN_VALUE;

    /**
     * The range form is tried before the key-value form, so "hash[1:3]" is never split on '='.
     * Key-value parsing runs only when the range pattern does not match.
     */
    UrlExpression(String name) {
        this.name = name;
        if (name.startsWith(ImageUrlManager.OPTIONAL)) {
            this.parts = ImageUrlManager.parseTemplate(name.substring(ImageUrlManager.OPTIONAL.length()));
        } else if (!parseRange()) {
            parseKeyValue();
        }
    }

    /**
     * The whole name must match. The lazy first group stops at the first '=', so "quality=100"
     * gives name "quality" and default "100", and "a=b=c" gives "a" and "b=c". Text with no '=' or
     * an empty side keeps its name and an empty default.
     */
    private void parseKeyValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Matcher matcher = keyValuePattern.matcher(name);
        if (matcher.matches()) {
            name = matcher.group(1);
            defaultValue = matcher.group(2);
        }
    }

    /**
     * Accepts digits only, so negative indices never match. "hash[1:3]" gives start 1 and end 3.
     * "hash[3:]" gives start 3 and end -1, meaning up to the end. "hash[:1]" gives start 0 and end
     * 1.
     */
    private boolean parseRange() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this})).booleanValue();
        }
        Matcher matcher = rangePattern.matcher(name);
        if (matcher.matches()) {
            name = matcher.group(1);
            start = parseIntOrDefault(matcher.group(2), 0);
            end = parseIntOrDefault(matcher.group(3), -1);
            return true;
        }
        return false;
    }

    /**
     * A missing param yields the default value, or "" when there is none. For a range, an end of
     * -1 or an end past the value's length is clamped to the length, and a start past the length
     * yields "". For example, "abcdef" gives "bc" for [1:3], "def" for [3:], and "" for [32:].
     */
    @Nullable
    private String evaluateSingle(Map<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, params});
        }
        String value = params.get(name);
        if (value == null) {
            return TextUtils.isEmpty(defaultValue) ? "" : defaultValue;
        }
        if (start == Integer.MIN_VALUE) {
            return value;
        }
        // An empty value is returned before the range checks, so a range never reports an invalid
        // index for it.
        if (value.isEmpty()) {
            return value;
        }
        int end = this.end;
        if (end == -1 || end > value.length()) {
            end = value.length();
        }
        if (start < 0 || start > value.length()
                || end < 0 || end > value.length()) {
            if (ImageUrlManager.debug) {
                Log.w(ImageUrlManager.MODULE,
                        "Expression#evaluate, invalid index [" + start + ":" + end + "] for param=" + value);
            }
            return "";
        }
        return value.substring(start, end);
    }

    /**
     * All-or-nothing. If any direct sub-expression is switched off by params "ignore-<name>" =
     * "true", or evaluates empty without having parts of its own, the whole group becomes "". For
     * example, "/w/{width}/h/{height}" with only width set yields "". A nested optional group that
     * comes out empty is appended as nothing.
     */
    @NonNull
    private String evaluateParts(Map<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this, params});
        }
        StringBuilder partial = new StringBuilder();
        for (Object part : parts) {
            if (part instanceof String) {
                partial.append((String) part);
            } else {
                UrlExpression subExpression = (UrlExpression) part;
                // For key-value expressions the name has already been stripped, so "{format=webp}"
                // is checked against "ignore-format".
                if ("true".equals(params.get("ignore-" + subExpression.name))) {
                    return "";
                } else {
                    String subValue = subExpression.evaluate(params);
                    if (TextUtils.isEmpty(subValue)) {
                        if (!subExpression.hasParts()) {
                            if (ImageUrlManager.debug) {
                                Log.w(ImageUrlManager.MODULE,
                                        "Expression#evaluateOptionalExpRecursively: failed to evaluate optional expression["
                                                + subExpression + "], params=" + params);
                                return "";
                            } else {
                                return "";
                            }
                        }
                    }
                    partial.append(subValue);
                }
            }
        }
        return partial.toString();
    }

    /**
     * The range pattern admits digits only, so apart from the empty case the only failure here is
     * a value too large for an int. For example, "99999999999" falls back to aDefault.
     */
    private static int parseIntOrDefault(@NonNull String s, int aDefault) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Integer) surgeon.surgeon$dispatch("7", new Object[]{s, Integer.valueOf(aDefault)})).intValue();
        }
        if (s.length() == 0) {
            return aDefault;
        }
        try {
            return Integer.valueOf(s).intValue();
        } catch (NumberFormatException e) {
            return aDefault;
        }
    }

    /**
     * Groups take precedence. An optional expression is evaluated by its parts and never by a
     * params lookup.
     */
    String evaluate(Map<String, String> params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, params});
        }
        if (hasParts()) {
            return evaluateParts(params);
        }
        return evaluateSingle(params);
    }

    /**
     * An open-ended range prints its sentinel end, for example "hash[3:-1]".
     */
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        if (start == Integer.MIN_VALUE) {
            return name;
        }
        return name + "[" + start + ":" + end + "]";
    }

    /**
     * An "optional:" expression whose inner template parsed to an empty list counts as having no
     * parts. It is then looked up as a plain variable named by its whole text.
     */
    boolean hasParts() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "3") ? ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this})).booleanValue() : parts != null && !parts.isEmpty();
    }

    /**
     * matches() is used with both patterns, so they must cover the entire expression text.
     */
    private static final Pattern keyValuePattern = Pattern.compile("(.+?)=(.+?)");
    private static final Pattern rangePattern = Pattern.compile("(.+?)\\[(\\d*?):(\\d*?)\\]");
}
