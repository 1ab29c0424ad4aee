/*
 * Draws a label with an optional count badge to its right, on top of the normal text view drawing.
 * Setters store a value (converting dp or sp to pixels where they do) and invalidate, and onDraw
 * recomputes the whole layout on each pass. If a tip string exists, onDraw centres label and badge
 * together and draws the badge as a circle for a single character or as a rounded rectangle for
 * longer ones. The two measuring helpers write font metrics into fields that onDraw reads right
 * after calling them, so they must run before positions are computed. Every method first asks
 * InstrumentAPI whether its id string is supported and, if so, hands the call to the ISurgeon and
 * skips its own body.
 */
package me.ele.shopcenter.order.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.StyleableRes2;

import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.ScreenUtils;

public class TipTextView extends AppCompatTextView {

    /**
     * When set and supporting a method's id, it receives that method's call, with the receiver and
     * arguments packed in an Object array, and its result is returned instead of running the local
     * code.
     */
    private static transient ISurgeon $surgeonFlag;
    private final RectF rect = new RectF();
    /**
     * Shared across draws; init replaces it, and onDraw resets style, color, alignment, size and
     * typeface before each drawing step.
     */
    private Paint paint = new Paint();
    // 2: 不显示第二段提示；1: 显示第二段提示
    private int mode = 2;
    private int color;
    private int textSize;
    /**
     * Counts above this cap are shown as the cap followed by "+", so with 99 a count of 150 shows
     * "99+".
     */
    private int maxCount = 99;
    /**
     * Written only by setCount; while null or empty, onDraw uses the label-only layout.
     */
    private String tip;
    private int tipTextSize;
    private String text;
    private float size;
    private int outerStroke;
    private int radius;
    private int direction;
    /**
     * Both written by measureTextWidth and read by onDraw for the label baseline.
     */
    private float textHeight;
    private float textDescent;
    /**
     * Added on both sides of the rounded rectangle badge, so the badge is tipTextWidth plus twice
     * this wide.
     */
    private int padding;
    private int shape;
    /**
     * Written by measureCenteredTextWidth; used as circle radius and as the horizontal gap from
     * label end to badge centre.
     */
    private float circleRadius = 0.0f;

    private float centerTextHeight;// 中心字体的文字高度
    private float centerDescent;// 中心字体的 descent
    private float centerAscent;// 中心字体 ascent 的相反数
    private float centerOffset;// 文字边界中心相对基线的偏移

    private boolean selected;

    public TipTextView(Context context) {
        this(context, null);
    }

    public TipTextView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public TipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    //文本宽度测量
    private float measureTextWidth(String string, int textSize, int t) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (float) surgeon.surgeon$dispatch("15", new Object[]{this, string, textSize,
                    t});
        }
        // Returns the ink width from getTextBounds, not the advance width, and stores textHeight
        // as bottom minus ascent (ascent is negative, so this adds) plus textDescent; for ascent
        // -15, descent 4, bottom 5 that gives height 20.
        Rect textBound = new Rect();
        int length = (int) Math.ceil(string.length());
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeWidth(t);
        paint.getTextBounds(string, 0, length, textBound);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.ascent;//为基准线到字体上边框的距离
        float descent = fontMetrics.descent;// 为基准线到字体下边框的距离
        float textHeight = fontMetrics.bottom - top;// 字体高度
        this.textDescent = descent;
        this.textHeight = textHeight;
        return textBound.width();
    }

    /**
     * Same measuring as measureTextWidth but for the badge text, filling the center* fields and
     * circleRadius for onDraw.
     */
    private float measureCenteredTextWidth(String string, int textSize, int strokeWidth) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (float) surgeon.surgeon$dispatch("16", new Object[]{this, string, textSize,
                    strokeWidth});
        }
        Rect textBound = new Rect();
        int length = (int) Math.ceil(string.length());
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(strokeWidth);
        paint.getTextBounds(string, 0, length, textBound);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.ascent;//为基准线到字体上边框的距离
        float descent = fontMetrics.descent;// 为基准线到字体下边框的距离
        float textHeight = fontMetrics.bottom - top;// 字体高度
        this.centerDescent = descent;
        this.centerTextHeight = textHeight;
        this.centerAscent = -top;
        // Integer division before the float assignment truncates toward zero: bounds top -10 and
        // bottom 1 give -9/2 = -4, which onDraw subtracts from cy to push the baseline down by 4.
        this.centerOffset = (textBound.top + textBound.bottom) / 2;
        // 取高、宽中较大值的一半作为圆半径
        circleRadius = centerTextHeight > textBound.width() ? centerTextHeight / 2 : textBound
                .width() / 2;
        return textBound.width();
    }


    /**
     * Builds the centred, anti-aliased paint and, only when attrs is given, reads the styled
     * values; with null attrs padding, radius, color and the rest stay 0.
     */
    public void init(AttributeSet attrs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, attrs});
            return;
        }
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setDither(true);
        paint.setAntiAlias(true);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes2.TipTextView);
            // These attributes are read as plain ints and converted from dp to pixels, so
            // fractional dp values are not kept.
            padding = ScreenUtils.dpToPx(a.getInt(StyleableRes2.TipTextView_ttv_surround_padding, 2));
            color = a.getColor(StyleableRes2.TipTextView_ttv_color,
                    ResourceUtils.getColor(android.R.color.holo_red_dark));
            direction = a.getInt(StyleableRes2.TipTextView_ttv_direction, 4);
            radius = ScreenUtils.dpToPx(a.getInt(StyleableRes2.TipTextView_ttv_radius, 6));
            outerStroke = ScreenUtils.dpToPx(a.getInt(StyleableRes2.TipTextView_ttv_outer_stroke, 6));
            size = ScreenUtils.spToPx(a.getFloat(StyleableRes2.TipTextView_ttv_sice, 6f));
            shape = a.getInt(StyleableRes2.TipTextView_ttv_shape, 0);

            a.recycle();
        }

        // Label and badge sizes are fixed here regardless of any attribute.
        textSize = ScreenUtils.spToPx(14);
        tipTextSize = ScreenUtils.spToPx(13);
    }

    public TipTextView setDirection(int direction) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (TipTextView) surgeon.surgeon$dispatch("3", new Object[]{this, direction});
        }
        this.direction = direction;
        invalidate();
        return this;
    }

    /**
     * 绘制的形状
     */
    public TipTextView setShape(int shape) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (TipTextView) surgeon.surgeon$dispatch("10", new Object[]{this, shape});
        }
        this.shape = shape;
        invalidate();
        return this;
    }

    public TipTextView setColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (TipTextView) surgeon.surgeon$dispatch("4", new Object[]{this, color});
        }
        // The argument is treated as a color resource id and resolved, not used as a raw color.
        this.color = ResourceUtils.getColor(color);
        invalidate();
        return this;
    }

    public TipTextView setCount(int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (TipTextView) surgeon.surgeon$dispatch("1", new Object[]{this, count});
        }
        // Zero or negative counts only switch mode to 2 and leave tip as it was; a count of 5
        // gives tip "5" (circle), 150 with the default cap gives "99+" (rounded rectangle).
        if (count < 1) {
            this.mode = 2;
        } else {
            this.mode = 1;
            if (count > maxCount) {//超过最大值
                this.tip = maxCount + "+";//添加+
            } else {
                this.tip = "" + count;//设置显示值
            }
        }
        invalidate();
        return this;
    }

    /**
     * Only requests a redraw with the current state.
     */
    public TipTextView redraw(int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (TipTextView) surgeon.surgeon$dispatch("5", new Object[]{this, count});
        }
        invalidate();
        return this;
    }

    public TipTextView setOuterStroke(int width) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (TipTextView) surgeon.surgeon$dispatch("7", new Object[]{this, width});
        }
        this.outerStroke = ScreenUtils.dpToPx(width);
        invalidate();
        return this;
    }

    public TipTextView setRadius(int radius) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (TipTextView) surgeon.surgeon$dispatch("6", new Object[]{this, radius});
        }
        this.radius = ScreenUtils.dpToPx(radius);
        invalidate();
        return this;
    }

    public TipTextView setSize(float size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (TipTextView) surgeon.surgeon$dispatch("8", new Object[]{this, size});
        }
        this.size = ScreenUtils.spToPx(size);
        invalidate();
        return this;
    }

    /**
     * 设置中心字符与周边字符的间隙
     */
    public TipTextView setPadding(int padding) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (TipTextView) surgeon.surgeon$dispatch("9", new Object[]{this, padding});
        }
        this.padding = ScreenUtils.dpToPx(padding);
        invalidate();
        return this;
    }

    public TipTextView setText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (TipTextView) surgeon.surgeon$dispatch("2", new Object[]{this, text});
        }
        this.text = text;
        invalidate();
        return this;
    }

    /**
     * Also invalidates, unlike setSelect, so the bold label and underline show at once.
     */
    public void setViewSelect(boolean select) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, select});
            return;
        }
        this.selected = select;
        invalidate();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // Nothing beyond the base text view is drawn until setText gives a non-empty label.
        if (TextUtils.isEmpty(text)) return;//文本为空时不绘制
        // 是全体控件的宽和高。
        int width = this.getWidth();
        int height = this.getHeight();
        //========== 计算文字宽度 =============
        float textWidth;
        // Must run before y is computed, since it refreshes textHeight and textDescent.
        textWidth = measureTextWidth(text, textSize, 8);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);

        if (selected) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }

        if (TextUtils.isEmpty(tip)) {//如果我没有第二组值
            // Centres the label alone: width 300 and textWidth 100 give x = 100, clamped to 0 when
            // the label is wider than the view.
            float x = (width - textWidth - 0f) / 2;
            if (x < 0f) {
                x = 0f;
            }

            // height / 2 is integer division, so a height of 41 counts as 20; with textHeight 20
            // and descent 5 the baseline is 20 + 10 - 5 = 25.
            float y = height / 2 + textHeight / 2 - textDescent;
            float endX = x + textWidth;
            canvas.drawText(text, x,
                    y, paint);
            if (selected) {
                // The selection underline is a 3 px bar 20 px below the baseline, inset 15 px from
                // each end of the label.
                canvas.drawRect(x + 15, y + 20, endX - 15, y + 23, paint);
            }

        } else {
            int strokeWidth = 6;

            // Also sets circleRadius and the center* fields used for the badge below; x then
            // centres label plus badge, e.g. (300 - 100 - 20) / 2 = 90.
            float tipTextWidth = measureCenteredTextWidth(tip, tipTextSize, strokeWidth);

            /*
             *  使得第一段文字、第二段文字，整体居中。
             *  另,这个x坐标，是指文本的起始位置
             */
            float x = (width - textWidth - tipTextWidth) / 2;

            // 基线的Y坐标。
            float y = height / 2 + textHeight / 2 - textDescent;
            // 第一段文本的坐标范围给出为最小值
            if (x < 0f) {
                x = 0f;
            }

            canvas.drawText(text, x,
                    y, paint);

            // 第二段的圆心坐标。
            float cx = x + textWidth + circleRadius;// 加 circleRadius 是为了以圆心为中心绘制圆。
            // Badge centre sits above the label baseline: y 25, textHeight 20, descent 5 give cy
            // 10.
            float cy = y - textHeight + textDescent;

            // 第二段文字的基线Y坐标，使文字在圆形或矩形中垂直居中。
            float textCenterY = cy - centerOffset;

            // Keeps the badge inside the view: width 100, radius 9 and cx 95 give 104 > 100, so cx
            // becomes 89.
            if ((cx + circleRadius) > width) {// 超出显示范围，按最大值为右边对齐
                cx = (width - circleRadius - 2f);
            }

            if (selected) {
                // Underline ends 15 px before the badge text's left edge rather than the label
                // end.
                canvas.drawRect(x + 15, y + 20, cx - tipTextWidth / 2 - 15, y + 23, paint);
            }

            // 第二段文字
            if (mode != 2) {
                //========== 绘制文字 ============
                paint.setStyle(Paint.Style.FILL);
                // The badge shape is filled white; the badge text then uses a separate parsed
                // color.
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(textSize);
                if (!TextUtils.isEmpty(tip)) {
                    // One-character tips get a circle of circleRadius around (cx, cy); longer tips
                    // get a rounded rectangle.
                    if (tip.length() > 1) {
                        //========== 圆角矩形绘制  ============
                        float w = tipTextWidth;//第二组值的宽
                        float h = centerTextHeight;//第二组值的高
                        float textW = w / 2;
                        float textH = h / 2;

                        rect.setEmpty();
                        // Rectangle centred on (cx, cy), tipTextWidth plus twice padding wide and
                        // centerTextHeight tall, with corners of the radius field.
                        rect.set(cx - textW - padding, cy - textH, cx + textW + padding, cy
                                + textH);
                        canvas.drawRoundRect(rect, radius, radius, paint);//绘制圆角矩形
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.parseColor("#0053a6"));
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setTextSize(tipTextSize);
                        paint.setTypeface(Typeface.DEFAULT);
                        // Centre alignment puts the tip's middle at cx, and textCenterY aligns its
                        // bounds' middle with cy.
                        canvas.drawText(tip, cx,
                                textCenterY, paint);
                    } else {
                        //========= 圆形绘制 ==============
                        canvas.drawCircle(cx, cy, circleRadius,
                                paint);

                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.parseColor("#0053a6"));
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setTextSize(tipTextSize);
                        paint.setTypeface(Typeface.DEFAULT);
                        canvas.drawText(tip, cx,
                                textCenterY, paint);
                    }
                }
            }
        }
    }

    public int getDirection() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Integer) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return direction;
    }

    public int getShape() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Integer) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return shape;
    }

    public String getTip() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return tip;
    }

    public boolean isViewSelect() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (boolean) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return selected;
    }

    public void setSelect(boolean select) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, select});
            return;
        }
        // Unlike setViewSelect, this does not invalidate, so the change shows only on the next
        // redraw.
        this.selected = select;
    }

    public void setMaxCount(int maxCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, maxCount});
            return;
        }
        // Does not invalidate or reformat tip; the new cap applies from the next setCount call.
        this.maxCount = maxCount;
    }
}
