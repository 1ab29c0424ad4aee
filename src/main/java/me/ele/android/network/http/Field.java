/*
 * A runtime-retained parameter annotation with a required name and an encoded flag that is false
 * unless set.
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
public @interface Field {

    String value();

    boolean encoded() default false;

}
