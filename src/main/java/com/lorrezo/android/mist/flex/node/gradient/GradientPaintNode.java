/*
 * Drawable that fills its bounds using a gradient shader.
 */
package com.lorrezo.android.mist.flex.node.gradient;

import android.graphics.Canvas;
import android.graphics.Shader;

import com.lorrezo.android.mist.flex.node.NodeBackgroundDrawable;

public class GradientPaintNode extends NodeBackgroundDrawable {
    Shader shader;

    @Override
    protected void drawContent(Canvas canvas) {
        //draw the content
        Shader lastShader = paint.getShader();

        //draw bg
        paint.setShader(shader);
        canvas.drawRect(this.getBounds(), paint);

        // Restoring the old shader leaves the inherited paint unchanged for other drawing; a null
        // shader fills with the plain paint.
        paint.setShader(lastShader);
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }
}
