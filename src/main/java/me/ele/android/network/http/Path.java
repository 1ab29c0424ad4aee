package me.ele.android.network.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Named replacement in a URL path segment. For example:
 * <pre>
 * <code>
 *     <p>&#64;GET("/image/{id}")</p>
 *     <p>void example(@Path("id") long photoId)</p>
 * </code>
 * </pre>
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Path {

    /**
     * Fills a named placeholder such as {id}. encoded is false by default, and value is empty when
     * not given.
     */
    boolean encoded() default false;

    String value() default "";

}
