package app.title;

import android.view.Gravity;

import com.lorrezo.dynamic.mistx.Const;

import app.flex.node.ViewNode;
import app.text.TextNode2;

/**
 * Data of a button node: a text node whose "title" and "title-color" set its text and color, with
 * the title centered both ways unless styles say otherwise.
 */
public class TitleAttrHandler extends TextNode2 {

    public TitleAttrHandler(ViewNode viewNode) {
        super(viewNode);
        this.textAlignment = Gravity.CENTER_HORIZONTAL;
        this.verticalAlignment = Gravity.CENTER_VERTICAL;
    }

    @Override
    protected boolean isNodeProperty(String name, Const.Type type, Object value) {
        if ("title".equals(name)) {
            applyText(type, value);
            return true;
        } else if ("title-color".equals(name)) {
            applyColor(type, value);
            return true;
        }
        return super.isNodeProperty(name, type, value);
    }
}
