// Stand-in for the AppMonitor (mtl) statistics SDK: a measure of a monitor point with its default value and range.
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    private final String name;
    private final Double constantValue;
    private Double min;
    private Double max;

    public Measure(String name, Double constantValue, Double min, Double max) {
        this.name = name;
        this.constantValue = constantValue;
        this.min = min;
        this.max = max;
    }

    public Measure(String name) {
        this(name, null, null, null);
    }

    public void setRange(Double min, Double max) {
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }
}
