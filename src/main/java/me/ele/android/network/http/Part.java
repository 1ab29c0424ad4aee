/*
 * A parameter annotation kept at runtime with an optional name, empty by default, and an encoding
 * string that defaults to binary.
 */
package me.ele.android.network.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Part {

    String value() default "";

    String encoding() default "binary";

}
