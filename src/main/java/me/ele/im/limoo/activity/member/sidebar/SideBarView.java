/*
 * Custom view that draws a vertical column of letters and turns touches into letter selections.
 * setLetters fixes the list and the view's height. onDraw paints each letter centered in an
 * equal-height slot, with the selected index in the chosen color and size. Touch down and move map
 * the finger's y position to a slot and report that letter to the listener; touch up or cancel
 * reports the end of selection. onUpdateSideBar moves the highlight from outside without calling
 * the listener, and nothing is drawn until both colors are set and both sizes are nonzero.
 */
package me.ele.im.limoo.activity.member.sidebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

/**
 * 侧边栏View。
 */
public class SideBarView extends View {
    /**
     * Static hook checked at the top of each method; when it supports a method's key, the call is
     * handed to it and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 默认选中的字母索引
     */
    private int selectIndex = 0;
    /**
     * One Paint is shared by all letters and reset after each one, so color, size, antialiasing
     * and typeface are set again on every pass.
     */
    private final Paint paint = new Paint();
    /**
     * Stored by onDraw just before it calls paintText, which draws on this field rather than on a
     * parameter.
     */
    private Canvas canvas;

    /**
     * 正常状态下的字体颜色
     */
    private int textColorNormal = -1;
    /**
     * A separate flag is needed because the default -1 is itself a valid color (opaque white), so
     * the value alone cannot show whether a color was set.
     */
    private boolean textColorNormalSet = false;

    /**
     * 选中状态下的字体颜色
     */
    private int textColorChoose = -1;
    /**
     * Same role as textColorNormalSet, here for the chosen color; paintText draws nothing while
     * either flag is false.
     */
    private boolean textColorChooseSet = false;

    /**
     * 正常状态下的字体大小
     */
    private float textSizeNormal = 0;

    /**
     * 选中状态下的字体大小
     */
    private float textSizeChoose = 0;


    /**
     * 显示的字母数组
     */
    private String[] letterArray;

    /**
     * 默认显示的字母，包括向上箭头，所有的大写字母和#
     */
    private String[] defaultArray = new String[]{UP_ARROW, "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public static final String UP_ARROW = "\u2191";

    /**
     * Receives each selected letter and the end of each gesture; when it is null, touches still
     * move the highlight.
     */
    private OnSideBarChangedListener onSideBarChangedListener;

    /**
     * 构造方法，根据Context和AttributeSet创建SideBarView。
     *
     * @param context Context.
     * @param attrs AttributeSet.
     */
    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // The canvas is kept in a field so paintText can draw on it without a parameter.
        if (canvas != null) {
            this.canvas = canvas;
            paintText();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, event});
        }
        switch (event.getAction()) {
            // Up and cancel both end the gesture, so the listener can hide its tip; the event is
            // consumed either way.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (null != onSideBarChangedListener) {
                    onSideBarChangedListener.onSideBarSelectFinish();
                }
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (!isEmptyLetter()) {
                    final int lettersLength = letterArray.length;
                    // The y position is mapped proportionally: with height 1176 and 28 letters,
                    // y=600 gives 600/1176*28 = 14.28, which truncates to 14. A y slightly above
                    // the top, such as -10, truncates to 0 and still selects the first letter.
                    final int touchY = (int) ((event.getY() / getHeight()) * lettersLength);
                    // A down event always reports, even for the letter already selected; a move
                    // reports only when the slot changes, so a finger resting inside one letter
                    // does not repeat callbacks.
                    if ((touchY >= 0) && (touchY < lettersLength)
                            && ((event.getAction() != MotionEvent.ACTION_MOVE) || (touchY != selectIndex))) {
                        String content = letterArray[touchY];

                        if (null != onSideBarChangedListener) {
                            onSideBarChangedListener.onSideBarSelected(content);
                        }

                        // The listener is called before the index changes, so during the callback
                        // selectIndex still holds the previous slot.
                        selectIndex = touchY;
                        invalidate();
                    }
                }
                return true;
        }
        // Other actions are consumed as well, so touches never pass through this view.
        return true;
    }

    /**
     * 根据最新的letter内容更新选中的字母
     *
     * @param letter
     */
    public void onUpdateSideBar(String letter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, letter});
            return;
        }
        // Before any letters are set, external updates are ignored.
        if (isEmptyLetter()) {
            return;
        }

        // The length check matters because setLetters keeps selectIndex, which can point past a
        // shorter new list.
        if (selectIndex < letterArray.length && StringUtils.equals(letterArray[selectIndex], letter)) {
            return;
        }

        final int lettersLength = letterArray.length;

        // The first matching entry wins if letters repeat; a letter not in the list leaves the
        // selection unchanged.
        for (int index = 0; index < lettersLength; index++) {
            if (StringUtils.equals(letterArray[index], letter) && selectIndex != index) {
                selectIndex = index;
                invalidate();
                break;
            }
        }
    }

    /**
     * 绘制text
     */
    public void paintText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Drawing waits until both sizes are nonzero and both colors are set, which SideBarLayout
        // does in initView.
        if (textSizeNormal == 0 || !textColorNormalSet
                || textSizeChoose == 0 || !textColorChooseSet) {
            return;
        }

        if (isEmptyLetter()) {
            return;
        }

        // 显示区域高度
        final int height = getHeight();
        // 显示区域宽度
        final int width = getWidth();
        // 单个字母的高度
        final int singleHeight = height / letterArray.length;

        // The slot height is the integer division of the height by the letter count, e.g. 1176/28
        // = 42 px. Each baseline sits at the bottom of its slot, so index 0 is drawn at y=42 and
        // index 27 at 1176, and any remainder is left blank at the bottom.
        for (int index = 0, count = letterArray.length; index < count; index++) {

            String letter = letterArray[index];

            if (index == selectIndex) {
                paint.setColor(textColorChoose);
                paint.setTextSize(textSizeChoose);
            } else {
                paint.setColor(textColorNormal);
                paint.setTextSize(textSizeNormal);
            }

            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // Centers each letter horizontally by subtracting half its measured width at the size
            // chosen for this slot.
            float xPos = (width / 2f) - (paint.measureText(letter) / 2);
            float yPos = (singleHeight * index) + singleHeight;
            canvas.drawText(letter, xPos, yPos, paint);
            // reset also clears the antialiasing and the typeface, which is why both are set again
            // inside the loop.
            paint.reset();// 重置画笔
        }
    }

    /**
     * 初始化显示的字母表。
     *
     * @param letters 字母表。
     * @param height 侧边栏高度。
     */
    public void setLetters(List<String> letters, float height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, letters, height});
            return;
        }
        // An empty or null list leaves the previous letters and height in place.
        if (letters == null || letters.size() == 0) {
            return;
        }

        // The view must already have layout params, as it does once inflated into a parent; the
        // given height replaces the current one.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = (int) height;
        setLayoutParams(layoutParams);

        // selectIndex is not reset here, so the highlight keeps its position by index rather than
        // by letter.
        letterArray = letters.toArray(new String[letters.size()]);

        invalidate();
    }

    /**
     * letterArray为空
     *
     * @return true为空 false不为空
     */
    private boolean isEmptyLetter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Both null and a zero-length array count as empty; every touch, update and paint path
        // checks this before indexing.
        return letterArray == null || letterArray.length == 0;
    }

    /**
     * 设置字母选择事件监听器。
     *
     * @param onSideBarChangedListener 监听器。
     */
    public void setOnSideBarChangedListener(OnSideBarChangedListener onSideBarChangedListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, onSideBarChangedListener});
            return;
        }
        // Replaces any earlier listener; passing null silences the callbacks but keeps the touch
        // highlighting.
        this.onSideBarChangedListener = onSideBarChangedListener;
    }

    /**
     * 设置选中字体的颜色。
     *
     * @param textColorChoose 选中字体的颜色。
     */
    public void setTextColorChoose(int textColorChoose) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, textColorChoose});
            return;
        }
        this.textColorChoose = textColorChoose;
        // Marks the chosen color as set, so the paint guard no longer blocks drawing on this
        // color.
        this.textColorChooseSet = true;
    }

    /**
     * 设置正常状态下字体的颜色。
     *
     * @param textColorNormal 正常状态下字体的颜色。
     */
    public void setTextColorNormal(int textColorNormal) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, textColorNormal});
            return;
        }
        this.textColorNormal = textColorNormal;
        this.textColorNormalSet = true;
    }

    /**
     * 设置选中状态下字体的大小。
     *
     * @param textSizeChoose 选中状态下字体的大小。
     */
    public void setTextSizeChoose(float textSizeChoose) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, textSizeChoose});
            return;
        }
        // Stores the size only; a value of 0 keeps drawing disabled through the guard in
        // paintText.
        this.textSizeChoose = textSizeChoose;
    }

    /**
     * 设置正常状态下字体的大小。
     *
     * @param textSizeNormal 正常状态下字体的大小。
     */
    public void setTextSizeNormal(float textSizeNormal) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, textSizeNormal});
            return;
        }
        // Like setTextSizeChoose, a 0 here disables all drawing, since paintText tests both sizes.
        this.textSizeNormal = textSizeNormal;
    }

    /**
     * 字母选择事件监听器。
     */
    public interface OnSideBarChangedListener {

        /**
         * 当选中字母改变回调。
         *
         * @param letter 选中字母。
         */
        void onSideBarSelected(String letter);

        /**
         * 当选择结束回调。
         */
        void onSideBarSelectFinish();
    }
}
