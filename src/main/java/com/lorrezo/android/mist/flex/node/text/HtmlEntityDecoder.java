/*
 * Rewrites text for a later HTML parse. Named entity references found in HtmlEntityTable become
 * numeric references "&#N;". Numeric references are copied as they stand. C0 control characters
 * other than tab, newline and carriage return, plus DEL, are dropped. The work is one
 * left-to-right pass with a single pointer.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.util.LogUtil;

public class HtmlEntityDecoder {
    public static String decodeHtmlEntities(String input) {

        // Null or empty input is returned unchanged.
        if(TextUtils.isEmpty(input)){
            return input;
        }
        StringBuilder decoded = new StringBuilder();
        char current;
        int pointer = 0;

        while (pointer < input.length()) {
            current = input.charAt(pointer);
            // Surrogate halves are copied one at a time, so supplementary characters pass through
            // untouched.
            if(Character.isLowSurrogate(current) || Character.isHighSurrogate(current)){
                decoded.append(current);
                pointer += 1;
            }
            else if (current == '&' && input.length() > pointer + 1) {
                // Reached only when at least one char follows the '&'; a trailing '&' goes to the
                // plain-character branch and is kept.
                int end =  input.indexOf(';', pointer + 1);
                // Without a later ';' the rest of the input is discarded and only what was built
                // so far is returned.
                if(end < 0 || end + 1 > input.length()){
                    LogUtil.error("html character ';' not find or end. pointer=" + pointer + " end=" + end + " length="+ input.length());
                    return decoded.toString();
                }
                String escape = input.substring(pointer, end + 1);
                if(escape.startsWith("&#")){
                    decoded.append(escape);
                }
                else{
                    // An unknown name yields null and the whole reference is dropped; a known one
                    // such as "&amp;" is written as "&#" plus the first value of its "n" array
                    // plus ";".
                    JSONObject entity = HtmlEntityTable.entities.getJSONObject(escape);
                    if(entity != null){
                        decoded.append("&#");
                        decoded.append(entity.getJSONArray("n").get(0));
                        decoded.append(";");
                    }
                }
                // Continues just past the ';' that closed the reference.
                pointer =  end + 1;
            } else {
                if(current >= 0x00 && current <= 0x08
                        || current == 0x0B || current == 0x0C
                        || current >= 0x0E && current <= 0x1F
                        || current == 0x7F){
                    // ignore invalid character
                }
                else{
                    decoded.append(current);
                }
                pointer += 1;
            }
        }

        return decoded.toString();
    }
}
