// Stand-in for the AppMonitor (mtl) statistics SDK: the measured values of one stat.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {
    private final Map<String, Double> map = new LinkedHashMap<>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public MeasureValueSet setValue(String name, double value) {
        map.put(name, value);
        return this;
    }

    public Map<String, Double> getMap() {
        return map;
    }
}
