/*
 * Fills a list row with a DialogItemModel's value parsed as HTML and a check image that mirrors
 * the item's selected flag.
 */
package app.sendorder.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.shopcenter.base.model.DialogItemModel;
import me.ele.shopcenter.base.utils.ViewCacheUtils;
import adapter.BaseItemAdapter;

public class DialogItemHtmlAdapter extends BaseItemAdapter<DialogItemModel> {

    public DialogItemHtmlAdapter(Context aContext) {
        super(aContext);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.sor_item_two_listview_second;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent, DialogItemModel model) {
        TextView tv_dialog_text = ViewCacheUtils.findViewCached(convertView, ViewIds.item_two_listview_second_text);

        ImageView iv_check_img = ViewCacheUtils.findViewCached(convertView, ViewIds.item_two_listview_second_check_img);

        // Html.fromHtml turns markup into styled text, so a value such as "<b>A</b>" shows a bold
        // A rather than the tags.
        tv_dialog_text.setText(Html.fromHtml(model.getValue()));
        // Set on every bind, selected or not, so a reused row never keeps a previous item's check
        // state.
        iv_check_img.setSelected(model.isSelected());

        return convertView;
    }

}
