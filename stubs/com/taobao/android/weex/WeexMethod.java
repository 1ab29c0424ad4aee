// Stand-in for the Weex 2 engine (Taobao, not served): marks a module method that a page's script may call.
package com.taobao.android.weex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WeexMethod {
}
