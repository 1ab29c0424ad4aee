/*
 * Runtime class annotation whose strings Finder parses with Param2.parse into the parameters a
 * route target expects.
 */
package me.ele.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Required {

    // Each entry has the form ":type{name}", with "[]" after the type for arrays and a trailing
    // "+" when the value is required.
    String[] value() default {};
}
