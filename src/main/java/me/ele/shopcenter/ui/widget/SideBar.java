/*
 * Vertical index bar that draws a list of tags evenly spaced down its height and, while touched,
 * turns the finger's y position into a tag index. The touched tag is highlighted, shown in an
 * optional tip view and reported to the listener. The tip is hidden shortly after the finger
 * lifts. Measuring, drawing and touch handling share one Paint and split the view height equally
 * among the tags.
 */
package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.util.ScreenUtil;

public class SideBar extends android.view.View {

    public interface OnSelectedListener {
        void onSelected(String things);
    }

    private TextView tipView;

    private Paint paint;
    private List<String> tags;



    private boolean touching;

    private int itemMargin;
    private int textColor = 0xff0000ff;  //蓝色
    private int selectedColor = 0xffff0000;   //红色


    /**
     * Drawable shown behind the bar while it is being touched.
     */
    private int selectedBackground = R.drawable.bg_side_bar;
    private int textSize;
    private OnSelectedListener onSelectedListener;
    /**
     * -1 means no tag is selected, so nothing is highlighted before the first touch.
     */
    private int selectedIndex = -1;

    public SideBar(Context context) {
        super(context);
        initView();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        tags = new ArrayList<>();
        paint = new Paint();

        textSize = ScreenUtil.spToPx(getContext(), 12);
        itemMargin = ScreenUtil.dpToPx(getContext(), 8);

        paint.setTextSize(textSize);

    }

    public void setTipView(TextView tipView) {
        this.tipView = tipView;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // onDraw resets the paint after each tag, so the text size must be set again before
        // measuring.
        paint.setTextSize(textSize);

        setMeasuredDimension(getOwnMeasuredWidth(), measureHeight(heightMeasureSpec));

    }

    /**
     * Returns the larger of the padding sum and the widest tag's text width.
     */
    private int getOwnMeasuredWidth() {
        int result = 0;

        result += getPaddingLeft();
        result += getPaddingRight();

        for(int i=0; i< tags.size(); i++) {
            String tag = tags.get(i);
            result = Math.max(result, (int) paint.measureText(tag));
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);

        // With an exact size the given height is kept. Otherwise the height is the sum of the tag
        // text heights plus one margin above each tag and one below the last. For example, 3 tags
        // 20px tall with an 8px margin give 60 + 8 × 4 = 92.
        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            default:
                int tagHeight = 0;
                for (int i = 0; i < tags.size(); i++) {
                    String tag = tags.get(i);
                    Rect rect = new Rect();
                    paint.getTextBounds(tag, 0, tag.length(), rect);
                    tagHeight += rect.height();
                }
                height = tagHeight + itemMargin * (tags.size() + 1);
                break;
        }

        return height;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                setBackgroundResource(selectedBackground);
                updateSelection(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                setBackgroundColor(Color.TRANSPARENT);

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideTip();
                    }
                }, 200);
                break;
        }

        // Redraws after every event so the highlight follows touching and selectedIndex.
        invalidate();
        // Every event is consumed, so the bar keeps receiving the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Returning on an empty list also avoids a division by zero below.
        if (tags.isEmpty()) return;
        int itemHeight = getHeight()/tags.size();

        for(int i=0; i< tags.size(); i++) {
            String tag = tags.get(i);
            paint.setColor(textColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            //  选中
            if (i == selectedIndex && touching) {
                paint.setColor(selectedColor);
                paint.setFakeBoldText(true);
            }

            Rect rect = new Rect();
            paint.getTextBounds(tag, 0, tag.length(), rect);
            // Text is centred horizontally with its baseline at the middle of its slot. For
            // example, a height of 260 with 26 tags gives 10px slots, and tag 0 sits at y 5.
            canvas.drawText(tags.get(i), getWidth()/2 - rect.width()/2, (i+1)*itemHeight - (itemHeight/2), paint);

            // The reset clears the colour and fake bold set for a selected tag before the next tag
            // is drawn.
            paint.reset();
        }
    }

    private void updateSelection(MotionEvent event) {
        if (tags.isEmpty()) return;
        float itemHeight = getHeight()/tags.size();
        // Truncation maps y to a slot: y 125 with 10px slots gives index 12. A y past the height,
        // or -15, gives an index outside the list, which showTip ignores.
        selectedIndex = (int)(event.getY() / itemHeight);
        showTip();
    }

    private void showTip() {
        if (selectedIndex < 0 || selectedIndex >= tags.size()) return;
        // The listener is notified only when a tip view is set, and on every down or move event,
        // so the same tag can be reported repeatedly.
        if (tipView != null) {
            tipView.setText(tags.get(selectedIndex));
            tipView.setVisibility(VISIBLE);
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(tags.get(selectedIndex));
            }
        }
    }

    private void hideTip() {
        if (tipView != null) {
            tipView.setVisibility(GONE);
        }
    }
}
