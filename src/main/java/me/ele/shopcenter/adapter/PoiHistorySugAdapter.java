package me.ele.shopcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;

import me.ele.shopcenter.R;
import me.ele.shopcenter.sendorderservice.model.PTShopListInMapModel;

/** The addresses used before that match the text typed: name, city, then the address. */
public class PoiHistorySugAdapter extends BaseGroupAdapter<PTShopListInMapModel> {

    public PoiHistorySugAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_item_suglist, parent, false);
        }
        PTShopListInMapModel item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_sug)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(item.getCity_name());
        ((TextView) convertView.findViewById(R.id.tv_sug_address)).setText(item.getAddress() + item.getDetail_address());
        return convertView;
    }
}
