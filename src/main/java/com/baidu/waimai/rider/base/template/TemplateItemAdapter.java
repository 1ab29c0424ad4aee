/*
 * Adapter that renders a list of strings, each row showing the item text joined to its position by
 * an underscore, with a top divider shown only on the first row.
 */
package com.baidu.waimai.rider.base.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.waimai.rider.base.BaseRiderAdapter;
import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.utils.ViewHolder;

public class TemplateItemAdapter extends BaseRiderAdapter<String> {

    public TemplateItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int initLayout() {

        return R.layout.item_template_list;
    }

    @Override
    public View initView(int position, View convertView, ViewGroup parent,
                            final String item) {

        View topLine = ViewHolder.get(convertView, R.id.v_top_line);
        // Later rows use INVISIBLE rather than GONE, so the divider still takes up its space and
        // every row keeps the same layout.
        topLine.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        TextView title = ViewHolder.get(convertView, R.id.tv_template);
        // Example: item "a" at position 2 is shown as "a_2".
        title.setText(item + "_" + position);

        return convertView;
    }

}
