package com.ralrolia.android.uef.observer;

import com.ralrolia.android.uef.UEFEvent;

import filter.EventFilter;

import java.util.List;
import java.util.Set;

/**
 * UEF 事件的观察者
 *
 */
public abstract class UEFObserver {

    /**
     * 使用者请实现该方法，即为ut埋点的beginEvent事件
     *
     * @param event UEFEvent
     */
    public void onBeginEvent(UEFEvent event) {

    }


    /**
     * 使用者请实现该方法，即为ut埋点的endEvent事件
     *
     * @param event UEFEvent
     */
    public void onEndEvent(UEFEvent event) {

    }

    /**
     * 使用者请实现该方法，即为ut埋点的updateEvent事件
     *
     * @param event UEFEvent
     */
    public void onUpdateEvent(UEFEvent event) {

    }

    /**
     * 返回业务方标识
     */
    public abstract String getBizName();

    /**
     * 废弃
     */
    @Deprecated
    public Set<EventFilter> getFilterSet() {
        // Returns null by default. It is only consulted when getFilters returns null.
        return null;
    }

    /**
     * 指定关注事件列表
     */
    public List<EventFilter> getFilters() {
        // Null by default. With no filter set either, the observer receives every event. An empty
        // list receives none.
        return null;
    }


}//class end
