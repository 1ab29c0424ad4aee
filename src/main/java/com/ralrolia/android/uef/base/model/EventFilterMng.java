/*
 * Groups EventFilter objects by their key field in a concurrent map. getFilters(name) returns
 * every filter added under that name in the order it was added, or null when there are none or the
 * name is empty.
 */
package com.ralrolia.android.uef.base.model;

import app.util2.StringUtils2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import filter.EventFilter;

public enum  EventFilterMng {

    inst;

    private Map<String, List<EventFilter>> filterMaps = new ConcurrentHashMap<String, List<EventFilter>>();

    public void addFilter(EventFilter eventFilter){
        if(eventFilter == null){
            return ;
        }
        String eventName = eventFilter.key;
        if(StringUtils2.isEmpty(eventName)){
            return ;
        }
        List<EventFilter> filters = filterMaps.get(eventName);
        // A list is created when none exists yet and is stored by the put below. Duplicates are
        // not checked, so a filter added twice appears twice.
        if(filters == null){
            filters = new CopyOnWriteArrayList<EventFilter>();
        }
        filters.add(eventFilter);
        filterMaps.put(eventName,filters);
    }

    public void addFilters(List<EventFilter> eventFilters){
        if(eventFilters == null || eventFilters.isEmpty()){
            return ;
        }
        // Elements with an empty key are skipped; the list must not contain null elements, because
        // each element's key is read directly.
        for(EventFilter eventFilter: eventFilters){
            if(StringUtils2.isNotEmpty(eventFilter.key)){
                addFilter(eventFilter);
            }
        }
    }

    public List<EventFilter> getFilters(String eventName){
        if(StringUtils2.isEmpty(eventName)){
            return null;
        }
        // Returns the stored list itself, so any change a caller makes to it affects later
        // lookups.
        return filterMaps.get(eventName);
    }

}
