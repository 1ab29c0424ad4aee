/*
 * Runtime-retained field annotation that marks a measure. It has an optional name, min and max
 * that default to 0 and Double.MAX_VALUE, and a constantValue that defaults to 0.
 */
package me.ele.android.network.stat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指标
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Measure {
    String name() default "";

    double min() default 0;

    double max() default Double.MAX_VALUE;

    double constantValue() default 0;
}
