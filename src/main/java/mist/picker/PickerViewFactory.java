package mist.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.node.picker.PickerView;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.ViewNode;

/**
 * Supplies PickerView views for picker nodes; INSTANCE is shared.
 */
public class PickerViewFactory extends DisplayNodeRenderer {
    
    public static PickerViewFactory INSTANCE = new PickerViewFactory();
    
    @Override
    public Object getViewClass(ViewNode flexNode) {
        return PickerView.class;
    }
    
    
    @Override
    public View createDefaultView(Context context, ViewNode flexNode) {
        return new PickerView(context);
    }
    
    
    @Override
    public View obtainView(Context context, ViewNode flexNode, ViewGroup parent, View convertView) {
        // The cast fails if the returned view is not a PickerView.
        return (PickerView) super.obtainView(context, flexNode, parent, convertView);
    }
}
