/*
 * Holds the parsed style and behaviour attributes of a text input node. The framework passes each
 * attribute to isNodeProperty, which sends a known key to a private setter; the setter converts
 * the loosely typed value (String, Number or Boolean) and stores it in a package-private field.
 * Keys it doesn't know go to the superclass. The constructor seeds fontSize from a static default,
 * and the node's MistContext decides how colour strings are parsed. TextInputMeasurer reads
 * fontSize from this object when it sizes the node.
 */
package me.ele.dynamic.mistx.render.edit;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.dynamic.mistx.Const;

import app.flex.node.DisplayNode2;
import com.lorrezo.android.mist.flex.node.text.TextMeasureNode;

import app.flex.node.TextStyleParser;
import app.flex.node.ViewNode;

public class TextInputProperties extends DisplayNode2 {
    /**
     * setInputType maps the value-type strings "number", "idcard" and "digit" to the matching
     * constants; "text", any other string and null all give TEXT.
     */
    enum MistInputType {
        TEXT,
        NUMBER,
        ID_CARD,
        DIGIT,
    }

    public TextInputProperties(ViewNode viewNode) {
        super(viewNode);
        // This is assigned before any attribute arrives, because the colour setters read
        // isAppXEnabled from it.
        this.styleContext = viewNode.getNodeData();
        // Default font size is computed once from the global scale.
        if (Float.isNaN(defaultFontSize)) {
            defaultFontSize = ViewNode.scale * 14.0F;
        }
        // Rounds the shared default, so a scale of 2.75 gives 38.5 and a fontSize of 39.
        fontSize = Math.round(defaultFontSize);
    }

    /**
     * NaN means the default has not been computed yet. Because the field is static, every instance
     * keeps the scale seen at the first construction.
     */
    private static float defaultFontSize = Float.NaN;
    int color = Color.BLACK;
    int fontSize;
    String fontName;
    int fontStyle;
    int alignment = Gravity.LEFT;
    int verticalAlignment = Gravity.CENTER_VERTICAL;
    int placeholderColor = 0xFFCCCCCC;
    String text;
    /**
     * Set to true only when a String or Number is given, which lets readers tell an empty value
     * from one that was never set.
     */
    boolean textSet;
    String placeholder;
    String confirmLabel;
    String confirmType;
    int confirmTypeId;
    boolean confirmHold;
    /**
     * The default of 140 is also restored by setMaxLength for a negative string and for any
     * non-numeric type.
     */
    int maxLength = 140;
    MistInputType inputType = MistInputType.TEXT;
    boolean focus;
    boolean password;
    String regexFilter;
    boolean enabled = true;

    /**
     * Integer.MIN_VALUE marks "not given". setCursor never stores a negative value, so when
     * cursorSet is true the cursor is at least 0.
     */
    int cursor = Integer.MIN_VALUE;
    boolean cursorSet = false;

    /**
     * Both bounds follow the same rule as cursor: each keeps MIN_VALUE until a non-negative value
     * arrives and sets its own flag.
     */
    int selectionStart = Integer.MIN_VALUE;
    int selectionEnd = Integer.MIN_VALUE;

    boolean selectionStartSet = false;
    boolean selectionEndSet = false;

    private final MistContext styleContext;

    boolean phone = false;

    boolean typeChanged = false;
    /**
     * null means no ellipsizing; only the value "tail" sets END.
     */
    TextUtils.TruncateAt ellipsizeMode = null;

    String emptyText = "";

    /**
     * A null value, which isNodeProperty also passes for a non-string value, resets to LEFT rather
     * than keeping the earlier alignment.
     */
    private void setAlignment(@Nullable String alignment) {
        if (null != alignment) {
            this.alignment = TextStyleParser.parseTextAlignment(alignment);
        } else {
            this.alignment = Gravity.LEFT;
        }
    }

    private void setVerticalAlignment(@Nullable String alignment) {
        if (null != alignment) {
            this.verticalAlignment = TextStyleParser.parseVerticalAlignment(alignment);
        } else {
            this.verticalAlignment = Gravity.CENTER_VERTICAL;
        }
    }

    /**
     * Unlike the alignment setters, null leaves the previous colour in place.
     */
    private void setColor(@Nullable String color) {
        if (null != color) {
            this.color = FlexParseUtil.parseColorOrDefault(color, styleContext.isAppXEnabled());
        }
    }

    private void setFontName(@Nullable Object fontName) {
        this.fontName = String.valueOf(fontName);
    }

    private void setFontSize(@Nullable Object fontSize) {
        if (null != fontSize) {
            // Rounds up, so a parsed size of 13.2 is stored as 14.
            this.fontSize = (int) Math.ceil(TextStyleParser.parseFontSize(fontSize, styleContext));
        }
    }

    private void setFontStyle(@Nullable String fontStyle) {
        if (null != fontStyle) {
            this.fontStyle = TextMeasureNode.parseFontStyle(fontStyle);
        } else {
            this.fontStyle = Typeface.NORMAL;
        }
    }

    private void setPlaceholder(@Nullable String placeholder) {
        this.placeholder = null == placeholder ? "" : placeholder;
    }

    private void setPlaceholderColor(@Nullable String color) {
        if (!TextUtils.isEmpty(color)) {
            this.placeholderColor = FlexParseUtil.parseColorOrDefault(color, styleContext.isAppXEnabled());
        }
    }

    /**
     * Reads a CSS-like list such as "font-size: 12; color: #333". The string is split on
     * semicolons and then each entry on a colon, and only the "color" key (in any case) has an
     * effect; the second entry here sets placeholderColor and the first is ignored.
     */
    private void setPlaceholderStyle(@Nullable String placeholderStyle) {
        if (!TextUtils.isEmpty(placeholderStyle)) {
            String[] styles = placeholderStyle.split(";\\s*");
            for (String style : styles) {
                if (style == null) {
                    continue;
                }
                String[] keyAndValue = style.trim().split(":\\s*");
                // An entry with no colon, such as "color", splits into one element and is skipped.
                // For "a:b:c" only the part after the first colon is read.
                if (keyAndValue.length > 1
                        && !TextUtils.isEmpty(keyAndValue[0])
                        && !TextUtils.isEmpty(keyAndValue[1])) {
                    if ("color".equalsIgnoreCase(keyAndValue[0])) {
                        this.placeholderColor = FlexParseUtil.parseColorOrDefault(keyAndValue[1], styleContext.isAppXEnabled());
                    }
                }
            }

        }
    }

    /**
     * A Boolean, null or any other type leaves both text and textSet unchanged.
     */
    private void setText(@Nullable Object text) {
        if (text instanceof String) {
            this.text = (String) text;
            textSet = true;
        } else if (text instanceof Number) {
            this.text = String.valueOf(text);
            textSet = true;
        }
    }

    protected void setMaxLength(@Nullable Object maxLength) {
        if (maxLength instanceof Number) {
            // A Number is rounded to the nearest whole value, so 10.6 gives 11.
            this.maxLength = Math.round(((Number) maxLength).floatValue());
        } else if (maxLength instanceof String) {
            // A string that isn't an integer makes Integer.parseInt throw NumberFormatException.
            int maxLengthInt = Integer.parseInt(String.valueOf(maxLength));
            if (maxLengthInt >= 0) {
                this.maxLength = maxLengthInt;
            } else {
                this.maxLength = 140;
            }
        } else {
            this.maxLength = 140;
        }

    }

    private void setInputType(@Nullable String inputType) {
        if (null != inputType) {
            switch (inputType) {
                case "number":
                    this.inputType = MistInputType.NUMBER;
                    break;
                case "idcard":
                    this.inputType = MistInputType.ID_CARD;
                    break;
                case "digit":
                    this.inputType = MistInputType.DIGIT;
                    break;
                case "text":
                default:
                    this.inputType = MistInputType.TEXT;
                    break;
            }
        } else {
            this.inputType = MistInputType.TEXT;
        }
    }

    private void setConfirmType(@Nullable String confirmType) {
        // confirmType starts as "done" on each call, so the null branch below ends with "done" and
        // the same id and label as the "done" case.
        this.confirmType = "done";
        if (null != confirmType) {
            switch (confirmType) {
                case "search":
                    confirmTypeId = 3;
                    this.confirmType = "search";
                    this.confirmLabel = "\u641c\u7d22";
                    break;
                case "send":
                    confirmTypeId = 4;
                    this.confirmType = "send";
                    this.confirmLabel = "\u53d1\u9001";
                    break;
                case "next":
                    confirmTypeId = 5;
                    this.confirmType = "next";
                    this.confirmLabel = "\u4e0b\u4e00\u4e2a";
                    break;
                case "go":
                    confirmTypeId = 2;
                    this.confirmType = "go";
                    this.confirmLabel = "\u524d\u5f80";
                    break;
                case "done":
                default:
                    confirmTypeId = 6;
                    this.confirmType = "done";
                    this.confirmLabel = "\u5b8c\u6210";
                    break;
            }
        } else {
            confirmTypeId = 6;
            this.confirmLabel = "\u5b8c\u6210";
        }
    }

    private void setConfirmHold(@Nullable Object confirmHold) {
        if (confirmHold instanceof Boolean) {
            this.confirmHold = (Boolean) confirmHold;
        } else if (confirmHold instanceof String) {
            // Boolean.parseBoolean is true only for "true" in any case, so "yes" or "1" gives
            // false. Other types leave the field unchanged, and the focus, password and phone
            // setters follow the same pattern.
            this.confirmHold = Boolean.parseBoolean(String.valueOf(confirmHold));
        }
    }

    protected void setFocus(@Nullable Object focus) {
        if (focus instanceof Boolean) {
            this.focus = (Boolean) focus;
        } else if (focus instanceof String) {
            this.focus = Boolean.parseBoolean((String) focus);
        }
    }

    private void setPassword(@Nullable Object password) {
        if (password instanceof Boolean) {
            this.password = (Boolean) password;
        } else if (password instanceof String) {
            this.password = Boolean.parseBoolean(String.valueOf(password));
        }
    }

    private void setRegexFilter(@Nullable Object regexFilter) {
        if (regexFilter instanceof String) {
            this.regexFilter = (String) regexFilter;
        }
    }

    protected void setDisabled(@Nullable Object disabled) {
        if (disabled instanceof Boolean) {
            // The attribute is negated, so "disabled": true stores enabled = false.
            this.enabled = !(Boolean) disabled;
        } else if (disabled instanceof String) {
            this.enabled = !Boolean.parseBoolean(String.valueOf(disabled));
        }
    }

    protected void setEllipsizeMode(Object ellipsizeMode) {
        // Only the exact string "tail" matches; any other value, null included, clears the mode.
        if (ellipsizeMode instanceof String
                && "tail".equals(ellipsizeMode)) {
            this.ellipsizeMode = TextUtils.TruncateAt.END;
        } else {
            this.ellipsizeMode = null;
        }
    }

    private void setCursor(@Nullable Object cursor) {
        int realCursor;
        if (cursor instanceof Number) {
            // intValue truncates, so 3.9 becomes 3.
            realCursor = ((Number) cursor).intValue();
        } else if (cursor instanceof String) {
            // A string that isn't an integer throws NumberFormatException.
            realCursor = Integer.parseInt(String.valueOf(cursor));
        } else {
            realCursor = Integer.MIN_VALUE;
        }

        // A negative number, or any type that is neither Number nor String (which maps to
        // MIN_VALUE), leaves the previous cursor and its flag untouched.
        if (realCursor < 0) {
            return;
        }

        this.cursor = realCursor;
        this.cursorSet = true;
    }

    private void setSelectionStart(@Nullable Object selectionStart) {
        int realStart;
        if (selectionStart instanceof Number) {
            realStart = ((Number) selectionStart).intValue();
        } else if (selectionStart instanceof String) {
            realStart = Integer.parseInt(String.valueOf(selectionStart));
        } else {
            realStart = Integer.MIN_VALUE;
        }

        // Same rule as setCursor: a negative or unusable value keeps the earlier start.
        if (realStart < 0) {
            return;
        }

        this.selectionStart = realStart;
        this.selectionStartSet = true;
    }

    private void setSelectionEnd(@Nullable Object selectionEnd) {
        int realEnd;
        if (selectionEnd instanceof Number) {
            realEnd = ((Number) selectionEnd).intValue();
        } else if (selectionEnd instanceof String) {
            realEnd = Integer.parseInt(String.valueOf(selectionEnd));
        } else {
            realEnd = Integer.MIN_VALUE;
        }

        // Same rule as setCursor: a negative or unusable value keeps the earlier end.
        if (realEnd < 0) {
            return;
        }

        this.selectionEnd = realEnd;
        this.selectionEndSet = true;
    }

    private void setPhone(@Nullable Object phone) {
        if (phone instanceof Boolean) {
            this.phone = (Boolean) phone;
        } else if (phone instanceof String) {
            this.phone = Boolean.parseBoolean(String.valueOf(phone));
        }
    }

    /**
     * Returns true for every key handled here, even when the value is ignored. For alignment,
     * vertical-alignment, font-style, placeholder, value-type and confirm-type, a non-string value
     * is passed as null and resets the field to its default. For placeholder-color and
     * placeholder-style the same null leaves the field unchanged.
     */
    @Override
    protected boolean isNodeProperty(String key, Const.Type type, Object value) {
        switch (key) {
            case "alignment":
                setAlignment((value instanceof String) ? (String) value : null);
                break;
            case "vertical-alignment":
                setVerticalAlignment((value instanceof String) ? (String) value : null);
                break;
            case "color":
                if (value instanceof String) {
                    setColor((String) value);
                } else {
                    // A non-string colour is only logged at debug level, so the current colour
                    // stays.
                    LogUtil.debug("attr:" + key + " value:" + JSON.toJSONString(value));
                }
                break;
            case "font-name":
            case "font-family":
                setFontName(value);
                break;
            case "font-size":
                setFontSize(value);
                break;
            case "font-style":
                setFontStyle((value instanceof String) ? (String) value : null);
                break;
            case "placeholder":
                setPlaceholder((value instanceof String) ? (String) value : null);
                break;
            case "placeholder-color":
                setPlaceholderColor((value instanceof String) ? (String) value : null);
                break;
            case "placeholder-style":
                setPlaceholderStyle((value instanceof String) ? (String) value : null);
                break;
            case "value":
            // "value" and "text" are aliases that feed the same field.
            case "text":
                setText(value);
                break;
            case "maxlength":
                setMaxLength(value);
                break;
            case "value-type":
                setInputType((value instanceof String) ? (String) value : null);
                break;
            case "confirm-type":
                setConfirmType((value instanceof String) ? (String) value : null);
                break;
            case "confirm-hold":
                setConfirmHold(value);
                break;
            case "focus":
                setFocus(value);
                break;
            case "password":
                setPassword(value);
                break;
            case "regex-filter":
                setRegexFilter(value);
                break;
            case "disabled":
                setDisabled(value);
                break;
            case "ellipsize-mode":
                setEllipsizeMode(value);
                break;
            case "cursor":
                setCursor(value);
                break;
            case "selection-start":
                setSelectionStart(value);
                break;
            case "selection-end":
                setSelectionEnd(value);
                break;
            case "phone":
                setPhone(value);
                break;
            default:
                // Unknown keys are left to the superclass, whose result is returned as it stands.
                return super.isNodeProperty(key, type, value);
        }
        return true;
    }
}
