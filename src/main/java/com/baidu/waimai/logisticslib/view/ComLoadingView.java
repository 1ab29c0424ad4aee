/*
 * A Button that, while disabled and animating, draws three dots centred in its bounds and moves
 * the brightest one along every 250 ms. startAnim and stopAnim set the running flag and the step
 * counter. A main-thread handler reposts one runnable that decrements the counter and redraws, and
 * attaching or detaching the view restarts or cancels it.
 */
package com.baidu.waimai.logisticslib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

public class ComLoadingView extends Button
{

    private float mWidth = 0; //控件的宽度
    private float mHeight = 0; //控件的高度
    private Paint mPaint;
    private float mMaxRadius = 9;//圆形的半径
    private float mPadding = 21;//小圆之间的间隙
    private int circularCount = 3;//圆形的个数
    /**
     * Decremented once per tick; each dot's colour comes from (index + this) % 3.
     */
    private int mJumpValue = 0;//圆变色的动画
    private int mAniTime = 250;//动画的间隔
    private int hightColor = 0xFFFFFFFF;//高亮颜色
    private int middleColor = 0xCCFFFFFF;//中等亮的颜色
    private int lowColor = 0x44FFFFFF;//最暗的颜色
    private boolean mIsRest=false; //是否开始动画

    public ComLoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void initPaint(int pisiont)
    {
        mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
            if (pisiont == 0) {
                mPaint.setColor(hightColor);
            } else if (pisiont == -1) {
                mPaint.setColor(middleColor);
            } else {
                mPaint.setColor(lowColor);
            }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Dots are drawn only when the view is disabled and the animation is running, so an
        // enabled button shows just its normal content.
        if(!this.isEnabled()&& mIsRest) {
            // Centre of the first dot, chosen so the middle dot sits at the view's centre: with
            // width 300, radius 9 and gap 21, startx is 150 − 21 − 18 = 111, and dot i lands at
            // 111 + 39·i, giving 111, 150 and 189.
            float startx = mWidth / 2 - mPadding - mMaxRadius * 2;
            for (int i = 0; i < circularCount; i++)
            {
                // Java's % keeps the sign, so the result runs from -2 to 2: 0 is bright, -1
                // medium, and anything else dim. At step -1 the dots read -1, 0, 1 (medium,
                // bright, dim); at step -2 they read -2, -1, 0, so the bright dot moves right.
                initPaint((i + mJumpValue) % circularCount);
                canvas.drawCircle(startx + mMaxRadius * 2 * i + mPadding * i, mHeight / 2, mMaxRadius, mPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (mIsRest)
        {
            mHandler.removeCallbacks(mUpdateTimeRunner);
            mHandler.post(mUpdateTimeRunner);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        mHandler.removeCallbacks(mUpdateTimeRunner);
        super.onDetachedFromWindow();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mUpdateTimeRunner = new Runnable()
    {
        @Override
        public void run()
        {
            mJumpValue--;
            postInvalidate();
            // Removing before reposting keeps at most one tick pending.
            mHandler.removeCallbacks(mUpdateTimeRunner);
            mHandler.postDelayed(mUpdateTimeRunner, mAniTime);

        }
    };

    public void startAnim()
    {
        stopAnim();
        mIsRest = true;
        mHandler.post(mUpdateTimeRunner);
    }


    public void stopAnim()
    {
        if (mHandler != null)
        {
            mIsRest= false;
            mJumpValue = 0;
            mHandler.removeCallbacks(mUpdateTimeRunner);
            invalidate();
        }
    }
}
