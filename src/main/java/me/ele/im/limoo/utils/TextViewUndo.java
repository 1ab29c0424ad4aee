package me.ele.im.limoo.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 输入框的撤销：记下每次改动前的文字，undo 回到上一次
 */
public class TextViewUndo {
    private static final int MAX_STEPS = 50;

    private final TextView textView;
    private final Deque<CharSequence> history = new ArrayDeque<>();
    private boolean undoing;

    public TextViewUndo(TextView textView) {
        this.textView = textView;
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!undoing) {
                    history.push(s.toString());
                    if (history.size() > MAX_STEPS) {
                        history.removeLast();
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Restores the text as it was before the last change; nothing when there is none. */
    public void undo() {
        if (history.isEmpty()) {
            return;
        }
        undoing = true;
        CharSequence previous = history.pop();
        textView.setText(previous);
        if (textView.getText() instanceof Editable) {
            android.text.Selection.setSelection((Editable) textView.getText(), previous.length());
        }
        undoing = false;
    }
}
