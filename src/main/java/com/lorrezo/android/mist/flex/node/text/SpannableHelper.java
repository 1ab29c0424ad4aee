/*
 * Turns strings into Android Spannable text for text nodes, either as a plain string with one
 * TextStyle or as a subset of HTML read by a SAX parser. For plain text, appendStyledText records
 * StyledRange entries for color, size and typeface, and buildSpannable then sets them on a builder
 * and adds decoration spans; buildSpannableWithFont first chooses a Typeface and stores it in the
 * style. For HTML, fromHtml turns the markup into XML and feeds it to HtmlParser. HtmlParser keeps
 * a stack of open tag styles and records each text run with a snapshot of that stack. After
 * parsing it turns every snapshot into spans and fills in the base color and size wherever no tag
 * set them. Both paths share resolveFont, which maps comma-separated family names to aliases or
 * asset fonts and caches loaded fonts in a static map.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.ScreenInfo;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.image.ImageDrawable;
import com.lorrezo.android.mist.flex.node.image.ImageUrl;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ValueUtils;

import clickspan.AnchorTag;
import clickspan.BigTag;
import clickspan.BlockquoteTag;
import clickspan.BoldTag;
import clickspan.FontTag;
import clickspan.IntHolder;
import clickspan.ItalicTag;
import clickspan.LinkSpan;
import clickspan.MonospaceTag;
import clickspan.SmallTag;
import clickspan.SpanMarker;
import clickspan.SpanTag;
import clickspan.SubscriptTag;
import clickspan.UnderlineTag;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SpannableHelper {
    /**
     * Fonts loaded from assets, keyed by trimmed name. This is static state shared by every call
     * to resolveFont, hence a ConcurrentHashMap.
     */
    private static final Map<String, Typeface> FONT_CACHE = new ConcurrentHashMap<String, Typeface>();
    /**
     * Names that resolve to a family name without loading a file: "sans-serif" maps to "sans" and
     * the other two map to themselves. The map is only read after this initializer runs.
     */
    private static final HashMap<String, String> FONT_ALIASES = new HashMap() {
        {
            this.put("sans-serif", "sans");
            this.put("serif", "serif");
            this.put("monospace", "monospace");
        }
    };
    public SpannableHelper() {
    }
    /**
     * Parses a limited HTML markup into styled text, using baseStyle wherever no tag sets color or
     * size.
     */
    public static Spannable fromHtml(MistContext instance, String html, TextStyle baseStyle, LinkSpan.OnLinkClickListener linkClickListener, Html.ImageGetter imageGetter) {
        // Empty input, and input containing the text <!DOCTYPE or <!ENTITY, is not parsed and
        // yields an empty SpannableString.
        if (!TextUtils.isEmpty(html) && !html.contains("<!DOCTYPE") && !html.contains("<!ENTITY")) {
            String prepared = HtmlParser.preprocessHtml(html);

            try {
                SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                SAXParser parser = parserFactory.newSAXParser();
                XMLReader xmlReader = parser.getXMLReader();
                // buildResult reads the builder that startDocument creates, so it is only called
                // once parse has returned.
                HtmlParser htmlParser = new HtmlParser(instance, baseStyle, linkClickListener, imageGetter);
                xmlReader.setContentHandler(htmlParser);
                xmlReader.parse(new InputSource(new StringReader(prepared)));
                return htmlParser.buildResult();
            } catch (Throwable e) {
                LogUtil.error("error occur while parse html source to spannable. html=" + html, e);
                return new SpannableString("");
            }
        } else {
            return new SpannableString("");
        }
    }

    /**
     * Appends text to builder and records StyledRange entries in spans that cover only the
     * appended characters; the caller sets them later. Null text appends nothing, so the ranges
     * are empty and applyRecursive skips them. colorStateList wins over color, and a size span is
     * always recorded.
     */
    static void appendStyledText(Context context, String text, TextStyle style, SpannableStringBuilder builder, List<StyledRange> spans) {
        int start = builder.length();
        if(text != null){
            builder.append(text);
        }
        int end = builder.length();
        if (end >= start) {
            StyledRange styledRange;
            if (style.colorStateList != null) {
                styledRange = new StyledRange(start, end, new TextAppearanceSpan((String)null, style.fontStyle, 0, style.colorStateList, style.colorStateList));
                spans.add(styledRange);
            } else if (style.color != null) {
                styledRange = new StyledRange(start, end, new MutableForegroundColorSpan(style.color));
                spans.add(styledRange);
            }
            int size = style.getPixelSize();
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
            spans.add(new StyledRange(start, end, sizeSpan));
            // On API 28 and later a numeric weight is honoured by building a Typeface from the
            // resolved family, or from the default one, with that weight. Italic comes from bit 2
            // of fontStyle, so fontStyle 3 (bold italic) gives true.
            if(style.fontWeight!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                int styleIndex = style.fontStyle;
                boolean needItalic = (styleIndex & Typeface.ITALIC) != 0;
                Typeface baseTypeface = Typeface.DEFAULT;
                if(TextUtils.isEmpty(style.fontFamily)){
                    baseTypeface = Typeface.DEFAULT;
                }else{
                    FontInfo fontInfo = resolveFont(context, style.fontFamily);
                    baseTypeface = fontInfo.typeface;
                }
                baseTypeface = Typeface.create(baseTypeface, style.fontWeight, needItalic);
                StyledTypefaceSpan typefaceSpan = new StyledTypefaceSpan(style.fontStyle, baseTypeface);
                spans.add(new StyledRange(start, end, typefaceSpan));
            }else if (!TextUtils.isEmpty(style.fontFamily) || style.fontStyle != 0) {
                StyledTypefaceSpan typefaceSpan = new StyledTypefaceSpan(style.fontStyle, style.typeface);
                spans.add(new StyledRange(start, end, typefaceSpan));
            }


        }
    }

    /**
     * Builds one run with one style. Every recorded range starts at 0, so applyToBuilder gives
     * each one SPAN_INCLUSIVE_INCLUSIVE.
     */
    public static Spannable buildSpannable(MistContext instance, String rawText, TextStyle style) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        List<StyledRange> spans = new ArrayList();
        appendStyledText(instance.context,rawText, style, ssb, spans);

        // Ranges are set from last to first, so the typeface span recorded last is attached before
        // the size and color spans.
        for(int i = spans.size() - 1; i >= 0; --i) {
            StyledRange range = (StyledRange)spans.get(i);
            range.applyToBuilder(ssb);
        }

        // Decoration covers the whole text whatever the ranges above are; 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE. NONE adds nothing.
        switch(style.decoration) {
        case UNDERLINE:
            ssb.setSpan(new UnderlineSpan(), 0, ssb.length(), 33);
            break;
        case LINE_THROUGH:
            ssb.setSpan(new StrikethroughSpan(), 0, ssb.length(), 33);
            break;
        case UNDERLINE_LINE_THROUGH:
            ssb.setSpan(new UnderlineSpan(), 0, ssb.length(), 33);
            ssb.setSpan(new StrikethroughSpan(), 0, ssb.length(), 33);
        }

        return ssb;
    }

    /**
     * Chooses style.typeface from style.fontFamily and then builds the text the way buildSpannable
     * does. The chosen typeface is written into the caller's TextStyle and stays there. With no
     * family, the style is left untouched.
     */
    public static Spannable buildSpannableWithFont(MistContext instance, String rawText, TextStyle style) {
        if(!TextUtils.isEmpty(style.fontFamily)) {
            FontInfo fontInfo = resolveFont(instance.context, style.fontFamily);
            // An asset or cached font was found. On API 28 and later the weight is applied, with
            // italic only when fontStyle is 2 or 3; otherwise the font is used as it is. A failure
            // in Typeface.create is logged and leaves style.typeface unchanged.
            if(fontInfo.typeface != null) {
                if(style.fontWeight!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    try{
                        boolean isItalic = (style.fontStyle == Typeface.ITALIC) || (style.fontStyle == Typeface.BOLD_ITALIC);
                        style.typeface = Typeface.create(fontInfo.typeface, style.fontWeight,isItalic);
                    }catch (Throwable e){
                        LogUtil.error("error occur while create Typeface. font=" + fontInfo.name + " style=" + style.fontStyle, e);
                    }
                }else{
                    style.typeface = fontInfo.typeface;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    boolean isItalic = (style.fontStyle == Typeface.ITALIC) || (style.fontStyle == Typeface.BOLD_ITALIC);
                    // The name, for example a mapped alias, is used as a system family and then
                    // given the weight when one is set, or the style otherwise.
                    style.typeface = style.fontWeight != null ? Typeface.create(Typeface.create(fontInfo.name, 0), style.fontWeight,isItalic) : Typeface.create(fontInfo.name, style.fontStyle);
                } catch (Throwable e) {
                    LogUtil.error("error occur while create Typeface. font=" + fontInfo.name + " style=" + style.fontStyle, e);
                }
            } else {
                // Below API 28 a named system family is not built; the typeface comes from
                // fontStyle alone.
                style.typeface = DisplayTextNode.getTypeface(style.fontStyle);
            }
        }

        return buildSpannable(instance, rawText, style);
    }

    /**
     * Tries each comma-separated name in order, trimmed. It stops at the first name that is an
     * alias, is cached, or loads from assets as fonts/<name>.ttf. An alias gives only a mapped
     * name and no typeface, which callers then treat as a system family name.
     */
    public static FontInfo resolveFont(Context context, String fontNames) {
        FontInfo fontInfo = new FontInfo();
        String[] fontNameArr = fontNames.split(",");
        String targetFontName = null;
        String[] candidates = fontNameArr;
        int count = fontNameArr.length;

        for(int index = 0; index < count; ++index) {
            String fontName = candidates[index];
            fontName = fontName.trim();
            targetFontName = fontName;
            if (FONT_ALIASES.containsKey(fontName)) {
                fontInfo.name = FONT_ALIASES.get(fontName);
                return fontInfo;
            }

            // Only fonts that loaded are cached, so a missing file is looked up in assets again on
            // every call.
            if (FONT_CACHE.containsKey(fontName)) {
                fontInfo.name = fontName;
                fontInfo.typeface = FONT_CACHE.get(fontName);
                return fontInfo;
            }

            // createFromAsset throws when the file is absent; the catch then moves on to the next
            // name.
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts" + File.separator + fontName + ".ttf");
                FONT_CACHE.put(fontName, typeface);
                fontInfo.name = fontName;
                fontInfo.typeface = typeface;
                return fontInfo;
            } catch (Throwable e) {
                if (MistCore.getInstance().isDebugMode()) {
                    LogUtil.debug("font named '" + fontName + "' dose not exist!");
                }
            }
        }

        // When nothing matched, the last name tried is reported with a null typeface. Example: for
        // "Brand, Other" with neither file present, the name is "Other".
        if (targetFontName != null) {
            fontInfo.name = targetFontName;
        }

        return fontInfo;
    }

    /**
     * Result of resolveFont: the chosen or last tried name, and a typeface that stays null for an
     * alias or when no file loaded.
     */
    public static class FontInfo {
        public String name;
        public Typeface typeface;

        public FontInfo() {
        }
    }

    /**
     * SAX content handler that rebuilds the parsed markup as text plus spans. Opening tags push a
     * style marker onto styleStack and closing tags pop it. Each characters callback appends its
     * text and stores a TextChunk holding the markers open at that moment. Images become spans at
     * once; everything else waits for buildResult.
     */
    public static class HtmlParser extends DefaultHandler {
        private SpannableStringBuilder text;
        private final TextStyle baseStyle;
        private List<StyledRange> spans = new ArrayList();
        private List<StyledRange> pendingSpans = new ArrayList();
        private LinkSpan currentLink = null;
        /**
         * Styles of the tags currently open, oldest first. Each entry holds one marker or a
         * flattened list.
         */
        private List<StyleEntry> styleStack = new ArrayList();
        /**
         * Heading sizes for h1 to h6, indexed by level minus one and multiplied by density in
         * applySpan.
         */
        static final float[] HEADING_SCALES = new float[]{32.0F, 24.0F, 18.7F, 16.0F, 13.3F, 12.1F};
        /**
         * One entry per characters callback, in document order. SAX may split one text run over
         * several callbacks, and each of them becomes its own chunk.
         */
        private List<TextChunk> chunks = new ArrayList();
        /**
         * Display density, used to scale heading sizes and font lengths.
         */
        private final float textScale;
        private final MistContext instance;
        private final LinkSpan.OnLinkClickListener linkListener;
        private final Html.ImageGetter imageGetter;

        public HtmlParser(MistContext instance, TextStyle style, LinkSpan.OnLinkClickListener linkListener, Html.ImageGetter imageGetter) {
            this.textScale = instance.getDisplayInfo().getDensity();
            this.instance = instance;
            this.baseStyle = style;
            this.linkListener = linkListener;
            this.imageGetter = imageGetter;
        }

        /**
         * Second pass over the collected chunks. Chunks outside any tag get only the base color
         * and size. For the other chunks, every FontTag in the snapshot is merged into one, outer
         * tag first, so an inner tag overwrites only the attributes it sets. The remaining markers
         * become spans with SPAN_INCLUSIVE_EXCLUSIVE (17).
         */
        private Spannable buildResult() {
            for (TextChunk chunk : this.chunks) {
                if (chunk.parts == null) {
                    applyStyle(this.text, chunk.start, chunk.end, 0, this.baseStyle);
                    continue;
                }

                int secondaryFlags = 0;
                FontTag mainFont = new FontTag();
                for (Object part : chunk.parts) {
                    if (part != null && !this.mergeFontAttributes(mainFont, part)) {
                        if (part instanceof LinkSpan) {
                            // Setting the same span object again on a builder moves it, so each
                            // chunk gets its own LinkSpan copy. Without the copy, only the last
                            // chunk of a link would keep it.
                            part = new LinkSpan((LinkSpan)part);
                        }

                        secondaryFlags |= this.applySpan(part, chunk.start, chunk.end, 17);
                    }
                }
                // The merged font is applied even when the chunk held no FontTag.
                secondaryFlags |= this.applySpan(mainFont, chunk.start, chunk.end, 17);

                // The returned bits stop the base style from replacing a size (bit 1) or a color
                // (bit 2) that a tag already provided.
                applyStyle(this.text, chunk.start, chunk.end, secondaryFlags, this.baseStyle);
            }
            return this.text;
        }

        /**
         * Zero-length chunks get nothing. Color uses colorStateList before color, and both spans
         * use SPAN_EXCLUSIVE_EXCLUSIVE (33).
         */
        private static void applyStyle(SpannableStringBuilder text, int start, int end, int secondaryFlags, TextStyle baseStyle) {
            if (start != end) {
                if ((secondaryFlags & 2) == 0) {
                    if (baseStyle.colorStateList != null) {
                        text.setSpan(new TextAppearanceSpan((String)null, 0, 0, baseStyle.colorStateList, baseStyle.colorStateList), start, end, 33);
                    } else if (baseStyle.color != null) {
                        text.setSpan(new ForegroundColorSpan(baseStyle.color), start, end, 33);
                    }
                }

                if ((secondaryFlags & 1) == 0) {
                    int size = baseStyle.getPixelSize();
                    text.setSpan(new AbsoluteSizeSpan(size), start, end, 33);
                }

            }
        }

        /**
         * Walks nested lists and StyledRange wrappers and adds what it finds to target; a
         * StyledRange contributes its inner span, recursively.
         */
        private static void flattenInto(Object span, List<Object> target) {
            Iterator iter;
            if (span instanceof List) {
                iter = ((List)span).iterator();

                while(iter.hasNext()) {
                    flattenInto(iter.next(), target);
                }
            }

            if (span instanceof StyledRange) {
                flattenInto(((StyledRange)span).span, target);
            } else {
                target.add(span);
            }

        }

        /**
         * Lists and StyledRanges are flattened before the push so that a chunk snapshot holds
         * markers applySpan can walk. Plain markers go onto the stack as they are. The text
         * argument is not read.
         */
        private static void pushStyle(SpannableStringBuilder text, Object newStyle, HtmlParser parser) {
            if (newStyle instanceof List || newStyle instanceof StyledRange) {
                List<Object> flattened = new ArrayList();
                flattenInto(newStyle, flattened);
                parser.styleStack.add(new StyleEntry(flattened));
            } else {
                parser.styleStack.add(new StyleEntry(newStyle));
            }

        }

        /**
         * Opens a link. The LinkSpan, holding href and the listener, is pushed as a style and also
         * kept in currentLink so that images inside the link can get their own copy. The listener
         * is told here that the pressed state is true.
         */
        private static void pushLink(SpannableStringBuilder text, Attributes attrs, HtmlParser parser, LinkSpan.OnLinkClickListener linkListener) {
            String url = attrs.getValue("href");
            LinkSpan linkSpan = new LinkSpan();
            linkSpan.listener = linkListener;
            linkSpan.url = url;
            parser.currentLink = linkSpan;
            pushStyle(text, linkSpan, parser);
            linkListener.onPressedChanged(true);
        }

        /**
         * Pushes a FontTag holding the raw attribute strings; attributes that are absent come back
         * null, and nothing is parsed until applySpan.
         */
        private static void pushFont(SpannableStringBuilder text, Attributes attrs, HtmlParser parser) {
            String color = attrs.getValue("", "color");
            String size = attrs.getValue("", "size");
            String face = attrs.getValue("", "face");
            String weight = attrs.getValue("","weight");
            pushStyle(text, new FontTag(color, face, size, weight), parser);
        }

        /**
         * Inserts an image immediately instead of through a chunk: one U+FFFC object replacement
         * character carries a RemoteImageSpan. A src attribute becomes an image request in the app
         * package's namespace. A url attribute becomes the span's Uri, or an empty Uri when
         * absent. Missing or unparsable width, height and baseline-offset become NaN.
         */
        private static void pushImage(SpannableStringBuilder text, Attributes attrs, HtmlParser parser) {
            String imgName = attrs.getValue("", "src");
            String url = attrs.getValue("", "url");
            String width = attrs.getValue("", "width");
            String height = attrs.getValue("", "height");
            String verticalOffset = attrs.getValue("", "baseline-offset");
            boolean originalSize = "true".equalsIgnoreCase(attrs.getValue("", "original-size"));
            ImageDrawable.ImageRequest2 req = null;
            if (!TextUtils.isEmpty(imgName)) {
                ImageUrl imageUrl = new ImageUrl();
                imageUrl.path = imgName;
                imageUrl.namespace = parser.instance.context.getPackageName();
                req = new ImageDrawable.ImageRequest2(parser.instance.env, imageUrl);
            }

            int start = text.length();
            text.append("\ufffc");
            Context context = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext();
            RemoteImageSpan span = new RemoteImageSpan(context, !TextUtils.isEmpty(url) ? Uri.parse(url) : Uri.parse(""), req);
            span.setOriginalSize(originalSize);
            span.setSize(ValueUtils.parseFloat(width, Float.NaN), ValueUtils.parseFloat(height, Float.NaN));
            span.setVerticalOffset(ValueUtils.parseFloat(verticalOffset, Float.NaN));
            text.setSpan(span, start, text.length(), 33);
            // Inside an open a tag, the image character also gets its own copy of the current
            // LinkSpan.
            if (parser.currentLink != null) {
                text.setSpan(span, start, text.length(), 33);
                text.setSpan(new LinkSpan(parser.currentLink), start, text.length(), 33);
            }

        }

        /**
         * Copies each non-empty attribute of p onto target and returns true, so buildResult does
         * not apply p on its own. Parts that are not a FontTag return false.
         */
        private boolean mergeFontAttributes(FontTag target, Object p) {
            if (p instanceof FontTag) {
                FontTag fontNew = (FontTag)p;
                if (!TextUtils.isEmpty(fontNew.size)) {
                    target.size = fontNew.size;
                }

                if (!TextUtils.isEmpty(fontNew.color)) {
                    target.color = fontNew.color;
                }

                if (!TextUtils.isEmpty(fontNew.face)) {
                    target.face = fontNew.face;
                }
                if (!TextUtils.isEmpty(fontNew.weight)) {
                    target.weight = fontNew.weight;
                }

                return true;
            } else {
                return false;
            }
        }

        /**
         * Wraps the markup in a body element, which gives the XML parser a single root;
         * startElement and endElement ignore that element. HTML entities are decoded by
         * HtmlEntityDecoder before the wrapping.
         */
        private static String preprocessHtml(String html) {
            // The SAX parser needs XML: a bare <br> would be an unclosed element, and &nbsp; is
            // not an XML entity.
            html = html.replace("<br>", "<br/>");
            html = html.replace("&nbsp;", " ");
            log("prepare:%s", new Object[]{html});
            return "<body>" + HtmlEntityDecoder.decodeHtmlEntities(html) + "</body>";
        }

        // Returned bits: 1 = a size span was set, 2 = a color span was set.
        private int applySpan(Object span, int start, int end, int flags) {
            int secondaryFlags = 0;
            if (span instanceof List) {
                Iterator iter = ((List)span).iterator();

                while(iter.hasNext()) {
                    Object childSpan = iter.next();
                    secondaryFlags |= this.applySpan(childSpan, start, end, flags);
                }
            } else {
                Object targetSpan;
                if (span instanceof StyledRange) {
                    StyledRange si = (StyledRange)span;
                    secondaryFlags = si.applyInRange(this.text, start, end);
                } else if (span instanceof BoldTag) {
                    // 1 is Typeface.BOLD; the italic branch below uses 2, Typeface.ITALIC.
                    StyleSpan bold = new StyleSpan(1);
                    this.text.setSpan(bold, start, end, flags);
                } else if (span instanceof ItalicTag) {
                    StyleSpan italic = new StyleSpan(2);
                    this.text.setSpan(italic, start, end, flags);
                } else if (span instanceof BigTag) {
                    targetSpan = new RelativeSizeSpan(1.25F);
                    this.text.setSpan(targetSpan, start, end, flags);
                } else if (span instanceof SmallTag) {
                    targetSpan = new RelativeSizeSpan(0.8F);
                    this.text.setSpan(targetSpan, start, end, flags);
                } else if (span instanceof BlockquoteTag) {
                    QuoteSpan quoteSpan = new QuoteSpan();
                    this.text.setSpan(quoteSpan, start, end, flags);
                } else if (span instanceof SpanTag) {
                    targetSpan = new SuperscriptSpan();
                    this.text.setSpan(targetSpan, start, end, flags);
                } else if (span instanceof SubscriptTag) {
                    targetSpan = new SubscriptSpan();
                    this.text.setSpan(targetSpan, start, end, flags);
                } else if (span instanceof UnderlineTag) {
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    this.text.setSpan(underlineSpan, start, end, flags);
                } else if (span instanceof SpanMarker) {
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    this.text.setSpan(strikethroughSpan, start, end, flags);
                } else if (span instanceof IntHolder) {
                    // Heading marker whose value is the level minus one. For h2 at density 2 the
                    // size is ceil(24.0 × 2) = 48 px, set together with bold.
                    IntHolder intHolder = (IntHolder) span;
                    int heightOffset = (int) Math.ceil((double) (HEADING_SCALES[intHolder.value] * this.textScale));
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(heightOffset);
                    // The range is widened by one character on each side before the size and bold
                    // spans go through applySpan.
                    start--;
                    end++;
                    this.applySpan(absoluteSizeSpan, start, end, flags);
                    StyleSpan styleSpan = new StyleSpan(1);
                    this.applySpan(styleSpan, start, end, flags);
                    // Both bits are reported, so the base style adds neither size nor color over a
                    // heading.
                    secondaryFlags = 3;
                } else if (span instanceof FontTag) {
                    FontTag f = (FontTag)span;
                    if (f.size != null) {
                        long fontSize = FlexParseUtil.parseLength(f.size, FlexValue.getUndefined(), this.instance.isAppXEnabled());
                        ScreenInfo screenInfo = this.instance.getDisplayInfo();
                        int size;
                        // With sp fonts on, a size string equal to the text of the parsed number
                        // (as produced by ExpressionUtil.normalizeNumber) goes through
                        // DisplayTextNode.toPixels. Any other defined size is read as dp through
                        // applyDimension, where unit 1 is COMPLEX_UNIT_DIP.
                        if (screenInfo.isUseSpFont() && !FlexValue.isUndefined(fontSize)) {
                            float v = (float)FlexValue.getNumber(fontSize);
                            if (TextUtils.equals(f.size, ExpressionUtil.normalizeNumber(Float.valueOf(v)).toString())) {
                                size = Math.round(DisplayTextNode.toPixels(v, screenInfo));
                            } else {
                                size = Math.round(TypedValue.applyDimension(1, v, screenInfo.getDisplayMetrics()));
                            }
                        } else if (!FlexValue.isUndefined(fontSize)) {
                            // Without sp fonts, the parsed length is converted using the density.
                            // An unparsable size falls back to the base pixel size, and bit 1 is
                            // still set.
                            size = FlexValue.toInt(fontSize, this.textScale);
                        } else {
                            size = this.baseStyle.getPixelSize();
                        }

                        this.text.setSpan(new AbsoluteSizeSpan(size), start, end, flags);
                        secondaryFlags = 1;
                    }

                    if (f.color != null) {
                        int textColor = FlexParseUtil.parseColorOrDefault(f.color, this.instance.isAppXEnabled());
                        this.text.setSpan(new ForegroundColorSpan(textColor), start, end, flags);
                        secondaryFlags |= 2;
                    }

                    // A face or a weight yields a typeface span. The weight is parsed as a float
                    // and truncated, or -1 when missing or unparsable. On API 28 and later, a
                    // weight of at least 1 is applied to the resolved font or the default, with
                    // italic taken from the base style. Otherwise only a face sets a span, and its
                    // typeface can be null.
                    String typefaceStr = f.face;
                    if (typefaceStr != null || f.weight !=null) {
                        FontInfo fontInfo = null;
                        if (typefaceStr != null) {
                            fontInfo = SpannableHelper.resolveFont(this.instance.context, typefaceStr);
                        }
                        int fontWeight = -1;
                        if (f.weight !=null){
                            fontWeight = (int) FlexParseUtil.parseFloat(f.weight, -1f);
                        }
                        if(fontWeight >=1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                            Typeface baseTypeface = Typeface.DEFAULT;
                            if(fontInfo!= null && fontInfo.typeface != null){
                                baseTypeface = fontInfo.typeface;
                            }
                            baseTypeface = Typeface.create(baseTypeface, fontWeight, this.baseStyle.fontStyle == Typeface.ITALIC || this.baseStyle.fontStyle == Typeface.BOLD_ITALIC);
                            StyledTypefaceSpan typefaceSpan = new StyledTypefaceSpan(this.baseStyle.fontStyle, baseTypeface);
                            this.text.setSpan(typefaceSpan, start, end, flags);
                        }else if (fontInfo != null) {
                            StyledTypefaceSpan typefaceSpan = new StyledTypefaceSpan(this.baseStyle.fontStyle, fontInfo.typeface);
                            this.text.setSpan(typefaceSpan, start, end, flags);
                        }

                    }
                } else if (span instanceof MonospaceTag) {
                    // tt becomes the monospace family.
                    this.text.setSpan(new TypefaceSpan("monospace"), start, end, flags);
                } else {
                    // Anything else is set as a span object as it is, such as a copied LinkSpan or
                    // the size and style spans passed in by the heading branch.
                    this.text.setSpan(span, start, end, flags);
                    if (span instanceof AbsoluteSizeSpan || span instanceof RelativeSizeSpan) {
                        secondaryFlags = 1;
                    }

                    if (span instanceof ForegroundColorSpan || span instanceof URLSpan) {
                        secondaryFlags = 2;
                    }
                }
            }

            return secondaryFlags;
        }

        @Override
        public void startDocument() throws SAXException {
            log("startDocument");
            // Each parse starts with a fresh builder, which buildResult then returns.
            this.text = new SpannableStringBuilder();
        }

        @Override
        public void endDocument() throws SAXException {
            log("endDocument");
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            log("startElement:<%s> attrs.length=%d", new Object[]{qName, attributes.getLength()});
            // The body wrapper added by preprocessHtml neither opens nor closes a style.
            if (!"body".equals(qName)) {
                this.openTag(qName, attributes);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            log("endElement:</%s>", new Object[]{qName});
            if (!"body".equals(qName)) {
                this.closeTag(qName);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // The chunk covers exactly the characters appended by this callback.
            TextChunk chunk = new TextChunk();
            chunk.start = this.text.length();
            this.text.append(new String(ch, start, length));
            chunk.end = chunk.start + length;
            // The snapshot copies the stack values at this moment, so later pushes and pops do not
            // change this chunk. With an empty stack, parts stays null, which buildResult reads as
            // base style only.
            if (!this.styleStack.isEmpty()) {
                chunk.parts = new ArrayList();
                Iterator iterator = this.styleStack.iterator();

                while(iterator.hasNext()) {
                    StyleEntry entry = (StyleEntry)iterator.next();
                    chunk.parts.add(entry.value);
                }
            }

            this.chunks.add(chunk);
        }

        /**
         * Starts the effect of a tag, matched case-insensitively. Block tags only add line breaks,
         * most inline tags push a marker, and img inserts its character at once. Unknown tags are
         * ignored here and in closeTag alike.
         */
        private void openTag(String tag, Attributes attributes) {
            if (tag.equalsIgnoreCase("br")) {
                // the line break of <br> is added when the tag closes
            } else if (tag.equalsIgnoreCase("p")) {
                appendBlockBreak(this.text);
            } else if (tag.equalsIgnoreCase("div")) {
                appendBlockBreak(this.text);
            } else if (tag.equalsIgnoreCase("strong")) {
                pushStyle(this.text, new BoldTag(), this);
            } else if (tag.equalsIgnoreCase("b")) {
                pushStyle(this.text, new BoldTag(), this);
            } else if (tag.equalsIgnoreCase("em")) {
                pushStyle(this.text, new ItalicTag(), this);
            } else if (tag.equalsIgnoreCase("cite")) {
                pushStyle(this.text, new ItalicTag(), this);
            } else if (tag.equalsIgnoreCase("dfn")) {
                pushStyle(this.text, new ItalicTag(), this);
            } else if (tag.equalsIgnoreCase("i")) {
                pushStyle(this.text, new ItalicTag(), this);
            } else if (tag.equalsIgnoreCase("big")) {
                pushStyle(this.text, new BigTag(), this);
            } else if (tag.equalsIgnoreCase("small")) {
                pushStyle(this.text, new SmallTag(), this);
            } else if (tag.equalsIgnoreCase("font")) {
                pushFont(this.text, attributes, this);
            } else if (tag.equalsIgnoreCase("blockquote")) {
                appendBlockBreak(this.text);
                pushStyle(this.text, new BlockquoteTag(), this);
            } else if (tag.equalsIgnoreCase("tt")) {
                pushStyle(this.text, new MonospaceTag(), this);
            } else if (tag.equalsIgnoreCase("a")) {
                pushLink(this.text, attributes, this, this.linkListener);
            } else if (tag.equalsIgnoreCase("u")) {
                pushStyle(this.text, new UnderlineTag(), this);
            } else if (tag.equalsIgnoreCase("sup")) {
                pushStyle(this.text, new SpanTag(), this);
            } else if (tag.equalsIgnoreCase("sub")) {
                pushStyle(this.text, new SubscriptTag(), this);
            } else if (!tag.equalsIgnoreCase("s") && !tag.equalsIgnoreCase("strike")) {
                // Matches the two-character names h1 to h6. charAt(1) - 49 turns '1'..'6' into
                // 0..5 for HEADING_SCALES.
                if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h' && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                    appendNewline(this.text);
                    pushStyle(this.text, new IntHolder(tag.charAt(1) - 49), this);
                } else if (tag.equalsIgnoreCase("img")) {
                    pushImage(this.text, attributes, this);
                }
            } else {
                pushStyle(this.text, new SpanMarker(), this);
            }

        }

        /**
         * Mirrors openTag: every tag that pushed a marker pops one here, and block tags add their
         * trailing breaks. A heading gets its newline before the pop.
         */
        private void closeTag(String tag) {
            if (tag.equalsIgnoreCase("br")) {
                appendNewline(this.text);
            } else if (tag.equalsIgnoreCase("p")) {
                appendBlockBreak(this.text);
            } else if (tag.equalsIgnoreCase("div")) {
                appendBlockBreak(this.text);
            } else if (tag.equalsIgnoreCase("strong")) {
                popStyle(this.text, BoldTag.class, new StyleSpan(1), this);
            } else if (tag.equalsIgnoreCase("b")) {
                popStyle(this.text, BoldTag.class, new StyleSpan(1), this);
            } else if (tag.equalsIgnoreCase("em")) {
                popStyle(this.text, ItalicTag.class, new StyleSpan(2), this);
            } else if (tag.equalsIgnoreCase("cite")) {
                popStyle(this.text, ItalicTag.class, new StyleSpan(2), this);
            } else if (tag.equalsIgnoreCase("dfn")) {
                popStyle(this.text, ItalicTag.class, new StyleSpan(2), this);
            } else if (tag.equalsIgnoreCase("i")) {
                popStyle(this.text, ItalicTag.class, new StyleSpan(2), this);
            } else if (tag.equalsIgnoreCase("big")) {
                popStyle(this.text, BigTag.class, new RelativeSizeSpan(1.25F), this);
            } else if (tag.equalsIgnoreCase("small")) {
                popStyle(this.text, SmallTag.class, new RelativeSizeSpan(0.8F), this);
            } else if (tag.equalsIgnoreCase("font")) {
                popStyle(this.text, FontTag.class, (Object)null, this);
            } else if (tag.equalsIgnoreCase("blockquote")) {
                appendBlockBreak(this.text);
                popStyle(this.text, BlockquoteTag.class, new QuoteSpan(), this);
            } else if (tag.equalsIgnoreCase("tt")) {
                popStyle(this.text, MonospaceTag.class, new TypefaceSpan("monospace"), this);
            } else if (tag.equalsIgnoreCase("a")) {
                // Once the link closes, later images no longer receive a link copy.
                popStyle(this.text, AnchorTag.class, (Object)null, this);
                this.currentLink = null;
            } else if (tag.equalsIgnoreCase("u")) {
                popStyle(this.text, UnderlineTag.class, new UnderlineSpan(), this);
            } else if (tag.equalsIgnoreCase("sup")) {
                popStyle(this.text, SpanTag.class, new SuperscriptSpan(), this);
            } else if (tag.equalsIgnoreCase("sub")) {
                popStyle(this.text, SubscriptTag.class, new SubscriptSpan(), this);
            } else if (!tag.equalsIgnoreCase("s") && !tag.equalsIgnoreCase("strike")) {
                if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h' && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                    this.text.append("\n");
                    popStyle(this.text, IntHolder.class, (Object)null, this);
                }
            } else {
                popStyle(this.text, SpanMarker.class, new StrikethroughSpan(), this);
            }

        }

        /**
         * Removes the top entry whatever the class and default arguments are. It matches the right
         * tag because the XML parser reports closing tags only in nesting order.
         */
        private static void popStyle(SpannableStringBuilder text, Class<?> clazz, Object defaultStyle, HtmlParser parser) {
            int left = parser.styleStack.size() - 1;
            parser.styleStack.remove(left);
        }

        /**
         * Makes the text end in one blank line without stacking more: "abc" becomes "abc\n\n",
         * "abc\n" gets one more newline, and "abc\n\n" is left as it is. Empty text stays empty,
         * so a leading block adds no gap.
         */
        private static void appendBlockBreak(SpannableStringBuilder text) {
            int len = text.length();
            if (len >= 1 && text.charAt(len - 1) == '\n') {
                if (len < 2 || text.charAt(len - 2) != '\n') {
                    text.append("\n");
                }
            } else if (len != 0) {
                text.append("\n\n");
            }

        }

        private static void appendNewline(SpannableStringBuilder text) {
            text.append("\n");
        }

        /**
         * The body is empty, so the log calls in this parser produce no output.
         */
        private static void log(String msg, Object... args) {
        }

        /**
         * One styleStack entry: a single marker object or a flattened list of markers.
         */
        static class StyleEntry {
            Object value;

            StyleEntry(Object value) {
                this.value = value;
            }
        }

        /**
         * Text run [start, end) in the builder, together with the style values that were open when
         * it was read; parts is null for text outside any tag.
         */
        static class TextChunk {
            int start;
            int end;
            List<Object> parts;

            TextChunk() {
            }
        }
    }

    /**
     * A span object together with the range it belongs to. The span may itself be a list of
     * StyledRanges.
     */
    static class StyledRange {
        protected int start;
        protected int end;
        protected Object span;

        StyledRange(int start, int end, Object span) {
            this.start = start;
            this.end = end;
            this.span = span;
        }

        /**
         * Sets content on builder over start..end and returns bit 1 for size spans and bit 2 for
         * color, URL or link spans. A list is walked from last to first, and each element applies
         * its own span over the given range rather than its stored one. Empty or reversed ranges
         * set nothing, and null content only logs in debug mode.
         */
        private int applyRecursive(SpannableStringBuilder builder, int start, int end, Object content, int flags) {
            int secondaryFlag = 0;
            if (content instanceof List) {
                List<StyledRange> spanList = (List<StyledRange>) content;
                for (int i = spanList.size() - 1; i >= 0; --i) {
                    StyledRange styledRange = spanList.get(i);
                    secondaryFlag |= styledRange.applyRecursive(builder, start, end, styledRange, flags);
                }
                return secondaryFlag;
            } else if (end <= start) {
                return secondaryFlag;
            } else {
                if (content == null) {
                    if (MistCore.getInstance().isDebugMode()) {
                        LogUtil.debug("content with default style.");
                    }
                } else if (content instanceof StyledRange) {
                    StyledRange styledRange = (StyledRange) content;
                    secondaryFlag = styledRange.applyInRange(builder, start, end);
                } else {
                    builder.setSpan(content, start, end, flags);
                    if (content instanceof AbsoluteSizeSpan || content instanceof RelativeSizeSpan) {
                        secondaryFlag = 1;
                    }
                    if (content instanceof ForegroundColorSpan || content instanceof URLSpan || content instanceof LinkSpan) {
                        secondaryFlag = 2;
                    }
                }
            }
            return secondaryFlag;
        }

        public int applyToBuilder(SpannableStringBuilder builder) {
            // Uses this range's own bounds. A range starting at 0 is INCLUSIVE_INCLUSIVE, so text
            // inserted at the very start also takes the span; other ranges are EXCLUSIVE_INCLUSIVE
            // and grow only at their end.
            int _end = this.start == 0 ? Spannable.SPAN_INCLUSIVE_INCLUSIVE : Spannable.SPAN_EXCLUSIVE_INCLUSIVE;
            return applyRecursive(builder, start, end, span, _end);
        }

        /**
         * Same as applyToBuilder, but over a range given by the caller, with the flag chosen from
         * that range's start.
         */
        public int applyInRange(SpannableStringBuilder builder, int start, int end) {
            int flag = start == 0 ? Spannable.SPAN_INCLUSIVE_INCLUSIVE : Spannable.SPAN_EXCLUSIVE_INCLUSIVE;
            return applyRecursive(builder, start,end, span, flag);
        }
    }

    /**
     * Style of a plain text run, also used as the base style for HTML. colorStateList takes
     * precedence over color, fontWeight stays null unless set, and decoration starts at NONE.
     */
    public static class TextStyle {
        public int size;
        public Integer color;
        public Typeface typeface;
        public int fontStyle;
        public String fontFamily;
        public Integer fontWeight;
        private final float density;
        public boolean absoluteSize;
        public DisplayTextNode.TextDecorationParser.DecorationType decoration;
        public ColorStateList colorStateList;

        public TextStyle(float density) {
            this.fontStyle = 0;
            this.fontWeight = null;
            this.absoluteSize = false;
            this.decoration = DisplayTextNode.TextDecorationParser.DecorationType.NONE;
            this.density = density;
        }

        /**
         * With absoluteSize set, the stored size is returned as it is. Otherwise the bold bit (1)
         * of fontStyle reduces the size by the density, truncated to an int. Example: size 30,
         * density 2.75 and bold give (int) 27.25 = 27, while italic alone gives 30.
         */
        public int getPixelSize() {
            return this.absoluteSize ? this.size : (int)((float)this.size - this.density * (float)(this.fontStyle & 1));
        }
    }
}
