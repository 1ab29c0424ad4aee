/*
 * Runtime-visible marker naming the JSON key of a batch segment; optional makes failures yield
 * empty results instead of errors.
 */
package me.ele.android.network.plugin.batch.deserializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Segment {
    String value();

    boolean optional() default false;
}
