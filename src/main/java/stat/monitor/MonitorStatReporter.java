/*
 * Turns StatObject instances whose class carries @Monitor into AppMonitor stat commits, using
 * reflection over public fields annotated @Dimension or @Measure. The first report for a class
 * calls registerClass, which caches that class's dimension and measure field lists and each
 * field's resolved name in static maps, then registers the module and monitor point with
 * AppMonitor. Later reports read the cached lists to fill a DimensionValueSet and MeasureValueSet
 * before committing. The caches are static, so a class is registered once across all instances.
 */
package stat.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.log8.Logger2;
import me.ele.android.network.stat.Dimension;
import me.ele.android.network.stat.Measure;
import me.ele.android.network.stat.Monitor;
import me.ele.android.network.stat.StatObject;

public class MonitorStatReporter implements StatListener {
    /**
     * When InstrumentAPI.support reports a handler for a method's id, that method passes its
     * arguments to surgeon$dispatch and returns without running its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Gate checked by both registerClass and report; the constructor sets it to true.
     */
    private static boolean available;
    private static final Map<Class<?>, List<Field>> dimensionFields = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<Field>> measureFields = new ConcurrentHashMap<>();
    /**
     * Keyed by Field, so the dimension and measure names resolved at registration are reused on
     * every report.
     */
    private static final Map<Field, String> fieldNames = new ConcurrentHashMap<>();
    /**
     * Concurrent set because report reads it outside the lock while registerClass adds to it under
     * the lock.
     */
    private static final Set<Class<?>> registeredClasses = Collections.newSetFromMap(new ConcurrentHashMap<Class<?>, Boolean>());

    public MonitorStatReporter() {
        try {
            available = true;
        } catch (Exception ignored) {
            available = false;
        }
    }

    // Collects the @Dimension/@Measure fields of a @Monitor class and registers its monitor point once
    synchronized void registerClass(Class<?> clz) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, clz});
            return;
        }
        if (clz == null || !available) {
            return;
        }
        try {
            // Rechecked under the synchronized lock because report tests the set without holding
            // it, so two concurrent first reports still register a class only once.
            if (registeredClasses.contains(clz)) {
                return;
            }
            Monitor monitor = clz.getAnnotation(Monitor.class);
            if (monitor == null) {
                return;
            }

            // getFields returns only public fields, inherited ones included, so non-public
            // annotated fields are never collected.
            Field[] allFields = clz.getFields();
            List<Field> dimensionFields = new ArrayList<>();
            List<Field> measureFields = new ArrayList<>();
            DimensionSet dimensionSet = DimensionSet.create();
            MeasureSet measureSet = MeasureSet.create();
            for (Field field : allFields) {
                Dimension dimension = field.getAnnotation(Dimension.class);
                // A field with both annotations counts only as a dimension, since @Measure is
                // looked up only when @Dimension is absent.
                if (dimension != null) {
                    field.setAccessible(true);
                    dimensionFields.add(field);
                    // An empty annotation name falls back to the field name, e.g. an unnamed
                    // @Dimension on a field called host is registered as host.
                    String name = dimension.name().equals("") ? field.getName() : dimension.name();
                    fieldNames.put(field, name);
                    dimensionSet.addDimension(name);
                } else {
                    Measure measure = field.getAnnotation(Measure.class);
                    if (measure != null) {
                        field.setAccessible(true);
                        measureFields.add(field);
                        String name = measure.name().equals("") ? field.getName() : measure.name();
                        fieldNames.put(field, name);
                        // A max left at Double.MAX_VALUE registers the plain name; any other max,
                        // say 5000.0, registers a Measure carrying constantValue, min and that
                        // max.
                        if (measure.max() != Double.MAX_VALUE) {
                            measureSet.addMeasure(new com.alibaba.mtl.appmonitor.model.Measure(
                                    name, measure.constantValue(), measure.min(), measure.max()));
                        } else {
                            measureSet.addMeasure(name);
                        }
                    }
                }
            }

            // Stored only after the loop completes, so a class whose field scan throws caches no
            // lists.
            MonitorStatReporter.dimensionFields.put(clz, dimensionFields);
            MonitorStatReporter.measureFields.put(clz, measureFields);

            AppMonitor.register(monitor.module(), monitor.monitorPoint(), measureSet, dimensionSet);
            // Added last, so when register or any step before it throws, the class stays
            // unregistered and the next report tries again.
            registeredClasses.add(clz);
        } catch (Exception e) {
            // Failures are logged rather than thrown, so report still goes on to commit.
            Logger2.error("DefaultAppMonitor", "register fail, " + e.getMessage());
        }
    }


    @Override
    public void report(StatObject statObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, statObject});
            return;
        }
        if (!available || statObject == null) {
            return;
        }
        Class<?> clz = statObject.getClass();
        Monitor monitor = clz.getAnnotation(Monitor.class);
        if (monitor == null) {
            return;
        }
        // Unlocked check so only the first reports for a class pay for the synchronized
        // registerClass call.
        if (!registeredClasses.contains(clz)) {
            registerClass(clz);
        }
        // The object can veto its own commit; this runs after registration, so a vetoed first
        // report still registers the class.
        if (!statObject.beforeCommit()) {
            return;
        }
        try {
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            List<Field> dimensionFields = MonitorStatReporter.dimensionFields.get(clz);
            Map<String, Number> debugInfo = new HashMap<>();
            // When no list is cached for the class because registration did not get that far, both
            // value sets stay empty and the commit below still goes out.
            if (dimensionFields != null) {
                for (Field field : dimensionFields) {
                    Object object = field.get(statObject);
                    // Null dimension values are sent as empty strings.
                    dimensionValueSet.setValue(fieldNames.get(field), object == null ? "" : object.toString());
                }

                dimensionFields = MonitorStatReporter.measureFields.get(clz);
                for (Field field : dimensionFields) {
                    // getDouble widens numeric primitive fields such as int or long; a field of
                    // any other type throws, lands in the catch below and skips the commit.
                    double value = field.getDouble(statObject);
                    measureValueSet.setValue(fieldNames.get(field), value);
                    // Mirrors the measure values for the debug log line below.
                    debugInfo.put(fieldNames.get(field), value);
                }

            }

            AppMonitor.Stat.commit(monitor.module(), monitor.monitorPoint(), dimensionValueSet, measureValueSet);

            Logger2.debug("DefaultAppMonitor", "commit stat: " + monitor.monitorPoint() + "\nDimensions: " + dimensionValueSet.getMap().toString() +
                    "\nMeasures: " + debugInfo);
        } catch (Throwable e) {
            // Catching Throwable keeps reflection or SDK errors from reaching the caller of
            // report.
            Logger2.error("DefaultAppMonitor", "commit monitor point failed, " + e.getMessage());
        }
    }
}
