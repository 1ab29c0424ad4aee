/*
 * Measures and lays out styled text for a flex node, turning the bound TextNode2 settings into a
 * TextPaint and a TextMeasureNode that builds Android Layout objects. bind copies the settings and
 * the first spanned text, then calls setupPaint, which clears the layout, bounds and bitmap.
 * measure, getBaseline and onLayout then build layouts lazily and reuse bounds by layout identity.
 * When lineHeightRatio is below 1, onLayout shrinks the font to fit and renders the text into a
 * bitmap.
 */
package app.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.text.DisplayTextNode;
import com.lorrezo.android.mist.flex.node.text.TextMeasureNode;
import com.lorrezo.android.mist.flex.node.text.LayoutUtils;

import app.flex.node.BaseNode;
import app.flex.node.DisplayNode2;
import app.flex.node.NodeUtils;
import app.flex.node.ViewNode;
import app.mist.border.BorderRenderer;

import java.util.HashMap;

public class TextNode extends BaseNode {
   private static final Canvas measureCanvas = new Canvas();
   private DisplayNode2 boundData;
   /**
    * Extra height from an explicit line height, set by setupPaint and added to the measured height
    * in measure.
    */
   public float baseOffset;
   /**
    * Holds the pre-rendered text from the shrink path of onLayout; null whenever the text is laid
    * out normally.
    */
   Bitmap cachedBitmap = null;
   Layout layout;
   private ViewNode node;
   String nodeType;
   boolean reflowed = false;
   /**
    * Last discarded cachedBitmap, kept so onLayout can reuse it when it is large enough.
    */
   Bitmap previousBitmap = null;
   public String textValue;
   private final TextPaint layoutPaint = new TextPaint();
   float[] lineBounds = new float[2];
   /**
    * Bounds keyed by Layout instance, so a layout handed back again by buildLayout skips
    * computeLayoutBounds.
    */
   private HashMap<Layout, float[]> layoutCache = new HashMap();
   private boolean needsLayout = true;
   /**
    * Line height in pixels derived in setupPaint from lineHeightScale or lineHeightRaw; null means
    * the font's own height is used.
    */
   public Integer lineHeightOverride = null;
   public Long lineHeightRaw = null;
   public Float lineHeightScale = null;
   public int fontSize;
   Spanned spannedText;
   TextMeasureNode textLayout;
   public int horizontalGravity = Gravity.LEFT;
   public int verticalGravity = Gravity.CENTER_VERTICAL;
   public TextUtils.TruncateAt truncateAt;
   public int gravityFlags;
   /**
    * Holds the bound minScaleFactor; a value below 1 turns on the shrink-to-fit path in measure
    * and onLayout.
    */
   public float lineHeightRatio;
   public int decoration;
   public float letterSpacing;
   public float lineSpacing;
   /**
    * Integer.MAX_VALUE means unlimited; other values cap the lines counted in heights, widths and
    * baselines.
    */
   public int maxLines;

   public TextNode(ViewNode node) {
      this.truncateAt = TextUtils.TruncateAt.END;
      this.gravityFlags = 0;
      this.lineHeightRatio = 1.0F;
      this.decoration = 0;
      this.letterSpacing = 0.0F;
      this.lineSpacing = 0.0F;
      this.maxLines = 1;
      this.nodeType = node.getType();
      this.node = node;
      this.layoutPaint.setFlags( 1);
   }

   private void applyTextColor(TextPaint textPaint) {
      Integer color = ((TextNode2)this.node.getDataHolder()).textColor;
      if (color != null) {
         textPaint.setColor(color);
      }
   }

   // Distance from the last baseline to the bottom of the box, in unscaled units.
   @Override
   public float getBaseline(float renderWidth, float renderHeight) {
      // Builds the layout on first use at the render width in pixels, so a baseline can be given
      // before measure or onLayout has built one.
      if (this.layout == null) {
         this.applyTextColor(this.layoutPaint);
         this.layout = this.textLayout.buildLayout(this.spannedText, renderWidth * ViewNode.scale, this.layoutPaint, this.layout,NodeUtils.useDrawable(this.node));
      }

      float scale = ViewNode.scale;
      int lines = this.layout.getLineCount();
      float textHeight;
      // Only shown lines count: with maxLines 2 and 5 lines, the height ends at the bottom of line
      // index 1.
      if (this.maxLines != Integer.MAX_VALUE && this.maxLines < lines) {
         lines = this.maxLines;
         textHeight = (float)this.layout.getLineBottom(lines - 1);
      } else {
         textHeight = (float)this.layout.getHeight();
      }

      float baseOffset = textHeight - (float)this.layout.getLineBaseline(lines - 1);
      int gravity = this.verticalGravity;
      float shift;
      // A verticalGravity of 48 adds all the spare height, 80 adds none, any other value adds
      // half: render height 50 at scale 2 with text height 60 adds 20.
      if (gravity != 48) {
         if (gravity != 80) {
            shift = (renderHeight * scale - textHeight) / 2.0F;
            baseOffset += shift;
         }
      } else {
         shift = renderHeight * scale - textHeight;
         baseOffset += shift;
      }

      return baseOffset / scale;
   }

   @Override
   public float[] measure(float width, float height) {
      float offset = this.baseOffset;
      if (this.spannedText != null && this.spannedText.length() != 0) {
         // In shrink mode the width is ignored and the text measured unconstrained, leaving the
         // fitting to onLayout.
         if (this.lineHeightRatio < 1.0F) {
            width = Float.NaN;
         }

         if (width <= 0.0F && this.layout != null) {
            return this.lineBounds;
         } else {
            if (Float.isNaN(width)) {
               width = Float.MAX_VALUE;
            }

            this.applyTextColor(this.layoutPaint);
            // The width is floored in pixels, so 100.7 at scale 2 becomes 201; the current layout
            // is offered for reuse.
            Layout newLayout = this.textLayout.buildLayout(this.spannedText, (float)Math.floor((double)(width * ViewNode.scale)), this.layoutPaint, this.layout,NodeUtils.useDrawable(this.node));
            // When buildLayout hands back the current layout, the bounds from the last call, once
            // computed, still hold.
            if (this.layout == newLayout && this.lineBounds != null) {
               return this.lineBounds;
            } else {
               this.layout = newLayout;
               // A layout seen before takes its bounds from layoutCache; a new one is measured and
               // stored.
               this.lineBounds = (float[])this.layoutCache.get(newLayout);
               if (this.lineBounds == null) {
                  this.lineBounds = this.computeLayoutBounds(this.layout);
                  this.layoutCache.put(this.layout, this.lineBounds);
               }

               // An explicit line height grows the measured height by baseOffset, then margin
               // slots 1 and 3 of the bound data are taken off it.
               if (offset != 0.0F) {
                  this.lineBounds[1] += offset;
                  if (this.boundData.margins != null) {
                     float[] bounds = this.lineBounds;
                     bounds[1] = (float)((double)bounds[1] - (FlexValue.getNumber(this.boundData.margins[1]) + FlexValue.getNumber(this.boundData.margins[3])));
                  }
               }

               return this.lineBounds;
            }
         }
      } else {
         return new float[]{0.0F, 0.0F};
      }
   }

   @Override
   public void onLayout(@NonNull ViewNode view, float[] bounds) {
      super.onLayout(view, bounds);
      float scale = ViewNode.scale;
      TextNode2 textNode2 = (TextNode2)view.getDataHolder();
      // Shrink mode: compares the available content width with the natural width of the first
      // line.
      if (this.lineHeightRatio < 1.0F) {
         if (this.layout == null) {
            this.applyTextColor(this.layoutPaint);
            this.layout = this.textLayout.buildLayout(this.spannedText, Float.NaN, this.layoutPaint, (Layout)null,NodeUtils.useDrawable(view));
         }

         float[] bounds2 = this.computeLayoutBounds(this.layout);
         float width = bounds[2] * scale;
         float paddings = (bounds[4] + bounds[6]) * scale;
         float lineWidth = (width - paddings) / this.layout.getLineRight(0);
         if ((double)lineWidth >= 1.0D) {
            this.previousBitmap = this.cachedBitmap;
            this.cachedBitmap = null;
         } else {
            if (lineWidth < this.lineHeightRatio) {
               // Only a ratio below lineHeightRatio scales the font down by that factor: fontSize
               // 32 with ratio 0.5 becomes 16. setupPaint then clears the layout, so it is rebuilt
               // at the content width.
               this.fontSize = (int)((float)this.fontSize * this.lineHeightRatio);
               this.setupPaint(view, bounds);
               this.applyTextColor(this.layoutPaint);
               this.layout = this.textLayout.buildLayout(this.spannedText, width - paddings,this.layoutPaint, this.layout,NodeUtils.useDrawable(view));
               this.reflowed = true;
               bounds2 = this.computeLayoutBounds(this.layout);
            }

            this.lineBounds = bounds2;
            // The bitmap spans the right edge of the first line and reaches the bottom of the last
            // shown line, at least 1 pixel each way.
            int bitmapWidth = Math.round(this.layout.getLineRight(0));
            int lineCount = Math.max(Math.min(this.maxLines, this.layout.getLineCount()) - 1, 0);
            int lineBottom = Math.round(this.layout.getLineBottom(lineCount));
            // The previous bitmap is reused only when it is no narrower and no shorter than needed.
            if (this.previousBitmap != null && this.previousBitmap.getWidth() >= bitmapWidth && this.previousBitmap.getHeight() >= lineBottom) {
               this.cachedBitmap = this.previousBitmap;
            } else {
               this.cachedBitmap = Bitmap.createBitmap(Math.max(1, bitmapWidth), Math.max(1, lineBottom), Bitmap.Config.ARGB_8888);
            }

            // Clears pixels left from a reused bitmap before the layout is drawn into it.
            this.cachedBitmap.eraseColor(0);
            Canvas canvas = new Canvas(this.cachedBitmap);
            canvas.setDrawFilter(BorderRenderer.SMOOTH_DRAW_FILTER);
            TextPaint paint = this.layout.getPaint();
            this.applyTextColor(paint);
            this.layout.draw(canvas);
         }
      } else {
         // Normal path: the bitmap is dropped but kept as previousBitmap, and the layout is built
         // at the width left after both paddings.
         this.previousBitmap = this.cachedBitmap;
         this.cachedBitmap = null;
         TextPaint paint = this.layoutPaint;
         this.applyTextColor(paint);
         float width = (bounds[2] - bounds[4] - bounds[6]) * scale;
         // Text of one character or none keeps its fractional width; longer text is floored to
         // whole pixels.
         if (this.spannedText != null && this.spannedText.length() > 1) {
            width = (float)Math.floor((double)width);
         }

         // With an ellipsize effect an existing layout is kept; it is rebuilt with normal
         // alignment only when the first line is wider than the layout and the alignment is not
         // left.
         if (textNode2.ellipsizeEffect != null) {
            if (this.layout == null) {
               this.layout = this.textLayout.buildLayout(this.spannedText, width, this.layoutPaint, (Layout)null,NodeUtils.useDrawable(view));
            }

            if ((float)this.layout.getLineMax(0) > this.layout.getWidth() && this.horizontalGravity != Gravity.LEFT) {
               this.textLayout.setAlignment(Layout.Alignment.ALIGN_NORMAL);
               this.layout = this.textLayout.buildLayout(this.spannedText, width, paint, this.layout,NodeUtils.useDrawable(view));
            }
         } else {
            this.layout = this.textLayout.buildLayout(this.spannedText, width, paint, this.layout,NodeUtils.useDrawable(view));
         }

         // Applies the color to the paint the layout draws with, not only to layoutPaint.
         this.applyTextColor(this.layout.getPaint());
      }

   }

   @Override
   public void bind(ViewNode viewNode) {
      super.bind(viewNode);
      this.boundData = viewNode.getDataHolder();
      // Settings are copied only from TextNode2 data; other data leaves the previous values and
      // text in place.
      if (this.boundData instanceof TextNode2) {
         TextNode2 node = (TextNode2)this.boundData;
         this.horizontalGravity = node.textAlignment;
         this.verticalGravity = node.verticalAlignment;
         this.truncateAt = node.ellipsizeMode;
         this.gravityFlags = node.fontStyle;
         this.fontSize = node.fontSize;
         this.textValue = node.fontName;
         this.lineHeightRatio = node.minScaleFactor;
         this.decoration = node.adjustsAlignment;
         this.letterSpacing = node.letterSpacing;
         this.lineSpacing = node.lineSpacing;
         this.maxLines = node.maxLines;
         this.lineHeightRaw = node.lineHeightLength;
         this.lineHeightScale = node.lineHeightMultiple;
         // Only the first spanned text is used; a null or empty array keeps the current text.
         Spanned[] texts = node.buildSpannedTexts(viewNode);
         if (texts != null && texts.length > 0) {
            this.spannedText = texts[0];
         }
      }

      // Runs after the copy, since setupPaint reads fontSize, the line height values and
      // spannedText.
      this.setupPaint(viewNode, (float[])null);
   }

   /**
    * Returns the widest shown line plus 1 pixel: widths 80.2 and 95.5 give 96.5.
    */
   float maxLineWidth(Layout layout) {
      float width = 0.0F;
      int lines = this.maxLines != Integer.MAX_VALUE ? Math.min(this.maxLines, layout.getLineCount()) : layout.getLineCount();
      int i = 0;

      for(width = layout.getLineWidth(0); i < lines; ++i) {
         float lineWidth = layout.getLineWidth(i);
         if (lineWidth > width) {
            width = lineWidth;
         }
      }

      return width + 1.0F;
   }

   public void setupPaint(ViewNode viewNode, float[] bounds) {
      this.layout = null;
      this.lineBounds = null;
      this.previousBitmap = this.cachedBitmap;
      this.cachedBitmap = null;
      this.reflowed = false;
      this.layoutPaint.setLetterSpacing(this.letterSpacing);
      this.layoutPaint.setTextSize((float)this.fontSize);
      this.layoutPaint.setTypeface(DisplayTextNode.getTypeface(this.gravityFlags));
      if (this.lineHeightScale != null || this.lineHeightRaw != null) {
         Paint.FontMetricsInt metrics = new Paint.FontMetricsInt();
         TextPaint paint = this.layoutPaint;
         int fontHeight = paint.getFontMetricsInt(metrics);
         int ascent = metrics.ascent;
         int top = metrics.top;
         // Removes the gap between top and ascent: ascent -20 and top -24 take 4 off the font
         // height.
         fontHeight -= ascent - top;
         if (this.lineHeightScale != null) {
            // lineHeightScale wins over lineHeightRaw: font height 20 times 1.5 gives 30.
            this.lineHeightOverride = Math.round((float)fontHeight * this.lineHeightScale);
         } else if (this.lineHeightRaw != null) {
            Long rawValue = this.lineHeightRaw;
            int valueType = FlexValue.getType(rawValue);
            // Raw type 1 is converted with ViewNode.scale; type 2 is a percent of the font height,
            // so 150 with height 20 gives 30; any other type leaves the previous override.
            if (valueType == 1) {
               this.lineHeightOverride = FlexValue.toInt(this.lineHeightRaw, ViewNode.scale);
            } else if (valueType == 2) {
               int percentHeight = Math.round((float)fontHeight * ((float)FlexValue.getNumber(rawValue.longValue()) / 100.0F));
               this.lineHeightOverride = percentHeight;
            }
         }

         Integer override = this.lineHeightOverride;
         if (override != null) {
            // Also replaces lineSpacing with the same gap: override 30, font height 24 and scale 2
            // give 3.
            this.baseOffset = this.lineSpacing = (float)(override.intValue() - fontHeight) / ViewNode.scale;
         } else {
            this.baseOffset = 0.0F;
         }
      } else {
         this.lineHeightOverride = null;
         this.baseOffset = 0.0F;
      }

      // A fresh TextMeasureNode each call, so the ALIGN_NORMAL set for ellipsizing does not outlive the
      // next setupPaint.
      this.textLayout = new TextMeasureNode(viewNode.getNodeData().getMistItem(), this.spannedText);
      TextMeasureNode builder = this.textLayout;
      // an explicit line height disables the font padding
      builder.setIncludePad(this.lineHeightOverride == null);
      this.textLayout.setEllipsize(this.truncateAt);
      this.textLayout.setMaxLines(this.maxLines);
      this.textLayout.setSpacingAdd(this.lineSpacing);
      this.textLayout.setAlignment(TextMeasureNode.toAlignment(this.horizontalGravity));
   }

   /**
    * Passes the widest shown line, the height down to the last shown line and the first baseline
    * to LayoutUtils.scaleValues with ViewNode.scale.
    */
   float[] computeLayoutBounds(Layout layout) {
      float width = this.maxLineWidth(layout);
      return this.maxLines != Integer.MAX_VALUE && this.maxLines < layout.getLineCount() ? LayoutUtils.scaleValues(width, layout.getLineBottom(this.maxLines - 1), layout.getLineBaseline(0), ViewNode.scale) : LayoutUtils.scaleValues(width, layout.getHeight(),layout.getLineBaseline(0), ViewNode.scale);
   }

   /**
    * Clears only the layout; lineBounds and layoutCache stay, so the next measure builds a layout
    * and looks it up in the cache.
    */
   void resetLayout() {
      this.layout = null;
   }

   /**
    * Combines both gravities by bitwise OR; horizontal 1 with vertical 16 gives 17 either way.
    */
   int getGravity() {
      if (this.horizontalGravity == 1 && this.verticalGravity == 16) {
         return 17;
      } else {
         int implicitGravity = this.horizontalGravity;
         int finalGravity = implicitGravity | this.verticalGravity;
         return finalGravity;
      }
   }
}
