/*
 * Models the page indicator dots of a paging container. Dot size and spacing start from
 * density-scaled defaults; setPageCountAndScale scales them and records the page count.
 * resolveSize sets the flex node's size from one of three sources: a size passed in, a
 * sizeByPageCount method found by reflection on a custom view class, or
 * PageIndicatorView.calcDotsSize. getViewInternal then configures the indicator view and places it
 * at the laid-out frame.
 */
package com.lorrezo.android.mist.flex.node.paging;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.util.LogUtil;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import p.r.o.x.y.PrivacyApi;

public class PagingControlNode extends DisplayNode {
    /**
     * Holds the reflected sizeByPageCount methods, keyed by view class, in a ConcurrentHashMap so
     * several threads can share it. Only successful lookups are stored, so a class without the
     * method is looked up and logged again on each call.
     */
    public static Map<Class, Method> sizeMethodCache = new ConcurrentHashMap();
    protected float dotSize;
    protected float dotSpacing;
    protected int maxPages = Integer.MAX_VALUE;
    protected int currentIndex = -1;
    private int pageCount;
    protected float scale;

    @Override // com.lorrezo.android.mist.flex.node.DisplayNode
    protected View createDefaultView(Context context) {
        return new PageIndicatorView(context);
    }

    public PagingControlNode(MistContext mistContext) {
        super(mistContext, false);
        float density = mistContext.getDisplayInfo().getDensity();
        // The defaults are 10 and 4 units times density; at density 3 that gives 30 px dots with
        // 12 px spacing.
        this.dotSize = 10.0f * density;
        this.dotSpacing = 4.0f * density;
        this.flexNode.setFixed(true);
    }

    public void setPageState(int maxPages, int currentIndex) {
        this.maxPages = maxPages;
        this.currentIndex = currentIndex;
    }

    public void setViewClass(String className) {
        try {
            // asSubclass rejects classes that are not Views, and getConstructor requires a public
            // (Context) constructor. On any failure the error is logged, and the previous view
            // class and constructor stay in place.
            Class viewType = Class.forName(className).asSubclass(View.class);
            this.viewConstructor = viewType.getConstructor(Context.class);
            this.viewClass = viewType;
        } catch (Throwable e) {
            LogUtil.error("error occur while find class '" + className + "'", e);
        }
    }

    public void setPageCountAndScale(int pageCount, float scale) {
        // Scaling multiplies the current values, so calls compound: from 30 px, two calls with
        // scale 2 give 120 px.
        this.dotSize *= scale;
        this.dotSpacing *= scale;
        this.pageCount = pageCount;
        this.scale = scale;
    }

    public void resolveSize(long[] size) {
        // A size passed in takes priority; the lookups below run only when it is null.
        if (size == null) {
            Method method = null;
            if (this.viewClass != null) {
                if (sizeMethodCache.containsKey(this.viewClass)) {
                    method = sizeMethodCache.get(this.viewClass);
                } else {
                    try {
                        method = this.viewClass.getMethod("sizeByPageCount", Integer.TYPE, Float.TYPE);
                    } catch (Throwable e) {
                        LogUtil.error("error occur while reflect 'sizeByPageCount'.", e);
                    }
                    if (method != null) {
                        sizeMethodCache.put(this.viewClass, method);
                    }
                }
                if (method != null) {
                    try {
                        // The result is read as two FlexValues encoded into slots 0 and 1. A
                        // failing call, a wrong return type or a short array is logged and leaves
                        // size null for the fallback.
                        FlexValue[] values = (FlexValue[]) PrivacyApi.invoke(method, null, Integer.valueOf(this.pageCount), Float.valueOf(this.scale));
                        long[] resolved = new long[2];
                        resolved[0] = FlexValue.encode(values[0].value, values[0].unit);
                        resolved[1] = FlexValue.encode(values[1].value, values[1].unit);
                        size = resolved;
                    } catch (Throwable e) {
                        LogUtil.error("error occur while invoke reflected method 'sizeByPageCount'.", e);
                    }
                }
            }
            // Reached when there is no custom view class or the reflective route gave no size.
            if (size == null) {
                size = PageIndicatorView.calcDotsSize(this.pageCount, this.scale);
            }
        }
        this.flexNode.setSize(size);
    }

    @Override // com.lorrezo.android.mist.flex.node.DisplayNode
    public View getViewInternal(Context context, ViewGroup viewGroup, View view) {
        PageIndicatorView pageIndicatorView = (PageIndicatorView) super.getViewInternal(context, viewGroup, view);
        pageIndicatorView.setVisibility(View.VISIBLE);
        pageIndicatorView.setDotCount(this.pageCount).setDotRadius(this.scale).setDotSize(this.dotSize).setDotSpacing(this.dotSpacing).setSelectedColor(this.currentIndex).setUnselectedColor(this.maxPages);
        pageIndicatorView.setSelected(0);
        ContainerMountable.ContainerLayoutParams containerLayoutParams = new ContainerMountable.ContainerLayoutParams(0, 0);
        // The bounds taken from the laid-out frame set the indicator's position and size inside
        // its container.
        containerLayoutParams.setBounds(toRect(this.layoutFrame));
        pageIndicatorView.setLayoutParams(containerLayoutParams);
        return pageIndicatorView;
    }

    @Override // com.lorrezo.android.mist.flex.node.DisplayNode
    public Object getNodeType() {
        return "com.lorrezo.android.mist.flex.node.paging.PagingControlView";
    }
}
