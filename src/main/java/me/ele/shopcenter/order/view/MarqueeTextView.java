/*
 * Scrolls one line of text horizontally with a Scroller, measuring the text to set each pass's
 * distance and duration. setMarqueeText starts scrolling only when the text is at least as wide as
 * the screen. The first pass waits scrollFirstDelay and starts at offset 0; later passes, launched
 * from computeScroll, start with the text just beyond the view's right edge. computeScroll counts
 * finished passes, stopping after the second and calling the listener, or after the first in mode
 * 101 without calling it. The idle flag keeps startMarquee from starting while a pass runs.
 */
package me.ele.shopcenter.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import app.resources.StyleableRes2;

import me.ele.shopcenter.base.utils.ScreenUtils;

@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {


    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private MarqueeListener listener;
    private int scrollInterval;
    private int scrollMode;
    private int scrollFirstDelay;
    /**
     * Offset the next pass starts from: 0 for the first pass, minus the view width for repeats.
     */
    private int scrollX = 0;
    /**
     * True while no pass is running; it stays true through the first-run delay until the posted
     * runnable starts the scroll.
     */
    private boolean idle = true;
    private boolean firstRun = true;
    /**
     * Finished passes since the last resetMarquee.
     */
    private int loopCount;
    private Scroller scroller;
    private String text;
    /**
     * Main-looper handler holding the delayed first start, so later starts and stopMarquee can
     * cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable firstStartRunnable;

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public int getRndDuration() {
        return scrollInterval;
    }

    public int getScrollFirstDelay() {
        return scrollFirstDelay;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    public void setListener(MarqueeListener listener) {
        this.listener = listener;
    }

    public void setRndDuration(int rndDuration) {
        this.scrollInterval = rndDuration;
    }

    public void setScrollFirstDelay(int scrollFirstDelay) {
        this.scrollFirstDelay = scrollFirstDelay;
    }

    public void setScrollMode(int mode) {
        this.scrollMode = mode;
    }

    /**
     * Returns 0 when the stored text is empty; otherwise measures the displayed text with the
     * view's own paint.
     */
    private int measureTextWidth() {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Paint paint = getPaint();
        Rect bounds = new Rect();
        String displayedText = getText().toString();
        paint.getTextBounds(displayedText, 0, displayedText.length(), bounds);
        return bounds.width();
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes2.MarqueeTextView);
        // Defaults: 10000 ms to scroll one text width, mode 100, and 1000 ms before the first
        // pass.
        scrollInterval = typedArray.getInt(StyleableRes2.MarqueeTextView_scroll_interval, 10 * 1000);
        scrollMode = typedArray.getInt(StyleableRes2.MarqueeTextView_scroll_mode, 100);
        scrollFirstDelay = typedArray.getInt(StyleableRes2.MarqueeTextView_scroll_first_delay, 1 * 1000);
        typedArray.recycle();

        // A single line with no ellipsis keeps the full text on one row so its whole width can
        // scroll.
        setSingleLine();
        setEllipsize(null);

        // One-shot pre-draw listener: it removes itself on the first call and returns false, which
        // cancels that draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                if (TextUtils.isEmpty(getText())) {
                    return false;
                }

                return false;
            }
        });
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null) {
            return;
        }
        // A finished scroller while not idle means a pass just ended; stopMarquee sets idle first,
        // so its zero-length scroll is not counted.
        if (scroller.isFinished() && !idle) {
            ++loopCount;
            // In other modes the first pass ends with loopCount 1 and restarts; the second reaches
            // 2, stops and notifies. In mode 101 the check below stops at loopCount 1.
            if (loopCount == 2) {
                stopMarquee();
                if (listener != null) {
                    listener.onMarqueeFinished();
                }
                return;
            }
            // mode 101 scrolls only once
            if (scrollMode == 101) {
                stopMarquee();
                return;
            } else {
                idle = true;
                scrollX = -1 * getWidth();
                firstRun = false;
                startMarquee();
            }
        }
    }

    public void startMarquee() {
        if (!idle) {
            return;
        }
        setHorizontallyScrolling(true);

        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }
        int textWidth = measureTextWidth();
        // Duration scales scrollInterval by distance over text width: for 2000 px text and
        // interval 10000, the first pass covers 2000 px in 10000 ms; a repeat on a 720 px view
        // starts at -720 and covers 2720 px in 13600 ms.
        final int distance = textWidth - scrollX;
        final int duration = Double.valueOf((scrollInterval * distance * 1.0) / textWidth)
                .intValue();
        if (firstRun) {
            // Drops any pending first start, since idle stays true during the delay and another
            // call would queue a second one.
            handler.removeCallbacks(firstStartRunnable);
            firstStartRunnable = new Runnable() {
                @Override
                public void run() {
                    scroller.startScroll(scrollX, 0, distance, 0, duration);
                    invalidate();
                    idle = false;
                }
            };
            handler.postDelayed(firstStartRunnable, scrollFirstDelay);
        } else {
            scroller.startScroll(scrollX, 0, distance, 0, duration);
            invalidate();
            idle = false;
        }
    }

    /**
     * Returns true when the text is empty or the marquee was restarted, and false when the screen
     * is wider than the measured text, in which case no scroll starts.
     */
    public boolean setMarqueeText(String text) {
        this.text = text;
        setText(text);

        if (TextUtils.isEmpty(text)) {
            return true;
        }
        if (ScreenUtils.getScreenWidth() > measureTextWidth()) {
            return false;
        }
        resetMarquee();
        return true;
    }

    public void resetMarquee() {
        loopCount = 0;
        scrollX = 0;
        idle = true;
        firstRun = true;
        startMarquee();
    }

    /**
     * 停止播放
     */
    public void stopMarquee() {
        handler.removeCallbacks(firstStartRunnable);
        if (scroller == null) {
            return;
        }
        idle = true;
        // Replaces any running pass with a zero-length scroll at offset 0.
        scroller.startScroll(0, 0, 0, 0, 0);
    }

    public interface MarqueeListener {
        void onMarqueeFinished();
    }
}
