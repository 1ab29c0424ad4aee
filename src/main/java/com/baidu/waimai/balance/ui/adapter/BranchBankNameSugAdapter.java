package com.baidu.waimai.balance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.model.BranchBankItemModel;
import com.baidu.waimai.rider.base.BaseGroupAdapter;

/** The branch names suggested for the text typed. */
public class BranchBankNameSugAdapter extends BaseGroupAdapter<BranchBankItemModel> {

    public BranchBankNameSugAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_branch_bank_sug, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_branch_bank_name)).setText(getItem(position).getBranchBankName());
        return convertView;
    }
}
