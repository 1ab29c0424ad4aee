/*
 * Class-retained marker annotation, tagged with RegistryModuleAlias; it is kept in class files but
 * not visible through runtime reflection.
 */
package me.ele.router;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.ele.rc.RegistryModuleAlias;

@RegistryModuleAlias
@Retention(RetentionPolicy.CLASS)
public @interface RouteModel {
}
