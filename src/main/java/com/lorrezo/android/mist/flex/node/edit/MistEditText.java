/*
 * An editable text view for the flex node tree that paints a border through a BorderRenderer, can
 * draw a character counter in its bottom-right corner, and keeps a remembered cursor position
 * across calls that reset the selection. onSelectionChanged records each selection into selStart,
 * selEnd and cursorPosition. The cursor helpers read cursorPosition before a call that may move
 * the selection and put the caret back afterwards. When a truncation mode is set, losing focus
 * strips the key listener and ellipsizes the text, and regaining focus reverses both and opens the
 * soft keyboard.
 */
package com.lorrezo.android.mist.flex.node.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.TransformationMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.mist.border.BorderRenderer;
import app.mist.border.BorderTarget;

import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.flex.node.MountedNodeHolder;
import com.lorrezo.android.mist.flex.border.BorderStyle;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.api.TreeNodeHolder;
import com.lorrezo.android.mist.util.FlexParseUtil;

import java.lang.ref.WeakReference;

public class MistEditText extends EditText implements BorderTarget, TreeNodeHolder, MountedNodeHolder {

    private static final String TAG = MistEditText.class.getSimpleName();
    /**
     * Counter metrics scale with screen density: at density 2 the text is 28 px, the margin 10 px
     * and the stroke 2 px, and ceil keeps the stroke at least 1 px for any positive density.
     */
    private static final int COUNT_TEXT_SIZE = (int) ((14 * FlexParseUtil.getDensity()));
    private static final int COUNT_MARGIN = (int) ((5 * FlexParseUtil.getDensity()));
    private static final int COUNT_STROKE_WIDTH = (int) Math.ceil(FlexParseUtil.getDensity());


    /**
     * Integer.MIN_VALUE marks a position not yet reported by onSelectionChanged; restoreCursor
     * skips that value.
     */
    private int selStart = Integer.MIN_VALUE;
    private int selEnd = Integer.MIN_VALUE;
    private int cursorPosition = Integer.MIN_VALUE;
    private int leftOffset = Integer.MIN_VALUE;
    private int topOffset = Integer.MIN_VALUE;
    private int rightOffset = Integer.MIN_VALUE;
    /**
     * Zero or below means no limit, because updateText truncates and the counter appends "/max"
     * only when it is positive.
     */
    private int maxLength;
    /**
     * Written only through setStoredText; updateText compares against it, and updateCursor and
     * updateSelection check positions against its length rather than the live getText().
     */
    private String text;
    private boolean showCount = false;
    protected Paint countPaint;
    private Rect clipRect = new Rect();
    private StringBuilder countBuilder = new StringBuilder();

    private String tag;

    private WeakReference<? extends MistNode> mountedTreeNode;

    private TextWatcher textWatcher;

    // true while the text is being set programmatically
    boolean updatingText = false;

    private TextUtils.TruncateAt truncateAt = null;
    /**
     * Holds the editing listener while the view is unfocused, so that focus can hand it back.
     */
    private KeyListener keyListener = null;

    private BorderRenderer canvasHelper;

    public MistEditText(Context context) {
        super(context);
        this.canvasHelper = new BorderRenderer();
        //unset the Android-inner background
        this.setBackground(null);
    }

    // debug logging is a no-op
    private static void logDebug(String message) {
    }

    @Override
    public void setBorder(int[] borderWidth, int[] borderColor, boolean roundRectEnable, BorderStyle borderStyle, boolean innerBorderEnable) {
        canvasHelper.setBorder(borderWidth, borderColor, roundRectEnable, borderStyle, innerBorderEnable);
    }

    @Override
    public void setRoundedRadius(float[] roundedRadius) {
        this.canvasHelper.setRoundedRadius(roundedRadius);
    }

    /**
     * Removes only the watcher registered through setTextWatcher; listeners added by other means
     * stay attached.
     */
    public void clearTextWatcher() {
        if (this.textWatcher != null) {
            removeTextChangedListener(textWatcher);
            this.textWatcher = null;
        }
    }

    private void setEllipsizeDisplay(boolean hasFocus) {
        if (hasFocus) {
            setEllipsize(null);
            setKeyListener(this.keyListener);
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, 0);
        } else {
            // Only a non-null listener is saved, so a second unfocused call doesn't overwrite the
            // saved one with the null set just below.
            if (getKeyListener() != null) {
                this.keyListener = getKeyListener();
            }
            setKeyListener(null);
            setEllipsize(this.truncateAt);
        }
    }

    /**
     * Applies the mode at once for the current focus state; passing null only stops later focus
     * changes from switching modes and leaves the current listener and ellipsize as they are.
     */
    public void setTruncateAtInNonEditMode(TextUtils.TruncateAt truncateAt) {
        this.truncateAt = truncateAt;
        if (truncateAt != null) {
            setEllipsizeDisplay(isFocused());
        }
    }

    /**
     * 保存节点，这里使用弱引用，防止内存泄漏
     */
    @Override
    public void setMountedTreeNode(MistNode node) {
        if (node == null) {
            this.mountedTreeNode = null;
        } else {
            this.mountedTreeNode = new WeakReference<>(node);
        }
    }

    @Override
    public <T extends MistNode> T getMountedTreeNode(Class<T> clazz) {
        // Gives null when nothing is mounted, the referent was collected, or it isn't of the
        // requested class; setMountedNode writes this same field.
        if (mountedTreeNode != null && clazz.isInstance(mountedTreeNode.get())) {
            return clazz.cast(mountedTreeNode.get());
        }
        return null;
    }

    public int getLeftOffset() {
        return leftOffset;
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    public int getRightOffset() {
        return rightOffset;
    }

    public void setRightOffset(int rightOffset) {
        this.rightOffset = rightOffset;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void setMountedNode(DisplayNode mountedNode) {
        if (mountedNode == null) {
            this.mountedTreeNode = null;
        } else {
            this.mountedTreeNode = new WeakReference<>(mountedNode);
        }
    }

    @Override
    public DisplayNode getMountedNode() {
        if (mountedTreeNode != null && mountedTreeNode.get() instanceof DisplayNode) {
            return (DisplayNode) mountedTreeNode.get();
        }
        return null;
    }

    /**
     * cursorPosition is read before the super call because the call can reset the selection, and
     * onSelectionChanged would then overwrite it; setInputType and setSingleLine follow the same
     * pattern.
     */
    public void setTransformationMethodKeepCursor(TransformationMethod method) {
        int curPos;

        curPos = this.cursorPosition;
        super.setTransformationMethod(method);
        updateCursor(curPos);
    }

    /**
     * Collapsing the selection to 0 reports 0 through onSelectionChanged, so the old cursor is
     * kept and the shifted value written afterwards. With cursor 3 and count 2 the caret sits at 0
     * and cursorPosition is 5 until restoreCursor moves it.
     */
    public void addSelectionOffset(int count) {
        int curPos;

        curPos = this.cursorPosition;
        setSelection(0);
        this.cursorPosition = curPos + count;
        logDebug("---resetSelectionAndSaveCursorPosition---------------------------------------------");
        logDebug("---count: " + count);
    }


    @Override
    public void setInputType(int type) {
        int curPos;

        curPos = this.cursorPosition;
        super.setInputType(type);
        updateCursor(curPos);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        int curPos;

        curPos = this.cursorPosition;
        super.setSingleLine(singleLine);
        updateCursor(curPos);
    }

    /**
     * Works on the live text: a recorded position 5 with 3 characters present is ignored.
     */
    public void restoreCursor() {
        if (cursorPosition != Integer.MIN_VALUE && getText() != null && getText().length() >= cursorPosition) {
            setSelection(cursorPosition);
        }
    }

    public String getTagString() {
        return this.tag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // clipToView returns a save count when it clipped, or null; restoring before drawBorder
        // keeps the border itself outside the clip.
        Integer clip = this.canvasHelper.clipToView(canvas, null);
        super.onDraw(canvas);
        if (clip != null) {
            canvas.restoreToCount(clip);
        }
        this.canvasHelper.drawBorder(canvas);

        if (showCount && countPaint != null) {
            // With Align.RIGHT the counter ends COUNT_MARGIN left of the clip's right edge, and
            // its baseline sits COUNT_MARGIN above the clip's bottom.
            canvas.getClipBounds(clipRect);

            int count = getText() == null ? 0 : getText().length();

            // The builder is reused across frames: 3 characters with maxLength 20 give "3/20", and
            // with no limit just "3".
            countBuilder.setLength(0);
            countBuilder.append(count);

            if (maxLength > 0) {
                countBuilder.append("/").append(maxLength);
            }

            String countStr = countBuilder.toString();
            canvas.drawText(countStr, clipRect.right - COUNT_MARGIN, clipRect.bottom - COUNT_MARGIN, countPaint);
        }
    }

    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);

        if (this.truncateAt != null) {
            setEllipsizeDisplay(hasFocus);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // These recorded values are what the cursor helpers and updateCursor/updateSelection
        // compare against; the caret is taken as the selection start.
        this.selStart = selStart;
        this.selEnd = selEnd;
        this.cursorPosition = selStart;

        logDebug("---value---onSelectionChanged------------------------------------------------------");
        logDebug("---value---selStart: " + selStart);
        logDebug("---value---selEnd: " + selEnd);
    }

    public void setMaxLength(int length) {
        maxLength = length;

        logDebug("---setMaxLength--------------------------------------------------------------------");
        logDebug("---maxLength: " + maxLength);
    }

    /**
     * Pushes outside text into the view, cut to maxLength, and then places the caret: at the end
     * while the user is inputting, otherwise back where it was before the update.
     */
    public void updateText(String text, boolean isInputing) {
        logDebug("---value---updateText--------------------------------------------------------------");
        logDebug("---value---text---" + text);
        // Saved first because setText can change the selection, and onSelectionChanged would
        // overwrite cursorPosition.
        int oldCursorPosition = this.cursorPosition;

        if (text.equals(this.text)) {
            text = this.text;
        } else if (maxLength > 0 && text.length() > maxLength) {
            // For example, maxLength 5 turns "abcdefg" into "abcde", and with isInputing the caret
            // then goes to 5.
            text = text.substring(0, maxLength);
        }

        // setText runs only when the result differs from the stored text; this.text itself isn't
        // updated here and must be set through setStoredText.
        if (!text.equals(this.text)) {
            updatingText = true;
            setText(text);
            updatingText = false;
        }
        if (isInputing) {
            this.cursorPosition = text.length();
        } else {
            this.cursorPosition = oldCursorPosition;
        }
        restoreCursor();
    }

    public String getStoredText() {
        return this.text;
    }

    public void setStoredText(String text) {
        this.text = text;
    }

    public void setTagString(String tag) {
        this.tag = tag;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Keeps at most one watcher registered through this method by removing the previous one
        // first.
        clearTextWatcher();
        this.textWatcher = textWatcher;
        super.addTextChangedListener(textWatcher);
    }

    public void setShowCount(boolean showCount) {
        // The paint is built once on first enable and kept when the counter is turned off, so
        // turning it off only stops drawing.
        if (showCount) {
            this.showCount = true;
            if (countPaint == null) {
                countPaint = new Paint();
                countPaint.setAntiAlias(true);
                countPaint.setTextSize(COUNT_TEXT_SIZE);
                countPaint.setColor(0xFFB2B2B2);
                countPaint.setStrokeWidth(COUNT_STROKE_WIDTH);
                countPaint.setTextAlign(Paint.Align.RIGHT);
            }
        }
        this.showCount = showCount;
    }

    /**
     * 移动光标到指定位置，光标未变化或超出文案长度时不处理。
     */
    public void updateCursor(int cursor) {
        logDebug("---value---updateCursor--------------------------------------------------------------");
        logDebug("---value---cursor---" + cursor);

        // A collapsed caret is already at this position, so there is nothing to move.
        if (cursor == this.selStart && this.selStart == this.selEnd) {
            return;
        }

        // Bounds come from the stored text; with none stored the caret never moves.
        if (this.text == null) {
            return;
        }

        if (cursor > this.text.length()) {
            return;
        }

        setSelection(cursor);
    }

    /**
     * 直接选中一段文案。
     */
    public void updateSelection(int selStart, int selEnd) {
        logDebug("---value---updateSelection---------------------------------------------------------");
        logDebug("---value---selStart---" + selStart);
        logDebug("---value---selEnd---" + selEnd);

        // Skips only when both ends equal the recorded selection; a change in either end
        // re-applies the whole range.
        boolean shouldUpdateStart = selStart != this.selStart;
        boolean shouldUpdateEnd = selEnd != this.selEnd;

        if (!shouldUpdateStart && !shouldUpdateEnd) {
            return;
        }

        if (this.text == null) {
            return;
        }

        int textLength = this.text.length();
        // Either end past the stored text's length aborts, for example a range 2 to 8 on a
        // 5-character text.
        if (selStart > textLength || selEnd > textLength) {
            return;
        }

        setSelection(selStart, selEnd);
    }

}
