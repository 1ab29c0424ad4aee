package me.ele.shopcenter.widge.nestlistview;

import java.util.List;

import me.ele.shopcenter.account.view.nestlistview.NestListAdapter;
import me.ele.shopcenter.account.view.nestlistview.NestListItem;

/** The rows of a NestFullListView: a list edited in place (getDatas), one layout, filled in onBind. */
public abstract class NestFullListViewAdapter<T> extends NestListAdapter<T> {

    private final int layoutId;
    private final List<T> datas;

    public NestFullListViewAdapter(int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public List<T> getItems() {
        return datas;
    }

    @Override
    public int getLayoutResId() {
        return layoutId;
    }

    @Override
    public void bindView(int position, NestListItem item) {
        onBind(position, datas.get(position), new NestFullViewHolder(item.getView()));
    }

    public abstract void onBind(int position, T data, NestFullViewHolder holder);
}
