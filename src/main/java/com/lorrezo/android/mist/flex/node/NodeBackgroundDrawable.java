/*
 * Paints a node's background as a Drawable. It fills a solid color over the frame, or draws a
 * one-unit line when the frame is exactly one unit wide or tall, then draws an optional nested
 * background drawable, subclass content and the highlight or debug overlays, and finally a border.
 * setFrame, usually through update, must run before a colored draw, because drawBackground reads
 * frame. When clipping is on or a border exists, draw saves and clips the canvas first and
 * restores it afterwards. An attached ClipBorderDrawable takes over that restore. reset clears the
 * background, border and clip state for reuse through Poolable.
 */
package com.lorrezo.android.mist.flex.node;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.mist.border.BorderRenderer;
import app.mist.border.BorderTarget;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.border.BorderStyle;
import com.lorrezo.android.mist.flex.node.pool.Poolable;

public class NodeBackgroundDrawable extends Drawable implements Poolable {
    /**
     * Float frame of the node; setFrame derives the integer bounds from it by rounding each edge.
     */
    protected RectF frame;
    /**
     * Rebuilt on every getPixelRect call rather than cached.
     */
    protected Rect pixelRect;
    protected Drawable background;
    protected BorderRenderer border;
    /**
     * Null means no fill; the paint's color is only updated for non-null values.
     */
    protected Integer color;
    protected Paint paint;
    protected boolean clipping = false;
    /**
     * Save count from the last saveAndClip; restoreState and ClipBorderDrawable restore to it.
     */
    private Integer savedLayer = null;
    /**
     * Set through ClipBorderDrawable.attach so that draw leaves the clip in place for that
     * drawable to undo.
     */
    private boolean skipRestore = false;
    // Debug mode outlines the node's frame; highlighted lays a translucent shade over it while
    // pressed.
    protected boolean debugMode = false;
    protected boolean highlighted = false;

    public NodeBackgroundDrawable() {
        paint = new Paint();
        // ORing with the existing flags keeps the Paint defaults while adding anti-aliasing.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | paint.getFlags());
        // A stroke width of 0 is a hairline, so the one-unit drawLine paths still render.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0);
    }

    private BorderRenderer ensureBorder(){
        // Lazily created through createBorder, which subclasses may override.
        if(this.border == null) this.border = this.createBorder();
        return this.border;
    }

    @Override
    public void reset() {
        background = null;
        if (this.border != null) {
            border.reset();
        }
        savedLayer = null;
        clipping = false;
        skipRestore = false;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void draw(final Canvas canvas) {
        if (canvas == null) return;
        // Saving happens before the size check so that restoreState below always pairs with it.
        this.saveAndClip(canvas);
        if (getBounds().width() > 0 && getBounds().height() > 0) {
            this.drawBackground(canvas);
            this.drawContent(canvas);
            drawOverlays(canvas);
        }
        // Restoring before the border lets the border paint outside the clip, unless skipRestore
        // keeps the clip for an attached ClipBorderDrawable.
        restoreState(canvas);
        // draw border
        if (this.border != null) {
            // The border uses the float frame, not the rounded bounds.
            this.border.drawBorderInRect(canvas, this.frame);
        }
    }

    protected void drawContent(Canvas canvas) {
    }

    private void drawOverlays(Canvas canvas) {
        if (!highlighted && !debugMode) {
            return;
        }
        // A Paint is only allocated while an overlay is active.
        Paint overlay = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (highlighted) {
            // Alpha 0x33 is 51/255, which is about a 20% black shade.
            overlay.setColor(0x33000000);
            canvas.drawRect(getBounds(), overlay);
        }
        if (debugMode) {
            overlay.setColor(0xFFFF0000);
            // The same paint is switched to STROKE after the highlight fill, so the debug
            // rectangle is only an outline.
            overlay.setStyle(Paint.Style.STROKE);
            canvas.drawRect(getBounds(), overlay);
        }
    }

    public void setDebugMode(boolean debugMode) {
        // Unlike setHighlighted, this does not invalidate, so the change shows on the next redraw.
        this.debugMode = debugMode;
    }

    public void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            invalidateSelf();
        }
    }

    public void clearBorder() {
        if (this.border != null) {
            this.border.reset();
        }
    }

    protected void drawBackground(Canvas canvas) {
        Rect bounds = getBounds();
        if (color != null){
            // An exact one-unit frame is drawn as a line snapped to the device pixel grid. For
            // example, with bounds 10..11 and density 2.75, mid is 10, 27.5 rounds to 28, and x =
            // 28/2.75 ≈ 10.18.
            if(Float.compare(frame.width(), 1.0f) == 0){
                int mid = (bounds.left + bounds.right) / 2;
                float x = (float)Math.round(mid * MistContext.density) / MistContext.density;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
            } else if (Float.compare(frame.height(), 1.0f) == 0){
                int mid = (bounds.top + bounds.bottom) / 2;
                float y = (float)Math.round(mid * MistContext.density) / MistContext.density;
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            } else {
                // Otherwise the float frame is filled, not the rounded bounds.
                canvas.drawRect(frame, paint);
            }
        }
        if (background != null) {
            // The nested drawable is stretched to the rounded bounds on every draw.
            background.setBounds(bounds);
            background.draw(canvas);
        }
    }

    public Rect getPixelRect(){
        // Falls back to a copy of the bounds when no frame is set; otherwise each edge is rounded,
        // so 10.4..20.6 becomes 10..21.
        if(frame == null){
            pixelRect = new Rect(getBounds());
        } else {
            pixelRect = new Rect(Math.round(frame.left), Math.round(frame.top),
                    Math.round(frame.right), Math.round(frame.bottom));
        }
        return pixelRect;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setClipping(boolean clipping) {
        this.clipping = clipping;
        // Dropping the saved count stops a stale value from being restored after the clip mode
        // changes.
        this.savedLayer = null;
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
    }

    public void update(Integer color, RectF frame, Drawable background){
        // Clearing any shader lets the paint's plain color take effect.
        this.paint.setShader(null);
        setFrame(frame);
        setColor(color);
        setBackground(background);
        invalidateSelf();
    }

    protected void saveAndClip(Canvas canvas){
        // A border forces a save and clip even when clipping is off.
        if(this.clipping || this.border!=null) {
            // save state
            this.savedLayer = canvas.save();
            canvas.clipRect(this.getPixelRect());
            if(this.border != null){
                // The border narrows the clip after the rectangular pixel clip above.
                this.border.clipToBounds(canvas, getBounds(), null);
            }
        }
    }

    protected void restoreState(Canvas canvas){
        if (!this.skipRestore && this.savedLayer != null){
            canvas.restoreToCount(this.savedLayer);
        }
    }

    public void setColor(Integer color) {
        this.color = color;
        // A null color leaves the paint's previous color, but drawBackground then skips the fill.
        if(this.color != null)this.paint.setColor(this.color);
    }

    public void setBorder(int[] width, int[]color, boolean isDashLine,
                          BorderStyle style, float[] radius, boolean clipping){
        // Width and color must be non-null, because both are iterated. With widths {0,0,0,0},
        // colors {0,0,0,0} and a null style, no border is configured.
        boolean hasBorder = anyPositive(width) || (orAll(color) != 0) || style != null;
        if(hasBorder){
            this.ensureBorder().setBorder(width, color, isDashLine, style, clipping);
        }
        // A radius alone also creates the border, which then turns on clipping in saveAndClip.
        if(radius != null){
            this.ensureBorder().setRoundedRadius(radius);
        }
    }

    private boolean anyPositive(int[] values){
        for(int value : values){
            if(value > 0) return true;
        }
        return false;
    }

    /**
     * The result is non-zero exactly when some element is non-zero.
     */
    private int orAll(int[] values){
        int result = 0;
        for(int value : values){
            result |= value;
        }
        return result;
    }

    public void setFrame(RectF frame) {
        this.frame = frame;
        // Each edge is rounded on its own, halves upwards, so 0.5..2.5 becomes bounds 1..3.
        setBounds((int)roundToPixel(frame.left), (int)roundToPixel(frame.top),
                (int)roundToPixel(frame.right), (int)roundToPixel(frame.bottom));
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.color != null) {
            final int colorAlpha = Color.alpha(this.color);
            // For a translucent color, the color's own alpha is scaled by alpha/255. For
            // example, 128 * (128/255) ≈ 64.
            if (colorAlpha != 255) {
                this.paint.setAlpha(Math.round(colorAlpha * (alpha / 255.0f)));
                invalidateSelf();
                return;
            }
        }
        // For an opaque or absent color the alpha is applied as given, with an invalidate only
        // when it changes.
        if (alpha != this.paint.getAlpha()) {
            this.paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
    /**
     * Hook that rounds to the nearest whole number; subclasses can change how frame edges map to
     * bounds.
     */
    protected float roundToPixel(double value){
        return (float)Math.round(value);
    }

    protected BorderRenderer createBorder(){
        return new BorderRenderer();
    }

    /**
     * Draws a border apart from its owner. When attached, it first restores the canvas to the
     * owner's saved count, so the owner's clip is undone before the border is painted.
     */
    public static class ClipBorderDrawable extends Drawable implements BorderTarget {
        RectF frame;
        BorderRenderer border;
        NodeBackgroundDrawable owner;
        public void reset() {
            frame = null;
            border = null;
            owner = null;
        }
        @Override
        public void setBorder(int[] width, int[]color, boolean isDashLine, BorderStyle style, boolean clipping) {
            // The renderer is created on first use, as in setRoundedRadius.
            if(this.border == null) this.border = new BorderRenderer();
            this.border.setBorder(width, color, isDashLine, style, clipping);
        }
        @Override
        public void setRoundedRadius(float[] radius) {
            if(this.border == null) this.border = new BorderRenderer();
            this.border.setRoundedRadius(radius);
        }
        public void setFrame(RectF frame) {
            this.frame = frame;
        }
        @Override
        public void setAlpha(int alpha) {
        }
        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }
        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        public void attach(NodeBackgroundDrawable owner) {
            this.owner = owner;
            // The owner stops restoring its own clip; this drawable's draw now does it.
            owner.setSkipRestore(true);
        }

        @Override
        public void draw(final Canvas canvas) {
            if (canvas == null) return;
            if (this.owner != null && this.owner.getSavedLayer() != null) {
                canvas.restoreToCount(this.owner.getSavedLayer());
            }
            if (this.border != null) {
                if (this.owner != null) {
                    // An attached owner's frame takes precedence over this drawable's own frame.
                    this.border.drawBorderInRect(canvas, this.owner.frame);
                } else {
                    this.border.drawBorderInRect(canvas, this.frame);
                }
            }
        }
    }

    public void setSkipRestore(boolean skipRestore){
        this.skipRestore = skipRestore;
    }

    public Integer getSavedLayer(){
        return this.savedLayer;
    }

}
