// Stand-in for the AppMonitor (mtl) statistics SDK: the dimension values of one stat.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet {
    private final Map<String, String> map = new LinkedHashMap<>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public DimensionValueSet setValue(String name, String value) {
        map.put(name, value);
        return this;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
