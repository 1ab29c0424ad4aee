/*
 * Renders settlement methods as list rows, showing each method's description and highlighting the
 * rows whose model reports isSelect. The selection is read from the items, so the caller sets
 * those flags, and more than one flagged row can appear selected at once.
 */
package app.garrolor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import me.ele.shopcenter.account.model.response.SettleStyleItemModel;
import me.ele.shopcenter.base.utils.ViewCacheUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;

import adapter.BaseItemAdapter;

/**
 * 结算方式adapter
 */

public class SettleStyleAdapter extends BaseItemAdapter<SettleStyleItemModel> {

    public SettleStyleAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.sor_item_dialog_settle_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, SettleStyleItemModel o) {
        // These lookups assume convertView is the inflated row with these ids; it is not checked
        // for null and is returned unchanged as the row.
        TextView tvName = (TextView) ViewCacheUtils.findViewCached(convertView, ViewIds.tv_name);
        View lineTop = ViewCacheUtils.findViewCached(convertView, ViewIds.line_top);
        View lineBottom = ViewCacheUtils.findViewCached(convertView, ViewIds.line_bottom);
        RelativeLayout rootView = (RelativeLayout) ViewCacheUtils.findViewCached(convertView, ViewIds.rl_item);
        tvName.setText(o.getDesc());
        if (o.isSelect()) {
            tvName.setTextColor(ResourceUtils.getColor(ColorIds.dialog_pt_blue_8AFF));
            rootView.setBackgroundColor(ResourceUtils.getColor(ColorIds.item_pressed_FCFCFC));
            lineTop.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
            rootView.setBackgroundResource(DrawableIds.base_st_list_item);
            lineTop.setVisibility(View.GONE);
            lineBottom.setVisibility(View.GONE);
        }
        return convertView;
    }
}
