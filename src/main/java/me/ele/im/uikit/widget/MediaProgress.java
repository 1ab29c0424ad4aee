/*
 * Draws a circular progress ring: a white arc sweeps clockwise from the top in proportion to
 * mProgress out of mMax, with the percentage written in the centre. onMeasure works out the size
 * and stores it in mWidth and mHeight. onDraw reads those through initRect to place the arc's
 * bounding square in the middle of the view. setProgress stores the new value and asks for a
 * redraw. Each method first checks the ISurgeon hook for its key; if the hook supports that key,
 * the call is handed to it and the method's own body is skipped.
 */
package me.ele.im.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MediaProgress extends View {
    private static transient ISurgeon $surgeonFlag;

    private Paint mBackPaint;
    private Paint mFrontPaint;
    private Paint mTextPaint;
    /**
     * Stroke width and ring radius are converted from dp at construction time; half the stroke
     * width is later used to shift the label sideways.
     */
    private float mStrokeWidth = Util.dp2px(getContext(), 2);
    private float mHalfStrokeWidth = mStrokeWidth / 2;
    private float mRadius = Util.dp2px(getContext(), 20);
    private int mProgress = 0;
    private int mMax = 100;

    private int mWidth;
    private int mHeight;
    private RectF mRect;

    public MediaProgress(Context context) {
        super(context);

        init();
    }

    public MediaProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MediaProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * All three paints are built here, and both ring paints copy mStrokeWidth at this moment. The
     * back ring is transparent, so only the white arc and the text can be seen.
     */
    private void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        mBackPaint = new Paint();
        mBackPaint.setColor(Color.TRANSPARENT);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(mStrokeWidth);

        mFrontPaint = new Paint();
        mFrontPaint.setColor(Color.WHITE);
        mFrontPaint.setAntiAlias(true);
        mFrontPaint.setStyle(Paint.Style.STROKE);
        mFrontPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(Util.sp2px(getContext(), 14.0F));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initRect() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // The rect is built on the first draw only and then reused, so it keeps the centre taken
        // from mWidth and mHeight at that time.
        if (mRect == null) {
            mRect = new RectF();

            // Square with side equal to twice the radius, centred in the view; e.g. a 60px-wide
            // view with a 40px diameter gets left = (60-40)/2 = 10.
            int realRadius = (int) (mRadius * 2);
            int left = (mWidth - realRadius) / 2;
            int top = (mHeight - realRadius) / 2;
            mRect.set(left, top, left + realRadius, top + realRadius);
        }
    }

    public int getRealSize(int measureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this, measureSpec});
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // For wrap_content or unspecified, the size is the diameter plus one stroke width so the
        // stroke fits inside the bounds. With EXACTLY, the parent's size is kept.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            size = (int) (mRadius * 2 + mStrokeWidth);
        }

        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, canvas});
            return;
        }
        initRect();
        // The float cast keeps the division from truncating to zero; e.g. progress 25 of max 100
        // gives 0.25*360 = 90 degrees of sweep.
        float angle = ((float) mProgress / mMax) * 360;
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mBackPaint);
        // A start angle of -90 puts the arc's start at twelve o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(mRect, -90, angle, false, mFrontPaint);

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text vertically: fm.top is negative and fm.bottom positive, so subtracting
        // their half-sum moves the baseline below the rect centre by about half the glyph height.
        int baseLineY = (int) (mRect.centerY() - fm.top / 2 - fm.bottom / 2);
        canvas.drawText(mProgress + "%", mWidth / 2 + mHalfStrokeWidth, baseLineY, mTextPaint);

        // A new frame is requested after every draw, so the view keeps redrawing while it is
        // shown.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored so that onDraw and initRect can read them, since neither method calls getWidth or
        // getHeight.
        mWidth = getRealSize(widthMeasureSpec);
        mHeight = getRealSize(heightMeasureSpec);

        setMeasuredDimension(mWidth, mHeight);
    }

    public void setProgress(int progress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, progress});
            return;
        }
        mProgress = progress;
        invalidate();
    }
}
