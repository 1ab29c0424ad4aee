/*
 * A slide-to-confirm control: the user drags a thumb image across the view. Releasing it at the
 * right edge hides the label, starts the loading view, disables the thumb and calls the
 * ConfirmListener; releasing it earlier snaps the thumb back to the left. onLayout records the
 * view's size, which the touch handler uses as drag bounds. onDraw paints a filled track from the
 * left edge to the thumb's centre. reset returns the control to its starting state after a
 * confirm.
 */
package me.ele.shopcenter.base.view;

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
import me.ele.shopcenter.base.AppResources;

public class SlideButton extends RelativeLayout {
    ImageView thumb;
    ViewGroup container;
    ComLoadingView loadingView;
    TextView label;
    private Paint paint;
    public static final int PAINT_COLOR = 0xFF228FEA;
    // rect that the track line to be drawn base upon.
    private RectF trackRect, arcRect;

    /**
     * Set in onLayout and zero before the first layout pass; the touch handler clamps the thumb
     * inside these bounds.
     */
    int containerWidth, containerHeight;
    /**
     * Raw screen coordinates of the previous event, so each move applies only the distance
     * travelled since then.
     */
    int lastTouchX, lastTouchY;

    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }


    public SlideButton(Context context) {
        super(context);
        initViews();
    }


    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setBackgroundDrawable(getResources().getDrawable(AppResources.Drawable.slide_button_background));

        // ViewGroups skip onDraw by default; without this call the track would never be painted.
        setWillNotDraw(false);
        //设置画笔
        paint = new Paint();
        paint.setColor(PAINT_COLOR);
        // The Paint's default FILL style makes the rectangle and arc solid; width 0 only affects
        // stroked shapes.
        paint.setStrokeWidth(0);
        trackRect = new RectF();
        arcRect = new RectF();

        LayoutInflater.from(getContext()).inflate(AppResources.Layout.view_slide_button, this);

        thumb = (ImageView) findViewById(AppResources.Id.slide_thumb);

        container = (ViewGroup) findViewById(AppResources.Id.slide_container);

        label = (TextView) findViewById(AppResources.Id.slide_label);

        loadingView = (ComLoadingView) findViewById(AppResources.Id.slide_loading);
        // Loading stays stopped until a release at the right edge starts it.
        loadingView.stopLoading();

        thumb.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The thumb's image stays cleared while dragging and is restored by a
                        // short release or by reset.
                        thumb.setImageDrawable(null);
                        // Raw coordinates are used because v.layout moves the thumb under the
                        // finger, which would shift view-relative coordinates.
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE: {


                        int dx = (int) event.getRawX() - lastTouchX;
                        int dy = (int) event.getRawY() - lastTouchY;
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // Clamping keeps the thumb's width: with width 60 and containerWidth 300,
                        // a left of 260 gives a right of 320, so right becomes 300 and left
                        // becomes 240.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > containerWidth) {
                            right = containerWidth;
                            left = right - v.getWidth();

                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > containerHeight) {
                            bottom = containerHeight;
                            top = bottom - v.getHeight();

                        }
                        // layout moves the thumb at once without a layout request; a later layout
                        // pass would place it from its layout params again.
                        v.layout(left, top, right, bottom);
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        int dx = (int) event.getRawX() - lastTouchX;
                        int dy = (int) event.getRawY() - lastTouchY;
                        int left = 0;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;

                        // MOVE clamps right to at most containerWidth, so confirming needs the
                        // thumb to sit flush at the right edge; a right of 299 out of 300 snaps
                        // back to 0.
                        if (right < containerWidth) {
                            left = 0;
                            right = left + v.getWidth();
                            thumb.setImageResource(AppResources.Drawable.slide_thumb_icon);
                        } else {
                            right = containerWidth;
                            left = right - v.getWidth();
                            Log.w("loading", "startLoading");
                            label.setVisibility(INVISIBLE);
                            loadingView.setEnabled(false);
                            loadingView.startLoading();
                            // A disabled view does not pass touches to its OnTouchListener, so
                            // further drags are ignored until reset.
                            thumb.setEnabled(false);
                            if (confirmListener != null) {
                                confirmListener.onConfirm();
                            }
                        }
                        v.layout(left, top, right, bottom);

                        // The final position is written into the margins so that later layout
                        // passes keep the thumb where it was released.
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) thumb.getLayoutParams();
                        layoutParams.setMargins(left, top, 0, 0);
                        v.setLayoutParams(layoutParams);
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();

                        break;
                }
                refreshDraw();
                // Consuming ACTION_DOWN is what makes the MOVE and UP events of the same gesture
                // arrive here.
                return true;
            }
        });


    }

    private void refreshDraw() {
        Log.w("refreshDraw", "refreshDraw");
        invalidate();
    }

    /**
     * Reverses everything a confirm changed; zero margins return the thumb to the top-left on the
     * next layout.
     */
    public void reset() {
        loadingView.setEnabled(true);
        loadingView.stopLoading();
        label.setVisibility(VISIBLE);

        thumb.setImageResource(AppResources.Drawable.slide_thumb_icon);
        thumb.setEnabled(true);

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) thumb.getLayoutParams();

        layoutParams.setMargins(0, 0, 0, 0);

        thumb.setLayoutParams(layoutParams);

        refreshDraw();
    }

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setText(CharSequence text) {
        if (label != null)
            label.setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.w("onDraw", "before");
        // Before the first layout the thumb has height 0 and there is nothing to draw.
        if (thumb == null || thumb.getHeight() == 0 || paint == null || trackRect == null)
            return;
        Log.w("onDraw", "drawRect");
        // The track runs from half the thumb's width to its centre: a 60-wide thumb with left 100
        // has right 160, so the track spans 30 to 130.
        int right = thumb.getRight() - thumb.getWidth() / 2 ;
        trackRect.set(thumb.getWidth() / 2 , 0, right, thumb.getHeight());
        canvas.drawRect(trackRect, paint);

        arcRect.set(0, 0, thumb.getWidth(), thumb.getHeight());
        // Angles run clockwise from 3 o'clock, so a 180° sweep starting at 90 (bottom) fills the
        // left half-disc, spanning 0 to 30 in that example and rounding off the track's left end.
        canvas.drawArc(arcRect, 90, 180, true, paint);
        Log.w("position:", "left" +trackRect.left+ "top" +trackRect.top+ "right" +trackRect.right+ "bottom" +trackRect.bottom);


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Taken here rather than in onMeasure so that the drag bounds match the size actually
        // assigned to the view.
        containerWidth = getWidth();
        containerHeight = getHeight();

    }

}
