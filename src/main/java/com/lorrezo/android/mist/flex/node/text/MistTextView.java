/*
 * Draws text for a mounted node in one of three ways: through the standard TextView path, through
 * a separately supplied Layout, or by scaling a prerendered bitmap into the padded clip area.
 * After the text it draws borders with a BorderRenderer. The fields read in onDraw come from
 * setters (setLayout, setMeasureSize, setDrawTextBitmap, setScaleAndFit, setAdjustsAlignment), so
 * they need to be in place before the view draws. setEllipsizeEffect reads the layout and layout
 * params at the moment it is called. The mounted node is held through a WeakReference, and both
 * mount setters write that same reference. When the supplied layout and TextView's own layout
 * disagree on line count, onDraw draws the supplied one and reports a render error through the
 * node's item.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Trace;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.mist.border.BorderRenderer;
import app.mist.border.BorderTarget;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.api.TreeNodeHolder;
import com.lorrezo.android.mist.flex.border.BorderStyle;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.MountedNodeHolder;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MistTextView extends TextView implements BorderTarget, MountedNodeHolder, TreeNodeHolder {
    /**
     * Layout computed outside the view. onDraw draws it in place of TextView's own layout when
     * their line counts differ. Bitmap mode reads its first-line baseline ratio, and
     * setEllipsizeEffect reads its first-line width.
     */
    Layout layout;
    /**
     * Sizes that onDraw multiplies by display density. Index 0 is width, index 1 is height, and
     * index 2 is the baseline distance from the top, which the baseline alignment branch uses.
     */
    float[] measureSize;
    /**
     * When this is set and not recycled, onDraw draws only this bitmap and skips every text layout
     * path.
     */
    Bitmap drawTextBitmap;

    /**
     * Smallest shrink factor allowed when the bitmap is narrower than needed. It only applies when
     * below 1 and fitToBounds is false.
     */
    float scale = 1.0f;
    boolean fitToBounds = false;
    /**
     * Any value other than 1 or 2 places the bitmap at the top-left of the padded clip.
     */
    int adjustsAlignment = 0; // 1, baseline; 2, center
    /**
     * Source rectangle for drawBitmap. It is kept as a field and reused on every draw instead of
     * being allocated.
     */
    Rect bitmapBounds = new Rect();
    /**
     * Destination rectangle. It starts as the canvas clip, then is shrunk by padding and finally
     * resized to the bitmap's target box.
     */
    Rect clipBounds = new Rect();

    String lastRawHtml = null;

    private BorderRenderer borderDrawer = new BorderRenderer();
    private TextUtils.TruncateAt ellipsize = null;
    private LinearGradient fadeGradient = null;
    private WeakReference<? extends MistNode> mountedNodeRef;

    /**
     * On API 28 and later this turns off fallback line spacing, so lines do not grow taller for
     * glyphs from fallback fonts. Any Throwable from that call is logged and not rethrown, and the
     * trace section is always closed.
     */
    public MistTextView(Context context) {
        this(context, null, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Trace.beginSection("MistTextView#setFallbackLineSpacing");
                setFallbackLineSpacing(false);
            } catch (Throwable e) {
                LogUtil.error("error occur while invoke setFallbackLineSpacing.", e);
            } finally {
                Trace.endSection();
            }
        }
    }

    protected MistTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 判断text layout是否需要被绘制。不包括设置drawTextBitmap的情况。
     * 这里默认配置都是开启的
     */
    protected boolean shouldDrawLayout() {
        // The key is read again on every call. A missing value counts as enabled, and any value
        // other than the string "1" disables drawing the supplied layout.
        Object config = MistCore.getInstance().getConfig().getClientInfoProvider().readConfigByKey("textview_draw_layout");
        return config == null || "1".equals(config);
    }

    /**
     * With toSize true, the bitmap is drawn at its own pixel size, and baseline alignment uses the
     * measured baseline ratio instead of the layout's.
     */
    public void setScaleAndFit(float scale, boolean toSize) {
        this.scale = scale;
        this.fitToBounds = toSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // clipToView may save the canvas and return that save count, or null when nothing was
        // saved. Restoring the inner save first keeps the two saves properly nested.
        Integer count = borderDrawer.clipToView(canvas, null);
        // This save is undone before the border is drawn, so the padding clip set in bitmap mode
        // cannot cut off the border.
        int save = canvas.save();
        if (drawTextBitmap == null || drawTextBitmap.isRecycled()) {
            // draw text layout
            if (null != fadeGradient) {
                // The fade gradient runs from x=0 to the first line's width, so the text must
                // start at the left edge. Centered text is switched to gravity mode with left and
                // vertical-center gravity. Other alignments keep their vertical gravity and have
                // only the horizontal part replaced. These gravity changes stay on the view after
                // this draw.
                if (getTextAlignment() == TEXT_ALIGNMENT_CENTER) {
                    setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
                    setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    int hGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
                    int vGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
                    if (hGravity != Gravity.LEFT) {
                        setGravity(vGravity | Gravity.LEFT);
                    }
                }
            }
            // A null gradient clears any shader left on the shared paint by an earlier fade.
            getPaint().setShader(fadeGradient);
            Layout textViewLayout = this.layout;
            Layout realLayout = getLayout();
            // The supplied layout is drawn only when both layouts exist, their line counts differ
            // and the config allows it. In every other case the normal TextView drawing runs.
            if (textViewLayout != null && realLayout != null &&
                    textViewLayout.getLineCount() != realLayout.getLineCount() && shouldDrawLayout()) {
                textViewLayout.draw(canvas, null, getPaint(), 0);
                // report runtime error.
                DisplayTextNode textNode = (DisplayTextNode) getMountedNode();
                if (textNode != null) {
                    Map<String, Object> extra = new HashMap<String, Object>();
                    extra.put("err_name", "textview_display_mismatch_measure");
                    String[] rawHTMLTexts = textNode.htmlTexts;
                    // The sample text sent with the report is the first HTML entry if there is
                    // one, else the first plain entry, else an empty string. The tag reads
                    // "html-text" or "text" to match.
                    boolean htmlText = (rawHTMLTexts != null && rawHTMLTexts.length > 0);
                    String rawText;
                    if (htmlText) {
                        rawText = rawHTMLTexts[0];
                    } else {
                        String[] rawTexts = textNode.plainTexts;
                        if (rawTexts != null && rawTexts.length > 0) {
                            rawText = rawTexts[0];
                        } else {
                            rawText = "";
                        }
                    }
                    textNode.getMistContext().getMistItem().report("mist_runtime_error", "mist_render_err",
                            extra, htmlText ? "html-text" : "text", rawText);
                } else {
                    LogUtil.warn("mist_runtime_error.mist_render_err.textview_display_mismatch_measure >> cant report cause mounted node is null.");
                }
            } else {
                super.onDraw(canvas);
            }
        } else {
            // draw bitmap
            float density = getResources().getDisplayMetrics().density;
            // Measured size converted to pixels. For example, 100 by 20 at density 3 gives a 300
            // by 60 source rectangle taken from the bitmap's top-left.
            float scaleWidth = measureSize[0] * density;
            float scaleHeight = measureSize[1] * density;
            bitmapBounds.set(0, 0, Math.round(scaleWidth), Math.round(scaleHeight));
            canvas.getClipBounds(clipBounds);
            // Compound padding includes padding plus any compound drawables, so the bitmap is
            // confined to the content box.
            clipBounds.set(clipBounds.left + getCompoundPaddingLeft(),
                    clipBounds.top + getCompoundPaddingTop(),
                    clipBounds.right - getCompoundPaddingRight(),
                    clipBounds.bottom - getCompoundPaddingBottom());
            canvas.clipRect(clipBounds);

            float toWidth = scaleWidth;
            float toHeight = scaleHeight;
            // The bitmap shrinks only when the clip is narrower, and never below scale. With scale
            // 0.8, a clip width of 150 and scaleWidth 300, fitWScale is 0.5, so 0.8 is used: the
            // bitmap draws 240 wide and the excess is clipped. If the clip is wider, the measured
            // pixel size is kept.
            if (scale < 1.0f && !fitToBounds) {
                float fitWScale = 1.0f * clipBounds.width() / scaleWidth;
                if (fitWScale < 1) {
                    toWidth *= (fitWScale < scale ? scale : fitWScale);
                    toHeight *= (fitWScale < scale ? scale : fitWScale);
                }
            } else {
                // When scale is at least 1, or fitToBounds is set, the bitmap's own pixel
                // dimensions are used as the target size.
                toWidth = drawTextBitmap.getWidth();
                toHeight = drawTextBitmap.getHeight();
            }

            // Centered mode keeps the left edge and sets the target box's vertical midpoint on the
            // clip's vertical center.
            if (adjustsAlignment == 2) {
                float heightFix = toHeight / 2;
                clipBounds.set(clipBounds.left,
                        Math.round(clipBounds.centerY() - heightFix),
                        Math.round(clipBounds.left + toWidth),
                        Math.round(clipBounds.centerY() + heightFix));
            } else if (adjustsAlignment == 1) {
                if (fitToBounds) {
                    // The bottom of the box is the clip top, plus the clip height times
                    // baseline/height, plus the below-baseline part in pixels. With a height of
                    // 20, a baseline of 15, a clip height of 60 and density 3, that gives 45 + 15,
                    // so the bottom sits 60 below the clip top.
                    float baselineScale = (measureSize[2] * 1.0f) / measureSize[1];
                    float baselineToTop = clipBounds.height() * baselineScale;
                    clipBounds.set(clipBounds.left,
                            Math.round(clipBounds.top + baselineToTop + ((measureSize[1] - measureSize[2]) * density) - toHeight),
                            Math.round(clipBounds.left + toWidth),
                            Math.round(clipBounds.top + baselineToTop + ((measureSize[1] - measureSize[2]) * density)));
                } else {
                    // This branch needs layout to be set. The first line's baseline/bottom ratio
                    // gives the bitmap's own baseline, which is then aligned with the measured
                    // baseline. With baseline 16, bottom 20, toHeight 60, measured baseline 15 and
                    // density 3, the bitmap baseline is 48, so the top lands 3 above the clip top.
                    float baselineScale = (layout.getLineBaseline(0) * 1.0f) / layout.getLineBottom(0);
                    float baseline = measureSize[2] * density;
                    float bitmapBaseline = baselineScale * toHeight;
                    clipBounds.set(clipBounds.left,
                            Math.round(clipBounds.top + baseline - bitmapBaseline),
                            Math.round(clipBounds.left + toWidth),
                            Math.round(clipBounds.top + baseline - bitmapBaseline + toHeight));
                }
            } else {
                clipBounds.set(clipBounds.left,
                        clipBounds.top,
                        Math.round(clipBounds.left + toWidth),
                        Math.round(clipBounds.top + toHeight));
            }
            // Anti-aliasing plus the smooth draw filter give filtered sampling when the bitmap is
            // scaled to the destination box.
            getPaint().setAntiAlias(true);
            canvas.setDrawFilter(BorderRenderer.SMOOTH_DRAW_FILTER);
            canvas.drawBitmap(drawTextBitmap, bitmapBounds, clipBounds, getPaint());
        }

        canvas.restoreToCount(save);
        if (null != count) {
            canvas.restoreToCount(count);
        }
        // The border is drawn after both restores, so neither the view clip nor the padding clip
        // limits it.
        borderDrawer.drawBorder(canvas);
    }

    public void setEllipsizeEffect(TextUtils.TruncateAt effect) {
        this.ellipsize = effect;
        if (effect != null) {
            // Requires ContainerLayoutParams and the layout set before. For example width 150 and
            // a first line of 200 give scale 0.75,
            // so the stops fall at 0.25 and 0.85: opaque up to x=50 and transparent from x=170.
            // The current text color is captured here, so later color changes need another call.
            ContainerMountable.ContainerLayoutParams lp = (ContainerMountable.ContainerLayoutParams) getLayoutParams();
            float maxWidth = layout.getLineMax(0);
            float scale = lp.getWidth() * 1.0f / maxWidth;
            fadeGradient = new LinearGradient(0, 0, maxWidth, 0,
                    new int[]{getCurrentTextColor(), Color.TRANSPARENT},
                    new float[]{1.0f - scale, 1.0f - scale / 5f},
                    Shader.TileMode.CLAMP);
        } else {
            // With the gradient cleared, onDraw sets a null shader and the text is drawn without
            // fading.
            fadeGradient = null;
        }
    }

    @Override
    public void setBorder(int[] borderWidthArray,
                          int[] borderColorArray,
                          boolean enableDebugBorder, BorderStyle borderStyle,
                          boolean supportWAChrome64) {
        borderDrawer.setBorder(borderWidthArray, borderColorArray, enableDebugBorder, borderStyle, supportWAChrome64);
    }

    @Override
    public <T extends MistNode> T getMountedTreeNode(Class<T> type) {
        // Returns null when nothing is mounted, when the referenced node has been collected, or
        // when it is not an instance of type.
        if (mountedNodeRef != null && type.isInstance(mountedNodeRef.get())) {
            return type.cast(mountedNodeRef.get());
        }
        return null;
    }

    public String getLastRawHtml() {
        return lastRawHtml;
    }

    public void setAdjustsAlignment(int adjustsAlignment) {
        this.adjustsAlignment = adjustsAlignment;
    }

    public void setDrawTextBitmap(Bitmap drawTextBitmap) {
        this.drawTextBitmap = drawTextBitmap;
    }

    public void setLastRawHtml(String lastRawHtml) {
        this.lastRawHtml = lastRawHtml;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    @Override
    public void setRoundedRadius(float[] roundedRadiusArray) {
        borderDrawer.setRoundedRadius(roundedRadiusArray);
    }

    public void setMeasureSize(float[] measureSize) {
        this.measureSize = measureSize;
    }

    @Override
    public DisplayNode getMountedNode() {
        // A node mounted through setMountedTreeNode that is not a DisplayNode reads back here as
        // null.
        if (mountedNodeRef != null && mountedNodeRef.get() instanceof DisplayNode) {
            return (DisplayNode) mountedNodeRef.get();
        }
        return null;
    }

    @Override
    public void setMountedNode(DisplayNode node) {
        // This writes the same reference as setMountedTreeNode, so whichever setter is called last
        // decides the mounted node. Passing null unmounts it.
        if (node == null) {
            this.mountedNodeRef = null;
        } else {
            this.mountedNodeRef = new WeakReference<>(node);
        }
    }

    @Override
    public void setMountedTreeNode(MistNode node) {
        if (node == null) {
            this.mountedNodeRef = null;
        } else {
            this.mountedNodeRef = new WeakReference<>(node);
        }
    }
}
