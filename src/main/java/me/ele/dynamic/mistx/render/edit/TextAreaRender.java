/*
 * Sets up the edit text for a multi-line text-area node. It takes the edit text built by the
 * parent text-input renderer and then sets alignment and the character counter from the node's
 * DefaultTextInputProperties. It turns single-line mode off and leaves the IME-option and
 * input-type steps empty. Each method first checks the static surgeon hook for its own key; when
 * that key is supported, the method returns the dispatched result instead of running its body. The
 * view class key is "mist-textarea", and input events are reported under "on-change".
 */
package me.ele.dynamic.mistx.render.edit;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.node.edit.MistEditText;

import app.flex.node.ViewNode;

public class TextAreaRender extends TextInputRenderer {

    // hot-patch hook, set by the instrumentation by name
    private static transient ISurgeon $surgeonFlag;

    public static TextAreaRender INSTANCE = new TextAreaRender();

    @Override
    public View obtainView(Context context, ViewNode node, ViewGroup parent, View element) {
        // Reading the static hook into a local once means the support check and the dispatch use
        // the same handler, even if the field is reassigned between them.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this, context, node, parent, element});
        }
        MistEditText editText = (MistEditText) super.obtainView(context, node, parent, element);
        // The node's data holder must be a DefaultTextInputProperties; any other holder type makes
        // this cast throw ClassCastException.
        DefaultTextInputProperties properties = (DefaultTextInputProperties) node.getDataHolder();
        editText.setGravity(properties.alignment);
        // Only an exact Gravity.CENTER maps to centred text alignment. Any other value, such as
        // Gravity.START, uses TEXT_ALIGNMENT_GRAVITY, so the gravity set just above decides
        // placement.
        editText.setTextAlignment(properties.alignment == Gravity.CENTER ?
                View.TEXT_ALIGNMENT_CENTER : View.TEXT_ALIGNMENT_GRAVITY);
        editText.setShowCount(properties.showCount);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, v, actionId, event});
                }
                // Returning false leaves the editor action unconsumed, so the edit text's default
                // handling for the action still runs.
                return false;
            }
        });
        return editText;
    }

    @Override
    protected void applySingleLine(MistEditText editText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, editText});
            return;
        }
        //clear single-line mode
        editText.setSingleLine(false);
        // Setting the line count to Integer.MAX_VALUE keeps the field from being capped to a small
        // number of lines, so text can wrap across many rows.
        editText.setLines(Integer.MAX_VALUE);
    }

    @Override
    public Object getViewClass(ViewNode node) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return surgeon.surgeon$dispatch("1", new Object[]{this, node});
        }
        return "mist-textarea";
    }

    @Override
    protected void applyImeOptions(MistEditText editText, TextInputProperties properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, editText, properties});
        }
        // do nothing
    }

    @Override
    protected void applyInputType(MistEditText editText, TextInputProperties properties) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, editText, properties});
        }
        // do nothing
    }

    @Override
    protected String getInputEventName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "on-change";
    }

}
