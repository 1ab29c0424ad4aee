package me.ele.shopcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.PTOrderListModel;

/** The orders of one status tab: receiver, status, then the receiver's address and the order time. */
public class OrderAdapter extends BaseGroupAdapter<PTOrderListModel.PTOrder> {

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_item_suglist, parent, false);
        }
        PTOrderListModel.PTOrder item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_sug)).setText(item.getCustomer_name() + " " + item.getCustomer_tel());
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(item.getOrder_status_name());
        ((TextView) convertView.findViewById(R.id.tv_sug_address)).setText(item.getCustomer_poi_address() + item.getCustomer_extra_address() + "  " + item.getCreate_time());
        return convertView;
    }
}
