/*
 * Runtime-retained type annotation that tags a class with a module and a monitor point, both
 * required because neither has a default.
 */
package me.ele.android.network.stat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 监控点
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Monitor {
    String module();

    String monitorPoint();
}
