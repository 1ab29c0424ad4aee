/*
 * Runtime-retained marker annotation for methods; it declares no elements and carries no values.
 */
package me.ele.hb.hybird.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsBridgeMethod {
}
