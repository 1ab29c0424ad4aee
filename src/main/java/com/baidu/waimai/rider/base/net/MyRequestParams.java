/*
 * Extends the library request parameters with int and long overloads of put, and with a way to
 * flatten the url parameters into key=value strings.
 */
package com.baidu.waimai.rider.base.net;

import com.baidu.waimai.logisticslib.net.RequestParams;

import java.util.Map;

public class MyRequestParams extends RequestParams {

    public String[] getSortParams() {
        // Entries keep the map's iteration order and nothing here sorts them, so a map holding a=1
        // gives ["a=1"].
        String[] sort = new String[getUrlParams().entrySet().size()];
        int i = 0;
        for (Map.Entry<String, String> entry : getUrlParams().entrySet()) {
            sort[i] = entry.getKey() + "=" + entry.getValue();
            i++;
        }
        return sort;
    }

    public void put(String key, int value) {
        getUrlParams().put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        getUrlParams().put(key, String.valueOf(value));
    }
}
