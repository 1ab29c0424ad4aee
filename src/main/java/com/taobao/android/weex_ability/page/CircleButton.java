/*
 * Draws a round button: an ImageView that paints a filled circle and a translucent ring behind its
 * image. onSizeChanged centres and sizes both circles, and setColor sets the fill, the 75-alpha
 * ring colour and a lighter pressed colour. setPressed swaps the fill colour and runs an
 * ObjectAnimator on the animationProgress property, which grows the ring outward by up to
 * strokeWidth on press and shrinks it on release.
 */
package com.taobao.android.weex_ability.page;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import me.ele.shopcenter.R;

public class CircleButton extends ImageView {

    private Paint strokePaint, fillPaint;

    private ObjectAnimator animator;

    /**
     * The ring's extra radius in pixels, between 0 and strokeWidth. The animator changes it
     * through setAnimationProgress.
     */
    private float animationProgress;

    private int color = Color.BLACK;
    // 压下后的颜色
    private int pressedColor;

    // default 4dp
    private int strokeWidth;

    private int centerX, centerY, outerRadius, innerRadius;

    public CircleButton(Context context) {
        super(context);
        initView(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // fillPaint is null until initView has run, so the colour swap is skipped before then.
        if (fillPaint != null) {
            fillPaint.setColor(pressed ? pressedColor : color);
        }
        if (pressed) {
            showRing();
        } else {
            hideRing();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 组件开始按下是外圈
        canvas.drawCircle(centerX, centerY, (float) innerRadius + animationProgress, strokePaint);

        // 最里面的圈
        canvas.drawCircle(centerX, centerY, (float) (outerRadius - strokeWidth), fillPaint);

        // super.onDraw comes last so the image is drawn on top of both circles.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        outerRadius = Math.min(w, h) / 2;
        // The ring's stroke is centred on its radius. With w=100, h=80 and strokeWidth=8:
        // outerRadius=40 and innerRadius=40-8-4=28, so the fill circle has radius 32. The ring
        // radius runs from 28 to 36 as progress goes from 0 to 8, so when fully pressed the stroke
        // spans 32..40, from the fill's edge to the view's edge.
        innerRadius = outerRadius - strokeWidth - strokeWidth / 2;
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    /**
     * ObjectAnimator finds this setter by the name "animationProgress", so it must stay public and
     * keep this name; invalidate() redraws each animation frame.
     */
    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        // The pressed colour is 10 units brighter in each RGB channel, capped at 255.
        this.pressedColor = lighten(color, 10);
        fillPaint.setColor(this.color);
        strokePaint.setColor(this.color);
        // setColor on the paint resets its alpha, so the 75/255 ring translucency must be set
        // afterwards.
        strokePaint.setAlpha(75);
        invalidate();
    }

    private void hideRing() {
        //不显示外圈
        animator.setFloatValues((float) strokeWidth, 0f);
        animator.start();
    }

    private void showRing() {
        //显示外圈
        animator.setFloatValues(animationProgress, (float) strokeWidth);
        animator.start();
    }

    private void initView(Context context, AttributeSet attrs) {
        setFocusable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The 4dp default is converted to whole pixels for the current screen density; an XML
        // strokeWidth attribute overrides it.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int color = Color.BLACK;

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
            color = attributes.getColor(R.styleable.CircleButton_color, Color.BLACK);
            strokeWidth = (int) attributes.getDimension(R.styleable.CircleButton_strokeWidth, strokeWidth);
            attributes.recycle();
        }

        setColor(color);

        // This is set after the attributes are read, so the paint uses the XML strokeWidth when
        // one is given.
        strokePaint.setStrokeWidth(strokeWidth);

        int animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // The 0f..0f values are placeholders; showRing and hideRing set the real range before each
        // start.
        animator = ObjectAnimator.ofFloat(this, "animationProgress",
                0f, 0f);

        animator.setDuration(animationTime);
    }

    /**
     * fraction is an absolute step added to each RGB channel, and alpha is kept. For example
     * 0xFF202020 becomes 0xFF2A2A2A, because 32 + 10 = 42.
     */
    private int lighten(int color, int fraction) {
        // 保证区间
        return Color.argb(Math.min(255, Color.alpha(color)),
                Math.min(255, Color.red(color) + fraction),
                Math.min(255, Color.green(color) + fraction),
                Math.min(255, Color.blue(color) + fraction));
    }
}
