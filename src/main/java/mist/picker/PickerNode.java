/*
 * Backs a picker display node. isNodeProperty collects font size, item texts (plain or HTML),
 * selected index and item height from template properties into fields. applyTo later pushes these
 * onto a PickerView, falling back to defaults for any field left unset, and HTML items take
 * precedence over plain items when both are given. applyTo also registers the node as the view's
 * selection listener, so each selection updates currentIndex and raises an on-change event
 * carrying the new index.
 */
package mist.picker;

import android.text.Spannable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.picker.PickerView;
import com.lorrezo.android.mist.flex.node.text.SpannableHelper;
import com.lorrezo.android.mist.flex.node.text.RemoteImageSpan;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.ValueUtils;
import com.lorrezo.dynamic.mistx.Const;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PickerNode extends DisplayNode2 implements PickerView.OnItemSelectedListener {
    
    /**
     * Text size that applyTo passes to the view in pixels; zero or below means the 14dp default
     * for HTML items or the 22dp default for plain items is used instead.
     */
    private int fontSize;
    private List<String> itemTexts;
    private int selectedIndex;
    /**
     * Index actually shown: applyTo clamps it from selectedIndex, and each selection callback
     * overwrites it.
     */
    private int currentIndex;
    /**
     * Height in dp, with NaN marking it as unset.
     */
    private float itemHeight;
    
    /**
     * When non-null, these strings are parsed as HTML and win over itemTexts in applyTo.
     */
    private List<String> htmlItemTexts;
    
    /**
     * One object reused for every on-change event, so each event's map points to the same instance
     * with selectedIndex overwritten in place.
     */
    TemplateObject detail;
    
    public PickerNode(ViewNode flexNode) {
        super(flexNode);
        this.fontSize = 0;
        this.selectedIndex = -1;
        this.currentIndex = -1;
        this.itemHeight = Float.NaN;
        this.detail = new TemplateObject();
    }
    
    /**
     * Returns false for font-size and true for the other keys handled here; any key not matched
     * here gets the parent's handling and return value.
     */
    @Override
    protected boolean isNodeProperty(String key, Const.Type type, Object value) {
        if ("font-size".equals(key)) {
            if (value instanceof Number) {
                long dimension = FlexValue.encode(((Number) value).floatValue(), 1);
                this.fontSize = FlexValue.toInt(dimension, ViewNode.scale);
            } else if (value instanceof String) {
                // Unparseable strings fall back to 22.
                long font = FlexParseUtil.parseLength((String) value, FlexValue.fromDouble(22.0), false);
                this.fontSize = FlexValue.toInt(font, ViewNode.scale);
            }
            return false;
        } else if ("html-items".equals(key)) {
            if (value instanceof List) {
                List items = (List) value;
                // An empty list leaves htmlItemTexts as it was; a non-empty one replaces it with a
                // fresh list holding each element's String.valueOf form.
                if (!items.isEmpty()) {
                    this.htmlItemTexts = new ArrayList(items.size());
                }
                
                for (Iterator iterator2 = items.iterator(); iterator2.hasNext(); ) {
                    Object itemText = iterator2.next();
                    this.htmlItemTexts.add(String.valueOf(itemText));
                }
            }
        } else if ("items".equals(key)) {
            if (value instanceof List) {
                List items = (List) value;
                // Same rule as html-items: an empty list keeps any earlier itemTexts, and a
                // non-empty one replaces them.
                if (!items.isEmpty()) {
                    this.itemTexts = new ArrayList(items.size());
                }
                
                for (Iterator iterator2 = items.iterator(); iterator2.hasNext(); ) {
                    Object itemText = iterator2.next();
                    this.itemTexts.add(String.valueOf(itemText));
                }
            }
        } else if ("selected-index".equals(key)) {
            if (value instanceof Number) {
                // Rounded to the nearest int, so 2.6 selects index 3; an unparseable string yields
                // -1, which applyTo clamps to 0.
                this.selectedIndex = Math.round(((Number) value).floatValue());
            } else if (value instanceof String) {
                Number index = ValueUtils.parseNumber((String) value, -1.0);
                this.selectedIndex = Math.round(index.floatValue());
            }
        } else {
            if (!"item-height".equals(key)) {
                return super.isNodeProperty(key, type, value);
            }
            
            if (value instanceof Number) {
                // A plain number is kept as dp, since applyTo converts it with COMPLEX_UNIT_DIP.
                this.itemHeight = ((Number) value).floatValue();
            } else if (value instanceof String) {
                long length = FlexParseUtil.parseLength((String) value, FlexValue.getUndefined(), false);
                // When the parsed length is undefined, item height goes back to NaN so the
                // 34dp default applies.
                if (FlexValue.isUndefined(length)) {
                    this.itemHeight = Float.NaN;
                } else {
                    this.itemHeight = (float) FlexValue.getNumber(length);
                }
            }
        }
        
        return true;
    }
    
    @Override
    public void applyTo(View contentView, ViewGroup parent) {
        super.applyTo(contentView, parent);
        
        DisplayMetrics dm = node.getNodeData().getDisplayInfo().getDisplayMetrics();
        
        PickerView pickerView = (PickerView) contentView;
        // Content width is the node's width taken as dp and truncated to whole pixels.
        pickerView.setContentWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, node.getWidth(), dm));
        if (Float.isNaN(this.itemHeight)) {
            // At a display density of 2.0, the 34dp default becomes 68px.
            pickerView.setItemHeight(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34.0F, dm)));
        } else {
            pickerView.setItemHeight(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.itemHeight, dm)));
        }
        
        int count;
        if (htmlItemTexts != null) {
            int textSize = this.fontSize;
            if (textSize <= 0) {
                textSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, dm));
            }
            
            pickerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            
            SpannableHelper.TextStyle style = new SpannableHelper.TextStyle(ViewNode.scale);
            style.size = textSize;
            
            count = htmlItemTexts.size();
            List<CharSequence> values = new ArrayList<>();
            com.lorrezo.android.mist.flex.MistContext context = node.getNodeData();
            for (String html : htmlItemTexts) {
                Spannable spanned = SpannableHelper.fromHtml(context, html, style, null, null);
                RemoteImageSpan[] remoteImageSpanArr = spanned.getSpans(0, spanned.length(), RemoteImageSpan.class);
                int length = remoteImageSpanArr.length;
                // Each image span in the parsed text gets the context, text size and picker view, so
                // its content is bound to this picker.
                for (int i = 0; i < length; ++i) {
                    RemoteImageSpan remoteImageSpan = remoteImageSpanArr[i];
                    remoteImageSpan.loadImageWithCallback(context.env, null, textSize, pickerView);
                }
                
                values.add(spanned);
            }
            
            // HTML items use 0 text lines, while plain items below use 1.
            pickerView.setTextLines(0);
            pickerView.setValues(values);
            // Clamps into 0..count-1: with 3 items, selectedIndex -1 gives 0 and 10 gives 2. count
            // is at least 1 here because the list is only created from non-empty input.
            this.currentIndex = Math.max(0, Math.min(this.selectedIndex, count - 1));
            pickerView.setCurrentSelectedIndex(this.currentIndex);
        } else if (itemTexts != null) {
            int textSize = this.fontSize;
            if (textSize <= 0) {
                textSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22.0F, dm));
            }
            
            pickerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            
            SpannableHelper.TextStyle style = new SpannableHelper.TextStyle(ViewNode.scale);
            style.size = textSize;
            
            count = itemTexts.size();
            List<CharSequence> values = new ArrayList<>();
            for (String text : itemTexts) {
                // Each plain string becomes a spannable styled with the resolved text size.
                values.add(SpannableHelper.buildSpannableWithFont(node.getNodeData(), text, style));
            }
            
            pickerView.setTextLines(1);
            pickerView.setValues(values);
            currentIndex = Math.max(0, Math.min(this.selectedIndex, count - 1));
            pickerView.setCurrentSelectedIndex(currentIndex);
        }
        
        // Registered after the values and index are set, so this node's onItemSelected receives later
        // selections.
        pickerView.setOnItemSelectedListener(this);
    }
    
    // Item selection callback from the picker view; fires the on-change event.
    @Override
    public void onItemSelected(int index) {
        // Selecting index 2, for example, sends on-change with a map whose detail holds
        // selectedIndex 2.
        currentIndex = index;
        View view = node.getView();
        detail.put("selectedIndex", currentIndex);
        
        Map map = new HashMap<String, Object>();
        map.put("detail", detail);
        
        node.handleEvent(view, "on-change", map);
    }
}
