package me.ele.shopcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.PTShipAddress;

/**
 * The shop's send addresses in their groups: a group row with the group's title, then one row per
 * address (address and detail over contact name and phone).
 */
public class ShipAddressAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private List<PTShipAddress> mGroups = new ArrayList<>();

    public ShipAddressAdapter(Context context) {
        this.mContext = context;
    }

    /** Shows the groups as given; null shows an empty list. */
    public void setData(List<PTShipAddress> groups) {
        mGroups = groups == null ? new ArrayList<PTShipAddress>() : groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PTShipAddress.AddressInfo> addresses = mGroups.get(groupPosition).getAddress_list();
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public PTShipAddress getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public PTShipAddress.AddressInfo getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getAddress_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_sug_search_header, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.ivIcon)).setImageResource(R.drawable.icon_mycenter_addr);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_sug_search_item, parent, false);
        }
        PTShipAddress.AddressInfo address = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tvAddr)).setText(address.getAddress() + " " + address.getDetail_address());
        ((TextView) convertView.findViewById(R.id.tvAddrHint)).setText(address.getName() + "    " + address.getPhone());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
