/*
 * Draws one straight line, solid or dashed, along the longer axis of the view, and uses the
 * shorter side as the stroke width. setupDash must run, either directly or through the
 * four-argument constructor, before the first draw, because onDraw uses the paint and path that
 * only setupDash creates.
 */
package com.lorrezo.android.mist.flex.node;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class DashedLineView extends View {
    public int color = Color.TRANSPARENT;
    public float dashOn = 0;
    public float dashOff = 0;
    /**
     * Stays null until setupDash builds it; the one-argument constructor leaves both paint and
     * path unset.
     */
    private Paint paint = null;
    private Path path = null;

    public DashedLineView(Context context) {
        super(context);
    }

    public DashedLineView(Context context, int mColor, float dashOn, float dashOff) {
        super(context);
        setupDash(mColor, dashOn, dashOff);
    }

    public void setupDash(int mColor, float dashOn, float dashOff) {
        this.color = mColor;
        this.dashOn = dashOn;
        this.dashOff = dashOff;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.STROKE);
        // A dash pattern is applied only when both lengths are positive; if either is zero or
        // negative, the stroke stays solid.
        if (dashOn > 0 && dashOff > 0) {
            // 定义Paint的路径效果为DashPathEffect，间隔为{dashOn, dashOff}，0为不设置相位偏移。
            this.paint.setPathEffect(new DashPathEffect(new float[]{dashOn, dashOff}, 0));
        }
        this.path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A square view counts as horizontal. For example, a view 4 wide and 100 high is vertical,
        // so the stroke is 4 wide and the line runs at x = 2 from top to bottom, filling the view
        // exactly.
        boolean vertical = (getHeight() > getWidth());
        int w = vertical ? getWidth() : getHeight();
        // 设置线宽
        paint.setStrokeWidth(w);
        // Clears the previous frame's segment so that the line is not drawn twice after the view
        // is resized.
        path.reset();
        if (vertical) {
            path.moveTo(w/2f, 0);
            path.lineTo(w/2f, getHeight());
        } else {
            path.moveTo(0, w/2f);
            path.lineTo(getWidth(), w/2f);
        }
        // 绘制虚线
        canvas.drawPath(path, paint);
    }
}
