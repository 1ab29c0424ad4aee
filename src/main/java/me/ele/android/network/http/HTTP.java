package me.ele.android.network.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies an arbitrary HTTP method, its path and whether the request has a body.
 *
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HTTP {

    /**
     * The method name is required. path and hasBody are optional, and hasBody is false unless set.
     */
    String method();

    String path() default "";

    boolean hasBody() default false;

}
