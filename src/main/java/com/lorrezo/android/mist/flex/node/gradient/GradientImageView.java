/*
 * Image view that paints a linear gradient through a GradientPaintNode in place of its normal
 * content, clipped to and framed by the inherited border renderer. setGradientParams must run
 * before setShader, which copies those params into the node, and setShader must run before the
 * first draw.
 */
package com.lorrezo.android.mist.flex.node.gradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.lorrezo.android.mist.flex.node.image.MistImageView;

public class GradientImageView extends MistImageView {
    private Integer gradientAlpha = null;
    private RectF bounds;
    private Drawable background = null;

    private GradientPaintNode shaderNode;

    public GradientImageView(Context context) {
        super(context);
    }

    public void setGradientParams(Integer gradientAlpha, RectF rectF, Drawable background) {
        this.gradientAlpha = gradientAlpha;
        this.bounds = rectF;
        this.background = background;

        // Moves the rect to the origin, changing the caller's RectF: (10,20,110,70) becomes
        // (0,0,100,50).
        this.bounds.offset(-this.bounds.left, -this.bounds.top);
    }


    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        Integer clip = renderer.clipToView(canvas, this);

        shaderNode.draw(canvas);

        if (clip != null) {
            canvas.restoreToCount(clip);
        }

        renderer.drawBorder(canvas);
    }

    public void setShader(Shader shader) {
        if (shaderNode == null) {
            shaderNode = new GradientPaintNode();
        }
        shaderNode.clearBorder();
        shaderNode.setClipping(true);
        shaderNode.update(gradientAlpha, bounds, background);
        shaderNode.setShader(shader);
    }

    /**
     * Background calls are ignored; the background arrives through setGradientParams.
     */
    @Override
    public void setBackground(Drawable background) {
    }

    @Override
    public void setBackgroundColor(int color) {
    }
}
