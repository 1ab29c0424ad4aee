package me.ele.shopcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.addorder.PhoneSugModel;

/** The receivers suggested for the phone number typed: number and place over the address. */
public class PhoneSugAdapter extends BaseGroupAdapter<PhoneSugModel.PhoneSugItem> {

    public PhoneSugAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_item_suglist, parent, false);
        }
        PhoneSugModel.PhoneSugItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_sug)).setText(item.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(item.getPoi_name());
        ((TextView) convertView.findViewById(R.id.tv_sug_address)).setText(item.getAddress());
        return convertView;
    }
}
