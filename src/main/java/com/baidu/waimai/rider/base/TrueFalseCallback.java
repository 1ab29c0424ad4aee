/*
 * A single-method callback that hands a boolean result back to the caller.
 */
package com.baidu.waimai.rider.base;

public interface TrueFalseCallback {
    public void callback(boolean isTrue);
}
