package mist.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.node.picker.b_2;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.ViewNode;

/**
 * Supplies b_2 views for picker nodes; INSTANCE is shared.
 */
public class PickerViewFactory extends DisplayNodeRenderer {
    
    public static PickerViewFactory INSTANCE = new PickerViewFactory();
    
    @Override
    public Object getViewClass(ViewNode flexNode) {
        return b_2.class;
    }
    
    
    @Override
    public View createDefaultView(Context context, ViewNode flexNode) {
        return new b_2(context);
    }
    
    
    @Override
    public View obtainView(Context context, ViewNode flexNode, ViewGroup parent, View convertView) {
        // The cast fails if the returned view is not a b_2.
        return (b_2) super.obtainView(context, flexNode, parent, convertView);
    }
}
