/*
 * Adapter base over the comwmlib group adapter that turns each non-empty item into a row. It
 * inflates initLayout() only when there is no view to recycle, then lets initView fill the row.
 * Items that isItemEmpty judges empty (null by default) get convertView back unchanged.
 */
package com.baidu.waimai.rider.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRiderAdapter<T> extends com.baidu.lbs.comwmlib.BaseGroupAdapter<T> {

    public Context mContext;

    public BaseRiderAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final T item = getItem(position);
        if (isItemEmpty(item)) {
            return convertView;
        }

        if (convertView == null) {
            convertView = View.inflate(mContext, initLayout(), null);
        }

        // initView may return a different view from the one it received, and its return is what
        // the list shows.
        convertView = initView(position, convertView, parent, item);

        return convertView;
    }

    /**
     * 此时传进来的item不会为null
     *
     * @param position
     * @param convertView
     * @param parent
     * @param item
     * @return
     */
    protected abstract View initView(int position, View convertView, ViewGroup parent, T item);

    /**
     * item的布局id，通过 View.inflate(mContext, 布局id, null) 加载convertView
     *
     * @return
     */
    protected abstract int initLayout();

    /**
     * 判断接收的item是否为空，用于先屏蔽空数据
     *
     * @param infoOrder
     * @return
     */
    protected boolean isItemEmpty(T infoOrder) {
        return infoOrder == null;
    }
}
