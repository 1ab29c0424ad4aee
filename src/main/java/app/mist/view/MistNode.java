/*
 * Wraps a display node in a view node so that layout, events and teardown reach it. The
 * constructor registers this node as the display node's event handler. It also stores the same
 * instance in the inherited displayNode field, so base and subclass code share one display node.
 */
package app.mist.view;

import android.graphics.RectF;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.dynamic.mistx.RenderNodeTable;

import app.action.context.NodeEvent;
import app.flex.node.ViewNode;
import app.render.RenderManager;

public class MistNode extends ViewNode {

    protected final DisplayNode displayNode2;

    public MistNode(RenderManager renderManager, int id, DisplayNode displayNode) {
        super(renderManager, id);
        this.displayNode2 = displayNode;
        this.displayNode2.setViewEventHandler(this);
        this.displayNode = this.displayNode2;
    }

    @Override
    public RectF getRectF(RectF rectf) {

        RectF value = super.getRectF(rectf);

        DisplayNode display = displayNode2;

        // 按 scale 换算的 x、y、宽、高，其余为固定值
        float matrixValue[] = new float[]{
                value.left / scale, value.top / scale, value.width() / scale, value.height() / scale, 0, 0, 0, 0, 1, 0, 0
        };

        // Each frame value is divided by scale before the reset; for example, a left edge of 30
        // with a scale of 3 is passed as 10. The returned rect itself stays unscaled.
        DisplayNode.resetLayoutFrame(display, matrixValue);

        return value;
    }

    @Override
    public void setEvents(RenderNodeTable events) {
        super.setEvents(events);
        // Each event name registered on the node is parsed with an empty template object against
        // the item's data context.
        for (String name : getEventNames()) {
            DisplayNode.EVENT_PARSER.parseEvent(name, new TemplateObject(), getDisplayNode2(), getNodeData().getMistItem().getDataContext());
        }
    }

    @Override
    public TemplateObject getEventDetail(String type) {

        MistContext mistContext = getNodeData();

        // The event is built on a snapshot of the data context, so its expressions see the values
        // at the moment the detail is requested.
        ExpressionContext expressionContext = mistContext.getMistItem().getDataContext().snapshot();

        NodeEvent event = NodeEvent.createBuilder(mistContext).
                withExpressionContext(expressionContext).withNode(displayNode2).withView(getView()).withData(new TemplateObject()).build(type);

        return displayNode2.getEventData(event);
    }

    @Override
    public void destroy() {
        // The display node is torn down before the base view node.
        displayNode2.destroy();
        super.destroy();
    }

    public DisplayNode getDisplayNode2() {
        return displayNode2;
    }

    @Override
    public Object getReuseKey() {
        // Reuse is keyed by node type, so views are reused only between nodes of the same type.
        return displayNode2.getNodeType();
    }
}
