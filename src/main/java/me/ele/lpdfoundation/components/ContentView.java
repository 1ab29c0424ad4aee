/*
 * Annotation kept at run time on classes, holding a single int that can be read through
 * reflection.
 */
package me.ele.lpdfoundation.components;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
