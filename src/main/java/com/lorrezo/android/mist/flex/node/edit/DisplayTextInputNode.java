/*
 * Turns parsed template attributes into a single-line editable text field and reports its focus,
 * input and confirm actions as template events. Static parser tables write attribute values into
 * this node's fields; getViewInternal then pushes those fields onto a MistEditText, binds fresh
 * listeners, and applies any pending value, selection and cursor, in that order. Value, selection
 * and cursor are one-shot: a parser sets a pending flag and the matching apply step clears it, so
 * each new assignment is applied once rather than on every bind. The node also sizes itself for
 * flex layout from its text size, and event detail carries the field's stored text.
 */
package com.lorrezo.android.mist.flex.node.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.action.context.NodeEvent;

import com.alibaba.fastjson.JSON;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.bytecode.NumericValue;
import com.lorrezo.android.mist.flex.node.DisplayFlexNode;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.text.DisplayTextNode;
import com.lorrezo.android.mist.flex.node.text.SpannableHelper;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements MeasureImpl so flex layout calls measure and baseline on this node; the fields below
 * hold parsed attribute state between parsing and binding to a view.
 */
public class  DisplayTextInputNode extends DisplayNode implements DisplayFlexNode.MeasureImpl {

    private static final String logTag = MistEditText.class.getSimpleName();
    /**
     * Static, and rewritten by the textSize initializer each time a node is built, so it holds 14
     * times the density of the node built last.
     */
    private static float defaultFontSize;

    private String placeholder;
    private String value; // 设置输入框的内容
    private String fontName;
    /**
     * Created lazily on the first measure call and reused afterwards.
     */
    private Paint measurePaint;
    /**
     * Integer.MIN_VALUE means never set; the cursor and selection parsers only ever store
     * non-negative values in these three fields.
     */
    private int selectionStart = Integer.MIN_VALUE;
    private int selectionEnd = Integer.MIN_VALUE;
    private int cursorPosition = Integer.MIN_VALUE;
    /**
     * Each pending flag is set by its parser and cleared by the matching apply step; valuePending
     * also stays true while a new value is written into the view, which keeps that write from
     * sending on-input outside AppX mode.
     */
    private boolean valuePending = false;
    private boolean selectionStartPending = false;
    private boolean selectionEndPending = false;
    private boolean cursorPending = false;

    private int textColor = Color.BLACK;
    private int fontStyle = 0;
    private int alignment = Gravity.LEFT;
    private int verticalAlignment = Gravity.CENTER_VERTICAL; // 输入框内部文本的垂直排版
    private int placeholderColor = Color.LTGRAY;
    private boolean enabled = true;
    private int maxLength = 140; // 默认是140
    private boolean autoFocusPending = false;
    private boolean autoFocus = false; // 是否自动聚焦
    private MistInputType inputType = MistInputType.TEXT; // 设置输入框为什么类型，text|number|idcard|digit
    private boolean password = false; // 是否密文显示
    private int imeOptions = 0; // 设置键盘右下角按钮的操作展示
    /**
     * Name of the chosen confirm type, sent as action in on-confirm event detail; empty until a
     * confirm-type attribute is parsed.
     */
    private String confirmAction = "";
    /**
     * Label for the keyboard action button; while null, applyAttributes sets no label.
     */
    private String imeActionLabel = null;
    private boolean confirmHold = false; // 点击 完成 按钮时 是否保持键盘不收起
    private String regexFilter = null; // 可以传入相关正则，过滤非法输入
    /**
     * Characters inserted by the latest text change, captured in onTextChanged and sent as char
     * with on-input; empty after a pure deletion.
     */
    private String inputChar = "";
    /**
     * Null means no ellipsizing; set from ellipsize-mode.
     */
    private TruncateAt truncateAt = null;
    private boolean phoneMode = false;
    /**
     * Default size in pixels is 14 times density, rounded: density 3 gives 42. The same expression
     * also stores the unrounded 14 times density into the static defaultFontSize.
     */
    private int textSize = Math.round(defaultFontSize = 14 * density);

    /**
     * Registers this node as its own measurer, so the flex layout sizes it with measure.
     */
    public DisplayTextInputNode(MistContext mistContext) {
        super(mistContext, true);
        flexNode.setMeasureImpl(this);
    }

    /**
     * Builds an InputType mask from inputType and password, then layers on extra filters and, in
     * phone mode, a key listener. It runs from applyAttributes after the length filter is in
     * place, so the ID-card and regex filters are added alongside it rather than replacing it.
     */
    private void applyInputType(MistEditText editText) {
        int type;
        switch(inputType) {
            case TEXT:
                // Example: with password true this is TYPE_CLASS_TEXT with the password variation;
                // with password false it is plain TYPE_CLASS_TEXT.
                type = (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0) | InputType.TYPE_CLASS_TEXT;
                break;
            case NUMBER:
                type = InputType.TYPE_CLASS_NUMBER | (password ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0);
                break;
            case ID_CARD:
                // Capitals are requested so a final X comes out upper case; the IdCardInputFilter
                // added below is what actually limits the characters.
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0);
                break;
            case DIGIT:
                // DIGIT differs from NUMBER only by the decimal flag, which lets a decimal point
                // be typed.
                type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | (password ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0);
                break;
            default:
                type = (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0) | InputType.TYPE_CLASS_TEXT;
                break;
        }
        // The input type is set only when it differs; the filters are appended on every bind.
        if (editText.getInputType() != type) {
            editText.setInputType(type);
        }
        if (inputType == MistInputType.ID_CARD) {
            List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
            filters.add(new IdCardInputFilter()); // 增加身份证号输入的过滤器
            editText.setFilters(filters.toArray(new InputFilter[0]));
        }
        if (!TextUtils.isEmpty(regexFilter)) {
            // 追加正则过滤器
            List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
            filters.add(new RegexInputFilter(regexFilter));
            editText.setFilters(filters.toArray(new InputFilter[0]));
        }

        // 手机号模式：只接受数字和空格
        if (phoneMode) {
            // setKeyListener takes the input type from the listener's getInputType, so in phone
            // mode the field ends up with TYPE_CLASS_PHONE whatever mask was set above.
            editText.setKeyListener(new NumberKeyListener() {
                @Override
                public int getInputType() {
                    return android.text.InputType.TYPE_CLASS_PHONE;
                }
                @Override
                protected char[] getAcceptedChars() {
                    return "0123456789 ".toCharArray();
                }
            });
            logDebug("---input-method---" + "applyInputType-----------------------------------------------");
            logDebug("---input-method---" + "inputType--" + type);
        }

        if (password) {
            // 输入框设置密文显示
            editText.setTransformationMethodKeepCursor(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Attribute names are looked up in the static attributeParsers table shared by all instances.
     */
    @Override
    public ParserResolver getResolver() {
        return attributeParsers;
    }

    /**
     * Pushes every parsed display attribute onto the view. It runs on each getViewInternal call,
     * so settings left on a reused view, such as its filters, are overwritten from this node's
     * fields.
     */
    private void applyAttributes(final MistEditText editText) {
        // Starts from no filters, so filters added by an earlier bind of the same view are
        // dropped.
        editText.setFilters(new InputFilter[0]);
        // The font-style index picks the base typeface; a resolvable fontName then replaces it,
        // and one that resolves to no typeface leaves the style typeface in place.
        editText.getPaint().setTypeface(DisplayTextNode.getTypeface(fontStyle));
        if(!TextUtils.isEmpty(fontName)){
            Typeface typeface = SpannableHelper.resolveFont(editText.getContext(), fontName).typeface;
            if(typeface != null) {
                editText.setTypeface(typeface);
            }
        }
        editText.setTextColor(textColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Horizontal and vertical gravity are combined in one mask, e.g. RIGHT | CENTER_VERTICAL;
        // TEXT_ALIGNMENT_GRAVITY makes text alignment follow that gravity.
        editText.setGravity(alignment | verticalAlignment);
        editText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);

        if(!TextUtils.isEmpty(placeholder)){
            editText.setHint(placeholder);
        }
        // Applied even without a placeholder; light gray unless a placeholder color was parsed.
        editText.setHintTextColor(placeholderColor);
        editText.setEnabled(enabled);
        if(enabled) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        }
        // maxLength 0 allows no input at all; a negative value, reachable only from a numeric
        // maxlength attribute, removes the length limit.
        if (maxLength >= 0){
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }else {
            editText.setFilters(new InputFilter[0]);
        }
        editText.setCursorVisible(true);
        editText.setMaxLength(maxLength);
        // While autoFocus stays true this runs on every bind; focus and the soft keyboard are
        // requested 50 ms later, after this bind has returned.
        if (autoFocus) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        logDebug("---input-method---" + "----------------------------------------------------");
                    }
                }
            }, 50);
        }

        // Every field is single line; no multi-line mode is offered here.
        editText.setSingleLine();
        applyInputType(editText);
        // imeOptions stays 0 until a confirm-type attribute is parsed; any parsed confirm-type,
        // even an unknown one, sets an action and a label.
        editText.setImeOptions(imeOptions);
        if (!TextUtils.isEmpty(imeActionLabel)) {
            editText.setImeActionLabel(imeActionLabel, imeOptions);
        }
        editText.setTruncateAtInNonEditMode(truncateAt);
    }

    /**
     * IME_NULL is the action id the editor listener receives for an Enter key press rather than an
     * action button, so Enter never sends a confirm event.
     */
    private boolean isConfirmConsumed(TextView v, int actionId, KeyEvent event) {
        // A true result, here or from confirmHold, marks the action handled: no confirm event
        // fires and the keyboard stays open.
        return confirmHold || actionId == EditorInfo.IME_NULL;
    }

    /**
     * Installs a new focus listener, text watcher and editor action listener on each bind, so a
     * reused view reports to this node. A null view is skipped.
     */
    private void bindListeners(final MistEditText editText) {
        if (editText == null) {
            return;
        }

        // 监听获取/失去焦点
        editText.setOnFocusChangeListener(new FocusChangeListener(this, editText));
        // 监听 输入状态变化
        editText.clearTextWatcher();// 先清空之前的
        editText.setTextWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if(phoneMode){
                    // 只保留数字，按 3-4-4 分组
                    String text = editable.toString();
                    String newStr = text.replaceAll("[^0-9]+", "");

                    // Example: pasting "138-1234-5678x" keeps 13812345678 and becomes "138 1234
                    // 5678"; "1381" becomes "138 1"; digits past the eleventh are dropped, and
                    // three or fewer digits stay ungrouped.
                    if (newStr.length() > 3) {
                        if (newStr.length()<=7){
                            newStr = newStr.substring(0, 3) + " " +
                                    newStr.substring(3, Math.min(newStr.length(), 7) );

                        }else {
                            newStr = newStr.substring(0, 3) + " " +
                                    newStr.substring(3, 7) + " " +
                                    newStr.substring(7, Math.min(newStr.length(), 11));
                        }

                    }

                    // editable.replace calls afterTextChanged again; the second pass finds the
                    // text already formatted, so the guard stops the recursion there. Only that
                    // second pass stores the text and sends the input event.
                    if (!newStr.equals(text)) {
                         editable.replace(0,editable.length(),newStr);
                         return;
                    }
                    editText.setStoredText(text);

                }else{
                    // Outside phone mode the text is stored exactly as typed; this stored copy is
                    // what getEventData sends as value.
                    String oldText = editText.getStoredText();
                    String newText = editable.toString();

                    // Returning here also skips the input event, so text that already matches
                    // getStoredText sends nothing.
                    if (TextUtils.equals(newText, oldText)) {
                        return; //说明用户输入的字符 和接口中拿到的字符内容一致
                    }
                    editText.setStoredText(newText);

                }

                // In AppX mode text written by code is recognized by the view's updatingText flag;
                // otherwise by valuePending, which applyPendingValue keeps true until its
                // updateText call returns.
                if (getMistContext().isAppXEnabled()) {
                    //用户代码修改引起的值变化，不应该触发事件
                    if (!editText.updatingText) {
                        triggerEvent(editText, "onInput", null);
                        logDebug("---value---" + "afterTextChanged--------------------------------------------");
                        logDebug("---value---" + "triggerTemplateEvent: onInput");
                    }
                } else {

                    //用户代码修改引起的值变化，不应该触发事件
                    if (!valuePending) {
                        triggerEvent(editText, "on-input", null);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Example: typing "5" at index 3 gives start 3, count 1 and inputChar "5"; a
                // deletion gives count 0 and an empty string.
                inputChar = charSequence.subSequence(start, count + start).toString();
            }
        });
        // 监听点击确认按钮
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isConfirmConsumed(v, actionId, event)) {
                    return true;
                }

                // The confirm event name is camel case in AppX mode and hyphenated otherwise;
                // getEventData adds the action only for the hyphenated name.
                if (getMistContext().isAppXEnabled()) {
                    LogUtil.debug("Mist.Event.onConfirm");
                    triggerEvent(editText, "onConfirm", null);
                } else {
                    triggerEvent(editText, "on-confirm", null);
                }

                return false;// 会调用隐藏键盘
            }
        });
    }

    /**
     * Applies a cursor position parsed since the last apply. The view's left offset holds the last
     * position applied, so an equal position is skipped; the flag is cleared either way.
     * FocusRunnable also calls this after the field gains focus.
     */
    void applyPendingCursor(MistEditText editText) {
        if (! cursorPending) {
            return;
        }
        cursorPending = false;

        final int before = editText.getLeftOffset();
        final int after = cursorPosition;
        if (before == after) {
            return;
        }

        editText.setLeftOffset(cursorPosition);
        editText.updateCursor(cursorPosition);
    }

    /**
     * Order matters: the value goes first so selection and cursor land in the new text, and
     * applyPendingValue reads cursorPending before applyPendingCursor clears it.
     */
    private void applyPending(MistEditText editText) {
        applyPendingValue(editText);
        applyPendingSelection(editText);
        applyPendingCursor(editText);
    }

    /**
     * Waits until both a start and an end have been parsed; a lone selection-start stays pending
     * until a selection-end arrives. A start past the end clears both flags and applies nothing.
     * The view's top and right offsets hold the last applied pair: stored 2,5 with a new pair 2,8
     * keeps top 2, sets right 8 and selects 2 to 8.
     */
    void applyPendingSelection(MistEditText editText) {
        if (selectionStartPending && selectionEndPending) {
            selectionStartPending = false;
            selectionEndPending = false;

            if (selectionStart > selectionEnd)
                return;

            int topOffset = editText.getTopOffset();
            int rightOffset = editText.getRightOffset();
            boolean topChanged = topOffset != selectionStart;
            boolean rightChanged = rightOffset != selectionEnd;

            if (!topChanged && !rightChanged) {
                return;
            }
            int top = topChanged ? selectionStart : topOffset;
            int right = rightChanged ? selectionEnd : rightOffset;
            editText.setTopOffset(top);
            editText.setRightOffset(right);
            editText.updateSelection(top, right);
        }
    }

    /**
     * Three outcomes: the value equals what was last stored, so only the cursor is restored; the
     * view already shows it, so only the stored copy is updated; otherwise the stored text is set
     * before updateText, so the watcher, outside phone mode, finds equal text and returns early
     * without an input event.
     */
    private void applyPendingValue(MistEditText editText) {
        if (!valuePending) {
            editText.restoreCursor();// 恢复光标位置
            return;
        }

        // value is non-null here: TextValueParser assigns it in the same step that sets
        // valuePending.
        String appliedValue = editText.getStoredText();
        if (value.equals(appliedValue)) {
            // 与上次设置的值相同，不再重复设置
            editText.restoreCursor();// 恢复光标位置
            valuePending = false;
            return;
        }

        String current = editText.getText().toString();
        if (TextUtils.equals(current, value)) {
            // 说明本身就跟当前显示的值一样
            editText.setStoredText(value);
            editText.restoreCursor();// 恢复光标位置
            valuePending = false;
            return;
        }
        editText.setStoredText(value);
        editText.updateText(value, !cursorPending);
        // Cleared only after updateText returns, so the watcher's non-AppX path still sees it true
        // and sends no on-input for this write.
        valuePending = false;
    }


    @Override
    public Object getNodeType() {
        return MistEditText.class;
    }

    /**
     * Only event names are found here; attribute names go through getResolver and
     * attributeParsers.
     */
    @Override
    protected StyleParser findStyleParser(String name) {
        return eventParsers.get(name);
    }

    @Override
    protected View createDefaultView(Context context) {
        return new MistEditText(context);
    }

    /**
     * Reuses or creates the MistEditText through the base class, sets padding from flex layout as
     * left, top, right, bottom, then applies attributes, listeners and pending state. Listeners
     * are bound before pending state, so writing a pending value runs through the new watcher,
     * whose guards keep it from sending an input event.
     */
    @Override
    public View getViewInternal(Context context, ViewGroup parent, View view) {
        logDebug("---getView-------------------------------------------------------------------------");
        MistEditText editText = (MistEditText) super.getViewInternal(context, parent, view);
        editText.setPadding(
                flexNode.paddingPx(0, density),
                flexNode.paddingPx(1, density),
                flexNode.paddingPx(2, density),
                flexNode.paddingPx(3, density)
        );

        applyAttributes(editText);
        bindListeners(editText);
        applyPending(editText);
        return editText;
    }

    @Override
    public View getViewWithReuse(Context context, ViewGroup parent, View prev) {
        return getViewWithLifecycle(context, parent, prev);
    }

    /**
     * The container context must be a ViewGroup, since it is cast to one; no earlier view is
     * passed for reuse.
     */
    @Override
    public Object createContent(Context context, ContainerContext containerContext) {
        return getViewInternal(context, (ViewGroup) containerContext, null);
    }

    /**
     * Ignores the size limits and returns a fixed estimate: height is text size plus font spacing,
     * divided by density, and width is nine times that height. Example with density 2, textSize 28
     * and a reported font spacing of 10: height (28 + 10) / 2 = 19, width 171.
     */
    @Override
    public float[] measure(float maxWidth, float maxHeight) {
        if (measurePaint == null) {
            measurePaint = new Paint();
        }
        measurePaint.setTextSize(textSize / density);
        float w = (textSize + measurePaint.getFontSpacing()) / density * 9;
        float h = (textSize + measurePaint.getFontSpacing()) / density;
        return new float[] {w, h};
    }

    @Override
    public float baseline(float boundingWidth, float boundingHeight) {
        return 0;
    }

    // 事件详情中携带输入框当前的值
    @Override
    public TemplateObject getEventData(NodeEvent event) {
        TemplateObject detail = new TemplateObject();
        // The value sent is what getStoredText returns, or an empty string when that is null.
        if (event.view instanceof MistEditText) {
            String currentValue = ((MistEditText) event.view).getStoredText();
            detail.put("value", currentValue != null ? currentValue : "");
            logDebug("---value---" + "createEventDetail---------------------------------------------------");
            logDebug("---value---" + "value---" + currentValue);
        }

        if("on-confirm".equals(event.eventName)){
            detail.put("action", confirmAction);
        }else if("on-input".equals(event.eventName)){
            detail.put("char", inputChar);
        }

        return detail;
    }

    // 用于给 ParserResolver 处理 属性赋值
    private static ParserResolver attributeParsers = new ParserResolver(){
        Map<String, StyleParser<? extends DisplayNode>> parsers = new HashMap<String,  StyleParser<? extends DisplayNode>>(){{
            put("color", new ColorParser());
            put("font-size", new FontSizeParser());
            put("font-name", new FontNameParser());
            put("font-style", new FontStyleParser());
            put("alignment", new AlignmentParser());
            put("vertical-alignment", new VerticalAlignmentParser());
            put("placeholder-color", new PlaceholderColorParser());
            put("font-family", new FontNameParser());//别名
            put("placeholder", new PlaceholderParser());
            put("text", new TextValueParser()); //别名
            put("value", new TextValueParser());
            put("placeholder-style", new PlaceholderStyleParser());
            put("maxlength", new MaxLengthParser());
            put("focus", new FocusParser());
            put("value-type", new InputTypeParser());
            put("password", new PasswordParser());
            put("disabled", new DisabledParser());
            put("confirm-type", new ConfirmTypeParser());
            put("confirm-hold", new BooleanAttributeParser());
            put("regex-filter", new RegexFilterParser());
            put("cursor", new CursorParser());
            put("selection-start", new SelectionStartParser());
            put("selection-end", new SelectionEndParser());
            put("phone", new PhoneParser());
            put("ellipsize-mode", new EllipsizeModeParser());
        }};

        @Override
        public StyleParser getParser(String key) {
            return parsers.get(key);
        }
    };

    // 用于给 bindingHelper 处理 事件绑定
    static private HashMap<String, StyleParser<? extends DisplayNode>> eventParsers = new HashMap<String, StyleParser<? extends DisplayNode>>(){{
        put("on-focus", new EventParser());
        put("on-blur", new EventParser());
        put("on-input", new EventParser());
        put("on-confirm", new EventParser());
        put("on-end", new EventParser());
    }};

    /**
     * Maps head, tail and middle to START, END and MIDDLE; any other string clears ellipsizing,
     * and a non-string leaves the current setting.
     */
    static class EllipsizeModeParser implements StyleParser<DisplayTextInputNode>{
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            if (value instanceof String) {
                String ellipsizeMode = (String) value;
                switch(ellipsizeMode) {
                    case "head":
                        attrHolder.truncateAt = TruncateAt.START;
                        break;
                    case "tail":
                        attrHolder.truncateAt = TruncateAt.END;
                        break;
                    case "middle":
                        attrHolder.truncateAt = TruncateAt.MIDDLE;
                        break;
                    default:
                        attrHolder.truncateAt = null;
                        break;
                }
            }
        }
    }

    /**
     * Stores the pattern text only; it is compiled into a new RegexInputFilter on each bind, and
     * an invalid pattern makes Pattern.compile throw at that point.
     */
    static class RegexFilterParser implements StyleParser<DisplayTextInputNode>{
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            if (value instanceof String) {
                attrHolder.regexFilter = (String)value;
            }
        }
    }

    /**
     * Accepts a number, truncated to int (3.7 gives 3), or a numeric string; any other type keeps
     * the MIN_VALUE sentinel, which like any negative value is ignored and leaves the current
     * cursor alone. A non-numeric string makes parseInt throw.
     */
    public static class CursorParser implements StyleParser<DisplayTextInputNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            int cursor = Integer.MIN_VALUE;
            if (value instanceof Number) {
                cursor = ((Number)value).intValue();
            } else if (value instanceof String) {
                cursor = Integer.parseInt(String.valueOf(value));
            }

            if (cursor < 0) { // 小于零
                return;
            }

            attrHolder.cursorPosition = cursor;
            attrHolder.cursorPending = true;

            logDebug("---value---" + "CursorParser------------------------------------------------");
            logDebug("---value---" + "cursor---" + attrHolder.cursorPosition);
        }
    }

    /**
     * Same rules as CursorParser; sets only the start half, which applyPendingSelection holds
     * until an end is also pending.
     */
    public static class SelectionStartParser implements StyleParser<DisplayTextInputNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            int selectionStart = Integer.MIN_VALUE;
            if (value instanceof Number) {
                selectionStart = ((Number)value).intValue();
            } else if (value instanceof String) {
                selectionStart = Integer.parseInt(String.valueOf(value));
            }

            if (selectionStart < 0) { // 小于零
                return;
            }

            attrHolder.selectionStart = selectionStart;
            attrHolder.selectionStartPending = true;
        }
    }

    /**
     * Same rules for the end index; a negative end leaves any pending start waiting.
     */
    public static class SelectionEndParser implements StyleParser<DisplayTextInputNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            int selectionEnd = Integer.MIN_VALUE;
            if (value instanceof Number) {
                selectionEnd = ((Number)value).intValue();
            } else if (value instanceof String) {
                selectionEnd = Integer.parseInt(String.valueOf(value));
            }

            if (selectionEnd < 0) { // 小于零
                return;
            }

            attrHolder.selectionEnd = selectionEnd;
            attrHolder.selectionEndPending = true;

            logDebug("---value---" + "SelectionEndParser--------------------------------------------------");
            logDebug("---value---" + "selectionEnd---" + attrHolder.selectionEnd);
        }
    }

    /**
     * Accepts a Boolean or a string, the latter true only for "true" in any letter case; other
     * types keep the current mode.
     */
    public static class PhoneParser implements StyleParser<DisplayTextInputNode>{
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            if (value instanceof Boolean) {
                attrHolder.phoneMode = (Boolean)value;
            } else if (value instanceof String) {
                attrHolder.phoneMode = Boolean.parseBoolean(String.valueOf(value));
            }
        }
    }

    /**
     * Sets confirmHold, with the same Boolean or string rules as PhoneParser.
     */
    public static class BooleanAttributeParser implements StyleParser<DisplayTextInputNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            if (value instanceof Boolean) {
                attrHolder.confirmHold = (Boolean)value;
            } else if (value instanceof String) {
                attrHolder.confirmHold = Boolean.parseBoolean(String.valueOf(value));
            }
        }
    }


    /**
     * Any value other than one of the five known strings falls back to done with its label, so
     * imeOptions is never left 0 once this parser has run. Both maps share the same keys.
     */
    public static class ConfirmTypeParser implements StyleParser<DisplayTextInputNode>{
        static Map<String, Integer> actionCodes = new HashMap<String, Integer>(){{
            put("done", EditorInfo.IME_ACTION_DONE);
            put("go", EditorInfo.IME_ACTION_GO);
            put("next", EditorInfo.IME_ACTION_NEXT);
            put("search", EditorInfo.IME_ACTION_SEARCH);
            put("send", EditorInfo.IME_ACTION_SEND);
        }};

        static Map<String, String> actionLabels = new HashMap<String, String>(){{
            put("done", "完成");
            put("go", "前往");
            put("next", "下一个");
            put("search", "搜索");
            put("send", "发送");
        }};
        @Override
        public void parse(String key, Object value, DisplayTextInputNode node) {
            if (!(value instanceof String && actionCodes.containsKey(value))) {
                node.imeOptions = EditorInfo.IME_ACTION_DONE;
                node.imeActionLabel = "完成";
                node.confirmAction ="done";
            }else {
                node.confirmAction =(String)value;
                node.imeOptions = actionCodes.get(value);
                node.imeActionLabel = actionLabels.get(value);

            }
        }
    }


    /**
     * Unknown or non-string values reset the type to TEXT rather than keeping the previous one.
     */
    public static class InputTypeParser implements StyleParser<DisplayTextInputNode>{
        static Map<String, MistInputType> typeMap = new HashMap<String, MistInputType>(){{
            put("text", MistInputType.TEXT);
            put("number", MistInputType.NUMBER);
            put("idcard", MistInputType.ID_CARD);
            put("digit", MistInputType.DIGIT);
        }};

        @Override
        public void parse(String key, Object value, DisplayTextInputNode node) {
            if(value instanceof String && typeMap.containsKey(value)){
                node.inputType = typeMap.get(value);
            }else {
                node.inputType = MistInputType.TEXT;
            }
        }
    }

    /**
     * Same Boolean-or-string rules; applyInputType reads the flag for both the input-type
     * variation and the password transformation.
     */
    public static class PasswordParser implements StyleParser<DisplayTextInputNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            if (value instanceof Boolean) {
                attrHolder.password = (Boolean)value;
            } else if (value instanceof String) {
                attrHolder.password = Boolean.parseBoolean(String.valueOf(value));
            }
        }
    }

    /**
     * Inverts the attribute: true, or the string "TRUE" in any case, makes enabled false.
     */
    public static class DisabledParser implements StyleParser<DisplayTextInputNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            if (value instanceof Boolean) {
                attrHolder.enabled = !(Boolean)value;
            } else if (value instanceof String) {
                attrHolder.enabled = !(Boolean.parseBoolean(String.valueOf(value)));
            }
        }
    }

    public static class FocusParser implements StyleParser<DisplayTextInputNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            if (value instanceof Boolean) {
                attrHolder.autoFocus = (Boolean)value;
            } else if (value instanceof String) {
                attrHolder.autoFocus = Boolean.parseBoolean(String.valueOf(value));
            }
        }
    }

    /**
     * A Number is used as is, so 0 blocks all input and a negative number removes the limit; a
     * string is parsed and a negative result falls back to 140, as does any other type. Example:
     * "20" gives 20, "-1" gives 140, the number -1 gives no limit. A non-numeric string makes
     * parseInt throw.
     */
    static class MaxLengthParser implements StyleParser<DisplayTextInputNode>{
        @Override
        public void parse(String key, Object value, DisplayTextInputNode node) {
            if (value instanceof Number) {
                node.maxLength = ((Number)value).intValue();
            } else if (value instanceof String) {
                int maxlen = Integer.parseInt(String.valueOf(value));
                if(maxlen >=0){
                    node.maxLength = maxlen;
                }else {
                    node.maxLength = 140;
                }
            } else {
                node.maxLength = 140;
            }
    }
    }


    /**
     * Example: "font-size: 12px; COLOR: #cccccc" splits into two declarations; the second matches
     * color case-insensitively and sets placeholderColor from "#cccccc", while every other
     * declaration is ignored.
     */
    public static class PlaceholderStyleParser implements StyleParser<DisplayTextInputNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            if (!(value instanceof String)) {
                return;
            }

            String placeholderStyle = (String) value;
            // 只处理其中的 color 属性，例如 placeholder-style="color: #cccccc"
            if (!TextUtils.isEmpty(placeholderStyle)) {
                String[] properties = placeholderStyle.split(";\\s*");
                for (String property : properties) {
                    if (property != null) {
                        String[] parts = property.trim().split(":\\s*");
                        if (parts.length > 1 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                            if ("color".equalsIgnoreCase(parts[0])) {
                                attrHolder.placeholderColor = FlexParseUtil.parseColorOrDefault(parts[1], attrHolder.getMistContext().isAppXEnabled());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-string clears the placeholder to empty, and applyAttributes sets a hint only for a
     * non-empty placeholder.
     */
    static class PlaceholderParser implements StyleParser<DisplayTextInputNode>{
        @Override
        public void parse(String key, Object value, DisplayTextInputNode node) {
            node.placeholder = value instanceof String ? (String)value : "";
        }
    }


    /**
     * A number becomes text through String.valueOf, so 12 gives "12" but a Double 12.0 gives
     * "12.0"; any other type, null included, is ignored and sets nothing pending.
     */
    static class TextValueParser implements StyleParser<DisplayTextInputNode>{
        @Override
        public void parse(String key, Object value, DisplayTextInputNode node) {
            String text = null;
            if(value instanceof String){
                text = (String)value;
            }else if(value instanceof Number){
                text = String.valueOf(value);
            } else {
                return;
            }
            node.value = text;
            node.valuePending = true;
            logDebug("---value---" + "TextAttributeParser-------------------------------------------------");
            logDebug("---value---" + "value---" + node.value);
        }
    }

    /**
     * Only a string is parsed; any other type is logged and the color kept.
     */
    static class PlaceholderColorParser implements StyleParser<DisplayTextInputNode>{
        @Override
        public void parse(String key, Object value, DisplayTextInputNode node) {
            if (value instanceof String) {
                node.placeholderColor = FlexParseUtil.parseColorOrDefault((String)value, node.getMistContext().isAppXEnabled());
            } else {
                LogUtil.debug("attr:" + key+" value:" + JSON.toJSONString(value));
            }
        }
    }

    /**
     * A number other than the three listed leaves the alignment unchanged, while a value that is
     * neither such a number nor top, center or bottom resets it to TOP in AppX mode and
     * CENTER_VERTICAL otherwise.
     */
    static class VerticalAlignmentParser implements StyleParser<DisplayTextInputNode> {
        static Map<String, Integer> alignmentValues = new HashMap<String, Integer>(){{
            put("top", Gravity.TOP);
            put("center", Gravity.CENTER_VERTICAL);
            put("bottom", Gravity.BOTTOM);
        }};

        @Override
        public void parse(String key, Object value, DisplayTextInputNode node) {
            if (value instanceof Number) {
                int intVal = ((Number)value).intValue();
                // 数值形式的垂直对齐常量
                switch (intVal) {
                    case 520:
                        node.verticalAlignment = Gravity.TOP;
                        break;

                    case 502:
                        node.verticalAlignment = Gravity.CENTER_VERTICAL;
                        break;

                    case 521:
                        node.verticalAlignment = Gravity.BOTTOM;
                        break;
                }
            } else if (alignmentValues.containsKey(value)) {
                node.verticalAlignment = alignmentValues.get(value);
            } else {
                node.verticalAlignment = node.getMistContext().isAppXEnabled() ? Gravity.TOP : Gravity.CENTER_VERTICAL;
            }
        }
    }


    /**
     * Any value outside left, center and right, a non-string included, resets to LEFT.
     */
    static class AlignmentParser implements StyleParser<DisplayTextInputNode> {
        static Map<String, Integer> alignmentCodes = new HashMap<String, Integer>(){{
            put("left", Gravity.LEFT);
            put("center", Gravity.CENTER_HORIZONTAL);
            put("right", Gravity.RIGHT);
        }};

        @Override
        public void parse(String key, Object value, DisplayTextInputNode node) {
            if (alignmentCodes.containsKey(value)) {
                node.alignment = alignmentCodes.get(value);
            } else {
                node.alignment = Gravity.LEFT;
            }
        }
    }

    /**
     * The position in STYLES, from 0 for normal to 3 for bold-italic, is what
     * DisplayTextNode.getTypeface receives, so the order must not change; unknown values give 0.
     */
    static class FontStyleParser implements StyleParser<DisplayTextInputNode> {
        static final String[] STYLES = new String[]{ "normal", "bold", "italic", "bold-italic"};
        static final HashMap<String, Integer> styleIndex = new HashMap<String, Integer>(){{
            for (int i = 0; i < STYLES.length; i++) {
                put(STYLES[i], i);
            }
        }};

        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            if (styleIndex.containsKey(value)) {
                attrHolder.fontStyle = styleIndex.get(value);
            } else {
                attrHolder.fontStyle = 0;
            }
        }
    }

    /**
     * Any value is turned into a string, so null becomes the text "null", which applyAttributes
     * then tries to resolve as a font name.
     */
    static class FontNameParser implements StyleParser<DisplayTextInputNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextInputNode attrHolder) {
            attrHolder.fontName = String.valueOf(value);
        }
    }

    /**
     * A NumericValue, a plain number or a length string is turned into a FlexValue, converted to
     * pixels with density through FlexValue.toInt, and rounded up before being stored.
     */
    static class FontSizeParser implements StyleParser<DisplayTextInputNode>{
        @Override
        public void parse(String key, Object value, DisplayTextInputNode node) {
            float textSizeValue = (float) FlexValue.toInt(value instanceof NumericValue ?
                FlexParseUtil.parseBytecodeValue((NumericValue) value, node.getMistContext().isAppXEnabled()) :
                (value instanceof Number ?
                FlexValue.fromDouble(((Number)value).floatValue()) :
                FlexParseUtil.parseLength(
                String.valueOf(value), FlexValue.encode(14.0, 1), node.getMistContext().isAppXEnabled())),
                node.density);
            node.textSize = (int) Math.ceil(textSizeValue);

        }
    }

    /**
     * Only a string changes textColor; other types are logged and ignored.
     */
    public static class ColorParser implements StyleParser<DisplayTextInputNode>{
        @Override
        public void parse(String key, Object value, DisplayTextInputNode button) {
            if (value instanceof String) {
                button.textColor = FlexParseUtil.parseColorOrDefault((String)value, button.getMistContext().isAppXEnabled());
            } else {
                LogUtil.debug("attr:"+key+" value:"+ JSON.toJSONString(value));
            }
        }
    }

    private static void logDebug(String text) {
    }

    /**
     * Validates the whole text the edit would produce, not just the inserted characters, so the
     * pattern must describe the full field content.
     */
    static class RegexInputFilter implements InputFilter {
        Pattern pattern;

        RegexInputFilter(String regex){
            pattern = Pattern.compile(regex);
        }

        @Override
        public CharSequence filter(
                CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 说明：按替换后的完整文本校验
            try {
                // The candidate text is dest with the range dstart to dend replaced by source.
                String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                Matcher m = pattern.matcher(text);
                // 要求匹配延续到输入末尾
                if (!m.find() || !m.hitEnd()) {
                    return "";//非法输入
                } else {
                    return source; //合法不做处理，返回原始内容
                }
            } catch (Throwable err) {
                LogUtil.error("error occur while filter input by regex:" + pattern.pattern() + " input=" + source, err);
                return "";//非法输入
            }
        }
    }

    // 身份证号输入过滤器：{数字}[17个]{数字|x|X}
    static class IdCardInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int destLen = dest.length();
            // Caps the total length at 18: with 17 characters kept outside the replaced range,
            // len is 1; with 18 kept it is 0 or less, the loop never runs and the empty result
            // drops the insertion. Only the room left is read from source, from index start.
            int len = Math.min(end - start, 18 - destLen + dend - dstart);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; ++i) {
                char c = source.charAt(start + i);
                if (c >= '0' && c <= '9') {
                    sb.append(c);
                } else if (dstart + sb.length() == 17 && (c == 'x' || c == 'X')) {
                    sb.append(c);
                }
            }
            return sb;
        }
    }

    /**
     * Set by InputTypeParser from text, number, idcard and digit; applyInputType turns each into
     * an InputType mask.
     */
    enum MistInputType {
        TEXT,
        NUMBER,
        ID_CARD,
        DIGIT,
    }
}
