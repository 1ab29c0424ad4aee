/*
 * Empty annotation with source retention; it does not exist at run time.
 */
package me.ele.hb.launch.shop.hybrid.mtopwvplugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HBMtopSseJSBridge$MtopSseJSParam$Definition {
}
