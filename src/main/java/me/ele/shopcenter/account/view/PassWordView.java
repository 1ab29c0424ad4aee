/*
 * Draws one outlined cell of a code or password entry row, with an optional blinking vertical
 * cursor and an optional mark for the entered character. Colour fields hold resource ids that
 * ContextCompat resolves on each draw, so each one must refer to an existing colour resource
 * before the first draw. startBlink and setActive change the selected, showContent and blinkOn
 * flags and then invalidate. The other setters only store values for the next redraw. A lazily
 * created Handler runs the blink loop until setActive or detachment clears its callbacks.
 */
package me.ele.shopcenter.account.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

public class PassWordView extends View {


    private Context context;

    private Paint paint;

    private boolean selected = false;

    private int selectedColor;

    private int normalColor;

    private int lineColor;

    private int contentColor;

    /**
     * 1 is a circle, 2 a bottom line, and 0 or any other value a rounded rectangle.
     */
    private int shape = 0;

    /**
     * 0 is a dot, 1 an asterisk, 2 the text field; other values leave the cell empty.
     */
    private int contentType = 0;

    private boolean showContent;

    private boolean blinkOn;

    private boolean showLine = true;

    private Handler handler;

    /**
     * Fallback size in px when the measure spec is not EXACTLY.
     */
    private int defaultWidth = 40;

    private int defaultHeight = 40;

    private String text = "";

    private int textSize = 18;

    /**
     * Applied to the paint in the constructor only.
     */
    private int strokeWidth = 4;

    public PassWordView(Context context) {
        this(context, null);
    }

    public PassWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setPathEffect(new CornerPathEffect(1));
    }

    private void drawBorder(Canvas canvas) {
        if (selected) {
            paint.setColor(ContextCompat.getColor(context, selectedColor));
        } else {
            paint.setColor(ContextCompat.getColor(context, normalColor));
        }
        // STROKE draws only the outline of the shape, using the stroke width set in the
        // constructor.
        paint.setStyle(Paint.Style.STROKE);
        switch (shape) {
            case 1:
                // A 40 px wide view gives a radius of 20 - 5 = 15 around the centre.
                int radius = getMeasuredWidth() / 2 - 5;
                canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, paint);
                break;
            case 2:
                canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), paint);
                break;
            case 0:
            default:
                RectF r = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
                canvas.drawRoundRect(r, 6, 6, paint);
                break;
        }
    }

    private void drawContent(Canvas canvas) {
        if (showContent) {
            paint.setColor(ContextCompat.getColor(context, contentColor));
            paint.setStyle(Paint.Style.FILL);
            switch (contentType) {
                case 1:
                    // A 40 px wide view uses text size 30. The baseline is centred from the font
                    // metrics, then lowered by a third of the asterisk's width.
                    paint.setTextSize(getMeasuredWidth() / 2 + 10);
                    float width = paint.measureText("*");
                    float yPos = (getMeasuredHeight() / 2) - (paint.descent() + paint.ascent()) / 2 + width / 3;
                    canvas.drawText("*", (getMeasuredWidth() / 2) - width / 2, yPos, paint);
                    break;
                case 2:
                    paint.setTextSize(textSize);
                    float textWidth = paint.measureText(text);
                    // Ascent is negative, so the baseline sits below the centre: ascent -14 and
                    // descent 4 on a 40 px tall view give 20 + 5 = 25.
                    float textyPos = (getMeasuredHeight() / 2) - (paint.descent() + paint.ascent()) / 2;
                    float xPos = (getMeasuredWidth() / 2) - textWidth / 2;
                    canvas.drawText(text, xPos, textyPos, paint);
                    break;
                case 0:
                    canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, 8, paint);
                    break;
            }
        }
    }

    private void drawCursor(Canvas canvas) {
        if (blinkOn && showLine) {
            // Cursor length is width / 2 - 10, so 40 px wide gives 10, spanning y 15 to 25 when 40
            // px tall. Under 20 px wide this is negative and width / 2 is used.
            int height = getMeasuredWidth() / 2 - 10;
            if (height < 0) {
                height = getMeasuredWidth() / 2;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(context, lineColor));
            canvas.drawLine(getMeasuredWidth() / 2, getMeasuredHeight() / 2 - height / 2,
                    getMeasuredWidth() / 2, getMeasuredHeight() / 2 + height / 2, paint);
        }
    }

    public void setSelectedState(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing callbacks ends the self-reposting blink loop once the view leaves the window.
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painting in this order keeps the cursor and content on top of the border.
        drawBorder(canvas);
        drawCursor(canvas);
        drawContent(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = widthSize;
        int height = heightSize;
        // EXACTLY keeps the given size; AT_MOST 30 yields min(40, 30) = 30 and UNSPECIFIED yields
        // 40.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = defaultWidth;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = defaultHeight;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void startBlink() {
        selected = true;
        showContent = false;
        if (handler == null) {
            // new Handler() uses the calling thread's Looper, so the first call must come from a
            // Looper thread such as the UI thread.
            handler = new Handler();
        }
        // Removing earlier callbacks prevents a second call from starting another loop alongside
        // the first.
        handler.removeCallbacksAndMessages(null);
        // Without the cursor line the cell is only redrawn as selected and empty.
        if (!showLine) {
            invalidate();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Toggles at once, then reposts itself every 800 ms until its callbacks are
                // removed.
                blinkOn = !blinkOn;
                invalidate();
                handler.postDelayed(this, 800);
            }
        });
    }

    public void setActive(boolean isActive) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (isActive) {
            this.selected = true;
            this.showContent = true;
        } else {
            this.selected = false;
            this.showContent = false;
        }
        // The cursor is turned off after stopping the loop, for both active and inactive states.
        this.blinkOn = false;
        invalidate();
    }

}
