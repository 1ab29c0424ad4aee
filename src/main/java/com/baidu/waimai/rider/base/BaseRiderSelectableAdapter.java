/*
 * Builds rows the same way as BaseRiderAdapter, but on top of the selectable group adapter. A
 * recycled view is reused, otherwise initLayout() is inflated, and initView binds each non-empty
 * item.
 */
package com.baidu.waimai.rider.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 实现项目底层可选择适配器
 *
 * @param <T>
 */
public abstract class BaseRiderSelectableAdapter<T> extends BaseSelectableGroupAdapter<T> {

    protected Context mContext;

    public BaseRiderSelectableAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseGroupAdapter.getItem returns null for out-of-range positions. Those positions
        // therefore count as empty here, and convertView is returned untouched.
        final T item = getItem(position);
        if (isItemEmpty(item)) {
            return convertView;
        }
        if (convertView == null) {
            convertView = View.inflate(mContext, initLayout(), null);
        }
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
