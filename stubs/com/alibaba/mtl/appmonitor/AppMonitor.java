// Stand-in for the AppMonitor (mtl) statistics SDK: monitor points are registered and their stats kept in memory, nothing is uploaded.
package com.alibaba.mtl.appmonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class AppMonitor {
    private static final Map<String, Object[]> POINTS = new ConcurrentHashMap<>();

    private AppMonitor() {
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        POINTS.put(module + "/" + monitorPoint, new Object[]{measures, dimensions});
    }

    public static boolean isRegistered(String module, String monitorPoint) {
        return POINTS.containsKey(module + "/" + monitorPoint);
    }

    /** Committed stats, kept in memory. */
    public static final class Stat {
        private static final List<Object[]> COMMITS = new ArrayList<>();

        private Stat() {
        }

        public static synchronized void commit(String module, String monitorPoint, DimensionValueSet dimensions,
                                               MeasureValueSet measures) {
            COMMITS.add(new Object[]{module, monitorPoint, dimensions, measures});
        }

        public static synchronized int count() {
            return COMMITS.size();
        }
    }
    /** Committed success and failure alarms, kept in memory. */
    public static final class Alarm {
        private static final List<Object[]> COMMITS = new ArrayList<>();

        private Alarm() {
        }

        public static synchronized void commitSuccess(String module, String monitorPoint) {
            COMMITS.add(new Object[]{module, monitorPoint, true, null, null});
        }

        public static synchronized void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
            COMMITS.add(new Object[]{module, monitorPoint, false, errorCode, errorMsg});
        }
    }
}
