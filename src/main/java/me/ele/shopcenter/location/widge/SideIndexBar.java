/*
 * Vertical index strip that draws labels (A–Z and "#", optionally preceded by 定位 and/or 热门) in
 * equal-height rows and maps touches to rows. onSizeChanged derives the row height and a centring
 * offset from the view height and the label count. onDraw places each label with those values.
 * onTouchEvent turns the touch Y into a row index, highlights it and notifies the listener.
 * setIndexes swaps the labels but only triggers a redraw, so the row height is recomputed only on
 * the next size change.
 */
package me.ele.shopcenter.location.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.ColorIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ele.shopcenter.base.utils.ResourceUtils;

public class SideIndexBar extends View {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Default labels loaded by init; the PREFIXED arrays add one or two leading entries and can be
     * passed to setIndexes.
     */
    public static final String[] LETTERS =
            new String[] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
                    "Y", "Z", "#"};

    public static final String[] PREFIXED_LETTERS_A = new String[] {"定位", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
        "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public static final String[] PREFIXED_LETTERS_B = new String[] {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
        "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public static final String[] PREFIXED_LETTERS_AB = new String[] {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
        "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint normalPaint;
    private Paint selectedPaint;

    private TextView popupView;

    private List<String> items;

    /**
     * -1 means no row is highlighted; it is reset on touch up or cancel.
     */
    private int selectedIndex = -1;

    private int textSize;
    private int normalColor;
    private int selectedColor;
    private float itemHeight;
    private float topOffset;
    private int viewWidth;
    private int viewHeight; //view的高度。
    private OnLetterChangeListener listener;
    /**
     * Height change treated as the navigation bar appearing or disappearing; see onSizeChanged.
     */
    private int navigationBarHeight;

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }
        items = new ArrayList<>();
        items.addAll(Arrays.asList(LETTERS));
        TypedValue typedValue = new TypedValue();
        // Raw 28 pixels, not scaled for screen density; both paints are built from the same size
        // and colour resource.
        textSize = 28;
        normalColor = ResourceUtils.getColor(ColorIds.color_00ABF5);
        selectedColor = ResourceUtils.getColor(ColorIds.color_00ABF5);
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalColor);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedColor);
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, navigationBarHeight});
            return;
        }
        this.navigationBarHeight = navigationBarHeight;
    }

    public SideIndexBar setIndexes(String[] indexes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (SideIndexBar) surgeon.surgeon$dispatch("9", new Object[]{this, indexes});
        }
        // Reuses the existing list; the array's elements are copied in, so later writes to the
        // array do not change the bar.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        items.addAll(Arrays.asList(indexes));
        // Redraws only; itemHeight and topOffset keep the values computed for the previous label
        // count.
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            Paint.FontMetrics fontMetrics = normalPaint.getFontMetrics();
            float textWidth = normalPaint.measureText(item);
            // Centres each label horizontally within the view width.
            float x = (viewWidth - textWidth) / 2;

            //计算文字居中坐标
            float fh = fontMetrics.bottom - fontMetrics.top;
            // Baseline that centres the glyph box vertically in one row: itemHeight 40, top -30
            // and bottom 8 give fh 38 and a baseline of 20 + 19 - 8 = 31.
            float lineBaseY = itemHeight / 2 + fh / 2 - fontMetrics.bottom;

            // Moves down one row per index, plus the leftover space split above the first row.
            float textY = lineBaseY + itemHeight * i + topOffset;
            canvas.drawText(item, x, textY, i == selectedIndex ? selectedPaint : normalPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, w, h, oldw, oldh});
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        // A height change equal to navigationBarHeight is accepted as is. For example, with old
        // height 1000 and bar 100, a new height of 900 is used. A new height of 700 keeps max(700,
        // 1000) = 1000, so other shrinks do not squeeze the rows.
        if (Math.abs(h - oldh) == navigationBarHeight) {
            viewHeight = h;
        } else {
            viewHeight = Math.max(getHeight(), oldh);
        }
        // Whole-pixel item height; the remainder is split into the top offset.
        itemHeight = viewHeight / items.size();
        // For example, viewHeight 1000 and 27 labels give itemHeight 37 and topOffset (1000 - 999)
        // / 2 = 0.5.
        topOffset = (viewHeight - (itemHeight * items.size())) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, event});
        }
        // Invoked for every touch event, moves included, before the action is handled.
        performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float touchY = event.getY();

                int size = items.size();
                // Row from touch Y, without subtracting topOffset, and clamped so touches above or
                // below the bar pick the first or last row: Y 100 with itemHeight 37 gives row 2.
                int index = (int) (touchY / itemHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= size) {
                    index = size - 1;
                }
                // Only a changed row with a listener set updates the highlight, so moving within
                // one row notifies once, and without a listener nothing is highlighted.
                if (listener != null && index >= 0 && index < size && index != selectedIndex) {
                    selectedIndex = index;
                    if (popupView != null) {
                        popupView.setVisibility(View.VISIBLE);
                        popupView.setText(items.get(index));
                    }
                    listener.onLetterChanged(items.get(index), index);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears the highlight so the next press notifies again even on
                // the same row.
                selectedIndex = -1;
                if (popupView != null) {
                    popupView.setVisibility(View.GONE);
                }
                invalidate();
                break;
        }
        // Consumes every event, so the bar keeps receiving the move and up events after a down.
        return true;
    }

    @Override
    public boolean performClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return super.performClick();
    }

    /**
     * Chainable; a null listener turns off selection and notifications.
     */
    public SideIndexBar setOnIndexChangeListener(OnLetterChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (SideIndexBar) surgeon.surgeon$dispatch("8", new Object[]{this, listener});
        }
        this.listener = listener;
        return this;
    }

    public interface OnLetterChangeListener {
        /**
         * letter is the label text and position is its index in the current label list.
         */
        void onLetterChanged(String letter, int position);
    }
}
