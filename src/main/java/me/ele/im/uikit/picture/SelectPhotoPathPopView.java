/*
 * Shows a list of path strings inside a frame inflated from a layout, and reports the tapped
 * string to an optional listener. Callers hand in the list with setData, and the inner Adapter
 * renders each string in a recycled row. The item click handler reads the string back from the
 * adapter by position.
 */
package me.ele.im.uikit.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

public class SelectPhotoPathPopView extends FrameLayout {

    private ListView mPathListView;
    private Adapter mAdapter;
    private onPathSelect mSelectListner;

    public SelectPhotoPathPopView(Context context) {

        super(context);
        inflate(context, LayoutIds.im_activity_select_image_path_view, this);
        mPathListView = (ListView) findViewById(ViewIds.path_list);
        mAdapter = new Adapter(context);
        mPathListView.setAdapter(mAdapter);
        mPathListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The string comes from the adapter's current list. When no listener has been set,
                // the tap is ignored.
                String path = mAdapter.getItem(position);
                if (mSelectListner != null) {
                    mSelectListner.onClick(path);
                }

            }
        });
    }

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it only show
     * after another notifyDataSetChanged. Passing null empties the list view.
     */
    public void setData(List<String> paths) {
        mAdapter.setData(paths);
        mAdapter.notifyDataSetChanged();
    }

    public void setListener(onPathSelect mSelectListner) {
        this.mSelectListner = mSelectListner;
    }

    public interface onPathSelect {
        void onClick(String path);
    }

    public static class ViewHolder {
        public TextView mTvPath;
    }

    public class Adapter extends BaseAdapter {
        protected LayoutInflater mInflater;
        private List<String> mData;

        public Adapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            if (mData == null) {
                return 0;
            }
            return mData.size();
        }

        @Override
        public String getItem(int position) {
            // With no data, getCount reports zero rows, so the list never asks for an item here. A
            // direct call gets an empty string.
            if (mData == null) {
                return "";
            }
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when the list is replaced.
            return position;
        }

        public void setData(List<String> data) {
            this.mData = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated, and its TextView cached in a ViewHolder tag, only when the
            // list has no row to recycle. Recycled rows reuse the cached view and skip
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(LayoutIds.im_activity_select_image_path_view_item, null);
                holder.mTvPath = (TextView) convertView.findViewById(ViewIds.tv_path);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = getItem(position);
            holder.mTvPath.setText(path);
            return convertView;
        }
    }
}
