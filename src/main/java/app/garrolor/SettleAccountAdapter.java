/*
 * Renders settlement accounts as list rows, showing each account name and styling a row as
 * selected when its model reports isSelect. Because the selection lives on the items, the caller
 * sets and clears those flags, and every flagged item is shown highlighted.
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

import me.ele.shopcenter.account.model.response.SettleAccountItemModel;
import me.ele.shopcenter.base.utils.ViewCacheUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;

import adapter.BaseItemAdapter;

/**
 * 结算账户adapter
 */

public class SettleAccountAdapter extends BaseItemAdapter<SettleAccountItemModel> {

    public SettleAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.sor_item_dialog_settle_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, SettleAccountItemModel item) {
        // convertView must already be the row layout from getLayoutId; it is cast and used without
        // a null check, then returned as the row.
        TextView tvName = (TextView) ViewCacheUtils.findViewCached(convertView, ViewIds.tv_name);
        View lineTop = ViewCacheUtils.findViewCached(convertView, ViewIds.line_top);
        View lineBottom = ViewCacheUtils.findViewCached(convertView, ViewIds.line_bottom);
        RelativeLayout rootView = (RelativeLayout) ViewCacheUtils.findViewCached(convertView, ViewIds.rl_item);
        tvName.setText(item.getSettlementAccountName());
        if (item.isSelect()) {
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
