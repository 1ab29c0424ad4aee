/*
 * Parses a text-stroke style string into a stroke width and a color. parse maps rgb values through
 * WXUtils.transformRGB, trims the string and splits it on whitespace, then lets processColor test
 * only the last token as a color (hex, rgb or named). A matching token is removed, and the first
 * remaining token is read as a width scaled to the viewport. A null result stands for empty input,
 * a zero width or any thrown error.
 */
package com.taobao.weex.utils;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WXTextStrokeOptions
 */
public class WXTextStrokeOptions {
    public int color;
    public float width;
    
    public WXTextStrokeOptions() {
        color = Color.BLACK;
        width = 0f;
    }
    
    public static WXTextStrokeOptions parse(String textStroke, int viewportWidth) {
        if (TextUtils.isEmpty(textStroke)) {
            return null;
        }
        
        try {
            WXTextStrokeOptions result = new WXTextStrokeOptions();
            textStroke = WXUtils.transformRGB(textStroke);
            List<String> params = new ArrayList<>(Arrays.asList(textStroke.trim().split("\\s+")));
            // default to parse at right side
            if (params.isEmpty()) {
                return null;
            }
            // Only the last token is tried as a color, so in "2 #f00" the color comes from "#f00"
            // and the width from "2", while in "#f00 2" the color stays black.
            if (result.processColor(params, params.size() -1)) {
                params.remove(params.size() - 1);
            }
            if (params.size() > 0 && !TextUtils.isEmpty(params.get(0))) {
                result.width = WXViewUtils.getRealSubPxByWidth(WXUtils.getFloat(params.get(0), 0.0f), viewportWidth);
            }
            // A zero width, whether the token was absent or parsed as zero, makes the whole result
            // null rather than an options object with no stroke.
            if (result.width == 0) {
                return null;
            }
            return result;
        } catch (Throwable e) {
            WXLogUtils.e("weex", e);
        }
        return null;
    }

    /**
     * Sets the color field as a side effect but leaves the list untouched, so the caller must
     * remove the matched token itself.
     */
    private boolean processColor(List<String> params, int index) {
        if (params == null || index >= params.size() || index < 0) {
            return false;
        }
        String param = params.get(index);
        if (TextUtils.isEmpty(param)) {
            return false;
        }
        if (param.startsWith("#")
                || param.startsWith("rgb")
                || WXResourceUtils.isNamedColor(param)) {
            color = WXResourceUtils.getColor(param, Color.BLACK);
            return true;
        }
        return false;
    }

}
