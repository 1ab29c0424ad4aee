/*
 * Runtime marker annotation for classes, itself tagged with RegistryModuleAlias from the me.ele.rc
 * package.
 */
package me.ele.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.ele.rc.RegistryModuleAlias;

@RegistryModuleAlias
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Route {
}
