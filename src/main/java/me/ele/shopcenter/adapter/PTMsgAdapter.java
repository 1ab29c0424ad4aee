package me.ele.shopcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.PTMsgCenterModel;

/** The message categories: name and unread count, then the newest message and its time. */
public class PTMsgAdapter extends BaseGroupAdapter<PTMsgCenterModel.MsgCenterModel> {

    /** Whether the complaint list asks only for urgent orders; sent with each of its requests. */
    public static boolean isUrgent;

    public PTMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_item_suglist, parent, false);
        }
        PTMsgCenterModel.MsgCenterModel item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_sug)).setText(item.getMsg_name());
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(item.getCount());
        ((TextView) convertView.findViewById(R.id.tv_sug_address)).setText(item.getNew_content() + "  " + item.getPush_time());
        return convertView;
    }
}
