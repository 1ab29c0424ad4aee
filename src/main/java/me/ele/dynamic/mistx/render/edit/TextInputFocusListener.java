/*
 * Reacts to focus changes on a text input. When focus is gained, it posts a FocusRefreshTask that
 * reads this listener's view, properties and renderer. Every change, gain or loss, is forwarded to
 * the context's item and then fired as an "on-focus" or "on-blur" node event through the renderer.
 */
package me.ele.dynamic.mistx.render.edit;

import android.view.View;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.edit.MistEditText;
import com.lorrezo.android.mist.util.LogUtil;

import app.flex.node.ViewNode;

public class TextInputFocusListener implements View.OnFocusChangeListener {

    final MistEditText editText;
    final TextInputProperties properties;
    final MistContext mistContext;
    final ViewNode node;
    final TextInputRenderer renderer;

    TextInputFocusListener(TextInputRenderer renderer, final MistEditText editText, TextInputProperties properties, MistContext mistContext, final ViewNode node) {
        this.renderer = renderer;
        this.editText = editText;
        this.properties = properties;
        this.mistContext = mistContext;
        this.node = node;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtil.debug("Mist.Event." + (hasFocus ? "onFocus" : "onBlur"));
        if (hasFocus) {
            // The refresh is posted to the view instead of run inline, so the pending selection
            // and cursor are applied in a later pass on the view's thread.
            editText.post(new FocusRefreshTask(this));
        }
        mistContext.mistItem.onFocusChange(v, hasFocus);
        String eventName = hasFocus ? "on-focus" : "on-blur";
        // v is cast to the edit text view, and the event's value is taken from that view's stored
        // text.
        renderer.dispatchEvent(node, eventName, (MistEditText) v, null);
    }
}
