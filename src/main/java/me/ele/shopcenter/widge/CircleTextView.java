/*
 * A TextView drawn as a filled disc with an optional ring, with its text centered on top. The
 * constructor reads border width, border color and fill color from styleable attributes, onMeasure
 * forces a square, and onDraw paints the ring and fill before TextView draws the text.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.StyleResources;

public class CircleTextView extends TextView {
    /**
     * Recomputed on every draw from the current width.
     */
    private int radius;
    private int borderWidth;
    private int borderColor;

    private int fillColor;

    public CircleTextView(Context context) {
        this(context,null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: 0 is the border width in pixels (default 0), 1 the border
        // color and 2 the fill color, with both colors defaulting to color_FA5F42.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleResources.Styleables.CircleTextView);
        borderWidth = typedArray.getDimensionPixelSize(0,0);
        borderColor = typedArray.getColor(1,getResources().getColor(R.color.color_FA5F42));
        fillColor = typedArray.getColor(2,getResources().getColor(R.color.color_FA5F42));
        typedArray.recycle();
        setGravity(Gravity.CENTER);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //取宽高中的较大值，使控件为正方形

        int finalChoiceSize = Math.max(getMeasuredWidth(), getMeasuredHeight());
        // Example: a view measured at 60x32 is reported as 60x60.
        setMeasuredDimension(finalChoiceSize,finalChoiceSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        radius = Math.min(getWidth(), getWidth()) / 2;
        // The border is painted as a full disc of radius, and the fill disc, smaller by
        // borderWidth, covers its center to leave a ring. Example: with width 60 and borderWidth
        // 4, the radius is 30 and the ring runs from 26 to 30.
        if (borderWidth > 0){
            Paint borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, radius, borderPaint);
        }
        Paint circlePaint = new Paint();
        circlePaint.setColor(fillColor);
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, radius - borderWidth, circlePaint);
        // Called last so the text is drawn over both circles.
        super.onDraw(canvas);
    }

}
