/*
 * Binds DialogItemModel rows into the item_dialog_phone_list layout. Each row shows its value, and
 * the selected row is marked by colour alone.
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

public class DialogPhoneListAdapter extends BaseRiderAdapter<DialogItemModel> {

    public DialogPhoneListAdapter(Context context) {
        super(context);
    }

    @Override
    public View initView(int position, View convertView, ViewGroup parent, DialogItemModel data) {
        TextView textView = ViewHolder.get(convertView, R.id.tv_name);
        textView.setText(data.getValue());

        // Only the colour is reset for each row. Text size is never set here, so it stays whatever
        // the row view already has, unlike DialogListAdapter, which switches between 20 and 16.
        if (data.isSelected()) {
            textView.setTextColor(Util.getColor(R.color.red_ff2d4b));
        } else {
            textView.setTextColor(Util.getColor(R.color.black_99));
        }
        return convertView;
    }

    @Override
    public int initLayout() {
        return R.layout.item_dialog_phone_list;
    }
}
