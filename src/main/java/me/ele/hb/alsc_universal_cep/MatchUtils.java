package me.ele.hb.alsc_universal_cep;

import android.util.Log;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MatchUtils {
    /**
     * Operators that matchItem evaluates directly; "&" and "|" are absent so matchExpression
     * applies them across child lists.
     */
    private static final List<String> MATCH_OPERATORS = Arrays.asList(">", "<", "in", "include", "!", "=", "!=", "%");

    public static boolean matchExpression(Map<String, Object> event, List<Object> exp) {
        Log.d("wm.MatchUtils", "matchExp: exp size=" + (exp != null ? exp.size() : 0));
        Object gokeyProperties = event.get("gokey");
        // The parsed map is written back into the caller's event, so later calls on the same map
        // skip parsing. If decoding throws, the key stays absent and parsing is retried on the
        // next call.
        if (gokeyProperties instanceof String && !event.containsKey("gokeyProperties")) {
            try {
                String decoded = URLDecoder.decode((String) gokeyProperties, "UTF-8");
                event.put("gokeyProperties", RuleUtils.parseQueryString(decoded));
                Log.d("wm.MatchUtils", "matchExp: parsed gokey properties");
            } catch (Throwable ignored) {}
        }
        // A null or empty rule matches every event.
        if (exp == null || exp.isEmpty()) {
            Log.d("wm.MatchUtils", "matchExp: exp is empty, returning true");
            return true;
        }

        // The first element must be a String operator or the cast throws.
        String op = (String) exp.get(0);
        List<Object> items = exp.subList(1, exp.size());
        Log.d("wm.MatchUtils", "matchExp: operator=" + op + ", items size=" + items.size());

        if (MATCH_OPERATORS.contains(op)) {
            boolean result = matchItem(event, exp);
            Log.d("wm.MatchUtils", "matchExp: operator in MATCH_OPERATORS, result=" + result);
            return result;
        }
        if ("&".equals(op)) {
            for (Object child : items) {
                // Only List children are tested, so "&" with no list children is true and stops at
                // the first child that fails.
                if (child instanceof List && !matchItem(event, (List<Object>) child)) {
                    Log.d("wm.MatchUtils", "matchExp: & operator, item not matched, returning false");
                    return false;
                }
            }
            Log.d("wm.MatchUtils", "matchExp: & operator, all items matched, returning true");
            return true;
        }
        if ("|".equals(op)) {
            for (Object child : items) {
                // Returns on the first matching List child; with none, including no list children
                // at all, the result is false.
                if (child instanceof List && matchItem(event, (List<Object>) child)) {
                    Log.d("wm.MatchUtils", "matchExp: | operator, item matched, returning true");
                    return true;
                }
            }
            Log.d("wm.MatchUtils", "matchExp: | operator, no items matched, returning false");
            return false;
        }
        Log.d("wm.MatchUtils", "matchExp: unknown operator=" + op + ", returning false");
        return false;
    }

    private static boolean matchItem(Map<String, Object> event, List<Object> item) {
        Log.d("wm.MatchUtils", "matchItem: item size=" + item.size());
        Object gokeyProps = event.get("gokeyProperties");
        // Tries the rule against the parsed gokey map first, but only when the field path is
        // absent or resolves there. A success returns at once, and a failure falls through to the
        // event itself, so either source can satisfy the rule.
        if (gokeyProps instanceof Map
                && (item.size() < 2 || !(item.get(1) instanceof String)
                        || RuleUtils.getDeepProperty((Map<String, Object>) gokeyProps, (String) item.get(1)) != null)
                && matchItem((Map<String, Object>) gokeyProps, item)) {
            Log.d("wm.MatchUtils", "matchItem: gokey matched");
            return true;
        }
        String op = (String) item.get(0);
        String fieldPath = item.size() > 1 ? (String) item.get(1) : null;
        Object param1 = item.size() > 2 ? item.get(2) : null;
        Object param2 = item.size() > 3 ? item.get(3) : null;
        Log.d("wm.MatchUtils", "matchItem: op=" + op + ", obj=" + fieldPath + ", param1=" + param1 + ", param2=" + param2);
        
        // A missing param becomes "", so ["=", "x"] matches when x is missing or has empty text.
        Object param = param1 != null ? param1 : "";
        // A "$" prefix makes the param another event field: ["=", "a.b", "$c"] compares field a.b
        // with field c, and a missing c becomes "".
        if (param1 instanceof String && ((String) param1).startsWith("$")) {
            String path = ((String) param1).substring(1);
            Object deep = RuleUtils.getDeepProperty(event, path);
            param = deep != null ? deep : "";
            Log.d("wm.MatchUtils", "matchItem: resolved param from $" + path + "=" + param);
        }
        
        Object field = RuleUtils.getDeepProperty(event, fieldPath);
        Log.d("wm.MatchUtils", "matchItem: field=" + field);
        
        switch (op) {
            case ">":
                boolean gtResult = toDouble(field) > toDouble(param);
                Log.d("wm.MatchUtils", "matchItem: > result=" + gtResult);
                return gtResult;
            case "<":
                boolean ltResult = toDouble(field) < toDouble(param);
                Log.d("wm.MatchUtils", "matchItem: < result=" + ltResult);
                return ltResult;
            case "%":
                // Example ["%", "n", 10, 3] is true when n mod 10 equals 3; without param2 it
                // compares with 0.0. A zero divisor yields NaN, which never equals anything, so
                // the result is false.
                boolean moduloResult = toDouble(field) % toDouble(param) == toDouble(param2);
                Log.d("wm.MatchUtils", "matchItem: % result=" + moduloResult);
                return moduloResult;
            case "=":
                // Compares text forms, so Integer 1 equals "1" but Double 1.0 gives "1.0" and does
                // not.
                boolean eqResult = toText(field).equals(toText(param));
                Log.d("wm.MatchUtils", "matchItem: = result=" + eqResult);
                return eqResult;
            case "!=":
                boolean neqResult = !toText(field).equals(toText(param));
                Log.d("wm.MatchUtils", "matchItem: != result=" + neqResult);
                return neqResult;
            case "&":
                boolean andResult = true;
                for (Object child : item.subList(1, item.size())) {
                    if (child instanceof List && !matchItem(event, (List<Object>) child)) {
                        andResult = false;
                        Log.d("wm.MatchUtils", "matchItem: & child not matched");
                        break;
                    }
                }
                if (andResult) Log.d("wm.MatchUtils", "matchItem: & all children matched");
                return andResult;
            case "|":
                boolean orResult = false;
                for (Object child : item.subList(1, item.size())) {
                    if (child instanceof List && matchItem(event, (List<Object>) child)) {
                        orResult = true;
                        Log.d("wm.MatchUtils", "matchItem: | child matched");
                        break;
                    }
                }
                if (!orResult) Log.d("wm.MatchUtils", "matchItem: | no children matched");
                return orResult;
            case "!":
                // true when exactly one side is truthy
                boolean notResult = toBoolean(field) ^ toBoolean(param);
                Log.d("wm.MatchUtils", "matchItem: ! result=" + notResult);
                return notResult;
            case "in":
                // Tests whether the field's text is a substring of the param's text: field "b" in
                // "a,b,c" is true, but so is "a" in "ab". A missing field becomes "" and always
                // matches.
                String fieldText = toText(field);
                String paramText = toText(param);
                boolean inResult = paramText.contains(fieldText);
                Log.d("wm.MatchUtils", "matchItem: in result=" + inResult);
                return inResult;
            case "include":
                // Only String fields can match, so numbers or lists give false even when their
                // text would contain the param. An empty param matches any string field.
                if (field instanceof String) {
                    boolean includeResult = ((String) field).contains(toText(param));
                    Log.d("wm.MatchUtils", "matchItem: include result=" + includeResult);
                    return includeResult;
                }
                return false;
            default:
                Log.d("wm.MatchUtils", "matchItem: unknown op=" + op);
                return false;
        }
    }

    /**
     * Null and unparsable text both map to 0.0, so they cannot be told apart from a real zero.
     */
    private static double toDouble(Object value) {
        Log.d("wm.MatchUtils", "toDouble");
        if (value == null) return 0.0;
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private static String toText(Object value) {
        Log.d("wm.MatchUtils", "toString");
        return value == null ? "" : value.toString();
    }

    /**
     * Non-Boolean, non-Number values are truthy when their text is non-empty, so the string
     * "false" counts as true and the number 0 as false.
     */
    private static boolean toBoolean(Object value) {
        Log.d("wm.MatchUtils", "toBoolean");
        if (value == null) return false;
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).doubleValue() != 0.0;
        return !value.toString().isEmpty();
    }
}
