/*
 * Converts style strings and compiled numeric values into the flex engine's encoded lengths, and
 * also into colors, booleans and enum indexes. Each length unit is reduced to a plain number, a
 * percent or a special code and packed with FlexValue.encode. Relative units read the screen size
 * and density through the MistCore config, and after the first read the density and rpx scale are
 * cached in static volatile fields. Viewport overrides apply only when positive and when the
 * caller asks for them. Colors are resolved from hex, rgb()/rgba() or one of two name tables
 * chosen by the enableCss flag.
 */
package com.lorrezo.android.mist.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.flex.bytecode.NumericValue;
import com.lorrezo.android.mist.flex.node.FlexValue;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FlexParseUtil {

    /**
     * -1 means not yet read; getDensity fills this once from the config's DisplayMetrics and never
     * refreshes it, so a later density change is not seen.
     */
    static volatile float cachedDensity = -1;

    /**
     * rpxScale is cached by getRpxScale on first use; the viewport getters ignore viewportWidth
     * and viewportHeight unless they are above zero, so the initial -1 makes them fall back to the
     * screen size.
     */
    static volatile float rpxScale = -1;
    static volatile float viewportWidth = -1;
    static volatile float viewportHeight = -1;


    /**
     * The array position is the parsed value: horizontal 0, vertical 1, horizontal-reverse 2,
     * vertical-reverse 3.
     */
    static final String[] FLEX_DIRECTIONS= new String[]{"horizontal","vertical","horizontal-reverse","vertical-reverse"};


    /**
     * Built from the array so the two always agree; reordering the array changes the numbers
     * callers receive.
     */
    static  final HashMap<String, Integer> FLEX_DIRECTION_MAP= new HashMap<String, Integer>(){{
        int size=FLEX_DIRECTIONS.length;
        for (int i=0;i<size;i++){
            put( FLEX_DIRECTIONS[i],i );
        }
    }};

    /**
     * The position gives the parsed value, e.g. inherit 0, center 3, baseline 7.
     */
    static final String[] ALIGN_ITEMS= new String[]{"inherit","stretch","start","center","end","space-between","space-around","baseline"};


    static final HashMap<String, Integer> ALIGN_ITEM_MAP= new HashMap<String, Integer>(){{
        int size=ALIGN_ITEMS.length;
        for (int i=0;i<size;i++){
            put( ALIGN_ITEMS[i],i );
        }
    }};

    /**
     * 将 flex 字节码中的长度值转换为对应的数字编码
     * 
     * @param value 字节码数字值
     * @param enableDesignWidthFallback 是否优先使用已设置的视口尺寸
     * @return flex number
     */
    public static long parseBytecodeValue(NumericValue value, boolean enableDesignWidthFallback) {
        // A null value yields FlexValue.getUndefined() rather than an encoded 0.
        if (value == null) {
            return FlexValue.getUndefined();
        }

        float valueDouble = Float.NaN;
        // unitId stays 1 for every case that yields a plain number; only percent (2) and the codes
        // 100 and 101 change it.
        int unitId = 1;

        switch (value.numberType) {
            // 百分比
            case 1:
                unitId = 2;
                // A percent keeps its raw number, so 50% is stored as 50, not 0.5.
                valueDouble = (float) value.numberValue;
                break;

            // 像素单位
            case 2:
                // Raw pixels are rounded first and then divided by density: 45.6 at density 3
                // gives 46 / 3 ≈ 15.33.
                valueDouble = Math.round(value.numberValue) / getDensity();
                break;

            // rpx 单位
            case 3:
                // rpx scales by viewport width / 750, so 750 rpx spans the full viewport width.
                valueDouble = (float) (value.numberValue * getRpxScale());
                break;

            // vw 单位
            case 4:
                // vw is a percentage of the viewport width: 50 with a 360-wide viewport gives 180.
                valueDouble = (float) (value.numberValue * getViewportWidth(enableDesignWidthFallback) / 100.0);
                break;

            // vh 单位
            case 5:
                valueDouble = (float) (value.numberValue * getViewportHeight(enableDesignWidthFallback) / 100.0);
                break;

            // vmin 单位
            case 6:
                // vmin uses the smaller viewport side; vmax below uses the larger.
                valueDouble = (float) (value.numberValue * (Math.min(getViewportWidth(enableDesignWidthFallback),
                    getViewportHeight(enableDesignWidthFallback)) / 100.0F));
                break;

            // vmax 单位
            case 7:
                valueDouble = (float) (value.numberValue * (Math.max(getViewportWidth(enableDesignWidthFallback),
                    getViewportHeight(enableDesignWidthFallback)) / 100.0F));
                break;

            // cm 单位
            case 8:
                // Absolute units use 96 per inch, as in CSS: 1cm = 96 / 2.54 ≈ 37.8, mm is a tenth
                // of that, q a quarter of a mm, and pc a sixth of an inch.
                valueDouble = (float) (value.numberValue * 96 / 2.54);
                break;

            // mm 单位
            case 9:
                valueDouble = (float) (value.numberValue * 96 / 2.54 / 10);
                break;

            // q 单位
            case 10:
                valueDouble = (float) (value.numberValue * 96 / 2.54 / 40);
                break;

            // in 单位
            case 11:
                valueDouble = (float) (value.numberValue * 96);
                break;

            // pc 单位
            case 12:
                valueDouble = (float) (value.numberValue * 96 / 6);
                break;

            // Codes 100 and 101 carry no number: valueDouble stays NaN and only the unit id
            // differs.
            case 100:
                unitId = 3;
                break;

            case 101:
                unitId = 4;
                break;

            // 普通单位
            default:
                // Type codes not listed above pass the number through unchanged in unit 1.
                valueDouble = (float) value.numberValue;
                break;
        }

        return FlexValue.encode(valueDouble, unitId);
    }

    /**
     * 获取设备密度（density）
     *
     * @return density
     */
    public static float getDensity() {
        // A density read as 0 is stored as 0, which is not below zero, so it is never read again
        // and the fallback 2 is returned from then on.
        if (cachedDensity < 0) {
            cachedDensity = MistCore.getInstance().getConfig().getDisplayMetrics().density;
        }

        return cachedDensity > 0 ? cachedDensity : 2;
    }

    /**
     * 将 rpx 转换为 dp 的转换比例
     *
     * @return rpx 转换比例
     */
    static float getRpxScale() {
        if (rpxScale < 0) {
            MistCore.getInstance().getConfig().getDisplayMetrics();
            // The scale is fixed at the first call: a 1080-pixel-wide screen at density 3 gives
            // 360 / 750 = 0.48, so 100rpx becomes 48; later changes to viewportWidth or the screen
            // width are not picked up.
            rpxScale = getViewportWidth(true) / (float)750;
        }

        return rpxScale;
    }

    /**
     * Height comes from WindowUtil.getAvailableHeight on the current Activity, or on the
     * application context when no Activity is returned.
     */
    static float getScreenHeight() {
        Config.ClientInfoProvider clientInfoProvider = MistCore.getInstance().getConfig().getClientInfoProvider();

        Context context = clientInfoProvider.getCurrentActivity();
        if (context == null) {
            context = clientInfoProvider.getApplicationContext();
        }

        return WindowUtil.getAvailableHeight(context);
    }

    /**
     * The result is in density-independent units, dividing by the metrics' own density rather than
     * by the cached value from getDensity.
     */
    static float getScreenWidth() {
        DisplayMetrics displayMetrics = MistCore.getInstance().getConfig().getDisplayMetrics();
        return displayMetrics.widthPixels / displayMetrics.density;
    }

    /**
     * 获取 CSS 视口高度
     *
     * @param needDesignWidth 是否优先使用已设置的视口高度
     *
     * @return CSS 视口高度
     */
    static float getViewportHeight(boolean needDesignWidth) {
        // Both branches end in the screen height; the flag only decides whether a positive
        // viewportHeight may take its place.
        if (needDesignWidth) {
            if (viewportHeight > 0) {
                return viewportHeight;
            }

            return getScreenHeight();
        } else {
            return getScreenHeight();
        }
    }

    /**
     * 获取 CSS 视口宽度
     *
     * @param needDesignWidth 是否优先使用已设置的视口宽度
     *
     * @return CSS 视口宽度
     */
    static float getViewportWidth(boolean needDesignWidth) {
        // Same rule as getViewportHeight, using viewportWidth and getScreenWidth.
        if (needDesignWidth) {
            if (viewportWidth > 0) {
                return viewportWidth;
            }

            return getScreenWidth();
        } else {
            return getScreenWidth();
        }
    }

    /**
     * 解析 CSS 字符串值
     * 如果长度字符串以百分号结尾，则解析为百分比
     * 否则判断是否是带单位的长度字符串，并按单位换算
     * 如果文本不包含单位，则解析为普通数字
     * 
     * @param string css style string value
     * @param defaultValue default value
     * @param enableDesignWidthFallback 是否优先使用已设置的视口尺寸
     * @return flex number
     */
    public static long parseLength(String string, long defaultValue, boolean enableDesignWidthFallback) {
        // Empty or null input returns defaultValue, which is already encoded; only the exact
        // lowercase auto maps to FlexValue.getAuto().
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        }

        if (string.equals("auto")) {
            return FlexValue.getAuto();
        }

        float valueDouble;
        int unitId;

        // 带特定单位的数字字符串
        if (string.endsWith("rpx") || string.endsWith("RPX")) {
            unitId = 1;
            valueDouble = ValueUtils.parseFloat(string.substring(0, string.length() - 3), defaultValue) * getRpxScale();
        } else if (string.endsWith("px") || string.endsWith("PX")) {
            unitId = 1;
            // With the flag set, the px number is kept as written, so 30px stays 30; without it
            // the number is rounded and divided by density, so 30px at density 3 becomes 10.
            if (enableDesignWidthFallback) {
                valueDouble = ValueUtils.parseFloat(string.substring(0, string.length() - 2), defaultValue);
            } else {
                valueDouble = Math.round(ValueUtils.parseFloat(string.substring(0, string.length() - 2), defaultValue))
                    / getDensity();
            }
        } else if (string.endsWith("vw")) {
            // The viewport units honour the flag through getViewportWidth and getViewportHeight:
            // 50vw with a 360-wide viewport gives 180.
            unitId = 1;
            valueDouble = ValueUtils.parseFloat(string.substring(0, string.length() - 2), defaultValue)
                * (getViewportWidth(enableDesignWidthFallback) / 100);
        } else if (string.endsWith("vh")) {
            unitId = 1;
            valueDouble = ValueUtils.parseFloat(string.substring(0, string.length() - 2), defaultValue)
                * (getViewportHeight(enableDesignWidthFallback) / 100);
        } else if (string.endsWith("vmin")) {
            // vmin and vmax are checked before in because both also end in in; with in checked
            // first, 10vmin would be cut to 10vm and read as inches.
            unitId = 1;
            valueDouble = ValueUtils.parseFloat(string.substring(0, string.length() - 4), defaultValue)
                * (Math.min(getViewportWidth(enableDesignWidthFallback), getViewportHeight(enableDesignWidthFallback))
                    / 100);
        } else if (string.endsWith("vmax")) {
            unitId = 1;
            valueDouble = ValueUtils.parseFloat(string.substring(0, string.length() - 4), defaultValue)
                * (Math.max(getViewportWidth(enableDesignWidthFallback), getViewportHeight(enableDesignWidthFallback))
                    / 100);
        } else if (string.endsWith("cm")) {

            unitId = 1;
            valueDouble = (float) (ValueUtils.parseFloat(string.substring(0, string.length() - 2), defaultValue)
                * (96 / 2.54));
        } else if (string.endsWith("mm")) {

            // 3.7795… is 96 / 25.4, the pixels in one millimetre; the q factor below is a quarter
            // of it.
            unitId = 1;
            valueDouble = (float) (ValueUtils.parseFloat(string.substring(0, string.length() - 2), defaultValue)
                * 3.7795275590551176);
        } else if (string.endsWith("q")) {

            unitId = 1;
            valueDouble = (float) (ValueUtils.parseFloat(string.substring(0, string.length() - 1), defaultValue)
                * 0.9448818897637794);
        } else if (string.endsWith("in")) {

            unitId = 1;
            valueDouble = ValueUtils.parseFloat(string.substring(0, string.length() - 2), defaultValue) * 96;
        } else if (string.endsWith("pc")) {

            // A pica is a sixth of an inch: 96 / 6 = 16.
            unitId = 1;
            valueDouble = ValueUtils.parseFloat(string.substring(0, string.length() - 2), defaultValue) * 16;
        } else if (string.endsWith("pt")) {

            unitId = 1;
            valueDouble = ValueUtils.parseFloat(string.substring(0, string.length() - 2), defaultValue) * 1;
        } else if (string.endsWith("%")) {

            // A percent keeps its number in unit 2, so 50% is encoded as 50.
            unitId = 2;
            valueDouble = ValueUtils.parseFloat(string.substring(0, string.length() - 1), defaultValue);
        } else {
            // With no known suffix, the whole string is parsed as a plain number in unit 1.
            unitId = 1;
            valueDouble = ValueUtils.parseFloat(string, defaultValue);
        }

        return FlexValue.encode(valueDouble, unitId);
    }

    public static int parseAlignItems(String value,int defInteger){
        // The lookup is exact and case-sensitive; a null or unknown name returns defInteger, and
        // center gives 3.
        Integer result=ALIGN_ITEM_MAP.get( value );
        return result!=null?result:defInteger;
    }

    public static int parseDirection(String value,int defInteger){
        // The same lookup over FLEX_DIRECTION_MAP, e.g. vertical gives 1.
        Integer result=FLEX_DIRECTION_MAP.get( value );
        return result!=null?result:defInteger;
    }

    public static float parseFloat(String string, float defaultValue) {
        if (TextUtils.isEmpty(string)) {
            return defaultValue;
        } else {
            try {
                return Float.parseFloat(string);
            } catch (NumberFormatException e) {
                // 取出开头的数字部分再解析
                Matcher m = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?").matcher(string);
                // The pattern needs digits at the start, with an optional sign and fraction, so
                // 12.5abc gives 12.5 and -3px gives -3, while .5px or abc return defaultValue.
                if (m.find()) {
                    try {
                        return Float.parseFloat(m.group());
                    } catch (Exception ignored) {
                        return defaultValue;
                    }
                }

                return defaultValue;
            }
        }
    }

    /**
     * This table is used when enableCss is false and is built mostly from Android Color constants;
     * nil and null map to 0 only here. Some names differ from CSS_COLORS, e.g. gray is Color.GRAY
     * here but 0xFF808080 there.
     */
    private static final HashMap<String, Integer> NAMED_COLORS = new HashMap<String, Integer>() {
        {
            put("black", Color.BLACK);
            put("darkgray", Color.DKGRAY);
            put("gray", Color.GRAY);
            put("lightgray",  Color.LTGRAY);
            put("white", Color.WHITE);
            put("red", Color.RED);
            put("green", Color.GREEN);
            put("blue", Color.BLUE);
            put("yellow", Color.YELLOW);
            put("cyan", Color.CYAN);
            put("magenta", Color.MAGENTA);
            put("orange", 0xFFFF8000);
            put("brown", 0xFF996633);
            put("aqua", Color.CYAN);
            put("fuchsia", Color.MAGENTA);
            put("darkgrey", 0xFF555555);
            put("grey", Color.GRAY);
            put("lightgrey", 0xFFAAAAAA);
            put("lime", 0xFF00FF00);
            put("maroon", 0xFF800000);
            put("navy", 0xFF000080);
            put("olive", 0xFF808000);
            put("purple", 0xFF800080);
            put("silver", 0xFFC0C0C0);
            put("teal", 0xFF008080);
            put("transparent", 0x00000000);
            put("nil", 0);
            put("null", 0);

        }
    };

    // CSS 标准颜色 + camelcase 支持
    private static final HashMap<String, Integer> CSS_COLORS = new HashMap<String, Integer>() {
        {
            // Keys are all lowercase, and resolveColor lowercases its input before the lookup, so
            // AliceBlue and aliceblue both match.
            put("transparent", 0x00000000);
            put("aliceblue", 0xFFF0F8FF);
            put("antiquewhite", 0xFFFAEBD7);
            put("aqua", Color.CYAN);
            put("aquamarine", 0xFF7FFFD4);
            put("azure", 0xFFF0FFFF);
            put("beige", 0xFFF5F5DC);
            put("bisque", 0xFFFFE4C4);
            put("black", Color.BLACK);
            put("blanchedalmond", 0xFFFFEBCD);
            put("blue", Color.BLUE);
            put("blueviolet", 0xFF8A2BE2);
            put("brown", 0xFFA52A2A);
            put("burlywood", 0xFFDEB887);
            put("cadetblue", 0xFF5F9EA0);
            put("chartreuse", 0xFF7FFF00);
            put("chocolate", 0xFFD2691E);
            put("coral", 0xFFFF7F50);
            put("cornflowerblue", 0xFF6495ED);
            put("cornsilk", 0xFFFFF8DC);
            put("crimson", 0xFFDC143C);
            put("cyan", Color.CYAN);
            put("darkblue", 0xFF00008B);
            put("darkcyan", 0xFF008B8B);
            put("darkgoldenrod", 0xFFB8860B);
            put("darkgray", 0xFFA9A9A9);
            put("darkgrey", 0xFFA9A9A9);
            put("darkgreen", 0xFF006400);
            put("darkkhaki", 0xFFBDB76B);
            put("darkmagenta", 0xFF8B008B);
            put("darkolivegreen", 0xFF556B2F);
            put("darkorange", 0xFFFF8C00);
            put("darkorchid", 0xFF9932CC);
            put("darkred", 0xFF8B0000);
            put("darksalmon", 0xFFE9967A);
            put("darkseagreen", 0xFF8FBC8F);
            put("darkslateblue", 0xFF483D8B);
            put("darkslategray", 0xFF2F4F4F);
            put("darkslategrey", 0xFF2F4F4F);
            put("darkturquoise", 0xFF00CED1);
            put("darkviolet", 0xFF9400D3);
            put("deeppink", 0xFFFF1493);
            put("deepskyblue", 0xFF00BFFF);
            put("dimgray", 0xFF696969);
            put("dimgrey", 0xFF696969);
            put("dodgerblue", 0xFF1E90FF);
            put("firebrick", 0xFFB22222);
            put("floralwhite", 0xFFFFFAF0);
            put("forestgreen", 0xFF228B22);
            put("fuchsia", Color.MAGENTA);
            put("gainsboro", 0xFFDCDCDC);
            put("ghostwhite", 0xFFF8F8FF);
            put("gold", 0xFFFFD700);
            put("goldenrod", 0xFFDAA520);
            put("gray", 0xFF808080);
            put("grey", 0xFF808080);
            put("green", 0xFF008000);
            put("greenyellow", 0xFFADFF2F);
            put("honeydew", 0xFFF0FFF0);
            put("hotpink", 0xFFFF69B4);
            put("indianred", 0xFFCD5C5C);
            put("indigo", 0xFF4B0082);
            put("ivory", 0xFFFFFFF0);
            put("khaki", 0xFFF0E68C);
            put("lavender", 0xFFE6E6FA);
            put("lavenderblush", 0xFFFFF0F5);
            put("lawngreen", 0xFF7CFC00);
            put("lemonchiffon", 0xFFFFFACD);
            put("lightblue", 0xFFADD8E6);
            put("lightcoral", 0xFFF08080);
            put("lightcyan", 0xFFE0FFFF);
            put("lightgoldenrodyellow", 0xFFFAFAD2);
            put("lightgray", 0xFFD3D3D3);
            put("lightgrey", 0xFFD3D3D3);
            put("lightgreen", 0xFF90EE90);
            put("lightpink", 0xFFFFB6C1);
            put("lightsalmon", 0xFFFFA07A);
            put("lightseagreen", 0xFF20B2AA);
            put("lightskyblue", 0xFF87CEFA);
            put("lightslategray", 0xFF778899);
            put("lightslategrey", 0xFF778899);
            put("lightsteelblue", 0xFFB0C4DE);
            put("lightyellow", 0xFFFFFFE0);
            put("lime", 0xFF00FF00);
            put("limegreen", 0xFF32CD32);
            put("linen", 0xFFFAF0E6);
            put("magenta", Color.MAGENTA);
            put("maroon", 0xFF800000);
            put("mediumaquamarine", 0xFF66CDAA);
            put("mediumblue", 0xFF0000CD);
            put("mediumorchid", 0xFFBA55D3);
            put("mediumpurple", 0xFF9370DB);
            put("mediumseagreen", 0xFF3CB371);
            put("mediumslateblue", 0xFF7B68EE);
            put("mediumspringgreen", 0xFF00FA9A);
            put("mediumturquoise", 0xFF48D1CC);
            put("mediumvioletred", 0xFFC71585);
            put("midnightblue", 0xFF191970);
            put("mintcream", 0xFFF5FFFA);
            put("mistyrose", 0xFFFFE4E1);
            put("moccasin", 0xFFFFE4B5);
            put("navajowhite", 0xFFFFDEAD);
            put("navy", 0xFF000080);
            put("oldlace", 0xFFFDF5E6);
            put("olive", 0xFF808000);
            put("olivedrab", 0xFF6B8E23);
            put("orange", 0xFFFFA500);
            put("orangered", 0xFFFF4500);
            put("orchid", 0xFFDA70D6);
            put("palegoldenrod", 0xFFEEE8AA);
            put("palegreen", 0xFF98FB98);
            put("paleturquoise", 0xFFAFEEEE);
            put("palevioletred", 0xFFDB7093);
            put("papayawhip", 0xFFFFEFD5);
            put("peachpuff", 0xFFFFDAB9);
            put("peru", 0xFFCD853F);
            put("pink", 0xFFFFC0CB);
            put("plum", 0xFFDDA0DD);
            put("powderblue", 0xFFB0E0E6);
            put("purple", 0xFF800080);
            put("rebeccapurple", 0xFF663399);
            put("red", 0xFFFF0000);
            put("rosybrown", 0xFFBC8F8F);
            put("royalblue", 0xFF4169E1);
            put("saddlebrown", 0xFF8B4513);
            put("salmon", 0xFFFA8072);
            put("sandybrown", 0xFFF4A460);
            put("seagreen", 0xFF2E8B57);
            put("seashell", 0xFFFFF5EE);
            put("sienna", 0xFFA0522D);
            put("silver", 0xFFC0C0C0);
            put("skyblue", 0xFF87CEEB);
            put("slateblue", 0xFF6A5ACD);
            put("slategray", 0xFF708090);
            put("slategrey", 0xFF708090);
            put("snow", 0xFFFFFAFA);
            put("springgreen", 0xFF00FF7F);
            put("steelblue", 0xFF4682B4);
            put("tan", 0xFFD2B48C);
            put("teal", 0xFF008080);
            put("thistle", 0xFFD8BFD8);
            put("tomato", 0xFFFF6347);
            put("turquoise", 0xFF40E0D0);
            put("violet", 0xFFEE82EE);
            put("wheat", 0xFFF5DEB3);
            put("white", 0xFFFFFFFF);
            put("whitesmoke", 0xFFF5F5F5);
            put("yellow", 0xFFFFFF00);
            put("yellowgreen", 0xFF9ACD32);

        }
    };

    public static int resolveColor(String value, int defColor, boolean enableCss) {
        // With enableCss, any form of length 8 or more, such as #AARRGGBB, and the #ARGB form
        // (length 5) return defColor; #RRGGBB and #RGB still parse.
        if (!TextUtils.isEmpty(value) && value.charAt(0) == '#') {
            if (enableCss && (value.length() > 7 || value.length() == 5)) {
                return defColor;
            } else if (value.length() > 6) {
                try {
                    // Lengths of 7 and up go to Color.parseColor; a failure returns 0, not
                    // defColor, and is rethrown in debug mode.
                    return Color.parseColor(value);
                } catch (Throwable e) {
                    LogUtil.error("error occur while parse color:" + value, e);
                    if (MistCore.getInstance().isDebugMode()) {
                        throw e;
                    }
                    return 0;
                }
            } else if (value.length() == 5) {
                // #ARGB 简写
                String hexDigits = value.substring(1);
                // Each hex digit d expands to d * 17 (d + d << 4), so #F0A8 becomes alpha 255, red
                // 0, green 170, blue 136.
                int[] hex4 = new int[4];
                int d;
                for (int i = 0; i < 4; i++) {
                    hex4[i] = d = Character.digit(hexDigits.charAt(i), 16);
                    hex4[i] = d + (d << 4);
                }

                return Color.argb(hex4[0], hex4[1], hex4[2], hex4[3]);
            } else if (value.length() == 4) {
                // #RGB 简写
                String hexDigits = value.substring(1);
                // The same expansion without alpha: #fa0 becomes 255, 170, 0 at full opacity.
                int[] hex3 = new int[3];
                int dx;
                for (int i = 0; i < 3; i++) {
                    hex3[i] = dx = Character.digit(hexDigits.charAt(i), 16);
                    hex3[i] = dx + (dx << 4);
                }

                return Color.rgb(hex3[0], hex3[1], hex3[2]);
            } else {
                // Lengths 1, 2, 3 and 6 match no hex form and return defColor.
                return defColor;
            }
        } else if (!TextUtils.isEmpty(value) && value.startsWith("rgb")) {
            // Skips rgba( or rgb( and drops the last character, taken to be the closing
            // parenthesis; the parts are split on commas, dropping any whitespace that follows a
            // comma.
            String res = value.substring(value.startsWith("rgba") ? 5 : 4, value.length() - 1);
            String[] rgb = res.split(",\\s*");
            if (rgb.length == 4) {
                // Four parts are read as r, g, b and a fractional alpha that is scaled by 255 and
                // truncated, so 0.5 gives 127; only the count decides this, so rgb( with four
                // parts works too. Components that fail to parse become 0.
                return Color.argb(
                        (int)(Float.parseFloat(rgb[3]) * 255.0F),
                        ValueUtils.parseInt(rgb[0], 0),
                        ValueUtils.parseInt(rgb[1], 0),
                        ValueUtils.parseInt(rgb[2], 0));
            } else {
                // Three parts give an opaque color; any other count returns defColor.
                return rgb.length == 3 ? Color.rgb(ValueUtils.parseInt(rgb[0], 0), ValueUtils.parseInt(rgb[1], 0), ValueUtils.parseInt(rgb[2], 0)) : defColor;
            }
        } else {
            if(!TextUtils.isEmpty(value)){
                Integer col;
                if (enableCss) {
                    // Name lookups ignore case, and an unknown name returns defColor.
                    col = CSS_COLORS.get( value.toLowerCase());
                    return col != null ? col : defColor;
                } else {
                    col=NAMED_COLORS.get( value.toLowerCase());
                    return col != null ? col : defColor;
                }
            }else {
                return  defColor;
            }
        }
    }

    public static int parseColor(String string) {
        // Uses default 0 and the smaller name table.
        return resolveColor(string, 0, false);
    }

    public static int parseColorOrDefault(String string,boolean enableCss) {
        // Unparsable input yields 0 with either table.
        return resolveColor(string,0,enableCss);
    }

    public static boolean parseBoolean(String string, boolean defaultValue) {
        return ValueUtils.parseBoolean(string, defaultValue);
    }

    public static int parseInt(String string, int defaultValue) {
        return ValueUtils.parseInt(string, defaultValue);
    }

}
