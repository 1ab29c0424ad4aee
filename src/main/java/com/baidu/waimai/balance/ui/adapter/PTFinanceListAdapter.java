package com.baidu.waimai.balance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.model.PTBalanceListModel;
import com.baidu.waimai.rider.base.BaseGroupAdapter;

/** The rows of the balance flow: title and time on the left, amount in yuan on the right. */
public class PTFinanceListAdapter extends BaseGroupAdapter<PTBalanceListModel.PTFinanceItemModel> {

    public PTFinanceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_balance_finance, parent, false);
        }
        PTBalanceListModel.PTFinanceItemModel item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_finance_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_finance_time)).setText(item.getTime());
        ((TextView) convertView.findViewById(R.id.tv_finance_amount)).setText(String.valueOf(item.getAmount() / 100.0f));
        return convertView;
    }
}
