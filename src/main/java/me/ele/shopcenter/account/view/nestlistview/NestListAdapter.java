package me.ele.shopcenter.account.view.nestlistview;

import java.util.List;

/**
 * What NestFullListView shows: the items, the layout each row is inflated from, and how one row
 * is filled for its position.
 */
public abstract class NestListAdapter<T> {

    public abstract List<T> getItems();

    public abstract int getLayoutResId();

    public abstract void bindView(int position, NestListItem item);
}
