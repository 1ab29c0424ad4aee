/*
 * Routes style keys of a view node to the wrapped display node's parsers. When applied to a view,
 * it also lets the display node set up its lifecycle on that same view. The node passed in must be
 * a MistNode, whose display node is captured once at construction.
 */
package app.mist.view;

import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.dynamic.mistx.Const;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

public class ComponentNodeView extends DisplayNode2 {
    DisplayNode displayNode;

    public ComponentNodeView(ViewNode viewNode) {
        super(viewNode);
        displayNode = ((MistNode) viewNode).getDisplayNode2();
    }

    @Override
    protected boolean isNodeProperty(String key, Const.Type type, Object value) {

        // The base check always runs, but its answer is used only when no parser below claims the
        // key.
        boolean result = super.isNodeProperty(key, type, value);

        // Resolver parsers take precedence, so a key handled here never reaches the display node's
        // own parser.
        ParserResolver resolver = displayNode.getResolver();
        if (resolver != null) {
            StyleParser parser = resolver.getParser(key);
            if (parser != null) {
                parser.parse(key, value, displayNode);
                return true;
            }
        }

        StyleParser parser = displayNode.getParser(key);
        if (parser != null) {
            parser.parse(key, value, displayNode);
            return true;
        }

        return result;
    }

    @Override
    public void applyTo(View view, ViewGroup container) {
        super.applyTo(view, container);
        displayNode.getViewWithLifecycle(view.getContext(), container, view);
    }
}
