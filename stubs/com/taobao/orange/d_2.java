// Stand-in for the Orange config SDK's update listener under its minified name (d_2 = OConfigListener).
package com.taobao.orange;

public interface d_2 extends OConfigListener {
}
