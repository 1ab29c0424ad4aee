/*
 * Draws a single cell of a code or password entry row as a filled shape, with an optional blinking
 * vertical cursor and an optional mark for the entered character. Colours are stored as resource
 * ids and resolved through ContextCompat on every draw, so they must name real colour resources
 * before the view is drawn. startBlink and setActive drive the selected, showContent and blinkOn
 * flags and invalidate. The plain setters only store values, which show on the next redraw. A
 * Handler created on the first startBlink reposts a toggle every 800 ms until setActive or
 * detaching from the window removes its callbacks.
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

public class NewPassWordView extends View {


    private Context context;

    private Paint paint;

    private boolean selected = false;

    private int selectedColor;

    private int normalColor;

    private int lineColor;

    private int contentColor;

    /**
     * 0, and any value other than 1 or 2, draws a rounded rectangle; 1 draws a circle; 2 draws a
     * line along the bottom edge.
     */
    private int shape = 0;

    /**
     * 0 draws a dot, 1 an asterisk, 2 the text field; any other value draws no content.
     */
    private int contentType = 0;

    private boolean showContent;

    private boolean blinkOn;

    private boolean showLine = true;

    private Handler handler;

    /**
     * Used by onMeasure whenever a dimension is not given exactly.
     */
    private int defaultWidth = 40;

    private int defaultHeight = 40;

    private String text = "";

    private int textSize = 18;

    /**
     * Read only when the constructor configures the paint.
     */
    private int strokeWidth = 4;

    public NewPassWordView(Context context) {
        this(context, null);
    }

    public NewPassWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewPassWordView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // FILL makes the border a solid block in the selected or normal colour rather than an
        // outline.
        paint.setStyle(Paint.Style.FILL);
        switch (shape) {
            case 1:
                // For a 40 px wide view the radius is 40 / 2 - 5 = 15, centred in the view.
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
                    // Text size grows with width, so 40 px wide gives 30. The baseline centres the
                    // glyph from ascent and descent, then moves down by a third of the glyph
                    // width.
                    paint.setTextSize(getMeasuredWidth() / 2 + 10);
                    float width = paint.measureText("*");
                    float yPos = (getMeasuredHeight() / 2) - (paint.descent() + paint.ascent()) / 2 + width / 3;
                    canvas.drawText("*", (getMeasuredWidth() / 2) - width / 2, yPos, paint);
                    break;
                case 2:
                    paint.setTextSize(textSize);
                    float textWidth = paint.measureText(text);
                    // Ascent is negative, so subtracting half of descent + ascent puts the
                    // baseline below the centre. With ascent -14 and descent 4 on a 40 px tall
                    // view the baseline lands at 20 + 5 = 25.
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
            // Cursor length is half the width minus 10, centred vertically: 40 px wide gives 10,
            // drawn from y 15 to 25 on a 40 px tall view. Below 20 px wide the result goes
            // negative, and half the width is used instead.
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
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Border first, then cursor, then content, so the cursor and mark are painted over the
        // shape.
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
        // Only an EXACTLY spec is used as given; AT_MOST 30 gives min(40, 30) = 30 and UNSPECIFIED
        // gives the 40 px default.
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
            // The no-argument Handler binds to the calling thread's Looper, so the first
            // startBlink must run on a thread that has one, normally the UI thread.
            handler = new Handler();
        }
        // Clearing pending callbacks first keeps repeated calls from stacking several toggle
        // loops.
        handler.removeCallbacksAndMessages(null);
        // With the cursor disabled the cell is just redrawn as selected, with no content.
        if (!showLine) {
            invalidate();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The first toggle runs as soon as the post is handled, then the runnable reposts
                // itself every 800 ms until its callbacks are removed.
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
        // Clearing blinkOn hides the cursor once the loop has stopped, whichever state is chosen.
        this.blinkOn = false;
        invalidate();
    }

}
