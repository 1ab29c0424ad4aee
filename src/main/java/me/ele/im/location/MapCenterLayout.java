/*
 * Lays out a map screen whose content is shifted above the view's own bounds, and draws a divider
 * along the bottom edge. onMeasure hands the AspectRatioLayout parent a height spec enlarged by
 * extraHeight, and onLayout moves the parent's layout up by the same amount. When at least four
 * children exist, onLayout then places them by hand. The first goes top-left, the second is
 * centred, the third (the marker) ends at the vertical centre, and the fourth sits just above the
 * marker. dispatchDraw paints the line after the children.
 */
package me.ele.im.location;

import app.resources.ColorIds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MapCenterLayout extends AspectRatioLayout {
    // Hotfix hook: when supported, calls are redirected through the patch dispatcher.
    private static transient ISurgeon $surgeonFlag;

    /**
     * 108 dp in pixels plus one pixel. At density 2.0 this is (int)(216 + 0.5) + 1 = 217. Field
     * initialisers run after the super constructor, so getContext() is already available here.
     */
    int extraHeight = dpToPx(getContext(), 108) + 1;
    private Paint paint;

    public MapCenterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapCenterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The divider paint is anti-aliased, takes its colour from resources, and has a stroke
        // width of 1 dp.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(ColorIds.im_color_ddd));
        paint.setStrokeWidth(dpToPx(getContext(), 1));
    }

    /**
     * Convert Dp to Pixel
     */
    public static int dpToPx(Context context, float dp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{context, dp});
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For 10
        // dp at density 2.75, 27.5 + 0.5 gives 28, where truncation would give 27.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, canvas});
            return;
        }
        super.dispatchDraw(canvas);
        // The line is drawn after super.dispatchDraw, so it paints over the children, across the
        // full width at the measured height.
        canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // MeasureSpec keeps the mode in the top bits and the size below them, so adding
        // extraHeight grows only the size while it stays in range. An EXACTLY 1000 px spec becomes
        // EXACTLY 1217 px when extraHeight is 217.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec + extraHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, changed, l, t, r, b});
            return;
        }
        // The parent lays out in a frame moved up by extraHeight, so the extra measured height
        // hangs above the view's top.
        int toTop = extraHeight;
        super.onLayout(changed, l, t - toTop, r, b - toTop);
        // Manual placement needs at least four children. With three or fewer, only the parent's
        // layout applies.
        if (getChildCount() > 3) {
            View top = getChildAt(0);
            View mid = getChildAt(1);
            View marker = getChildAt(2);
            View infoLayout = getChildAt(3);
            int vw = getMeasuredWidth();
            int vh = getMeasuredHeight();
            int mw = marker.getMeasuredWidth();
            int mh = marker.getMeasuredHeight();
            int lm = (vw - mw) / 2;
            // The marker's top is set so its bottom edge lands on the shifted vertical centre.
            // With vh 800, mh 60, t 0 and toTop 217: 400 + 0 - 217 - 60 = 123.
            int tm = vh / 2 + t - toTop - mh;
            int iw = infoLayout.getMeasuredWidth();
            int ih = infoLayout.getMeasuredHeight();
            int li = (vw - iw) / 2;
            int miw = mid.getMeasuredWidth();
            int mih = mid.getMeasuredHeight();
            int lmi = (vw - miw) / 2;
            int tmi = (vh - mih) / 2 + t - toTop;
            int topw = top.getMeasuredWidth();
            top.layout(l, t - toTop, l + topw, t - toTop + top.getMeasuredHeight());
            marker.layout(lm, tm, lm + mw, tm + mh);
            // The info layout's bottom equals the marker's top, so it sits directly above the
            // marker, centred horizontally.
            infoLayout.layout(li, tm - ih, li + iw, tm - ih + ih);
            mid.layout(lmi, tmi, lmi + miw, tmi + mih);
        }
    }
}
