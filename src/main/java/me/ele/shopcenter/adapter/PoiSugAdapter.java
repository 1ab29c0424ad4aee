package me.ele.shopcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.addorder.PTPoiSugModel;
import me.ele.shopcenter.model.addorder.PoiSugModel;

/**
 * The places suggested for the address typed: name over address. The rows are PoiSugModel or
 * PTPoiSugModel places, as the list that fills it parses them.
 */
public class PoiSugAdapter extends BaseGroupAdapter<Object> {

    public PoiSugAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_item_suglist, parent, false);
        }
        Object item = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_sug);
        TextView address = (TextView) convertView.findViewById(R.id.tv_sug_address);
        if (item instanceof PTPoiSugModel.PoiModel) {
            name.setText(((PTPoiSugModel.PoiModel) item).getPoiName());
            address.setText(((PTPoiSugModel.PoiModel) item).getAddress());
        } else {
            name.setText(((PoiSugModel.PoiModel) item).getPoiName());
            address.setText(((PoiSugModel.PoiModel) item).getAddress());
        }
        return convertView;
    }
}
