/*
 * EditText that turns the soft keyboard's one-character backward delete into DEL key events. Its
 * wrapped InputConnection routes each DEL key-down to a registered DelKeyListener. With a listener
 * set, that key-down is consumed and the default handling is skipped. Without one, everything
 * passes through unchanged.
 */
package me.ele.shopcenter.account.activity.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the framework's connection as mutable so every keyboard call goes through the
        // overrides below.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private DelKeyListener delKeyListener;

    public void setDelKeyEventListener(DelKeyListener keyEventListener) {
        delKeyListener = keyEventListener;
    }

    public interface DelKeyListener {
        void onDelKeyPressed();
    }

    /**
     * 修复edittext无法监听到‘删除’事件
     */
    public class DelKeyInputConnection extends InputConnectionWrapper {

        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only the exact case of one character before and none after is converted. Deletes
            // such as (2, 0) or (0, 1) go to the normal path.
            if (beforeLength == 1 && afterLength == 0) {
                // Down is sent before up, and the up event is sent only if the down event returned
                // true.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    // With a listener, a DEL key-down returns true here and never reaches super,
                    // so the listener takes the place of the normal delete.
                    if (null != delKeyListener) {
                        delKeyListener.onDelKeyPressed();
                        return true;
                    }
                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
