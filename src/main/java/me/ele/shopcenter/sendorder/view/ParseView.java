package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cover of the receipt preview while it is being read: a frame around the part being read and
 * a line that sweeps down it while the reading runs.
 */
public class ParseView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean needShowFrame;
    private boolean needRefresh;
    private int frameTop;
    private int frameBottom;
    private int linePosition;

    public ParseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#00ABF5"));
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setNeedShowFrame(boolean needShowFrame) {
        this.needShowFrame = needShowFrame;
    }

    /** The frame's top and bottom, in this view's coordinates. */
    public void setFrameBounds(int top, int bottom) {
        this.frameTop = top;
        this.frameBottom = bottom;
    }

    /** Whether the sweeping line runs. */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = frameBottom > frameTop ? frameTop : 0;
        int bottom = frameBottom > frameTop ? frameBottom : getHeight();
        if (needShowFrame) {
            canvas.drawRect(0, top, getWidth(), bottom, framePaint);
        }
        if (needRefresh && bottom > top) {
            linePosition = (linePosition + 8) % (bottom - top);
            canvas.drawLine(0, top + linePosition, getWidth(), top + linePosition, linePaint);
            postInvalidateOnAnimation();
        }
    }
}
