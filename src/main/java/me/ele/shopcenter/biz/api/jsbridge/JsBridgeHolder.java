/*
 * Declares an empty final class that has no declared fields or methods.
 */
package me.ele.shopcenter.biz.api.jsbridge;

public final class JsBridgeHolder {
}
