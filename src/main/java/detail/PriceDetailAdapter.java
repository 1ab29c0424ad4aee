package detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.BaseItemAdapter;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import me.ele.shopcenter.base.model.NameValue;

/**
 * The price rows of the order detail: a name and its amount.
 */
public class PriceDetailAdapter extends BaseItemAdapter<NameValue> {

    public PriceDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.or_layout_list_item_price_detail;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent, NameValue item) {
        ((TextView) convertView.findViewById(ViewIds.price_detail_name)).setText(item.getName());
        ((TextView) convertView.findViewById(ViewIds.price_detail_value)).setText(item.getValue());
        return convertView;
    }
}
