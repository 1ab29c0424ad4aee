package me.ele.shopcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.addorder.PoiSugModel;

/** The places suggested for the address typed: name over address. */
public class PoiSugAdapter extends BaseGroupAdapter<PoiSugModel.PoiModel> {

    public PoiSugAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_item_suglist, parent, false);
        }
        PoiSugModel.PoiModel poi = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_sug)).setText(poi.getPoiName());
        ((TextView) convertView.findViewById(R.id.tv_sug_address)).setText(poi.getAddress());
        return convertView;
    }
}
