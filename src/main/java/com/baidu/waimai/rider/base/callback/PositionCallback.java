/*
 * A callback that receives a single int position and returns nothing.
 */
package com.baidu.waimai.rider.base.callback;

public interface PositionCallback {
    void callback(int position);
}
