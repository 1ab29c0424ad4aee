/*
 * XTopResponse whose result is an XTopResponseResult wrapping the payload type.
 */
package me.ele.hb.framework.network.xtop;

public class XTopBaseResponse<T> extends XTopResponse<XTopResponseResult<T>> {

}
