/*
 * Holds the display properties of one layout node (background, alpha, borders, corner radii,
 * accessibility flags and backing view class) and turns them into Android view and drawable state.
 * The static factory picks a subclass from the node's type. applyValues decodes each titled child
 * of a RenderNodeTable and passes it to applyProperty. applyProperty offers each property first to
 * the context's EventHandler, then to the built-in setters, and finally files anything unclaimed
 * under a "style" map. applyTo and the applyBorder/applyRadius drawable helpers read the stored
 * fields later, so values must be applied before the view is bound, and reset clears only
 * background, alpha and the border flags.
 */
package app.flex.node;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.mist.border.BorderTarget;
import app.title.TitleAttrHandler;
import app.mist.view.ComponentNodeView;
import app.mist.view.FlexViewRenderer;
import app.mist.view.MistNode;
import app.mist.view.MistPageNode;
import gradient.LinearGradientNode2;
import mist.image.ImageNode;
import view.DashLineNode;
import paging.view.CarouselNode;
import paging.view.PagingProps;
import mist.picker.PickerNode;
import flex.progress.ProgressNode;
import app.scroll.ScrollComponent;
import flex.view.LayoutAttrFilter;
import app.text.TextNode2;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.EventHandler;
import com.lorrezo.android.mist.api.DataContext;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.border.BorderStyle;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.NodeBackgroundDrawable;
import com.lorrezo.dynamic.mistx.RenderNodeTable;
import com.lorrezo.dynamic.mistx.util.FlatValueCodec;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.BackgroundUtil;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.ValueUtils;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.dynamic.mistx.Const;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.ele.dynamic.mistx.render.edit.TextInputProperties;

/**
 * Also acts as the DataContext for template values: putValue stores into templateData and
 * getTemplateString resolves keys up the parent chain, while getValue always returns null.
 */
public class DisplayNode2 implements DataContext {
    /**
     * viewNode
     */
    protected ViewNode node;
    /**
     * template object
     */
    TemplateObject templateData = new TemplateObject();

    /**
     * Passed unchanged to every border setter below; no property handled here assigns it.
     */
    protected BorderStyle borderStyle;

    /**
     * border width
     */
    protected int[] borderWidths = new int[]{0, 0, 0, 0};
    /**
     * border color
     */
    protected int[] borderColors = new int[]{0, 0, 0, 0};
    /**
     * Set once any border-color property is parsed and cleared only by reset; border targets
     * receive it so they can tell supplied colors from the all-zero default.
     */
    protected boolean hasBorderColor = false;
    /**
     * A per-side width above 0 sets it but a later 0 never clears it; the "border-width" shorthand
     * instead sets it to whether its single value is above 0, matching the four widths it just
     * wrote.
     */
    protected boolean hasBorderWidth = false;
    /**
     * background
     */
    public Drawable background = null;
    public List<BackgroundUtil.StateColor> backgroundLayers = null;
    /**
     * Null means no color was set; applyBackground paints transparent only when both this and
     * background are null.
     */
    public Integer backgroundColor = null;
    /**
     * Taken as given from the property, with no clamping; a string that fails to parse falls back
     * to 1.0.
     */
    public float alpha = 1.0f;
    public boolean animateLayoutChange = false;

    /**
     * user-interaction-enabled
     */
    public Boolean userInteractionEnabled = null;

    /**
     * Boxed Booleans stay null until their property arrives, so unset is distinguishable from
     * false.
     */
    public Boolean isAccessibilityElement = null;
    public String accessibilityLabel = null;
    public boolean disableAccessibility = false;
    public Class backingViewClass = null;
    public String accessibilityElementType = null;
    public Boolean accessibilitySelected = null;
    public String accessibilityHint = null;

    /**
     * Last table passed to applyValues.
     */
    private RenderNodeTable sourceValue;
    private Map<String, String> extraAttributes;

    /**
     * Copied once at construction; it is handed to every color and length parser and changes the
     * fallback color in parseIntProperty.
     */
    protected boolean isDarkMode;
    // Properties not handled here, collected under "style"; created lazily
    protected Map<String, Object> styleMap = null;
    /**
     * Inner map stored under the "style" key of styleMap; both maps are created together on the
     * first unhandled property, and a repeated name overwrites its earlier value.
     */
    protected Map<String, Object> styleProperties = null;

    /**
     * Shared by all instances so a class name that failed once is logged again without another
     * Class.forName attempt.
     */
    private static final Set<String> unloadableViewClasses = Collections.synchronizedSet(new HashSet<String>(32, 0.25f));
    /**
     * Shared cache of backing-view classes already loaded by name; a hit skips reflection
     * entirely.
     */
    private static final Map<String, Class<? extends View>> viewClassCache = new ConcurrentHashMap<String, Class<? extends View>>(32, 0.25f);

    public DisplayNode2(ViewNode viewNode) {
        this.node = viewNode;
        // Dark mode follows the node data's isAppXEnabled flag at creation time only.
        isDarkMode = viewNode.getNodeData().isAppXEnabled();
    }

    /**
     * Type strings are tested in order and the first match wins, so the MistPageNode and MistNode
     * instance checks come after the listed core types but before "progress", "text-input",
     * "textarea" and "picker". A MistNode whose type is "progress" therefore gets
     * ComponentNodeView. Any unmatched type gets a plain DisplayNode2.
     */
    public static DisplayNode2 createForNode(ViewNode viewNode) {
        String type = viewNode.getType();
        DisplayNode2 ret = null;
        if ("scroll".equals(type)) {
            ret = new ScrollComponent(viewNode);
        } else if ("stack".equals(type) || "div".equals(type) || "view".equals(type)) {
            ret = new LayoutAttrFilter(viewNode);
        } else if ("text".equals(type)) {
            ret = new TextNode2(viewNode);
        } else if ("button".equals(type)) {
            ret = new TitleAttrHandler(viewNode);
        } else if ("image".equals(type)) {
            ret = new ImageNode(viewNode);
        } else if ("paging".equals(type)) {
            ret = new CarouselNode(viewNode);
        } else if ("paging-control".equals(type)) {
            ret = new PagingProps(viewNode);
        } else if ("linear-gradient".equals(type)) {
            ret = new LinearGradientNode2(viewNode);
        } else if ("line".equals(type)) {
            ret = new DashLineNode(viewNode);
        } else if (viewNode instanceof MistPageNode) {
            ret = new FlexViewRenderer(viewNode);
        } else if (viewNode instanceof MistNode) {
            ret = new ComponentNodeView(viewNode);
        } else if ("progress".equals(type)) {
            ret = new ProgressNode(viewNode);
        } else if ("text-input".equals(type)) {
            ret = new TextInputProperties(viewNode);
        } else if ("textarea".equals(type)) {
            ret = new me.ele.dynamic.mistx.render.edit.DefaultTextInputProperties(viewNode);
        } else if ("picker".equals(type)) {
            ret = new PickerNode(viewNode);
        } else {
            ret = new DisplayNode2(viewNode);
        }
        return ret;
    }

    /**
     * Used for border colors: Number and Color values are narrowed to int, keeping the low 32 ARGB
     * bits, and strings go through resolveColor. The fallback is black in dark mode and
     * transparent otherwise; any other type yields transparent.
     */
    private int parseIntProperty(Const.Type type, Object value) {
        int colorValue = Color.TRANSPARENT;
        if (type == Const.Type.Number || type == Const.Type.Color) {
            colorValue = ((Number) value).intValue();
        } else if (type == Const.Type.String) {
            String colorString = ((String) value);
            colorValue = FlexParseUtil.resolveColor(colorString, this.isDarkMode ? Color.BLACK : Color.TRANSPARENT, this.isDarkMode);
        }
        return colorValue;
    }

    public boolean hasBorderWidthSet() {
        return this.hasBorderWidth;
    }

    /**
     * Rounded corners or a border give the node a shape its children are clipped to.
     */
    public boolean hasClipShape() {
        return this.cornerRadii != null || hasBorderWidthSet();
    }

    /**
     * Without rounded corners the clip is a plain rectangle, which a drawable in the parent can do.
     */
    public boolean canClipWithDrawable() {
        return this.cornerRadii == null;
    }

    /**
     * Returns false for names outside cornerRadiusIndexes so applyProperty can try the next
     * setter. Indexes 0, 2, 4 and 6 fill one corner's two slots, for example
     * "corner-radius-top-right" maps to 2 and writes slots 2 and 3, while 8 fills all eight slots.
     */
    private boolean setCornerRadius(String prop, Const.Type type, Object value) {
        Integer idx = cornerRadiusIndexes.get(prop);
        if (idx == null) {
            return false;
        }
        if (idx + 1 < 8) {
            ensureCornerRadii();
            cornerRadii[idx] = parseLengthValue(type, value);
            cornerRadii[idx + 1] = parseLengthValue(type, value);
        } else if (idx == 8) {
            ensureCornerRadii();
            Arrays.fill(cornerRadii, parseLengthValue(type, value));
        } else {
            return false;
        }
        return true;
    }

    /**
     * Numbers are encoded with unit type 1, which toRadiusArray later scales by screen density;
     * strings are parsed with zero as the fallback.
     */
    private long parseLengthValue(Const.Type type, Object value) {
        long retv;
        if (type == Const.Type.Number) {
            retv = FlexValue.encode(((Number) value).floatValue(), 1);
        } else {
            retv = FlexParseUtil.parseLength((String) value, FlexValue.getZero(), isDarkMode);
        }
        return retv;
    }

    /**
     * Lazy creation keeps cornerRadii null until a radius arrives, and hasClipShape,
     * canClipWithDrawable, applyBackground and applyBorder all branch on that null. Slots start at
     * the encoded zero rather than 0L.
     */
    private void ensureCornerRadii() {
        if (cornerRadii != null) {
            return;
        }
        cornerRadii = new long[8];
        for (int i = 0; i < 8; ++i) {
            cornerRadii[i] = FlexValue.getZero();
        }
    }

    /**
     * "linear-gradient(" is 16 characters, so substring(16, length - 1) keeps just the argument
     * list, e.g. "linear-gradient(to right, #fff, #000 50%)" becomes "to right, #fff, #000 50%".
     * items[0] is the direction and each later item a color stop with an optional position.
     */
    private void setBackgroundValue(String value) {
        if (!TextUtils.isEmpty(value) && value.startsWith("linear-gradient")) {
            value = value.substring(16, value.length() - 1);
            String[] items = splitPreservingParens(value, ",\\s*");
            int len = items.length;
            if (len > 0) {
                // One color and position slot per stop; skipped empty items leave a 0 color and 0L
                // position in their slot.
                int[] colors = new int[len - 1];
                long[] positions = new long[len - 1];
                for (int i = 1, m = len; i < m; ++i) {
                    if (TextUtils.isEmpty(items[i])) {
                        continue;
                    }
                    String[] parts = splitPreservingParens(items[i], "\\s+");
                    if (parts.length > 0) {
                        colors[i - 1] = FlexParseUtil.parseColorOrDefault(parts[0], isDarkMode);
                    }
                    if (parts.length > 1 && !TextUtils.isEmpty(parts[1])) {
                        positions[i - 1] = FlexParseUtil.parseLength(parts[1], FlexValue.getUndefined(), isDarkMode);
                    }
                }
                // A named orientation is tried first and an angle second; if neither parses,
                // background keeps its previous value. backgroundColor is not cleared, so both may
                // end up set.
                GradientDrawable.Orientation orientation = BackgroundUtil.parseGradientOrientation(items[0]);
                if (orientation != null) {
                    background = BackgroundUtil.createLinearGradient(orientation, 0.0, colors, positions);
                } else {
                    double angle = BackgroundUtil.parseGradientAngle(items[0]);
                    if (!Double.isNaN(angle)) {
                        background = BackgroundUtil.createLinearGradient(null, angle, colors, positions);
                    }
                }
            }
        } else if (!TextUtils.isEmpty(value)) {
            backgroundColor = FlexParseUtil.parseColorOrDefault(value, isDarkMode);
        } else if (value == null) {
            backgroundColor = Color.TRANSPARENT;
            background = null;
        }
    }

    /**
     * Empty input leaves the color unchanged. Strings starting with "#" are parsed as colors
     * without dark mode; other strings are tried as decimal longs narrowed to int, e.g.
     * "4294901760" becomes 0xFFFF0000 (opaque red), and anything non-numeric falls back to
     * resolveColor.
     */
    private void setBackgroundColorValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (value.startsWith("#")) {
            backgroundColor = FlexParseUtil.resolveColor(value, Color.TRANSPARENT, false);
        } else {
            try {
                backgroundColor = (int) Long.parseLong(value);
            } catch (NumberFormatException e) {
                backgroundColor = FlexParseUtil.resolveColor(value, Color.TRANSPARENT, false);
            }
        }
    }

    /**
     * Indexes 0 to 3 set one side in left, top, right, bottom order; 6 is the "border-color"
     * shorthand and fills all four. Unknown names return false so the property chain continues.
     */
    private boolean setBorderColor(String name, Const.Type type, Object value) {
        Integer idx = borderColorIndexes.get(name);
        if (idx == null) {
            return false;
        }
        if (idx < 4) {
            borderColors[idx] = parseIntProperty(type, value);
            hasBorderColor = true;
        } else if (idx == 6) {
            Arrays.fill(borderColors, parseIntProperty(type, value));
            hasBorderColor = true;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only Number values give a width; any other type writes 0. Widths are dp scaled to pixels and
     * rounded, e.g. 1.5 at density 2.0 gives 3.
     */
    private boolean setBorderWidth(String name, Const.Type type, Object value) {
        Integer idx = borderWidthIndexes.get(name);
        if (idx == null) {
            return false;
        }
        int intValue = 0;
        if (Const.Type.Number == type) {
            intValue = Math.round(((Number) value).floatValue() * node.getMetrics().density);
        }
        if (idx < 4) {
            borderWidths[idx] = intValue;
            if (intValue > 0) {
                this.hasBorderWidth = true;
            }
        } else if (idx == 6) {
            Arrays.fill(borderWidths, intValue);
            this.hasBorderWidth = intValue > 0;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Splitting on commas or spaces would cut inside color functions, so the text between each "("
     * and its ")" is queued, replaced by "...", the string is split, and the queued texts are put
     * back in order. For example "rgba(0, 0, 0, 0.5) 20%" split on "\\s+" gives ["rgba(0, 0, 0,
     * 0.5)", "20%"].
     */
    protected String[] splitPreservingParens(String input, String delimiter) {
        String regex = "(?<=\\()[^\\)]+";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        Queue<String> list = new LinkedList<String>();
        while (m.find()) {
            list.offer(m.group());
        }
        if (list.peek() == null) { //no "("
            return input.split(delimiter);
        } else {
            // replaceAll resets the matcher before replacing, so it runs over the whole input even
            // after the find loop above has consumed the matches.
            String replaced = m.replaceAll("...");
            String[] items = replaced.split(delimiter);
            int size = items.length;
            if (size > 0) {
                for (int i = 0; i < size; ++i) {
                    if (items[i] != null && items[i].contains("(...)")) {
                        items[i] = items[i].replace("(...)", "(" + list.poll() + ")");
                    }
                }
            }
            return items;
        }
    }

    /**
     * Shared array returned when no radii are set; writing into a returned array would change it
     * for every caller.
     */
    private static final float[] ZERO_RADII = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

    /**
     * Border widths, colors, corner radii, accessibility fields and the style map survive a reset.
     */
    public void reset() {
        background = null;
        backgroundColor = null;
        alpha = 1.0f;
        hasBorderColor = false;
        hasBorderWidth = false;
    }

    /**
     * Background is applied before alpha and border, so the border setup sees the background that
     * was just installed.
     */
    public void applyTo(View v, ViewGroup viewGroup) {
        ViewNode n = node;

        applyBackground(n, v);
        v.setAlpha(alpha);
        applyBorder(v);
    }

    /**
     * Runs only when the layout params give positive pixel sizes; MATCH_PARENT and WRAP_CONTENT
     * are negative, so such views keep their current background. The view must already have layout
     * params.
     */
    protected void applyBackground(ViewNode n, View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp.width > 0 && lp.height > 0) {
            Trace.beginSection("DisplayNode#setBackground");

            // With radii or a border width the color is wrapped in a rounded drawable sized to the
            // layout params, so it does not paint outside the shape.
            if (this.backgroundColor != null) {
                if (this.cornerRadii != null || hasBorderWidthSet()) {
                    v.setBackground(BackgroundUtil.createRoundedDrawable(
                            v.getContext(),
                            new int[]{lp.width, lp.height},
                            this.backgroundColor,
                            toRadiusArray(cornerRadii, lp.width, lp.height))
                    );
                } else {
                    v.setBackgroundColor(this.backgroundColor);
                }
            }
            // Applied after the color, so a gradient replaces a color when both are set.
            if (this.background != null) {
                if (this.cornerRadii != null || hasBorderWidthSet()) {
                    v.setBackground(BackgroundUtil.createRoundedDrawable(
                            v.getContext(),
                            new int[]{lp.width, lp.height},
                            this.background,
                            toRadiusArray(cornerRadii, lp.width, lp.height))
                    );
                } else {
                    v.setBackground(this.background);
                }
            }
            if (backgroundColor == null && background == null) {
                v.setBackgroundColor(Color.TRANSPARENT);
            }
            // endSection stays inside the size check so it always pairs with the beginSection
            // above.
            Trace.endSection();
        }
    }

    /**
     * Views that do not implement BorderTarget are left untouched. Radii are resolved against the
     * layout params, and null is passed when no radii are set so earlier rounding is cleared.
     */
    protected void applyBorder(View v) {
        if (v instanceof BorderTarget) {
            BorderTarget backingView = (BorderTarget) v;
            backingView.setBorder(borderWidths, borderColors, hasBorderColor, borderStyle, false);
            if (cornerRadii != null) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                backingView.setRoundedRadius(toRadiusArray(cornerRadii, lp.width, lp.height));
            } else {
                backingView.setRoundedRadius(null);
            }
        }
    }

    /**
     * Overridable hook; the base class does nothing.
     */
    public void onDrawableAttached(Drawable drawable, View view) {

    }

    /**
     * ClipBorderDrawable is tested first and gets the config's dark flag but no radii, since those
     * arrive through applyRadiusToDrawable. Other NodeBackgroundDrawables get radii resolved
     * against the given size. Any other drawable is ignored.
     */
    public void applyBorderToDrawable(Drawable drawable, int width, int height) {
        if (drawable instanceof NodeBackgroundDrawable.ClipBorderDrawable) {
            NodeBackgroundDrawable.ClipBorderDrawable rd = (NodeBackgroundDrawable.ClipBorderDrawable) drawable;
            rd.setBorder(borderWidths, borderColors, hasBorderColor, borderStyle, getConfig().isAppXEnabled());
        } else if (drawable instanceof NodeBackgroundDrawable) {
            NodeBackgroundDrawable rd = (NodeBackgroundDrawable) drawable;
            rd.setBorder(borderWidths, borderColors, hasBorderColor, borderStyle, toRadiusArray(cornerRadii, width, height), false);
        }
    }

    /**
     * Only ClipBorderDrawable receives radii here, and only when some radius was set.
     */
    public void applyRadiusToDrawable(Drawable drawable, int width, int height) {
        if (cornerRadii != null) {
            if (drawable instanceof NodeBackgroundDrawable.ClipBorderDrawable) {
                NodeBackgroundDrawable.ClipBorderDrawable rd = (NodeBackgroundDrawable.ClipBorderDrawable) drawable;
                rd.setRoundedRadius(toRadiusArray(cornerRadii, width, height));
            }
        }
    }

    /**
     * Each encoded value becomes pixels. Type 2 is a percentage of the larger side, e.g. 50% on a
     * 200 by 100 box gives 100. Type 1 is scaled by density, and undefined or any other type gives
     * 0.
     */
    protected float[] toRadiusArray(long[] radii, float w, float h) {
        if (radii == null) {
            return ZERO_RADII;
        }
        float radiusMax = Math.max(w, h);
        float[] retArray = new float[radii.length];
        for (int i = 0, n = radii.length; i < n; ++i) {
            long r = radii[i];
            int rType = FlexValue.getType(r);
            if (FlexValue.isUndefined(r)) {
                retArray[i] = 0;
            } else if (rType == 2) {
                // percentage of the larger side
                retArray[i] = (float) FlexValue.getNumber(r) / 100f * radiusMax;
            } else if (rType == 1) {
                retArray[i] = FlexValue.toInt(r, node.getMetrics().density);
            } else {
                retArray[i] = 0;
            }
        }
        return retArray;
    }

    public void ensureTemplate() {
        if (this.templateData == null) {
            this.templateData = new TemplateObject();
        }
    }

    /**
     * Looks in this node's template first, then walks up through parent data holders; the root
     * returns "". A stored value that is not a String makes the cast fail.
     */
    String getTemplateString(String key) {
        if (this.templateData.containsKey(key)) {
            return ((String) this.templateData.getValueAt(key));
        }
        if (node.getParent() != null) {
            return node.getParent().getDataHolder().getTemplateString(key);
        }
        return "";
    }

    /**
     * A "traceLessConfig" map also derives "traceLessPath" by joining the inherited path and the
     * config's key with "_", e.g. "home" and "card" give "home_card"; with no inherited path the
     * key alone is stored.
     */
    @Override
    public void putValue(String key, Object value) {
        ensureTemplate();
        this.templateData.put(key, value);
        if ("traceLessConfig".equals(key) && value instanceof Map) {
            Map config = (Map) value;
            String traceKey = (String) config.get("traceLessKey");
            String tod = getTemplateString("traceLessPath");
            String templateLessKey = traceKey;
            if (!TextUtils.isEmpty(tod)) {
                templateLessKey = tod + "_" + traceKey;
            }
            this.templateData.put("traceLessPath", templateLessKey);
        }
    }

    /**
     * Always null; values are only read back through getTemplateString.
     */
    @Override
    public <T> T getValue(String name, Class<T> type) {
        return null;
    }

    /**
     * Only Object-kind tables are read, and getId() gives the number of children visited. Untitled
     * children are skipped, and every titled child is decoded by its kind before going to
     * applyProperty, where unknown kinds are dropped.
     */
    public void applyValues(RenderNodeTable nodeTable) {
        sourceValue = nodeTable;
        if (sourceValue.getKind() == Const.Type.Object.ordinal()) {
            int id = sourceValue.getId();
            RenderNodeTable.RenderNodeVector nodeVector = sourceValue.getChildren();
            for (int i = 0; i < id; ++i) {
                RenderNodeTable rn = nodeVector.get(i);
                String title = rn.getTitle();
                if (title != null) {
                    Const.Type type = Const.Type.fromInt(rn.getKind());
                    switch (type) {
                        case Object:
                            applyProperty(title, type, FlatValueCodec.decodeMapRoot(rn));
                            break;
                        case Array:
                            applyProperty(title, type, FlatValueCodec.decodeListRoot(rn));
                            break;
                        case String:
                            applyProperty(title, type, rn.getLabel());
                            break;
                        case Number:
                            // A nonzero long value is used as the number; when it is 0, the double
                            // value is used instead.
                            applyProperty(title, type, rn.getTimestamp() != 0L ? (double) rn.getTimestamp() : rn.getScale());
                            break;
                        case True:
                        case False:
                            // True and False are separate kinds, so the Boolean comes from the
                            // kind itself.
                            applyProperty(title, type, (type == Const.Type.True) ? true : false);
                            break;
                        case Color:
                        case Enum:
                            // Color and Enum values pass the raw long value through.
                            applyProperty(title, type, rn.getTimestamp());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    protected void applyProperty(String name, Const.Type type, Object value) {
        ViewNode v = node;
        // The environment's handler gets first claim on every property; for names it marks
        // post-compute it receives an empty TemplateObject instead of the value. A claimed
        // property marks the node dirty, flags stack nodes for stack layout, and skips all
        // built-in handling.
        EventHandler actionExecuter = v.getNodeData().env;
        if (actionExecuter.handle(this, name, actionExecuter.isPostCompute(name) ? new TemplateObject() : value)) {
            v.dirty = true;
            if ("stack".equals(v.getType())) {
                node.stackLayout = true;
            }
            return;
        }
        // Only the final fallback branch sets this; every named branch above counts as handled.
        boolean handled = false;
        if ("user-interaction-enabled".equals(name)) {
            // Non-Boolean values are parsed from their string form, defaulting to true;
            // disable-accessibility below defaults to false instead.
            userInteractionEnabled = value instanceof Boolean ? (Boolean) value
                    : ValueUtils.parseBoolean(String.valueOf(value), true);
        } else if ("is-accessibility-element".equals(name)) {
            isAccessibilityElement = value instanceof Boolean ? (Boolean) value
                    : ValueUtils.parseBoolean(String.valueOf(value), true);
        } else if ("accessibility-label".equals(name)) {
            // A null label keeps the previous one.
            if (value != null) {
                accessibilityLabel = String.valueOf(value);
            }
        } else if ("disable-accessibility".equals(name)) {
            disableAccessibility = value instanceof Boolean ? (Boolean) value
                    : ValueUtils.parseBoolean(String.valueOf(value), false);
        } else if ("accessibility-element-type".equals(name)) {
            accessibilityElementType = value instanceof String ? (String) value : null;
        } else if ("accessibility-selected".equals(name)) {
            // Only Boolean.TRUE selects; the string "true" gives false.
            accessibilitySelected = Boolean.TRUE.equals(value);
        } else if ("accessibility-hint".equals(name)) {
            accessibilityHint = value instanceof String ? (String) value : null;
        } else if ("key".equals(name)) {
            // A null key clears the alias, whereas the event key below stores "null" as text.
            node.alias = value != null ? String.valueOf(value) : null;
        } else if ("_node_event_key_".equals(name)) {
            node.nodeEventKey = String.valueOf(value);
        } else if ("id".equals(name) && value != null) {
            node.setKey(String.valueOf(value));
        } else if ("backing-view".equals(name)) {
            // Lookup order is the loaded-class cache, then the known-failure set, then reflection.
            // asSubclass throws for a class that is not a View, and that is caught like a missing
            // class, so the name is marked unloadable.
            String className = String.valueOf(value);
            if (!TextUtils.isEmpty(className)) {
                Class<? extends View> cls = viewClassCache.get(className);
                if (cls != null) {
                    node.viewClass = cls;
                } else if (unloadableViewClasses.contains(className)) {
                    LogUtil.error("error occur while load backing-view class '" + className + "'.");
                } else {
                    try {
                        Class<?> clazz = Class.forName(className);
                        node.viewClass = clazz.asSubclass(View.class);
                        viewClassCache.put(className, node.viewClass);
                    } catch (Throwable e) {
                        unloadableViewClasses.add(className);
                        LogUtil.error("error occur while load backing-view class '" + className + "'.", e);
                    }
                }
            }
        } else if ("clip".equals(name)) {
            // Hidden is set only for a True kind; any other kind clears it.
            node.setHidden(type == Const.Type.True);
        } else if ("background-color".equals(name)) {
            if (type == Const.Type.Number) {
                // Number and Color values are narrowed from long, keeping the low 32 ARGB bits;
                // booleans and other kinds are ignored.
                backgroundColor = (int) ((Number) value).longValue();
            } else if (type == Const.Type.Color) {
                backgroundColor = (int) ((Number) value).longValue();
            } else if (type == Const.Type.String) {
                setBackgroundColorValue((String) value);
            }
        } else if ("background".equals(name) || "background-image".equals(name)) {
            // Same narrowing as background-color; only string values can produce a gradient.
            if (type == Const.Type.Number) {
                backgroundColor = (int) ((Number) value).longValue();
            } else if (type == Const.Type.Color) {
                backgroundColor = (int) ((Number) value).longValue();
            } else if (type == Const.Type.String) {
                setBackgroundValue((String) value);
            }
        } else if ("alpha".equals(name)) {
            if (type == Const.Type.Number) {
                alpha = ((Number) value).floatValue();
            } else if (type == Const.Type.String) {
                alpha = ValueUtils.parseFloat((String) value, 1.0f);
            }
        } else if (setBorderWidth(name, type, value)) {
        } else if (setCornerRadius(name, type, value)) {
        } else if (setBorderColor(name, type, value)) {
        } else if ("animate-layout-change".equals(name)) {
            // A string counts only if exactly "true"; other kinds leave the flag unchanged.
            if (type == Const.Type.True) {
                animateLayoutChange = true;
            } else if (type == Const.Type.False) {
                animateLayoutChange = false;
            } else if (type == Const.Type.String) {
                animateLayoutChange = "true".equals(value);
            }
        } else {
            // Reached only when no earlier branch claimed the name, including the border-width,
            // corner-radius and border-color setters tried just above. Subclass overrides of
            // isNodeProperty may throw, and catching here lets applyValues carry on with the
            // remaining properties.
            try {
                // apply node properties
                handled = isNodeProperty(name, type, value);
            } catch (final Throwable ex) {
                final MistCore instance = MistCore.getInstance();
                // The stack trace is logged only when MistCore.getInstance().isDebugMode() is true; otherwise only the
                // message is logged.
                if (instance.isDebugMode()) {
                    LogUtil.error("error occur while parse prop='" + name + "' value=" + value + " type=" + type, ex);
                } else {
                    LogUtil.error("error occur while parse prop='" + name + "' value=" + value + " type=" + type);
                }
            }
            // Unclaimed properties are kept rather than dropped, e.g. "font-size" on a plain node
            // ends up as styleMap {"style": {"font-size": value}}.
            if (!handled) {
                if (styleMap == null) styleMap = new HashMap<>();
                if (styleProperties == null) {
                    styleProperties = new HashMap<String, Object>();
                    styleMap.put("style", styleProperties);
                }
                styleProperties.put(name, value);
            }
        }
    }

    /**
     * Hidden nodes count as having a background; radii and colors are read through the node's data
     * holder, not this object's fields.
     */
    public boolean hasBackground() {
        return (node.isHidden()
                || hasBorderWidthSet()
                || node.getDataHolder().cornerRadii != null
                || node.getDataHolder().backgroundColor != null
                || node.getDataHolder().background != null);
    }

    public MistContext getConfig() {
        return node.getNodeData();
    }

    @Deprecated
    public Map<String, String> getAttributes() {
        return extraAttributes;
    }

    /**
     * Exact class comparison, so every subclass from the factory returns false.
     */
    public boolean isPlainDisplayNode() {
        return this.getClass() == DisplayNode2.class;
    }

    /**
     * The base class claims only the fixed layout names; subclasses widen this by overriding.
     */
    protected boolean isNodeProperty(String name, Const.Type type, Object value) {
        return layoutPropertyNames.contains(name);
    }

    /**
     * Layout properties handled by the node itself
     */
    private static final HashSet<String> layoutPropertyNames = new HashSet(Arrays.asList(new String[]{
            "rasterize", "id", "flex-grow", "flex-shrink", "flex-basis", "margin", "margin-left", "margin-top",
            "margin-right", "margin-bottom", "padding", "padding-left", "padding-top",
            "padding-right", "padding-bottom"}));
    /**
     * Null until a corner-radius property arrives; otherwise eight FlexValue-encoded lengths, two
     * per corner.
     */
    public long[] cornerRadii;
    public long[] paddings;
    public long[] margins;

    private static final Map<String, Integer> paddingIndexes = new HashMap();

    private static final Map<String, Integer> marginIndexes = new HashMap();

    /**
     * Sides map to 0 to 3 in left, top, right, bottom order and the shorthand maps to 6, which the
     * setters treat as fill-all; 4 and 5 are never used.
     */
    private static final Map<String, Integer> borderWidthIndexes = new HashMap();
    private static final Map<String, Integer> borderColorIndexes = new HashMap();

    // each corner takes two slots of the radii array; 8 stands for all corners
    private static final Map<String, Integer> cornerRadiusIndexes = new HashMap<String, Integer>();

    static {
        paddingIndexes.put("padding-left", 0);
        paddingIndexes.put("padding-top", 1);
        paddingIndexes.put("padding-right", 2);
        paddingIndexes.put("padding-bottom", 3);
        paddingIndexes.put("padding", 6);

        marginIndexes.put("margin-left", 0);
        marginIndexes.put("margin-top", 1);
        marginIndexes.put("margin-right", 2);
        marginIndexes.put("margin-bottom", 3);
        marginIndexes.put("margin", 6);

        borderWidthIndexes.put("border-left-width", 0);
        borderWidthIndexes.put("border-top-width", 1);
        borderWidthIndexes.put("border-right-width", 2);
        borderWidthIndexes.put("border-bottom-width", 3);
        borderWidthIndexes.put("border-width", 6);

        borderColorIndexes.put("border-left-color", 0);
        borderColorIndexes.put("border-top-color", 1);
        borderColorIndexes.put("border-right-color", 2);
        borderColorIndexes.put("border-bottom-color", 3);
        borderColorIndexes.put("border-color", 6);

        // Corners take the even slots clockwise from top-left, each owning that slot and the next;
        // 8 means all corners.
        cornerRadiusIndexes.put("corner-radius-top-left", 0);
        cornerRadiusIndexes.put("corner-radius-top-right", 2);
        cornerRadiusIndexes.put("corner-radius-bottom-right", 4);
        cornerRadiusIndexes.put("corner-radius-bottom-left", 6);
        cornerRadiusIndexes.put("corner-radius", 8);
    }
}
