/*
 * Bridges NodeEvent callbacks to the environment's template action listener. The node and view are
 * held weakly. Each callback first checks that the node and its MistContext still exist; if not,
 * it logs a warning and stops. Otherwise it forwards to env.templateActionListener, passing the
 * template model's extras when a MistItem exists. Every action is forwarded to onClick, while only
 * "on-tap" events reach onEvent.
 */
package app.action.context;

import android.view.View;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

public class NodeEventListenerAdapter implements NodeEvent.NodeEventCallback {

    private final WeakReference<DisplayNode> nodeRef;
    private final WeakReference<View> viewRef;

    public NodeEventListenerAdapter(DisplayNode node, View view) {
        this.nodeRef = new WeakReference<>(node);
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onAction(Object sender, String type, Map params) {
        // params is the map built by NodeEvent: either the resolved Map params or a single entry
        // keyed by the action name.
        DisplayNode node = nodeRef.get();
        if (node == null || node.getMistContext() == null) {
            LogUtil.warn("NodeEventInvocationCallback.onInvoke >> ref is missing. "
              + "node=" + node
              + " mistCtx=" + (node != null ? node.getMistContext() : "null"));
            return;
        }
        MistContext mistContext = node.getMistContext();
        Env env = mistContext.env;
        // Without an env or a listener, the action is dropped silently.
        if (env != null && env.templateActionListener != null) {
            MistItem mistItem = mistContext.mistItem;
            // extras is null when the context has no MistItem.
            Map extras = mistItem != null ? mistItem.getTemplateModel().getExtras() : null;
            // viewRef.get() returns null once the view has been collected.
            env.templateActionListener.onClick(ViewDelegate.wrap(viewRef.get()),
              params, extras);
        }
    }

    @Override
    public void onEvent(Object sender, String type) {
        DisplayNode node = nodeRef.get();
        if (node == null || node.getMistContext() == null) {
            LogUtil.warn("NodeEventInvocationCallback.onEvent >> ref is missing. "
              + "node=" + node
              + " mistCtx=" + (node != null ? node.getMistContext() : "null"));
            return;
        }


        MistContext mistContext = node.getMistContext();
        // Any other event type is ignored here.
        if ("on-tap".equals(type)) {
            Env env = mistContext.env;
            if (env != null && env.templateActionListener != null) {
                MistItem mistItem = mistContext.mistItem;
                Map extras = mistItem != null ? mistItem.getTemplateModel().getExtras() : null;
                env.templateActionListener
                  .onEvent(mistContext, viewRef.get(), type, node, extras);
            }
        }
    }
}
