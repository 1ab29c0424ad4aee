/*
 * Renders goods categories as list rows, showing each category name and highlighting the row whose
 * category id equals that of the item stored through setSelectedGoods. The selected or plain look
 * is chosen per row in getItemView.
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

import me.ele.shopcenter.accountservice.model.PTGoodsTypeModel;
import me.ele.shopcenter.base.utils.ViewCacheUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;

import adapter.BaseItemAdapter;

/**
 * 商品分类adapter
 */

public class GoodsCategoryAdapter extends BaseItemAdapter<PTGoodsTypeModel.PTGoodsModel> {

    public GoodsCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.sor_item_dialog_pre_left_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, PTGoodsTypeModel.PTGoodsModel o) {
        // The casts assume convertView is the row layout from getLayoutId and holds these four
        // ids. convertView is used without a null check and is returned as the row.
        TextView tvName = (TextView) ViewCacheUtils.findViewCached(convertView, ViewIds.tv_name);
        View lineTop = ViewCacheUtils.findViewCached(convertView, ViewIds.line_top);
        View lineBottom = ViewCacheUtils.findViewCached(convertView, ViewIds.line_bottom);
        RelativeLayout rootView = (RelativeLayout) ViewCacheUtils.findViewCached(convertView, ViewIds.rl_item);
        tvName.setText(o.getCategoryName());
        // Rows match by category id, not by object, so a different instance with the same id is
        // still highlighted. With nothing selected, every row takes the plain look.
        if (selectedGoods != null && o.getCategoryId() == selectedGoods.getCategoryId()) {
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

    /**
     * Assigning this does not redraw anything; rows show the new selection only when getItemView
     * next runs for them.
     */
    public PTGoodsTypeModel.PTGoodsModel selectedGoods;

    public void setSelectedGoods(PTGoodsTypeModel.PTGoodsModel o) {
        this.selectedGoods = o;
    }
}
