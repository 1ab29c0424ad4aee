/*
 * Marker annotation for types with source retention, so the compiler drops it and only annotation
 * processors see it.
 */
package me.ele.omniknight.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface ProviderModule {
}
