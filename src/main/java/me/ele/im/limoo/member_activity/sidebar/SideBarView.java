/*
 * Draws a vertical index of 28 entries (an up arrow, A to Z and #), each in an equal slice of the
 * view's height, with the entry at selectIndex drawn in the chosen colour and size. A touch or
 * drag maps the finger's Y to an entry, updates selectIndex, notifies the listener and redraws;
 * lifting or cancelling tells the listener that selection ended. onUpdateSideBar moves the
 * highlight from outside without notifying the listener. Nothing is drawn until both text sizes
 * are nonzero and both colour setters have run.
 */
package me.ele.im.limoo.member_activity.sidebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.android.utils.StringUtils;

public class SideBarView extends View {

    public static final String UP_ARROW = "↑";
    private final Paint paint = new Paint();
    /**
     * Canvas saved by the latest onDraw for paintText to draw on; it is null before the first
     * draw.
     */
    private Canvas canvas;

    /**
     * Index into letterArray of the highlighted entry; it starts at the up arrow.
     */
    private int selectIndex = 0;

    /**
     * 0 means no size was set, which paintText treats as not ready.
     */
    private float textSizeNormal = 0;
    /**
     * Colours count as set once their setter has run, so any colour, white included, can be used.
     */
    private int textColorNormal = -1;
    private boolean textColorNormalSet = false;
    private float textSizeChoose = 0;
    private int textColorChoose = -1;
    private boolean textColorChooseSet = false;

    private final String[] letterArray = new String[]{UP_ARROW, "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnSideBarChangedListener onSideBarChangedListener;

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(InstrumentAPI.support($surgeonFlag, "1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,canvas});
            return;
        }
        super.onDraw(canvas);
        if (canvas != null) {
            this.canvas = canvas;
            paintText();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(InstrumentAPI.support($surgeonFlag, "3")){
            return (boolean) $surgeonFlag.surgeon$dispatch("3",new Object[]{this,event});
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                final int length = letterArray.length;
                // Maps Y to one of the equal slices: with a 560 px tall view and y = 45, 45 / 560
                // * 28 = 2.25 truncates to 2, which is "B".
                int sectionIndex = (int) ((event.getY() / (float) this.getHeight()) * length);
                // Touches outside the bar's slices are consumed without changing the selection.
                if (sectionIndex < 0 || sectionIndex >= length) {
                    return true;
                }
                // A drag within the same slice is ignored so the listener is not called
                // repeatedly; a down event always notifies, even on the current entry.
                if (event.getAction() == MotionEvent.ACTION_MOVE
                        && sectionIndex == selectIndex) {
                    return true;
                }
                String selectText = letterArray[sectionIndex];
                if (onSideBarChangedListener != null) {
                    onSideBarChangedListener.onSideBarSelected(selectText);
                }
                selectIndex = sectionIndex;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onSideBarChangedListener != null) {
                    onSideBarChangedListener.onSideBarSelectFinish();
                }
                break;
            default:
                break;
        }

        // Returning true for every event, including ones outside the slices, keeps the gesture's
        // later move and up events coming to this view.
        return true;
    }

    /**
     * 设置选择的字符
     */
    public void onUpdateSideBar(String character) {
        if(InstrumentAPI.support($surgeonFlag, "4")){
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this,character});
            return;
        }
        // Returns early when the entry is already highlighted; a character not in letterArray
        // leaves the selection as it was. Unlike a touch, this never calls the listener.
        if (StringUtils.equals(letterArray[selectIndex], character)) {
            return;
        }
        int length = letterArray.length;
        for (int i = 0; i < length; i++) {
            if (StringUtils.equals(letterArray[i], character)) {
                if (selectIndex != i) {
                    selectIndex = i;
                    invalidate();
                }
                break;
            }
        }
    }

    public void paintText() {
        if(InstrumentAPI.support($surgeonFlag, "2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this});
            return;
        }
        // All four style values must be set; SideBarLayout sets them together in initView, so
        // until then the view stays blank.
        if (textSizeNormal == 0 || !textColorNormalSet || textSizeChoose == 0 || !textColorChooseSet) {
            return;
        }
        final int length = letterArray.length;
        // The slot height is an integer, so leftover pixels gather at the bottom: a 570 px view
        // gives 20 px slots and 10 unused px.
        int height = getHeight() / length;
        for (int i = 0; i < length; i++) {
            String currentLetter = letterArray[i];

            if (i == selectIndex) {
                paint.setColor(textColorChoose);
                paint.setTextSize(textSizeChoose);
            } else {
                paint.setColor(textColorNormal);
                paint.setTextSize(textSizeNormal);
            }
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // Centres each entry horizontally using its measured width at the current text size.
            float x = getWidth() / 2f - paint.measureText(currentLetter) / 2;
            // The baseline sits at the bottom edge of slot i, height * (i + 1); with 20 px slots,
            // "A" at index 1 is drawn at 40.
            float y = height * i + height;


            canvas.drawText(currentLetter, x, y, paint);

            // reset clears colour, size, anti-aliasing and typeface, which is why they are set
            // again for every entry.
            paint.reset();
        }
    }


    public void setOnSideBarChangedListener(OnSideBarChangedListener onSideBarChangedListener) {
        if(InstrumentAPI.support($surgeonFlag, "5")){
            $surgeonFlag.surgeon$dispatch("5",new Object[]{this,onSideBarChangedListener});
            return;
        }
        this.onSideBarChangedListener = onSideBarChangedListener;
    }

    /**
     * Colour and size setters only store values; the caller must invalidate before the change
     * shows.
     */
    public void setTextColorChoose(int textColorChoose) {
        if(InstrumentAPI.support($surgeonFlag, "9")){
            $surgeonFlag.surgeon$dispatch("9",new Object[]{this,textColorChoose});
            return;
        }
        this.textColorChoose = textColorChoose;
        this.textColorChooseSet = true;
    }

    public void setTextColorNormal(int textColorNormal) {
        if(InstrumentAPI.support($surgeonFlag, "7")){
            $surgeonFlag.surgeon$dispatch("7",new Object[]{this,textColorNormal});
            return;
        }
        this.textColorNormal = textColorNormal;
        this.textColorNormalSet = true;
    }

    public void setTextSizeChoose(float textSizeChoose) {
        if(InstrumentAPI.support($surgeonFlag, "8")){
            $surgeonFlag.surgeon$dispatch("8",new Object[]{this,textSizeChoose});
            return;
        }
        this.textSizeChoose = textSizeChoose;
    }

    public void setTextSizeNormal(float textSizeNormal) {
        if(InstrumentAPI.support($surgeonFlag, "6")){
            $surgeonFlag.surgeon$dispatch("6",new Object[]{this,textSizeNormal});
            return;
        }
        this.textSizeNormal = textSizeNormal;
    }

    public interface OnSideBarChangedListener {
        void onSideBarSelected(String selectText);

        void onSideBarSelectFinish();
    }

    // Hotfix dispatch hook, set by the Surgeon runtime
    private static transient ISurgeon $surgeonFlag;
}
