package app.flex.node;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.render.RenderManager;

/**
 * The view an item rendered by the native core is shown in: it holds the root node's view as its
 * first child and knows the render tree it is bound to.
 */
public class RenderHostView extends FrameLayout {

    private RenderManager render;
    private View content;

    public RenderHostView(Context context) {
        super(context);
    }

    public void bindRender(RenderManager render) {
        this.render = render;
    }

    public boolean isBoundTo(RenderManager render) {
        return this.render == render;
    }

    public View getContent() {
        return content;
    }

    /**
     * The new content replaces the old one as first child.
     */
    public void setContent(View view) {
        if (content == view) {
            return;
        }
        if (content != null && content.getParent() == this) {
            removeView(content);
        }
        content = view;
        if (view != null) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0);
        }
    }
}
