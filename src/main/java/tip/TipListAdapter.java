package tip;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.base.model.DialogItemModel;

/**
 * The rows of a choice sheet: each item's value, the selected one highlighted.
 */
public class TipListAdapter extends BaseAdapter {
    private final Context context;
    private final List<DialogItemModel> items = new ArrayList<>();

    public TipListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DialogItemModel> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DialogItemModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        DialogItemModel item = items.get(position);
        row.setText(item.getValue());
        row.setTextColor(item.isSelected() ? Color.parseColor("#1A8CFF") : Color.parseColor("#333333"));
        return row;
    }
}
