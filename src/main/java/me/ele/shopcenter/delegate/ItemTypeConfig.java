package me.ele.shopcenter.delegate;

/**
 * Tells a BaseListAdapter which rows are headers or footers and which layout each view type
 * (0 item, 1 header, 2 footer) inflates.
 */
public interface ItemTypeConfig<T> {
    boolean isHeader(T item);

    boolean isFooter(T item);

    int getLayoutId(int viewType);
}
