package me.ele.shopcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.PTOrderListModel;

/** The orders that can be complained about: receiver, status, then order number and time. */
public class ComplaintAdapter extends BaseGroupAdapter<PTOrderListModel.PTOrder> {

    public ComplaintAdapter(Context context) {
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
        ((TextView) convertView.findViewById(R.id.tv_sug_address)).setText(item.getOrder_no() + "  " + item.getCreate_time());
        return convertView;
    }
}
