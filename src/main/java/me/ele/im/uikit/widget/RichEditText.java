/*
 * An EditText that deletes a span marked by a start flag and an end flag as one unit.
 * setCustomDeleteFlag stores both flags. On each backspace press, onKeyDown checks whether the
 * character before the caret is the end flag. If it is, everything from the nearest earlier start
 * flag up to the caret is removed and the caret moves to where that start flag was. addText
 * appends text to the end of the current content.
 */
package me.ele.im.uikit.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

@SuppressLint("AppCompatCustomView")
public class RichEditText extends EditText {
    private static transient ISurgeon $surgeonFlag;

    private String deleteStartFlag;
    private String deleteEndFlag;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void addText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, text});
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The full string is rebuilt, so the text always goes at the end, wherever the caret is.
        setText(getText().toString() + text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, keyCode, event});
        }
        // Backspace right after an end flag removes the whole segment back to its start flag
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            int start = getSelectionStart();
            int end = getSelectionEnd();
            String text = getText().toString();
            // Only a plain caret after the first character qualifies; a selection, or a caret at
            // position 0, falls through to normal deletion.
            if (start > 0 && end == start && !TextUtils.isEmpty(text)) {
                int prePos = start - 1;
                String preChar = String.valueOf(text.charAt(prePos));
                // The end flag is compared against a single character, so only a one-character end
                // flag can match. setCustomDeleteFlag must be called before any backspace reaches
                // this line.
                if (!TextUtils.isEmpty(preChar) && deleteEndFlag.equals(preChar)) {
                    String preStr = text.substring(0, prePos);
                    // Searches only the text before the end flag for the closest start flag. E.g.
                    // with text "hi @bob ", start flag "@", end flag " " and the caret at 8: pos
                    // is 3, the result is "hi " and the caret moves to 3.
                    int pos = preStr.lastIndexOf(deleteStartFlag);
                    // If no start flag comes before it, the event goes to the default handler and
                    // a single character is deleted.
                    if (pos >= 0) {
                        text = text.substring(0, pos) + text.substring(start);
                        setText(text);
                        setSelection(pos);
                        // Returning true consumes the key so that the default one-character delete
                        // does not also run.
                        return true;
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setCustomDeleteFlag(String deleteStartFlag, String deleteEndFlag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, deleteStartFlag, deleteEndFlag});
            return;
        }
        this.deleteStartFlag = deleteStartFlag;
        this.deleteEndFlag = deleteEndFlag;
    }
}
