/*
 * Holds the carousel settings parsed from a node's properties: scrolling, auto-scroll timing and
 * direction, looping, selection, animation, virtual container size and the page control's colors,
 * scale, margins, size, position and backing view class. The constructor sets defaults, using
 * different colors, animation duration and auto-scroll interval when the node data reports
 * isAppXEnabled. isNodeProperty then overwrites fields one property name at a time, returning true
 * for each name it claims and passing other names to DisplayNode2. Most values go through
 * ValueUtils or FlexParseUtil with fallbacks, while several keys cast the value straight to
 * Number. The property hook first defers to $surgeonFlag.surgeon$dispatch when
 * InstrumentAPI.support accepts its id.
 */
package paging.view;

import android.graphics.Color;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.ValueUtils;
import com.lorrezo.dynamic.mistx.Const;

import java.util.List;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

public class CarouselNode extends DisplayNode2 {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Derived from the auto-scroll interval rather than set on its own; see the 'auto-scroll' key.
     */
    boolean autoScroll = false;
    boolean autoScrollBackward = false;
    boolean autoScrollInAccessibility = false;
    float autoScrollInterval = 0.0f;
    /**
     * Default 0.3, raised to 0.5 in the isAppXEnabled constructor branch; the 'animation-duration'
     * key overrides either.
     */
    float animationDuration = 0.3f;
    boolean forceRefresh = false;
    boolean forceReuse = false;
    boolean infiniteLoop = false;
    boolean pageControlEnabled = false;
    float pageControlScale = 1.0f;
    boolean scrollEnabled = true;
    /**
     * Stays -1 until 'selected-index' is given; a non-numeric value that fails to parse sets 0,
     * not -1.
     */
    int selectedIndex = -1;
    int direction;
    float controlX;
    float controlY;
    /**
     * Index 0 holds controlWidth and index 1 controlHeight; allocated in the constructor so both
     * read 0 until set.
     */
    float[] controlSize;
    String pageControlBackingViewName = null;
    Class<? extends View> pageControlBackingView = null;
    /**
     * Integer.MAX_VALUE holds until the isAppXEnabled constructor branch or the
     * 'page-control-color' key replaces it.
     */
    int pageControlColor = Integer.MAX_VALUE;
    /**
     * Slots 0 to 3 are left, top, right and bottom, as filled by the margin keys below; slots 4
     * and 5 start as auto and no key here writes them.
     */
    long[] pageControlMargins = {FlexValue.getUndefined(), FlexValue.getUndefined(), FlexValue.getUndefined(), FlexValue.getUndefined(), FlexValue.getAuto(), FlexValue.getAuto()};
    /**
     * Stays null until 'page-control-size' supplies a list of at least two entries.
     */
    long[] pageControlSize;
    int pageControlSelectedColor = -1;
    float virtualContainerHeight;
    float virtualContainerWidth;

    public CarouselNode(ViewNode viewNode) {
        super(viewNode);
        this.controlSize = new float[2];
        if (viewNode.getNodeData().isAppXEnabled()) {
            // Color.argb with alpha 76 gives black at 76/255 opacity, roughly 30 percent.
            this.pageControlColor = Color.argb(76, 0, 0, 0);
            this.pageControlSelectedColor = -16777216;
            this.animationDuration = 0.5f;
            this.autoScrollInterval = 5.0f;
        }
    }

    @Override
    protected boolean isNodeProperty(String name, Const.Type type, Object value) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, name, type, value})).booleanValue();
        } else if ("direction".equals(name)) {
            // Unparseable direction text falls back to 0.
            this.direction = FlexParseUtil.parseDirection(String.valueOf(value), 0);
            return true;
        } else if ("scroll-enabled".equals(name)) {
            this.scrollEnabled = ValueUtils.parseBoolean(String.valueOf(value), true);
            return true;
        } else if ("paging".equals(name)) {
            return true;
        } else {
            if ("auto-scroll".equals(name)) {
                // A positive interval both stores the period and turns auto-scroll on; e.g. "3"
                // gives interval 3.0 and autoScroll true, while "0" or unparseable text gives 0.0
                // and turns it off.
                this.autoScrollInterval = ValueUtils.parseFloat(String.valueOf(value), 0.0f);
                this.autoScroll = this.autoScrollInterval > 0.0f;
                return true;
            } else if ("auto-scroll-in-accessibility".equals(name)) {
                // Unlike the neighbouring keys, this uses ExpressionUtils.toBoolean on the raw
                // value instead of parsing its string form.
                this.autoScrollInAccessibility = ExpressionUtils.toBoolean(value);
                return true;
            } else if ("infinite-loop".equals(name)) {
                this.infiniteLoop = ValueUtils.parseBoolean(String.valueOf(value), false);
                return true;
            } else if ("page-control".equals(name)) {
                this.pageControlEnabled = ValueUtils.parseBoolean(String.valueOf(value), false);
                return true;
            } else if ("selected-index".equals(name)) {
                // Numbers are rounded with Math.round, so 2.5 gives 3; other types parse as an int
                // with 0 as the fallback.
                if (type == Const.Type.Number) {
                    this.selectedIndex = (int) Math.round(((Number) value).doubleValue());
                } else {
                    this.selectedIndex = ValueUtils.parseInt(String.valueOf(value), 0);
                }
                return true;
            } else if ("force-refresh".equals(name)) {
                // A Boolean TRUE is accepted directly; otherwise the string form is parsed, with
                // false when it cannot be read.
                this.forceRefresh = Boolean.TRUE.equals(value) || ValueUtils.parseBoolean(String.valueOf(value), false);
                return true;
            } else if ("force-reuse".equals(name)) {
                this.forceReuse = Boolean.TRUE.equals(value) || ValueUtils.parseBoolean(String.valueOf(value), false);
                return true;
            } else if ("virtualContainerWidth".equals(name)) {
                // Expects a Number; any other value type throws ClassCastException, as with
                // controlX, controlY, controlWidth and controlHeight below.
                this.virtualContainerWidth = ((Number) value).floatValue();
                return true;
            } else if ("virtualContainerHeight".equals(name)) {
                this.virtualContainerHeight = ((Number) value).floatValue();
                return true;
            } else if ("page-control-scale".equals(name)) {
                // Unparseable text gives 1.0, and the check below also resets zero, negative or
                // NaN results to 1.0; e.g. "-2" ends up as 1.0.
                this.pageControlScale = ValueUtils.parseFloat(String.valueOf(value), 1.0f);
                float scale = this.pageControlScale;
                if (scale <= 0.0f || Float.isNaN(scale)) {
                    this.pageControlScale = 1.0f;
                }
                return true;
            } else if ("page-control-color".equals(name)) {
                // The node's isAppXEnabled flag is passed to the color parser along with the text.
                this.pageControlColor = FlexParseUtil.parseColorOrDefault(String.valueOf(value), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-selected-color".equals(name)) {
                this.pageControlSelectedColor = FlexParseUtil.parseColorOrDefault(String.valueOf(value), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-margin-left".equals(name)) {
                // Left writes slot 0, right slot 2, top slot 1 and bottom slot 3; an unparseable
                // length stores the undefined value.
                this.pageControlMargins[0] = FlexParseUtil.parseLength(String.valueOf(value), FlexValue.getUndefined(), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-margin-right".equals(name)) {
                this.pageControlMargins[2] = FlexParseUtil.parseLength(String.valueOf(value), FlexValue.getUndefined(), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-margin-top".equals(name)) {
                this.pageControlMargins[1] = FlexParseUtil.parseLength(String.valueOf(value), FlexValue.getUndefined(), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-margin-bottom".equals(name)) {
                this.pageControlMargins[3] = FlexParseUtil.parseLength(String.valueOf(value), FlexValue.getUndefined(), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-backing-view".equals(name)) {
                this.pageControlBackingViewName = String.valueOf(value);
                // The name is kept even when PagingProps.findViewClass cannot resolve it and
                // returns null.
                this.pageControlBackingView = PagingProps.findViewClass(this.pageControlBackingViewName);
                return true;
            } else if ("page-control-size".equals(name)) {
                // Only a List with two or more items is used, and only its first two; shorter
                // lists or other types leave pageControlSize as it was but still claim the key.
                if (value instanceof List) {
                    List list = (List) value;
                    if (list.size() > 1) {
                        this.pageControlSize = new long[2];
                        for (int i = 0; i < 2; i++) {
                            Object item = list.get(i);
                            // Numeric items go straight through FlexValue.encode; others are
                            // parsed as length strings, e.g. [20, "8"] encodes 20 and parses "8".
                            this.pageControlSize[i] = item instanceof Number ? FlexValue.encode(((Number) item).floatValue(), 1) : FlexParseUtil.parseLength(String.valueOf(item), FlexValue.getUndefined(), this.node.getNodeData().isAppXEnabled());
                        }
                    }
                }
                return true;
            } else if ("controlX".equals(name)) {
                this.controlX = ((Number) value).floatValue();
                return true;
            } else if ("controlY".equals(name)) {
                this.controlY = ((Number) value).floatValue();
                return true;
            } else if ("animation-duration".equals(name)) {
                if (value instanceof Number) {
                    this.animationDuration = ((Number) value).floatValue();
                } else {
                    // Non-numeric text falls back to 0.0, not to the 0.3 or 0.5 defaults.
                    this.animationDuration = FlexParseUtil.parseFloat(String.valueOf(value), 0.0f);
                }
                return true;
            } else if ("controlWidth".equals(name)) {
                this.controlSize[0] = ((Number) value).floatValue();
                return true;
            } else if ("controlHeight".equals(name)) {
                this.controlSize[1] = ((Number) value).floatValue();
                return true;
            } else if (!"auto-scroll-direction".equals(name)) {
                return super.isNodeProperty(name, type, value);
            } else {
                if (value instanceof String) {
                    // Only the exact string "backward" sets this; any other string clears it, and
                    // non-string values leave it unchanged while the key is still claimed.
                    this.autoScrollBackward = "backward".equals((String) value);
                }
                return true;
            }
        }
    }
}
