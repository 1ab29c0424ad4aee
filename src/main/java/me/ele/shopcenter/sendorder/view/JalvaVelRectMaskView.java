/*
 * Draws a translucent black overlay across the whole view except for one rectangle that stays
 * clear, and swallows finger-move touches. setRect stores the hole's edges and requests a redraw;
 * onDraw then builds a path from them and clips it out before filling. Each method first offers
 * its call to the static hook through InstrumentAPI.support and surgeon$dispatch, and runs its own
 * body only when the hook does not take that id.
 */
package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class JalvaVelRectMaskView extends AppCompatImageView {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Hole edges in the view's own pixel coordinates; all are 0 until setRect is called, which
     * makes the hole empty so the whole view is dimmed.
     */
    private int bottom;
    private int left;
    private int right;
    private int top;

    /**
     * Two-argument form used when the view is inflated from layout XML; it passes 0 as the default
     * style attribute.
     */
    public JalvaVelRectMaskView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public JalvaVelRectMaskView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    public void setRect(int left, int top, int right, int bottom) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, left, top, right, bottom});
            return;
        }
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Without invalidate the new rectangle would show only on the next redraw triggered by
        // something else.
        invalidate();
    }

    @Override
    @RequiresApi
    public void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, canvas});
            return;
        }
        Paint paint = new Paint();
        paint.setColor(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Path path = new Path();
        path.addRect(this.left, this.top, this.right, this.bottom, Path.Direction.CW);
        // save and restore bracket the clip so the DIFFERENCE region does not carry over to
        // whatever the canvas draws after this view.
        canvas.save();
        // darken everything outside the rectangle
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        // Alpha 0x9a is 154 of 255, about 60 percent opacity.
        canvas.drawColor(Color.parseColor("#9a000000"));
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, event});
        }
        // consume move events
        if (event.getAction() != 2) {
            // All other actions, such as down and up, go to the default ImageView handling;
            // returning true for moves marks them as handled.
            return super.onTouchEvent(event);
        }
        return true;
    }
}
