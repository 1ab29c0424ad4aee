package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dark cover over the receipt camera's preview, with a clear framed window where the receipt
 * goes.
 */
public class OcrMaskView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect window = new Rect();

    public OcrMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int marginX = width / 12;
        window.set(marginX, height / 5, width - marginX, height * 3 / 5);
        canvas.drawRect(0, 0, width, window.top, maskPaint);
        canvas.drawRect(0, window.bottom, width, height, maskPaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, maskPaint);
        canvas.drawRect(window.right, window.top, width, window.bottom, maskPaint);
        canvas.drawRect(window, framePaint);
    }
}
