/*
 * A slide-to-confirm control: the user drags a thumb image along the track, a blue fill is drawn
 * from the left edge to the thumb's centre, and releasing at the right edge shows a dot loading
 * animation and calls the confirm callback. The touch listener moves the thumb with layout()
 * during the drag and writes its final position into the layout margins on release; onDraw reads
 * the thumb's bounds to paint the fill. After a confirm the thumb stays disabled until clear()
 * resets it.
 */
package com.baidu.waimai.logisticslib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.R;

public class SlideButton extends RelativeLayout
{

    public static final int BLUE = 0xff228fea;
    private RectF mBlueRect;
    private ConfirmCallback mCallback;
    private RectF mLeftCircle;
    ImageView mSlideBt;
    ViewGroup mRootView;
    /**
     * Last raw (screen) touch position; raw coordinates are unaffected by the thumb moving, so
     * each delta is true finger travel.
     */
    int lastX;
    int lastY;
    /**
     * Track size from the last layout, used to clamp the thumb.
     */
    int parentHeight;
    int parentWidth;
    TextView mTvConfirm;
    ComLoadingView mLoadingView;
    private Paint mPaint;

    public SlideButton(Context context)
    {
        super(context);
        init();
    }

    public SlideButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public void setText(CharSequence text)
    {
        if(mTvConfirm!=null)
        {
            mTvConfirm.setText(text);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        parentWidth = this.getWidth();
        parentHeight = this.getHeight();

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        //绘制进度条
        Log.w("onDraw", "before");
        if (mSlideBt != null && mSlideBt.getHeight() != 0 && mPaint != null && mBlueRect != null)
        {
            Log.w("onDraw", "drawRect");
            // Example: a thumb 60 wide with its right edge at 200 gives a rect from 30 to 170,
            // ending at the thumb's centre; rBottom holds that right edge.
            int rBottom = mSlideBt.getRight() - mSlideBt.getWidth()/2;
            mBlueRect.set(mSlideBt.getWidth()/2, 0, rBottom, mSlideBt.getHeight());
            canvas.drawRect(mBlueRect, mPaint);
            mLeftCircle.set(0, 0, mSlideBt.getWidth(), mSlideBt.getHeight());
            // Sweeping 180 degrees from 90 paints the left half of a thumb-sized circle, rounding
            // the fill's left end.
            canvas.drawArc(mLeftCircle, 90, 180, true, mPaint);
            Log.w("position:", "left" + mBlueRect.left + "top" + mBlueRect.top + "right" + mBlueRect.right + "bottom" + mBlueRect.bottom);
        }
    }

    private void init()
    {
        this.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_slideview_bg));
        // ViewGroups skip onDraw by default; this turns it on so the fill is painted.
        this.setWillNotDraw(false);

        mPaint = new Paint();
        mPaint.setColor(BLUE);
        mPaint.setStrokeWidth(0);

        mBlueRect = new RectF();
        mLeftCircle = new RectF();

        LayoutInflater.from(getContext()).inflate(R.layout.slidebutton, this);
        mSlideBt = (ImageView) findViewById(R.id.view_touchbt);
        mRootView = (ViewGroup) findViewById(R.id.rl_root);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mLoadingView = (ComLoadingView) findViewById(R.id.slidebt_loading);
        // Starts with no dots shown.
        mLoadingView.stopAnim();

        mSlideBt.setOnTouchListener(new OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // The arrow image is removed while the finger is down; a snap-back
                        // restores it.
                        mSlideBt.setImageDrawable(null);
                        lastX = (int) event.getRawX();

                        lastY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // Each edge is clamped and the opposite edge is recomputed from the thumb
                        // size. Example: with a track 400 wide and a thumb 60 wide at left 330, dx
                        // 20 gives right 410, which is clamped to 400 with left 340.
                        if (left < 0)
                        {
                            left = 0;
                            right = left + v.getWidth();
                        }

                        if (right > parentWidth)
                        {
                            right = parentWidth;
                            left = right - v.getWidth();
                        }


                        if (top < 0)
                        {
                            top = 0;
                            bottom = top + v.getHeight();
                        }

                        if (bottom > parentHeight)
                        {
                            bottom = parentHeight;
                            top = bottom - v.getHeight();
                        }

                        v.layout(left, top, right, bottom);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        dx = (int) event.getRawX() - lastX;
                        dy = (int) event.getRawY() - lastY;

                        left = v.getLeft() + dx;
                        top = v.getTop() + dy;
                        right = v.getRight() + dx;
                        bottom = v.getBottom() + dy;
                        // Only a release with the thumb's right edge at the track's right edge
                        // confirms; anything short snaps back to left 0.
                        if (right < parentWidth)
                        {
                            left = 0;
                            right = left + v.getWidth();
                            mSlideBt.setImageResource(R.drawable.white_arrow_right);
                        } else
                        {
                            right = parentWidth;
                            left = right - v.getWidth();
                            Log.w("loading","startLoading");
                            mTvConfirm.setVisibility(INVISIBLE);
                            // The loading view draws dots only while it is disabled and animating,
                            // so both calls are needed.
                            mLoadingView.setEnabled(false);
                            mLoadingView.startAnim();
                            // A disabled thumb no longer gets its touch listener called, so no
                            // second confirm can start before clear().
                            mSlideBt.setEnabled(false);
                            if(mCallback!=null){
                                mCallback.onConfirm();
                            }
                        }

                        v.layout(left, top, right, bottom);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSlideBt.getLayoutParams();
                        // The next layout pass would undo layout() alone; copying the position
                        // into the margins makes it last.
                        params.setMargins(left, top, 0, 0);
                        v.setLayoutParams(params);

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                }
                refreshDraw();

                // Returning true consumes DOWN, so MOVE and UP reach this listener.
                return true;
            }
        });
    }

    private void refreshDraw()
    {
        Log.w("refreshDraw", "refreshDraw");
        this.invalidate();
    }

    public void setConfirmCallback(ConfirmCallback callback)
    {
        mCallback = callback;
    }

    public void clear(){
        // Re-enabling the loading view hides its dots; zero margins put the thumb back at the left
        // on the next layout.
        mLoadingView.setEnabled(true);
        mLoadingView.stopAnim();
        mTvConfirm.setVisibility(VISIBLE);
        mSlideBt.setImageResource(R.drawable.white_arrow_right);
        mSlideBt.setEnabled(true);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSlideBt.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mSlideBt.setLayoutParams(params);
        refreshDraw();
    }

    public interface ConfirmCallback
    {
        /**
         * Called on the UI thread from the touch listener, once per successful slide.
         */
        void onConfirm();
    }
}
