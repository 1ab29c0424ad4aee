/*
 * Evaluates the methods a template expression calls on a String. call answers only length when
 * methodInvoke is true. Otherwise it switches on the method name to a static helper, and most
 * helpers compute each argument expression against the context, read it, recycle it and wrap the
 * result with Value.ofValue or Value.ofTyped. Names it does not know fall through to
 * FunctionExecutor. Missing or mistyped arguments mostly yield a default (-1, false, "" or the
 * receiver unchanged) rather than an error. Failures in replace are logged and, when the context
 * data is an ActionInvoker, reported through the configured monitor.
 */
package com.lorrezo.android.mist.core.expression.function;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.template.TemplateObjectArray;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * "123456".charAt(2)
 * "7777".concat("888").concat("999")
 * "123456".endsWith("456")        and "123456".endsWith("23", 3)
 * "5566".indexOf("66")
 * "5566".lastIndexOf("66")
 * "5566".padEnd(8, "44")       and  "5566".padEnd(9, "444")
 * "5566".padStart(8, "44")     and "5566".padStart(9, "444")
 * "34_5123_6".replace("_", ":")   special case : originalString  is unchangeable  "34_5123_6"
 * "34_51_23_6".search("[_.]")
 * "5566".slice(1, 3)
 * "5566".split("6")
 * "5566".startsWith("23")
 * "5566 " .substr(2, 5)            "5566 ".substr(-2, 5)
 * "5566".substring(2, 5)          "5566".substring(-2, 5)        "5566".substring(2)
 * "5566".toCharArray()
 * "5566".toLocaleLowerCase("56")
 * "5566".toLocaleUpperCase("56")
 * "5566".toLowerCase("rr")
 * "5566".toUpperCase("rr")
 * " 5566 ".trim()
 */
public class TemplateFunction extends FunctionExecutor {
    /**
     * slice、substr、substring 的实现，结束位置有默认值
     *
     * @param actionType  0:slice, 1:substr, 2:substring
     */
    private static Value substringImpl(ExpressionContext context, String str, ListExpression expressions, int actionType) {
        // With no argument this returns the number -1 rather than a string.
        if (expressions == null || expressions.getElements() == null || expressions.getElements().size() == 0) {
            return Value.ofValue(-1, context);
        }

        //start
        Value value = expressions.getElements().get(0).compute(context);
        // A start that is not a number (missing, a string, null) counts as 0; intValue truncates
        // fractions, so 1.9 becomes 1.
        int start = value.getValue() instanceof Number ? ((Number) value.getValue()).intValue() : 0;
        // A negative start: slice and substr count back from the end, while substring clamps it to
        // 0. For "5566", slice(-2) gives start 2 and result "66", while substring(-2, 5) starts at
        // 0 and gives "5566".
        if (start < 0) {
            if (actionType == 0 || actionType == 1) {//取正索引
                start = start + str.length();
            } else {
                start = 0;
            }
        }
        // Start is kept within 0..length, so a start at or past the end gives "".
        start = Math.max(0, Math.min(start, str.length()));

        // Without a second argument all three variants run to the end of the string; a non-numeric
        // second argument has the same effect.
        int end = str.length();
        //end
        if (expressions.getElements().size() > 1) {
            Value endValue = expressions.getElements().get(1).compute(context);
            end = endValue.getValue() instanceof Number ? ((Number) endValue.getValue()).intValue() : str.length();

            // A negative end: slice counts back from the end, e.g. "5566".slice(1, -1) gets end 3
            // and gives "56"; substr and substring collapse end onto start and return "".
            if (end < 0) {
                if (actionType == 0) {//取正索引
                    end = end + str.length();
                } else {
                    end = start;
                }
            } else {
                // substr reads its second argument as a length, not an end index: "5566
                // ".substr(2, 5) gets end 7, which is clamped below to 5, so the result is "66 ".
                if (actionType == 1) {
                    end = start + end;
                }
            }
        }

        // end is clamped into start..length, so String.substring never throws; an end before start
        // yields "" instead of swapping, e.g. substring(3, 1) on "5566" returns "".
        end = Math.max(Math.min(end, str.length()), start);
        return Value.ofValue(str.substring(start, end), context);
    }


    /**
     * 该方法用于获取指定索引的字符
     */
    public static Value charAt(ExpressionContext context, String str, ListExpression expressions) {
        // Stays "" when there is no argument, the argument is not a number, or the index is
        // outside 0..length-1.
        String result = "";
        if (expressions != null && expressions.getElements() != null && !expressions.getElements().isEmpty()) {
            Value value = expressions.getElements().get(0).compute(context);
            if (value != null && value.getValue() instanceof Number) {
                int index = ((Number) value.getValue()).intValue();
                if (index >= 0 && index < str.length()) {
                    result = String.valueOf(str.charAt(index));
                }
            }
            // Recycled only after its number has been copied into index.
            Value.recycle(value, context);
        }
        return Value.ofValue(result, context);
    }

    /**
     * 该方法会返回指定索引的字符对应的 Unicode 码值。
     */
    private static Value charCodeAt(ExpressionContext context, String str, ListExpression expressions) {
        // 0 is the result for a missing, non-numeric or out-of-range index.
        char indexChar = 0;
        if (expressions != null && expressions.getElements() != null && !expressions.getElements().isEmpty()) {
            Value value = expressions.getElements().get(0).compute(context);
            if (value != null && value.getValue() instanceof Number) {
                int index = ((Number) value.getValue()).intValue();
                if (index >= 0 && index < str.length()) {
                    indexChar = str.charAt(index);
                }
            }
            Value.recycle(value, context);
        }
        // The char widens to its UTF-16 code unit, e.g. "A".charCodeAt(0) gives 65; a character
        // outside the Basic Multilingual Plane yields one surrogate half.
        return Value.ofValue((int) indexChar, context);
    }


    /**
     * 该方法用于拼接两个字符串，并返回新的字符串。
     */
    private static Value concat(ExpressionContext context, String str, ListExpression expressions) {
        // Every argument is appended through StringBuilder.append(Object), so numbers use their
        // string form and a null value appends "null". With no arguments the receiver comes back
        // unchanged; "7777".concat("888", "999") gives "7777888999".
        StringBuilder stringBuilder = new StringBuilder(str);
        if (expressions != null && expressions.getElements() != null) {
            List<Expression> elements = expressions.getElements();
            for (int i = 0; i < elements.size(); i++) {
                Value paramValue = elements.get(i).compute(context);
                stringBuilder.append(paramValue.getValue());
                Value.recycle(paramValue, context);
            }
        }
        return Value.ofValue(stringBuilder.toString(), context);
    }

    /**
     * endsWith，第二个参数为结束位置，默认是字符串长度
     */
    private static Value endsWith(ExpressionContext context, String str, ListExpression expressions) {
        // An empty receiver gives false even for an empty search string, because this check comes
        // before the empty-search rule below.
        if (expressions == null || expressions.getElements() == null || expressions.getElements().size() == 0 || str.length() == 0) {
            return Value.ofValue(false, context);
        }

        Value value = expressions.getElements().get(0).compute(context);
        // A search argument that is not a String gives false; no conversion is tried.
        if (value.getValue() instanceof String) {
            String substring = (String) value.getValue();
            Value.recycle(value, context);

            //判断 searchString 是否为空
            if (TextUtils.isEmpty(substring)) {
                return Value.ofValue(true, context);
            }

            int length = str.length();

            // 如果传递了第二个参数 position
            if (expressions.getElements().size() > 1) {
                value = expressions.getElements().get(1).compute(context);
                // The optional second argument is the end position, as if the receiver were cut
                // there: "123456".endsWith("23", 3) checks "123" and returns true. A non-numeric
                // position keeps the full length, and the clamp below keeps it within 0..length.
                length = value.getValue() instanceof Number ? ((Number) value.getValue()).intValue() : length;
                Value.recycle(value, context);
            }
            length = Math.max(0, Math.min(str.length(), length));

            // 截取子字符串并判断是否以 searchString 结尾
            str = str.substring(0, length);
            return Value.ofValue(str.endsWith(substring), context);
        }
        return Value.ofValue(false, context);
    }

    /**
     * "5566".indexOf("66")
     * 该方法会返回指定字符串在原字符串中首次出现的位置索引。
     */
    private static Value indexOf(ExpressionContext context, String str, ListExpression expressions) {
        // No argument or an empty receiver gives -1, so "".indexOf("") is -1 here.
        if (expressions == null || expressions.getElements() == null || expressions.getElements().size() == 0 || str.length() == 0) {
            return Value.ofValue(-1, context);
        }

        Value value = expressions.getElements().get(0).compute(context);
        // The first argument must evaluate to a String or null; any other type makes this cast
        // throw ClassCastException.
        String substring = (String) value.getValue();
        Value.recycle(value, context);

        if (substring == null) {
            return Value.ofValue(-1, context);
        }
        // A plain substring search with no regex: "5566".indexOf("66") is 2.
        return Value.ofValue(str.indexOf(substring), context);

    }

    /**
     * "5566".lastIndexOf("66")
     * 该方法用于获取一个指定的字符串在原字符串最后一次出现的位置。
     */
    private static Value lastIndexOf(ExpressionContext context, String str, ListExpression expressions) {
        if (expressions == null || expressions.getElements() == null || expressions.getElements().size() == 0 || str.length() == 0) {
            return Value.ofValue(-1, context);
        }
        Value searchValue = expressions.getElements().get(0).compute(context);
        // The same String-or-null requirement as in indexOf.
        String substring = (String) searchValue.getValue();
        Value.recycle(searchValue, context);

        if (substring == null) {
            return Value.ofValue(-1, context);
        }
        // "5566".lastIndexOf("6") is 3; when nothing matches, String.lastIndexOf gives -1.
        return Value.ofValue(str.lastIndexOf(substring), context);

    }

    /**
     * padEnd 方法用于在字符串的尾部填充指定的字符，直至总长度满足提供的数字。
     * "5566".padEnd(8, "44")       ---> "5566" +"44" +"44"
     * "5566".padEnd(9, "444")      ---> "5566" +"444" +"44"
     */
    private static Value padEnd(ExpressionContext context, String str, ListExpression expressions) {
        // Both the target length and the pad string are required, and with fewer arguments the
        // receiver is returned as it is; expressions itself must be non-null here.
        if (expressions.getElements().size() < 2) {
            return Value.ofValue(str, context);
        }
        Expression expression = expressions.getElements().get(0);
        Expression expressionPad = expressions.getElements().get(1);

        Value targetValue = expression.compute(context);
        int targetLength = 0;
        if (targetValue != null && targetValue.getValue() instanceof Number) {
            targetLength = ((Number) targetValue.getValue()).intValue();
        }
        Value.recycle(targetValue, context);

        // A missing, non-numeric or zero target returns the receiver. A negative target also
        // leaves it unchanged, because padString sees the receiver as already long enough.
        if (targetLength == 0) {
            return Value.ofValue(str, context);
        }
        Value padValue = expressionPad.compute(context);
        String padString = "";
        // A non-string pad value is turned into a string, e.g. 0 pads with "0"; a null pad leaves
        // "", and padString then falls back to a single space.
        if (padValue != null && padValue.getValue() != null) {
            padString = String.valueOf(padValue.getValue());
        }
        Value.recycle(padValue, context);
        return Value.ofValue(padString(str, targetLength, padString, true), context);

    }

    /**
     * padStart 方法用于在字符串的头部填充指定的字符，直至总长度满足提供的数字。
     */
    private static Value padStart(ExpressionContext context, String str, ListExpression expressions) {
        // Same argument rules as padEnd; only the side that receives the fill is different.
        if (expressions.getElements().size() < 2) {
            return Value.ofValue(str, context);
        }
        Expression expression = expressions.getElements().get(0);
        Expression expressionPad = expressions.getElements().get(1);

        Value lengthValue = expression.compute(context);
        int length = lengthValue != null && lengthValue.getValue() instanceof Number ? ((Number) lengthValue.getValue()).intValue() : 0;
        Value.recycle(lengthValue, context);

        if (length == 0) {
            return Value.ofValue(str, context);
        }

        Value padValue = expressionPad.compute(context);
        String padString = "";
        if (padValue != null && padValue.getValue() != null) {
            padString = String.valueOf(padValue.getValue());
        }
        Value.recycle(padValue, context);
        return Value.ofValue(padString(str, length, padString, false), context);
    }

    /**
     * 使用提供的 fillString 对 str 进行填充，直至 str 的长度等于 originalLen。
     * 如果 padToTail 为 true，填充将发生在 str 的末尾；否则，填充将发生在 str 的开头。
     *
     * @param str         要进行填充的原始字符串
     * @param originalLen 最终填充后字符串的总长度
     * @param fillString  用于填充的字符串
     * @param padToTail   是否在原始字符串尾部填充
     * @return 填充后的字符串
     */
    private static String padString(String str, int originalLen, String fillString, boolean padToTail) {
        // A null or empty receiver counts as length 0.
        int strLength = TextUtils.isEmpty(str) ? 0 : str.length();//原字符串长度

        // A receiver already at or past the target is returned unchanged and never cut short.
        if (strLength >= originalLen) {
            return str;
        }
        int fillLen;
        // An empty fill string could never close the gap, so one space is used in its place.
        if (TextUtils.isEmpty(fillString)) {
            fillLen = 1;
            fillString = " ";//默认用空格填充
        } else fillLen = fillString.length();//填充串长度

        //fillString=123 fillLen=3 originalLen=13, strLength=6

        int repeatTimes = ((originalLen - strLength) / fillLen);
        // The gap is split into whole copies of the fill and a leftover prefix. With fill "123",
        // target 13 and a 6-char receiver the gap is 7, giving repeatTimes 2 and a leftover of 1.
        // padEnd then yields receiver + "123123" + "1", and padStart yields "1231231" + receiver.
        int absentFillTimes = (originalLen - strLength) % fillLen;
        int absentStringLen = 0;//需要补齐的字符个数,如果为0，就不需要截取fillString
        if (absentFillTimes > 0) {
            // This equals absentFillTimes; it stays 0 when the gap divides evenly, so
            // fillString.substring(0, 0) adds nothing.
            absentStringLen = originalLen - strLength - fillLen * repeatTimes;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // For an empty receiver whose gap is an exact multiple of the fill, all copies are written
        // here and repeatTimes is cleared. The branches below then add nothing more, and the
        // result matches what they would have built.
        if (strLength == 0 && absentStringLen == 0) { //边界值，前半部分
            for (int index = 0; index < repeatTimes; index++) {
                stringBuilder.append(fillString);
            }
            repeatTimes = 0;
        }

        if (padToTail) {//padEnd
            stringBuilder.append(str);
            for (int index = 0; index < repeatTimes; index++) {
                stringBuilder.append(fillString);
            }
            // The leftover takes the leading characters of the fill, e.g. "44" from "444".
            stringBuilder.append(fillString.substring(0, absentStringLen));
        } else {//padStart
            for (int index = 0; index < repeatTimes; index++) {
                stringBuilder.append(fillString);
            }
            stringBuilder.append(fillString.substring(0, absentStringLen));
            stringBuilder.append(str);
        }
        return stringBuilder.toString();
    }

    /**
     * replace 方法用于在字符串中用一些字符替换另一些字符，两个参数都为列表时按位置逐个替换。
     */
    private static Value replace(ExpressionContext context, String str, ListExpression expressions) {
        // A null receiver yields an empty String, not null.
        if (str == null) {
            return Value.ofTyped("", String.class, context);
        }

        List<Expression> parameters = expressions.getElements();
        // Exactly two arguments are required; any other count returns the receiver unchanged.
        if (parameters.size() != 2) {//参数个数不为2时返回原字符串
            return Value.ofTyped(str, String.class, context);
        }
        Value searchParamValue = parameters.get(0).compute(context);
        // A null search or replacement leaves the receiver unchanged, and any value already
        // computed is recycled before returning.
        if (searchParamValue == null || searchParamValue.getValue() == null) {
            Value.recycle(searchParamValue, context);
            return Value.ofTyped(str, String.class, context);
        }

        Value replacementParamValue = parameters.get(1).compute(context);
        if (replacementParamValue == null || replacementParamValue.getValue() == null) {
            Value.recycle(searchParamValue, context);
            Value.recycle(replacementParamValue, context);
            return Value.ofTyped(str, String.class, context);
        }

        try {
            // When both arguments are lists, the pairs at each index are applied in order and each
            // pair sees the result of the earlier ones: "34_51.2" with ["_", "."] and [":", "-"]
            // becomes "34:51-2". A replacement list shorter than the search list makes the loop
            // throw.
            if (searchParamValue.getValue() instanceof List && replacementParamValue.getValue() instanceof List) {
                List searchStringList = (List) searchParamValue.getValue();
                List replacementStringList = (List) replacementParamValue.getValue();
                for (int index = 0; index < searchStringList.size(); index++) {
                    String origin = searchStringList.get(index).toString();
                    String replacement = replacementStringList.get(index).toString();
                    // String.replace is literal and replaces every occurrence, not just the first;
                    // regex characters in the search text have no special meaning.
                    str = str.replace(origin, replacement);
                }
                return Value.ofTyped(str, String.class, context);
            } else {
                // Any other combination is turned into text with toString, so a list paired with a
                // string is searched for in its printed form.
                return Value.ofTyped(str.replace(searchParamValue.getValue().toString(), replacementParamValue.getValue().toString()), String.class, context);
            }
        } catch (Exception e) {
            // On failure the error is logged and reported, and the code then falls through to the
            // final return. Because str is reassigned inside the list loop, any pairs applied
            // before the failure stay in the result.
            LogUtil.error("error occur while replace string.", e);
            reportReplaceError(context);
        } finally {
            // Any Value returned from inside the try is built before these recycles run.
            Value.recycle(searchParamValue, context);
            Value.recycle(replacementParamValue, context);
        }

        return Value.ofTyped(str, String.class, context);
    }

    private static void reportReplaceError(ExpressionContext context) {
        // Reporting needs the context data to be an ActionInvoker whose MistItem has a
        // TemplateModel; if any link is missing, nothing is sent.
        if (context == null || !(context.getData() instanceof ActionInvoker)) {
            return;
        }

        MistItem mistItem = ((ActionInvoker) context.getData()).getMistItem();

        if (mistItem == null) {
            return;
        }

        TemplateModel templateModel = mistItem.getTemplateModel();

        if (templateModel == null) {
            return;
        }

        // The template name and fixed category tags go to the monitor taken from MistCore's
        // config.
        ArrayMap params = new ArrayMap<>();
        params.put("template", templateModel.getName());
        params.put("biz", "string");
        params.put("window", "replace");
        MistCore.getInstance().getConfig().getMonitor().monitor("mtBizResport", "string", "replace", params);
    }

    /**
     * 正则相关内容
     * str.search(regexp);
     * <p>
     * 该方法用于获取查找到的字符串在原字符串中首次出现的位置
     */
    private static Value search(ExpressionContext context, String str, ListExpression expressions) {
        // No argument or an empty receiver gives -1.
        if (expressions == null || expressions.getElements() == null || expressions.getElements().size() == 0 || str.length() == 0) {
            return Value.ofValue(-1, context);
        }
        Value searchValue = expressions.getElements().get(0).compute(context);
        // The pattern argument must be a String or null, as in indexOf.
        String substring = (String) searchValue.getValue();
        Value.recycle(searchValue, context);

        if (substring == null) {
            return Value.ofValue(-1, context);
        } else {
            // 编译正则表达式并创建匹配器
            Pattern pattern = Pattern.compile(substring);
            // The argument is compiled as a java.util.regex pattern on every call, and an invalid
            // pattern throws PatternSyntaxException, which is not caught here.
            // "34_51_23_6".search("[_.]") finds "_" at 2.
            Matcher matcher = pattern.matcher(str);
            // 查找匹配到的位置
            if (matcher.find()) {
                return Value.ofValue(matcher.start(), context);
            }
        }
        return Value.ofValue(-1, context);

    }

    /**
     * 该方法可以把一个字符串切割成字符串数组。
     */
    private static Value split(ExpressionContext context, String str, ListExpression expressions) {
        // With no argument or an empty receiver, the receiver string itself is returned, not an
        // array.
        if (expressions == null || expressions.getElements() == null || expressions.getElements().size() == 0 || str.length() == 0) {
            return Value.ofValue(str, context);
        }
        Expression regexExpression = expressions.getElements().get(0);
        Object regexObj = regexExpression.compute(context).getValue();
        // A null separator is treated as "", which splits the string into single characters.
        String regex = regexObj != null ? String.valueOf(regexObj) : "";

        TemplateObjectArray templateObjectArray = new TemplateObjectArray();
        // With an empty separator each char becomes one element, e.g. "ab" gives ["a", "b"].
        if ("".equals(regex)) {
            char[] chars = str.toCharArray();
            for (char c : chars) {
                templateObjectArray.add(String.valueOf(c));
            }
        } else {
            int index;
            // The separator is matched literally with indexOf, not as a regex. Each pass stores
            // the text before the next match and then drops that text plus the separator. So a
            // leading separator gives a leading "", and the remainder, even when empty, is always
            // added last: "5566".split("6") gives ["55", "", ""].
            while ((index = str.indexOf(regex)) >= 0) {
                if (index == 0) {
                    templateObjectArray.add("");
                } else {
                    templateObjectArray.add(str.substring(0, index));
                }
                int endIndex = index + regex.length();
                str = str.substring(endIndex);
            }
            templateObjectArray.add(str);
        }
        return Value.ofValue(templateObjectArray, context);
    }

    /**
     * 该方法用于检测字符串是否以指定的子字符串开始
     */
    private static Value startsWith(ExpressionContext context, String str, ListExpression expressions) {
        // No argument or an empty receiver gives false, even for an empty prefix.
        if (expressions == null || expressions.getElements() == null || expressions.getElements().size() == 0 || str.length() == 0) {
            return Value.ofValue(false, context);
        }
        List<Expression> parameters = expressions.getElements();
        Value value = parameters.get(0).compute(context);
        // A prefix that is not a String gives false; an empty String prefix gives true.
        if (value.getValue() instanceof String) {
            String substring = (String) value.getValue();
            Value.recycle(value, context);
            if (TextUtils.isEmpty(substring)) {
                return Value.ofValue(true, context);
            }

            int index = 0;
            if (expressions.getElements().size() > 1) {
                Value valueIndex = expressions.getElements().get(1).compute(context);
                // The optional second argument is the offset to test at, 0 by default.
                // String.startsWith returns false for a negative or too-large offset, so
                // "123456".startsWith("34", 2) is true and startsWith("1", -1) is false.
                index = valueIndex.getValue() instanceof Number ? ((Number) valueIndex.getValue()).intValue() : index;
                Value.recycle(valueIndex, context);
            }
            return Value.ofValue(str.startsWith(substring, index), context);
        }
        return Value.ofValue(false, context);
    }

    /**
     * 该方法用于将字符串转换为数组。
     */
    private static Value toCharArray(ExpressionContext context, String str, ListExpression expressions) {
        // Each char becomes a one-character String, e.g. "5566" gives ["5", "5", "6", "6"]; the
        // list from Arrays.asList is fixed-size, so elements cannot be added to it or removed.
        char[] itemArray = str.toCharArray();
        String[] result = new String[itemArray.length];
        for (int index = 0; index < itemArray.length; index++) {
            result[index] = "" + itemArray[index];
        }
        return Value.ofValue(Arrays.asList(result), context);
    }

    /**
     * 该方法用于去除字符串两边的空格。
     */
    public Value trim(ExpressionContext context, String str, ListExpression expressions) {
        if (str == null) {//为null，返回空字符串
            return Value.ofTyped("", String.class, context);
        }
        // String.trim strips every leading and trailing char up to U+0020, so tabs and newlines go
        // as well as spaces.
        return Value.ofTyped(str.trim(), String.class, context);
    }

    @Override
    public Value call(ExpressionContext context, Object instance, String methodName, boolean methodInvoke, ListExpression expressions) {
        //methodInvoke 为 true 时仅支持 length
        if (methodInvoke) {
            // The length comes from String.length, so it is counted in UTF-16 units.
            if ("length".equals(methodName)) {
                return Value.ofValue(String.valueOf(instance).length(), context);
            } else {
                return Value.NULL_VALUE;
            }
        }

        // From here on the instance is cast, so it must be a String; FunctionResolver picks this
        // executor only for String values.
        String str = (String) instance;
        switch (methodName) {
            case "charAt":
                return charAt(context, str, expressions);
            case "charCodeAt":
                return charCodeAt(context, str, expressions);
            case "concat":
                return concat(context, str, expressions);
            case "endsWith":
                return endsWith(context, str, expressions);
            case "indexOf":
                return indexOf(context, str, expressions);
            case "lastIndexOf":
                return lastIndexOf(context, str, expressions);
            case "padEnd":
                return padEnd(context, str, expressions);
            case "padStart":
                return padStart(context, str, expressions);
            // replace and replaceArray share one implementation, which handles both single values
            // and paired lists.
            case "replace":
            case "replaceArray":
                return replace(context, str, expressions);
            case "search":
                return search(context, str, expressions);
            case "slice":
                return substringImpl(context, str, expressions, 0);
            case "split":
                return split(context, str, expressions);
            case "startsWith":
                return startsWith(context, str, expressions);
            case "substr":
                return substringImpl(context, str, expressions, 1);
            // substring2 is an alias for substring.
            case "substring":
            case "substring2":
                return substringImpl(context, str, expressions, 2);
            case "toCharArray":
                return toCharArray(context, str, expressions);
            case "toLocaleLowerCase":
                // The toLocale variants ignore any template arguments and use the device's default
                // locale. The plain variants call the no-argument String methods, which Java also
                // defines in terms of the default locale.
                return toLowerCaseImpl(context, str, expressions, true);
            case "toLocaleUpperCase":
                return toUpperCaseImpl(context, str, expressions, true);
            case "toLowerCase":
                return toLowerCaseImpl(context, str, expressions, false);
            case "toUpperCase":
                return toUpperCaseImpl(context, str, expressions, false);
            case "trim":
                return trim(context, str, expressions);
            // Names not listed here fall back to the generic FunctionExecutor handling.
            default:
                return super.call(context, instance, methodName, methodInvoke, expressions);
        }
    }

    private static Value toLowerCaseImpl(ExpressionContext context, String str, ListExpression expressions, boolean isLocale) {
        return Value.ofValue(isLocale ? str.toLowerCase(Locale.getDefault()) : str.toLowerCase(), context);
    }

    private static Value toUpperCaseImpl(ExpressionContext context, String str, ListExpression expressions, boolean isLocale) {
        return Value.ofValue(isLocale ? str.toUpperCase(Locale.getDefault()) : str.toUpperCase(), context);
    }
}
