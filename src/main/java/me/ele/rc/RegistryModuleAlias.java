/*
 * Marker annotation for other annotation types, kept in class files but not at runtime.
 */
package me.ele.rc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
public @interface RegistryModuleAlias {
}
