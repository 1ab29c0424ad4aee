/*
 * Turns configuration maps into a list of key/value entries, replacing string values that contain
 * placeholders with parsed expressions. Each input map goes through parse, which walks nested maps
 * recursively and passes strings to parseValue. parse builds HashMaps, so entries within one map
 * come out in hash order. Across several maps, the entries follow the order of the maps in the
 * list.
 */
package com.lorrezo.android.mist.core.bind.cfgattr;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.template2.PlaceholderMatcher;

public class AttributeSet extends ArrayList<Map.Entry<String, Object>> {
    /**
     * Elements that are not Maps are skipped. A key repeated across maps is not merged: each map's
     * entries are appended as separate entries.
     */
    public AttributeSet(List params) {
        for (Object map : params) {
            if (map instanceof Map) {
                appendMap((Map)map);
            }
        }
    }

    /**
     * Entry order follows the HashMap built by parse, not the order of the given map.
     */
    public AttributeSet (Map properties) {
        Map<String, Object> map = parse(properties, null);
        for (Map.Entry<String, Object> entry: map.entrySet()) {
            this.add(entry);
        }
    }

    public AttributeSet() {
    }

    private void appendMap(Map map) {
        Map<String, Object> ps = parse(map, null);
        for (Map.Entry<String, Object> entry: ps.entrySet()) {
            this.add(entry);
        }
    }


    /**
     * parsedContent lets a caller collect into an existing map, but every call here passes null,
     * so a fresh HashMap is used. Values that are neither maps nor strings, lists included, are
     * copied without being searched for placeholders.
     */
    private Map<String, Object> parse(Map map, Map parsedContent) {
        if (parsedContent == null) {
            parsedContent = new HashMap<>();
        }
        for (Map.Entry<String, Object> entry: (Set<Map.Entry<String, Object>>) map.entrySet()) {
            if (entry.getValue() instanceof Map) {
                Map<String, Object> child = parse((Map<String, Object>) entry.getValue(), null);
                parsedContent.put(entry.getKey(), child);
            } else if (entry.getValue() instanceof String) {
                parsedContent.put(entry.getKey(), parseValue((String)entry.getValue()));
            } else {
                parsedContent.put(entry.getKey(), entry.getValue());
            }
        }
        return parsedContent;
    }

    /**
     * A string with no placeholder match is returned as it is.
     */
    private Object parseValue(String exp) {
        Pattern placeholderPattern = PlaceholderMatcher.getInstance().placeholderPattern;
        Matcher matcher = placeholderPattern.matcher(exp);
        if (matcher.find()) {
            // When one match covers the whole string, its two leading characters and one trailing
            // character are treated as delimiters. The text between them is parsed as a single
            // expression.
            if (matcher.start() == 0 && matcher.end() == exp.length()) {
                return ExpressionParser.parse(exp.substring(2, exp.length() - 1));
            } else {
                // Otherwise literal text and expressions alternate in order. For example, a match
                // from index 4 to 10 in a 12-character string gives exp[0,4), the parsed exp[6,9)
                // and exp[10,12). Empty literal segments are not added.
                List<Object> list = new ArrayList<>();
                int lastIndex = 0;
                do {
                    MatchResult match = matcher.toMatchResult();
                    int matchStart = match.start(), matchEnd = match.end();
                    if (matchStart > lastIndex) {
                        list.add(exp.substring(lastIndex, matchStart));
                    }
                    list.add(ExpressionParser.parse(exp.substring(matchStart + 2, matchEnd - 1)));
                    lastIndex = matchEnd;
                } while (matcher.find());
                if (lastIndex < exp.length()) {
                    list.add(exp.substring(lastIndex));
                }
                return list;
            }
        }
        return exp;
    }

    public Map<String, Object> compute(ExpressionContext context) {
        return compute(context, this);
    }

    private Map<String, Object> compute(ExpressionContext context, List<Map.Entry<String, Object>> attrSet) {
        Map<String, Object> copy = new HashMap<>();
        // TODO: 实现属性计算，及表达式计算
        return copy;
    }

}
