package me.ele.shopcenter.components;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout a screen or fragment inflates; callers name it as value, layout or layoutId.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface ActivityLayout {
    int value() default 0;

    int layout() default 0;

    int layoutId() default 0;
}
