/*
 * Marker annotation with no members, kept in source only and not in class files.
 */
package me.ele.hb.framework.network.mtop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HBMtopSseJSBridge$MtopSseJSParam$Definition {
}
