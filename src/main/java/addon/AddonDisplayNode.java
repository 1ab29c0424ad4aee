package addon;

import android.content.Context;
import android.view.View;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.util.LogUtil;

/**
 * The display node of an addon node type: view creation, unknown attributes and view binding go
 * to the addon instance.
 */
public class AddonDisplayNode extends DisplayNode {
    private final AddonNode addon;

    public AddonDisplayNode(MistContext context, Class<? extends AddonNode> addonClass) {
        super(context);
        AddonNode created;
        try {
            created = addonClass.newInstance();
        } catch (Exception e) {
            LogUtil.error("error occur while create addon node " + addonClass, e);
            created = new DefaultAddonNode();
        }
        this.addon = created;
    }

    public AddonNode getAddonNode() {
        return addon;
    }

    @Override
    public Object getNodeType() {
        return addon.getClass();
    }

    @Override
    public void putValue(String key, Object value) {
        if (!addon.applyAttribute(key, value)) {
            super.putValue(key, value);
        }
    }

    @Override
    protected View createDefaultView(Context context) {
        View view = addon.createView(context);
        return view != null ? view : super.createDefaultView(context);
    }

    @Override
    public void onViewCreated(View view, boolean updateView) {
        super.onViewCreated(view, updateView);
        addon.bindView(view, this);
    }
}
