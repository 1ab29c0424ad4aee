/*
 * Binds a text-input node to an editable text view. obtainView pads the view, then applies
 * styling, then binds listeners, then pushes pending property values, in that order. Values come
 * from the node's data holder. Its textSet, selectionStartSet/selectionEndSet and cursorSet flags
 * mark values not yet pushed to the view, and each sync step clears them when it acts. User edits
 * flow back through a text watcher that keeps the view's stored text and fires "on-input". Focus
 * and editor actions fire "on-focus", "on-blur" and "on-confirm". dispatchEvent wraps the stored
 * text in an event detail for each of these events.
 */
package me.ele.dynamic.mistx.render.edit;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.edit.MistEditText;
import com.lorrezo.android.mist.flex.node.text.SpannableHelper;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.ViewNode;

public class TextInputRenderer extends DisplayNodeRenderer {

    /**
     * A single shared instance. The methods shown keep per-view state only on the node's
     * properties and the view.
     */
    public static TextInputRenderer INSTANCE4 = new TextInputRenderer();
    private static final String TAG = TextInputRenderer.class.getSimpleName();

    @Override
    public Object getViewClass(ViewNode v) {
        return "mist-text-input";
    }

    @Override
    public View createDefaultView(Context context, ViewNode v) {
        return new MistEditText(context);
    }

    @Override
    public View obtainView(Context context, ViewNode n, ViewGroup parent, View snapshotView) {
        MistEditText view = (MistEditText) super.obtainView(context, n, parent, snapshotView);
        // The four padding values are passed to setPadding as left, top, right and bottom, each
        // scaled by density and rounded. For example, 8 at density 2.75 gives 22 pixels.
        view.setPadding(Math.round(n.getPadding(0) * density), Math.round(n.getPadding(1) * density), Math.round(n.getPadding(2) * density), Math.round(n.getPadding(3) * density));
        applyStyle(view, n);
        bindListeners(view, n);
        applyProperties(view, (TextInputProperties) n.getDataHolder());
        return view;
    }

    /**
     * Text goes first, then the selection and the cursor, which are placed against the text now
     * shown.
     */
    private void applyProperties(MistEditText view, TextInputProperties properties) {
        syncPendingText(view, properties);
        syncSelection(view, properties);
        applyCursor(view, properties);
        applyTruncation(view, properties);
    }

    protected void applyTruncation(MistEditText editText, TextInputProperties properties) {
        editText.setTruncateAtInNonEditMode(properties.ellipsizeMode);
    }

    /**
     * Has three outcomes: the text already matches what the view stores; the text matches what is
     * visible but not what is stored; or new text must be written. Example: if the properties hold
     * "abc" and the view stores "abc", only the cursor is restored.
     */
    private void syncPendingText(MistEditText editText, TextInputProperties properties) {
        if (!properties.textSet) {
            editText.restoreCursor();
            return;
        }
        // Skip when this text was already applied to the view
        String appliedText = editText.getStoredText();
        // text must be non-null whenever textSet is true.
        if (properties.text.equals(appliedText)) {
            editText.restoreCursor();
            properties.textSet = false;
            return;
        }
        if (TextUtils.equals(editText.getText().toString(), properties.text)) {
            editText.setStoredText(properties.text);
            editText.restoreCursor();
            properties.textSet = false;
            return;
        }
        editText.setStoredText(properties.text);
        // The second argument is true only when no explicit cursor is pending.
        editText.updateText(properties.text, !properties.cursorSet);
        // textSet is cleared only after updateText. If the watcher runs during updateText, it
        // still sees textSet as true and fires no "on-input" event.
        properties.textSet = false;
    }

    final void syncSelection(MistEditText editText, TextInputProperties properties) {
        // Both ends must be pending. If only one is pending, both flags stay set until the other
        // arrives.
        if (!properties.selectionStartSet || !properties.selectionEndSet) {
            return;
        }
        // The flags are cleared before the range check, so an inverted range such as 5 to 2 is
        // dropped rather than retried.
        properties.selectionStartSet = false;
        properties.selectionEndSet = false;
        if (properties.selectionStart > properties.selectionEnd) {
            return;
        }
        boolean startChanged = editText.getTopOffset() != properties.selectionStart;
        boolean endChanged = editText.getRightOffset() != properties.selectionEnd;
        if (!startChanged && !endChanged) {
            return;
        }
        // Only the ends that changed are taken from the properties. Example: if the view's offsets
        // are 2 and 4 and the properties ask for 2 and 7, then updateSelection(2, 7) runs.
        int start = startChanged ? properties.selectionStart : editText.getTopOffset();
        int end = endChanged ? properties.selectionEnd : editText.getRightOffset();
        editText.setTopOffset(start);
        editText.setRightOffset(end);
        editText.updateSelection(start, end);
    }

    final void applyCursor(MistEditText editText, TextInputProperties properties) {
        if (!properties.cursorSet) {
            return;
        }
        // The flag is consumed even when the view's offset already equals the cursor, in which
        // case nothing else happens.
        properties.cursorSet = false;
        boolean hasChange = editText.getLeftOffset() != properties.cursor;
        if (!hasChange) {
            return;
        }
        editText.setLeftOffset(properties.cursor);
        editText.updateCursor(properties.cursor);
    }

    private void applyStyle(MistEditText editText, ViewNode n) {
        TextInputProperties properties = (TextInputProperties) n.getDataHolder();
        // Filters from any earlier bind are cleared here. The length filter, the ID card filter
        // and the regex filter below are then added to this fresh list.
        editText.setFilters(new InputFilter[]{});
        if (!TextUtils.isEmpty(properties.fontName)) {
            Typeface typeface = SpannableHelper.resolveFont(editText.getContext(), properties.fontName).typeface;
            if (typeface != null) {
                editText.setTypeface(typeface);
            }
        }
        editText.setTextColor(properties.color);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, properties.fontSize);
        // The horizontal and vertical gravity flags are combined. Only an alignment of exactly
        // Gravity.CENTER selects centred text alignment; every other value lets text follow
        // gravity.
        editText.setGravity(properties.alignment | properties.verticalAlignment);
        if (properties.alignment == Gravity.CENTER) {
            editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            editText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        }
        // An empty placeholder leaves the view's current hint unchanged.
        if (!TextUtils.isEmpty(properties.placeholder)) {
            editText.setHint(properties.placeholder);
        }
        editText.setHintTextColor(properties.placeholderColor);
        editText.setEnabled(properties.enabled);
        // A disabled input is not made non-focusable here. Only the enabled case sets the focus
        // flags.
        if (properties.enabled) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        }
        // applyInputType, called at the end, sets its own computed type whenever that type differs
        // from this one.
        if (properties.typeChanged) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // A negative maxLength adds no length filter, but it is still passed to setMaxLength
        // below.
        if (properties.maxLength >= 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(properties.maxLength)});
        }
        editText.setCursorVisible(true);
        editText.setMaxLength(properties.maxLength);
        if (properties.focus) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            // Runs 50 ms later on the view's thread. If no input method service is returned, focus
            // is still requested but no keyboard is shown.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        logDebug("---input-method----------------------------------------------------");
                    }
                }
            }, 50);
        }
        applySingleLine(editText);
        applyInputType(editText, properties);
        applyImeOptions(editText, properties);
    }

    protected void applySingleLine(MistEditText editText) {
        editText.setSingleLine();
    }

    protected void applyImeOptions(MistEditText editText, TextInputProperties properties) {
        editText.setImeOptions(properties.confirmTypeId);
        if (!TextUtils.isEmpty(properties.confirmLabel)) {
            editText.setImeActionLabel(properties.confirmLabel, properties.confirmTypeId);
        }
    }

    protected void applyInputType(MistEditText editText, TextInputProperties properties) {
        int inputType;
        switch (properties.inputType) {
            case TEXT:
            default:
                // TEXT and any other value share this branch. Example: TEXT with password gives
                // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD.
                inputType = InputType.TYPE_CLASS_TEXT | (properties.password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0);
                break;
            case NUMBER:
                inputType = InputType.TYPE_CLASS_NUMBER | (properties.password ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0);
                break;
            case DIGIT:
                // Same as NUMBER, plus the decimal flag.
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | (properties.password ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0);
                break;
            case ID_CARD:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | (properties.password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0);
                break;
        }
        // setInputType runs only when the computed type differs from the current one. The ID card
        // and regex filters are added on every bind, on top of the length filter.
        if (editText.getInputType() != inputType) {
            editText.setInputType(inputType);
        }
        if (properties.inputType == TextInputProperties.MistInputType.ID_CARD) {
            // The filter is appended to the current array, so the length filter set in applyStyle
            // runs before it.
            List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
            filters.add(new IdCardInputFilter());
            editText.setFilters(filters.toArray(new InputFilter[0]));
        }
        if (!TextUtils.isEmpty(properties.regexFilter)) {
            List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
            filters.add(new RegexInputFilter(properties.regexFilter));
            editText.setFilters(filters.toArray(new InputFilter[0]));
        }
        if (properties.phone) {
            // The phone key listener accepts only the digits and a space, and reports itself as
            // the phone input class.
            editText.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    char[] acceptedNumberChars = "0123456789 ".toCharArray();
                    return acceptedNumberChars;
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }
            });
            logDebug("---input-method---applyInputType-----------------------------------------------");
            logDebug("---input-method---inputType--" + inputType);
        }
    }

    protected void bindListeners(final MistEditText editText, ViewNode n) {
        // With no view there is nothing to bind, and the node's listeners stay as they were.
        if (editText == null) {
            return;
        }
        final TextInputProperties properties = (TextInputProperties) n.getDataHolder();
        final MistContext mistContext = n.getNodeData();
        final ViewNode node = n;
        // A new focus listener is created on every bind and replaces the view's previous one.
        editText.setOnFocusChangeListener(new TextInputFocusListener(this, editText, properties, mistContext, node));

        // Runs on every bind, so the earlier watcher is cleared before this one is set.
        editText.clearTextWatcher();
        editText.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records only the inserted characters: typing "a" after "ab" gives start 2 and
                // count 1, so "a"; a deletion gives count 0, so "". This value becomes the "char"
                // of the "on-input" detail.
                properties.emptyText = s.subSequence(start, (start + count)).toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (properties.phone) {
                    // Groups the digits as 3-4-4, e.g. "138 1234 5678"
                    String content = s.toString();
                    // Non-digits are stripped first. At most 3 digits are left as they are, 4 to 7
                    // become 3+rest, and more than 7 become 3+4+up to 4. For example, "13812345"
                    // becomes "138 1234 5", and digits past the eleventh are dropped.
                    String replace = content.replaceAll("[^0-9]+", "");
                    if (replace.length() > 3) {
                        if (replace.length() <= 7) {
                            replace = replace.substring(0, 3) + " " + replace.substring(3, Math.min(replace.length(), 7));
                        } else {
                            replace = replace.substring(0, 3) + " " + replace.substring(3, 7) + " " + replace.substring(7, Math.min(replace.length(), 11));
                        }
                    }
                    if (!replace.equals(content)) {
                        // After rewriting, this pass stops without storing the text or firing an
                        // event.
                        s.replace(0, s.length(), replace);
                        return;
                    }
                    editText.setStoredText(s.toString());
                } else {
                    String value = editText.getStoredText();
                    String newValue = s.toString();
                    // Text equal to what is already stored fires no event.
                    if (TextUtils.equals(newValue, value)) {
                        return;
                    }
                    editText.setStoredText(newValue);
                }
                // While pushed text is still pending, the change is stored but no event is fired.
                if (properties.textSet) {
                    return;
                }
                String eventName = getInputEventName();
                dispatchEvent(node, eventName, editText, null);
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action with no event. IME_NULL is used for actions
                // such as a hardware Enter key. Returning false after dispatch lets the view's
                // default action handling proceed.
                if (properties.confirmHold || actionId == EditorInfo.IME_NULL) {
                    return true;
                }
                dispatchEvent(node, "on-confirm", (MistEditText) v, null);
                return false;
            }
        });
    }

    /**
     * dispatchEvent adds the "char" entry only when this returns "on-input".
     */
    protected String getInputEventName() {
        return "on-input";
    }

    /**
     * Builds an event of the form {detail: {value, ...params, action or char}}. The stored text,
     * or "" if none, is written first, so a "value" key in params overrides it. "action" and
     * "char" are written last and override params.
     */
    protected void dispatchEvent(ViewNode node, String eventName, MistEditText editText, Map<String, Object> params) {
        TemplateObject event = new TemplateObject();
        TemplateObject detail = new TemplateObject();
        if (editText != null) {
            String value = editText.getStoredText();
            detail.put("value", value == null ? "" : value);
            logDebug("---value---createEventDetail---------------------------------------------------");
            logDebug("---value---value---" + value);
        }
        if (params != null) {
            detail.putAll(params);
        }
        // detail is put before action or char is added, but it is the same object, so later puts
        // still appear in the event.
        event.put("detail", detail);
        if ("on-confirm".equals(eventName)) {
            TextInputProperties inputProperties = (TextInputProperties) node.getDataHolder();
            detail.put("action", inputProperties.confirmType);
        } else if ("on-input".equals(eventName)) {
            TextInputProperties inputProperties = (TextInputProperties) node.getDataHolder();
            detail.put("char", inputProperties.emptyText);
        }
        node.fireEvent(eventName, event);
    }

    private static void logDebug(String text) {
        // Debug logging is disabled.
    }

    /** Accepts up to 18 characters: digits, and an 'x' or 'X' as the last one. */
    public static class IdCardInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // When the text kept outside the replaced range holds 18 characters, length is 0 and
            // all input is dropped.
            int length = Math.min(end - start, 18 - dest.length() + dend - dstart);
            StringBuilder sb = new StringBuilder();
            // Characters are checked one by one within that limit. Example: with 16 characters
            // kept and "12345" pasted at the end, the limit is min(5, 2) = 2, giving "12".
            for (int i = 0; i < length; i++) {
                char value = source.charAt(start + i);
                if (value >= '0' && value <= '9') {
                    sb.append(value);
                } else {
                    // An x or X passes only where it would become the 18th character. That
                    // position is dstart plus the characters kept so far; for example, dstart 17
                    // with nothing kept yet accepts 'X'.
                    if (dstart + sb.length() == 17 && (value == 'x' || value == 'X')) {
                        sb.append(value);
                    }
                }
            }
            // A new sequence is always returned, empty when nothing passes, so spans on the source
            // are not kept.
            return sb;
        }

        IdCardInputFilter() {
        }
    }

    public static class RegexInputFilter implements InputFilter {
        Pattern pattern;

        RegexInputFilter(String regexp) {
            // Compiled once per filter. An invalid pattern throws here, while applyInputType
            // builds the filter.
            pattern = Pattern.compile(regexp);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The old text with the range dstart to dend replaced by the input.
                String input = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                Matcher matcher = pattern.matcher(input);
                // The input is accepted only if a match is found that reached the end of that
                // text. Otherwise, or on any exception, "" is returned and the input is dropped.
                if (matcher.find()) {
                    // Example with \d+: for "a12" the match runs to the end of the input and the
                    // input is accepted; for "12a" the match stops at 'a' and the input is
                    // rejected.
                    if (matcher.hitEnd()) {
                        return source;
                    }
                }
            } catch (Throwable t) {
                // The log records the pattern and the rejected source text.
                LogUtil.error("error occur while filter input by regex:" + pattern.pattern() + " input=" + source, t);
            }
            return "";
        }
    }
}
