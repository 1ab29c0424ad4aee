/*
 * Turns parsed JSON trees into template trees whose string leaves may become compiled expressions.
 * parseNode walks arrays and objects recursively, copying them into TemplateObjectArray and
 * TemplateObject, and hands each string to parseString. parseString either compiles a
 * "$:"-prefixed string through the cache, returns the string unchanged, or splits it around
 * placeholder matches into a HybridStringExpression. The static cache and the skipPlainStrings
 * switch are shared by every instance and thread.
 */
package com.lorrezo.android.mist.flex.template;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionParser;
import com.lorrezo.android.mist.core.expression.HybridStringExpression;
import app.template2.PlaceholderMatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * A parser that recursively parses json objects and arrays into template objects.<br>
 * <ul>
 * <li>Strings starting with "$:" are parsed as an {@linkplain Expression}</li>
 * <li>Strings mixing text and expressions are parsed as {@linkplain HybridStringExpression}</li>
 * <li>Strings that are a single expression are parsed as an {@linkplain Expression}</li>
 * </ul>
 */
public class TemplateExpressionParser {

    /**
     * Keyed by expression source without the "$:" prefix; only compileCached reads or fills it,
     * and clearCache empties it for every parser.
     */
    public static Map<String, Expression> expressionCache = new ConcurrentHashMap<String, Expression>();

    /**
     * parseNode passes this to parseString; when true, strings not starting with "$:" come back
     * unchanged instead of being scanned for placeholders.
     */
    private boolean literalMode = false;

    public TemplateExpressionParser(boolean literalMode) {
        this.literalMode = literalMode;
    }

    /**
     * Returns the cached expression for this source, parsing and storing it on the first request.
     */
    static Expression compileCached(String source) {
        Expression expr = expressionCache.get(source);
        if (expr == null) {
            expr = ExpressionParser.parse(source);
            expressionCache.put(source, expr);
        }
        return expr;
    }

    /**
     * When true, strings without any '$' skip the placeholder regex and are returned as is; this
     * check runs only after the "$:" and literal checks.
     */
    public static boolean skipPlainStrings = false;

    public static Object parseString(String value, boolean literalMode) {

        // A bare "$:" has length 2, so it falls through to the other checks rather than compiling
        // an empty source.
        if (value.startsWith("$:") && value.length() > 2) {
            return compileCached(value.substring(2));
        } else {
            if (literalMode) {
                return value;
            }
        }

        if (skipPlainStrings) {
            if (!value.contains("$")) {
                return value;
            }
        }

        Matcher matcher = PlaceholderMatcher.getInstance().placeholderPattern.matcher(value);
        // No placeholder anywhere, so the string stays plain text.
        if (!matcher.find()) {
            return value;
        } else if (matcher.start() == 0 && matcher.end() == value.length()) {
            Expression expr = ExpressionParser.parse(value.substring(2, value.length() - 1));
            return expr;
        } else {
            HybridStringExpression hybrid = new HybridStringExpression();
            int start = 0;
            int end = 0;
            int lastEnd = 0;
            // With matches at [2,6) and [9,14) in a 16-character string, this adds text
            // substring(0,2), expression substring(4,5), text substring(6,9), expression
            // substring(11,13), then trailing text substring(14,16).
            while (true) {
                MatchResult mr = matcher.toMatchResult();
                start = mr.start();
                end = mr.end();

                if (start > lastEnd) {
                    hybrid.addText(value.substring(lastEnd, start));
                }

                hybrid.addExpression(ExpressionParser.parse(value.substring(start + 2, end - 1)));
                if (matcher.find()) {
                    // lastEnd takes the previous match's end here, because end is only refreshed
                    // at the top of the next pass.
                    lastEnd = end;
                } else {
                    if (end < value.length()) {
                        hybrid.addText(value.substring(end));
                    }
                    break;
                }
            }
            return hybrid;
        }
    }

    /**
     * Returns null for a null or empty object; the cast holds because a JSONObject node always
     * comes back as a TemplateObject.
     */
    public TemplateObject parseJsonObject(JSONObject root, TemplateContainer container, boolean isContainerTemp, boolean literalMode) {

        if (root != null && !root.isEmpty()) {
            TemplateObject v = (TemplateObject) parseNode(root, literalMode);
            return v;
        }

        return null;
    }

    /**
     * String leaves are parsed here, with the instance's literalMode deciding how.
     */
    public TemplateObject parseTemplateObject(JSONObject root, TemplateContainer container, boolean isContainerTemp) {
        return parseJsonObject(root, container, isContainerTemp, true);
    }

    public Object parseNode(Object node, boolean literalMode) {

        // The argument decides whether strings are parsed at all, while parseString receives the
        // instance field instead.
        if (node instanceof String) {
            return literalMode ? parseString((String) node, this.literalMode) : node;
        }

        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            // The copy is built from the source array and then each slot is overwritten with its
            // parsed child, so nesting is handled depth-first.
            TemplateObjectArray arr = new TemplateObjectArray(array);
            for (int i = 0; i < array.size(); i++) {
                Object val = array.get(i);
                arr.set(i, parseNode(val, literalMode));
            }
            return arr;
        }

        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            TemplateObject map = new TemplateObject(object);
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                String key = entry.getKey();
                Object val = entry.getValue();
                map.replace(key, parseNode(val, literalMode));
            }
            return map;
        }

        // Numbers, booleans, null and any other values pass through untouched.
        return node;
    }

    public Object parseResolved(Object node) {
        return parseNode(node, true);
    }

    /**
     * Affects all parsers because the cache is static; later compileCached calls parse again.
     */
    public static void clearCache() {
        expressionCache.clear();
    }
}
