/*
 * Sizes a text input node for the flex layout. bind takes the node's TextInputProperties from the
 * bound ViewNode, so it must run before measure, which reads fontSize from them. The Paint is
 * created on the first measure and reused on later calls.
 */
package me.ele.dynamic.mistx.render.edit;

import android.graphics.Paint;

import app.flex.node.BaseNode;
import app.flex.node.ViewNode;

public class TextInputMeasurer extends BaseNode {

    private TextInputProperties properties;

    private Paint paint;

    @Override
    public void bind(ViewNode viewNode) {
        super.bind(viewNode);
        properties = (TextInputProperties) viewNode.getDataHolder();
    }


    @Override
    public float getBaseline(float width, float height) {
        // Always reports a baseline of 0, whatever width and height are passed in.
        return 0;
    }


    @Override
    public float[] measure(float width, float height) {


        if (null == paint) {
            paint = new Paint();
        }
        paint.setTextSize(properties.fontSize / ViewNode.scale);

        // Width fits roughly nine characters of the current font size.
        float realWidth = (properties.fontSize + paint.getFontSpacing()) / ViewNode.scale * 9.0F;
        // Height is one line: fontSize plus the Paint's font spacing, divided by the scale. Width
        // uses the same term, so width is always exactly nine times height, and the width and
        // height passed in are ignored.
        float realHeight = (properties.fontSize + paint.getFontSpacing()) / ViewNode.scale;

        return new float[]{realWidth, realHeight};
    }
}
