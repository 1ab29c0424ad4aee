/*
 * Measures text on behalf of expression evaluation. The shared TextNodeVisitor receives named
 * calls: "width", "font", "size" and "style" store settings and return the node for chaining,
 * while "measure" returns a TextLayoutInfo. measure turns stored HTML into a Spanned using the
 * font settings, unless a Spanned was supplied. It then has buildLayout choose between a
 * BoringLayout, an ellipsizing layout and a plain static layout. buildLayout records whether the
 * text was capped to the width and whether an ellipsizing builder ran. It can also hand back an
 * earlier single-line layout that still fits, and it may try drawing the new layout on a static
 * Canvas.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.VisitorProvider;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.util.DisplayUtil;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;

import textdirection.TextDirectionModes;

public class TextMeasureNode implements VisitorProvider {
    /**
     * One stateless visitor instance is shared by every node through getVisitor.
     */
    public final static FunctionExecutor visitor = new TextNodeVisitor();
    /**
     * A Canvas with no bitmap, shared by all instances and used only for trial draws in tryDraw.
     */
    private static final Canvas measureCanvas = new Canvas();
    private MistItem mistContext;
    private String htmlText;
    private Spanned spannedText;
    /**
     * Width in pixels. Zero means unset: measure then passes NaN (unbounded), and buildLayout
     * keeps the caller's contentWidth.
     */
    private int width = 0;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
    private String fontFamily;
    /**
     * Starts from DisplayTextNode's measuring font size rounded to an int, until "size" overrides
     * it.
     */
    private int textSize = Math.round(DisplayTextNode.measuredFontSize);
    private String fontStyle;
    private boolean includePad = true;
    /**
     * Passed through to the ellipsizing layout builder as its ellipsis count.
     */
    private int ellipsisCount = 0;
    private float spacingAdd = 0;
    private float lineSpacingMultiplier = 1.0f;
    /**
     * Set on each full build from measureText. True means the text was capped to the available
     * width, which also blocks reuse of an old layout.
     */
    private boolean fitsWidth = false;
    /**
     * Zero by default. Only the value 1 takes the boring-layout path, and the "measure" call
     * raises it to Integer.MAX_VALUE.
     */
    private int maxLines = 0;
    private boolean ellipsized = false;

    /**
     * Copied into the text style's absoluteSize when HTML is converted in measure.
     */
    private boolean spanFlag = false;


    public TextMeasureNode(MistItem item, Spanned t) {
        this.mistContext = item;
        this.spannedText = t;
    }

    public TextMeasureNode(MistItem item, String t) {
        this.mistContext = item;
        this.htmlText = t;
    }

    public static Layout.Alignment toAlignment(int align) {
        // Compared with ==, so combined gravities such as RIGHT|CENTER_VERTICAL fall through to
        // ALIGN_NORMAL.
        if (align == Gravity.RIGHT) {
            return Layout.Alignment.ALIGN_OPPOSITE;
        } else if (align == Gravity.CENTER_HORIZONTAL) {
            return Layout.Alignment.ALIGN_CENTER;
        }
        return Layout.Alignment.ALIGN_NORMAL;
    }

    public static int parseFontStyle(String fontStyle) {
        // Matching is case-sensitive. Null and unknown names both map to NORMAL.
        if (fontStyle == null) {
            return Typeface.NORMAL;
        }
        switch (fontStyle) {
            case "bold":
                return Typeface.BOLD;
            case "italic":
                return Typeface.ITALIC;
            case "bold-italic":
                return Typeface.BOLD_ITALIC;
            default:
                return Typeface.NORMAL;
        }
    }

    public Layout buildLayout(Spanned text,
                              float contentWidth,
                              TextPaint paint,
                              Layout old,
                              boolean drawCanvas) {
        if (text == null) {
            // Substituting an empty Spanned lets the layout builders below run without null
            // checks.
            text = new SpannableString("");
        }

        // A width set through "width" replaces whatever contentWidth the caller passed.
        if (width != 0) {
            contentWidth = width;
        }

        // fast fail
        if (old != null && Float.compare(lineSpacingMultiplier, 1f) == 0) {
            float nowLayoutWidth = measureWidth(old);
            if ((nowLayoutWidth < contentWidth || Float.compare(nowLayoutWidth, contentWidth) == 0)
                    && old.getLineCount() < 2
                    && !fitsWidth) {
                return old;
            }
        }

        // With a desired width of 80.3 and contentWidth 100, the layout width is 80.3, so the
        // layout is built 81 pixels wide. With a desired width of 150, it is capped to 100 and
        // fitsWidth becomes true.
        MeasureResult result = measureText(text, paint, contentWidth, false);
        float layoutWidth = result.layoutWidth;
        fitsWidth = result.fitsWidth;
        int desiredWidth = Math.max(0, (int) Math.ceil(layoutWidth));
        BoringLayout.Metrics metrics = null;
        // Boring metrics are only sought for single-line text. Below API 23 they come from
        // LayoutUtils using the measured desired width. isBoring returns null for text it cannot
        // lay out as boring, and that null sends the build to the other builders.
        if (maxLines == 1) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // use custom implementation for api level 22
                metrics = LayoutUtils.makeBoringMetrics(text, paint, result.desiredWidth);
            } else {
                metrics = BoringLayout.isBoring(text, paint);
            }
        }

        Layout newLayout = null;
        // spacingAdd is multiplied by this density, so it is given in density-independent units.
        float density = MistContext.density;
        if (metrics != null) {
            // use boring layout for single line
            newLayout = BoringLayout.make(text,
                    paint,
                    desiredWidth,
                    getAlignment(),
                    1.0f,
                    spacingAdd * density,
                    metrics,
                    includePad,
                    ellipsize,
                    desiredWidth);
            // The flag records that an ellipsizing builder produced the layout. It is set even
            // when nothing is actually truncated.
            ellipsized = true;
        } else {
            if (ellipsize == TextUtils.TruncateAt.END) {
                newLayout = TextLayoutUtils.buildEllipsizedLayout(text,
                        0,
                        text.length(),
                        paint,
                        desiredWidth,
                        getAlignment(),
                        1.0f,
                        spacingAdd * density,
                        includePad,
                        ellipsize,
                        desiredWidth,
                        maxLines,
                        TextDirectionModes.FIRSTSTRONG_LTR,
                        ellipsisCount);
                ellipsized = true;
            } else {
                newLayout = TextLayoutUtils.newStaticLayout(text,
                        0,
                        text.length(),
                        paint,
                        desiredWidth,
                        getAlignment(),
                        1.0f,
                        spacingAdd * density,
                        includePad,
                        ellipsize,
                        desiredWidth);
                ellipsized = false;
            }
        }
        // Any exception from the trial draw is swallowed inside tryDraw, so the new layout is
        // returned whatever happens there.
        if (ellipsized && drawCanvas) {
            tryDraw(newLayout);
        }
        return newLayout;
    }

    float measureWidth(Layout layout) {
        int tempLineCount = (maxLines != Integer.MAX_VALUE
                            ? Math.min(maxLines, layout.getLineCount()) : layout.getLineCount());
        float width = layout.getLineWidth(0);
        for (int line = 1; line < tempLineCount; line++) {
            float lineWidth = layout.getLineWidth(line);
            if (lineWidth > width) {
                width = lineWidth;
            }
        }
        width = Math.max(width, layout.getWidth());
        return width + 1;
    }

    MeasureResult measureText(Spanned text,
                                     TextPaint tp,
                                     float contentWidth,
                                     boolean paintAsDesiredWidth) {
        MeasureResult measureResult = new MeasureResult();
        // In this mode contentWidth is taken as the layout width directly, and desiredWidth and
        // fitsWidth stay at their defaults.
        if (paintAsDesiredWidth) {
            measureResult.layoutWidth = contentWidth;
        } else {
            float desiredWidth;
            try {
                desiredWidth = Layout.getDesiredWidth(text, tp);
            } catch (Throwable e) {
                // error occur while getDesiredWidth, try again
                desiredWidth = Layout.getDesiredWidth(text, tp);
                LogUtil.error("error occur while getDesiredWidth, try again.", e);
            }
            measureResult.desiredWidth = desiredWidth;
            // An unbounded or larger contentWidth keeps the natural width. A desired width equal
            // to contentWidth takes the capped branch, so fitsWidth is true.
            if (FlexValue.isNaNOrInfinite(contentWidth)
                    || desiredWidth < contentWidth) {
                measureResult.layoutWidth = desiredWidth;
                measureResult.fitsWidth = false;
            } else {
                measureResult.layoutWidth = contentWidth;
                measureResult.fitsWidth = true;
            }
        }
        return measureResult;
    }

    public TextLayoutInfo measure() {
        // A new TextPaint is made on each call. Size, font and color reach the text through spans
        // built from the style below.
        TextPaint tp = new TextPaint();
        // HTML is converted only while no Spanned exists. After the first measure the result is
        // cached, so later font, size or style changes no longer affect it.
        if (spannedText == null && htmlText != null) {
            SpannableHelper.TextStyle textStyle = new SpannableHelper.TextStyle(
                    mistContext.getEnvironment().getDisplayInfo().getDensity());
            textStyle.color = Color.BLACK;
            textStyle.fontFamily = this.fontFamily;
            textStyle.fontStyle = TextMeasureNode.parseFontStyle(fontStyle);
            textStyle.typeface = DisplayTextNode.getTypeface(textStyle.fontStyle);
            textStyle.size = this.textSize;
            textStyle.absoluteSize = spanFlag;
            // A named family is resolved first. Its typeface is used directly when available,
            // otherwise one is created from the resolved name and style. If creation fails, it is
            // logged and the style-based typeface is kept.
            if (!TextUtils.isEmpty(textStyle.fontFamily)) {
                SpannableHelper.FontInfo fontInfo = SpannableHelper.resolveFont(this.mistContext.getEnvironment().context, textStyle.fontFamily);
                if (fontInfo.typeface != null) {
                    textStyle.typeface = fontInfo.typeface;
                } else {
                    try {
                        textStyle.typeface = Typeface.create(fontInfo.name, textStyle.fontStyle);
                    } catch (Throwable e) {
                        LogUtil.error("error occur while create Typeface. font=" + fontInfo.name + " style=" + textStyle.fontStyle, e);
                    }
                }
            }
            spannedText = SpannableHelper.buildSpannable(mistContext.getEnvironment(), htmlText, textStyle);
        }

        // An unset width is passed as NaN, so the text is laid out at its natural width, and a
        // trial draw is requested.
        Layout layout = buildLayout(spannedText, width == 0 ? Float.NaN : width, tp, null, true);
        // The height is the larger of the layout height and the bottom of the last line. The width
        // includes measureWidth's added pixel.
        return TextLayoutInfo.create(layout, measureWidth(layout),
                Math.max(layout.getHeight(),
                        layout.getLineBottom(layout.getLineCount() - 1)),
                MistContext.density);
    }

    /**
     * try draw text on a throwaway canvas to check that the layout can be rendered.
     * @param layout to draw
     * @return if draw success or not.
     */
    private boolean tryDraw(Layout layout) {
        boolean success = false;
        try {
            // Only Exceptions count as failure here. An Error thrown by the draw propagates.
            layout.draw(measureCanvas);
            success = true;
        } catch (Exception ignore) { }
        return success;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public boolean isEllipsized() {
        return ellipsized;
    }

    public boolean isFitsWidth() {
        return fitsWidth;
    }

    @Override
    public FunctionExecutor getVisitor() {
        return visitor;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        this.ellipsize = ellipsize;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setIncludePad(boolean includePad) {
        this.includePad = includePad;
    }

    public void setEllipsisCount(int ellipsisCount) {
        this.ellipsisCount = ellipsisCount;
    }

    public void setSpacingAdd(float spacingAdd) {
        this.spacingAdd = spacingAdd;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private static class TextNodeVisitor extends FunctionExecutor {
        @Override
        public Value invoke(ExpressionContext context, Object object, String name, boolean isPooActive, ListExpression params, boolean nullAsDefaultContext) {
            // While the pool is active, every name goes to the base executor with
            // nullAsDefaultContext set, bypassing the node-specific names.
            if (isPooActive) {
                return super.invoke(context, object, name, true, params, true);
            }
            TextMeasureNode node = (TextMeasureNode) object;
            Value v = Value.ofValue(node, context);
            switch (name) {
                case "measure":
                    // Setting Integer.MAX_VALUE makes measureWidth consider every line and keeps
                    // buildLayout off the single-line boring path. The value stays on the node
                    // afterwards.
                    node.setMaxLines(Integer.MAX_VALUE);
                    return Value.ofValue(node.measure(), context);
                case "width":
                    applyWidth(node, context, params);
                    // Setter-style names return the node itself wrapped as a Value, so expressions
                    // can chain calls before "measure".
                    return v;
                case "font":
                    applyFont(node, context, params);
                    return v;
                case "size":
                    applySize(node, context, params);
                    return v;
                case "style":
                    applyStyle(node, context, params);
                    return v;
                default:
                    // Names not handled here go to the base executor with pooling off.
                    return super.invoke(context, object, name, false, params, true);
            }
        }

        void applyStyle(TextMeasureNode node, ExpressionContext context, ListExpression params) {
            // Missing parameters, or a first argument that is not a String, leave the current
            // style unchanged without any error.
            if (params != null && params.getElements() != null && !params.getElements().isEmpty()) {
                Object styleName = ExpressionUtil.resolveObject(params.getElements().get(0), context);
                if (styleName instanceof String) {
                    node.setFontStyle((String) styleName);
                }
            }
        }

        void applyFont(TextMeasureNode node, ExpressionContext context, ListExpression params) {
            if (params != null && params.getElements() != null && !params.getElements().isEmpty()) {
                Object familyName = ExpressionUtil.resolveObject(params.getElements().get(0), context);
                if (familyName instanceof String) {
                    node.setFontFamily((String) familyName);
                }
            }
        }

        void applySize(TextMeasureNode node, ExpressionContext context, ListExpression params) {
            if (params != null && params.getElements() != null && !params.getElements().isEmpty()) {
                Integer size = parseDimension(node.mistContext.getEnvironment().context, context, params);
                if (size != null) {
                    node.setTextSize(size);
                }
            }
        }


        void applyWidth(TextMeasureNode node, ExpressionContext context, ListExpression params) {
            if (params != null && params.getElements() != null && !params.getElements().isEmpty()) {
                Integer width = parseDimension(node.mistContext.getEnvironment().context, context, params);
                if (width != null) {
                    node.setWidth(width);
                }
            }
        }

        Integer parseDimension(Context androidContext, ExpressionContext context, ListExpression params) {
            // A Number is treated as density-independent units and converted with dpToPx. A String
            // is parsed as a flex length with a zero default and then converted to an int using
            // the density. Any other type returns null, so the caller keeps its previous value.
            if (params != null && params.getElements() != null && !params.getElements().isEmpty()) {
                Object param = ExpressionUtil.resolveObject(params.getElements().get(0), context);
                if (param instanceof Number) {
                    return DisplayUtil.dpToPx(androidContext, ((Number) param).floatValue());
                } else if (param instanceof String) {
                    long result = FlexParseUtil.parseLength((String)param, FlexValue.getZero(), false);
                    int widthValue = FlexValue.toInt(result, MistContext.density);
                    return widthValue;
                }
            }
            return null;
        }
    }

    /**
     * desiredWidth is the text's natural width, layoutWidth is the width the layout is built at,
     * and fitsWidth tells whether that width was capped to the available space.
     */
    static class MeasureResult {
        float desiredWidth = 0, layoutWidth = 0;
        boolean fitsWidth = false;
    }
}
