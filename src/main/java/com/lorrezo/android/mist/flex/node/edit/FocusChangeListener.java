/*
 * Relays focus changes of one bound field to its node. On gaining focus it posts a FocusRunnable,
 * so pending selection and cursor are applied after the change; every change also goes to the
 * context's mistItem and fires a focus or blur event, hyphen-named outside AppX mode.
 */
package com.lorrezo.android.mist.flex.node.edit;

import android.view.View;

import com.lorrezo.android.mist.util.LogUtil;

class FocusChangeListener implements View.OnFocusChangeListener {
    final DisplayTextInputNode node;
    final MistEditText editText;

    FocusChangeListener(final DisplayTextInputNode node, final MistEditText editText) {
        this.node = node;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtil.debug("Mist." + "Event." + (hasFocus ? "onFocus" : "onBlur"));
        if (hasFocus) {
            editText.post(new FocusRunnable(this));
        }
        node.getMistContext().mistItem.onFocusChange(v, hasFocus);

        if (node.getMistContext().isAppXEnabled()) {
            node.triggerEvent(editText, hasFocus ? "onFocus" : "onBlur", null);
        } else {
            node.triggerEvent(editText, hasFocus ? "on-focus" : "on-blur", null);
        }
    }
}
