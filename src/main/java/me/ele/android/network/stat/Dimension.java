/*
 * Runtime-retained field annotation that marks a dimension, with an optional name that defaults to
 * empty.
 */
package me.ele.android.network.stat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 维度
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Dimension {

    String name() default "";
}
