package com.baidu.waimai.balance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.model.FinanceDetailItemModel;
import com.baidu.waimai.rider.base.BaseGroupAdapter;

/** The label/value lines of a finance record's detail. */
public class FinanceDetailListAdapter extends BaseGroupAdapter<FinanceDetailItemModel> {

    public FinanceDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_finance_detail_line, parent, false);
        }
        FinanceDetailItemModel item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_detail_key)).setText(item.getKey());
        ((TextView) convertView.findViewById(R.id.tv_detail_value)).setText(item.getValue());
        return convertView;
    }
}
