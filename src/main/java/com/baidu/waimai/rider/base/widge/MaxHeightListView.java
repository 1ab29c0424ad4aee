/*
 * Lets a ListView be held to a settable maximum height, and stops a ScrollView three parent levels
 * up from taking its touches so the list can scroll itself.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

public class MaxHeightListView extends ListView {

    //当前控件的最大高度
    private int mMaxListViewHeight;

    public int getListViewHeight() {
        return mMaxListViewHeight;
    }

    public void setMaxListViewHeight(int maxHeight) {
        this.mMaxListViewHeight = maxHeight;
    }


    /**
     * 构造方法
     */
    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = mMaxListViewHeight;
        // A negative cap such as -1 passes the parent's spec through; 0 or more becomes an AT_MOST
        // spec, e.g. 300 lets the list measure at most 300 pixels tall.
        int expandSpec = mMaxListViewHeight > -1 ? MeasureSpec.makeMeasureSpec(id, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    // 外层为ScrollView时，阻止其拦截触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the view exactly three parent levels up is checked; a ScrollView at any other depth
        // is not found.
        ViewGroup insideListView1 = (ViewGroup) this.getParent().getParent().getParent();
        if (insideListView1 instanceof ScrollView) {
            insideListView1.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
