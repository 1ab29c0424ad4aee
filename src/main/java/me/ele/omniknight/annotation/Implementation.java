/*
 * Type annotation kept at runtime so reflection can read it; it also carries the
 * RegistryModuleAlias meta-annotation.
 */
package me.ele.omniknight.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.ele.rc.RegistryModuleAlias;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@RegistryModuleAlias
public @interface Implementation {
}
