/*
 * Binds DialogItemModel rows into the item_dialog_list layout. Each row shows the item's value,
 * and the selected row is enlarged and tinted.
 */
package com.baidu.waimai.rider.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.waimai.rider.base.BaseRiderAdapter;
import com.baidu.waimai.rider.base.R;
import me.ele.shopcenter.base.model.DialogItemModel;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.utils.ViewHolder;

public class DialogListAdapter extends BaseRiderAdapter<DialogItemModel> {

    public DialogListAdapter(Context context) {
        super(context);
    }

    @Override
    public View initView(int position, View convertView, ViewGroup parent, DialogItemModel data) {
        TextView textView = ViewHolder.get(convertView, R.id.tv_name);
        textView.setText(data.getValue());

        // Both branches set the colour and size, so a reused row view never keeps the selected
        // look of another item. Sizes are in sp: 20 for the selected row and 16 otherwise.
        if (data.isSelected()) {
            textView.setTextColor(Util.getColor(R.color.dialog_pt_blue_8AFF));
            textView.setTextSize(20);
        } else {
            textView.setTextSize(16);
            textView.setTextColor(Util.getColor(R.color.black_99));
        }
        return convertView;
    }

    @Override
    public int initLayout() {
        return R.layout.item_dialog_list;
    }
}
