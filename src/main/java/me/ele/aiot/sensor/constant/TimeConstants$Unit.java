/*
 * Annotation with no members, retained only at source level and so invisible at runtime.
 */
package me.ele.aiot.sensor.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TimeConstants$Unit {}
