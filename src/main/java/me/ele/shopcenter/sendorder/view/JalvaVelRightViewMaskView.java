/*
 * Image view that draws a translucent dark layer over itself except for a hole given by
 * setMaskRect, and that swallows drag gestures. onDraw clips out a rounded rectangle and a plain
 * rectangle, then fills the remaining area with a translucent black. The hole is the union of the
 * two shapes.
 */
package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

public class JalvaVelRightViewMaskView extends AppCompatImageView {

    /**
     * Hole bounds in this view's pixel coordinates. Each is 0 until setMaskRect is called.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    public JalvaVelRightViewMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JalvaVelRightViewMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaskRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Requests a redraw so the new hole shows on the next frame.
        invalidate();
    }

    @RequiresApi
    @Override
    public void onDraw(Canvas canvas) {

        Paint eraser2 = new Paint();
        eraser2.setColor(0);
        eraser2.setStyle(Paint.Style.FILL);
        // 抗锯齿
        eraser2.setAntiAlias(true);
        eraser2.setFilterBitmap(true);

        // 不绘制的圆角矩形区域
        final Path path2 = new Path();
        // Corner radius is 50 pixels on both axes.
        path2.addRoundRect(new RectF(left, top, right, bottom), 50, 50, Path.Direction.CW);

        canvas.save();
        canvas.clipPath(path2, Region.Op.DIFFERENCE);

        Paint eraser = new Paint();
        eraser.setColor(0);
        eraser.setStyle(Paint.Style.FILL);
        // 抗锯齿
        eraser.setAntiAlias(true);
        eraser.setFilterBitmap(true);

        // 不绘制的矩形区域
        final Path eraserPath = new Path();
        // This rectangle starts 30 pixels right of the hole's left edge and reaches the right edge
        // in full height. Combined with the rounded shape, the hole keeps rounded corners on its
        // left side and gets square ones on its right.
        eraserPath.addRect(left + 30, top, right, bottom, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(eraserPath, Region.Op.DIFFERENCE);

        // 在裁剪区域外刷上半透明灰色背景
        canvas.drawColor(Color.parseColor("#9a000000"));

        // 恢复图层到之前
        canvas.restore();


    }

    @Override


    public boolean onTouchEvent(MotionEvent event) {


        // getAction keeps the pointer index bits, so multi-touch pointer events fall to the
        // default branch.
        int action = event.getAction();


        switch (action) {


            case MotionEvent.ACTION_DOWN:

                break;

            // Move events are consumed without calling super, so the image view's default touch
            // handling never sees them.
            case MotionEvent.ACTION_MOVE:

                // 拦截滑动事件
                return true;

            case MotionEvent.ACTION_UP:


                break;


            default:


                break;


        }


        // Down, up and every other action go to the image view's normal handling.
        return super.onTouchEvent(event);


    }


}
