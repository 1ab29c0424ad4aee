// Stand-in for the Orange config SDK's update listener (com.taobao.orange.OConfigListener, minified d_2).
package com.taobao.orange;

import java.util.Map;

public interface d_2 {
    void onConfigUpdate(String namespace, Map<String, String> configs);
}
