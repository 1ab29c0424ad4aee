/*
 * Turns style attributes into drawn text for one node of a flex layout tree. Style parsers,
 * reached by name through the resolvers or by numeric id through getParserById, write into the
 * public fields. beforeLayout then turns the plain or HTML text into Spanned values and configures
 * a TextMeasureNode, and the flex node calls measure and baseline while it lays out. postLayout
 * builds the final Layout, or a pre-rendered bitmap when miniScaleFactor is below 1, and captures
 * a RenderState. createContent then returns either a pooled TextNodeDrawable or a MistTextView set
 * up by getViewInternal. Index 0 of each text array holds the normal text and index 1 the optional
 * active text, which onTouch swaps in while a finger is down.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clickspan.LinkSpan;
import render.DrawFilters;

import com.alibaba.fastjson.JSON;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.ScreenInfo;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.bytecode.NumericValue;
import com.lorrezo.android.mist.flex.node.AbstractStyleParser;
import com.lorrezo.android.mist.flex.node.DisplayFlexNode;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.LayoutFrame;
import com.lorrezo.android.mist.flex.node.NodeFlattenChecker;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.image.ImageDrawable;
import com.lorrezo.android.mist.flex.node.pool.NodePool;
import com.lorrezo.android.mist.flex.node.pool.PoolKeys;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.BackgroundUtil;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Text Node
 */
@SuppressWarnings("rawtypes")
public class DisplayTextNode extends DisplayNode implements DisplayFlexNode.MeasureImpl, View.OnTouchListener,
        LinkSpan.OnLinkClickListener, ImageDrawable.ImageLoadCallback {

    /**
     * Read lazily by usePostTextLayoutLimit; null means the config has not been read yet, and
     * after the first read the stored value is reused for the life of the process.
     */
    static volatile Boolean postTextLayoutLimit = null;

    /**
     * Static and shared by every node: each constructor overwrites it with the unrounded pixel
     * size of the default font for its own context.
     */
    public static float measuredFontSize;

    /**
     * Size in sp or dp, depending on ScreenInfo.isUseSpFont; the constructor and FontSizeParser
     * fall back to it for missing, zero or negative sizes.
     */
    public static float DEFAULT_FONT_SIZE = 14;

    /**
     * Keyed by Typeface style constant and filled only by preloadTypefaces; until that has run for
     * a style, getTypeface returns null for it.
     */
    private static volatile ConcurrentHashMap<Integer, Typeface> typefaceCache = new ConcurrentHashMap<>();

    /**
     * Consulted only by findStyleParser; every other attribute name is resolved through
     * defaultResolver, textResolver or getParserById.
     */
    static Map<String, StyleParser<? extends DisplayNode>> parsers = new HashMap<String, StyleParser<? extends DisplayNode>>() {
        {
            put("max-lines", new MaxLinesParser());
            put("on-link", DisplayNode.EVENT_PARSER);
        }
    };

    /**
     * Shared single parser instances handed out by getParserById and TextParserResolver; the
     * parsers hold no per-node state and write only into the node they are given.
     */
    final

    static TextParser textParser = new TextParser();

    final

    static HtmlTextParser htmlTextParser = new HtmlTextParser();

    final

    static FontSizeParser fontSizeParser = new FontSizeParser();

    final

    static FontStyleParser fontStyleParser = new FontStyleParser();

    final

    static FontFamilyParser fontFamilyParser = new FontFamilyParser();

    final

    static ColorParser colorParser = new ColorParser();

    final

    static TextAlignmentParser textAlignParser = new TextAlignmentParser();

    final

    static VerticalAlignmentParser verticalAlignmentParser = new VerticalAlignmentParser();

    final

    static EllipsizeModeParser ellipsizeModeParser = new EllipsizeModeParser();

    final

    static LetterSpacingParser letterSpacingParser = new LetterSpacingParser();

    final

    static LineSpacingParser lineSpacingParser = new LineSpacingParser();

    final

    static MaxLinesParser maxLinesParser = new MaxLinesParser();

    final

    static MiniScaleFactorParser miniScaleFactorParser = new MiniScaleFactorParser();

    final

    static AdjustsAlignmentParser adjustsAlignmentParser = new AdjustsAlignmentParser();

    final

    static TextDecorationParser textDecorationParser = new TextDecorationParser();

    final static FontWeightParser fontWeightParser = new FontWeightParser();

    final static LineHeightParser lineHeightParser = new LineHeightParser();

    final static BoldFontSameSizeParser boldFontSameSizeParser = new BoldFontSameSizeParser();

    final static LineBreakModeParser lineBreakModeParser = new LineBreakModeParser();

    /**
     * Returned by getResolver; maps both the long attribute names and the short names that begin
     * with '_'.
     */
    protected static ParserResolver defaultResolver = new TextParserResolver();

    /**
     * Returned by getHostNode; it resolves only eight text-style attributes, and each is backed by
     * its own parser instance rather than the shared ones.
     */
    private static ParserResolver textResolver = new ParserResolver() {

        Map<String, StyleParser<? extends DisplayNode>> parserMap = new HashMap<String, StyleParser<? extends DisplayNode>>(8) {
            {
                put("text-align", new TextAlignmentParser());
                put("text-decoration", new TextDecorationParser());
                put("font-family", new FontFamilyParser());
                put("font-size", new FontSizeParser());
                put("font-style", new FontStyleParser());
                put("color", new ColorParser());
                put("font-weight", new FontWeightParser());
                put("line-height", new LineHeightParser());
            }
        };

        @Override
        public StyleParser getParser(String attr) {
            return parserMap.get(attr);
        }

    };

    /**
     * Measuring paint used when layouts are built in measure, baseline and postLayout;
     * LetterSpacingParser also writes to it so measurement matches the view.
     */
    final private TextPaint paint = new TextPaint();

    public String fontFamily; // font family
    /**
     * Copied into the measuring paint by applyColor before each layout build; when colorStateList
     * is set, views take the list instead of this value.
     */
    public Integer textColor = Color.BLACK; // text color

    public ColorStateList colorStateList = null;

    /**
     * Holds only horizontal Gravity bits; getGravity merges it with verticalAlignment.
     */
    public int horizontalAlignment = Gravity.LEFT; // horizontal text
    // alignment
    public int verticalAlignment = Gravity.CENTER_VERTICAL;
    /**
     * Passed to TextMeasureNode and to TextView. The tail-fade modes set ellipsize to null and
     * ellipsizeEffect to END, and only that pairing lets the view receive a fade effect.
     */
    public TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END; // ellipsize mode
    public TextUtils.TruncateAt ellipsizeEffect = null;
    /**
     * Pixel size, already converted by the parsers; views set it with COMPLEX_UNIT_PX so it is not
     * scaled a second time.
     */
    public int fontSize; // font size
    /**
     * Typeface style constant used as the key into typefaceCache when beforeLayout sets the paint
     * typeface.
     */
    public int fontStyle = Typeface.NORMAL; // font style
    /**
     * Stays null until a font-weight value is parsed; getTextFormat passes it on to
     * SpannableHelper.
     */
    public Integer fontWeight = null;
    /**
     * Either 0 or 1, as set by LineBreakModeParser, and handed to
     * TextMeasureNode.setEllipsisCount.
     */
    public int lineBreakMode = 0;
    public boolean boldFontSameSize = false;
    /**
     * Any value below 1 switches postLayout and measure into shrink-to-fit mode; 1 turns that mode
     * off.
     */
    public float miniScaleFactor = 1;
    /**
     * Index into AdjustsAlignmentParser.adjustsAlignmentNames: 0 none, 1 baseline, 2 center.
     */
    public int adjustsAlignment = 0;
    /**
     * Passed unchanged to TextView.setLetterSpacing and TextPaint.setLetterSpacing, both of which
     * take ems.
     */
    public float letterSpacing = 0; // letter spacing
    /**
     * Extra space between lines in layout units; views multiply it by the display density. When a
     * line height is set, beforeLayout overwrites it.
     */
    public float lineSpacing = 0;
    /**
     * 1 means single line and Integer.MAX_VALUE means no limit; MaxLinesParser maps zero and
     * negative counts to the latter.
     */
    public int maxLines = 1;
    /**
     * Last result of computeMeasureSize; measure returns it unchanged when the builder hands back
     * the same Layout, and beforeLayout clears it for each pass.
     */
    private float[] measureSize = new float[2];
    /**
     * Sizes keyed by Layout so a Layout returned again by the builder skips computeMeasureSize;
     * the cache is cleared at the end of postLayout because its entries belong to one pass.
     */
    private HashMap<Layout, float[]> layoutMeasureCache = new HashMap<>();
    /**
     * Created anew in each beforeLayout, so beforeLayout must run before measure, baseline,
     * postLayout, createContent or getViewInternal use it.
     */
    private TextMeasureNode layoutBuilder;
    /**
     * Text pre-rendered in shrink-to-fit mode; previousBitmap keeps the last one so postLayout can
     * reuse it when it is large enough instead of allocating.
     */
    private Bitmap drawTextBitmap = null;
    private Bitmap previousBitmap = null;
    /**
     * True only when postLayout had to rebuild the layout at the reduced font size.
     */
    private boolean scaled = false;
    public TextDecorationParser.DecorationType textDecoration = TextDecorationParser.DecorationType.NONE;
    // Note in html or attribute test, plain text may include more than one block
    public String[] plainTexts;
    public String[] htmlTexts;
    /**
     * line height in px
     */
    public Integer lineSpacingPx = null;
    /**
     * FlexValue-encoded length from line-height; its type is 0 when unset, 1 when absolute and 2
     * when a percentage.
     */
    public long lineHeightValue = FlexValue.getUndefined();
    /**
     * Set from a numeric line-height and checked before lineHeightValue, so it wins whenever both
     * are present.
     */
    public Float lineHeightMultiple = null;
    /**
     * Rebuilt by every beforeLayout, which leaves at least one element, so index 0 can be read
     * afterwards.
     */
    public Spanned[] spannedTexts;
    /**
     * Captured at the end of the normal postLayout path, or made in createContent when none exists
     * yet.
     */
    private volatile RenderState renderState;
    private Layout layout;
    /**
     * A single TextStyle reused across calls; getTextFormat overwrites all its fields on each
     * call, so callers must not keep a reference to it expecting old values.
     */
    private SpannableHelper.TextStyle textFormat = null;

    /**
     * With the AppX flag on, vertical text alignment starts at TOP rather than CENTER_VERTICAL.
     */
    public DisplayTextNode(MistContext mistContext) {
        super(mistContext, true);

        if (getMistContext().isAppXEnabled()) {
            verticalAlignment = Gravity.TOP;
        } else {
            verticalAlignment = Gravity.CENTER_VERTICAL;
        }

        // Rounds the pixel size up. Example: 14 sp at a scaled density of 2.75 gives 38.5, stored
        // as is in measuredFontSize, and fontSize becomes 39.
        fontSize = (int) Math.ceil(measuredFontSize = toPixels(DEFAULT_FONT_SIZE, mistContext.getDisplayInfo()));

        // Registering as the measure implementation makes the flex node call measure and baseline
        // on this node.
        flexNode.setMeasureImpl(this);
        paint.density = density;
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Converts using SP when the screen info asks for it and DIP otherwise. Example: 14 at a
     * density of 2 gives 28 px.
     */
    static float toPixels(float fontSize, ScreenInfo screenInfo) {
        return TypedValue.applyDimension(screenInfo.isUseSpFont() ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP, fontSize, screenInfo.getDisplayMetrics());
    }

    /**
     * True unless the client config value for post_text_layout_limit is exactly "1"; postLayout
     * uses this to pick its spec-width formula.
     */
    static boolean usePostTextLayoutLimit() {
        if (postTextLayoutLimit == null) {
            postTextLayoutLimit = !"1".equals(MistCore.getInstance().getConfig().getClientInfoProvider().readConfigByKey("post_text_layout_limit"));
        }
        return postTextLayoutLimit;
    }

    /**
     * An on-link handler needs LinkMovementMethod so that clicks on link spans reach them; the
     * view is cast to TextView here.
     */
    @Override
    protected void updateUserInteractions(View view, ViewGroup parent, boolean needsMonitor) {
        super.updateUserInteractions(view, parent, needsMonitor);
        if (eventHandlers != null && eventHandlers.containsKey("on-link")) {
            ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Creates or reuses a MistTextView and copies the node's text, spacing, line count, size,
     * color, gravity and precomputed layout into it; onViewReused applies the same settings to a
     * view that is being reused.
     */
    @Override
    public View getViewInternal(Context c, ViewGroup parent, View child) {

        DisplayMetrics m = c.getResources().getDisplayMetrics();
        MistTextView v = (MistTextView) super.getViewInternal(c, parent, child);

        v.setPadding(flexNode.paddingPx(0, density), flexNode.paddingPx(1, density),
            flexNode.paddingPx(2, density), flexNode.paddingPx(3, density));
        // Converts layout units to pixels. Example: lineSpacing 4 at a density of 3 gives 12 px.
        float lineSpace = lineSpacing * m.density;

        // Starts loading remote images in every text variant with this node as the callback, so
        // onLoaded can invalidate the view once an image arrives; only the first HTML string is
        // recorded as the raw HTML.
        if (htmlTexts != null && htmlTexts.length > 0) {
            for (int i = 0; i < spannedTexts.length; i++) {
                int end = spannedTexts[i].length();
                RemoteImageSpan[] remoteSpans = spannedTexts[i].getSpans(0, end, RemoteImageSpan.class);
                if (remoteSpans != null) {
                    for (RemoteImageSpan span : remoteSpans) {
                        span.loadImageWithCallback(getMistContext().env, null, fontSize, this);
                    }
                }
            }
            v.setLastRawHtml(htmlTexts[0]);
        } else {
            v.setLastRawHtml(null);

        }
        // A touch listener is attached only when an active variant exists for onTouch to swap in;
        // otherwise any old listener is removed.
        v.setText(spannedTexts != null && spannedTexts.length > 0 ? spannedTexts[0] : "");
        if (spannedTexts != null && spannedTexts.length > 1) {
            v.setOnTouchListener(this);
        } else {
            v.setOnTouchListener(null);
        }

        v.setLetterSpacing(letterSpacing);
        v.setLineSpacing(lineSpace, 1);
        // For more than one line, setLines fixes the view at exactly maxLines lines.
        if (maxLines == 1) {
            v.setSingleLine(true);
        } else {
            v.setSingleLine(false);
            v.setLines(maxLines);
        }

        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        if (colorStateList != null) {
            v.setTextColor(colorStateList);
        } else {
            v.setTextColor(textColor);
        }
        v.setEllipsize(ellipsize);

        // Full centering becomes Gravity.CENTER with center text alignment; every other
        // combination defers text alignment to gravity.
        int gravityValue = getGravity();
        v.setGravity(gravityValue);
        v.setTextAlignment(gravityValue == Gravity.CENTER ? TextView.TEXT_ALIGNMENT_CENTER : TextView.TEXT_ALIGNMENT_GRAVITY);
        // Hands over the Layout, bitmap, scale state and measure size computed during measure and
        // postLayout.
        v.setLayout(layout);
        v.setScaleAndFit(miniScaleFactor, scaled);
        v.setDrawTextBitmap(drawTextBitmap);
        v.setMeasureSize(measureSize);
        v.setAdjustsAlignment(adjustsAlignment);

        // The fade effect applies only when the builder reports that the text fits the width and
        // ellipsize is null, which is the tail-fade case.
        if (layoutBuilder.isFitsWidth() && ellipsize == null) {
            v.setEllipsizeEffect(ellipsizeEffect);
        } else {
            v.setEllipsizeEffect(null);
        }

        // lineSpacingPx is the wanted full line height. The default here subtracts the top-to-ascent
        // gap from the font's recommended spacing, and only the difference becomes extra spacing.
        // Font padding is turned off so the height does not grow further.
        if (lineSpacingPx != null) {
            Paint.FontMetricsInt metricsInt = new Paint.FontMetricsInt();
            int defaultLineHeight = (int) v.getPaint().getFontMetricsInt(metricsInt);
            // Example: if getFontMetricsInt returns 50 with ascent -40 and top -44, the default
            // becomes 46; a lineSpacingPx of 60 then adds 14 px of spacing.
            defaultLineHeight -= (metricsInt.ascent - metricsInt.top);

            if (lineSpacingPx > 0 && lineSpacingPx != defaultLineHeight) {
                v.setLineSpacing(lineSpacingPx - defaultLineHeight, 1);
                v.setIncludeFontPadding(false);
            }
        }

        // Paint.setFlags replaces the paint's whole flag set with the given flags; NONE leaves the
        // flags untouched.
        switch (textDecoration) {
            case UNDERLINE_LINE_THROUGH:
                v.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case UNDERLINE:
                v.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            case LINE_THROUGH:
                v.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
        }
        return v;
    }

    /**
     * Fills offsets with the gravity offsets of the layout inside the bounds. When a fade ellipsis
     * is set and the first line is wider than the layout, it aligns LEFT instead of the configured
     * horizontal alignment.
     */
    float[] measureLines(Layout layoutFrame, RectF layoutBounds, int[] offsets) {
        if (ellipsizeEffect != null && layoutFrame.getLineMax(0) > layoutFrame.getWidth()) {
            return LayoutUtils.computeGravityOffsets(layoutFrame, Gravity.LEFT, verticalAlignment,
                layoutBounds.width(), layoutBounds.height(), offsets);
        } else {
            return LayoutUtils.computeGravityOffsets(layoutFrame, getTextAlignmentValue(), verticalAlignment,
                layoutBounds.width(), layoutBounds.height(), offsets);
        }
    }

    /**
     * Finds the widest of the first min(maxLines, lineCount) lines and adds 1 px. Example: widths
     * 80.2, 95.6 and 70 with maxLines 2 give 96.6.
     */
    float maxLineWidth(Layout layout) {
        int lineCount = maxLines == Integer.MAX_VALUE ? layout.getLineCount() : Math.min(maxLines, layout.getLineCount());
        float lineWidth = layout.getLineWidth(0);
        for (int i = 1; i < lineCount; i++) {
            float nextWidth = layout.getLineWidth(i);
            if (nextWidth > lineWidth) {
                lineWidth = nextWidth;
            }
        }
        return lineWidth + 1;
    }

    /**
     * Combines the node alpha into the color's alpha channel. Example: opaque black with alpha 0.5
     * gets alpha floor(255 × 0.5) = 127 and the same RGB.
     */
    public SpannableHelper.TextStyle getTextFormat() {
        if (textFormat == null) {
            textFormat = new SpannableHelper.TextStyle(density);
        }

        textFormat.size = this.fontSize;
        textFormat.color = Color.argb((int) Math.floor(Color.alpha(this.textColor) * alpha),
            Color.red(this.textColor), Color.green(this.textColor), Color.blue(this.textColor));
        textFormat.colorStateList = this.colorStateList;
        textFormat.fontFamily = this.fontFamily;
        textFormat.fontWeight = this.fontWeight;
        textFormat.fontStyle = this.fontStyle;
        textFormat.decoration = this.textDecoration;
        textFormat.absoluteSize = this.boldFontSameSize;
        return textFormat;
    }

    /**
     * When maxLines cuts the layout short, the height is the larger of the full height and the
     * bottom of the last allowed line. Example: with 5 lines and maxLines 3 it is max(getHeight,
     * getLineBottom(2)). The width from maxLineWidth and the first baseline go to
     * LayoutUtils.scaleValues with the density.
     */
    float[] computeMeasureSize(Layout layout) {
        float maxWidth = maxLineWidth(layout);
        if (maxLines != Integer.MAX_VALUE && maxLines < layout.getLineCount()) {
            return LayoutUtils.scaleValues(
                maxWidth,
                Math.max(layout.getHeight(), layout.getLineBottom(maxLines - 1)),
                layout.getLineBaseline(0),
                density);
        } else {
            return LayoutUtils.scaleValues(
                maxWidth,
                layout.getHeight(),
                layout.getLineBaseline(0),
                density);
        }
    }

    /**
     * Resets the per-pass state, rebuilds the spanned texts, resolves the line height and
     * configures a new layoutBuilder; postLayout also calls it again after it shrinks the font.
     */
    @Override
    public void beforeLayout(LayoutInfo data) {
        getFlexNode().markLayoutWorking(true);
        applyHiddenState();
        updateNodePath();

        this.layoutBuilder = null;
        this.layout = null;
        this.measureSize = null;

        // Keeps the last bitmap so that a later shrink-to-fit pass can reuse its memory.
        previousBitmap = drawTextBitmap;
        drawTextBitmap = null;
        scaled = false;

        // Every variant is built with the same current text format, so the active text shares the
        // node's font, color and decoration.
        if (htmlTexts != null && htmlTexts.length > 0) {
            spannedTexts = new Spanned[htmlTexts.length];
            for (int i = 0; i < htmlTexts.length; i++) {
                spannedTexts[i] = SpannableHelper.fromHtml(getMistContext(), htmlTexts[i], getTextFormat(), this, null);

            }
        } else if (plainTexts != null && plainTexts.length > 0) {
            spannedTexts = new Spanned[plainTexts.length];
            for (int i = 0; i < plainTexts.length; i++) {
                spannedTexts[i] = SpannableHelper.buildSpannableWithFont(getMistContext(), plainTexts[i], getTextFormat());
            }
        } else {
            // An empty placeholder keeps spannedTexts[0] readable; measure reports 0 × 0 for it.
            spannedTexts = new Spanned[]{new SpannableString("")};
        }

        // The paint size and typeface must be set before the font metrics below are read, because
        // the default line height depends on them.
        paint.setTextSize(fontSize);
        paint.setTypeface(getTypeface(fontStyle));

        // value types: 0 undefined, 1 absolute, 2 percentage
        if (this.lineHeightMultiple != null || FlexValue.getType(lineHeightValue) != 0) {
            // The default line height is the font's recommended spacing minus the gap between top
            // and ascent, as in getViewInternal.
            Paint.FontMetricsInt metricsInt = new Paint.FontMetricsInt();
            int defaultLineHeight = (int) paint.getFontMetricsInt(metricsInt);
            defaultLineHeight -= (metricsInt.ascent - metricsInt.top);
            if (this.lineHeightMultiple != null) {
                // Multiple example: a default of 46 px with a multiple of 1.5 gives
                // Math.round(69.0) = 69.
                this.lineSpacingPx = Math.round(defaultLineHeight * this.lineHeightMultiple);
            } else if (FlexValue.getType(lineHeightValue) != 0) {
                int lineHeightType = FlexValue.getType(lineHeightValue);
                if (lineHeightType == 1) {
                    this.lineSpacingPx = FlexValue.toInt(lineHeightValue, density);
                } else if (lineHeightType == 2) {
                    // Percentage example: 150% turns into 1.5, so a default of 46 px gives 69.
                    this.lineSpacingPx = Math.round((float) (defaultLineHeight) * (float) (FlexValue.getNumber(lineHeightValue) / 100));
                }
            }

            // The difference from the default becomes lineSpacing and is split evenly into top and
            // bottom padding. Example: (69 - 46) / 2 = 11.5 at a density of 2, so each padding is
            // 5.75; this replaces any line-spacing value that was parsed.
            if (lineSpacingPx != null) {
                this.lineSpacing = (lineSpacingPx - defaultLineHeight) / density;
                getFlexNode().padding[1] = FlexValue.fromDouble(lineSpacing / 2);
                getFlexNode().padding[3] = FlexValue.fromDouble(lineSpacing / 2);
                // Pushes the changed paddings into the native flex node before it measures.
                getFlexNode().updateNativeNode();
            }
        }

        // The builder starts from the first variant only; include-pad is turned off when an
        // explicit line height exists, to match the view's setIncludeFontPadding(false).
        layoutBuilder = new TextMeasureNode(getMistContext().getMistItem(), spannedTexts[0]);
        layoutBuilder.setIncludePad(lineSpacingPx == null);
        layoutBuilder.setEllipsize(ellipsize);
        layoutBuilder.setMaxLines(maxLines);
        layoutBuilder.setSpacingAdd(lineSpacing);
        layoutBuilder.setAlignment(TextMeasureNode.toAlignment(horizontalAlignment));
        layoutBuilder.setEllipsisCount(lineBreakMode);

    }

    /**
     * Redraws the mounted view so a remote image that has just loaded appears; it returns false in
     * every case.
     */
    @Override
    public boolean onLoaded(String url, Drawable drawable) {
        View view = getMountedView();
        view.invalidate();
        return false;
    }

    @Override
    public void onError(String url) {
    }

    /**
     * Builds the final Layout for the frame width. In shrink-to-fit mode it may render a bitmap;
     * otherwise it makes a layout and a RenderState.
     */
    @Override
    public void postLayout() {
        super.postLayout();

        // Falls back to an empty frame, with a warning, so the reads of frame.size below have an
        // object to use.
        if (layoutFrame == null) {
            layoutFrame = new LayoutFrame();
            LogUtil.warn("MIST.TextNode :: layoutFrame is null!");
        }

        // Shrink-to-fit builds a layout with no width limit (NaN) to learn the natural width of
        // the first line.
        if (miniScaleFactor < 1) {
            LayoutFrame frame = layoutFrame;
            float[] measureSizeInner = null;
            if (this.layout == null) {
                applyColor(paint);
                layout = layoutBuilder.buildLayout(spannedTexts[0], Float.NaN, paint, null, NodeFlattenChecker.isSimpleText(this));
            }
            measureSizeInner = computeMeasureSize(layout);
            float width = frame.size[0];
            float paddingX = flexNode.paddingPx(0, density) + flexNode.paddingPx(2, density);
            // Ratio of available pixels to the first line's right edge. Example: width 100 at a
            // density of 2 with 20 px of padding gives 180; a line ending at 240 gives 0.75.
            float scaleValue = (width * density - paddingX) / layout.getLineRight(0);
            // A ratio of 1 or more means the text fits: no bitmap is made and the method returns
            // early, before the measure cache is cleared.
            if (scaleValue >= 1) {
                previousBitmap = drawTextBitmap;
                drawTextBitmap = null;
                return;
            } else if (scaleValue < miniScaleFactor) {
                // Compound assignment truncates to int. Example: 33 × 0.8 = 26.4 becomes 26;
                // beforeLayout then rebuilds the spans and builder at the new size, and the layout
                // is built at the available width.
                fontSize *= miniScaleFactor;
                beforeLayout(null);

                applyColor(paint);
                layout = layoutBuilder.buildLayout(spannedTexts[0], frame.size[0] * density - paddingX, paint, layout, NodeFlattenChecker.isSimpleText(this));
                measureSizeInner = computeMeasureSize(layout);
                scaled = true;
            }

            // Between miniScaleFactor and 1 the natural-width layout is kept unchanged; only below
            // the factor is it rebuilt smaller.
            measureSize = measureSizeInner;

            // The bitmap covers the first line's right edge by the bottom of the last shown line,
            // and is at least 1 × 1.
            int w = Math.round(layout.getLineRight(0));
            int h = Math.round(layout.getLineBottom(Math.max(Math.min(maxLines, layout.getLineCount()) - 1, 0)));
            // The previous bitmap is reused when it is at least as wide and as tall as needed;
            // eraseColor(0) clears it to transparent first.
            if (previousBitmap == null || previousBitmap.getWidth() < w
                || previousBitmap.getHeight() < h) {
                drawTextBitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
            } else {
                drawTextBitmap = previousBitmap;
                drawTextBitmap.eraseColor(0);
            }

            // Draws the layout into the bitmap with the text color and a smoothing draw filter.
            Canvas c = new Canvas(drawTextBitmap);
            c.setDrawFilter(DrawFilters.SMOOTH_DRAW_FILTER);

            layout.getPaint().setColor(textColor);
            layout.draw(c);

        } else {
            previousBitmap = drawTextBitmap;
            drawTextBitmap = null;

            LayoutFrame frame = layoutFrame;
            applyColor(paint);
            float specWidthPx;
            if (usePostTextLayoutLimit()) {
                // Frame width minus horizontal padding, times density. Example: (100.7 - 10 - 10)
                // × 2 = 161.4, floored to 161 when the text is longer than one character.
                specWidthPx = (frame.size[0] - flexNode.padding(0, density) - flexNode.padding(2, density)) * density;
                if (spannedTexts != null && spannedTexts.length > 0 && spannedTexts[0] != null && spannedTexts[0].length() > 1) {
                    specWidthPx = (float) Math.floor(specWidthPx);
                }
            } else {
                // old mode
                specWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, frame.size[0] - flexNode.padding(0, density) - flexNode.padding(2, density),
                    getMistContext().getDisplayInfo().getDisplayMetrics());
            }

            // With a fade ellipsis, a first line that overflows under a non-left alignment is
            // rebuilt with ALIGN_NORMAL; the builder keeps that alignment until the next
            // beforeLayout.
            if (ellipsizeEffect != null) {
                if (this.layout == null) {
                    this.layout = layoutBuilder.buildLayout(spannedTexts[0], specWidthPx, paint, this.layout, NodeFlattenChecker.isSimpleText(this));
                }

                if (this.layout.getLineMax(0) > layout.getWidth() && horizontalAlignment != Gravity.LEFT) {
                    layoutBuilder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                    this.layout = layoutBuilder.buildLayout(spannedTexts[0], specWidthPx, paint, this.layout, NodeFlattenChecker.isSimpleText(this));
                }
            } else {
                layout = layoutBuilder.buildLayout(spannedTexts[0], specWidthPx, paint, this.layout, NodeFlattenChecker.isSimpleText(this));
            }
            layout.getPaint().setColor(textColor);
            // Created only after the final layout exists, because RenderState reads it in its
            // field initializers.
            renderState = new RenderState();
        }
        // Cached sizes belong to the layouts of this pass only.
        layoutMeasureCache.clear();

    }

    /**
     * Called by the flex node during layout with a width in layout units. Example: a width of
     * 120.4 at a density of 2 is floored to 240 px before the build.
     */
    @Override
    public float[] measure(float w, float h) {
        // Empty first text measures as 0 × 0 without building a layout.
        if (this.spannedTexts == null || this.spannedTexts.length == 0 || this.spannedTexts[0].length() == 0) {
            return new float[]{0f, 0f};
        }

        float[] measureSizeOuter;
        if (miniScaleFactor < 1) {
            w = Float.NaN; // adjusted width must be NaN.
        }

        // A non-positive width with a layout already built returns the stored size instead of
        // building again.
        if (w <= 0 && layout != null) {
            return measureSize;
        }

        applyColor(paint);
        w = (float) Math.floor(w * density);
        Layout newLayout = layoutBuilder.buildLayout(spannedTexts[0], w, paint, layout, NodeFlattenChecker.isSimpleText(this));

        // The builder may hand back the same Layout when nothing changed; the stored size is then
        // still valid.
        if (layout == newLayout) {
            return measureSize;
        }

        layout = newLayout;
        measureSizeOuter = layoutMeasureCache.get(layout);
        if (measureSizeOuter == null) {
            measureSize = computeMeasureSize(layout);
            layoutMeasureCache.put(layout, measureSize);
        } else {
            measureSize = measureSizeOuter;
        }
        return measureSize;

    }

    /**
     * Re-applies the same view settings as getViewInternal when a pooled view is reused; nothing
     * happens unless rebind is true. When changing one of the two methods, check whether the other
     * needs the same change.
     */
    @Override
    protected void onViewReused(Context c, ViewGroup parent, View child, boolean rebind) {
        if (rebind) {

            DisplayMetrics m = c.getResources().getDisplayMetrics();
            MistTextView v = (MistTextView) child;

            v.setPadding(flexNode.paddingPx(0, density), flexNode.paddingPx(1, density),
                flexNode.paddingPx(2, density), flexNode.paddingPx(3, density));
            float lineSpace = lineSpacing * m.density;

            v.setText(spannedTexts != null && spannedTexts.length > 0 ? spannedTexts[0] : "");
            if (spannedTexts != null && spannedTexts.length > 1) {
                v.setOnTouchListener(this);
            } else {
                v.setOnTouchListener(null);
            }

            v.setLetterSpacing(letterSpacing);
            v.setLineSpacing(lineSpace, 1);
            if (maxLines == 1) {
                v.setSingleLine(true);
            } else {
                v.setSingleLine(false);
                v.setLines(maxLines);
            }

            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            if (colorStateList != null) {
                v.setTextColor(colorStateList);
            } else {
                v.setTextColor(textColor);
            }
            v.setEllipsize(ellipsize);

            int gravityValue = getGravity();
            v.setGravity(gravityValue);
            v.setTextAlignment(gravityValue == Gravity.CENTER ? TextView.TEXT_ALIGNMENT_CENTER : TextView.TEXT_ALIGNMENT_GRAVITY);
            v.setLayout(layout);
            v.setScaleAndFit(miniScaleFactor, scaled);
            v.setDrawTextBitmap(drawTextBitmap);
            v.setMeasureSize(measureSize);
            v.setAdjustsAlignment(adjustsAlignment);

            switch (textDecoration) {
                case UNDERLINE_LINE_THROUGH:
                    v.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    break;
                case UNDERLINE:
                    v.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    break;
                case LINE_THROUGH:
                    v.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    break;
            }
        }
    }

    /**
     * Sends the clicked URL to the template as the on-link event under the key "link".
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onLinkClick(View widget, String url) {
        HashMap args = new HashMap();
        args.put("link", url);
        dispatchTemplateEvent(widget, "on-link", args, null);
    }

    @Override
    public void onPressedChanged(boolean redraw) {
        // A false request leaves the draw state unchanged. Text with a link keeps its own view
        // and takes touches.
        if (redraw) {
            rasterize = false;
            userInteractionEnabled = Boolean.TRUE;
        }
    }

    @Override
    public View createView(Context c) {
        return new MistTextView(c);
    }

    @Override
    public Object getNodeType() {
        return MistTextView.class;
    }

    private void applyColor(TextPaint paint) {
        paint.setColor(textColor);
    }

    /**
     * Looks only in the static parsers map, which holds max-lines and on-link.
     */
    @Override
    protected StyleParser findStyleParser(String attr) {
        return parsers.get(attr);
    }

    /**
     * Called by the flex node for baseline alignment; it builds a layout at w × density if none
     * exists yet.
     */
    @Override
    public float baseline(float w, float h) {
        if (layout == null) {
            applyColor(paint);
            layout = layoutBuilder.buildLayout(spannedTexts[0], w * density, paint, layout, NodeFlattenChecker.isSimpleText(this));
        }

        float realDensity = getMistContext().getDisplayInfo().getDensity();
        flexNode.paddingPx(3, realDensity);

        // Example: h 40 at a density of 2 is 80 px; a totalHeight of 60 with a last baseline of 50
        // gives 10, and centering adds (80 - 60) / 2, giving 20 px, which is 10 in layout units.
        int l = layout.getLineCount() - 1;
        float totalHeight;
        float baseline;

        // When maxLines cuts the text short, the height is the bottom of the layout's last line;
        // otherwise it is the full layout height.
        if (maxLines == Integer.MAX_VALUE || maxLines >= layout.getLineCount()) {
            totalHeight = layout.getHeight();
        } else {
            totalHeight = layout.getLineBottom(l);
        }
        baseline = totalHeight - layout.getLineBaseline(l);
        switch (verticalAlignment) {
            case Gravity.TOP:
                baseline += h * realDensity - totalHeight;
                break;
            case Gravity.BOTTOM:
                break;
            default:
                baseline += (h * realDensity - totalHeight) / 2;
                break;
        }
        return baseline / realDensity;
    }

    /**
     * Shows the active variant while a finger is down or moving and restores the normal text on up
     * or cancel; returning false lets the view's own touch handling, such as links, still run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        TextView tv = ((TextView) v);
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (spannedTexts != null && spannedTexts.length > 1) {
                tv.setText(spannedTexts[1]);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (spannedTexts != null && spannedTexts.length > 1) {
                tv.setText(spannedTexts[0]);
            }
        }
        return false;
    }

    /**
     * Maps numeric parser ids to the shared parser instances: ids 55 and 56 share one parser, 61
     * and 62 are ignored through NO_OP, and unknown ids return null.
     */
    @Override
    public StyleParser getParserById(int parserId) {

        switch (parserId) {
            case 52:
                return lineSpacingParser;
            case 53:
                return maxLinesParser;
            case 54:
                return htmlTextParser;
            case 55:
            case 56:
                return miniScaleFactorParser;
            case 57:
                return adjustsAlignmentParser;
            case 58:
                return textAlignParser;
            case 59:
                return verticalAlignmentParser;
            case 60:
                return lineBreakModeParser;
            case 61:
                return StyleParser.NO_OP;
            case 62:
                return StyleParser.NO_OP;
            case 63:
                return textParser;
            case 64:
                return colorParser;
            case 65:
                return fontSizeParser;
            case 66:
                return fontFamilyParser;
            case 67:
                return fontStyleParser;
            default:
                return null;
        }

    }

    /**
     * Exposes the current text style under the name "textFormat" when the requested class accepts
     * it; any other name goes to the superclass.
     */
    @Override
    public <T> T getValue(String valueName, Class<T> valueClass) {
        if ("textFormat".equals(valueName)) {
            SpannableHelper.TextStyle style = getTextFormat();
            return valueClass.isInstance(style) ? valueClass.cast(style) : null;
        } else {
            return super.getValue(valueName, valueClass);
        }
    }

    @Override
    public ParserResolver getResolver() {
        return defaultResolver;
    }

    @Override
    public ParserResolver getHostNode() {
        return textResolver;
    }

    private int getTextAlignmentValue() {
        return horizontalAlignment;
    }

    /**
     * Example: CENTER_HORIZONTAL with CENTER_VERTICAL gives CENTER, and LEFT with TOP gives LEFT |
     * TOP.
     */
    int getGravity() {
        int hAlign = horizontalAlignment;
        if (hAlign == Gravity.CENTER_HORIZONTAL && verticalAlignment == Gravity.CENTER_VERTICAL) {
            hAlign = Gravity.CENTER;
        } else {
            hAlign = hAlign | verticalAlignment;
        }
        return hAlign;
    }

    /**
     * Returns a drawable only for text that NodeFlattenChecker accepts as simple and whose builder
     * reports ellipsizing; all other text gets a real view, with containerContext cast to
     * ViewGroup.
     */
    @Override
    public Object createContent(Context c, ContainerContext containerContext) {
        boolean tryRecycleDrawable = NodeFlattenChecker.isSimpleText(this) && layoutBuilder.isEllipsized();

        if (tryRecycleDrawable) {
            // No RenderState exists when postLayout took the shrink-to-fit path, so one is
            // captured here from the current layout.
            if (renderState == null) {
                renderState = new RenderState();
            }

            int[] offsets = renderState.paddings;
            float[] measures = renderState.measures;
            RectF layoutBounds = renderState.bounds;

            TextNodeDrawable d = null;
            // A pooled drawable is taken only when the node is reusable; reset clears whatever
            // state it held from its last use.
            if (reusable) {
                d = (TextNodeDrawable) NodePool.obtain(c, PoolKeys.textDrawable());
            }
            if (d == null) {
                d = new TextNodeDrawable();
            }
            d.reset();

            // Border drawing is set up only when a border width, corner radius or border style is
            // defined.
            if (FlexValue.containsDefinedValue(flexNode.border) || cornerRadii != null || borderStyle != null) {
                d.setBorder(getBorderPixels(), borderWidths, borderFlag, borderStyle,
                    computeRadii(cornerRadii, layoutBounds.width(), layoutBounds.height()),
                    getMistContext().isAppXEnabled());
            }

            // In shrink-to-fit mode the pre-rendered bitmap is wrapped with the scale data and
            // gravity, then placed in the layout bounds.
            if (miniScaleFactor < 1 && drawTextBitmap != null) {
                ScalableBitmapDrawable bitmapDrawable = new ScalableBitmapDrawable(drawTextBitmap, measureSize,
                    miniScaleFactor, adjustsAlignment, getGravity(), offsets, scaled);

                bitmapDrawable.setBounds((int) layoutBounds.left, (int) layoutBounds.top,
                    (int) layoutBounds.right, (int) layoutBounds.bottom);

                d.setDrawableContent(bitmapDrawable, layoutBounds, backgroundColor, backgroundDrawable);
            } else {
                // Remote images in HTML text load with the drawable as their target, so the
                // drawable, not the node, gets the results.
                if (htmlTexts != null && htmlTexts.length > 0) {
                    for (int i = 0; i < spannedTexts.length; i++) {
                        int end = spannedTexts[i].length();
                        RemoteImageSpan[] remoteSpans = spannedTexts[i].getSpans(0, end, RemoteImageSpan.class);
                        if (remoteSpans != null) {
                            for (RemoteImageSpan span : remoteSpans) {
                                span.loadImage(getMistContext().env, d, fontSize);
                            }
                        }
                    }
                }
                d.setTextContent(layout, measures, layoutBounds, backgroundColor, backgroundDrawable);
                d.setEllipsize(ellipsizeEffect);

                layout.getPaint().setColor(textColor);
            }
            // Converts the alpha fraction to 0–255. Example: 0.5 gives 127.
            d.setAlpha((int) Math.floor(alpha * 255));
            return d;

        } else {
            return getViewInternal(c, (ViewGroup) containerContext, null);
        }
    }

    /**
     * Field initializers run in order, so paddings and bounds exist before measureLines reads
     * them.
     */
    private class RenderState {

        /**
         * Pixel paddings in the order left, top, right, bottom; measureLines writes its offsets
         * into this array.
         */
        int[] paddings = new int[]{flexNode.paddingPx(0, density),
            flexNode.paddingPx(1, density),
            flexNode.paddingPx(2, density),
            flexNode.paddingPx(3, density)};

        RectF bounds = toRectF(layoutFrame);

        /**
         * Field initializers read layout, layoutFrame and the padding when the object is made. A
         * RenderState is therefore a snapshot and must be created only after the final layout is
         * built.
         */
        float[] measures = measureLines(layout, bounds, paddings);
    }

    /**
     * Looks up the preloaded typeface for a style; typefaceCache is set at class load, so the
     * DEFAULT branch is taken only when the field is null.
     */
    public static Typeface getTypeface(int style) {
        return typefaceCache != null ? typefaceCache.get(style) : Typeface.DEFAULT;
    }

    /**
     * Derives the four standard styles from a TextView's default typeface on the main thread; any
     * failure is logged and leaves the cache holding only the styles already stored.
     */
    public static void preloadTypefaces(final Context context) {
        MistContext.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int[] styles = new int[]{Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC};
                try {
                    TextView textView = new TextView(context);
                    for (int i = 0; i < 4; i++) {
                        int fontStyle = styles[i];

                        Typeface typeface = textView.getTypeface();
                        Typeface style = Typeface.create(typeface, fontStyle);
                        typefaceCache.put(fontStyle, style);
                    }
                } catch (Throwable ex) {
                    LogUtil.error("failed to get device typeface.", ex);
                }
            }
        });
    }

    /**
     * Only a true value has an effect; false leaves any earlier setting in place.
     */
    private static class BoldFontSameSizeParser implements StyleParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            if (ExpressionUtils.toBoolean(value)) {
                node.boldFontSameSize = true;
            }
        }
    }

    /**
     * The static table maps "normal" and "bold" to 0 and 1, "100" to "500" to 0, and "600" to
     * "900" to 1. On API 28 and above, named and numeric weights are then overwritten with 100 to
     * 900, so "bold" becomes 700 and "normal" 400.
     */
    public static class FontWeightParser implements StyleParser<DisplayTextNode> {
        final static String[] baseWeights = new String[]{"normal", "bold"};

        final static String[] lowWeights = new String[]{"100", "200", "300", "400", "500"};

        final static String[] highWeights = new String[]{"600", "700", "800", "900"};

        final static String[] namedWeights = new String[]{"thin", "extra-light", "light", "normal", "medium", "semi-bold", "bold", "extra-bold", "black"};

        public final static HashMap<String, Integer> fontWeightNames = new HashMap<String, Integer>(16);

        static {
            for (int i = 0, l = baseWeights.length; i < l; i++) {
                fontWeightNames.put(baseWeights[i], i);
            }
            for (int i = 0, l = lowWeights.length; i < l; i++) {
                fontWeightNames.put(lowWeights[i], 0);
            }
            for (int i = 0, l = highWeights.length; i < l; i++) {
                fontWeightNames.put(highWeights[i], 1);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                for (int i = 0, l = namedWeights.length; i < l; i++) {
                    fontWeightNames.put(namedWeights[i], i * 100 + 100);
                    fontWeightNames.put(String.valueOf(i * 100 + 100), i * 100 + 100);
                }
                fontWeightNames.put("ultra-light", 200);
                fontWeightNames.put("regular", 400);
                fontWeightNames.put("demi-bold", 600);
                fontWeightNames.put("ultra-bold", 800);
                fontWeightNames.put("heavy", 900);
            }
        }

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // fontStyle receives the table value, or NORMAL when the key is missing; Number values
            // never match the String keys. On APIs below 28 the table values 0 and 1 equal
            // Typeface.NORMAL and BOLD.
            node.fontStyle = fontWeightNames.containsKey(value) ? fontWeightNames.get(value) : Typeface.NORMAL;

            // Unknown strings give weight 400. Numbers from 1 to 1000 are kept and others give
            // 400. Example: 1200 gives 400, and "semi-bold" on API 28 and above gives 600.
            if (value instanceof String) {
                Integer v = fontWeightNames.get(value);

                if (v != null) {
                    node.fontWeight = v;
                } else {
                    node.fontWeight = 400;
                }
            } else if (value instanceof Number) {
                int i = ((Number) value).intValue();
                if (i >= 1 && i <= 1000) {
                    node.fontWeight = i;
                } else {
                    node.fontWeight = 400;
                }
            }
        }
    }

    /**
     * Three numeric codes map straight to the indexes 2, 1 and 0; any other value goes to the name
     * lookup, where unknown names and numbers give 0.
     */
    static class AdjustsAlignmentParser implements StyleParser<DisplayTextNode> {
        final static String[] adjustsAlignmentNames = new String[]{"none", "baseline", "center"};

        final static HashMap<String, Integer> adjustsAlignmentIndex = new HashMap<String, Integer>() {
            {
                for (int i = 0, l = adjustsAlignmentNames.length; i < l; i++) {
                    put(adjustsAlignmentNames[i], i);
                }
            }
        };

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // numeric constants map to indexes of adjustsAlignmentNames
            if (value instanceof Number) {
                int constValue = ((Number) value).intValue();
                if (constValue == 502) {
                    node.adjustsAlignment = 2;
                    return;
                } else if (constValue == 507) {
                    node.adjustsAlignment = 1;
                    return;
                } else if (constValue == 515) {
                    node.adjustsAlignment = 0;
                    return;
                }
            }

            node.adjustsAlignment = adjustsAlignmentIndex.containsKey(value) ? adjustsAlignmentIndex.get(value) : 0;
        }

    }

    /**
     * A Boolean changes the factor only while it is still 1 or more, so true gives 0 but never
     * overrides a factor already below 1. Numbers are used as they are; strings are parsed, with 0
     * as the fallback passed in.
     */
    static class MiniScaleFactorParser implements StyleParser<DisplayTextNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            if (value instanceof Boolean) {
                if (node.miniScaleFactor >= 1) {
                    node.miniScaleFactor = !((Boolean) value) ? 1 : 0f;
                }
            } else if (value instanceof Number) {
                node.miniScaleFactor = ((Number) value).floatValue();
            } else {
                node.miniScaleFactor = ValueUtils.parseFloat(String.valueOf(value), 0f);
            }
        }

    }

    /**
     * Rounds numbers and maps zero or negative counts to unlimited. Example: 2.5 gives 3; the
     * string "0" gives Integer.MAX_VALUE; strings are parsed with 1 as the fallback passed in.
     */
    static class MaxLinesParser implements StyleParser<DisplayTextNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            if (value instanceof Number) {
                int lines = (int) Math.round(((Number) value).doubleValue());
                node.maxLines = lines > 0 ? lines : Integer.MAX_VALUE;
            } else {
                int lines = ValueUtils.parseInt(String.valueOf(value), 1);

                node.maxLines = lines > 0 ? lines : Integer.MAX_VALUE;
            }
        }

    }

    /**
     * Numbers and numeric strings become a multiple, and "normal" leaves everything unchanged.
     * Other strings make Float.parseFloat throw and are parsed as a length instead. Example: "1.5"
     * sets the multiple, while "20px" fills lineHeightValue.
     */
    static class LineHeightParser extends AbstractStyleParser<DisplayTextNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            if (value instanceof Number) {
                node.lineHeightMultiple = ((Number) value).floatValue();
            } else if (value != null) {
                if ("normal".equals(value)) {
                    return;
                }

                try {
                    node.lineHeightMultiple = Float.parseFloat(String.valueOf(value));
                } catch (Throwable err) {
                    node.lineHeightValue = FlexParseUtil.parseLength(String.valueOf(value), FlexValue.getUndefined(), node.getMistContext().isAppXEnabled());
                }
            }
        }
    }

    /**
     * Numbers are used as they are; other values are parsed as text, with 0 as the fallback passed
     * in.
     */
    static class LineSpacingParser extends AbstractStyleParser<DisplayTextNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            node.lineSpacing = value instanceof Number ? ((Number) value).floatValue() : ValueUtils.parseFloat(String.valueOf(value), 0f);
        }
    }

    static class LetterSpacingParser implements StyleParser<DisplayTextNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            node.letterSpacing = value instanceof Number ? ((Number) value).floatValue() : ValueUtils.parseFloat(String.valueOf(value), 0f);

            // Keeps the measuring paint in step with the view so measured widths include the
            // spacing.
            node.paint.setLetterSpacing(node.letterSpacing);
        }
    }

    /**
     * Three numeric codes pick top, center or bottom; other numbers leave the alignment unchanged.
     * Unknown strings reset it to the context default: TOP with AppX, CENTER_VERTICAL otherwise.
     */
    public static class VerticalAlignmentParser implements StyleParser<DisplayTextNode> {
        public static Map<String, Integer> verticalAlignments = new HashMap<String, Integer>() {
            {
                put("top", Gravity.TOP);
                put("center", Gravity.CENTER_VERTICAL);
                put("bottom", Gravity.BOTTOM);
            }

        };

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            if (value instanceof Number) {
                switch (((Number) value).intValue()) {
                    case 502:
                        node.verticalAlignment = Gravity.CENTER_VERTICAL;
                        break;
                    case 520:
                        node.verticalAlignment = Gravity.TOP;
                        break;
                    case 521:
                        node.verticalAlignment = Gravity.BOTTOM;
                        break;
                }
                return;
            }

            if (verticalAlignments.containsKey(value)) {
                node.verticalAlignment = verticalAlignments.get(value);
            } else {
                node.verticalAlignment = node.getMistContext().isAppXEnabled() ? Gravity.TOP : Gravity.CENTER_VERTICAL;
            }
        }
    }

    /**
     * Three numeric codes set the truncation side; other numbers change nothing. For strings, a
     * name missing from the table sets ellipsize to null. The fade modes also set ellipsizeEffect
     * to END, which this parser never clears.
     */
    static class EllipsizeModeParser implements StyleParser<DisplayTextNode> {
        static Map<String, TextUtils.TruncateAt> truncateModes = new HashMap<String, TextUtils.TruncateAt>() {
            {
                put("head", TextUtils.TruncateAt.START);
                put("middle", TextUtils.TruncateAt.MIDDLE);
                put("tail", TextUtils.TruncateAt.END);
                put("tail-fade", null);// mean ellipsize is null, but ellipsizeEffect is set.
                put("truncating-head", TextUtils.TruncateAt.START);
                put("truncating-middle", TextUtils.TruncateAt.MIDDLE);
                put("truncating-tail", TextUtils.TruncateAt.END);
                put("truncating-tail-fade", null);// mean ellipsize is null, but ellipsizeEffect is set.
            }
        };

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            if (value instanceof Number) {
                switch (((Number) value).intValue()) {
                    case 533:
                        node.ellipsize = TextUtils.TruncateAt.START;
                        break;
                    case 534:
                        node.ellipsize = TextUtils.TruncateAt.MIDDLE;
                        break;
                    case 535:
                        node.ellipsize = TextUtils.TruncateAt.END;
                        break;
                }
                return;
            }

            if (value instanceof String) {
                node.ellipsize = truncateModes.get(value);
                if ("truncating-tail-fade".equals(value) || "tail-fade".equals(value)) {
                    node.ellipsizeEffect = TextUtils.TruncateAt.END;
                }
            }
        }

    }

    /**
     * The map is static but filled in the constructor, so each new instance puts the same three
     * entries again. Three numeric codes pick a side and other numbers change nothing; unknown
     * strings give LEFT.
     */
    public static class TextAlignmentParser implements StyleParser<DisplayTextNode> {
        public static Map<String, Integer> textAlignments = new HashMap<>();

        TextAlignmentParser() {
            textAlignments.put("left", Gravity.LEFT);
            textAlignments.put("center", Gravity.CENTER_HORIZONTAL);
            textAlignments.put("right", Gravity.RIGHT);
        }

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            if (value instanceof Number) {
                switch (((Number) value).intValue()) {
                    case 522:
                        node.horizontalAlignment = Gravity.LEFT;
                        break;
                    case 502:
                        node.horizontalAlignment = Gravity.CENTER_HORIZONTAL;
                        break;
                    case 523:
                        node.horizontalAlignment = Gravity.RIGHT;
                        break;
                }
                return;
            }

            if (textAlignments.containsKey(value)) {
                node.horizontalAlignment = textAlignments.get(value);
            } else {
                node.horizontalAlignment = Gravity.LEFT;
            }
        }
    }

    static class FontFamilyParser implements StyleParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            // Stores the text form of any value, whatever its type.
            node.fontFamily = String.valueOf(value);
        }

    }

    /**
     * Four numeric codes pick a style, and the table indexes 0 to 3 match the Typeface constants
     * NORMAL, BOLD, ITALIC and BOLD_ITALIC. An unknown string goes to the font-weight parser and
     * fontStyle is then reset to NORMAL. Example: "600" changes only fontWeight.
     */
    public static class FontStyleParser implements StyleParser<DisplayTextNode> {
        final static String[] fontStyleNames = new String[]{"normal", "bold", "italic", "bold-italic"};

        public final static HashMap<String, Integer> fontStyleIndex = new HashMap<String, Integer>() {
            {
                for (int i = 0, l = fontStyleNames.length; i < l; i++) {
                    put(fontStyleNames[i], i);
                }
            }
        };

        @Override
        public void parse(String attr, Object fontStyleObj, DisplayTextNode node) {
            if (fontStyleObj instanceof Number) {
                switch (((Number) fontStyleObj).intValue()) {
                    case 536:
                        node.fontStyle = Typeface.NORMAL;
                        break;
                    case 544:
                        node.fontStyle = Typeface.BOLD;
                        break;
                    case 547:
                        node.fontStyle = Typeface.ITALIC;
                        break;
                    case 548:
                        node.fontStyle = Typeface.BOLD_ITALIC;
                        break;
                }
            } else if (fontStyleObj instanceof String) {
                String fs = (String) fontStyleObj;
                if (fontStyleIndex.containsKey(fs)) {
                    node.fontStyle = fontStyleIndex.containsKey(fontStyleObj) ? fontStyleIndex.get(fontStyleObj) : Typeface.NORMAL;
                } else {
                    fontWeightParser.parse("font-weight", fontStyleObj, node);
                    node.fontStyle = Typeface.NORMAL;
                }
            }
        }
    }

    /**
     * Numbers are taken as ARGB ints and strings are parsed with the AppX flag. A map becomes a
     * ColorStateList, and entries whose key is not a known state name are dropped. Any other type
     * is only logged in debug mode.
     */
    @SuppressWarnings("unchecked")
    public static class ColorParser implements StyleParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            if (value instanceof Number) {
                node.textColor = ((Number) value).intValue();
            } else if (value instanceof Map) {
                Set<Map.Entry<String, Object>> entries = ((TemplateObject) value).entrySet();
                List<BackgroundUtil.StateColor> stateColors = new ArrayList<>();
                for (Map.Entry<String, Object> entry : entries) {
                    int[] stateSet = BackgroundUtil.STATE_SETS_BY_NAME.get(entry.getKey());
                    int color = FlexParseUtil.parseColorOrDefault(String.valueOf(entry.getValue()),
                        node.getMistContext().isAppXEnabled());
                    if (stateSet != null) {
                        stateColors.add(new BackgroundUtil.StateColor(stateSet, color));
                    }
                }
                ColorStateList colorStateList = BackgroundUtil.createColorStateList(stateColors);
                node.colorStateList = colorStateList;
            } else if (value instanceof String) {
                node.textColor = FlexParseUtil.parseColorOrDefault((String) value, node.getMistContext().isAppXEnabled());
            } else {
                if (node.getMistContext().isDebugMode()) {
                    LogUtil.debug("attr:" + attr + " value:" + JSON.toJSONString(value));
                }
            }
        }

    }

    /**
     * Null leaves the size unchanged, and zero or negative values fall back to the default font
     * size in pixels. Example: a plain number 16 at a scaled density of 3 gives 48 px. Bytecode
     * values and strings are decoded into FlexValue lengths and converted with the node density.
     */
    static class FontSizeParser implements StyleParser<DisplayTextNode> {

        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            if (value == null) {
                return;
            }

            if (value instanceof NumericValue) {
                NumericValue numericValue = (NumericValue) value;
                if (numericValue.numberValue <= 0) {
                    float defaultSize = toPixels(DEFAULT_FONT_SIZE, node.getMistContext().getDisplayInfo());
                    node.fontSize = Math.round(defaultSize);
                } else {
                    value = FlexParseUtil.parseBytecodeValue((NumericValue) value, node.getMistContext().isAppXEnabled());
                    node.fontSize = FlexValue.toInt((Long) value, node.density);
                }
            } else if (value instanceof Number) {
                float fontSize = ((Number) value).floatValue();
                if (fontSize <= 0) {
                    fontSize = DEFAULT_FONT_SIZE;
                }
                float pixelSize = toPixels(fontSize, node.getMistContext().getDisplayInfo());
                node.fontSize = Math.round(pixelSize);
            } else if (value instanceof String) {
                // unit type 1: absolute
                long defaultValue = FlexValue.encode(DEFAULT_FONT_SIZE, 1);
                value = FlexParseUtil.parseLength((String) value, defaultValue, node.getMistContext().isAppXEnabled());
                if (FlexValue.getNumber((Long) value) <= 0) {
                    float defaultSize = toPixels(DEFAULT_FONT_SIZE, node.getMistContext().getDisplayInfo());
                    node.fontSize = Math.round(defaultSize);
                } else {
                    node.fontSize = (int) Math.ceil(FlexValue.toInt((Long) value, node.density));
                }
            }
        }

    }

    /**
     * A map puts its "normal" entry at index 0 and, when present and non-empty, its "active" entry
     * (or else "highlighted") at index 1. Null clears the HTML text, and any other value becomes a
     * single string.
     */
    static class HtmlTextParser implements StyleParser<DisplayTextNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            String active = null;
            if (value == null) {
                node.htmlTexts = null;
            } else if (value instanceof Map) {
                TemplateObject valueMap = (TemplateObject) value;
                if (valueMap.containsKey("active")) {
                    active = (String) valueMap.getValueAt("active");
                } else if (valueMap.containsKey("highlighted")) {
                    active = (String) valueMap.getValueAt("highlighted");
                }

                if (!TextUtils.isEmpty(active)) {
                    node.htmlTexts = new String[2];
                    node.htmlTexts[1] = active;
                } else {
                    node.htmlTexts = new String[1];
                }

                node.htmlTexts[0] = String.valueOf(valueMap.getValueAt("normal"));
            } else {
                node.htmlTexts = new String[]{String.valueOf(value)};
            }
        }
    }

    /**
     * Same layout as HtmlTextParser; numbers go through ExpressionUtil.normalizeNumber before they
     * become text.
     */
    public static class TextParser implements StyleParser<DisplayTextNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            String active = null;
            if (value == null) {
                node.plainTexts = null;
            } else if (value instanceof Map) {
                Map valueMap = ((Map) value);
                if (valueMap.containsKey("active")) {
                    active = String.valueOf(valueMap.get("active"));
                } else if (valueMap.containsKey("highlighted")) {
                    active = String.valueOf(valueMap.get("highlighted"));
                }

                if (!TextUtils.isEmpty(active)) {
                    node.plainTexts = new String[2];
                    node.plainTexts[1] = active;
                } else {
                    node.plainTexts = new String[1];
                }

                node.plainTexts[0] = String.valueOf(valueMap.get("normal"));
            } else if (value instanceof Number) {
                node.plainTexts = new String[]{String.valueOf(ExpressionUtil.normalizeNumber((Number) value))};
            } else if (value instanceof String || value instanceof Boolean) {
                node.plainTexts = new String[]{String.valueOf(value)};
            } else {
                node.plainTexts = new String[]{String.valueOf(value)};
            }
        }
    }

    /**
     * Matches the text form of the value against each DecorationType's nativeString; no match
     * gives NONE. Example: "underline line-through" selects both lines.
     */
    public static class TextDecorationParser implements StyleParser<DisplayTextNode> {
        final static HashMap<String, DecorationType> decorationsByName = new HashMap<String, DecorationType>() {
            {
                for (DecorationType decorationType : DecorationType.values()) {
                    put(decorationType.nativeString, decorationType);
                }
            }
        };

        @Override
        public void parse(String attr, Object textDecorationObj, DisplayTextNode node) {
            node.textDecoration = decorationsByName.containsKey(String.valueOf(textDecorationObj)) ? decorationsByName.get(String.valueOf(textDecorationObj))
                : DecorationType.NONE;
        }

        public enum DecorationType {
            NONE("none"),
            UNDERLINE("underline"),
            LINE_THROUGH("line-through"),
            UNDERLINE_LINE_THROUGH("underline line-through");

            public final String nativeString;

            DecorationType(String nativeString) {
                this.nativeString = nativeString;
            }
        }
    }

    /**
     * The name must be non-empty because its first character is read. Names that start with '_'
     * are looked up only in the short-name set, and unknown names in either set give null.
     */
    static class TextParserResolver implements ParserResolver {
        @Override
        public StyleParser getParser(String attr) {
            // short attribute names start with '_'
            if (attr.charAt(0) == '_') {
                switch (attr) {
                    case "_c":
                        return colorParser;
                    case "_l":
                        return maxLinesParser;
                    case "_t":
                        return textParser;
                    case "_ag":
                        return textAlignParser;
                    case "_ba":
                        return adjustsAlignmentParser;
                    case "_fn":
                        return fontFamilyParser;
                    case "_fs":
                        return fontSizeParser;
                    case "_ht":
                        return htmlTextParser;
                    case "_kn":
                        return StyleParser.NO_OP;
                    case "_ls":
                        return lineSpacingParser;
                    case "_afs":
                    case "_msf":
                        return miniScaleFactorParser;
                    case "_fst":
                        return fontStyleParser;
                    case "_lbm":
                        return lineBreakModeParser;
                    case "_tcm":
                        return ellipsizeModeParser;
                    case "_vag":
                        return verticalAlignmentParser;
                    default:
                        return null;
                }
            }
            switch (attr) {
                case "line-break-mode":
                    return lineBreakModeParser;
                case "letter-spacing":
                    return letterSpacingParser;
                case "font-style":
                    return fontStyleParser;
                case "vertical-alignment":
                    return verticalAlignmentParser;
                case "html-text":
                    return htmlTextParser;
                case "line-spacing":
                    return lineSpacingParser;
                case "font-name":
                case "font-family":
                    return fontFamilyParser;
                case "font-size":
                    return fontSizeParser;
                case "line-height":
                    return lineHeightParser;
                case "adjusts-alignment":
                case "baseline-adjustment":
                    return adjustsAlignmentParser;
                case "text":
                    return textParser;
                case "color":
                    return colorParser;
                case "lines":
                    return maxLinesParser;
                case "ellipsize-mode":
                case "truncation-mode":
                    return ellipsizeModeParser;
                case "text-decoration":
                    return textDecorationParser;
                case "font-weight":
                    return fontWeightParser;
                case "mini-scale-factor":
                case "adjusts-font-size":
                    return miniScaleFactorParser;
                case "text-align":
                case "alignment":
                    return textAlignParser;
                case "bold-font-same-size":
                    return boldFontSameSizeParser;
                default:
                    return null;
            }
        }
    }

    /**
     * One numeric code, or the string "char", sets mode 1; other numbers and strings set 0, and
     * values of any other type leave the mode unchanged.
     */
    static class LineBreakModeParser implements StyleParser<DisplayTextNode> {
        @Override
        public void parse(String attr, Object value, DisplayTextNode node) {
            if (value instanceof Number) {
                if (((Number) value).intValue() == 531) {
                    node.lineBreakMode = 1;
                } else {
                    node.lineBreakMode = 0;
                }
            } else if (value instanceof String) {
                if ("char".equals(value)) {
                    node.lineBreakMode = 1;
                } else {
                    node.lineBreakMode = 0;
                }
            }
        }
    }

}
