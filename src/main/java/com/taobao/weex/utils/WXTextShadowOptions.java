package com.taobao.weex.utils;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TextShadowOptions
 */
public class WXTextShadowOptions {
  public int color;
  public float offsetX;
  public float offsetY;
  public float blurRadius;

  /**
   * Defaults cover any part the string leaves out: black, no offset, blur 0.1.
   */
  public WXTextShadowOptions() {
    color = Color.BLACK;
    offsetX = 0.0f;
    offsetY = 0.0f;
    blurRadius = 0.1f;
  }

  /**
   * Parses a string that describes a text-shadow into
   * an {@link WXTextShadowOptions} instance.
   *
   * @param textShadow A string that describes a text-shadow, made of
   *                   whitespace-separated parts:
   *                   <ul>
   *                   <li>"color" the color String, first or last, supports #hex format, rgb(r,g,b)
   *                   and named colors.</li>
   *                   <li>"offsetX" the horizontal offset.</li>
   *                   <li>"offsetY" the vertical offset.</li>
   *                   <li>"blurRadius" the radius of the blur effect.</li>
   *                   </ul>
   * @param viewportWidth The width of the viewport.
   * @return The shadow options instance, or null if the string is empty or an error occurred.
   */
  public static WXTextShadowOptions parse(String textShadow, int viewportWidth) {
    if (TextUtils.isEmpty(textShadow)) {
      return null;
    }
    try {
      WXTextShadowOptions options = new WXTextShadowOptions();
      textShadow = WXUtils.transformRGB(textShadow);
      List<String> params = new ArrayList<>(Arrays.asList(textShadow.trim().split("\\s+")));
      // A color may lead or trail. A matched color is removed from params, so the numbers always
      // start at index 0. Example: "1 2 3 #000" leaves ["1", "2", "3"] for offsetX, offsetY and
      // blurRadius.
      if (!processColor(params, options, 0)) {
        processColor(params, options, params.size() - 1);
      }
      // Surrounding whitespace is trimmed before splitting; an empty first token is skipped,
      // keeping the default offsetX.
      if (params.size() > 0 && !TextUtils.isEmpty(params.get(0)))
        options.offsetX = WXViewUtils.getRealSubPxByWidth(WXUtils.getFloat(params.get(0), 0.0f), viewportWidth);
      if (params.size() > 1 && !TextUtils.isEmpty(params.get(1)))
        options.offsetY = WXViewUtils.getRealPxByWidth(WXUtils.getFloat(params.get(1), 0.0f), viewportWidth);
      // blurRadius is not scaled by viewportWidth.
      if (params.size() > 2 && !TextUtils.isEmpty(params.get(2)))
        options.blurRadius = WXUtils.getFloat(params.get(2), 0.1f);
      return options;
    } catch (Exception e) {
      WXLogUtils.e("weex", e);
    }
    return null;
  }

  /**
   * @return true if process color success
   */
  private static boolean processColor(List<String> params, WXTextShadowOptions options, int index) {
    if (params == null || index >= params.size() || (index < 0)) {
      return false;
    }
    String param = params.get(index);
    if (TextUtils.isEmpty(param)) {
      return false;
    }
    if (param.startsWith("#")
        || param.startsWith("rgb")
        || WXResourceUtils.isNamedColor(param)) {
      options.color = WXResourceUtils.getColor(param, Color.BLACK);
      params.remove(index);
      return true;
    }
    return false;
  }
}
