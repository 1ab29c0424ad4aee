/*
 * Turns text style properties delivered to a view node into stored fields and renders them in one
 * of two ways: onto a MistTextView in applyTo, or into a TextNodeDrawable in onDrawableAttached.
 * isNodeProperty routes each property name to a parser, and the parsers for font size, font style,
 * font name and text reset the measurer's layout so it is rebuilt. buildSpannedTexts and
 * getTextFormat turn the stored text and style into Spanned content. Both render paths read
 * layout, cached bitmap, line bounds and offsets from the TextNode measurer obtained through
 * node.getMeasurer(). Remote images inside HTML spans are loaded with this node as callback, and
 * each load result just invalidates the view.
 */
package app.text;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.image.ImageDrawable;
import com.lorrezo.android.mist.flex.node.text.DisplayTextNode;
import com.lorrezo.android.mist.flex.node.text.DisplayTextNode.TextDecorationParser;
import com.lorrezo.android.mist.flex.node.text.SpannableHelper;
import com.lorrezo.android.mist.flex.node.text.LayoutUtils;
import com.lorrezo.android.mist.flex.node.text.MistTextView;
import com.lorrezo.android.mist.flex.node.text.RemoteImageSpan;
import com.lorrezo.android.mist.flex.node.text.ScalableBitmapDrawable;
import com.lorrezo.android.mist.flex.node.text.TextNodeDrawable;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.ValueUtils;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.dynamic.mistx.Const;
import com.lorrezo.dynamic.mistx.RenderNodeTable;

import java.util.HashMap;

import app.flex.node.DisplayNode2;
import app.flex.node.TextStyleParser;
import app.flex.node.ViewNode;

/**
 * Holds a text node's style state between property parsing and rendering. Wherever layout data is
 * needed, the measurer from node.getMeasurer() is cast to TextNode, so it must be a TextNode or
 * null.
 */
public class TextNode2 extends DisplayNode2 implements ImageDrawable.ImageLoadCallback {

    private static final String[] fontStyleNames = new String[]{"normal", "bold", "italic", "bold-italic"};

    /**
     * Shared by every instance and rewritten by each constructor call, so it holds the value
     * computed for the most recently constructed node.
     */
    public static float baseFontScale;
    ;
    protected Spanned[] spannedTexts = null;
    String[] textValues = null;
    String[] htmlTexts = null;
    int fontSize = 0;
    int fontStyle = 0;
    Integer fontWeight = null;
    String fontName = null;
    /**
     * Opaque black by default. getTextFormat scales its alpha channel by the node alpha, while
     * onDrawableAttached paints the layout with it unscaled and applies alpha to the whole
     * drawable instead.
     */
    Integer textColor = 0xFF000000;
    ColorStateList textColorStateList = null;
    protected int textAlignment = Gravity.LEFT;
    protected int verticalAlignment = Gravity.CENTER_VERTICAL;
    TruncateAt ellipsizeMode = TruncateAt.END;
    TruncateAt ellipsizeEffect = null;
    float letterSpacing = 0;
    float lineSpacing = 0;
    /**
     * A value of 1 makes applyTextStyle switch the view to single-line mode. isNodeProperty maps
     * zero or negative line counts to Integer.MAX_VALUE.
     */
    int maxLines = 1;
    /**
     * Values below 1 send onDrawableAttached down the scaled cached-bitmap path when the measurer
     * has a bitmap.
     */
    float minScaleFactor = 1;
    /**
     * Set by applyAdjustsAlignment to 0, 1 or 2 and handed unchanged to the text view and to
     * ScalableBitmapDrawable.
     */
    int adjustsAlignment = 0;
    TextDecorationParser.DecorationType textDecoration = TextDecorationParser.DecorationType.NONE;
    Integer lineHeight = null;
    Long lineHeightLength = null;
    Float lineHeightMultiple = null;
    SpannableHelper.TextStyle textFormat;
    private final MistContext flexContext;

    public TextNode2(ViewNode viewNode) {
        super(viewNode);
        flexContext = viewNode.getNodeData();
        // With AppX enabled and a display density of 2 this gives 16 * 2 = 32, so fontSize starts
        // at ceil(32) = 32 px. Without AppX the same density gives 28.
        baseFontScale = (flexContext.isAppXEnabled() ? 16f : 14f) * flexContext.getDisplayInfo().getDensity();
        fontSize = (int) Math.ceil(baseFontScale);
    }

    void invalidateMeasure() {
        // There is nothing to reset when the node has no view node or no measurer yet. Otherwise
        // the measurer's cached layout is dropped so the next measure rebuilds it with the new
        // text or font.
        if (this.node == null || this.node.getMeasurer() == null) {
            return;
        }
        ((TextNode) this.node.getMeasurer()).resetLayout();
    }

    private void applyAdjustsAlignment(Const.Type type, @Nullable Object alignment) {
        // Numeric enum codes and string names map onto the same three values. An enum code other
        // than the three listed falls through to the final reset to 0, as does any other type or a
        // mismatched value.
        if (type == Const.Type.Enum && (alignment instanceof Number)) {
            int code = ((Number) alignment).intValue();
            if (code == 502) {
                adjustsAlignment = 2;
                return;
            }
            if (code == 507) {
                adjustsAlignment = 1;
                return;
            }
            if (code == 515) {
                adjustsAlignment = 0;
                return;
            }
        } else if (type == Const.Type.String && (alignment instanceof String)) {
            String alignmentName = (String) alignment;
            switch (alignmentName) {
                case "baseline":
                    adjustsAlignment = 1;
                    return;
                case "center":
                    adjustsAlignment = 2;
                    return;
                default:
                    adjustsAlignment = 0;
                    return;
            }
        }
        adjustsAlignment = 0;
    }

    protected void applyColor(Const.Type type, Object color) {
        // Number and Color values are both narrowed from long to int, keeping the low 32 bits, so
        // 0xFF336699L becomes the ARGB int 0xFF336699. Types other than the three handled leave
        // the current color unchanged.
        if (type == Const.Type.Number) {
            this.textColor = (int) ((Number) color).longValue();
        } else if (type == Const.Type.Color) {
            this.textColor = (int) ((Number) color).longValue();
        } else if (type == Const.Type.String) {
            this.textColor = FlexParseUtil.parseColorOrDefault((String) color, flexContext.isAppXEnabled());
        }
    }

    /**
     * Numeric code strings are tried first through ValueUtils.parseInt, with -1 meaning "not a code".
     * After that the names head, middle and tail are tried. Any other string or any non-string
     * type ends with ellipsizeMode null. For the fade names, ellipsizeEffect also gets END.
     */
    private void applyEllipsizeMode(Const.Type type, @Nullable Object mode) {
        // Every path that does not return lands on the final assignment. So only head, middle,
        // tail and the three numeric codes leave a non-null mode; fade names and unknown names end
        // with null.
        if (type == Const.Type.String && (mode instanceof String)) {
            int ellipsizeModeParam = -1;
            String modeName = (String) mode;
            // A non-numeric name such as tail parses to -1 and reaches the default branch, where
            // the name itself is matched.
            switch (ValueUtils.parseInt(modeName, -1)) {
                case 533:
                    ellipsizeMode = TruncateAt.START;
                    return;
                case 534:
                    ellipsizeMode = TruncateAt.MIDDLE;
                    return;
                case 535:
                    ellipsizeMode = TruncateAt.END;
                    return;
                default:
                    switch (modeName) {
                        case "head":
                            ellipsizeModeParam = 1;
                            break;
                        case "middle":
                            ellipsizeModeParam = 0;
                            break;
                        case "tail":
                            ellipsizeModeParam = 2;
                            break;
                    }
                    switch (ellipsizeModeParam) {
                        case 0:
                            ellipsizeMode = TruncateAt.MIDDLE;
                            return;
                        case 1:
                            ellipsizeMode = TruncateAt.START;
                            return;
                        case 2:
                            ellipsizeMode = TruncateAt.END;
                            return;
                        default:
                            // fade modes leave the ellipsize mode unset and only record the effect
                            if ("truncating-tail-fade".equals(mode) || "tail-fade".equals(mode)) {
                                ellipsizeEffect = TruncateAt.END;
                            }
                            break;
                    }
            }
        }
        ellipsizeMode = null;
    }

    private void setFontName(@Nullable String fontName) {
        // Only a real change invalidates the measurement. TextUtils.equals also treats two nulls
        // as equal.
        if (!TextUtils.equals(fontName, this.fontName)) {
            this.fontName = fontName;
            invalidateMeasure();
        }
    }

    private void applyFontStyle(Const.Type type, @Nullable Object style) {
        if (type == Const.Type.String) {
            String styleStr = (String) style;
            int fontStyle = 0;
            // A negative result from parseFontStyle means the string is not a style name, so it is
            // retried as a weight such as bold and the style drops back to 0. A null style skips
            // parsing and is compared as style 0.
            if (style != null && (fontStyle = TextStyleParser.parseFontStyle(styleStr)) < 0) {

                Integer prevFontWeight = this.fontWeight;

                applyFontWeight(type, style);

                if (prevFontWeight != this.fontWeight) {
                    invalidateMeasure();
                }
                this.fontStyle = 0;
            } else if (fontStyle != this.fontStyle) {
                this.fontStyle = fontStyle;
                invalidateMeasure();
            }
        }
    }

    private void applyFontWeight(Const.Type type, @Nullable Object style) {
        if (type == Const.Type.String && (style instanceof String)) {
            String styleStr = (String) style;
            // Names missing from fontWeightMap leave the previous weight in place.
            Integer fontWeightInteger = TextStyleParser.fontWeightMap.get(styleStr);
            if (fontWeightInteger != null) {
                this.fontWeight = fontWeightInteger;
            }
        } else if (type == Const.Type.Number && (style instanceof Number)) {
            this.fontWeight = ((Number) style).intValue();
        } else {
            this.fontStyle = 0;
        }
    }

    private void setHtmlTexts(@Nullable String htmlStr) {
        // Only the first stored HTML string is compared. After a change the array holds exactly
        // one element, with a null argument stored as an empty string.
        String currentHtmlStr = "";
        if (this.htmlTexts != null && this.htmlTexts.length > 0) {
            currentHtmlStr = this.htmlTexts[0];
        }

        if (!TextUtils.equals(htmlStr, currentHtmlStr)) {
            this.htmlTexts = (new String[]{htmlStr == null ? "" : htmlStr});
            invalidateMeasure();
        }
    }

    private void applyLineHeight(@Nullable Object lineHeightValue) {
        // Both null and normal leave lineHeightMultiple and lineHeightLength at their previous
        // values.
        if (lineHeightValue == null || "normal".equals(lineHeightValue)) {
            return;
        }

        if (lineHeightValue instanceof Number) {
            this.lineHeightMultiple = ((Number) lineHeightValue).floatValue();
        } else if (lineHeightValue instanceof String) {
            // A numeric string such as 1.5 becomes a multiple. A string that Float.parseFloat
            // rejects, such as 20px, is parsed as a length instead, with FlexValue.getUndefined()
            // as the fallback.
            try {
                this.lineHeightMultiple = Float.parseFloat((String) lineHeightValue);
            } catch (Throwable throwable) {
                this.lineHeightLength = FlexParseUtil.parseLength((String) lineHeightValue,
                        FlexValue.getUndefined(), flexContext.isAppXEnabled());
            }
        }
    }

    private void applyTextDecoration(@Nullable String decorationName) {
        if (decorationName != null) {
            // The name is matched against each DecorationType's nativeString. No match, or a null
            // name, resets the decoration to NONE.
            for (TextDecorationParser.DecorationType decoration :
                    TextDecorationParser.DecorationType.values()) {
                if (decorationName.equals(decoration.nativeString)) {
                    this.textDecoration = decoration;
                    return;
                }
            }
        }
        this.textDecoration = TextDecorationParser.DecorationType.NONE;
    }

    /**
     * A non-string or null value restores the initial alignment, Gravity.LEFT.
     */
    private void applyTextAlignment(Const.Type type, @Nullable Object textAlignmentObject) {
        if (type == Const.Type.String && textAlignmentObject != null) {
            this.textAlignment = TextStyleParser.parseTextAlignment((String) textAlignmentObject);
        } else {
            this.textAlignment = Gravity.LEFT;
        }
    }

    private void applyVerticalAlignment(Const.Type type, @Nullable Object verticalAlignmentObject) {
        if (type == Const.Type.String && (verticalAlignmentObject instanceof String)) {
            // Non-string input restores the initial CENTER_VERTICAL.
            this.verticalAlignment = TextStyleParser.parseVerticalAlignment((String) verticalAlignmentObject);
        } else {
            this.verticalAlignment = Gravity.CENTER_VERTICAL;
        }
    }

    private void applyTextStyle(MistTextView textView, TextNode text) {
        // Copies node state onto the view. Layout, cached bitmap, line bounds, gravity and the
        // reflow flag come from the measured TextNode, while the style values come from this
        // node's fields.
        float scale = ViewNode.scale;
        textView.setLetterSpacing(this.letterSpacing);

        // The extra line spacing is taken from the measured node and scaled by ViewNode.scale. The
        // multiplier of 1 means only the added amount changes.
        textView.setLineSpacing(text.lineSpacing * scale, 1.0f);

        // A maxLines of 1 uses single-line mode. Any other count, including Integer.MAX_VALUE for
        // unlimited, is set as the line count.
        if (this.maxLines == 1) {
            textView.setSingleLine(true);
        } else {
            textView.setSingleLine(false);
            textView.setLines(this.maxLines);
        }

        // fontSize is already in pixels, so it is passed with COMPLEX_UNIT_PX to avoid a second
        // density scaling.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fontSize);

        // A color state list takes precedence over the single color.
        if (this.textColorStateList != null) {
            textView.setTextColor(this.textColorStateList);
        } else if (this.textColor != null) {
            textView.setTextColor(this.textColor);
        }

        switch (this.textDecoration) {
            case UNDERLINE:
                textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                break;
            case LINE_THROUGH:
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case UNDERLINE_LINE_THROUGH:
                textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
                break;
            default:
                break;
        }
        textView.setEllipsize(this.ellipsizeMode);

        textView.setGravity(text.getGravity());
        // Centered text alignment is used only when gravity is exactly Gravity.CENTER. Other
        // gravities rely on the gravity set just above.
        textView.setTextAlignment(text.getGravity() == Gravity.CENTER ? View.TEXT_ALIGNMENT_CENTER
                : View.TEXT_ALIGNMENT_GRAVITY);
        textView.setLayout(text.layout);

        textView.setScaleAndFit(this.minScaleFactor, text.reflowed);
        textView.setDrawTextBitmap(text.cachedBitmap);
        textView.setMeasureSize(text.lineBounds);
        textView.setAdjustsAlignment(this.adjustsAlignment);
        // The fade effect is passed on only when textLayout.isFitsWidth() holds and no ellipsize mode is
        // set, which is the case after a fade mode was parsed. Otherwise any earlier effect is
        // cleared.
        if (text.textLayout != null && text.textLayout.isFitsWidth() && this.ellipsizeMode == null) {
            textView.setEllipsizeEffect(this.ellipsizeEffect);
        } else {
            textView.setEllipsizeEffect(null);
        }

        if (this.lineHeight != null) {
            Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
            int actureLineHeight = (int) textView.getPaint().getFontMetricsInt(fontMetricsInt);
            final int naturalLineHeight = fontMetricsInt.ascent - fontMetricsInt.top
                    + actureLineHeight;

            if (this.lineHeight > 0 && this.lineHeight.intValue() != naturalLineHeight) {
                textView.setLineSpacing(this.lineHeight.intValue() - naturalLineHeight, 1.0f);
                textView.setIncludeFontPadding(false);
            }
        }
    }

    public Spanned[] buildSpannedTexts(ViewNode viewNode) {
        // HTML strings take precedence over plain text values, and each source string becomes one
        // Spanned with the current text format. With neither present, a single empty
        // SpannableString is stored, so callers always get a non-empty array.
        if (this.htmlTexts != null && this.htmlTexts.length > 0) {
            this.spannedTexts = new Spanned[this.htmlTexts.length];
            for (int i = 0; i < this.htmlTexts.length; ++i) {
                this.spannedTexts[i] = SpannableHelper.fromHtml(this.flexContext,
                        this.htmlTexts[i], getTextFormat(), viewNode, null);
            }
        } else if (this.textValues != null && this.textValues.length > 0) {
            this.spannedTexts = new Spanned[this.textValues.length];
            for (int i = 0; i < this.textValues.length; ++i) {
                this.spannedTexts[i] = SpannableHelper.buildSpannableWithFont(this.flexContext,
                        this.textValues[i], getTextFormat());
            }
        } else {
            this.spannedTexts = new Spanned[]{new SpannableString("")};
        }

        return this.spannedTexts;
    }


    public SpannableHelper.TextStyle getTextFormat() {
        // One TextStyle is created lazily and reused, then refreshed from the current fields on
        // every call. Callers therefore see the latest values but share the same instance.
        if (textFormat == null) {
            textFormat = new SpannableHelper.TextStyle(flexContext.getDisplayInfo().getDensity());
        }
        textFormat.size = this.fontSize;
        // Only the alpha channel is scaled by the node alpha and floored. For opaque black at
        // alpha 0.5 this gives floor(255 * 0.5) = 127, with red, green and blue kept at 0.
        textFormat.color = Color.argb((int) Math.floor(Color.alpha(this.textColor) * this.alpha),
                Color.red(this.textColor), Color.green(this.textColor), Color.blue(this.textColor));
        textFormat.colorStateList = this.textColorStateList;
        textFormat.fontFamily = this.fontName;
        textFormat.fontStyle = this.fontStyle;

        textFormat.fontWeight = this.fontWeight;
        textFormat.decoration = this.textDecoration;
        return textFormat;
    }

    @Override
    public void applyTo(View view,  ViewGroup viewGroup) {
        super.applyTo(view, viewGroup);

        // Only MistTextViews are styled here. Other view types keep just the base node's changes.
        if (view instanceof MistTextView) {
            MistTextView textView = (MistTextView) view;
            TextNode textNode = (TextNode) this.node.getMeasurer();
            // Without a measurer there is no layout or spanned text to show. A render error tagged
            // with the node id is reported, and the view is left without text styling.
            if (textNode == null) {
                // textNode为空 处理逻辑
                HashMap<String, String> userData = new HashMap<>();
                userData.put("err_name", "text_measurement is null");
                getConfig().getMistItem().report("mist_runtime_error", "mist_render_issue", userData, "" + this.node.getNodeId());
                return;
            }

            // For HTML text, each RemoteImageSpan starts loading with this node as callback so
            // onLoaded and onError can invalidate the view. This relies on spannedTexts having
            // been built from the same htmlTexts. The first raw HTML string is recorded on the
            // view, and null is recorded for plain text.
            if (this.htmlTexts != null && this.htmlTexts.length > 0) {
                for (int i = 0; i < this.spannedTexts.length; i++) {
                    int len = this.spannedTexts[i].length();
                    for (RemoteImageSpan image : this.spannedTexts[i].getSpans(0, len, RemoteImageSpan.class)) {
                        image.loadImageWithCallback(this.getConfig().env, null, this.fontSize, this);
                    }
                }

                textView.setLastRawHtml(this.htmlTexts[0]);
            } else {
                textView.setLastRawHtml(null);
            }

            // The text shown is the measured node's spannedText, not this node's spannedTexts
            // array.
            textView.setText(textNode.spannedText);
            textView.getPaint().setTypeface(DisplayTextNode.getTypeface(this.fontStyle));
            applyTextStyle(textView, textNode);
            textView.setLayout(textNode.layout);

            // Left and right padding come from padding indices 0 and 2 in dip. Top and bottom use
            // half of the measured baseOffset when it is non-zero, otherwise indices 1 and 3. For
            // example, a baseOffset of 6 gives 3 dip, which at a metrics density of 2 becomes 6 px
            // after the int cast truncates.
            final int paddingLeftPx = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, this.node.getPadding(0), this.node.getMetrics());
            float baseOffset = textNode.baseOffset;
            if (baseOffset != 0) {
                baseOffset /= 2;
            } else {
                baseOffset = this.node.getPadding(1);
            }
            final int paddingTopPx = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, baseOffset, this.node.getMetrics());
            final int paddingRightPx = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, this.node.getPadding(2), this.node.getMetrics());
            // baseOffset is read again because the top calculation overwrote the local.
            baseOffset = textNode.baseOffset;
            if (baseOffset != 0) {
                baseOffset /= 2;
            } else {
                baseOffset = this.node.getPadding(3);
            }
            final int paddingBottomPx = (int) TypedValue.applyDimension
                    (TypedValue.COMPLEX_UNIT_DIP, baseOffset, this.node.getMetrics());

            textView.setPadding(paddingLeftPx, paddingTopPx, paddingRightPx, paddingBottomPx);
        }
    }

    @Override
    public void onDrawableAttached(Drawable drawable, View view) {
        // Only TextNodeDrawables are handled. Any other drawable is ignored.
        if (!(drawable instanceof TextNodeDrawable)) {
            return;
        }

        ViewNode viewNode = this.node;
        TextNode measureNode = (TextNode) viewNode.getMeasurer();
        TextNodeDrawable drawable1 = (TextNodeDrawable) drawable;
        // The drawable is reset before any early return, so a missing measurer leaves it empty
        // rather than showing old content.
        drawable1.reset();
        if (measureNode == null) {
            return;
        }

        RectF boundRectF = viewNode.getRectF();
        // Border data is passed on only when a width, corner radii or a style is set. The radii
        // are resolved against the current bounds size.
        if(hasBorderWidthSet() || cornerRadii != null || borderStyle != null){
            float[] radii = toRadiusArray(cornerRadii, boundRectF.width(), boundRectF.height());
            drawable1.setBorder(this.borderWidths, this.borderColors, this.hasBorderColor, borderStyle, radii, this.getConfig().isAppXEnabled());
        }

        // Shrink-to-fit text is drawn from the measurer's cached bitmap, scaled by minScaleFactor;
        // otherwise the layout is drawn directly. For example, minScaleFactor 0.8 with a cached
        // bitmap takes the bitmap path, while 1 always takes the layout path.
        if (this.minScaleFactor < 1 && measureNode.cachedBitmap != null) {
            ScalableBitmapDrawable drawable2 = new ScalableBitmapDrawable(measureNode.cachedBitmap, measureNode.lineBounds,
                    this.minScaleFactor, this.adjustsAlignment, measureNode.getGravity(),
                    viewNode.getPaddingPx(), measureNode.reflowed);

            // The bitmap drawable's bounds are the node rectangle truncated to whole pixels.
            drawable2.setBounds((int) boundRectF.left, (int) boundRectF.top, (int) boundRectF.right, (int) boundRectF.bottom);
            drawable1.setDrawableContent(drawable2, boundRectF, this.backgroundColor, this.background);
        } else {
            // In the layout path, remote images in each HTML span are loaded with this drawable
            // passed along. A null entry is logged and skipped.
            if (this.htmlTexts != null && this.htmlTexts.length > 0) {
                for (int i = 0; i < this.spannedTexts.length; i++) {
                    if (this.spannedTexts[i] == null) {
                        LogUtil.error("error occur while apply text for html-text. text[" + i + "] == null.");
                    } else {
                        int len = this.spannedTexts[i].length();
                        RemoteImageSpan[] images = this.spannedTexts[i].getSpans(0, len, RemoteImageSpan.class);
                        for (RemoteImageSpan image : images) {
                            image.loadImage(this.getConfig().env, drawable1, this.fontSize);
                        }
                    }
                }
            }

            Layout layout = measureNode.layout;
            if (layout != null) {
                // The layout paint gets the full text color here, because node alpha is applied to
                // the whole drawable at the end.
                layout.getPaint().setColor(this.textColor);

                // Offsets place the layout inside the bounds using the measured horizontal
                // gravity, this node's vertical alignment and the pixel padding.
                float[] offset = LayoutUtils.computeGravityOffsets(layout,
                        measureNode.horizontalGravity, this.verticalAlignment,
                        boundRectF.width(), boundRectF.height(), viewNode.getPaddingPx());

                drawable1.setTextContent(layout, offset, boundRectF, this.backgroundColor, this.background);
            }
        }

        // Both paths end here, so the fade effect (which may be null) and the node alpha always
        // reach the drawable. An alpha of 0.5, for example, gives floor(127.5) = 127.
        drawable1.setEllipsize(this.ellipsizeEffect);
        drawable1.setAlpha((int) Math.floor(255 * this.alpha));
    }


    @Override
    public <T> T getValue(String name, Class<T> type) {
        // Returns the refreshed shared TextStyle when the requested class accepts it, and null
        // otherwise. All other names are resolved by the base node.
        if ("textFormat".equals(name)) {
            SpannableHelper.TextStyle textStyle = getTextFormat();
            return type.isInstance(textStyle) ? type.cast(textStyle) : null;
        }
        return super.getValue(name, type);
    }

    @Override
    public void onError(String reason) {
        // Image callbacks only trigger a redraw of the attached view. When the node or its view is
        // gone they do nothing.
        ViewNode viewNode = this.node;
        View view = (viewNode != null) ? viewNode.getView() : null;

        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public boolean onLoaded(String url, Drawable drawable) {
        ViewNode viewNode = this.node;
        View view = (viewNode != null) ? viewNode.getView() : null;

        if (view != null) {
            view.invalidate();
        }
        return false;
    }

    @Override
    public void applyValues(RenderNodeTable nodeTable) {
        super.applyValues(nodeTable);
    }

    @Override
    protected boolean isNodeProperty(String name, Const.Type type, Object value) {
        // Returns true for every name handled here and defers the rest to the base class. Of these
        // branches, only font-size, font-style, font-name, font-family, html-text and text can
        // reset the measurer; the others just store values read at render time.
        if ("font-size".equals(name)) {
            // Sizes are scaled by ViewNode.scale and rounded, so 14 at scale 2 gives 28, and 14.3
            // gives round(28.6) = 29.
            int fontSize = Math.round(((Number) value).floatValue() * ViewNode.scale);
            if (fontSize != this.fontSize) {
                this.fontSize = fontSize;
                invalidateMeasure();
            }
        } else if ("font-style".equals(name)) {
            applyFontStyle(type, value);
        } else if ("font-name".equals(name)) {
            setFontName(String.valueOf(value));
        } else if ("font-family".equals(name)) {
            setFontName(String.valueOf(value));
        } else if ("color".equals(name)) {
            applyColor(type, value);
        } else if ("alignment".equals(name)) {
            applyTextAlignment(type, value);
        } else if ("text-align".equals(name)) {
            applyTextAlignment(type, value);
        } else if ("vertical-alignment".equals(name)) {
            applyVerticalAlignment(type, value);
        } else if ("ellipsize-mode".equals(name) || "truncation-mode".equals(name)) {
            applyEllipsizeMode(type, value);
        } else if ("letter-spacing".equals(name)) {
            this.letterSpacing = ((Number) value).floatValue();
        } else if ("line-spacing".equals(name)) {
            this.lineSpacing = ((Number) value).floatValue();
        } else if ("lines".equals(name)) {
            if (type == Const.Type.Number) {
                int i = ((Number) value).intValue();
                // Zero or negative counts mean no limit and are stored as Integer.MAX_VALUE.
                this.maxLines = (i > 0) ? i : Integer.MAX_VALUE;
            } else if (type == Const.Type.String) {
                // Strings are parsed as floats with 1.0f as the fallback and then truncated. So
                // 2.7 gives 2 lines, and 0 gives Integer.MAX_VALUE.
                int i = (int) FlexParseUtil.parseFloat((String) value, 1.0f);
                this.maxLines = (i > 0) ? i : Integer.MAX_VALUE;
            }
        } else if ("adjusts-font-size".equals(name)) {
            // Both adjusts-font-size and mini-scale-factor set the same factor, and only from
            // numbers. Other types leave it unchanged.
            if (type == Const.Type.Number) {
                this.minScaleFactor = ((Number) value).floatValue();
            }
        } else if ("mini-scale-factor".equals(name)) {
            if (type == Const.Type.Number) {
                this.minScaleFactor = ((Number) value).floatValue();
            }
        } else if ("adjusts-alignment".equals(name)) {
            applyAdjustsAlignment(type, value);
        } else if ("baseline-adjustment".equals(name)) {
            applyAdjustsAlignment(type, value);
        } else if ("text-decoration".equals(name)) {
            applyTextDecoration((String) value);
        } else if ("font-weight".equals(name)) {
            applyFontWeight(type, value);
        } else if ("line-height".equals(name)) {
            applyLineHeight(value);
        } else if ("html-text".equals(name)) {
            setHtmlTexts((String) value);
        } else if ("text".equals(name)) {
            applyText(type, value);
        } else {
            return super.isNodeProperty(name, type, value);
        }
        return true;
    }

    /**
     * Numbers are formatted through ExpressionUtil.normalizeNumber before being stored. A null of any other type becomes
     * "".
     */
    protected void applyText(Const.Type type, Object textValue) {
        if (type == Const.Type.String) {
            this.setTextValues(String.valueOf(textValue));
        } else if (type == Const.Type.Number) {
            this.setTextValues(String.valueOf(ExpressionUtil.normalizeNumber((Number) textValue)));
        } else if (textValue == null) {
            this.setTextValues("");
        } else {
            this.setTextValues(String.valueOf(textValue));
        }
    }

    protected void setTextValues(@Nullable String textStr) {
        // Mirrors setHtmlTexts for plain text. Only the first stored value is compared, and a
        // change replaces the array with a single-element one.
        String currentTextStr = "";
        if (this.textValues != null && this.textValues.length > 0) {
            currentTextStr = this.textValues[0];
        }

        if (!TextUtils.equals(textStr, currentTextStr)) {
            this.textValues = (new String[]{textStr == null ? "" : textStr});
            this.invalidateMeasure();
        }
    }

    @Override
    public boolean isPlainDisplayNode() {
        // A node counts as plain when neither text array holds more than one entry. The setters
        // shown always store single-element arrays.
        if ((this.textValues == null || this.textValues.length <= 1) &&
                (this.htmlTexts == null || this.htmlTexts.length <= 1)) {
            return true;
        }
        return false;
    }

}
