/*
 * A text view that acts as a button: it is clickable and long-clickable from construction and is
 * reported to accessibility services as a standard Button.
 */
package com.lorrezo.android.mist.flex.node.button;

import android.content.Context;
import android.widget.Button;

import com.lorrezo.android.mist.flex.node.text.MistTextView;

public class ButtonView extends MistTextView {
    public ButtonView(Context context) {
        super(context);
        setClickable(true);
        setLongClickable(true);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }
}
