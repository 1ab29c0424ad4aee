/*
 * Member-less marker for fields, recorded in class files but not kept for runtime reflection.
 */
package me.ele.privacy.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface PrivacyFieldProxy {
}
