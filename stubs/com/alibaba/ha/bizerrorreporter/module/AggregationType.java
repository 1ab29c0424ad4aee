// Stand-in for the HA business error reporter's aggregation type (com.alibaba.ha.bizerrorreporter.module.AggregationType).
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    CONTENT
}
