/*
 * Turns a horizontal row of boxes into a digit-only PIN field that draws its own input instead of
 * wrapping an EditText. The boxes are created once, on the first measure, and are shrunk if they
 * would not fit the width. Key events reach the row through KeyHandler, and soft-keyboard
 * backspace reaches it through PassInputConnection. Digits go into pwdList through addPassChar and
 * come out through deleteLastChar, while currentIndex tracks which box shows the cursor. Each
 * change is reported to PwdChangeListener, and pwdList is saved and restored through SavedState.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.StyleResources;

/**
 * The layout takes focus and opens the soft keyboard on click, and treats its child at index
 * currentIndex as the active box.
 */
public class PassWordLayout extends LinearLayout {

    //密码输入有字符状态信箱的颜色
    private int inputStateColor;
    //密码输入无字符状态信箱的颜色
    private int noInputColor;
    //默认光标的颜色
    private int remindLineColor;
    //当前输入状态字符的颜色
    private int inputStateTextColor;

    /**
     * Controls whether the active box shows its remind line when the row gains focus.
     */
    private boolean showRemindLine;
    private int boxDrawType;
    private int boxMargin = 0;
    private int boxWidth = 0;
    private int boxHeight = 0;
    private int showPassType;
    private int drawTxtSize;
    private int drawBoxLineSize;
    /**
     * Sets both how many boxes addBoxes creates and how many digits addPassChar accepts.
     */
    private int maxLength = 6;

    /**
     * Index of the box after the last entered digit, moved in step with pwdList by setNextInput
     * and moveCursorBack and reset by clearPass and restore; it reaches maxLength when the field
     * is full, and getChildAt then returns null.
     */
    private int currentIndex = 0;
    private PwdChangeListener changeListener;

    public interface PwdChangeListener {

        /**
         * 输入密码中被调用
         *
         * @param pwd
         */
        void onChanged(String pwd);

        /**
         * 输入完成后被调用
         *
         * @param pwd
         */
        void onCompleted(String pwd);

        /**
         * 清空密码被调用
         */
        void onCleared();
    }

    public void setPwdChangeListener(PwdChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public PassWordLayout(Context context) {
        this(context, null);
    }

    public PassWordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassWordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Holds the entered digits as one-character strings, in order.
     */
    private List<String> pwdList;
    private Context context;

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // Values are read by position in the styleable array (0 to 12), so the order of that array
        // must match these indices.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleResources.Styleable.PassWordLayoutStyle);
        // The four colours are kept as resource ids, not resolved colour values, and are handed to
        // each box as they are.
        inputStateColor = a.getResourceId(0, R.color.gray);
        noInputColor = a.getResourceId(1, R.color.gray);
        remindLineColor = a.getResourceId(2, R.color.gray_border_cccccc);
        inputStateTextColor = a.getResourceId(3, R.color.black_33);
        boxDrawType = a.getInt(11, 0);
        // The fallback values are raw pixels, because getDimensionPixelOffset returns the default
        // unchanged.
        boxMargin = a.getDimensionPixelOffset(4, 4);
        maxLength = a.getInt(12, 6);
        boxWidth = a.getDimensionPixelOffset(5, 40);
        boxHeight = a.getDimensionPixelOffset(6, 40);
        showPassType = a.getInt(10, 0);
        drawTxtSize = a.getDimensionPixelOffset(7, 18);
        drawBoxLineSize = a.getDimensionPixelOffset(8, 4);
        showRemindLine = a.getBoolean(9, true);
        //释放掉上面获得到的类数组
        a.recycle();
        pwdList = new ArrayList<>();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // A click makes the row focusable in touch mode and requests focus before asking for the
        // keyboard, because showSoftInput only acts on the view that has focus.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }

            void showKeyboard(View view) {
                PassWordLayout.this.setFocusable(true);
                PassWordLayout.this.setFocusableInTouchMode(true);
                PassWordLayout.this.requestFocus();

                ((InputMethodManager) PassWordLayout.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(PassWordLayout.this, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        setOnKeyListener((new KeyHandler()));
        // Gaining focus restores the remind line on the active box; losing focus hides it and
        // unfills that box.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    updateCurrentBox();
                } else {
                    // getChildAt returns null when all boxes are filled (currentIndex equals
                    // maxLength), so the null check covers a full field.
                    PassWordView passWordView = (PassWordView) getChildAt(currentIndex);
                    if (passWordView != null) {
                        passWordView.setmIsShowRemindLine(false);
                        passWordView.setFilled(false);
                    }
                }
            }
        });
    }

    /**
     * 获取焦点后重新更新样式
     */
    public void updateCurrentBox() {
        PassWordView passWordView = (PassWordView) getChildAt(currentIndex);
        if (passWordView != null) {
            passWordView.setmIsShowRemindLine(showRemindLine);
            passWordView.refresh();
        }
    }

    private void addBoxes(Context context) {

        for (int i = 0; i < maxLength; i++) {
            PassWordView passWordView = new PassWordView(context);
            LayoutParams lp = new LinearLayout.LayoutParams(boxWidth, boxHeight);
            // Only boxes after the first get a left margin, so total width is maxLength*boxWidth +
            // (maxLength-1)*boxMargin.
            if (i > 0) {
                lp.leftMargin = boxMargin;
            }
            passWordView.setInputStateColor(inputStateColor);
            passWordView.setNoinputColor(noInputColor);
            passWordView.setInputStateTextColor(inputStateTextColor);
            passWordView.setRemindLineColor(remindLineColor);
            passWordView.setmBoxDrawType(boxDrawType);
            passWordView.setmShowPassType(showPassType);
            passWordView.setmDrawTxtSize(drawTxtSize);
            passWordView.setmDrawBoxLineSize(drawBoxLineSize);
            passWordView.setmIsShowRemindLine(showRemindLine);
            addView(passWordView, lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Boxes are created only while there are no children, so this runs once, after the first
        // measure has given a real width.
        if (getChildCount() == 0) {
            if (maxLength * boxWidth + (maxLength - 1) * boxMargin > getMeasuredWidth()) {
                // For example, 6 boxes of 40 with margin 4 need 260; if the measured width is 200,
                // each box becomes (200-20)/6 = 30 wide and 30 tall.
                boxWidth = (getMeasuredWidth() - (maxLength - 1) * boxMargin) / maxLength;
                boxHeight = boxWidth;
            }
            addBoxes(getContext());
        }
    }

    class KeyHandler implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {


            // Only key-down events without Shift are handled; digits and delete change the PIN,
            // and any other key hides the keyboard but is still consumed.
            if (event.getAction() == 0 && !event.isShiftPressed()) {

                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    // KEYCODE_0 to KEYCODE_9 are consecutive, so subtracting KEYCODE_0 gives the
                    // digit, e.g. KEYCODE_7 gives "7".
                    addPassChar("" + (keyCode - KeyEvent.KEYCODE_0));
                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    deleteLastChar();
                    return true;
                }

                ((InputMethodManager) PassWordLayout.this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(PassWordLayout.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        }
    }

    private class PassInputConnection extends BaseInputConnection {

        public PassInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {

            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int leftLength, int rightLength) {

            // 单个字符的删除转换为删除按键事件
            boolean dealed = false;
            // A one-character backspace from the soft keyboard is sent as a DEL down and up pair,
            // so it reaches KeyHandler like a hardware delete; the up event is sent only if the
            // down was handled.
            if (leftLength == 1 && rightLength == 0) {
                dealed = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                if (dealed) {
                    dealed = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
            } else {
                dealed = super.deleteSurroundingText(leftLength, rightLength);
            }
            return dealed;

        }
    }

    /**
     * 添加一个字符
     *
     * @param charStr
     */
    public void addPassChar(String charStr) {
        // A digit beyond maxLength is dropped, but the listener still runs below.
        if (pwdList != null && pwdList.size() < maxLength) {
            pwdList.add("" + charStr);
            setNextInput(charStr);
        }

        // onCompleted fires when the list reaches maxLength, e.g. on the sixth digit of a six-box
        // field, and again for each extra digit once the field is full.
        if (changeListener != null) {
            if (pwdList.size() < maxLength) {
                changeListener.onChanged(getPassString());
            } else {
                changeListener.onCompleted(getPassString());
            }
        }
    }

    /**
     * 删除最后一个字符
     */
    public void deleteLastChar() {
        // Deleting from an empty field changes nothing, but the listener still gets onCleared.
        if (pwdList != null && pwdList.size() > 0) {
            pwdList.remove(pwdList.size() - 1);
            moveCursorBack();
        }

        if (changeListener != null) {
            if (pwdList.size() > 0) {
                changeListener.onChanged(getPassString());
            } else {
                changeListener.onCleared();
            }
        }
    }

    /**
     * 清空密码
     */
    public void clearPass() {
        if (pwdList != null) {
            PassWordView passWordView;
            // The loop starts at pwdList.size(), so the cursor box after the last digit is also
            // cleared; index 0 only has its text reset and is refreshed.
            for (int i = pwdList.size(); i >= 0; i--) {
                if (i > 0) {//输入框
                    setBoxText(i, false, "");
                } else if (i == 0) {
                    passWordView = (PassWordView) getChildAt(i);
                    if (passWordView != null) {
                        passWordView.setmPassText("");
                        passWordView.refresh();
                    }
                }
            }
            pwdList.clear();
            // currentIndex is reset together with the list so the next digit goes into the first
            // box again.
            currentIndex = 0;
        }

        if (changeListener != null) {
            changeListener.onCleared();
        }
    }

    /**
     * 返回密码字符串
     *
     * @return
     */
    public String getPassString() {

        StringBuffer stringBuffer = new StringBuffer();

        // Joins the digits in entry order; an empty list gives "".
        for (String str : pwdList) {

            stringBuffer.append(str);
        }

        return stringBuffer.toString();
    }

    private void setNextInput(String charStr) {

        // Fills the active box, then advances currentIndex and refreshes the box that is now
        // active.
        if (currentIndex < maxLength) {

            setBoxText(currentIndex, true, charStr);
            currentIndex++;
            PassWordView passWordView = (PassWordView) getChildAt(currentIndex);
            if (passWordView != null) {
                passWordView.setmPassText("" + charStr);
                passWordView.refresh();
            }
        }
    }

    private void moveCursorBack() {
        // At index 0 there is nothing to step back over, so the first box is only emptied and
        // refreshed.
        if (currentIndex > 0) {
            setBoxText(currentIndex, false, "");
            currentIndex--;
            PassWordView passWordView = (PassWordView) getChildAt(currentIndex);
            if (passWordView != null) {
                passWordView.setmPassText("");
                passWordView.refresh();
            }
        } else if (currentIndex == 0) {
            PassWordView passWordView = (PassWordView) getChildAt(currentIndex);
            if (passWordView != null) {
                passWordView.setmPassText("");
                passWordView.refresh();
            }
        }
    }

    /**
     * 设置对于位置的文本是否填充
     *
     * @param position 密码的位置
     * @param isFill
     * @param charStr  输入内容
     */
    public void setBoxText(int position, boolean isFill, String charStr) {

        // Negative positions are ignored, and a position past the last child gives a null view and
        // is skipped.
        if (position >= 0) {

            PassWordView passWordView = (PassWordView) getChildAt(position);
            if (passWordView != null) {
                passWordView.setmPassText(charStr);
                passWordView.setFilled(isFill);
            }
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks the input method for a numeric keyboard.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = 268435456;
        // fullEditor is false, so the connection does not act as a full text editor.
        return new PassInputConnection(this, false);
    }

    /**
     * Carries the entered digits across configuration changes alongside the layout's base state.
     */
    public static class SavedState extends BaseSavedState {
        public List<String> pwdList;

        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public PassWordLayout.SavedState createFromParcel(Parcel in) {
                return new PassWordLayout.SavedState(in);
            }

            public PassWordLayout.SavedState[] newArray(int size) {
                return new PassWordLayout.SavedState[size];
            }
        };

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeStringList(this.pwdList);
        }

        public SavedState(Parcelable superState) {
            super(superState);

        }

        /**
         * Reads the list in the same place writeToParcel wrote it, after the base state.
         */
        private SavedState(Parcel in) {
            super(in);
            this.pwdList = new ArrayList<>();
            in.readStringList(this.pwdList);
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // State that is not a SavedState is passed straight to the base class.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState saveState = (SavedState) state;
            super.onRestoreInstanceState(saveState.getSuperState());
            pwdList = saveState.pwdList;
            // currentIndex is set from the restored list so the next digit goes after the restored
            // ones.
            currentIndex = pwdList.size();
            if (!pwdList.isEmpty()) {
                PassWordView passWordView;
                int i = 0;
                while (i < getChildCount()) {
                    passWordView = (PassWordView) getChildAt(i);
                    // Boxes 0 to size-1 get their digits back and are marked filled; the first box
                    // after them is unfilled with no remind line, and the loop then stops. The
                    // loop only covers boxes that already exist.
                    if (i > pwdList.size() - 1) {
                        if (passWordView != null) {
                            passWordView.setmIsShowRemindLine(false);
                            passWordView.setFilled(false);
                        }
                        break;
                    }
                    if (passWordView != null) {
                        passWordView.setmPassText(pwdList.get(i));
                        passWordView.setFilled(true);
                    }
                    i++;
                }
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The base state must be wrapped, since onRestoreInstanceState hands getSuperState back to
        // the base class.
        Parcelable superState = super.onSaveInstanceState();
        PassWordLayout.SavedState ss = new PassWordLayout.SavedState(superState);
        ss.pwdList = this.pwdList;
        return ss;
    }

}
