package me.ele.shopcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.OrderListModel;

/** The orders of a history page: number and receiver, status, then address and price. */
public class OrderListAdapter extends BaseGroupAdapter<OrderListModel.Order> {

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_item_suglist, parent, false);
        }
        OrderListModel.Order order = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_sug)).setText(
                "#" + order.getOrder_index() + " " + order.getUser_poi_name());
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(order.getUi_status());
        ((TextView) convertView.findViewById(R.id.tv_sug_address)).setText(
                order.getUser_address() + "  ¥" + order.getShop_price_yuan());
        return convertView;
    }
}
