/*
 * A button that, while disabled, draws a row of three dots over its normal look and cycles their
 * colours on a main-thread timer; while enabled it draws like a plain button. onMeasure caches the
 * size used to place the dots. onDraw starts or stops the ticker from the enabled state. The
 * ticker shifts currentIndex and requests a redraw every animationInterval ms, and detaching from
 * the window stops it.
 */
package me.ele.shopcenter.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ComLoadingView extends Button {
    private static transient ISurgeon $surgeonFlag;

    private Paint paint;
    /**
     * View总宽
     */
    private float measuredWidth = 0;
    /**
     * View总高度
     */
    private float measuredHeight = 0;
    /**
     * 圆半径
     */
    private float dotRadius = 9;
    /**
     * 圆间距
     */
    private float dotSpacing = 21;
    /**
     * 圆个数
     */
    private int dotCount = 3;

    /**
     * Offset into the colour cycle; the ticker only decrements it, so it goes negative over time.
     */
    private int currentIndex = 0;

    /**
     * 速度
     */
    private int animationInterval = 250;
    private int colorFirst = Color.WHITE;
    private int colorSecond = 0xccffffff;
    private int colorThird = 0x44ffffff;

    private boolean running = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ComLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a new Paint per dot. The index is the remainder computed in onDraw, so with three
     * dots it lies in -2..2: 0 picks the first colour, -1 the second, and any other value the
     * third.
     */
    private void initPaint(int index) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(index)});
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (index == 0) {
            paint.setColor(colorFirst);
        } else if (index == -1) {
            paint.setColor(colorSecond);
        } else {
            paint.setColor(colorThird);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);

        // An enabled view draws only the normal button; a disabled one starts the ticker if needed.
        if (isEnabled()) {
            if (running) {
                running = false;
                handler.removeCallbacks(animationTicker);
            }
            return;
        }
        // The running flag keeps repeated redraws from posting extra tickers, and removing first
        // leaves at most one pending.
        if (!running) {
            running = true;
            handler.removeCallbacks(animationTicker);
            handler.postDelayed(animationTicker, animationInterval);
        }

        // Leftmost dot centre, chosen so the middle of three dots sits at the horizontal centre:
        // with width 300, spacing 21 and radius 9, startX is 150-21-18=111, giving centres 111,
        // 150 and 189.
        float startX = measuredWidth / 2 - dotSpacing - dotRadius * 2;

        for (int i = 0; i < dotCount; i++) {
            // Java's remainder keeps the sign. With currentIndex -1 the dots get -1, 0, 1 (second,
            // first, third colour), and with -2 they get -2, -1, 0 (third, second, first), so the
            // brightest dot moves one step right per tick.
            initPaint((currentIndex + i) % dotCount);
            canvas.drawCircle(startX + i * (dotSpacing + dotRadius * 2), measuredHeight / 2, dotRadius,
                    paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing running here lets the next onDraw after reattaching restart the ticker.
        running = false;
        handler.removeCallbacks(animationTicker);
    }

    private Runnable animationTicker = new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // postInvalidate leads to onDraw, which reads the new index. The ticker reposts
            // itself, so it keeps running until onDraw sees the view enabled or the view is
            // detached.
            currentIndex--;
            ComLoadingView.this.postInvalidate();
            handler.removeCallbacks(animationTicker);
            handler.postDelayed(animationTicker, animationInterval);
        }
    };
}
