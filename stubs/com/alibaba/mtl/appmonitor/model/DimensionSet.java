// Stand-in for the AppMonitor (mtl) statistics SDK: the dimension names of a monitor point.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class DimensionSet {
    private final List<String> dimensions = new ArrayList<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public static DimensionSet create(java.util.Collection<String> names) {
        DimensionSet set = new DimensionSet();
        for (String name : names) {
            set.addDimension(name);
        }
        return set;
    }

    public DimensionSet addDimension(String name) {
        dimensions.add(name);
        return this;
    }
}
