package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: a new row is inflated from getLayoutId, a reused one is
 * passed back, and subclasses fill it in getItemView.
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<>();

    public BaseItemAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected abstract View getItemView(int position, View convertView, ViewGroup parent, T item);

    /** Keeps the given list (null counts as empty); call notifyDataSetChanged to redraw. */
    public void setData(List<T> data) {
        items = data != null ? data : new ArrayList<T>();
    }

    public List<T> getData() {
        return items;
    }

    public void setItems(List<T> data) {
        setData(data);
    }

    public List<T> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        }
        return getItemView(position, convertView, parent, getItem(position));
    }
}
