/*
 * Marker annotation without elements, kept only in source, so reflection never sees it.
 */
package me.ele.aiot.sensor.internal.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConnectionState {

}
