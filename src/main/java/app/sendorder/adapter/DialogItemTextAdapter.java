/*
 * Fills a list row with a DialogItemModel's plain value text and marks the selected item by its
 * background color.
 */
package app.sendorder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.model.DialogItemModel;
import me.ele.shopcenter.base.utils.ViewCacheUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import adapter.BaseItemAdapter;

public class DialogItemTextAdapter extends BaseItemAdapter<DialogItemModel>
{

    public DialogItemTextAdapter(Context aContext)
    {
        super(aContext);
    }

    @Override
    protected int getLayoutId()
    {
        return LayoutIds.sor_item_two_listview_first;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent, DialogItemModel model)
    {
        TextView tv_dialog_text = ViewCacheUtils.findViewCached(convertView, ViewIds.item_two_listview_first_text);
        tv_dialog_text.setText(model.getValue());

        // The selected row turns white and every other row gray f5f5f5; setting a color in both
        // branches keeps a reused row from showing its earlier item's background.
        if(model.isSelected()){
            convertView.setBackgroundColor(ResourceUtils.getColor(ColorIds.white));
        }else{
            convertView.setBackgroundColor(ResourceUtils.getColor(ColorIds.gray_f5f5f5));
        }
        return convertView;
    }

}
