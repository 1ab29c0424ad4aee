/*
 * Deprecated runtime-retained method marker; JsBridgeInjector reads it by reflection to pick the
 * public method names it announces to pages.
 */
package me.ele.hb.hybird.compatible;

import androidx.annotation.RestrictTo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public @interface ELMJavascriptInterface {
}
