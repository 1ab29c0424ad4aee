/*
 * A bare callback taking no arguments and returning nothing.
 */
package com.baidu.waimai.rider.base.callback;

public interface MethodCallback {
    public void callback();
}
