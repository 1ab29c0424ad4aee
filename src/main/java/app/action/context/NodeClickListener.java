/*
 * Adapts Android click and long-click callbacks to a single dispatch method that receives the
 * event name, while holding the display node only weakly.
 */
package app.action.context;

import android.view.View;

import com.lorrezo.android.mist.flex.node.DisplayNode;

import java.lang.ref.WeakReference;

public class NodeClickListener implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The reference is weak so the listener never keeps the node alive. Once the node is
     * collected, clicks are ignored and long clicks report that they were not handled.
     */
    private final WeakReference<DisplayNode> nodeRef;

    public NodeClickListener(DisplayNode node) {
        this.nodeRef = new WeakReference<>(node);
    }

    @Override
    public void onClick(View v) {
        DisplayNode node = nodeRef.get();
        if (node == null) {
            return;
        }

        dispatch(node, v, "onClick");
    }

    @Override
    public boolean onLongClick(View v) {

        DisplayNode node = nodeRef.get();
        if (node == null) {
            return false;
        }

        return dispatch(node, v, "onLongClick");
    }

    // Returns whether the event was handled; nothing is handled by default.
    public boolean dispatch(DisplayNode node, View v, String eventName) {
        return false;
    }

}
