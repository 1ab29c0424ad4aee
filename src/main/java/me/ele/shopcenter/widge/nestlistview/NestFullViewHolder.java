package me.ele.shopcenter.widge.nestlistview;

import android.view.View;

/** One row of a NestFullListView as NestFullListViewAdapter.onBind fills it. */
public class NestFullViewHolder {

    private final View itemView;

    public NestFullViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
