/*
 * A method annotation kept at runtime with the same shape as GET: one value string that defaults
 * to empty.
 */
package me.ele.android.network.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @see GET
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PATCH {

    String value() default "";

}
