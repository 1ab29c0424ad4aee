/*
 * Renders an editable multi-line text field for a flex layout and reports its focus, input and
 * confirm actions as template events. Attribute values are parsed into node fields by the nested
 * StyleParser classes, found through two tables: a base table and a text table that falls back to
 * it. getViewInternal then pushes those fields onto a MistEditText in a fixed order: padding,
 * properties, listeners, then any pending value. In auto-height mode, a text watcher stores extra
 * height in the item's shared data and asks for a state update. beforeLayout reads that value back
 * to resize the node, and measure gives the default intrinsic size.
 */
package com.lorrezo.android.mist.flex.node.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayFlexNode;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.text.SpannableHelper;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;

import app.action.context.NodeEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Editable multi-line text node; as the flex MeasureImpl it also supplies the node's intrinsic
 * size through measure.
 */
public class DisplayTextAreaNode extends DisplayNode implements DisplayFlexNode.MeasureImpl {
    private static float defaultFontSize;
    /**
     * Base attribute table, used directly by findStyleParser. Both the hyphenated and the
     * camel-case event names are registered, because bindListeners fires one set or the other
     * depending on isAppXEnabled.
     */
    private static HashMap<String, StyleParser<? extends DisplayNode>> attributeParsers = new HashMap<String, StyleParser<? extends DisplayNode>>() {
        {
            this.put("on-focus", new DisplayNode.EventParser());
            this.put("on-blur", new DisplayNode.EventParser());
            this.put("on-change", new DisplayNode.EventParser());
            this.put("on-submit", new DisplayNode.EventParser());
            this.put("on-end", new DisplayNode.EventParser());

            this.put("onFocus", new DisplayNode.EventParser());
            this.put("onBlur", new DisplayNode.EventParser());
            this.put("onInput", new DisplayNode.EventParser());
            this.put("onConfirm", new DisplayNode.EventParser());
            this.put("onEnd", new DisplayNode.EventParser());

            this.put("placeholder", new PlaceholderParser());
            this.put("auto-height", new AutoHeightParser());
            this.put("show-count", new ShowCountParser());
            this.put("placeholder-style", new PlaceholderStyleParser());
            this.put("value", new ValueParser());
            this.put("maxlength", new MaxLengthParser());
            this.put("focus", new AutoFocusParser());
            this.put("disabled", new DisabledParser());
        }
    };
    /**
     * Resolver returned by getResolver. It looks in its own table first, then in attributeParsers,
     * but only for names that don't start with "on". So event attributes such as "on-focus"
     * resolve to null here, while "focus", "value" and "disabled" still come from the base table.
     */
    private static ParserResolver textAttributeParsers = new ParserResolver() {
        Map<String, StyleParser<? extends DisplayNode>> parsers = new HashMap<String, StyleParser<? extends DisplayNode>>() {
            {
                this.put("text", new ValueParser());
                this.put("color", new DisplayTextAreaNode.TextColorParser());
                this.put("font-size", new FontSizeParser());
                this.put("font-name", new DisplayTextAreaNode.FontNameParser());
                this.put("font-family", new DisplayTextAreaNode.FontNameParser());
                this.put("font-style", new FontStyleParser());
                this.put("alignment", new DisplayTextAreaNode.AlignmentParser());
                this.put("placeholder", new DisplayTextAreaNode.PlaceholderParser());
                this.put("placeholder-color", new PlaceholderColorParser());
                this.put("editable", new EditableParser());
                this.put("password-mode", new PasswordModeParser());
                this.put("keyboard-type", new KeyboardTypeParser());
                this.put("keyboard-appearance", new KeyboardAppearanceParser());
                this.put("return-key-type", new ReturnKeyTypeParser());
                this.put("clear-button-mode", new ClearButtonModeParser());
                this.put("max-length", new MaxLengthParser());
                this.put("blur-on-submit", new BlurOnSubmitParser());
                this.put("auto-focus", new AutoFocusParser());
                this.put("show-count", new ShowCountParser());
            }
        };

        @Override
        public StyleParser getParser(String attribute) {
            StyleParser parser = parsers.get(attribute);
            if (parser == null && !attribute.startsWith("on")) {
                parser = (StyleParser) DisplayTextAreaNode.attributeParsers.get(attribute);
            }
            return parser;
        }
    };
    /**
     * Set only by ValueParser, so it is non-null whenever hasPendingValue is true.
     */
    private String text;
    private int textColor;
    /**
     * Pixel size passed to setTextSize with COMPLEX_UNIT_PX; it defaults to round(density * 12)
     * and is set by FontSizeParser.
     */
    private int textSize;
    private String fontName;
    private int fontStyle;
    private int alignment;
    /**
     * Marks that a parsed value has not yet been pushed to the view; applyPendingValue clears it
     * in every branch that handles a pending value.
     */
    private boolean hasPendingValue;
    private String placeholder;
    private int placeholderColor;
    /**
     * Written by both DisabledParser (inverted) and EditableParser, so whichever attribute is
     * parsed last decides.
     */
    private boolean enabled;
    private boolean passwordMode;
    private String keyboardType;
    private String keyboardAppearance;
    private String returnKeyType;
    private String clearButtonMode;
    /**
     * A value of zero or more becomes an InputFilter length limit; a negative value removes all
     * filters. It defaults to 140.
     */
    private int maxLength;
    private boolean blurOnSubmit;
    private boolean autoFocus;
    private boolean autoHeight;
    /**
     * Content height in pixels when auto-height starts, shared through the item's sharedData so
     * that later binds reuse the first value.
     */
    private int autoHeightInitial;
    private boolean showCount;
    private Paint measurePaint;
    private boolean disableAnimation;

    public DisplayTextAreaNode(MistContext context) {
        super(context, true);
        this.hasPendingValue = false;
        this.textColor = Color.BLACK;
        this.fontStyle = 0;
        this.alignment = Gravity.LEFT;
        this.placeholderColor = Color.LTGRAY;
        this.enabled = true;
        this.passwordMode = false;
        this.maxLength = 140;
        this.blurOnSubmit = false;
        this.autoFocus = false;
        this.autoHeight = false;
        this.autoHeightInitial = 0;
        this.showCount = true;
        this.disableAnimation = false;
        // Each construction rewrites the static defaultFontSize with this node's density. For
        // example, a density of 2.75 gives 33.0, so textSize becomes 33.
        this.textSize = Math.round(DisplayTextAreaNode.defaultFontSize = this.density * 12.0f);
        // Registers this node as the flex measure callback, so layout asks measure for the
        // intrinsic size.
        this.flexNode.setMeasureImpl(this);
    }

    @Override
    public Object createContent(final Context context, final ContainerContext containerContext) {
        return this.getViewInternal(context, (ViewGroup) containerContext, null);
    }

    @Override
    protected StyleParser findStyleParser(final String s) {
        return DisplayTextAreaNode.attributeParsers.get(s);
    }

    @Override
    public Object getNodeType() {
        return MistEditText.class;
    }

    @Override
    public ParserResolver getResolver() {
        return DisplayTextAreaNode.textAttributeParsers;
    }

    @Override
    protected View createDefaultView(final Context context) {
        return new MistEditText(context);
    }

    @Override
    public void beforeLayout(final LayoutInfo layoutInfo) {
        super.beforeLayout(layoutInfo);
        if (this.autoHeight) {
            final Object value = this.getMistContext().mistItem.sharedData.get("textarea_autoheight_initial");
            float n2;
            if (value instanceof Number) {
                n2 = ((Number) value).floatValue();
            } else {
                // NaN marks a missing initial value so the else-if below can skip resizing. When
                // an added value exists, the NaN still flows into the sum.
                n2 = Float.NaN;
            }
            final Object value2 = this.getMistContext().mistItem.sharedData.get("textarea_autoheight_added" + this.getPath());
            if (value2 instanceof Number) {
                this.flexNode.size[1] = FlexValue.fromDouble((n2 + ((Number) value2).floatValue()) / FlexParseUtil.getDensity());
                this.applyFixedMargins();
            } else if (!Float.isNaN(n2)) {
                this.flexNode.size[1] = FlexValue.fromDouble(n2 / FlexParseUtil.getDensity());
                this.applyFixedMargins();
            }
        }
    }

    @Override
    public View getViewInternal(final Context context, final ViewGroup viewGroup, final View view) {
        final MistEditText mistEditText = (MistEditText) super.getViewInternal(context, viewGroup, view);
        mistEditText.setPadding(this.flexNode.paddingPx(0, this.density), this.flexNode.paddingPx(1, this.density), this.flexNode.paddingPx(2, this.density), this.flexNode.paddingPx(3, this.density));
        this.applyProperties(mistEditText);
        this.bindListeners(mistEditText);
        this.applyValueState(mistEditText);
        // Focusability is only ever switched on here; a disabled node keeps whatever focus flags
        // the reused view already had.
        if (this.enabled) {
            mistEditText.setFocusable(true);
            mistEditText.setFocusableInTouchMode(true);
        }
        return mistEditText;
    }

    @Override
    public float baseline(final float n, final float n2) {
        return 0.0f;
    }

    @Override
    public float[] measure(final float n, final float n2) {
        if (this.measurePaint == null) {
            this.measurePaint = new Paint();
        }
        // The paint size is textSize divided by density, so getFontSpacing is measured at the
        // unscaled size.
        this.measurePaint.setTextSize(this.textSize / this.density);
        return new float[]{(this.textSize + this.measurePaint.getFontSpacing()) / this.density * 9.8f, (this.textSize * 2 + this.measurePaint.getFontSpacing()) / this.density};
    }

    @Override
    public TemplateObject getEventData(final NodeEvent nodeEvent) {
        final TemplateObject templateObject = new TemplateObject();
        final View view = nodeEvent.view;
        if (view instanceof MistEditText) {
            final String text = ((MistEditText) view).getStoredText();
            String s;
            if (text == null) {
                s = "";
            } else {
                s = text;
            }
            templateObject.put("value", s);
        }
        return templateObject;
    }

    private void applyValueState(final MistEditText mistEditText) {
        this.applyPendingValue(mistEditText);
    }

    private void applyProperties(final MistEditText mistEditText) {
        // A font name whose resolved typeface is null leaves the view's current typeface
        // unchanged.
        if (!TextUtils.isEmpty(this.fontName)) {
            final Typeface typeface = SpannableHelper.resolveFont(mistEditText.getContext(), this.fontName).typeface;
            if (typeface != null) {
                mistEditText.setTypeface(typeface);
            }
        }
        mistEditText.setTextColor(this.textColor);
        mistEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        mistEditText.setGravity(this.alignment);
        int textAlignment;
        // Only Gravity.CENTER maps to TEXT_ALIGNMENT_CENTER. Every other value uses
        // TEXT_ALIGNMENT_GRAVITY, which follows the gravity set above.
        if (this.alignment == Gravity.CENTER) {
            textAlignment = View.TEXT_ALIGNMENT_CENTER;
        } else {
            textAlignment = View.TEXT_ALIGNMENT_GRAVITY;
        }
        mistEditText.setTextAlignment(textAlignment);
        // An empty placeholder does not call setHint, so a hint left on a reused view stays.
        if (!TextUtils.isEmpty(this.placeholder)) {
            mistEditText.setHint(this.placeholder);
        }
        mistEditText.setHintTextColor(this.placeholderColor);
        mistEditText.setEnabled(this.enabled);
        if (this.passwordMode) {
            mistEditText.setInputType(129);
        }
        // Zero gives a LengthFilter that blocks all input; a negative value installs an empty
        // filter array, so no limit applies.
        if (this.maxLength >= 0) {
            mistEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        } else {
            mistEditText.setFilters(new InputFilter[0]);
        }
        mistEditText.setCursorVisible(true);
        mistEditText.setShowCount(this.showCount);
        mistEditText.setMaxLength(this.maxLength);
        // Focus and the soft keyboard are requested after a 50 ms post rather than at once, so
        // they run after the current bind pass returns.
        if (this.autoFocus) {
            mistEditText.setFocusable(true);
            mistEditText.setFocusableInTouchMode(true);
            mistEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mistEditText.requestFocus();
                    final InputMethodManager inputMethodManager = (InputMethodManager) mistEditText.getContext().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(mistEditText, 2);
                    }
                }
            }, 50L);
        }
    }

    private void applyPendingValue(final MistEditText mistEditText) {
        // With no pending value, only the cursor is restored. Otherwise there are three cases: the
        // stored text already equals the new value; the visible text equals it, so only the stored
        // copy is synced; or the text is stored first and then written with updateText.
        if (!this.hasPendingValue) {
            mistEditText.restoreCursor();
            return;
        }
        final String s = mistEditText.getStoredText();
        // The double negation makes this branch run when the new value equals the stored text.
        if (!!this.text.equals(s)) {
            mistEditText.restoreCursor();
            this.hasPendingValue = false;
            return;
        }
        if (TextUtils.equals(mistEditText.getText().toString(), this.text)) {
            mistEditText.setStoredText(this.text);
            mistEditText.restoreCursor();
            this.hasPendingValue = false;
            return;
        }
        // The stored text must be set before updateText so that afterTextChanged sees equal
        // strings and raises no on-change/onInput event for this programmatic write.
        mistEditText.setStoredText(this.text);
        mistEditText.updateText(this.text, !this.disableAnimation);
        this.hasPendingValue = false;
    }

    private void bindListeners(final MistEditText mistEditText) {
        if (mistEditText == null) {
            return;
        }
        // Focus changes go to the item first, then to the template as onFocus/onBlur when AppX is
        // enabled, or as on-focus/on-blur otherwise.
        mistEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean b) {
                LogUtil.debug("Mist.Event." + (b ? "onFocus" : "onBlur"));
                DisplayTextAreaNode.this.getMistContext().mistItem.onFocusChange(view, b);
                if (DisplayTextAreaNode.this.getMistContext().isAppXEnabled()) {
                    DisplayTextAreaNode.this.triggerEvent(mistEditText, b ? "onFocus" : "onBlur", null);
                } else {
                    DisplayTextAreaNode.this.triggerEvent(mistEditText, b ? "on-focus" : "on-blur", null);
                }
            }
        });
        // Only the first textarea bound in an item measures its initial content height: frame
        // height minus top and bottom padding. The key has no path suffix, so every textarea in
        // the item reads that one value. It is stored as an Integer, which the else branch
        // expects.
        if (this.getMistContext().mistItem.sharedData.get("textarea_autoheight_initial") == null) {
            this.autoHeightInitial = this.toRect(this.layoutFrame).height() - mistEditText.getPaddingTop() - mistEditText.getPaddingBottom();
            this.getMistContext().mistItem.sharedData.put("textarea_autoheight_initial", this.autoHeightInitial);
        } else {
            final Object value = this.getMistContext().mistItem.sharedData.get("textarea_autoheight_initial");
            if (value instanceof Integer) {
                this.autoHeightInitial = (Integer) value;
            }
        }
        // clearTextWatcher is called first because getViewInternal can be handed an existing view
        // and rebinds listeners on each call.
        mistEditText.clearTextWatcher();
        mistEditText.setTextWatcher(new TextWatcher() {
            // The line count taken when this watcher was built; onTextChanged compares against it.
            private int lastLineCount = mistEditText.getLineCount();

            @Override
            public void afterTextChanged(final Editable editable) {
                LogUtil.debug("Mist.Event.onChange >>> s:" + editable.toString());
                final String text2 = mistEditText.getStoredText();
                final String string = editable.toString();
                // Matching text means the change came through setStoredText, for example from
                // applyPendingValue, so no event fires.
                if (TextUtils.equals(text2, string)) {
                    return;
                }
                mistEditText.setStoredText(string);
                if (DisplayTextAreaNode.this.getMistContext().isAppXEnabled()) {
                    DisplayTextAreaNode.this.triggerEvent(mistEditText, "onInput", null);
                } else {
                    DisplayTextAreaNode.this.triggerEvent(mistEditText, "on-change", null);
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                // Lines that fit the initial height are floor(initial / line height), where line
                // height is bottom minus ascent of the font metrics. For example, an initial
                // height of 120 with 40 px lines fits 3. At 5 lines, (5 - 3) * 40 = 80 is stored
                // as the added height; at 3 lines or fewer, 0 is stored.
                if (DisplayTextAreaNode.this.autoHeight) {
                    final int lineCount = mistEditText.getLineCount();
                    if (lineCount != this.lastLineCount) {
                        final float n3 = mistEditText.getPaint().getFontMetrics().bottom - mistEditText.getPaint().getFontMetrics().ascent;
                        final int n4 = (int) Math.floor(DisplayTextAreaNode.this.autoHeightInitial * 1.0f / n3);
                        // store the extra height read in beforeLayout and pass a fresh token to the item
                        if (lineCount > n4) {
                            DisplayTextAreaNode.this.getMistContext().mistItem.sharedData.put("textarea_autoheight_added" + DisplayTextAreaNode.this.getPath(), (lineCount - n4) * n3);
                            // The nanoTime token makes each update a new state value, so the item
                            // re-lays out and beforeLayout reads the new added height.
                            DisplayTextAreaNode.this.getMistContext().mistItem.updateStateAsync(new HashMap<String, Object>() {
                                {
                                    this.put("token", System.nanoTime());
                                }
                            });
                            // When the line count has grown past the captured count, the cursor is
                            // hidden and the selection is shifted by the inserted character count.
                            if (lineCount > this.lastLineCount) {
                                mistEditText.setCursorVisible(false);
                                mistEditText.addSelectionOffset(count);
                            }
                        } else {
                            DisplayTextAreaNode.this.getMistContext().mistItem.sharedData.put("textarea_autoheight_added" + DisplayTextAreaNode.this.getPath(), 0);
                            DisplayTextAreaNode.this.getMistContext().mistItem.updateStateAsync(new HashMap<String, Object>() {
                                {
                                    this.put("token", System.nanoTime());
                                }
                            });
                        }
                    }
                }
            }
        });
        mistEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
                // handleEditorAction lets subclasses consume the action first; only when it
                // returns false does action code 6 fire onConfirm or on-submit.
                if (DisplayTextAreaNode.this.handleEditorAction(textView, n, keyEvent)) {
                    return true;
                }
                if (n == 6) {
                    LogUtil.debug("Mist.Event.onConfirm");
                    if (DisplayTextAreaNode.this.getMistContext().isAppXEnabled()) {
                        DisplayTextAreaNode.this.triggerEvent(mistEditText, "onConfirm", null);
                    } else {
                        DisplayTextAreaNode.this.triggerEvent(mistEditText, "on-submit", null);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hook for subclasses; returning true stops the default handling in the editor action
     * listener.
     */
    protected boolean handleEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        return false;
    }

    static class ValueParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            if (!(o instanceof String)) {
                return;
            }
            displayTextAreaNode.text = (String) o;
            displayTextAreaNode.hasPendingValue = true;
        }
    }

    static class KeyboardTypeParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            displayTextAreaNode.keyboardType = String.valueOf(o);
        }
    }

    static class KeyboardAppearanceParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            displayTextAreaNode.keyboardAppearance = String.valueOf(o);
        }
    }

    static class ReturnKeyTypeParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            displayTextAreaNode.returnKeyType = String.valueOf(o);
        }
    }

    static class ClearButtonModeParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            displayTextAreaNode.clearButtonMode = String.valueOf(o);
        }
    }

    static class MaxLengthParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            // A string that is not an integer makes Integer.parseInt throw NumberFormatException.
            // Any other type resets the limit to 140.
            if (o instanceof Number) {
                displayTextAreaNode.maxLength = ((Number) o).intValue();
            } else if (o instanceof String) {
                displayTextAreaNode.maxLength = Integer.parseInt(String.valueOf(o));
            } else {
                displayTextAreaNode.maxLength = 140;
            }
        }
    }

    public static class BlurOnSubmitParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            if (o instanceof Boolean) {
                displayTextAreaNode.blurOnSubmit = (Boolean) o;
            } else if (o instanceof String) {
                displayTextAreaNode.blurOnSubmit = Boolean.parseBoolean(String.valueOf(o));
            }
        }
    }

    public static class AutoFocusParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            if (o instanceof Boolean) {
                displayTextAreaNode.autoFocus = (Boolean) o;
            } else if (o instanceof String) {
                displayTextAreaNode.autoFocus = Boolean.parseBoolean(String.valueOf(o));
            }
        }
    }

    public static class ShowCountParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            if (o instanceof Boolean) {
                displayTextAreaNode.showCount = (Boolean) o;
            } else if (o instanceof String) {
                displayTextAreaNode.showCount = Boolean.parseBoolean(String.valueOf(o));
            } else {
                displayTextAreaNode.showCount = true;
            }
        }
    }

    public static class AutoHeightParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            if (o instanceof Boolean) {
                displayTextAreaNode.autoHeight = (Boolean) o;
            } else if (o instanceof String) {
                displayTextAreaNode.autoHeight = Boolean.parseBoolean(String.valueOf(o));
            }
        }
    }

    public static class DisabledParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            if (o instanceof Boolean) {
                displayTextAreaNode.enabled = !(Boolean) o;
            } else if (o instanceof String) {
                displayTextAreaNode.enabled = !Boolean.parseBoolean(String.valueOf(o));
            }
        }
    }

    public static class PasswordModeParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            if (o instanceof Boolean) {
                displayTextAreaNode.passwordMode = (Boolean) o;
            } else if (o instanceof String) {
                displayTextAreaNode.passwordMode = Boolean.parseBoolean(String.valueOf(o));
            }
        }
    }

    public static class EditableParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            if (o instanceof Boolean) {
                displayTextAreaNode.enabled = (Boolean) o;
            } else if (o instanceof String) {
                displayTextAreaNode.enabled = Boolean.parseBoolean(String.valueOf(o));
            }
        }
    }

    public static class PlaceholderStyleParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            if (o instanceof String) {
                final String s2 = (String) o;
                if (!TextUtils.isEmpty(s2)) {
                    final String[] split = s2.split(";\\s*");
                    for (int length = split.length, i = 0; i < length; ++i) {
                        final String s3 = split[i];
                        if (s3 != null) {
                            final String[] split2 = s3.trim().split(":\\s*");
                            if (split2.length > 1 && !TextUtils.isEmpty(split2[0]) && !TextUtils.isEmpty(split2[1]) && "color".equalsIgnoreCase(split2[0])) {
                                displayTextAreaNode.placeholderColor = FlexParseUtil.parseColorOrDefault(split2[1], displayTextAreaNode.getMistContext().isAppXEnabled());
                            }
                        }
                    }
                }
            }
        }
    }

    static class PlaceholderColorParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            if (o instanceof String) {
                displayTextAreaNode.placeholderColor = FlexParseUtil.parseColorOrDefault((String) o, displayTextAreaNode.getMistContext().isAppXEnabled());
            } else {
                LogUtil.debug("attr:" + s + " value:" + JSON.toJSONString(o));
            }
        }
    }

    static class PlaceholderParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            String placeholder;
            if (o instanceof String) {
                placeholder = (String) o;
            } else {
                placeholder = "";
            }
            displayTextAreaNode.placeholder = placeholder;
        }
    }

    static class AlignmentParser implements StyleParser<DisplayTextAreaNode> {
        /**
         * "center" maps to CENTER_HORIZONTAL, not Gravity.CENTER, which is what applyProperties
         * compares against.
         */
        static Map<String, Integer> alignments = new HashMap<String, Integer>() {
            {
                this.put("left", Gravity.LEFT);
                this.put("center", Gravity.CENTER_HORIZONTAL);
                this.put("right", Gravity.RIGHT);
            }
        };

        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            // The keys are strings, so a non-string or unknown value falls back to Gravity.LEFT.
            if (AlignmentParser.alignments.containsKey(o)) {
                displayTextAreaNode.alignment = AlignmentParser.alignments.get(o);
            } else {
                displayTextAreaNode.alignment = Gravity.LEFT;
            }
        }
    }

    static class FontNameParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            displayTextAreaNode.fontName = String.valueOf(o);
        }
    }

    static class FontStyleParser implements StyleParser<DisplayTextAreaNode> {
        /**
         * The array position is the stored style index: normal 0, bold 1, italic 2, bold-italic 3.
         */
        static final String[] styleNames = {"normal", "bold", "italic", "bold-italic"};
        static final HashMap<String, Integer> styleIndexes = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < FontStyleParser.styleNames.length; ++i) {
                    this.put(FontStyleParser.styleNames[i], i);
                }
            }
        };

        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            // Unknown or non-string values give 0, the "normal" index.
            displayTextAreaNode.fontStyle = (FontStyleParser.styleIndexes.containsKey(o) ? FontStyleParser.styleIndexes.get(o) : 0);
        }
    }

    static class FontSizeParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            // A Number is encoded as a flex length with unit 1; any other value is parsed with
            // parseLength, using 12 in unit 1 as the default. FlexValue.toInt then scales it with
            // the node density, and the result is rounded up to a whole pixel size.
            displayTextAreaNode.textSize = (int) Math.ceil((float) FlexValue.toInt(o instanceof Number ? FlexValue.encode(((Number) o).floatValue(), 1) : FlexParseUtil.parseLength(String.valueOf(o), FlexValue.encode(12.0, 1), displayTextAreaNode.getMistContext().isAppXEnabled()), displayTextAreaNode.density));
        }
    }

    public static class TextColorParser implements StyleParser<DisplayTextAreaNode> {
        @Override
        public void parse(final String s, final Object o, final DisplayTextAreaNode displayTextAreaNode) {
            if (o instanceof String) {
                displayTextAreaNode.textColor = FlexParseUtil.parseColorOrDefault((String) o, displayTextAreaNode.getMistContext().isAppXEnabled());
            } else {
                LogUtil.debug("attr:" + s + " value:" + JSON.toJSONString(o));
            }
        }
    }

}
