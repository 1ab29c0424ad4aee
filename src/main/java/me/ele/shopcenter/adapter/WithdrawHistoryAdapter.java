package me.ele.shopcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.WithdrawHistoryListModel;

/** The withdrawals: amount (in yuan) and status, then when each was made. */
public class WithdrawHistoryAdapter extends BaseGroupAdapter<WithdrawHistoryListModel.WithdrawListItem> {

    public WithdrawHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_item_suglist, parent, false);
        }
        WithdrawHistoryListModel.WithdrawListItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_sug)).setText("¥" + item.getAmount() / 100.0);
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(item.getStatusName());
        ((TextView) convertView.findViewById(R.id.tv_sug_address)).setText(item.getCreatedAt());
        return convertView;
    }
}
