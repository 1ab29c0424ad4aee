// Stand-in for the AppMonitor (mtl) statistics SDK: a measure of a monitor point with its default value and range.
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    private final String name;
    private final Double constantValue;
    private final Double min;
    private final Double max;

    public Measure(String name, Double constantValue, Double min, Double max) {
        this.name = name;
        this.constantValue = constantValue;
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }
}
